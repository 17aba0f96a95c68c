/*
 * A horizontal day picker that shows three HomeDayData entries across its width and scrolls with
 * the View's own scrollX, so entry i is centred when scrollX equals i times itemWidth. Drags move
 * scrollX directly, while flings, taps and programmatic moves start the Scroller. computeScroll
 * applies each animation frame and calls onMoveEnd when the animation lands. onMoveEnd snaps to
 * the nearest entry, updates position and notifies the listener. In MODE_CENTER, onMoveEnd also
 * rebuilds the list as 31 days around the selected day, so the selection returns to the middle
 * index.
 */
package com.velnelor.tangmama.widget.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.home.HomeDayData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DateUtils2;

public class HorizontalPickerView extends View {

    private static final String TAG = "HorizontalPickerView";
    //可视宽度
    private int width;
    //可视高度
    private int height;
    //平均宽度
    private float itemWidth;
    /**
     * Set to the full view height in onSizeChanged; labels are centred vertically inside it.
     */
    private int itemHeight;
    //最大滚动距离
    private int maxScrollX;
    // 点击的x，y
    public int downX = 0;
    /**
     * Recorded on ACTION_DOWN; a release less than 20 px from here on both axes counts as a tap.
     */
    public int downY = 0;

    /**
     * 工具
     */
    private Paint textPaint;
    private Paint indicatorPaint;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Release speeds above this platform value, in pixels per second, start a fling; slower
     * releases snap in place.
     */
    private int minFlingVelocity;
    private OnPositionListener listener;

    private List<HomeDayData> data;
    /**
     * Index of the selected entry, which after a snap matches scrollX / itemWidth rounded to a
     * whole item.
     */
    private int position;
    public  static final int MODE_FIXED       = 1;
    public  static final int MODE_CENTER      = 2;
    public  static final int MODE_FREE        = 3;
    /**
     * MODE_FIXED appends the month-day to the selected label in onDraw, MODE_CENTER re-centres the
     * list after each snap, and MODE_FREE does neither.
     */
    public int mode = MODE_FIXED;
    /**
     * When set, onDraw fades and shrinks labels by their distance from the screen centre.
     */
    private boolean scaleItems = true;
    //滚动范围
    private long rangeStart;
    private long rangeEnd;
    //滑动临时
    private int lastTouchX = 0;
    /**
     * Absolute movement on each axis summed since ACTION_DOWN; dispatchTouchEvent compares the two
     * totals to decide whether the gesture is horizontal.
     */
    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;

    /**
     * 12sp and 14sp converted to pixels; onDraw interpolates label size between them.
     */
    private int smallTextSize;
    private int largeTextSize;

    public HorizontalPickerView(Context context) {
        this(context, null);
    }

    public HorizontalPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HorizontalPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Claims the gesture on DOWN, then on each MOVE lets the parent intercept again once the total
     * vertical travel is at least the horizontal travel, so a vertical swipe can reach a scrolling
     * parent. Example: moves of (3,1) then (1,5) give totals of 4 and 6, so isScroll is false and
     * the parent may take over.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                this.lastX = x;
                this.lastY = y;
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

