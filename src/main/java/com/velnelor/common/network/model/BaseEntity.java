package com.velnelor.common.network.model;

import java.util.List;

/**
 * Envelope of every server reply: {retCode, msg, data}; retCode 1 is success. devices is only
 * filled by getTmmDeviceData.
 */
public class BaseEntity<T> {

    private int retCode;

    private String msg;

    private T data;

    private List<DeviceBean> devices;

    public int getRetCode() {
        return retCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public List<DeviceBean> getDevices() {
        return devices;
    }

    public static class DeviceBean {
        public String deviceid;
    }
}
