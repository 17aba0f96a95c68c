/*
 * Plain holder for a picture entry: a url, a title and a summary, start, end and keep times kept
 * as strings, a show count, an interval and an advertisement url. Each field has one getter and
 * one setter, and no value is checked.
 */
package com.velnelor.tangmama.entity.home;

public class StartPicTmm {

    private String url;
    /**
     * Kept as a String like start_time and end_time; nothing here parses or compares these times.
     */
    private String keep_time;
    private String summary;
    private String title;
    private String end_time;
    private String start_time;
    /**
     * show_count and interval_time are the only int fields, and both stay 0 until set.
     */
    private int show_count;
    private int interval_time;
    /**
     * Stored next to url as a separate string; no code here links the two.
     */
    private String advertisement_url;

    public String getAdvertisement_url() {
        return advertisement_url;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getInterval_time() {
        return interval_time;
    }

    public String getKeep_time() {
        return keep_time;
    }

    public int getShow_count() {
        return show_count;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAdvertisement_url(String advertisement_url) {
        this.advertisement_url = advertisement_url;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setInterval_time(int interval_time) {
        this.interval_time = interval_time;
    }

    public void setKeep_time(String keep_time) {
        this.keep_time = keep_time;
    }

    public void setShow_count(int show_count) {
        this.show_count = show_count;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
