// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: draws its line series against
// the x axis and the left/right y axes, with grid lines, axis labels and filled areas; no touch gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Paints grid lines, axis labels, lines and fills straight onto the canvas, inside fixed margins.
 * Unlike MPAndroidChart, it draws no point circles, value labels, legend or description, and it
 * has no touch handling or animation.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * Stored only: onDraw and the rest of this class never read these flags, so no drag or scale
     * gesture ever happens, whatever they are set to.
     */
    private boolean dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public YAxis getAxis(YAxis.AxisDependency dependency) { return dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setScaleEnabled(boolean enabled) { scaleXEnabled = enabled; scaleYEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    /** The axis' set range, or the data's where none is set. */
    private float[] range(AxisBase axis, YAxis.AxisDependency dependency) {
        // Takes the bare data minimum and maximum, without the ten percent space that the library
        // adds above and below by default on y axes.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                if (dependency != null && set.getAxisDependency() != dependency) continue;
                for (Entry e : set.getValues()) {
                    float v = dependency == null ? e.getX() : e.getY();
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        if (!Float.isNaN(axis.getAxisMinimum())) min = axis.getAxisMinimum();
        if (!Float.isNaN(axis.getAxisMaximum())) max = axis.getAxisMaximum();
        if (min > max) { min = 0; max = 1; }
        if (min == max) max = min + 1;
        return new float[]{min, max};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = mAxisLeft.isEnabled() ? 36 * density : 8 * density, right = getWidth() - (mAxisRight.isEnabled() ? 36 * density : 8 * density);
        float top = 8 * density, bottom = getHeight() - (mXAxis.isEnabled() ? 20 * density : 8 * density);
        float[] x = range(mXAxis, null);
        mPaint.setStrokeWidth(1);
        mPaint.setTextSize(mXAxis.getTextSize() * density);
        for (int i = 0; i < mXAxis.getLabelCount() && mXAxis.isEnabled(); i++) {
            float value = x[0] + (x[1] - x[0]) * i / (mXAxis.getLabelCount() - 1);
            float px = left + (right - left) * i / (mXAxis.getLabelCount() - 1);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setStyle(Paint.Style.FILL);
            String label = mXAxis.getValueFormatter().getAxisLabel(value, mXAxis);
            canvas.drawText(label, px - mPaint.measureText(label) / 2, getHeight() - 4 * density, mPaint);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(0xFFE0E0E0);
                canvas.drawLine(px, top, px, bottom, mPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            float[] y = range(axis, axis.getAxisDependency());
            boolean isLeft = axis == mAxisLeft;
            mPaint.setTextSize(axis.getTextSize() * density);
            for (int i = 0; i < axis.getLabelCount(); i++) {
                float value = y[0] + (y[1] - y[0]) * i / (axis.getLabelCount() - 1);
                float py = bottom - (bottom - top) * i / (axis.getLabelCount() - 1);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setPathEffect(null);
                mPaint.setColor(axis.getTextColor());
                String label = axis.getValueFormatter().getAxisLabel(value, axis);
                canvas.drawText(label, isLeft ? left - mPaint.measureText(label) - 4 * density : right + 4 * density, py, mPaint);
                if (axis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(0xFFE0E0E0);
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setPathEffect(axis.isGridDashedLineEnabled() ? new DashPathEffect(new float[]{10, 10}, 0) : null);
                    canvas.drawLine(left, py, right, py, mPaint);
                }
            }
            mPaint.setPathEffect(null);
            if (mData == null) continue;
            for (LineDataSet set : mData.getDataSets()) {
                if (set.getAxisDependency() != axis.getAxisDependency() || set.getEntryCount() == 0) continue;
                Path line = new Path();
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float px = left + (right - left) * (e.getX() - x[0]) / (x[1] - x[0]);
                    float py = bottom - (bottom - top) * (e.getY() - y[0]) / (y[1] - y[0]);
                    if (i == 0) line.moveTo(px, py); else line.lineTo(px, py);
                }
                if (set.isDrawFilledEnabled()) {
                    Path fill = new Path(line);
                    fill.lineTo(left + (right - left) * (set.getEntryForIndex(set.getEntryCount() - 1).getX() - x[0]) / (x[1] - x[0]), bottom);
                    fill.lineTo(left + (right - left) * (set.getEntryForIndex(0).getX() - x[0]) / (x[1] - x[0]), bottom);
                    fill.close();
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor((set.getFillColor() & 0xFFFFFF) | (set.getFillAlpha() << 24));
                    canvas.drawPath(fill, mPaint);
                }
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(set.getColor());
                mPaint.setStrokeWidth(Math.max(1, set.getLineWidth() * density));
                canvas.drawPath(line, mPaint);
                mPaint.setStrokeWidth(1);
            }
        }
    }
}
