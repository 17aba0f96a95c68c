/*
 * Holds a chat status snapshot as a plain bean: a status code, a nickname, a tip, two URLs, and
 * paired counts and times, each read and written directly.
 */
package com.velnelor.tangmama.entity.chat;

public class ChatStatusData {

    /**
     * buy_url and peflow_url are kept as raw strings with no format check, and are null until set.
     */
    private String buy_url;
    private int msg_count;
    private String nickname;
    private String peflow_url;
    private int status;
    private int sum_count;
    /**
     * sum_time and use_time, like msg_count and sum_count, are independent ints; the setters
     * accept any value, so use_time above sum_time or a negative count is stored as given.
     */
    private int sum_time;
    private String tip;
    private int use_time;

    public String getBuy_url() {
        return buy_url;
    }

    public int getMsg_count() {
        return msg_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPeflow_url() {
        return peflow_url;
    }

    public int getStatus() {
        return status;
    }

    public int getSum_count() {
        return sum_count;
    }

    public int getSum_time() {
        return sum_time;
    }

    public String getTip() {
        return tip;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setBuy_url(String buy_url) {
        this.buy_url = buy_url;
    }

    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPeflow_url(String peflow_url) {
        this.peflow_url = peflow_url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSum_count(int sum_count) {
        this.sum_count = sum_count;
    }

    public void setSum_time(int sum_time) {
        this.sum_time = sum_time;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }
}
