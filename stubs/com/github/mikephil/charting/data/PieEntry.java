// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: one slice's value (kept as y).
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(0f, value);
    }

    public PieEntry(float value, String label) {
        super(0f, value, label);
    }

    public float getValue() { return getY(); }
}
