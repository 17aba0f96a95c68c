/*
 * Holds one product shown on the home screen: ids, a name, several price and sales figures, a web
 * page link and a list of images. Every value except the image list is a String. ImgListBean
 * describes each image entry with its own goods_id, source, play type, play URL and an is_show
 * flag.
 */
package com.velnelor.tangmama.entity.home;

import java.util.List;

public class HomeGoodsData {

    private String goods_id;
    private String goods_sku_id;
    private String name;
    /**
     * price, origin_price, sugar_price and quantity_sold are text, so any comparison or arithmetic
     * needs parsing first, and that parsing has to handle empty or non-numeric values.
     */
    private String price;
    private String origin_price;
    private String option;
    private String quantity_sold;
    private String h5_url;
    private String sugar_price;
    /**
     * Stays null until set, so iterating it without a null check can throw.
     */
    private List<ImgListBean> img_list;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_sku_id() {
        return goods_sku_id;
    }

    public void setGoods_sku_id(String goods_sku_id) {
        this.goods_sku_id = goods_sku_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getQuantity_sold() {
        return quantity_sold;
    }

    public void setQuantity_sold(String quantity_sold) {
        this.quantity_sold = quantity_sold;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getSugar_price() {
        return sugar_price;
    }

    public void setSugar_price(String sugar_price) {
        this.sugar_price = sugar_price;
    }

    public List<ImgListBean> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<ImgListBean> img_list) {
        this.img_list = img_list;
    }

    /**
     * One image of a product. Its goods_id is held separately from the outer goods_id, and nothing
     * here checks that the two match.
     */
    public static class ImgListBean {

        private int id;
        private String goods_id;
        private String src;
        /**
         * play_type and play_url are plain strings, with no check that they agree with src or with
         * each other.
         */
        private String play_type;
        private String play_url;
        /**
         * An int kept exactly as stored; this class gives it no meaning of its own and does not
         * filter on it.
         */
        private int is_show;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getPlay_type() {
            return play_type;
        }

        public void setPlay_type(String play_type) {
            this.play_type = play_type;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }
}
