/*
 * Plain data holder for one promotion entry: time bounds, a show count, an image, a type and a
 * link, each read and written through its own getter and setter.
 */
package com.velnelor.tangmama.entity;

public class TmmPromotionEntity {


    /**
     * end_time : 1570969084
     * show_count : 1
     * start_time : 1570969080
     * title_img :
     * type : 1
     * url :
     */

    private Integer end_time;
    private Integer show_count;
    /**
     * The time, count and type fields are boxed Integer, so a value missing from the source stays
     * null, and unboxing it into an int throws NullPointerException.
     */
    private Integer start_time;
    private String title_img;
    private Integer type;
    private String url;

    public Integer getEnd_time() {
        return end_time;
    }

    public Integer getShow_count() {
        return show_count;
    }

    public Integer getStart_time() {
        return start_time;
    }

    public String getTitle_img() {
        return title_img;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setEnd_time(Integer end_time) {
        this.end_time = end_time;
    }

    public void setShow_count(Integer show_count) {
        this.show_count = show_count;
    }

    public void setStart_time(Integer start_time) {
        this.start_time = start_time;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
