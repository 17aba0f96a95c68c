// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: an axis' range, labels and grid.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected float mAxisMinimum = Float.NaN, mAxisMaximum = Float.NaN;
    protected int mLabelCount = 6;
    protected boolean mForceLabels, mDrawGridLines = true, mGridDashed;
    protected ValueFormatter mValueFormatter = new ValueFormatter();

    public void setAxisMinimum(float min) { mAxisMinimum = min; }
    public float getAxisMinimum() { return mAxisMinimum; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; }
    public float getAxisMaximum() { return mAxisMaximum; }
    /**
     * MPAndroidChart also caps the count at 25; here only the floor of 2 holds.
     */
    public void setLabelCount(int count, boolean force) { mLabelCount = Math.max(2, count); mForceLabels = force; }
    public int getLabelCount() { return mLabelCount; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    /**
     * The lengths and phase are ignored, unlike MPAndroidChart.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { mGridDashed = true; }
    public boolean isGridDashedLineEnabled() { return mGridDashed; }
    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter == null ? new ValueFormatter() : formatter; }
    public ValueFormatter getValueFormatter() { return mValueFormatter; }
}
