/*
 * Describes one prenatal examination entry for the home screen, with exam times as text, week
 * bounds as both text and longs, two int fields and two item names. It can be passed between
 * Android components as a Parcelable. The only constructor here takes a Parcel, and that
 * constructor and writeToParcel must handle the same eleven values in the same order.
 */
package com.velnelor.tangmama.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePrenatalData implements Parcelable {

    private long id;
    private String exam_time;
    private String forecast_exam_time;
    private String week_start;
    private String exam_date;
    /**
     * is_finish and set_exam_date are ints with no range check; any value round-trips through the
     * parcel unchanged.
     */
    private int is_finish;
    private int set_exam_date;
    private String main_item_name;
    private String other_item_name;
    /**
     * The week start exists both as week_start text and as this long. Nothing here keeps them
     * consistent or checks that start comes before end.
     */
    private long week_time_start;
    private long week_time_end;

    /**
     * Reads a long, four Strings, two ints, two Strings and two longs, matching writeToParcel
     * exactly. A mismatch would shift every later value and could read a value as the wrong type.
     */
    public HomePrenatalData(Parcel in) {
        id = in.readLong();
        exam_time = in.readString();
        forecast_exam_time = in.readString();
        week_start = in.readString();
        exam_date = in.readString();
        is_finish = in.readInt();
        set_exam_date = in.readInt();
        main_item_name = in.readString();
        other_item_name = in.readString();
        week_time_start = in.readLong();
        week_time_end = in.readLong();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getExam_time() {
        return exam_time;
    }

    public void setExam_time(String exam_time) {
        this.exam_time = exam_time;
    }

    public String getForecast_exam_time() {
        return forecast_exam_time;
    }

    public void setForecast_exam_time(String forecast_exam_time) {
        this.forecast_exam_time = forecast_exam_time;
    }

    public String getWeek_start() {
        return week_start;
    }

    public void setWeek_start(String week_start) {
        this.week_start = week_start;
    }

    public String getExam_date() {
        return exam_date;
    }

    public void setExam_date(String exam_date) {
        this.exam_date = exam_date;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public int getSet_exam_date() {
        return set_exam_date;
    }

    public void setSet_exam_date(int set_exam_date) {
        this.set_exam_date = set_exam_date;
    }

    public String getMain_item_name() {
        return main_item_name;
    }

    public void setMain_item_name(String main_item_name) {
        this.main_item_name = main_item_name;
    }

    public String getOther_item_name() {
        return other_item_name;
    }

    public void setOther_item_name(String other_item_name) {
        this.other_item_name = other_item_name;
    }

    public long getWeek_time_start() {
        return week_time_start;
    }

    public void setWeek_time_start(long week_time_start) {
        this.week_time_start = week_time_start;
    }

    public long getWeek_time_end() {
        return week_time_end;
    }

    public void setWeek_time_end(long week_time_end) {
        this.week_time_end = week_time_end;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(exam_time);
        dest.writeString(forecast_exam_time);
        dest.writeString(week_start);
        dest.writeString(exam_date);
        dest.writeInt(is_finish);
        dest.writeInt(set_exam_date);
        dest.writeString(main_item_name);
        dest.writeString(other_item_name);
        dest.writeLong(week_time_start);
        dest.writeLong(week_time_end);
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<HomePrenatalData> CREATOR = new Creator<HomePrenatalData>() {
        @Override
        public HomePrenatalData createFromParcel(Parcel in) {
            return new HomePrenatalData(in);
        }

        @Override
        public HomePrenatalData[] newArray(int size) {
            return new HomePrenatalData[size];
        }
    };
}
