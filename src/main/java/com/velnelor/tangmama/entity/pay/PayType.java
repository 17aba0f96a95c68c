/*
 * Describes a selectable payment option by type constant, logo resource id, name and description,
 * and builds the fixed list of two options.
 */
package com.velnelor.tangmama.entity.pay;

import com.velnelor.tangmama.R;

import java.util.ArrayList;
import java.util.List;

public class PayType {

    /**
     * WX is 2 and ALI is 1; compare getType against these constants rather than against a list
     * position.
     */
    public static final int WX=2;
    public static final int ALI=1;

    private int type;
    /**
     * Holds an int resource id from R.mipmap, not an image.
     */
    private int logo;
    private String name;
    private String desc;

    public PayType(int type, int logo, String name, String desc) {
        this.type = type;
        this.logo = logo;
        this.name = name;
        this.desc = desc;
    }

    /**
     * Returns a new ArrayList on each call, WX first and then ALI, so index 0 holds type 2 and
     * index 1 holds type 1. Changes to one returned list do not carry into the next call.
     */
    public static List<PayType> getData() {
        List<PayType> lists =new ArrayList<>();
        lists.add(new PayType(WX, R.mipmap.ic_pay_wx, "微信","使用微信支付，安全便捷"));
        lists.add(new PayType(ALI, R.mipmap.ic_pay_ali, "支付宝","安全可托付，支持花呗"));
        return lists;
    }

    public int getType() {
        return type;
    }

    public int getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }
}
