/*
 * Gathers the pregnancy values for the home screen: several dates held as longs, cycle lengths
 * held as ints, three nested objects for a coupon, an open service and a team link, a pregnant
 * code, and three ints named v_1 to v_3. The class only stores and returns values. Each nested
 * object stays null until set, so callers of getCoupon, getOpenService or getJoinTeam must handle
 * null. The three nested classes are static, so they can be created without an outer instance.
 */
package com.velnelor.tangmama.entity.home;

public class HomePregnantData {

    /**
     * The four time values are longs with no unit or epoch fixed here. An unset one reads as 0, so
     * 0 cannot be told apart from a missing value.
     */
    private long due_date;
    private long baby_birth;
    private long next_examination_date;
    private long menstruation_last_start_time;
    /**
     * menstruation and menstruation_during_time are ints with no range check, so zero or negative
     * values pass through as given.
     */
    private int menstruation;
    private int menstruation_during_time;
    private CouponBean coupon;
    private OpenServiceBean openService;
    private JoinTeam joinTeam;
    /**
     * pregnant is an int here, while HomeDayData keeps a field of the same name as a String, so
     * values cannot be copied between the two without conversion.
     */
    private int pregnant;
    /**
     * v_1, v_2 and v_3 are independent ints with plain accessors and no checks.
     */
    private int v_1;
    private int v_2;
    private int v_3;

    /**
     * The empty constructor leaves every int and long at 0 and every object field null.
     */
    public HomePregnantData() {
    }

    public long getDue_date() {
        return due_date;
    }

    public void setDue_date(long due_date) {
        this.due_date = due_date;
    }

    public long getBaby_birth() {
        return baby_birth;
    }

    public void setBaby_birth(long baby_birth) {
        this.baby_birth = baby_birth;
    }

    public long getNext_examination_date() {
        return next_examination_date;
    }

    public void setNext_examination_date(long next_examination_date) {
        this.next_examination_date = next_examination_date;
    }

    public long getMenstruation_last_start_time() {
        return menstruation_last_start_time;
    }

    public void setMenstruation_last_start_time(long menstruation_last_start_time) {
        this.menstruation_last_start_time = menstruation_last_start_time;
    }

    public int getMenstruation() {
        return menstruation;
    }

    public void setMenstruation(int menstruation) {
        this.menstruation = menstruation;
    }

    public int getMenstruation_during_time() {
        return menstruation_during_time;
    }

    public void setMenstruation_during_time(int menstruation_during_time) {
        this.menstruation_during_time = menstruation_during_time;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public OpenServiceBean getOpenService() {
        return openService;
    }

    public void setOpenService(OpenServiceBean openService) {
        this.openService = openService;
    }

    public JoinTeam getJoinTeam() {
        return joinTeam;
    }

    public void setJoinTeam(JoinTeam joinTeam) {
        this.joinTeam = joinTeam;
    }

    public int getPregnant() {
        return pregnant;
    }

    public void setPregnant(int pregnant) {
        this.pregnant = pregnant;
    }

    public int getV_1() {
        return v_1;
    }

    public void setV_1(int v_1) {
        this.v_1 = v_1;
    }

    public int getV_2() {
        return v_2;
    }

    public void setV_2(int v_2) {
        this.v_2 = v_2;
    }

    public int getV_3() {
        return v_3;
    }

    public void setV_3(int v_3) {
        this.v_3 = v_3;
    }

    /**
     * Coupon data held as strings except for the int id. enough_price and value are text, so
     * comparing them as amounts needs parsing.
     */
    public static class CouponBean {

    private String enough_price;
    private int id;
    private String title;
    private String summary;
    private String img_url;
    private String url;
    private String value;

    public String getEnough_price() {
        return enough_price;
    }

    public void setEnough_price(String enough_price) {
        this.enough_price = enough_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

    /**
     * State for an open-service card: step and status ints, display texts, links, a chat id, and
     * the remaining time kept twice, once as remaining_seconds and once as the text
     * remaining_time.
     */
    public static class OpenServiceBean {

    private int step;
    private int status;
    private String tip;
    private String button_tip;
    private String buy_url;
    private String banner;
    private String service_pic;
    /**
     * A long, wider than the int id in CouponBean.
     */
    private long chat_id;
    /**
     * Nothing here keeps remaining_seconds and remaining_time consistent; updating one leaves the
     * other as it was.
     */
    private int remaining_seconds;
    private String remaining_time;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getButton_tip() {
        return button_tip;
    }

    public void setButton_tip(String button_tip) {
        this.button_tip = button_tip;
    }

    public String getBuy_url() {
        return buy_url;
    }

    public void setBuy_url(String buy_url) {
        this.buy_url = buy_url;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getService_pic() {
        return service_pic;
    }

    public void setService_pic(String service_pic) {
        this.service_pic = service_pic;
    }

    public long getChat_id() {
        return chat_id;
    }

    public void setChat_id(long chat_id) {
        this.chat_id = chat_id;
    }

    public int getRemaining_seconds() {
        return remaining_seconds;
    }

    public void setRemaining_seconds(int remaining_seconds) {
        this.remaining_seconds = remaining_seconds;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }
}

    /**
     * Holds a picture URL and a web page URL, both plain strings with no format check.
     */
    public static class JoinTeam {

        private String pic_url;
        private String h5_url;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

    }
}
