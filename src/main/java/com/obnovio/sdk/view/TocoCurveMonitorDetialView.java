package com.obnovio.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * The live monitoring curve: samples are appended as they come (addPoint, or the session so far
 * with addListPoint); getCurrentPositionX is where the newest one is drawn.
 */
public class TocoCurveMonitorDetialView extends CurveMonitorPlayView {

    public TocoCurveMonitorDetialView(Context context) {
        super(context);
    }

    public TocoCurveMonitorDetialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPoint(int value) {
        points.add(value);
        shownCount = -1;
    }

    public void addListPoint(List<Integer> values) {
        points.clear();
        points.addAll(values);
        shownCount = -1;
        invalidate();
    }

    public float getCurrentPositionX() {
        return convertPositionX(Math.max(0, points.size() - 1));
    }

    @Override
    public void reset() {
        points.clear();
        redHearts.clear();
        shownCount = -1;
        invalidate();
    }
}
