/*
 * Carries what a share action needs: a source type, a title image, a title, a summary, a URL and
 * an optional in-memory Bitmap, each set and read independently.
 */
package com.velnelor.tangmama.entity;

import android.graphics.Bitmap;

public class ShareLinkData {
    /**
     * These are candidate values for src_type; setSrc_type accepts any string, not only these.
     */
    public static final String SHARE_FILE = "im_file";
    public static final String SHARE_POSTED = "2";
    public static final String SHARE_SHOP = "B";
    public static final String SHARE_DIET = "3";
    public static final String SHARE_COURSE_CLASS = "course_class";
    private String src_type;
    private String title_img;
    private String title;
    private String summary;
    private String url;
    /**
     * Set independently of title_img, so either one may be null while the other is present.
     */
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getSrc_type() {
        return src_type;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public String getUrl() {
        return url;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSrc_type(String src_type) {
        this.src_type = src_type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
