/*
 * Parcelable address entry of five String fields, so it can travel inside an Android Intent or
 * Bundle. writeToParcel and the Parcel constructor must handle the fields in the same order
 * (linkman, phonenum, area, areaDetail, id), because a Parcel is read back purely by position.
 * CREATOR is the hook the framework uses to rebuild instances and arrays.
 */
package com.obnovio.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfoBean implements Parcelable{
    public String linkman;
    public String phonenum;

    public String area;
    public String areaDetail;
    public String id;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaDetail() {
        return areaDetail;
    }

    public void setAreaDetail(String areaDetail) {
        this.areaDetail = areaDetail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString also records null, and readString returns it as null, so unset fields
        // survive the round trip.
        dest.writeString(this.linkman);
        dest.writeString(this.phonenum);
        dest.writeString(this.area);
        dest.writeString(this.areaDetail);
        dest.writeString(this.id);
    }

    /**
     * No-arg constructor for building an instance by hand and filling it with setters.
     */
    public AddressInfoBean() {
    }

    public AddressInfoBean(Parcel in) {
        this.linkman = in.readString();
        this.phonenum = in.readString();
        this.area = in.readString();
        this.areaDetail = in.readString();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<AddressInfoBean> CREATOR = new Parcelable.Creator<AddressInfoBean>() {
        @Override
        public AddressInfoBean createFromParcel(Parcel source) {
            return new AddressInfoBean(source);
        }

        @Override
        public AddressInfoBean[] newArray(int size) {
            // Returns an array of nulls; the caller fills each slot.
            return new AddressInfoBean[size];
        }
    };
}
