/*
 * Holds blood sugar target ranges for four time slots as public min/max pairs, plus an overall max
 * and min that clean() derives from them. Both factories fill the slots and then call clean().
 * Code that edits a slot field afterwards must call clean() again, or max and min go stale.
 */
package com.velnelor.tangmama.entity;

public class SugarTargetData {
    public double mealBeginMax = 0;
    public double mealBeginMin = 0;
    public double mealEndMax = 0;
    public double mealEndMin = 0;
    public double sleepMax = 0;
    public double sleepMin = 0;
    public double dawnBeforeMax = 0;
    public double dawnBeforeMin = 0;

    /**
     * These are derived fields and read 0 in a new instance until clean() runs.
     */
    public double max = 0;
    public double min = 0;


    /**
     * Gives the same values as getDefault(2).
     */
    public static SugarTargetData getDefault() {
        SugarTargetData sugarTargetData = new SugarTargetData();
        sugarTargetData.mealBeginMin = 3.3;
        sugarTargetData.mealBeginMax = 5.3;
        sugarTargetData.mealEndMin = 3.3;
        sugarTargetData.mealEndMax = 6.7;
        sugarTargetData.sleepMin = 3.3;
        sugarTargetData.sleepMax = 7.8;
        sugarTargetData.dawnBeforeMin = 3.3;
        sugarTargetData.dawnBeforeMax = 7.8;
        sugarTargetData.clean();
        return sugarTargetData;
    }

    /**
     * Takes the highest of the four maxima and the lowest of the four minima; with the type 2
     * defaults, max becomes 7.8 and min becomes 3.3.
     */
    public void clean() {

        max = Math.max(Math.max(mealBeginMax, mealEndMax), Math.max(sleepMax, dawnBeforeMax));
        min = Math.min(Math.min(mealBeginMin, mealEndMin), Math.min(sleepMin, dawnBeforeMin));
    }

    public static SugarTargetData getDefault(int type) {
        SugarTargetData sugarTargetData = new SugarTargetData();
        // Only 2 selects the first set of values; any other value, including 0, gives the second
        // set, for which clean() yields max 7.8 and min 3.9.
        if (type == 2) {
            sugarTargetData.mealBeginMin = 3.3;
            sugarTargetData.mealBeginMax = 5.3;
            sugarTargetData.mealEndMin = 3.3;
            sugarTargetData.mealEndMax = 6.7;
            sugarTargetData.sleepMin = 3.3;
            sugarTargetData.sleepMax = 7.8;
            sugarTargetData.dawnBeforeMin = 3.3;
            sugarTargetData.dawnBeforeMax = 7.8;
        } else {
            sugarTargetData.mealBeginMin = 3.9;
            sugarTargetData.mealBeginMax = 6.1;
            sugarTargetData.mealEndMin = 3.9;
            sugarTargetData.mealEndMax = 6.7;
            sugarTargetData.sleepMin = 3.9;
            sugarTargetData.sleepMax = 7.8;
            sugarTargetData.dawnBeforeMin = 3.9;
            sugarTargetData.dawnBeforeMax = 7.8;
        }
        sugarTargetData.clean();
        return sugarTargetData;
    }
}
