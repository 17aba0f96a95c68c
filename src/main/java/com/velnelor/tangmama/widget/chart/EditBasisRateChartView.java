/*
 * Draws a bar chart of per-slot values over a dashed baseline, with a max-value caption, a strip
 * of coloured labels along the bottom and, optionally, points joined by lines. The constructors
 * read XML attributes and mark every build step dirty. onDraw then runs each dirty step once in a
 * fixed order: text size, labels, scale, dash paint, bars, points, bar layout, point layout. Only
 * after that does it draw. The public setters push new targets into the bars or points, recompute
 * the top of the scale and post redraws. drawBars keeps posting partial redraws until every bar
 * reports it has settled, so the bars move frame by frame.
 */
package com.velnelor.tangmama.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.RequiresApi;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ChartBar;
import unnamed.LabelEntry;
import unnamed.PointEntry;
import com.velnelor.tangmama.R;

public class EditBasisRateChartView extends View {
    /**
     * Each flag is a distinct bit, so several can be held at once in dirtyFlags. A set bit means
     * the matching build or layout step must run on the next onDraw.
     */
    public static final int FLAG_TEXT_SIZE = 0x0001;
    public static final int FLAG_SCALE = 0x0002;
    public static final int FLAG_DASH = 0x00000800;
    public static final int FLAG_LABELS = 0x00001000;
    public static final int FLAG_BARS = 0x00002000;
    public static final int FLAG_POINTS = 0x00004000;
    public static final int FLAG_BAR_LAYOUT = 0x00008000;
    public static final int FLAG_POINT_LAYOUT = 0x00010000;
    private Paint textPaint = new Paint();
    private Paint dashPaint = new Paint();
    private Paint labelPaint = new Paint();
    private Paint linePaint = new Paint();
    private Path axisPath = new Path();
    /**
     * Bars, labels and points stay null until the first draw or a value setter builds them.
     */
    private List<ChartBar> bars;
    private List<LabelEntry> labels;
    private List<PointEntry> points;
    private int textSize;
    private int pointColorsArrayId;
    private int pointRadius;
    private int barCount;
    private int axisColor;
    private int axisTextSize;
    private String unitText;
    private int labelColor;
    private int labelGap;
    private int labelMarginX;
    /**
     * Fraction of bottomY at which the dashed baseline sits. Any value of 1 or more puts it at the
     * very top (y 0).
     */
    private float baseRatio;
    /**
     * Value shown at the baseline and the divisor for scale. It is kept rounded to three decimals.
     */
    private double maxValue = 1;
    /**
     * Pixels per value unit between baseY and bottomY, recomputed by computeLayout.
     */
    private double scale = 1;
    private boolean animateEnabled;
    private int barColorsArrayId;
    private int labelsArrayId;
    private int labelColorsArrayId;
    private int bottomPadding;
    private int axisPadding;
    /**
     * bottomY is the y above the bottom padding and the label strip where bars and points start.
     * baseY is the y of the dashed line that marks maxValue.
     */
    private int bottomY;
    private int baseY;
    private int barGap;
    private boolean showLine = false;
    private int lineWidth;
    private int lineColor;
    /**
     * Dirty flags -- Indicate something is dirty.
     */
    private int dirtyFlags = 0;

    public EditBasisRateChartView(Context context) {
        this(context, null);
    }

    public EditBasisRateChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditBasisRateChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EditBasisRateChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Sets only the given bits. For example, flags 0x0001 with FLAG_SCALE becomes 0x0003.
     */
    private void markDirty(int flag) {
        dirtyFlags = dirtyFlags | flag;
    }

    private boolean isDirty(int flag) {
        return (dirtyFlags & flag) != 0;
    }

    /**
     * Clears only the given bits. For example, 0x0003 with FLAG_SCALE (0x0002) leaves 0x0001.
     */
    private void clearDirty(int flag) {
        dirtyFlags = (~flag) & dirtyFlags;
    }

