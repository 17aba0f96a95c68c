/*
 * Holds the WeChat Pay order parameters from the server. Gson fills the private fields, and the
 * getters expose them unchanged for the WeChat SDK's pay request.
 */
package com.velnelor.tangmama.entity.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单参数（PayReq 所需字段）
 */
public class WxPayData {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * "package" is a Java keyword, so Gson maps that JSON key onto packageX instead.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
