/*
 * Holds four int values for the pre-pregnancy home card: a stage, a day count, a chance count and
 * a next value.
 */
package com.velnelor.tangmama.entity.home;

/**
 * ClassName: HomePrepareData
 */

public class HomePrepareData {

    // 距离怀孕
    private int day;
    // 共n次机会
    private int chance;
    // 本次排卵预测
    private int next;
    /**
     * 阶段
     */
    private int stage;

    /**
     * Parameters come in the order stage, day, chance, next, which differs from the field
     * declaration order, so positional calls must follow this order.
     */
    public HomePrepareData(int stage, int day, int chance, int next) {
        this.stage = stage;
        this.day = day;
        this.chance = chance;
        this.next = next;
    }

    public HomePrepareData() {
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getChance() {
        return chance;
    }

    public void setChance(int chance) {
        this.chance = chance;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * Lists the fields in constructor order. For example, stage 1, day 3, chance 2, next 5 gives
     * HomePrepareData{stage=1, day=3, chance=2, next=5}.
     */
    @Override
    public String toString() {
        return "HomePrepareData{" +
                "stage=" + stage +
                ", day=" + day +
                ", chance=" + chance +
                ", next=" + next +
                '}';
    }
}