    /**
     * Reads the styled attributes with defaults, then applies fallbacks and seeds the dirty flags
     * so the first onDraw builds everything.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditBasisRateChartView, defStyle, defStyleRes);

        textSize = a.getDimensionPixelSize(R.styleable.EditBasisRateChartView_ebr_text_size, -1);
        labelsArrayId = a.getResourceId(R.styleable.EditBasisRateChartView_ebr_labels, -1);
        barColorsArrayId = a.getResourceId(R.styleable.EditBasisRateChartView_ebr_bar_colors, -1);
        barCount = a.getInt(R.styleable.EditBasisRateChartView_ebr_bar_count, 24);
        barGap = a.getDimensionPixelSize(R.styleable.EditBasisRateChartView_ebr_bar_gap, 5);
        baseRatio = a.getFloat(R.styleable.EditBasisRateChartView_ebr_base_ratio, 1.0f);
        bottomPadding = a.getDimensionPixelSize(R.styleable.EditBasisRateChartView_ebr_bottom_padding, 0);
        labelColor = a.getColor(R.styleable.EditBasisRateChartView_ebr_label_color, -1);
        labelColorsArrayId = a.getResourceId(R.styleable.EditBasisRateChartView_ebr_label_colors, -1);
        labelGap = a.getDimensionPixelSize(R.styleable.EditBasisRateChartView_ebr_label_gap, 10);
        labelMarginX = a.getDimensionPixelSize(R.styleable.EditBasisRateChartView_ebr_label_margin_x, 10);
        lineColor = a.getColor(R.styleable.EditBasisRateChartView_ebr_line_color, Color.GREEN);
        lineWidth = a.getDimensionPixelSize(R.styleable.EditBasisRateChartView_ebr_line_width, 2);
        maxValue = a.getFloat(R.styleable.EditBasisRateChartView_ebr_max_value, 3.3f);

        animateEnabled = a.getBoolean(R.styleable.EditBasisRateChartView_ebr_animate_enabled, true);
        showLine = a.getBoolean(R.styleable.EditBasisRateChartView_ebr_show_line, false);
        axisPadding = a.getDimensionPixelSize(R.styleable.EditBasisRateChartView_ebr_axis_padding, -1);
        axisColor = a.getColor(R.styleable.EditBasisRateChartView_ebr_axis_color, Color.GRAY);
        axisTextSize = a.getDimensionPixelSize(R.styleable.EditBasisRateChartView_ebr_axis_text_size, 30);
        pointColorsArrayId = a.getResourceId(R.styleable.EditBasisRateChartView_ebr_point_colors, -1);
        pointRadius = a.getDimensionPixelSize(R.styleable.EditBasisRateChartView_ebr_point_radius, 10);
        unitText = a.getString(R.styleable.EditBasisRateChartView_ebr_unit_text);
        a.recycle();

        // A -1 default marks an unset attribute. Unset axis padding falls back to 100 pixels and
        // unset text size to 50.
        if (-1 == axisPadding) {
            axisPadding = 100;
        }

        if (-1 == textSize) {
            textSize = 50;
        }

        // Rounds half up to three decimals. For example, the 3.3f default, which widens to
        // 3.2999999523... as a double, becomes 3.3.
        maxValue = new BigDecimal(maxValue).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Every step except the two point steps starts dirty. Point creation and point layout are
        // marked only when the line is shown.
        dirtyFlags = FLAG_TEXT_SIZE | FLAG_SCALE | FLAG_DASH | FLAG_LABELS | FLAG_BARS | FLAG_BAR_LAYOUT;
        if (showLine) {
            markDirty(FLAG_POINTS);
            markDirty(FLAG_POINT_LAYOUT);
        } else {
            isDirty(FLAG_POINTS);
            isDirty(FLAG_POINT_LAYOUT);
        }

        // Anti-aliased paint for the max-value text drawn beside the baseline.
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(axisColor);
        labelPaint.setTextSize(axisTextSize);
    }

    /**
     * In the editor preview, or with animation off, the bar jumps straight to its target.
     * Otherwise animate gets 0.01 for targets up to 0.1, 0.1 for targets between 0.1 and 1, and
     * 0.2 for targets of 1 or more, so the value passed each frame grows with the target.
     */
    private void adjustBar(ChartBar bar) {
        if (!animateEnabled || isInEditMode()) {
            bar.snapToTarget();
            return;
        }
        double target = bar.getTarget();
        if (target <= 0.1) {
            bar.animate(0.01);
        }
        if (target > 0.1 && target < 1) {
            bar.animate(0.1);
        }
        if (target >= 1) {
            bar.animate(0.2);
        }
    }

