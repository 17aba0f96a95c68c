/*
 * Enumerates the blood glucose measurement time points, from NONE and RANDOM to the meal and sleep
 * slots, and binds each one to the string resource for its display label.
 */
package com.velnelor.tangmama.entity.share.blood;

import androidx.annotation.StringRes;

import com.velnelor.tangmama.R;

/**
 * @desc 时间点
 */
public enum BgDetectedPoint {
    NONE(R.string.bg_detected_point_none),
    LIMOSIS(R.string.bg_detected_point_limosis),
    BREAKFAST_LATER(R.string.bg_detected_point_breakfastlater),
    LUNCH_BEFORE(R.string.bg_detected_point_lunchbefore),
    LUNCH_LATER(R.string.bg_detected_point_lunchlater),
    DINNER_BEFORE(R.string.bg_detected_point_dinnerbefore),
    DINNER_LATER(R.string.bg_detected_point_dinnerlater),
    SLEEP_BEFORE(R.string.bg_detected_point_sleepbefore),
    WEE_HOURS(R.string.bg_detected_point_weehours),
    RANDOM(R.string.bg_detected_point_random);

    /**
     * Holds the string resource ID of the label, fixed for each constant at construction and
     * returned unchanged by getText.
     */
    @StringRes
    private final int text;

    BgDetectedPoint(@StringRes int text) {
        this.text = text;
    }

    public final @StringRes
    int getText() {
        return text;
    }
}
