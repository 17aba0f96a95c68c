/*
 * Holds a pregnant flag and two text tips about diet calculation, with plain accessors and no
 * logic.
 */
package com.velnelor.tangmama.entity;

public class WeightCalculationData {

    /**
     * pregnant : 0
     * tip1 : 饮食热量按照理想体重×25.8kcal/kg计算，理想体重参考“理想体重评估表”
     * tip2 : 体力活动×蛋白质（g/kg）、糖类（g/kg）、脂肪（g/kg）能量：30-35（kal/kg）蛋白质：0.8-1.0（g/kg）糖类：3.0-4.0（g/kg）脂肪：0.6-0.8（g/kg）
     */

    private int pregnant;
    /**
     * Nothing here parses the tip texts; they are kept as received.
     */
    private String tip1;
    private String tip2;

    public int getPregnant() {
        return pregnant;
    }

    public String getTip1() {
        return tip1;
    }

    public String getTip2() {
        return tip2;
    }

    public void setPregnant(int pregnant) {
        this.pregnant = pregnant;
    }

    public void setTip1(String tip1) {
        this.tip1 = tip1;
    }

    public void setTip2(String tip2) {
        this.tip2 = tip2;
    }
}