    /**
     * With no bars it only posts a full redraw. Otherwise it takes the largest bar target, and
     * also the largest point value while the line is shown, using each type's natural ordering
     * through Collections.max. If that differs from maxValue, it stores it rounded half up to
     * three decimals (2.34567 becomes 2.346) and marks the scale dirty so the next draw rescales.
     */
    private void updateMaxValue() {
        if (null == bars || bars.isEmpty()) {
            postInvalidate();
            return;
        }
        double maxPointValue = 0;
        if (null != points && points.size() > 0 && showLine) {
            maxPointValue = Collections.max(points).getValue();
        }

        double max = Math.max(Collections.max(bars).getTarget(), maxPointValue);
        if (max != maxValue) {
            maxValue = new BigDecimal(max).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
            markDirty(FLAG_SCALE);
        }
        // Redraws only the chart area above the label strip.
        postInvalidate(0, 0, getWidth(), bottomY);
    }

    /**
     * Steps each unsettled bar and draws every bar at the current scale. If animation is on and
     * any bar is still moving, it posts another redraw of the band from baseY to bottomY, so
     * frames continue until all bars settle.
     */
    public void drawBars(Canvas canvas) {
        if (null == bars) {
            return;
        }
        boolean isAllDone = true;
        int size = bars.size();
        for (int i = 0; i < size; i++) {
            ChartBar rt = bars.get(i);
            // Settled bars are drawn as they are, without being stepped.
            if (!rt.isSettled()) {
                adjustBar(rt);
            }
            rt.draw(canvas, scale, textPaint);
            if (!rt.isSettled()) {
                isAllDone = false;
            }
        }
        if (animateEnabled && !isAllDone && !isInEditMode()) {
            postInvalidate(0, baseY, getWidth(), bottomY);
        } else {
            Log.d("EditBasisRateChartView", "Over");
        }
    }

    /**
     * Requires labels to exist; onDraw builds them before calling this.
     */
    public void drawLabels(Canvas canvas) {
        int lastIndex = labels.size();
        for (int i = 0; i < lastIndex; i++) {
            labels.get(i).draw(canvas, textPaint);
        }
    }

    /**
     * Draws the dashed baseline across the full width at baseY, then the max value with three
     * decimals followed by unitText. For example, 3.3 becomes 3.300, drawn labelGap pixels above
     * the line at x labelMarginX.
     */
    public void drawAxis(Canvas canvas) {
        axisPath.moveTo(0, baseY);
        axisPath.lineTo(getWidth(), baseY);
        canvas.drawPath(axisPath, dashPaint);
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        String s = decimalFormat.format(maxValue);
        canvas.drawText(s + unitText, labelMarginX, baseY - labelGap, labelPaint);
    }

    /**
     * Draws every point at the current scale, then joins each point to the next with a segment in
     * lineColor, giving one segment fewer than there are points.
     */
    public void drawPointLines(Canvas canvas) {
        if (null == points) {
            return;
        }
        int size = points.size();
        for (int i = 0; i < size; i++) {
            PointEntry rt = points.get(i);
            rt.draw(canvas, scale, linePaint);
        }

        linePaint.setColor(lineColor);
        int size1 = points.size();
        for (int i = 0; i < size1; i++) {
            try {
                PointEntry rt = points.get(i);
                PointEntry rt1 = points.get(i + 1);
                canvas.drawLine(rt.getX(), rt.getY(), rt1.getX(), rt1.getY(), linePaint);
            } catch (Exception ex) {
                Log.d("EditBasisRateChartView", "drawLine over");
            }
        }
    }

    public boolean getIsShowLine() {
        return showLine;
    }

    /**
     * Derives bottomY and baseY from the view height, then the scale. Example: height 600,
     * axisPadding 100, bottomPadding 0 and baseRatio 0.2 give bottomY 500 and baseY 100. With
     * maxValue 3.3 the scale is 400 / 3.3, about 121.2 pixels per unit. A maxValue of 0 keeps the
     * scale at 1.
     */
    public void computeLayout() {
        bottomY = getHeight() - axisPadding - bottomPadding;
        if (baseRatio >= 1) {
            baseY = 0;
        } else {
            // Adding 0.5 before truncating rounds to the nearest pixel.
            baseY = (int) (bottomY * baseRatio + 0.5f);
        }
        // A max value of -1 switches to raw pixels: maxValue becomes bottomY, so the scale is 1
        // when baseY is 0.
        if (-1 == maxValue) {
            maxValue = bottomY;
        }
        try {
            scale = maxValue == 0 ? 1 : (bottomY - baseY) / maxValue;
        } catch (Exception ex) {
            scale = 1;
        }
        clearDirty(FLAG_SCALE);
    }

