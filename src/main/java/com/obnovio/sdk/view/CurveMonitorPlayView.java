/*
 * Draws a monitoring curve as a wide view inside a scroller. Its width comes from the x span in
 * seconds, at 2 dp per second and two samples per second. y maps values between yMin and yMax from
 * bottom to top. onDraw paints the shaded safe band, a grid every 60 s and every 10 units, the two
 * limit lines, then line segments between neighbouring samples and the movement marks. shownCount
 * decides how much is drawn: -1 draws every point, otherwise only the first shownCount, which
 * replay moves forward with add2Position or draw2Position.
 */
package com.obnovio.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A monitoring curve (FHR or TOCO), one sample per 500 ms along x (xMin..xMax seconds), on a grid
 * with the safe band (safeMin..safeMax) shaded; values outside it are drawn red, movement marks as
 * red dots on top. For replay, setFhrs gives the whole record and add2Position/draw2Position show
 * it up to a sample.
 */
public class CurveMonitorPlayView extends View {
    protected static final float SAMPLES_PER_SECOND = 2f;
    /**
     * One value per 500 ms sample; 0 means no reading and leaves a gap in the line.
     */
    protected final List<Integer> points = new ArrayList<>();
    /**
     * Sample indices that get a movement mark.
     */
    protected final List<Integer> redHearts = new ArrayList<>();
    /**
     * -1 draws all points; 0 or more draws only that many from the start.
     */
    protected int shownCount = -1;
    /**
     * Defaults: 0..1200 s (20 minutes) across, 0..220 up, limit lines at 0 and 210, safe band
     * 110..160.
     */
    private int xMin, xMax = 1200, yMin, yMax = 220, limitMin, limitMax = 210, safeMin = 110, safeMax = 160;
    private int normalColor = Color.rgb(0x2D, 0xB3, 0x6B);
    /**
     * Integer.MAX_VALUE means jumps never break the line.
     */
    private int breakGap = Integer.MAX_VALUE;
    private boolean drawRedPoints = true;
    /**
     * Two dp per second. Example: at density 3 this is 6 px per second, so 1200 s is 7200 px wide
     * plus padding.
     */
    private final float pxPerSecond;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CurveMonitorPlayView(Context context) {
        this(context, null);
    }

    public CurveMonitorPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pxPerSecond = 2 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Asks for a new layout because the measured width depends on the x span.
     */
    public void setxMin(int xMin) { this.xMin = xMin; requestLayout(); }

    public void setxMax(int xMax) { this.xMax = xMax; requestLayout(); }

    /**
     * These y-axis and band setters do not redraw; the new values show at the next draw.
     */
    public void setyMin(int yMin) { this.yMin = yMin; }

    public void setyMax(int yMax) { this.yMax = yMax; }

    public void setLimitMin(int limitMin) { this.limitMin = limitMin; }

    public void setLimitMax(int limitMax) { this.limitMax = limitMax; }

    public void setSafeMin(int safeMin) { this.safeMin = safeMin; }

    public void setSafeMax(int safeMax) { this.safeMax = safeMax; }

    /** The colour of the whole curve, in range or not (TOCO has no safe band). */
    public void setDefaltNonormalColor(int color) { this.normalColor = color; this.safeMin = Integer.MIN_VALUE; this.safeMax = Integer.MAX_VALUE; }

    /** A jump larger than this between two samples breaks the line. */
    public void setHuaxianJianDuan(int gap) { this.breakGap = gap; }

    public void setIsdrawRedPoints(boolean draw) { this.drawRedPoints = draw; }

    public void setFhrs(List<Integer> values) {
        points.clear();
        points.addAll(values);
        // Starts replay with nothing shown until add2Position or draw2Position moves forward.
        shownCount = 0;
        invalidate();
    }

    /** Movement flags per sample (1 = a movement): each flagged sample gets a mark. */
    public void addRedHearts(List<Integer> flags) {
        redHearts.clear();
        for (int i = 0; flags != null && i < flags.size(); i++) {
            if (flags.get(i) != null && flags.get(i) == 1) {
                redHearts.add(i);
            }
        }
        invalidate();
    }

