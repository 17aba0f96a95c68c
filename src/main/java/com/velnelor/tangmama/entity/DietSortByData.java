/*
 * Describes one sort option for a food list: a sort key string, an integer sortable flag and a
 * display title, each with a plain getter and setter.
 */
package com.velnelor.tangmama.entity;

public class DietSortByData {

    private String sortBy;
    private int sortable;
    private String title;

    public String getSortBy() {
        return sortBy;
    }

    public int getSortable() {
        return sortable;
    }

    public String getTitle() {
        return title;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortable(int sortable) {
        this.sortable = sortable;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
