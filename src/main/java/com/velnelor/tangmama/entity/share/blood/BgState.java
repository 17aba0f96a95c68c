/*
 * Lists blood glucose states and pairs each with a string resource for its label and a color
 * resource for display; callers get back only resource IDs.
 */
package com.velnelor.tangmama.entity.share.blood;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.velnelor.tangmama.R;

/**
 * @desc 血糖状态
 */
public enum BgState {

    NONE(R.string.bg_state_none, R.color.color_CCCCCC),
    LITTLE_LOW(R.string.bg_state_little_low, R.color.color_F18C19),
    LOW(R.string.bg_state_low, R.color.color_00B9CD),
    VERY_LOW(R.string.bg_state_very_low, R.color.color_00B9CD),
    NORMALL(R.string.bg_state_normal, R.color.color_A6C96D),
    LITTLE_HEIGHT(R.string.bg_state_little_height, R.color.color_F18C19),
    HEIGHT(R.string.bg_state_height, R.color.color_E66EA0),
    VERY_HEIGHT(R.string.bg_state_very_height, R.color.color_E66EA0);

    @StringRes
    private final int text;
    /**
     * LOW and VERY_LOW share one color resource, as do HEIGHT and VERY_HEIGHT, so color alone
     * cannot tell which state is shown.
     */
    @ColorRes
    private final int color;

    BgState(@StringRes int text, @ColorRes int color) {
        this.color = color;
        this.text = text;
    }

    public final @ColorRes
    int getColor() {
        return color;
    }

    public final @StringRes
    int getText() {
        return text;
    }
}
