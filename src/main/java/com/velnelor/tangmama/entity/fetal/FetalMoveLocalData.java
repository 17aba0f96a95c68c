/*
 * Tracks one fetal-movement session kept on the device: its start time, two running counters
 * raised one step at a time, and the time the valid monitoring took.
 */
package com.velnelor.tangmama.entity.fetal;

public class FetalMoveLocalData {

    // 开始时间
    private long startTime;
    // 胎动点击有效次数
    private int validNum;
    // 胎动监测有效次数
    private int totalNum;
    // 有效监测完成所用时间
    private long validTime;

    public FetalMoveLocalData() {
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getValidNum() {
        return validNum;
    }

    public void setValidNum(int validNum) {
        this.validNum = validNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    /**
     * Adds one per call with no upper bound, starting from 0 on a new instance.
     */
    public void addValidNum() {
        validNum++;
    }

    /**
     * Kept separate from validNum, so the two counts can diverge.
     */
    public void addTotalNum() {
        totalNum++;
    }
}
