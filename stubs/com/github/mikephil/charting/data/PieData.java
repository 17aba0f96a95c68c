// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the one data set of a PieChart.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData() {
    }

    public PieData(PieDataSet set) {
        setDataSet(set);
    }

    public void setDataSet(PieDataSet set) {
        mDataSets.clear();
        mDataSets.add(set);
    }

    public PieDataSet getDataSet() {
        return mDataSets.isEmpty() ? null : mDataSets.get(0);
    }
}
