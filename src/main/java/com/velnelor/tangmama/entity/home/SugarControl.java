/*
 * Plain holder in which all ten fields, including weight, status and id, are Strings, so callers
 * must parse any number themselves. Setters store values as given, and getters return null for any
 * field never set.
 */
package com.velnelor.tangmama.entity.home;

public class SugarControl {
    private String  add_time;
    private String  ad_url;
    /**
     * This is a String, not a number, so ordering entries by weight needs a parse first; compared
     * as text, "10" sorts before "9".
     */
    private String  weight;
    private String  status;
    private String id;
    private String  update_time;
    private String banner_url;
    private String title_url;
    private String title;
    /**
     * A single String even though the name is plural; no splitting is done here.
     */
    private String goods_ids;

    public String getAd_url() {
        return ad_url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getGoods_ids() {
        return goods_ids;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_url() {
        return title_url;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getWeight() {
        return weight;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setGoods_ids(String goods_ids) {
        this.goods_ids = goods_ids;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_url(String title_url) {
        this.title_url = title_url;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
