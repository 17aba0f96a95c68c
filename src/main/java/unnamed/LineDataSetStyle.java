/*
 * Mutable style holder for one line data set: label, colour, line width, axis side, size value and
 * optional dash effect. Unset float fields start as NaN.
 */
package unnamed;

import android.graphics.DashPathEffect;

public class LineDataSetStyle {

	public LineDataSetStyle()
	{

	}
	public LineDataSetStyle(String label, ChartAxis.AxisDependency axisDependency, float lineWidth, float circleSize, DashPathEffect dashPathEffect, int color)
	{
		this.label =label;
		this.axisDependency = axisDependency;
		this.lineWidth = lineWidth;
		// The circleSize argument is stored in textSize.
		this.textSize = circleSize;
		this.dashPathEffect = dashPathEffect;
		this.color = color;
	}
	public String label;


	public int color = 1122867;


	public float lineWidth = Float.NaN;

	public ChartAxis.AxisDependency axisDependency = ChartAxis.AxisDependency.DEFAULT;


	public float textSize= Float.NaN;

	public DashPathEffect dashPathEffect = null;

}
