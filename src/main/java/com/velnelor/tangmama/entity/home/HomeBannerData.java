package com.velnelor.tangmama.entity.home;

/**
 * A home-tab banner: its picture and the page a tap opens.
 */
public class HomeBannerData {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