    public void addRedHeart(int position) {
        // Does not redraw; the mark appears at the next draw.
        redHearts.add(position);
    }

    /** Shows the record up to this sample. */
    public void add2Position(int index) {
        // Example: index 9 shows 10 samples; an index past the end shows them all.
        shownCount = Math.min(index + 1, points.size());
    }

    public void draw2Position(int index) {
        add2Position(index);
        // postInvalidate lets this run from a thread other than the UI thread.
        postInvalidate();
    }

    public void reset() {
        // With no points, -1 keeps live mode, where everything appended is drawn.
        shownCount = points.isEmpty() ? -1 : 0;
        invalidate();
    }

    public float convertPositionX(int index) {
        // Example: at 4 px per second, sample 120 (60 s) sits 240 px right of the left padding.
        return getPaddingLeft() + index / SAMPLES_PER_SECOND * pxPerSecond;
    }

    /** The time (s) a horizontal distance in pixels stands for. */
    public float reconvertXDiff(float offsetX) {
        // The inverse of the x scale: 240 px at 4 px per second is 60 s.
        return offsetX / pxPerSecond;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from the layout, and width from the x span, so the scroller can hold the
        // whole record.
        int width = (int) (getPaddingLeft() + getPaddingRight() + (xMax - xMin) * pxPerSecond);
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float y(int value) {
        int top = getPaddingTop();
        int height = getHeight() - top - getPaddingBottom();
        // Values outside yMin..yMax are pinned to the nearest edge instead of leaving the view.
        int clamped = Math.max(yMin, Math.min(yMax, value));
        // yMax maps to the top and yMin to the bottom. Example: 440 px of height for 0..220 puts
        // 110 at top + 220. The max(1, …) keeps an empty range from dividing by zero.
        return top + height * (yMax - clamped) / (float) Math.max(1, yMax - yMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Skipped after setDefaltNonormalColor, which widens the band to the full int range.
        if (safeMin != Integer.MIN_VALUE) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(40, 0x2D, 0xB3, 0x6B));
            canvas.drawRect(left, y(safeMax), right, y(safeMin), paint);
        }
        paint.setStrokeWidth(1);
        paint.setColor(Color.LTGRAY);
        // A vertical grid line every 60 s across the x span.
        for (int s = xMin; s <= xMax; s += 60) {
            float x = left + (s - xMin) * pxPerSecond;
            canvas.drawLine(x, y(yMax), x, y(yMin), paint);
        }
        // A horizontal grid line every 10 units from yMin up.
        for (int v = yMin; v <= yMax; v += 10) {
            canvas.drawLine(left, y(v), right, y(v), paint);
        }
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, y(limitMin), right, y(limitMin), paint);
        canvas.drawLine(left, y(limitMax), right, y(limitMax), paint);
        // In live mode (-1) every point counts; in replay only the first shownCount.
        int count = shownCount < 0 ? points.size() : shownCount;
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        for (int i = 1; i < count; i++) {
            int a = points.get(i - 1);
            int b = points.get(i);
            // No segment touches a 0 sample or spans a jump larger than breakGap. Example: 140 to
            // 0 or 140 to 0 to 150 leaves a gap.
            if (a == 0 || b == 0 || Math.abs(b - a) > breakGap) {
                continue;
            }
            // Each segment's colour depends on its end sample. Example: 150 to 170 with a band of
            // 110..160 is drawn red.
            paint.setColor(b < safeMin || b > safeMax ? Color.RED : normalColor);
            canvas.drawLine(convertPositionX(i - 1), y(a), convertPositionX(i), y(b), paint);
        }
        if (drawRedPoints) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            for (int position : redHearts) {
                // In replay only marks for samples already shown are drawn; in live mode all of
                // them are. Each mark is a 6 px dot 8 px below the top padding.
                if (position < count || shownCount < 0) {
                    canvas.drawCircle(convertPositionX(position), getPaddingTop() + 8, 6, paint);
                }
            }
        }
    }
}
