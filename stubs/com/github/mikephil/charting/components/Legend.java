// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the chart's legend (drawn under the chart when enabled).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
