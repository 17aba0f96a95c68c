/*
 * Holds a list of share banner entries, each a plain record of a title, summary, title image and
 * url. Nothing is derived or checked, and enter_list stays null until it is set.
 */
package com.velnelor.tangmama.entity.share;

import java.util.List;

public class ShareBannerData {

    private List<ShareBannerBean> enter_list;

    public List<ShareBannerBean> getEnter_list() {
        return enter_list;
    }

    public void setEnter_list(List<ShareBannerBean> enter_list) {
        this.enter_list = enter_list;
    }

    /**
     * Static nested, so entries can be created on their own; each getter returns exactly what its
     * setter stored, or null for anything never set.
     */
    public static class ShareBannerBean {
        private String summary;
        private String title;
        private String title_img;
        private String url;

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
}
