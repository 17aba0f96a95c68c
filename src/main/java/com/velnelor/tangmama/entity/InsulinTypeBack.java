/*
 * Carries an ids string and a names string, both given to the constructor, plus an int code, all
 * with plain getters and setters. Because it implements Serializable, instances can be written
 * through Java object serialization.
 */
package com.velnelor.tangmama.entity;

import java.io.Serializable;

public class InsulinTypeBack implements Serializable {
    private int code;
    private String ids;
    private String names;

    public InsulinTypeBack(String ids, String names) {
        this.code = code;
        this.ids = ids;
        this.names = names;
    }

    public int getCode() {
        return code;
    }

    public String getIds() {
        return ids;
    }

    public String getNames() {
        return names;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setNames(String names) {
        this.names = names;
    }
}