    /**
     * Splits the width into barCount equal columns, with barGap between and around them; margin is
     * the column width. Example: width 1080, gap 5 and 24 bars give margin (1080 - 125) / 24,
     * about 39.8, so bar 0 starts at 5 and bar 1 at about 49.8. Needs bottomY and the bars, which
     * onDraw builds first.
     */
    public void layoutBars() {
        if (barCount <= 0) {
            return;
        }
        final int gap = barGap;
        float margin = ((float) getWidth() - gap * (barCount + 1)) / barCount;
        int size = bars.size();
        for (int i = 0; i < size; i++) {
            float left = gap + i * gap + i * margin;
            ChartBar rt = bars.get(i);
            rt.setBounds(bottomY, bottomY, left, left + margin);
        }
        clearDirty(FLAG_BAR_LAYOUT);
    }

    /**
     * Rebuilds the list with barCount bars, cycling through the colours, so with 3 colours bar 3
     * reuses colour 0. Color.parseColor throws on an unparsable string. A non-positive barCount
     * leaves the list empty.
     */
    public void createBars() {
        if (null == bars) {
            bars = new ArrayList<>();
        }
        bars.clear();
        if (barCount <= 0) {
            return;
        }
        String[] colors;
        if (-1 == barColorsArrayId) {
            colors = new String[]{"#ff00ff"};
        } else {
            colors = getResources().getStringArray(barColorsArrayId);
        }

        for (int i = 0; i < barCount; i++) {
            String color = colors[i % colors.length];
            ChartBar bar = new ChartBar();
            bar.setColor(Color.parseColor(color));
            bars.add(bar);
            // The editor preview gets random values in [0, maxValue), truncated to three decimals
            // and set without animation.
            if (this.isInEditMode()) {
                double random = Math.random() * (maxValue - 0.0) + 0.0;
                BigDecimal bigDecimal = new BigDecimal(random);
                random = bigDecimal.setScale(3, BigDecimal.ROUND_DOWN).doubleValue();
                bar.setValueImmediately(random);
            }
        }

        clearDirty(FLAG_BARS);
    }

    /**
     * Builds one label per text in equal lanes across the width, in the strip from height -
     * axisPadding down to the view bottom, with colours cycled as for bars. Lane width uses
     * integer division, so with width 1000 and 3 texts each lane is 333 pixels and the last pixel
     * is left over.
     */
    public void createLabels() {
        if (null == labels) {
            labels = new ArrayList<>();
        }
        labels.clear();
        String[] texts;
        if (-1 == labelsArrayId) {
            texts = new String[]{"[1]", "[2]", "[3]", "[4]"};
        } else {
            texts = getResources().getStringArray(labelsArrayId);
        }

        String[] labelColors;
        if (-1 == labelColorsArrayId) {
            labelColors = new String[]{"#ffff00", "#0000ff"};
        } else {
            labelColors = getResources().getStringArray(labelColorsArrayId);
        }

        int height = getHeight();
        int top = height - this.axisPadding;
        int width = getWidth();
        int laneWidth = width / texts.length;
        for (int i = 0; i < texts.length; i++) {
            int left = i * laneWidth;
            int right = (i + 1) * laneWidth;
            LabelEntry labelEntry = new LabelEntry(height, top, left, right);
            labelEntry.setColor(Color.parseColor(labelColors[i % labelColors.length]));
            labelEntry.setLabelColor(labelColor);
            labelEntry.setText(texts[i]);
            labels.add(labelEntry);
        }
        clearDirty(FLAG_LABELS);
    }

    public void initPaints() {
        // Empty or null unitText becomes an empty string, so drawAxis appends nothing for it.
        if (TextUtils.isEmpty(unitText)) {
            unitText = "";
        }

        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(axisColor);
        dashPaint.setTextSize(axisTextSize);

        // Dash pattern of 10 pixels drawn and 5 skipped, repeated, starting 1 pixel into the
        // pattern.
        DashPathEffect effects = new DashPathEffect(new float[]{10, 5, 10, 5}, 1);
        dashPaint.setPathEffect(effects);
        clearDirty(FLAG_DASH);
    }

    /**
     * Sets the stroke width for the joining segments. bars must already exist and hold at least
     * count entries, since point x positions come from bar centres.
     */
    public void layoutPoints() {
        linePaint.setStrokeWidth(lineWidth);
        if (null != points && points.size() > 0) {
            // Lays out up to barCount points, as many as the point list holds. Each point sits at
            // its bar's center on the bottomY baseline.
            int count = Math.min(barCount, points.size());
            for (int i = 0; i < count; i++) {
                ChartBar bar = bars.get(i);
                float centerX = bar.getCenterX();
                PointEntry point = points.get(i);
                point.setPosition(centerX, bottomY);
            }
        }
        clearDirty(FLAG_POINT_LAYOUT);
    }

