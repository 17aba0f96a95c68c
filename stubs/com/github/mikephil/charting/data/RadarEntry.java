// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: a point of a Radar chart.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float x, float y) {
        super(x, y);
    }
}
