/*
 * Name, mobile and address as plain strings from Gson, with getters only; Serializable so the
 * address can be passed between screens.
 */
package com.obnovio.sdk.model;

import java.io.Serializable;

/** The user's delivery address. */
public class PayWodeAddBean implements Serializable {
    private String name;
    private String mobile;
    private String address;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
