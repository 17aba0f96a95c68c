// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the line series of a LineChart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData() {
    }

    public LineData(LineDataSet... sets) {
        for (LineDataSet set : sets) addDataSet(set);
    }
}
