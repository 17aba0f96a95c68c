/*
 * A FrameLayout that forces its size to the widthRatio:heightRatio proportion. In width mode (1)
 * the height is derived from the width; any other mode derives the width from the height. The mode
 * and ratios come from XML attributes and default to a square in width mode.
 */
package com.velnelor.tangmama.widget.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velnelor.tangmama.R;

/**
 * 正方形或者是长方形帧布局
 */
public class RectVariableFrameLayout extends FrameLayout {

    /**
     * Defaults give a 1:1 shape driven by width; they stay in effect when no attributes are
     * passed.
     */
    private int ratioMode = 1;
    private int heightRatio = 1;
    private int widthRatio = 1;

    public static final int MODE_WIDTH = 1;
    public static final int MODE_HEIGHT = 2;

    public RectVariableFrameLayout(Context context) {
        // Constructors chain down to the three-argument one, so attributes are read once.
        this(context, null);
    }

    public RectVariableFrameLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectVariableFrameLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    private void readAttributes(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        if (null != attrs) {
            // Each attribute missing from XML falls back to 1.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RectVariableFrameLayout, defStyleAttr, defStyleRes);
            this.ratioMode = array.getInt(R.styleable.RectVariableFrameLayout_rvfl_ratio_mode, 1);
            this.widthRatio = array.getInt(R.styleable.RectVariableFrameLayout_rvfl_width_ratio, 1);
            this.heightRatio = array.getInt(R.styleable.RectVariableFrameLayout_rvfl_height_ratio, 1);
            array.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //如果是以宽度作为长宽的比例的函数，这个时候就要测量以宽度因子为基准
        if (this.ratioMode == MODE_WIDTH) {
            //宽度为0时先按常规测量，再按比例计算高度
            if (widthSize == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // The division is done first in integers, so the result truncates; for example
                // width 100 at 16:9 gives 100/16 = 6, times 9 is 54 rather than 56.
                int heightV = (getMeasuredWidth() / widthRatio) * heightRatio;
                setMeasuredDimension(getMeasuredWidth(), heightV);
            } else {
                //否则让设置为精确值
                super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((widthSize / widthRatio) * heightRatio, MeasureSpec.EXACTLY));
            }
        } else {
            //如果是以高度作为长宽比的因子
            if (heightSize == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // The same truncating order applies; for example height 100 at 16:9 gives 100/9 =
                // 11, times 16 is 176.
                int widthV = (getMeasuredHeight() / heightRatio) * widthRatio;
                setMeasuredDimension(widthV, getMeasuredHeight());
            } else {
                int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
                // The width is derived from the available height, and both are made exact for the
                // frame's own measuring.
                int widthMeasureSpecNew = MeasureSpec.makeMeasureSpec((heightSize / heightRatio) * widthRatio, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpecNew, heightMeasureSpecNew);
            }
        }
    }
}
