/*
 * Draws a horizontal BMI gauge with four category labels, one per quarter of the width, and a row
 * of scaleCount ticks coloured in four equal bands split at fixed BMI thresholds. The three inner
 * threshold values are printed under the band boundaries, and a longer indicator tick is placed at
 * the band position of currentScale. onMeasure computes width, scaleUnit and offsetX, which onDraw
 * reads, so drawing depends on a measure pass first. setCurrentScale stores a new BMI and requests
 * both layout and redraw.
 */
package com.velnelor.tangmama.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velnelor.tangmama.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.NumberFormatter;
import unnamed.DensityUtils;

public class BMIScaleView extends View {

    public static final String TAG = "BMIScaleView";

    private Context context;
    private int width;
    private int height;

    /**
     * Pixel width of one tick slot, set in onMeasure as width / scaleCount with integer division.
     */
    public int scaleUnit; // 单位尺寸
    public int barLength; // 刻度条尺寸
    public int indicatorLength;// 高亮显示尺寸
    private String[] labels; // 标签
    /**
     * BMI to mark; zero or below draws no indicator.
     */
    private double currentScale;// 当前刻度
    /**
     * Sixty ticks give 15 per band; the band arithmetic divides by 4 before multiplying, so
     * boundaries sit at ticks 15, 30 and 45.
     */
    private int scaleCount = 60; // 刻度数量
    /**
     * Left margin that centres the ticks, half the pixels left over by the integer division in
     * onMeasure.
     */
    private float offsetX;// 开始x位置

    private Paint textPaint;
    private Paint linePaint;
    private Paint indicatorPaint;

    // BMI 阈值
    private double thresholdUnderweight;
    /**
     * Each threshold starts a band: below 18.5 is band 0, 18.5 to under 25 is band 1, 25 to under
     * 30 is band 2, and 30 up is band 3; thresholdObese only sets where band 3's scale ends and is
     * never printed.
     */
    private double thresholdNormal;
    private double thresholdOverweight;
    private double thresholdObese;


    public BMIScaleView(Context context) {
        this(context, null);
    }

