/*
 * Holds one shop order's payment method code, name, order number and total fee as text.
 */
package com.velnelor.tangmama.entity;

public class ShopOrderData {

    /**
     * These are the values for payType; a new instance starts at 0, which matches neither code
     * until setPayType is called.
     */
    public static final int SHOP_ORDER_PAY_ALI = 1;
    public static final int SHOP_ORDER_PAY_WX = 2;

    private int payType;
    private String name;
    private String orderSn;
    /**
     * Stored as a string, so no rounding or currency conversion happens here.
     */
    private String total_fee;

    public String getName() {
        return name;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getPayType() {
        return payType;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }
}
