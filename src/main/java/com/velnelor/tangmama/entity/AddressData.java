/*
 * Serializable holder for one address of a member. It keeps province, city and region both as
 * names and as numeric ids, plus the detailed address line, recipient, mobile number and a default
 * flag. The accessors are plain getters and setters with no validation.
 */
package com.velnelor.tangmama.entity;

import java.io.Serializable;

/**
 * 详细地址数据
 */
public class AddressData implements Serializable {
    private long id;
    private String province;
    private String city;
    private String region;
    private String mobile;
    private String addressee;
    /**
     * Each place level is stored twice, as a display name and as an id. The setters update these
     * separately, so keeping name and id consistent is the caller's job.
     */
    private long province_id;
    private long city_id;
    private long region_id;
    /**
     * An int rather than a boolean; its values are not checked or interpreted here.
     */
    private int is_default;
    private String address;
    /**
     * Links the address to its owning member, using the same long id type as
     * AddRecordItemDetail.member_id.
     */
    private long member_id;

    public String getAddress() {
        return address;
    }

    public String getAddressee() {
        return addressee;
    }

    public String getCity() {
        return city;
    }

    public long getCity_id() {
        return city_id;
    }

    public long getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public long getMember_id() {
        return member_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public long getProvince_id() {
        return province_id;
    }

    public String getRegion() {
        return region;
    }

    public long getRegion_id() {
        return region_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(long city_id) {
        this.city_id = city_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvince_id(long province_id) {
        this.province_id = province_id;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegion_id(long region_id) {
        this.region_id = region_id;
    }

}
