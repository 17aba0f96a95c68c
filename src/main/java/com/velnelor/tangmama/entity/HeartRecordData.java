/*
 * Holds one record of eight mutable fields with plain getters and setters that store and return
 * values as given, without checks.
 */
package com.velnelor.tangmama.entity;

public class HeartRecordData {

    private String add_time;
    /**
     * audio_time and start_time are longs while add_time is text, so time arithmetic uses the long
     * fields. The class fixes no unit for them.
     */
    private long audio_time;
    private String audio_url;
    /**
     * heart_rate_avg is an int, so the average holds whole numbers only, and an unset value reads
     * as 0.
     */
    private int heart_rate_avg;
    /**
     * The detail is kept as one String, so any per-sample values inside it must be parsed out by
     * callers.
     */
    private String heart_rate_detail;
    private int id;
    private String member_id;
    private long start_time;

    public String getAdd_time() {
        return add_time;
    }

    public long getAudio_time() {
        return audio_time;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getHeart_rate_avg() {
        return heart_rate_avg;
    }

    public String getHeart_rate_detail() {
        return heart_rate_detail;
    }

    public int getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAudio_time(long audio_time) {
        this.audio_time = audio_time;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setHeart_rate_avg(int heart_rate_avg) {
        this.heart_rate_avg = heart_rate_avg;
    }

    public void setHeart_rate_detail(String heart_rate_detail) {
        this.heart_rate_detail = heart_rate_detail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
