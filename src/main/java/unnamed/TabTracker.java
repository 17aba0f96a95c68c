/*
 * Holds one shared int that setInReview writes and getTabType returns unchanged. It is 0 until
 * set.
 */
package unnamed;

/**
 * 记录当前版本是否在应用市场审核中（1 审核中），决定问诊 tab 的数据接口
 */
public class TabTracker {
    public static final TabTracker instance = new TabTracker();

    private int inReview;

    public void setInReview(int inReview) {
        this.inReview = inReview;
    }

    public int getTabType() {
        return inReview;
    }
}
