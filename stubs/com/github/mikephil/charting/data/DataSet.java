// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: a labelled list of entries and how they are drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks no minimum or maximum values, whereas in MPAndroidChart setValues, addEntry and clear
 * update them.
 */
public abstract class DataSet<T extends Entry> {
    protected List<T> mValues;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true, drawIcons = true, highlightEnabled = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        this.mValues = values == null ? new ArrayList<>() : values;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public List<T> getValues() { return mValues; }
    public void setValues(List<T> values) { mValues = values; }
    public int getEntryCount() { return mValues.size(); }
    public T getEntryForIndex(int index) { return mValues.get(index); }
    public boolean addEntry(T e) { return mValues.add(e); }
    public void clear() { mValues.clear(); }
    public String getLabel() { return label; }
    public void setColor(int color) { colors.clear(); colors.add(color); }
    public void setColors(int... values) { colors.clear(); for (int c : values) colors.add(c); }
    public int getColor() { return colors.get(0); }
    public int getColor(int index) { return colors.get(index % colors.size()); }
    public List<Integer> getColors() { return colors; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
}
