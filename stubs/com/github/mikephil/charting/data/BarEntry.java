// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: a point of a Bar chart.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