    public BMIScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BMIScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initData();
        initPaints();
    }

    private void initData() {
        thresholdUnderweight = 18.5;
        thresholdNormal = 25.0;
        thresholdOverweight = 30.0;
        thresholdObese = 35.0;

        barLength = AutoSizeUtils.dp2px(context, 12f);
        indicatorLength = AutoSizeUtils.dp2px(context, 21f);
        // Label i is drawn over band i, so the order here runs left to right.
        labels = new String[]{context.getString(R.string.weight_manage_12), context.getString(R.string.weight_manage_13), context.getString(R.string.weight_manage_14), context.getString(R.string.weight_manage_15)};
    }

    private void initPaints() {

        Typeface tf = ResourcesCompat.getFont(context, R.font.source_regular);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.sp2px(12f));
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(tf);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(DensityUtils.dp2px(1f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setDither(true);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStrokeWidth(DensityUtils.dp2px(2f));
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // 计算文字在y轴的中心位置，需要增加textTop到baseline的距离，从baseline计算起始位置
        float mTextY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float startY = mTextY + AutoSizeUtils.dp2px(context, 2f);
        int topMargin = AutoSizeUtils.dp2px(context, 6f);

        // 绘制标签
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        // Label i is centred at (i + 0.5) * width / 4; for width 600 the centres are 75, 225, 375
        // and 525.
        float interval = (float) width / 4;
        for (int i = 0; i < labels.length; i++) {
            canvas.drawText(labels[i], (i + 0.5f) * interval, startY + topMargin, textPaint);
        }

        // 绘制刻度
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_666666));

        // The indicator spans from top to top + indicatorLength, 20dp to 41dp, so it reaches past
        // both ends of the 25dp to 37dp tick bars.
        int top = AutoSizeUtils.dp2px(context, 20f); // 刻度排线高度
        int top_grade = AutoSizeUtils.dp2px(context, 25f);// 普通刻度条高度
        int top_grade_text = AutoSizeUtils.dp2px(context, 50f);// 刻度值高度
        for (int i = 0; i < scaleCount; i++) {
            if (i >= scaleCount / 4 * 3) {
                linePaint.setColor(ContextCompat.getColor(context, R.color.color_FA4F27));
            } else if (i >= scaleCount / 4 * 2) {
                linePaint.setColor(ContextCompat.getColor(context, R.color.color_FFB43E));
            } else if (i >= scaleCount / 4) {
                linePaint.setColor(ContextCompat.getColor(context, R.color.color_A6C96D));
            } else {
                linePaint.setColor(ContextCompat.getColor(context, R.color.color_00B9CD));
            }
            // Centre of tick i; for width 1000, scaleUnit is 16 and offsetX 20, so tick 0 sits at
            // 28 and tick 59 at 972.
            float x = offsetX + scaleUnit * (i + 0.5f);
            canvas.drawLine(x, top_grade, x, top_grade + barLength, linePaint);
            // Threshold values are printed under the first tick of bands 1, 2 and 3.
            if (i == scaleCount / 4) { // 第一个刻度
                String text = NumberFormatter.formatValue(String.valueOf(thresholdUnderweight));
                canvas.drawText(text, x, startY + top_grade_text, textPaint);
            }

            if (i == scaleCount / 4 * 2) { // 第二个刻度
                String text = NumberFormatter.formatValue(String.valueOf(thresholdNormal));
                canvas.drawText(text, x, startY + top_grade_text, textPaint);
            }

            if (i == scaleCount / 4 * 3) { // 第三个刻度
                String text = NumberFormatter.formatValue(String.valueOf(thresholdOverweight));
                canvas.drawText(text, x, startY + top_grade_text, textPaint);
            }
        }

        // 绘制指示刻度条
        if (currentScale > 0) {
            // Tick index for the indicator: within a band, the BMI's fraction of the band width is
            // scaled to 15 ticks, passed through NumberFormatter.round and cast to int, then added
            // to the band's first tick; BMI 22, for instance, is 3.5 / 6.5 of band 1, about 8.1
            // ticks, so it lands near tick 23.
            int end;
            // 根据 BMI 值计算绘制的刻度
            if (currentScale > thresholdObese) {
                // Any BMI above thresholdObese pins the indicator to the last tick.
                end = scaleCount - 1;
            } else if (currentScale >= thresholdOverweight) {
                end = (scaleCount / 4 * 3) + (int) NumberFormatter.round(((currentScale - thresholdOverweight) / (thresholdObese - thresholdOverweight)) * scaleCount / 4, 1);
            } else if (currentScale >= thresholdNormal) {
                end = (scaleCount / 4 * 2) + (int)  NumberFormatter.round((((currentScale - thresholdNormal) / (thresholdOverweight - thresholdNormal))) * scaleCount / 4, 1);
            } else if (currentScale >= thresholdUnderweight) {
                end = (scaleCount / 4) + (int)  NumberFormatter.round((((currentScale - thresholdUnderweight) / (thresholdNormal - thresholdUnderweight))) * scaleCount / 4, 1);
            } else {
                // Below 18.5 the ratio to thresholdUnderweight is rounded before scaling, unlike
                // the other bands, where the scaled tick count is rounded.
                end = (int) (NumberFormatter.round(currentScale / thresholdUnderweight, 1) * scaleCount / 4);
            }
            // If rounding carried end onto the first tick of the next band while the BMI is still
            // below that band's threshold, step back one tick so the indicator stays inside its
            // band; BMI 29.99, for example, is about 14.98 ticks into band 2 and can reach 45,
            // which becomes 44.
            if (end == (scaleCount/4 * 3) && currentScale < thresholdOverweight) {
                end = end - 1;
            }
            if (end == (scaleCount/4 * 2) && currentScale < thresholdNormal) {
                end = end - 1;
            }
            if (end == (scaleCount/4) && currentScale < thresholdUnderweight) {
                end = end - 1;
            }

            // Uses the same band boundaries as the tick colours, so the indicator matches the tick
            // it stands on.
            if (end >= scaleCount / 4 * 3) {
                indicatorPaint.setColor(ContextCompat.getColor(context, R.color.color_FA4F27));
            } else if (end >= scaleCount / 4 * 2) {
                indicatorPaint.setColor(ContextCompat.getColor(context, R.color.color_FFB43E));
            } else if (end >= scaleCount / 4) {
                indicatorPaint.setColor(ContextCompat.getColor(context, R.color.color_A6C96D));
            } else {
                indicatorPaint.setColor(ContextCompat.getColor(context, R.color.color_00B9CD));
            }

            // Uses end + 0.5, so the indicator sits at the centre of tick end as the ticks are
            // laid out above.
            float x = offsetX + scaleUnit * (end + 0.5f);
            canvas.drawLine(x, top, x, top + indicatorLength, indicatorPaint);
        }
    }

    /**
     * requestLayout reruns onMeasure and invalidate schedules onDraw with the new value.
     */
    public void setCurrentScale(double scale) {
        this.currentScale = scale;
        requestLayout();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "宽的模式:" + widthModel);
        Log.d(TAG, "高的模式:" + heightModel);
        Log.d(TAG, "宽的尺寸:" + widthSize);
        Log.d(TAG, "高的尺寸:" + heightSize);

        // Width is the spec size in every mode, so wrap_content takes the full available width;
        // height is at least 64dp.
        int width = widthSize;
        int height = Math.max(heightSize, AutoSizeUtils.dp2px(context, 64f));

        this.width = width;
        this.height = height;

        // For width 1000, 1000 / 60 = 16 leaves 40 pixels over, so offsetX is 20.
        scaleUnit = width / scaleCount;
        offsetX = (float) (width - scaleUnit * scaleCount) / 2;

        setMeasuredDimension(width, height);
    }
}
