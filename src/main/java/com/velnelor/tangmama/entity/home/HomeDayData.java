/*
 * Describes one day on the home screen through a status code, a day number, a pregnant text and a
 * timestamp, and can be passed between Android components as a Parcelable. A Parcel carries no
 * field names, so the parcel constructor and writeToParcel must read and write the four fields in
 * the same order and with the same types.
 */
package com.velnelor.tangmama.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DateUtils2;

public class HomeDayData implements Parcelable {

    private int status;
    private int day;
    private String pregnant;
    private long timestamp;

    /**
     * Reads int, int, String, long, matching writeToParcel. Reordering only one side shifts every
     * later value.
     */
    public HomeDayData(Parcel in) {
        status = in.readInt();
        day = in.readInt();
        pregnant = in.readString();
        timestamp = in.readLong();
    }


    public static final Creator<HomeDayData> CREATOR = new Creator<HomeDayData>() {
        @Override
        public HomeDayData createFromParcel(Parcel in) {
            return new HomeDayData(in);
        }

        @Override
        public HomeDayData[] newArray(int size) {
            return new HomeDayData[size];
        }
    };

    public HomeDayData() {
    }

    /**
     * Both date getters format timestamp through DateUtils2 on every call, so they reflect any
     * later setTimestamp.
     */
    public String getDateYmd() {
        return DateUtils2.formatYearMonthDay(timestamp);
    }
    public String getDateMd() {
        return DateUtils2.formatMonthDay(timestamp);
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getPregnant() {
        return pregnant;
    }

    public void setPregnant(String pregnant) {
        this.pregnant = pregnant;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(day);
        dest.writeString(pregnant);
        dest.writeLong(timestamp);
    }
}
