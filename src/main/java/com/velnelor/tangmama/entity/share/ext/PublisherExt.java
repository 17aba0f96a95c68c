/*
 * Describes the author of a post, supplying user data to UserInfoItemView through the
 * UserInfoData2 interface and travelling across Android Parcels. Setters fill an instance made
 * with the no-arg constructor. writeToParcel and the Parcel constructor flatten and rebuild it
 * field by field in one shared order. The nested Identity goes last, as a Parcelable tagged with
 * its class name. Several fields, such as id, pointLevel and the shop and vip values, have getters
 * without @Override but still take part in the Parcel round trip.
 */
package com.velnelor.tangmama.entity.share.ext;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnelor.tangmama.widget.share.UserInfoItemView;

/**
 * 类的描述: 发帖的发布人
 */
public class PublisherExt implements UserInfoItemView.UserInfoData2, Parcelable {
    /**
     * Rebuilds a PublisherExt from a Parcel; SharePostedData reaches this through readParcelable
     * when it rebuilds a post's publisher.
     */
    public static final Creator<PublisherExt> CREATOR = new Creator<PublisherExt>() {
        @Override
        public PublisherExt createFromParcel(Parcel in) {
            return new PublisherExt(in);
        }

        @Override
        public PublisherExt[] newArray(int size) {
            return new PublisherExt[size];
        }
    };
    private long id;
    private String nickName;
    private String icon;
    private boolean isMale;
    private int age;
    /**
     * May be null; writeParcelable records a null and readParcelable returns null for it.
     */
    private Identity identity;
    private boolean isAnonymous;
    private String city;

    /**
     * 控糖状态
     */
    private String peflowStatus;

    /**
     * 控糖方案类型
     */
    private int curePlan;

    /**
     * 糖尿病病程
     */
    private String diseaseDuration;

    /**
     * 用户积分等级
     */
    private int pointLevel;
    /**
     * shop_level and shop_vip_img are strings while vip_level is an int, so each is written with a
     * different Parcel call and must be read back with the matching one.
     */
    private String shop_level;
    private String shop_vip_img;
    private int vip_level;

    public PublisherExt() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getAge() {
        return age;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public int getCurePlan() {
        return curePlan;
    }

    @Override
    public String getDiseaseDuration() {
        return diseaseDuration;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    @Override
    public Identity getIdentity() {
        return identity;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public String getPeflowStatus() {
        return peflowStatus;
    }

    public int getPointLevel() {
        return pointLevel;
    }

    public String getShop_level() {
        return shop_level;
    }

    public String getShop_vip_img() {
        return shop_vip_img;
    }

    public int getVip_level() {
        return vip_level;
    }

    @Override
    public boolean isAnonymous() {
        return isAnonymous;
    }

    @Override
    public boolean isMale() {
        return isMale;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCurePlan(int curePlan) {
        this.curePlan = curePlan;
    }

    public void setDiseaseDuration(String diseaseDuration) {
        this.diseaseDuration = diseaseDuration;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public void setMale(boolean male) {
        isMale = male;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPeflowStatus(String peflowStatus) {
        this.peflowStatus = peflowStatus;
    }

    public void setPointLevel(int pointLevel) {
        this.pointLevel = pointLevel;
    }

    public void setShop_level(String shop_level) {
        this.shop_level = shop_level;
    }

    public void setShop_vip_img(String shop_vip_img) {
        this.shop_vip_img = shop_vip_img;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order differs from the field declaration order and is the wire format: the Parcel
        // constructor reads id, nickName, icon, isMale, age, pointLevel, curePlan, peflowStatus,
        // diseaseDuration, shop_level, shop_vip_img, vip_level, isAnonymous, city, identity in the
        // same sequence. Reordering or inserting a field on one side only shifts every later read,
        // so ints land in the wrong fields and strings may fail to read.
        dest.writeLong(this.id);
        dest.writeString(this.nickName);
        dest.writeString(this.icon);
        dest.writeByte(this.isMale ? (byte) 1 : (byte) 0);
        dest.writeInt(this.age);
        // pointLevel is written before curePlan and both are ints, so swapping them on one side
        // alone would silently exchange their values rather than fail.
        dest.writeInt(this.pointLevel);
        dest.writeInt(this.curePlan);
        dest.writeString(this.peflowStatus);
        dest.writeString(this.diseaseDuration);
        dest.writeString(this.shop_level);
        dest.writeString(this.shop_vip_img);
        dest.writeInt(this.vip_level);
        dest.writeByte(this.isAnonymous ? (byte) 1 : (byte) 0);
        dest.writeString(this.city);
        // Written last; writeParcelable stores the class name ahead of the Identity fields so
        // readParcelable can find Identity.CREATOR.
        dest.writeParcelable(this.identity, flags);
    }

    /**
     * Mirrors writeToParcel step for step; booleans come back true for any non-zero byte.
     */
    public PublisherExt(Parcel in) {
        this.id = in.readLong();
        this.nickName = in.readString();
        this.icon = in.readString();
        this.isMale = in.readByte() != 0;
        this.age = in.readInt();
        this.pointLevel = in.readInt();
        this.curePlan = in.readInt();
        this.peflowStatus = in.readString();
        this.diseaseDuration = in.readString();
        this.shop_level = in.readString();
        this.shop_vip_img = in.readString();
        this.vip_level = in.readInt();
        this.isAnonymous = in.readByte() != 0;
        this.city = in.readString();
        // Identity's class loader resolves the class name written ahead of the data; an identity
        // written as null comes back as null.
        this.identity = in.readParcelable(Identity.class.getClassLoader());
    }

    /**
     * Pairs a value code with an authentication flag; the code is stored as given and nothing here
     * checks its range.
     */
    public static class Identity implements Parcelable {
        public static final Creator<Identity> CREATOR = new Creator<Identity>() {
            @Override
            public Identity createFromParcel(Parcel in) {
                return new Identity(in);
            }

            @Override
            public Identity[] newArray(int size) {
                return new Identity[size];
            }
        };
        private int value;
        private boolean isAuthentication;

        /**
         * There is no no-arg constructor, so an Identity is built either with both values or from
         * a Parcel.
         */
        public Identity(int value, boolean isAuthentication) {
            this.value = value;
            this.isAuthentication = isAuthentication;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getValue() {
            return value;
        }

        public boolean isAuthentication() {
            return isAuthentication;
        }

        public void setAuthentication(boolean authentication) {
            isAuthentication = authentication;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes value and then isAuthentication, the order the Parcel constructor below reads
            // them in.
            dest.writeInt(this.value);
            dest.writeByte(this.isAuthentication ? (byte) 1 : (byte) 0);
        }

        public Identity(Parcel in) {
            this.value = in.readInt();
            this.isAuthentication = in.readByte() != 0;
        }
    }
}
