/*
 * Draws a dark square hole at a random horizontal spot and a light square block at blockX over the
 * image. The caller moves the block with moveBlock and asks getVerifyResult whether its left edge
 * is within 6dp of the hole's. Both squares are a quarter of the view height and vertically
 * centred. refresh picks a new hole and returns the block to x = 0.
 */
package com.velnelor.tangmama.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * 滑块验证图：图上随机位置挖一个缺口，滑块随手指水平移动，停在缺口处（误差在几个像素内）即验证通过
 */
public class SlidingBlockVerifyImageView extends AppCompatImageView {
    private static final float TOLERANCE_DP = 6f;
    private final Random random = new Random(SystemClock.uptimeMillis());
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float targetRatio;
    private float blockX;

    public SlidingBlockVerifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setColor(Color.argb(160, 0, 0, 0));
        blockPaint.setColor(Color.argb(220, 255, 255, 255));
        refresh();
    }

    /**
     * Computed from the current height on every call, e.g. 200px high gives 50px squares; before
     * layout it is 0.
     */
    private float blockSize() {
        return getHeight() / 4f;
    }

    private float targetX() {
        // The hole's left edge runs from s + 0.2·(w − 2s) up to just under w − s, so the square
        // stays inside the view. For example, w = 500, h = 200 and ratio 0.5 give s = 50 and 50 +
        // 0.5·400 = 250.
        return blockSize() + targetRatio * (getWidth() - 2 * blockSize());
    }

    /**
     * 换一个缺口位置，滑块回到起点
     */
    public void refresh() {
        // nextFloat is in [0, 1), so the ratio lands in [0.2, 1.0). This keeps the hole out of the
        // first fifth of the track.
        targetRatio = 0.2f + random.nextFloat() * 0.8f;
        blockX = 0;
        invalidate();
    }

    /**
     * x is the block's left edge in view pixels. It is stored as given, with no clamping.
     */
    public void moveBlock(float x) {
        blockX = x;
        invalidate();
    }

    public boolean getVerifyResult() {
        // Compares left edges against 6dp in pixels. At density 3 the block must be within 18px of
        // the hole.
        return Math.abs(blockX - targetX()) <= TOLERANCE_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = blockSize();
        float top = (getHeight() - size) / 2f;
        float target = targetX();
        canvas.drawRect(target, top, target + size, top + size, holePaint);
        canvas.drawRect(blockX, top, blockX + size, top + size, blockPaint);
    }
}
