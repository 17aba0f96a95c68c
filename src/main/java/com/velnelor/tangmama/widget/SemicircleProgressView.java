/*
 * Draws a ring gauge: a translucent 260-degree track that starts at 140 degrees, with the gap at
 * the bottom, and a second arc over it that grows from the same start. setProgress turns a value
 * into a target sweep and calls startAnimations. Two animators then move animatedAngle and
 * progressValue, and each step calls postInvalidate, so onDraw paints the track first and the
 * progress arc on top. The arc size does not depend on the view size. onSizeChanged only centres
 * both bounding rectangles in the view, and it must run before the first onDraw because that is
 * where the rectangles are created.
 */
package com.velnelor.tangmama.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.velnelor.tangmama.R;

public class SemicircleProgressView extends View {
    /**
     * Android arc angles are degrees clockwise from 3 o'clock, so the arc runs from 140 to 400
     * (40) degrees and leaves a 100-degree gap centred on 90, the bottom.
     */
    private static final float startAngle = 140f;
    private static final float sweepAngle = 260f;
    private static final int defaultOffset = 20;
    private int diameter;
    private int arcSize;
    private int radius;
    private Paint trackPaint;
    private Paint progressPaint;
    private float progress = 40;
    private RectF trackBounds;
    private RectF progressBounds;
    private float[] position;
    private float[] tangent;
    private Matrix matrix;
    private float animatedAngle = 0;
    private int strokeWidth;
    private Paint fillPaint;
    private int trackColor;
    private int progressColor;
    private int progressValue = 0;
    private String label = "";
    /**
     * Starts at the full sweep, but nothing moves animatedAngle until startAnimations runs.
     */
    private float targetAngle = sweepAngle;
    private int viewWidth;
    private int viewHeight;
    private Context context;
    private int minimumSize;
    private ValueAnimator angleAnimator;
    private ValueAnimator textAnimator;

    public SemicircleProgressView(Context context) {
        this(context, null);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initFromAttributes(attrs);

    }

    private void drawTrack(Canvas canvas) {
        canvas.drawArc(trackBounds, startAngle, sweepAngle, false, trackPaint);
    }

    /**
     * The path is rebuilt every frame from animatedAngle, so the drawn length always follows the
     * running animator. getPosTan writes the arc's end point and direction into position and
     * tangent.
     */
    private void drawProgress(Canvas canvas) {
        Path trackPath = new Path();
        trackPath.addArc(progressBounds, startAngle, animatedAngle);
        PathMeasure measure = new PathMeasure(trackPath, false);
        measure.getPosTan(measure.getLength() * 1.0f, position, tangent);
        matrix.reset();
        canvas.drawPath(trackPath, progressPaint);
    }

    /**
     * Reads the arc diameter (default 100dp), stroke width (default 3dp) and both colours, then
     * builds the paints and buffers that drawing reuses. The TypedArray is recycled as soon as its
     * values are copied out.
     */
    private void initFromAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SemicircleProgressView);
        arcSize = typedArray.getDimensionPixelSize(R.styleable.SemicircleProgressView_spv_arc_size, dpToPx(100));
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.SemicircleProgressView_spv_stroke_width, dpToPx(3));
        trackColor = typedArray.getColor(R.styleable.SemicircleProgressView_spv_track_color, getResources().getColor(android.R.color.darker_gray));
        progressColor = typedArray.getColor(R.styleable.SemicircleProgressView_spv_progress_color, getResources().getColor(android.R.color.holo_orange_dark));
        typedArray.recycle();

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // setAlpha comes after setColor, so it replaces any alpha in the track colour with 90 of
        // 255.
        trackPaint.setAlpha(90);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        position = new float[2];
        tangent = new float[2];
        matrix = new Matrix();
    }

    /**
     * EXACTLY returns the parent's size, AT_MOST caps the content size at it, and UNSPECIFIED
     * returns the content size unchanged.
     */
    private int measureDimension(int measureSpec, int contentSize) {
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                return specSize;
            case MeasureSpec.AT_MOST:
                return Math.min(specSize, contentSize);
            default:
                return contentSize;
        }
    }

    public int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 2.75 is 8.25,
        // which becomes 8.75 and then 8.
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Negative values are dropped without any change. Otherwise the sweep is proportional: 30 of
     * 60 gives 30/60*260 = 130 degrees, with the label "30.0/60.0".
     */
    public void setProgress(float progress, float maxProgress) {
        if (progress >= 0) {
            this.progress = progress;
            label = "" + progress + "/" + maxProgress;
            this.targetAngle = (progress / maxProgress) * sweepAngle;
        } else {
            return;
        }
        startAnimations();
    }

    public int spToPx(float sp) {
        return (int) ((sp * getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Both running animators are cancelled first so two of them never write the same field. Each
     * new one starts from the current value, so a retarget in the middle continues from where the
     * arc is now. Both animations last 3000 ms. The angle eases in and out, while the number moves
     * linearly to progress truncated to int, so 37.8 ends at 37.
     */
    public void startAnimations() {
        if (angleAnimator != null) angleAnimator.cancel();
        if (textAnimator != null) textAnimator.cancel();
        ValueAnimator progressAngleAnimator = ValueAnimator.ofFloat(animatedAngle, targetAngle);
        angleAnimator = progressAngleAnimator;
        progressAngleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAngleAnimator.setDuration(3000);
        progressAngleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedAngle = (Float) animation.getAnimatedValue();
                // postInvalidate, unlike invalidate, may be called from any thread.
                postInvalidate();
            }
        });
        progressAngleAnimator.start();
        ValueAnimator progressTextAnimator = ValueAnimator.ofInt(progressValue, (int) progress);
        textAnimator = progressTextAnimator;
        progressTextAnimator.setDuration(3000);
        progressTextAnimator.setInterpolator(new LinearInterpolator());
        progressTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressValue = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        progressTextAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawProgress(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content size comes only from the suggested minimum (minWidth, minHeight or
        // background), so wrap_content measures to that and not to the arc.
        int mMinWidth = getSuggestedMinimumWidth();
        int mMinHeight = getSuggestedMinimumHeight();
        setMeasuredDimension(measureDimension(widthMeasureSpec, mMinWidth), measureDimension(heightMeasureSpec, mMinHeight));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Integer division: a view of 400x300 with arcSize 200 gives radius 100 and bounds (100,
        // 50, 300, 250). The arc is not scaled to fit a smaller view.
        diameter = arcSize;
        radius = diameter / 2;
        trackBounds = new RectF(viewWidth / 2 - radius, viewHeight / 2 - radius, viewWidth / 2 + radius, viewHeight / 2 + radius);
        progressBounds = new RectF(viewWidth / 2 - radius, viewHeight / 2 - radius, viewWidth / 2 + radius, viewHeight / 2 + radius);
    }
}
