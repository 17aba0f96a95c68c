/*
 * Draws five fixed sample points as small circles and a smooth curve through them made of cubic
 * Bézier segments. The constructor fills points first and then derives controlPoints from them, so
 * initPoints has to run before buildControlPoints. onDraw draws the points, then appends one
 * cubicTo per pair of neighboring points, using three consecutive entries of controlPoints for
 * each.
 */
package com.velnelor.tangmama.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class CustomView extends View {
    public List<PointF> points = new ArrayList<>();
    public Path curvePath = new Path();
    public Paint linePaint;
    /**
     * Fraction of the horizontal distance to a neighboring point at which each control point is
     * placed; 0 would put the controls on the points themselves.
     */
    public float tension = 0.4f;
    private static final String TAG = "CurveLine";
    /**
     * Holds, in order: the first point and its outgoing control; then, for each inner point, its
     * incoming control, the point and its outgoing control; and finally the last point's incoming
     * control and the last point. Five points give 13 entries.
     */
    private  final ArrayList<PointF> controlPoints = new ArrayList<>();


    public CustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        initPoints();
        buildControlPoints();
    }

    private void buildControlPoints() {
        // Needs at least two points, because the first iteration reads the point at index 1.
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                controlPoints.add(points.get(i));
                PointF cp = new PointF();
                // End points get a horizontal tangent because the control keeps the point's y; for
                // (500,400) followed by (400,300) the control is (460,400).
                cp.x = points.get(i).x + (points.get(i + 1).x - points.get(i).x) * tension;
                cp.y = points.get(i).y;
                controlPoints.add(cp);
            } else {
                if (i == points.size() - 1) {
                    PointF cp = new PointF();
                    cp.x = points.get(i).x - (points.get(i).x - points.get(i - 1).x) * tension;
                    cp.y = points.get(i).y;
                    controlPoints.add(cp);
                    controlPoints.add(points.get(i));
                } else {
                    //曲线前进方向线的斜率（因为是连续的）
                    float k = (points.get(i+1).y - points.get(i-1).y) / (points.get(i+1).x - points.get(i-1).x);
                    //计算曲线前进方向线的截距
                    float b = points.get(i).y - k * points.get(i).x;
                    Log.d(TAG, "CurveLine: k" + k + ",b" + b);
                    //在某点curr[i]之前
                    PointF cp1 = new PointF();
                    // Both controls lie on the line through the point parallel to the line joining
                    // its two neighbors, so the curve's direction is continuous there. For
                    // (400,300) between (500,400) and (300,400), k is 0 and the controls are
                    // (440,300) and (360,300).
                    cp1.x = points.get(i).x - (points.get(i).x - points.get(i - 1).x) * tension;
                    cp1.y = cp1.x * k + b;
                    controlPoints.add(cp1);
                    //某点curr[i]
                    controlPoints.add(points.get(i));
                    //在某点curr[i]之后
                    PointF cp2 = new PointF();
                    cp2.x = points.get(i).x + (points.get(i + 1).x - points.get(i).x) * tension;
                    cp2.y = cp2.x * k + b;
                    controlPoints.add(cp2);
                }
            }
        }
    }

    /**
     * Fixed pixel positions running right to left, with y alternating between 400 and 300; they do
     * not depend on the view's size.
     */
    private void initPoints() {
        PointF pointf = new PointF();
        pointf.set(500, 400);
        points.add(pointf);

        pointf = new PointF();
        pointf.set(400, 300);
        points.add(pointf);

        pointf = new PointF();
        pointf.set(300, 400);
        points.add(pointf);

        pointf = new PointF();
        pointf.set(200, 300);
        points.add(pointf);

        pointf = new PointF();
        pointf.set(100, 400);
        points.add(pointf);


    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        curvePath.moveTo(points.get(0).x, points.get(0).y);

        //画点
        for (int i = 0; i < points.size(); i++) {
            canvas.drawCircle(points.get(i).x, points.get(i).y, 4, linePaint);
        }

        //画连接轨迹线
        for (int i = 1; i < controlPoints.size() - 2; i = i + 3) {
            curvePath.cubicTo(controlPoints.get(i).x, controlPoints.get(i).y, controlPoints.get(i + 1).x, controlPoints.get(i + 1).y,
                    controlPoints.get(i + 2).x, controlPoints.get(i + 2).y);
        }
        canvas.drawPath(curvePath, linePaint);
    }
}
