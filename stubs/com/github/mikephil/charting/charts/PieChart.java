// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: draws its data set's entries as
// slices in the set's colours, with the values (or percentages) on them when the set draws values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private boolean drawEntryLabels = true, usePercentValues;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return usePercentValues; }

    /**
     * Fills whole wedges with no centre hole, whereas MPAndroidChart's PieChart draws a hole by
     * default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) return;
        float total = 0;
        for (PieEntry e : set.getValues()) total += Math.abs(e.getValue());
        if (total == 0) return;
        float size = Math.min(getWidth(), getHeight()), r = size / 2f;
        RectF oval = new RectF(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        float angle = 270;
        mPaint.setTextSize(12 * density);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = 360f * Math.abs(e.getValue()) / total;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            double mid = Math.toRadians(angle + sweep / 2);
            float tx = (float) (oval.centerX() + Math.cos(mid) * r * 0.6), ty = (float) (oval.centerY() + Math.sin(mid) * r * 0.6);
            mPaint.setColor(0xFFFFFFFF);
            if (set.isDrawValuesEnabled()) {
                // Formats the text itself and ignores any ValueFormatter, unlike MPAndroidChart.
                String text = usePercentValues ? String.format("%.1f %%", 100f * e.getValue() / total) : String.valueOf(e.getValue());
                canvas.drawText(text, tx - mPaint.measureText(text) / 2, ty, mPaint);
            }
            if (drawEntryLabels && e.getData() instanceof String) {
                canvas.drawText((String) e.getData(), tx - mPaint.measureText((String) e.getData()) / 2, ty + 14 * density, mPaint);
            }
            angle += sweep;
        }
    }
}
