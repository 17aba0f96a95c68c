/*
 * Supplies bar chart data and the bar drawing flags to a renderer.
 */
package unnamed;

public interface BarChartDataProvider extends AxisChartDataProvider {

    BarChartData getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();

    boolean isHighlightFullBarEnabled();
}
