/*
 * A three-across day picker that keeps its own float offset rather than scrolling the View. Entry
 * i is centred at width/2 + offset + i * itemWidth, with offset ranging from maxOffset, which is
 * negative, up to 0. Finger moves and Scroller frames both set moveDelta and call applyMoveOffset,
 * which clamps offset and redraws. onMoveEnd then rounds offset to a whole item, updates position
 * and notifies the listener on a change. Each entry is drawn as a filled rectangle under its
 * label, and the selected label also shows its month-day.
 */
package com.velnelor.tangmama.widget.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.home.HomeDayData;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HorizontalPickerView1 extends View {

    private static final String TAG = "HorizontalPickerView";
    //当前选中位置
    private int position;
    //可视宽度
    private int width;
    //可视高度
    private int height;
    //条目列表
    private List<HomeDayData> data;
    //最大偏移
    private int maxOffset;
    // 点击的x，y
    public int downX = 0;
    /**
     * Recorded on DOWN; a release less than 20 px from here on both axes is handled as a tap.
     */
    public int downY = 0;

    /**
     * 工具
     */
    private Paint textPaint;
    private Paint linePaint;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private OnPositionListener listener;
    private boolean scaleItems = true;


    //滑动临时
    private float offset;
    /**
     * The previous touch x or Scroller x. onMoveEnd resets it to 0, the x at which startFling's
     * fling begins.
     */
    private int lastX;
    /**
     * Pixels to subtract from offset in the next applyMoveOffset; the value is positive when the
     * finger moves left.
     */
    private int moveDelta;
    private int smallTextSize;
    private int largeTextSize;
    private float totalDx;
    private float totalDy;

    private float itemWidth;
    private int itemHeight;
    private float lastTouchX;
    private float lastTouchY;

    public HorizontalPickerView1(Context context) {
        this(context, null);
    }

    public HorizontalPickerView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HorizontalPickerView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Uses the same direction test as the other picker: the parent may intercept again once
     * vertical travel since DOWN is at least the horizontal travel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                totalDx += Math.abs(x - lastTouchX);
                totalDy += Math.abs(y - lastTouchY);
                this.lastTouchX = x;
                this.lastTouchY = y;
                boolean isScroll = totalDx > totalDy;
                getParent().requestDisallowInterceptTouchEvent(isScroll);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void init(Context context, AttributeSet attrs) {
        scroller = new Scroller(context);
        data = new ArrayList<>();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        // 10sp and 15sp converted to pixels, the range that onDraw interpolates label size across.
        smallTextSize = AutoSizeUtils.sp2px(context, 10);
        largeTextSize = AutoSizeUtils.sp2px(context, 15);
        Log.e(TAG, "onDraw sp_12: " + smallTextSize);
        Log.e(TAG, "onDraw sp_13: " + largeTextSize);

        Typeface typeface = ResourcesCompat.getFont(context, R.font.source_medium);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(smallTextSize);
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.color_F56382));
        linePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The step happens at once: position and offset change here and the listener is notified. The
     * right slot starts at width - itemWidth + margin, for example 615 px for width 900 with a 15
     * px margin.
     */
    private void handleClick(int x, int y) {
        int margin = AutoSizeUtils.dp2px(getContext(),5);
        //点击第一项，向右滚
        if (x <= itemWidth - margin && x >= margin) {
            if (position > 0) {
                float oldOffset = offset;
                position--;
                offset = -position * itemWidth;
                scroller.setFinalX((int) (offset - oldOffset));
                notifyPositionChanged();
            }
        } else if (x >= width - itemWidth + margin && x <= width - margin) {// 点击第3项，向左滚
            if (position < data.size() - 1) {
                //移动到position + 1
                float oldOffset = offset;
                position++;
                offset = -position * itemWidth;
                scroller.setFinalX((int) (oldOffset - offset));
                notifyPositionChanged();
            }
        }
    }

    private void applyMoveOffset() {
        // Reaching either bound clamps offset, clears moveDelta and force-finishes the Scroller,
        // so a fling stops at the edge. Example: maxOffset -6000, offset -5990 and moveDelta 30
        // give -6020, which is clamped to -6000.
        offset -= moveDelta;
        if (offset <= maxOffset) {
            offset = maxOffset;
            moveDelta = 0;
            scroller.forceFinished(true);
        } else if (offset >= 0) {
            offset = 0;
            moveDelta = 0;
            scroller.forceFinished(true);
        }

        postInvalidate();
    }

    private void onMoveEnd() {
        //计算最终位移
        offset -= moveDelta;
        if (offset <= maxOffset) {
            offset = maxOffset;
        } else if (offset >= 0) {
            offset = 0;
        }

        lastX = 0;
        moveDelta = 0;
        int oPosition = position;

        //对齐到最近的位置
        position = Math.round(Math.abs(offset) / itemWidth);
        offset = -position * itemWidth;
        Log.e(TAG, "countMoveEnd position: " + position);

        if (oPosition != position) {
            notifyPositionChanged();
        }
        postInvalidate();
    }

    private void startFling() {
        velocityTracker.computeCurrentVelocity(1000);
        float xVelocity = velocityTracker.getXVelocity();
        if (Math.abs(xVelocity) > minFlingVelocity) {
            // The fling runs a virtual x from 0 with the raw velocity and is bounded to a quarter
            // of the range each way; maxOffset -6000 gives bounds of -1500..1500. computeScroll
            // turns each frame's change in x into moveDelta.
            int min = maxOffset / 4;
            int max = Math.abs(min);
            scroller.fling(0, 0, (int) (xVelocity), 0, min, max, 0, 0);
        }
    }

    private void notifyPositionChanged() {
        if (listener != null) {
            listener.onPositionChanged(position);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            Log.e(TAG, "computeScroll: " + scroller.getFinalX());
            // The frame on which the current x reaches the final x goes straight to onMoveEnd to
            // snap.
            if (scroller.getCurrX() == scroller.getFinalX()) {//滑动结束
                onMoveEnd();
            } else {
                int x = scroller.getCurrX();
                // Each frame's change since the last frame becomes moveDelta. Hitting either bound
                // in applyMoveOffset stops the scroller; the view then settles in onMoveEnd.
                moveDelta = lastX - x;
                applyMoveOffset();
                lastX = x;
                if (scroller.isFinished()) {
                    onMoveEnd();
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            this.width = w;
            this.height = h;

            Log.e(TAG, "onSizeChanged mWidth: " + width + " mHeight：" + height);

            itemWidth = width / 3f;
            itemHeight = height;
            if (!data.isEmpty()) {
                // Equals minus the width of all entries after the first; width 900 and 31 entries
                // give itemWidth 300 and maxOffset -9000.
                maxOffset = -(int) (itemWidth * (data.size() - 1));
            }

            Log.e(TAG, "onSizeChanged mItemWidth: " + itemWidth + " mItemHeight：" + itemHeight);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onMoveEnd must run before startFling because it resets lastX to 0, the fling's
                // starting x, so the first fling frame measures its delta from the same origin.
                onMoveEnd();
                startFling();
                Log.d(TAG, "mDownX = " + downX + "  mDownY = " + downY + "\n" + "x = " + x + "  y = " + y + "\n" + "getScrollX = " + getScrollX());
                if (Math.abs(downX - x) < 20 && Math.abs(downY - y) < 20) {
                    handleClick(x, y);
                }
                return false;
            case MotionEvent.ACTION_DOWN: {
                // Stops any fling at once and clears moveDelta, so no stale shift is applied once
                // the finger takes over.
                scroller.forceFinished(true);
                lastX = x;
                moveDelta = 0;
                downX = x;
                downY = y;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                moveDelta = lastX - x;
                applyMoveOffset();
                break;
            }
        }
        // Reached only by actions that did not return above, MOVE among them, so lastX tracks the
        // finger for the next delta.
        lastX = x;
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int xPosition = width / 2;

        for (int i = 0; i < data.size(); i++) {
            //条目中心点坐标
            float center = xPosition + offset + i * itemWidth;
            if (center < -width || center > 2 * width) {
                continue;
            }
            int margin = AutoSizeUtils.dp2px(getContext(),5);

            // The rectangle spans the item width less the margin on each side and the full height.
            RectF rect = new RectF(center - itemWidth / 2 + margin, 0, center + itemWidth / 2 - margin, itemHeight);
            canvas.drawRect(rect, linePaint);

            String text = data.get(i).getPregnant();
            if (position == i) {
                text += "(" + data.get(i).getDateMd() + ")";
            }
            if (scaleItems) {
                //根据条目距离中心的距离，设置透明度
                int alpha = (int) ((1f - Math.abs(center - xPosition) / (xPosition * 1.3f)) * 255);
                textPaint.setAlpha(alpha);
                //设置文字缩放
                float scaleFactor = 1 - Math.abs(center - xPosition) / xPosition;
                float textSize = smallTextSize + (largeTextSize - smallTextSize) * scaleFactor;
                textPaint.setTextSize(textSize);
            }

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseLine = (fm.bottom - fm.top) / 2f - fm.bottom;
            canvas.drawText(text, center, baseLine + itemHeight / 2f, textPaint);
        }
    }

    public void setOnPositionListener(OnPositionListener listener) {
        this.listener = listener;
    }

    /**
     * Recomputes maxOffset, places offset at the current position and shows the view; an empty
     * list leaves all three unchanged.
     */
    public void setData(List<HomeDayData> list) {
        data.clear();
        data.addAll(list);
        if (!data.isEmpty()) {
            maxOffset = -(int) (itemWidth * (data.size() - 1));
            offset = -position * itemWidth;//当前位置对应的偏移
            Log.e(TAG, "onSizeChanged mMaxOffset: " + maxOffset + " mOffset：" + offset);
            invalidate();
            setVisibility(View.VISIBLE);
        }

    }

    public List<HomeDayData> getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // Stores the index without moving offset or notifying anyone; setData applies it to
        // offset.
        this.position = position;

    }

    public interface OnPositionListener {
        void onPositionChanged(int position);
    }

}