    /**
     * Rebuilds barCount points, one per bar, with cycled colours and pointRadius. Values are
     * filled here only in the editor preview; otherwise they come from setPointValues.
     */
    public void createPoints() {
        if (null == points) {
            points = new ArrayList<>();
        }
        points.clear();
        if (barCount <= 0) {
            return;
        }
        String[] colors;
        if (-1 == pointColorsArrayId) {
            colors = new String[]{"#ffffff"};
        } else {
            colors = getResources().getStringArray(pointColorsArrayId);
        }

        for (int i = 0; i < barCount; i++) {
            String color = colors[i % colors.length];

            PointEntry point = new PointEntry();
            point.setRadius(pointRadius);
            point.setColor(Color.parseColor(color));

            if (this.isInEditMode()) {
                double random = Math.random() * (maxValue - 0.0) + 0.0;
                BigDecimal bigDecimal = new BigDecimal(random);
                random = bigDecimal.setScale(3, BigDecimal.ROUND_DOWN).doubleValue();
                point.setValue(random);
            }
            points.add(point);
        }

        clearDirty(FLAG_POINTS);
    }

    /**
     * computeLayout must run before layoutBars and layoutPoints, which read bottomY, and
     * createBars must run before both layouts. Outside the editor, points are never created here;
     * they come only from setPointValues.
     */
    @Override
    public void onDraw(Canvas canvas) {

        if (isDirty(FLAG_TEXT_SIZE)) {
            textPaint.setTextSize(textSize);
            clearDirty(FLAG_TEXT_SIZE);
        }

        if (isDirty(FLAG_LABELS)) {
            createLabels();
        }

        if (isDirty(FLAG_SCALE)) {
            computeLayout();
        }

        if (isDirty(FLAG_DASH)) {
            initPaints();
        }

        if (isDirty(FLAG_BARS)) {
            createBars();
        }

        if (isDirty(FLAG_POINTS) && isInEditMode()) {
            createPoints();
        }

        if (isDirty(FLAG_BAR_LAYOUT)) {
            layoutBars();
        }

        if (isDirty(FLAG_POINT_LAYOUT)) {
            layoutPoints();
        }

        // Labels and axis are drawn first, so bars and lines paint over them.
        drawLabels(canvas);
        drawAxis(canvas);

        drawBars(canvas);

        if (showLine) {
            drawPointLines(canvas);
        }

        Log.d("EditBasisRateChartView", "onDraw()");
    }

    /**
     * Bars must already exist (after the first draw or setBarValues) and barPos must be in range.
     * The new target may raise or lower the top of the scale.
     */
    public void setBarValue(int barPos, double value) {
        ChartBar rt = bars.get(barPos);
        rt.setTarget(value);
        updateMaxValue();
    }

    /**
     * When the count changes, barCount follows the array length and the bars are rebuilt, with
     * both layouts marked so the next draw positions them. An empty array leaves no bars, and
     * updateMaxValue then only posts a redraw.
     */
    public void setBarValues(double[] values) {
        boolean diff = bars == null || bars.size() != values.length;
        if (diff) {
            barCount = values.length;
            createBars();
            markDirty(FLAG_BAR_LAYOUT);
            markDirty(FLAG_POINT_LAYOUT);
        }

        for (int i = 0; i < values.length; i++) {
            ChartBar rt = bars.get(i);
            rt.setTarget(values[i]);
        }
        updateMaxValue();
    }

    /**
     * Recomputes the top of the scale, because point values count toward it only while the line is
     * shown.
     */
    public void setPointShowLine(boolean isShowLine) {
        showLine = isShowLine;
        updateMaxValue();
    }

    /**
     * A null array is ignored. On a size change the points are rebuilt to barCount entries, not to
     * values.length. One value is then read per point, so values must hold at least as many
     * entries as there are points.
     */
    public void setPointValues(double[] values) {
        if (null == values) {
            return;
        }
        boolean diff = points == null || values.length != points.size();
        if (diff) {
            createPoints();
            markDirty(FLAG_POINT_LAYOUT);
        }

        int size = this.points.size();

        for (int i = 0; i < size; i++) {
            PointEntry rt = points.get(i);
            rt.setValue(values[i]);
        }
        updateMaxValue();
    }

}
