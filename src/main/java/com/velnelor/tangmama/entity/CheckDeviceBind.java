/*
 * Carries one device-binding record as plain fields, each with a getter and a setter, and contains
 * no logic. The accessors copy the underscored field names (getBind_time, getDevices_type), so
 * code that matches accessors to fields by name sees the same spelling. The class implements
 * Serializable but declares no serialVersionUID, so Java computes one from the class shape.
 * Changing its fields or methods changes that value, and instances serialized earlier then fail to
 * deserialize.
 */
package com.velnelor.tangmama.entity;

import java.io.Serializable;

public class CheckDeviceBind implements Serializable {
    private long bind_time;
    private int devices_type;
    private String icon_img;
    private long id;
    private String name;
    private String smei;
    private String sn;
    private int status;
    private String summary;

    public long getBind_time() {
        return bind_time;
    }

    public int getDevices_type() {
        return devices_type;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSmei() {
        return smei;
    }

    public String getSn() {
        return sn;
    }

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public void setBind_time(long bind_time) {
        this.bind_time = bind_time;
    }

    public void setDevices_type(int devices_type) {
        this.devices_type = devices_type;
    }

    public void setIcon_img(String icon_img) {
        this.icon_img = icon_img;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmei(String smei) {
        this.smei = smei;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
