/*
 * Holds cycle data kept on the device: a record time as a long, plus two ints for the cycle length
 * and today's position within the cycle.
 */
package com.velnelor.tangmama.entity.home;

public class HomePrepareLocalData {

    // 记录日期
    private long lastTime;
    // 推算周期
    private int cycle;
    // 今日所在周期时间
    private int time;

    /**
     * The only constructor requires all three values; there is no empty constructor here.
     */
    public HomePrepareLocalData(long lastTime, int cycle, int time) {
        this.lastTime = lastTime;
        this.cycle = cycle;
        this.time = time;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
