/*
 * Rule for an advertisement popup. It records where the popup is placed, the time window in which
 * it applies, the interval between popups and how many times it appears, along with the image to
 * show and the link opened on tap. All fields are plain values with getters and setters and no
 * checks.
 */
package com.velnelor.tangmama.entity;

/**
 * 广告弹窗规则
 */
public class AdvertData {
    private long id;
    private int address_type; //投放位置类型
    /**
     * show_time is an int with no unit stated in this class.
     */
    private int show_time;
    private int interval_time; //弹出间隔时长
    /**
     * start_time and end_time are longs while interval_time and show_time are ints. Each defaults
     * to 0 when not set, so a zero window bound means no value was set rather than a real time.
     */
    private long start_time; //开始时间
    private long end_time; //结束时间
    private String title_img; //图片地址
    private String url; //点击后跳转地址
    /**
     * Defaults to 0 when not set.
     */
    private int show_count;//出现次数

    public int getAddress_type() {
        return address_type;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getId() {
        return id;
    }

    public int getInterval_time() {
        return interval_time;
    }

    public int getShow_count() {
        return show_count;
    }

    public int getShow_time() {
        return show_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getTitle_img() {
        return title_img;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress_type(int address_type) {
        this.address_type = address_type;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInterval_time(int interval_time) {
        this.interval_time = interval_time;
    }

    public void setShow_count(int show_count) {
        this.show_count = show_count;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
