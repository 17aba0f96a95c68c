/*
 * Carries one blood pressure reading (systolic and diastolic values, heart rate, a dateline time
 * value, a device flag and a status code) and lets Android pass it between components as a
 * Parcelable. The Parcel constructor and writeToParcel form a pair: CREATOR calls the constructor,
 * which must read the fields in exactly the order writeToParcel wrote them.
 */
package com.velnelor.tangmama.entity.pressure;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 血压
 */
public class BloodPressureData implements Parcelable {
    private int add_of_device;
    private int bp_status;
    private long dateline;
    private int diastolic_blood_pressure;
    private int heart_rate;
    private int id;
    private int systolic_blood_pressure;

    /**
     * Reads in the order id, diastolic, systolic, heart rate, dateline, device flag, status, where
     * dateline is the only long. Reordering here without also reordering writeToParcel, or reading
     * an int where the long was written, shifts every later field.
     */
    public BloodPressureData(Parcel in) {
        id = in.readInt();
        diastolic_blood_pressure = in.readInt();
        systolic_blood_pressure = in.readInt();
        heart_rate = in.readInt();
        dateline = in.readLong();
        add_of_device = in.readInt();
        bp_status = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size typed arrays when
     * a list of readings is unparcelled.
     */
    public static final Creator<BloodPressureData> CREATOR = new Creator<BloodPressureData>() {
        @Override
        public BloodPressureData createFromParcel(Parcel in) {
            return new BloodPressureData(in);
        }

        @Override
        public BloodPressureData[] newArray(int size) {
            return new BloodPressureData[size];
        }
    };

    public int getAdd_of_device() {
        return add_of_device;
    }

    public int getBp_status() {
        return bp_status;
    }

    public long getDateline() {
        return dateline;
    }

    public int getDiastolic_blood_pressure() {
        return diastolic_blood_pressure;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public int getId() {
        return id;
    }

    public int getSystolic_blood_pressure() {
        return systolic_blood_pressure;
    }

    public void setAdd_of_device(int add_of_device) {
        this.add_of_device = add_of_device;
    }

    public void setBp_status(int bp_status) {
        this.bp_status = bp_status;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setDiastolic_blood_pressure(int diastolic_blood_pressure) {
        this.diastolic_blood_pressure = diastolic_blood_pressure;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSystolic_blood_pressure(int systolic_blood_pressure) {
        this.systolic_blood_pressure = systolic_blood_pressure;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(diastolic_blood_pressure);
        dest.writeInt(systolic_blood_pressure);
        dest.writeInt(heart_rate);
        dest.writeLong(dateline);
        dest.writeInt(add_of_device);
        dest.writeInt(bp_status);
    }
}