    /**
     * The data list is created here, so setData and onDraw can use it before any data arrives.
     */
    public void init(Context context, AttributeSet attrs) {
        scroller = new Scroller(context);
        data = new ArrayList<>();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        smallTextSize = AutoSizeUtils.sp2px(context, 12);
        largeTextSize = AutoSizeUtils.sp2px(context, 14);

        Typeface typeface = ResourcesCompat.getFont(context, R.font.source_medium);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(smallTextSize);
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(getResources().getColor(R.color.color_F56382));
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    public void setModeAndData(@ModeDef int mode, List<HomeDayData> list) {
        this.mode = mode;
        setData(list);
    }

    /**
     * 下一个
     */
    public void moveToNext() {
        // Stops at the last index; otherwise setPosition animates one item width forward.
        if (position == data.size() - 1) {
            return;
        }
        setPosition(position + 1);
    }
    /**
     * 上一个
     */
    public void moveToPrevious() {
        if (position == 0) {
            return;
        }
        setPosition(position - 1);
    }

    @IntDef({MODE_CENTER, MODE_FIXED, MODE_FREE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {
    }


    /**
     * A tap is mapped to one of the three visible slots by x alone. The left slot, inset by 5dp,
     * scrolls back one item; the right slot scrolls forward one item; the middle slot does
     * nothing. Example: width 900 gives itemWidth 300, and with a 15 px margin x = 100 hits the
     * left slot and x = 700 the right. The animation ends in computeScroll, which snaps and
     * notifies.
     */
    private void handleClick(int x, int y) {
        int margin = AutoSizeUtils.dp2px(getContext(),5);
        //点击第一项，向右滚
        if (x <= itemWidth - margin && x >= margin) {
            if (position > 0) {
                smoothScrollBy(-(int) itemWidth);
            }
        }
        //点击第3项，向左滚
        else if (x >= 2 * itemWidth + margin && x <= width - margin) {
            if (position < data.size() - 1) {
                smoothScrollBy((int) itemWidth);
            }
        }
    }

    public void setRange(long start, long end) {
        rangeStart = start;
        rangeEnd = end;
    }

    /**
     * Falls back to the end of the list nearer today when today is absent. setPosition animates a
     * one-step move and jumps for anything longer.
     */
    public void selectToday() {
        int setToday = getTodayDateIndexValue();
        Log.e(TAG,"setToday: " + setToday);
        if(setToday == -1){
            setToday = getTodayInAroundIndex();
        }
        setPosition(setToday);
    }

    /**
     * 滚动到今天；中心模式下今天不在列表内时，以今天为中心重建列表
     */
    public void goToday() {
        // In MODE_CENTER, when today is outside the list, the data is replaced with 31 days
        // centred on today and the view animates to the middle index 15. Before that, position is
        // set to 0 if today is later than the current selection and to the last index otherwise,
        // so the animation runs toward today. The other modes only scroll, either to today's index
        // or to the nearer end.
        int forwardDate = getTodayDateIndexValue();
        Log.e(TAG,"goToday: " + forwardDate);
        if(mode == MODE_CENTER) {
            if(forwardDate >= 0){
                setPositionToScroll(forwardDate);
            }else{
                long today = Calendar.getInstance().getTimeInMillis();
                if (today > getCurrentData().getTimestamp()) {
                    position = 0;
                } else {
                    position = data.size() - 1;
                }
                scrollTo((int) (position * itemWidth), 0);
                setData(buildDayList(today));
                setPositionToScroll((data.size() - 1) / 2);
            }
        }else {
            if (forwardDate >= 0) {
                setPositionToScroll(forwardDate);
            } else {
                forwardDate = getTodayInAroundIndex();
                setPositionToScroll(forwardDate);
            }
        }
    }

    //获取距离今天最近的位置
    public int getTodayInAroundIndex(){
        // Compares today with the first entry only: an earlier today returns 0, otherwise the last
        // index. The list must be non-empty because data.get(0) is read.
        int todayInAroundIndex;
        long todayTimestamp = Calendar.getInstance().getTimeInMillis();
        long forwardTimestamp = data.get(0).getTimestamp();
        if(todayTimestamp < forwardTimestamp){
            todayInAroundIndex = 0;
        }else{
            todayInAroundIndex = data.size() - 1;
        }
        return todayInAroundIndex;
    }


    //返回今天日期的索引值
    //当范围内没有今天 返回-1
    //当data为空数据时 返回-2
    public int getTodayDateIndexValue(){
        // Matches today's formatted year-month-day string against each entry's getDateYmd, so the
        // time of day is ignored and the first match wins.
        int index = -1;
        long today = Calendar.getInstance().getTimeInMillis();
        if(data == null || data.isEmpty()){
            index = -2;
        }else{
            String curTime = DateUtils2.formatYmd(today);
            for (int i = 0; i < data.size(); i++) {
                String time = data.get(i).getDateYmd();
                if (TextUtils.equals(curTime,time)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private void onMoveEnd() {
        // Rounds |scrollX| / itemWidth to the nearest entry; the clamp to 0..size-1 applies to
        // position, while the scroll target uses the rounded value. Example: itemWidth 300 and
        // scrollX 470 give 1.57, rounded to 2, so scrollBy(130) settles at 600. The listener fires
        // only when the index changes.
        int newPosition = Math.round(Math.abs(getScrollX()) / itemWidth);
        if (newPosition != position) {
            if (newPosition > data.size() - 1) {
                position = data.size() - 1;
            } else if (newPosition < 0) {
                position = 0;
            } else {
                position = newPosition;
            }
            notifyPositionChanged();
        }
        scrollBy((int) (newPosition * itemWidth - Math.abs(getScrollX())), 0);

        if (mode == MODE_CENTER) {
            Log.e(TAG, "countMoveEnd getScrollX 111: " + getScrollX());
            reloadAroundPosition();
            Log.e(TAG, "countMoveEnd getScrollX 222: " + getScrollX());
        }

    }

    /**
     * 在中心模式下，当前位置不在中间时以当前日期为中心重新加载数据
     */
    private void reloadAroundPosition() {
        // Rebuilds the list as 31 days centred on the selected date, sets position to the middle
        // index 15, and shifts scrollX by the same number of items so the same date stays put on
        // screen. Example: position 20 and itemWidth 300 give an offset of (15 - 20) * 300 =
        // -1500, so scrollX 6000 becomes 4500. The list is refilled in place, so a list obtained
        // from getData changes too.
        if (position == (data.size() - 1) / 2) {
            return;
        }

        int ePosition = position;
        long oDate = data.get(ePosition).getTimestamp();
        data.clear();
        data.addAll(buildDayList(oDate));
        position = (data.size() - 1) / 2;
        int offSet = (int) ((position - ePosition) * itemWidth);
        scrollTo(getScrollX() + offSet, 0);
    }

    //构建日历列表
    private List<HomeDayData> buildDayList(long oldDate) {
        List<HomeDayData> dayDataList = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(oldDate);
        // Steps back 16 days, then adds one day before each of the 31 entries, so the list runs
        // from 15 days before to 15 days after the given time. The given day sits at index 15, and
        // every entry keeps its time of day.
        cal.add(Calendar.DAY_OF_YEAR, -16);
        for (int i = 1; i <= 31; i++) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
            long timeInMillis = cal.getTimeInMillis();
            HomeDayData homeDayData = new HomeDayData();
            homeDayData.setPregnant(DateUtils2.getPregnantInfo(timeInMillis));
            homeDayData.setTimestamp(timeInMillis);
            dayDataList.add(homeDayData);
        }
        return dayDataList;
    }

    private boolean isSameDay(long date, long time) {
        return Math.abs(date - time) < DateUtils.DAY_IN_MILLIS;
    }

    private void notifyPositionChanged() {
        if (listener != null) {
            listener.onPositionChanged(position);
        }
    }

    private void smoothScrollBy(int dx) {
        // The view does not move until computeScroll runs on the next frame, which invalidate
        // requests.
        scroller.startScroll(getScrollX(), 0, dx, 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Applies the Scroller position on each frame. Once the current x reaches the final x, it
        // stops the Scroller and runs onMoveEnd to snap. This path serves both smoothScrollBy and
        // flings, which are bounded to 0..maxScrollX.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
            if (scroller.getCurrX() == scroller.getFinalX()) {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                onMoveEnd();
            }
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Passes with a zero width or height are skipped and keep the previous dimensions.
        if (w > 0 && h > 0) {
            this.width = w;
            this.height = h;

            Log.e(TAG, "onSizeChanged mWidth: " + width + " mHeight：" + height);

            // Three items fill the width. maxScrollX depends on itemWidth, so it is recomputed
            // here for data set before the first size change.
            itemWidth = width / 3f;
            itemHeight = height;
            if (!data.isEmpty()) {
                maxScrollX = (int) (itemWidth * (data.size() - 1));
            }

            Log.e(TAG, "onSizeChanged mItemWidth: " + itemWidth + " mItemHeight：" + itemHeight);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained lazily and kept across gestures; onDetachedFromWindow recycles
        // it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) velocityTracker.getXVelocity();
                // The fling velocity is negated because dragging right, a positive velocity, must
                // lower scrollX; computeScroll snaps when the fling ends. A slow release snaps at
                // once and is treated as a tap if the finger moved less than 20 px on each axis.
                if (Math.abs(xVelocity) > minFlingVelocity) {
                    scroller.fling(getScrollX(), 0, -xVelocity, 0, 0, maxScrollX, 0, 0);
                    invalidate();
                } else {
                    onMoveEnd();
                    Log.d(TAG, "mDownX = " + downX + "  mDownY = " + downY + "\n"
                            + "x = " + x + "  y = " + y + "\n"
                            + "getScrollX = " + getScrollX());
                    if (Math.abs(downX - x) < 20 && Math.abs(downY - y) < 20) {
                        handleClick(x, downY);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Touching during an animation stops it where it is, so the finger takes over from
                // the current scrollX.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                downX = x;
                downY = y;
                // Returning true on DOWN is what delivers the rest of the gesture to this view.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Example: with maxScrollX 6000, scrollX 5990 and dx 30, the sum is 6020, so
                // scrollX is pinned at 6000.
                int dx = lastTouchX - x;
                // The drag is clamped to [0, maxScrollX]. lastTouchX follows the finger at the
                // bounds too, so reversing moves the list at once.
                if (Math.abs(getScrollX()) + dx > maxScrollX) {
                    scrollTo(maxScrollX, 0);
                    lastTouchX = x;
                    return true;
                } else if (Math.abs(getScrollX()) + dx < 0) {
                    scrollTo(0, 0);
                    lastTouchX = x;
                    return true;
                }
                scrollBy(dx, 0);
                lastTouchX = x;
            }
        }
        return super.onTouchEvent(event);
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
        // The canvas is already translated by scrollX, so the entry at content x = width/2 + i *
        // itemWidth appears centred when scrollX is i * itemWidth. Entries more than one width
        // beyond either screen edge are skipped.
        int xPosition = width / 2;

        for (int i = 0; i < data.size(); i++) {
            //条目中心点坐标
            float center = xPosition + i * itemWidth;
            if (center < Math.abs(getScrollX()) - width || center > Math.abs(getScrollX()) + width * 2) {
                continue;
            }

            String text = data.get(i).getPregnant();
            if (mode == MODE_FIXED && position == i) {
                text += "(" + data.get(i).getDateMd() + ")";
            }

            if (scaleItems) {
                //根据条目距离中心的距离，设置透明度
                int alpha = (int) ((1f - Math.abs(center - xPosition - Math.abs(getScrollX())) / (xPosition * 1.3f)) * 255);
                textPaint.setAlpha(alpha);
                //设置文字缩放
                float scaleFactor = 1 - Math.abs(center - xPosition - Math.abs(getScrollX())) / xPosition;
                float textSize = smallTextSize + (largeTextSize - smallTextSize) * scaleFactor;
                textPaint.setTextSize(textSize);
            }

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Half the font box height minus its bottom is the distance from the vertical centre
            // to the baseline, so adding itemHeight/2 centres the text.
            float baseLine = (fm.bottom - fm.top) / 2f - fm.bottom;
            canvas.drawText(text, center, baseLine + itemHeight / 2f, textPaint);

        }
    }


    public void setOnPositionListener(OnPositionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the view's own list without touching position or scrollX;
     * setDataReset is the variant that returns to the first entry. Before the first layout
     * itemWidth is 0, so onSizeChanged later recomputes maxScrollX.
     */
    public void setData(List<HomeDayData> list) {
        data.clear();
        data.addAll(list);
        if (!data.isEmpty()) {
            //计算最大滚动距离
            maxScrollX = (int) (itemWidth * (data.size() - 1));
            invalidate();
        }
    }

    public void setDataReset(List<HomeDayData> list) {
        position = 0;
        scrollTo(0, 0);
        setData(list);
    }



    /**
     * An index past the end is clamped to the last entry. An empty list or a negative index
     * returns a new HomeDayData instead of throwing.
     */
    public HomeDayData getDayData(int position) {
        position = Math.min(position, data.size() - 1);
        if (position < 0) {
            return new HomeDayData();
        }
        return data.get(position);
    }

    public HomeDayData getCurrentData() {
        // Applies the same clamping as getDayData, but writes the clamped value back into
        // position.
        position = Math.min(position, data.size() - 1);
        if (position < 0) {
            return new HomeDayData();
        }
        return data.get(position);
    }

    public List<HomeDayData> getData() {
        // Returns the live list that setData and MODE_CENTER re-centring clear and refill.
        return data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // A running animation is first stopped and snapped, so the offset is computed from a
        // settled index. Choosing the current index still notifies the listener. A one-step change
        // animates; a longer jump moves scrollX at once and lets onMoveEnd snap and notify.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            onMoveEnd();
        }
        if (this.position == position) {
            notifyPositionChanged();
            return;
        }
        int offSet = (int) ((position - this.position) * itemWidth);
        if (Math.abs(position - this.position) > 1) {
            scrollTo(getScrollX() + offSet, 0);
            onMoveEnd();
        } else {
            smoothScrollBy(offSet);
        }
    }

    /**
     * 只滚动到相应位置
     */
    public void setPositionToScroll(int position) {
        // Unlike setPosition, this animates a move of any distance. It does not notify when the
        // index is already selected; the listener fires from onMoveEnd when the animation lands.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            onMoveEnd();
        }
        if (this.position == position) {
            return;
        }
        int offSet = (int) ((position - this.position) * itemWidth);
        smoothScrollBy(offSet);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * 恢复意义时 对应模式的切换
     */
    public void setPregnantToMode(int type) {
        // Maps 2 to MODE_FIXED, 3 to MODE_FREE and any other value to MODE_CENTER; only the field
        // changes, with no redraw.
        if (type == 2) {
            mode = MODE_FIXED;
        } else if (type == 3) {
            mode = MODE_FREE;
        } else {
            mode = MODE_CENTER;
        }
    }

    /**
     * Receives the new index after a snap changes the selection, and from setPosition when the
     * index is unchanged.
     */
    public interface OnPositionListener {
        void onPositionChanged(int position);
    }

}
