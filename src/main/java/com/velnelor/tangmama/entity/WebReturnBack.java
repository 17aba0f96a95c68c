/*
 * Pairs a page address with an int type code, with plain getters and setters.
 */
package com.velnelor.tangmama.entity;

public class WebReturnBack {
    private String locationHref;
    private int type;

    public String getLocationHref() {
        return locationHref;
    }

    public int getType() {
        return type;
    }

    public void setLocationHref(String locationHref) {
        this.locationHref = locationHref;
    }

    public void setType(int type) {
        this.type = type;
    }
}
