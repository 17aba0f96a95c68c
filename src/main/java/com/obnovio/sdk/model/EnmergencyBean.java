/*
 * Filled by Gson and read through getters only; Serializable so it can travel in an Intent or
 * Bundle.
 */
package com.obnovio.sdk.model;

import java.io.Serializable;

/** The user's emergency contact. */
public class EnmergencyBean implements Serializable {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
