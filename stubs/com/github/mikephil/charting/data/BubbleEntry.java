// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: a point of a bubble chart, with its size.
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    private float size;

    public BubbleEntry(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }

    public float getSize() { return size; }
}
