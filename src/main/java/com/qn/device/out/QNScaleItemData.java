/*
 * Holds one named result item, made of a numeric type code, a double value and a display flag.
 * QNScaleData builds these items and parcels them inside its list; findItem and getItemValue look
 * them up by type.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNScaleItemData implements Parcelable {
    private String name;
    private int type;
    private double value;
    private int displayFlag;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order type, value, displayFlag, name. The Parcel constructor reads in that
     * same order, so changing one side alone shifts every value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeDouble(this.value);
        dest.writeInt(this.displayFlag);
        dest.writeString(this.name);
    }

    public QNScaleItemData() {
    }

    public QNScaleItemData(Parcel in) {
        this.type = in.readInt();
        this.value = in.readDouble();
        this.displayFlag = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<QNScaleItemData> CREATOR = new Creator<QNScaleItemData>() {
        @Override
        public QNScaleItemData createFromParcel(Parcel source) {
            return new QNScaleItemData(source);
        }

        @Override
        public QNScaleItemData[] newArray(int size) {
            return new QNScaleItemData[size];
        }
    };

    public int getDisplayFlag() {
        return displayFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A plain setter with no range check; negative or zero values are stored as given.
     */
    public void setValue(double value) {
        this.value = value;
    }

    public void setDisplayFlag(int displayFlag) {
        this.displayFlag = displayFlag;
    }
}
