/*
 * Read-only result of address parsing: recipient name, phone and street as text, with the three
 * region levels given both as ids and as names.
 */
package com.velnelor.tangmama.entity;

/**
 * 智能识别粘贴的地址文本得到的收件人、电话与省市区
 */
public class AddressDiscernData {
    private String name;
    private String mobile;
    private String street;
    /**
     * Ids are primitive long, so an absent value reads as 0 rather than null.
     */
    private long province_id;
    private long city_id;
    private long region_id;
    private String province;
    private String city;
    private String region;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStreet() {
        return street;
    }

    public long getProvince_id() {
        return province_id;
    }

    public long getCity_id() {
        return city_id;
    }

    public long getRegion_id() {
        return region_id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }
}
