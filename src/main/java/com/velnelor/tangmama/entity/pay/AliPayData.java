/*
 * Holds a payment response with an int return code, a message, an order serial string and a query
 * string, each set and read through plain accessors.
 */
package com.velnelor.tangmama.entity.pay;

public class AliPayData {

    /**
     * Defaults to 0 until set.
     */
    private int retCode;
    private String msg;
    private String order_sn;
    private String query;

    public String getMsg() {
        return msg;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getQuery() {
        return query;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
