/*
 * Draws a horizontally scrollable timeline for one record type (exercise, diet, glucose-lowering
 * tablets or insulin), placing each record's icon on a dashed line between the two bottom-axis
 * entries whose timestamps bracket it. setData, setModeAndData and appendData load records and
 * axis entries from ChartBottomData.getDayData, build month-day labels, trim the axis and request
 * layout. onMeasure spaces the axis entries at screen width divided by interval and derives the
 * scrollable width, and onDraw rebuilds the point list that tap selection reads. Touch handling
 * drags and flings scrollX between mScreenWidth - mViewWidth and 0, so the content extends to the
 * left of the screen, and it asks the listener for more data once dragged far enough while
 * loadMore is set.
 */
package com.velnelor.tangmama.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.ChartBottomData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.NumberFormatter;
import unnamed.DateUtils2;
import unnamed.DensityUtils;

/**
 * 自定义图表视图 - 直线图
 */
public class ChartStraightLineView extends View {
    public static final String TAG = "ChartStraightLineView";

    /**
     * Kept only in source, it marks fields and parameters that are meant to hold one of the MODE_
     * constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChartMode {
    }

    // YD--运动 YS--饮食 JTY--降糖药 YDS--注射胰岛素
    public static final int MODE_YD = 1;
    public static final int MODE_YS = 2;
    public static final int MODE_JTY = 3;
    public static final int MODE_YDS = 4;

    // 当前的模式,默认运动
    @ChartMode
    public int mode = MODE_YD;

    // 记录图标
    private Bitmap mIconBitmap;
    // 当前选中的 popup 图标
    private Bitmap mSelectedBitmap;
    // 绘制背景的 Paint
    private Paint mBackgroundPaint;
    // 文本 Paint
    private Paint mTextPaint;
    // 虚线 Paint
    private Paint mLinePaint;

    // 选中点的日期
    private Paint mDatePaint;
    // 选中点的数值(带单位)
    private Paint mSelectedValuePaint;
    // 数值 Paint
    private Paint mValuePaint;

    /**
     * Bottom-axis entries; entry 0 is drawn at the right edge and each later entry one mPointGap
     * further left.
     */
    private List<ChartBottomData> mChartData;

    /**
     * Number of axis gaps per screen width; 4 puts an entry every quarter of the width.
     */
    private int interval = 4;

    /**
     * Measured width of the visible area, while mViewWidth is the full width of the scrollable
     * content.
     */
    private int mScreenWidth;
    private int mViewWidth;
    private int mViewHeight;
    private int mMeasuredHeight;
    private int mPointGap;
    /**
     * One-shot permission for the load-next callback; the touch handler clears it after firing, so
     * the caller must set it again after each load.
     */
    private boolean loadMore = false;

    private Context context;
    private final NinePatch backgroundNinjaBitmap;
    // 绘制 x 轴的日期
    private final Map<String, Long> timestampLabels = new HashMap<>();

    // 数据
    private List<AddRecordItemDetail> records;

    /**
     * Icon centres computed in the last onDraw; index i lines up with pointRecordIndices index i,
     * and selectedPointIndex indexes both.
     */
    private List<PointF> points;

    // 每个点对应的记录下标
    private final List<Integer> pointRecordIndices = new ArrayList<>();

    //点击的点标号
    private int selectedPointIndex;

    //跨度几天
    private int dayCount = 1;


    private OnLoadNextListener onLoadNextListener;

    public interface OnLoadNextListener {
        void onLoadNext();
    }

    public void setOnLoadNextListener(OnLoadNextListener listener) {
        onLoadNextListener = listener;
    }

    public ChartStraightLineView(Context context) {
        this(context, null);
    }

    public ChartStraightLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Scroller, ViewConfiguration and the two lists are created before anything reads them, and
     * paints are built before loadModeIcon, which sets colours on mValuePaint and
     * mSelectedValuePaint.
     */
    public ChartStraightLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        records = new ArrayList<>();
        points = new ArrayList<>();
        mScroller = new Scroller(context);
        mViewConfig = ViewConfiguration.get(context);
        // 加载背景
        Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_n);
        // 创建 NinePatch
        backgroundNinjaBitmap = new NinePatch(backgroundBitmap, backgroundBitmap.getNinePatchChunk(), null);

        mSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_text);

        // Initial axis for a span of 1; setData replaces it with a span of 7.
        mChartData = ChartBottomData.getDayData(dayCount);

        // 初始化画笔
        initPaints();
        loadModeIcon();
    }

    /**
     * 加载当前模式对应的图标和颜色
     */
    private void loadModeIcon() {
        // A mode outside the four constants matches no case and keeps the previous icon and
        // colours.
        switch (mode) {
            case MODE_YD:
                mIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_yd);
                mValuePaint.setColor(ContextCompat.getColor(context, R.color.color_FF632C));
                mSelectedValuePaint.setColor(ContextCompat.getColor(context, R.color.color_FF632C));
                break;
            case MODE_YS:
                mIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_ys);
                mValuePaint.setColor(ContextCompat.getColor(context, R.color.color_FFA32C));
                mSelectedValuePaint.setColor(ContextCompat.getColor(context, R.color.color_FFA32C));
                break;
            case MODE_JTY:
                mIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_jty);
                mValuePaint.setColor(ContextCompat.getColor(context, R.color.color_57A2FF));
                mSelectedValuePaint.setColor(ContextCompat.getColor(context, R.color.color_57A2FF));
                break;
            case MODE_YDS:
                mIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_yds);
                mValuePaint.setColor(ContextCompat.getColor(context, R.color.color_2DCBFF));
                mSelectedValuePaint.setColor(ContextCompat.getColor(context, R.color.color_2DCBFF));
                break;
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        Typeface medium = ResourcesCompat.getFont(context, R.font.source_medium);
        Typeface regular = ResourcesCompat.getFont(context, R.font.source_regular);
        //x轴
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DensityUtils.sp2px(12));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        mTextPaint.setTypeface(regular);

        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextSize(DensityUtils.sp2px(12));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTypeface(regular);

        mSelectedValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedValuePaint.setTextSize(DensityUtils.sp2px(16));
        mSelectedValuePaint.setTextAlign(Paint.Align.CENTER);
        mSelectedValuePaint.setTypeface(medium);

        mDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDatePaint.setTextSize(DensityUtils.sp2px(11));
        mDatePaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        mDatePaint.setTextAlign(Paint.Align.CENTER);
        mDatePaint.setTypeface(regular);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.white));
        // Draws 15 px dashes separated by 3 px gaps.
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{15, 3}, 0));
        // Switches the whole view to a software layer, which applies to every draw call in onDraw,
        // not only the dashed line.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(getResources().getColor(R.color.white));
        mBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 过滤数据
     */
    private void filterChartData() {
        // With no records the axis is left untrimmed.
        if (records.isEmpty()) {
            return;
        }

        // Record datelines are in seconds and axis timestamps in milliseconds, so the first
        // record's time is scaled by 1000 before comparing.
        long preTimestamp = records.get(0).getDateline() * 1000L;

        List<ChartBottomData> tempList = new ArrayList<>();
        for (int i = 0; i < mChartData.size(); i++) {
            if (i < mChartData.size() - 1) {
                // An entry is dropped when both it and the next entry are later than the first
                // record; with descending timestamps, e.g. entries 30, 20, 10 and a record at 15,
                // entry 30 is dropped (20 > 15) and entry 20 is kept (10 <= 15).
                if (preTimestamp < mChartData.get(i).getTimestamp() && preTimestamp < mChartData.get(i + 1).getTimestamp()) {
                    continue;
                }
                tempList.add(mChartData.get(i));
            } else {
                // The last entry has no successor to compare with and is always kept.
                tempList.add(mChartData.get(i));
            }
        }

        // When trimming leaves fewer than five entries, the last five untrimmed entries are used
        // instead; subList needs mChartData to hold at least five entries here.
        if (tempList.size() < 5) {
            tempList.clear();
            tempList.addAll(mChartData.subList(mChartData.size() - 5, mChartData.size()));
        }

        mChartData = tempList;
    }

    /**
     * 构建时间戳标签
     */
    private void buildTimestampLabels() {
        timestampLabels.clear();
        for (int i = 0; i < mChartData.size(); i++) {
            // The key is the formatted month, so a later entry in the same month overwrites an
            // earlier one and each month keeps the timestamp of its last entry in list order.
            timestampLabels.put(DateUtils2.formatMonth(mChartData.get(i).getTimestamp()), mChartData.get(i).getTimestamp());
        }

        // If the last entry's month covers fewer than 3 entries, its label is removed; this counts
        // entries of the full axis, because labels are built before filterChartData trims it.
        if (mChartData.size() > 3) {
            String lastDate = DateUtils2.formatMonth(mChartData.get(mChartData.size() - 1).getTimestamp());
            int same = 0;
            for (int i = 0; i < mChartData.size(); i++) {
                if (TextUtils.equals(lastDate, DateUtils2.formatMonth(mChartData.get(i).getTimestamp()))) {
                    same++;
                }
            }
            if (same < 3) {
                timestampLabels.remove(lastDate);
            }
        }
    }

    /**
     * 添加更多数据
     *
     * @param tempList 更多的数据
     */
    public void appendData(List<AddRecordItemDetail> tempList) {
        // Each append widens the axis span by one before rebuilding it, and the larger dayCount
        // also moves the load-more threshold in onTouchEvent further left.
        mChartData = ChartBottomData.getDayData(++dayCount);
        // 追加数据
        records.addAll(tempList);
        // 更新视图
        buildTimestampLabels();
        filterChartData();

        // Layout is requested so onMeasure recomputes mViewWidth for the new number of axis
        // entries; invalidate then redraws and rebuilds the points.
        requestLayout();
        invalidate();
    }

    /**
     * 设置 mode 和 数据
     */
    public void setModeAndData(@ChartMode int mode, List<AddRecordItemDetail> data) {
        this.mode = mode;
        loadModeIcon();
        // 更新数据
        setData(data);
    }

    public void setData(List<AddRecordItemDetail> data) {
        // Resets the span to 7 and replaces all records, so earlier appends are discarded.
        dayCount = 7;
        mChartData = ChartBottomData.getDayData(dayCount);
        records.clear();
        records.addAll(data);

        // 更新视图
        buildTimestampLabels();
        filterChartData();

        requestLayout();

        invalidate();
    }

    /**
     * 获取当前选中记录的数值
     */
    private String getModeToValue() {
        // The selected point index is mapped to the index of the record it was drawn for.
        AddRecordItemDetail recordBean = records.get(pointRecordIndices.get(selectedPointIndex));
        if (mode == MODE_YD) {
            return NumberFormatter.format(recordBean.getSport_time());
        } else if (mode == MODE_YS) {
            return NumberFormatter.format(recordBean.getCarbohydrate());
        } else if (mode == MODE_JTY) {
            return NumberFormatter.format(recordBean.getInsulin_sensitizer_number());
        } else {
            return NumberFormatter.format(recordBean.getBase_insulin());
        }
    }

    /**
     * Same lookup as getModeToValue, adding the unit for the mode; any mode other than the first
     * three is formatted as base insulin with "U".
     */
    private String getModeToValueAndUnit() {
        AddRecordItemDetail recordBean = records.get(pointRecordIndices.get(selectedPointIndex));
        if (mode == MODE_YD) {
            return NumberFormatter.format(recordBean.getSport_time()) + "min";
        } else if (mode == MODE_YS) {
            return NumberFormatter.format(recordBean.getCarbohydrate()) + "g";
        } else if (mode == MODE_JTY) {
            return NumberFormatter.format(recordBean.getInsulin_sensitizer_number()) + "片";
        } else {
            return NumberFormatter.format(recordBean.getBase_insulin()) + "U";
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sums absolute finger travel on each axis over the whole gesture, so the direction
        // decision is made on total movement rather than on one step.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                deltaX = 0;
                deltaY = 0;
                lastX1 = event.getX();
                lastY1 = event.getY();

                // 禁止父容器拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float ex = event.getX();
                float ey = event.getY();
                // Once total horizontal travel exceeds vertical, the parent is kept from
                // intercepting; otherwise it may take over, for example to scroll vertically.
                deltaX += Math.abs(ex - lastX1);
                deltaY += Math.abs(ey - lastY1);
                lastX1 = ex;
                lastY1 = ey;

                // 决定是否允许父容器拦截事件
                if (deltaX > deltaY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            // The parent regains interception when the gesture ends, so this view's request does
            // not carry into later gestures.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 允许父容器拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = MeasureSpec.getMode(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec);
        int dw = MeasureSpec.getSize(widthMeasureSpec);
        int dh = MeasureSpec.getSize(heightMeasureSpec);

        Log.d(TAG, "宽的模式:" + w);
        Log.d(TAG, "高的模式:" + h);
        Log.d(TAG, "宽的尺寸:" + dw);
        Log.d(TAG, "高的尺寸:" + dh);

        mScreenWidth = dw;
        mMeasuredHeight = dh;
        // Height never goes below 220 dp, even when the parent offers less.
        if (mMeasuredHeight < AutoSizeUtils.dp2px(context, 220)) {
            mMeasuredHeight = AutoSizeUtils.dp2px(context, 220);
        }
        // 按 interval 等分屏宽
        mPointGap = mScreenWidth / interval;
        mViewWidth = mScreenWidth;
        mViewHeight = mMeasuredHeight;

        if (mChartData.size() > 0) {
            // Content width is one gap per pair of neighbouring entries; for example a 1080 px
            // width, interval 4 and 8 entries give 270 * 7 = 1890 px, so scrollX can reach 1080 -
            // 1890 = -810.
            mViewWidth = mPointGap * (mChartData.size() - 1);
        }
        Log.e(TAG, "onMeasure: mViewWidth = " + mViewWidth);
        Log.e(TAG, "onMeasure: mViewHeight = " + mViewHeight);
        // The view itself is only one screen wide; the rest of the content is reached through
        // scrollX.
        setMeasuredDimension(mScreenWidth, mMeasuredHeight);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 背景
        int bottomAxisY = mViewHeight - DensityUtils.dp2px(30);

        // The rectangle starts at getScrollX(), so the nine-patch background stays fixed on screen
        // while the content scrolls beneath it.
        Rect desRect = new Rect(getScrollX(), 0, getScrollX() + mScreenWidth, bottomAxisY);
        backgroundNinjaBitmap.draw(canvas, desRect);
        // 绘制 x 轴标签
        drawXAxisLabels(canvas);

        // The dashed line runs from the right edge of the first screen to the left end of the
        // content.
        float startX = mScreenWidth;
        float stopX = mScreenWidth - mViewWidth;
        float lineY = bottomAxisY * 105f / 190f;
        drawDashedLine(canvas, startX, stopX, lineY);
        // Icons start 20 dp in from the right end; with the 40 dp taken off in drawChartLine this
        // leaves the same inset at the left end.
        startX = startX - DensityUtils.dp2px(20);

        if (records.size() > 0) {
            // Both lists are cleared together each frame so their indices stay aligned.
            points.clear();
            pointRecordIndices.clear();
            drawChartLine(canvas, startX, stopX, lineY);
        }

    }

    /**
     * 绘制 X 轴标签
     */
    private void drawXAxisLabels(Canvas canvas) {
        // 文字居中绘制
        Paint.FontMetrics fontMetricsLB = mTextPaint.getFontMetrics();
        float lbTextHeight = fontMetricsLB.bottom - fontMetricsLB.top;
        // Adding this offset to a target y makes that y the vertical centre of the text rather
        // than its baseline.
        float lbTextOffsetY = lbTextHeight / 2 - fontMetricsLB.bottom;
        // Centres labels in the 30 dp strip below bottomAxisY, 15 dp above the bottom edge.
        float labelY = mViewHeight - DensityUtils.dp2px(15) + lbTextOffsetY;

        for (int i = 0; i < mChartData.size(); i++) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // The first label sits at the right edge and is right-aligned so it ends there; the
            // last, at the left end of the content, is left-aligned so it starts there.
            if (i == 0) {
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
            }

            if (i == mChartData.size() - 1) {
                mTextPaint.setTextAlign(Paint.Align.LEFT);
            }

            String label = mChartData.get(i).getTitle();

            // Entries whose timestamp was kept in timestampLabels show month and day in place of
            // their title.
            if (timestampLabels.containsValue(mChartData.get(i).getTimestamp())) {
                label = DateUtils2.formatMonthDay(mChartData.get(i).getTimestamp());
            }

            canvas.drawText(label, mScreenWidth - mPointGap * i, labelY, mTextPaint);
        }
    }

    private void drawDashedLine(Canvas canvas, float startX, float stopX, float lineY) {
        canvas.drawLine(startX, lineY, stopX, lineY, mLinePaint);
    }

    private void drawChartLine(Canvas canvas, float startX, float stopX, float lineY) {
        int paddingText = DensityUtils.dp2px(3);
        int halfImage = DensityUtils.dp2px(7.5f);
        DensityUtils.dp2px(10);
        int halfSelectedImage = DensityUtils.dp2px(18);
        int dateY = DensityUtils.dp2px(22);

        int padding = DensityUtils.dp2px(40);
        // Integer division spreads the content width less the 40 dp inset over the gaps between
        // entries.
        int _width = (mViewWidth - padding) / (mChartData.size() - 1);
        for (int i = 0; i < mChartData.size() - 1; i++) {
            long leftTimestamp = mChartData.get(i).getTimestamp();
            long rightTimestamp = mChartData.get(i + 1).getTimestamp();
            for (int j = 0; j < records.size(); j++) {
                long timestamp = records.get(j).getDateline() * 1000L;
                // Keeps only records with rightTimestamp < timestamp <= leftTimestamp; these
                // bounds are satisfiable only when entry i is later than entry i + 1.
                if (timestamp <= rightTimestamp) {
                    continue;
                }
                if (timestamp > leftTimestamp) {
                    continue;
                }
                // Interpolates inside gap i; with leftTimestamp 1000, rightTimestamp 0 and a
                // record at 250, the fraction is 750 / 1000 = 0.75, so x = startX - _width * i -
                // 0.75 * _width.
                float x = startX - _width * i - _width * ((float) (leftTimestamp - timestamp) / (leftTimestamp - rightTimestamp));
                points.add(new PointF(x, lineY));
                // Records the record index so the selected point can later be traced back to its
                // record.
                pointRecordIndices.add(j);

                Rect srcRect = new Rect(0, 0, mIconBitmap.getWidth(), mIconBitmap.getHeight());
                Rect destRect = new Rect((int) x - halfImage, (int) lineY - halfImage, (int) x + halfImage, (int) lineY + halfImage);

                canvas.drawBitmap(mIconBitmap, srcRect, destRect, null);
            }
        }

        // selectedPointIndex defaults to 0, so the first drawn point is highlighted as soon as any
        // point exists.
        if (selectedPointIndex != -1 && selectedPointIndex < points.size()) {
            PointF pointF = points.get(selectedPointIndex);
            String modeToValue = getModeToValue();
            String modeToValueWithUnit = getModeToValueAndUnit();
            String datetime = DateUtils2.formatDateTime(records.get(pointRecordIndices.get(selectedPointIndex)).getDateline() * 1000L);
            float valueWidth = mSelectedValuePaint.measureText(modeToValueWithUnit);
            float dateWidth = mDatePaint.measureText(datetime);
            float totalWidth = valueWidth + dateWidth;

            // Value-with-unit and date are laid out as one block centred on the visible screen
            // (getScrollX() plus half the width), pushed 3 dp apart, at 22 dp from the top.
            canvas.drawText(modeToValueWithUnit, getScrollX() + mScreenWidth / 2F - totalWidth / 2F + valueWidth / 2F - paddingText, dateY, mSelectedValuePaint);
            canvas.drawText(datetime, getScrollX() + mScreenWidth / 2F - totalWidth / 2F + valueWidth + dateWidth / 2F + paddingText, dateY, mDatePaint);

            Rect srcRect = new Rect(0, 0, mSelectedBitmap.getWidth(), mSelectedBitmap.getHeight());
            // The popup bitmap is 36 dp wide, centred on the point, and spans from 27.5 dp to 8.5
            // dp above the line.
            Rect destRect = new Rect((int) pointF.x - halfSelectedImage, (int) lineY - DensityUtils.dp2px(27.5f), (int) pointF.x + halfSelectedImage, (int) lineY - DensityUtils.dp2px(8.5f));
            canvas.drawBitmap(mSelectedBitmap, srcRect, destRect, null);

            Paint.FontMetrics fontMetricsValue = mValuePaint.getFontMetrics();
            float vTextHeight = fontMetricsValue.bottom - fontMetricsValue.top;
            float vTextOffsetY = vTextHeight / 2 - fontMetricsValue.bottom;
            // Places the vertical centre of the unitless value 20.5 dp above the line.
            float vY = lineY - DensityUtils.dp2px(20.5f) + vTextOffsetY;
            canvas.drawText(modeToValue, pointF.x, vY, mValuePaint);
        }
    }

    private int lastX = 0;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private ViewConfiguration mViewConfig;
    /**
     * Per-gesture travel totals used only by dispatchTouchEvent; lastX1 and lastY1 hold its
     * previous position.
     */
    private float deltaX;
    private float deltaY;
    private float lastX1;
    private float lastY1;

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Called while drawing; each step scrolls to the fling's current position and invalidates
        // again until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            //使用位移动画移动该视图
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Gesture start in view coordinates, compared at ACTION_UP to tell a tap from a drag.
     */
    public int downX = 0, downY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created lazily and freed in onDetachedFromWindow, so it is recreated on
        // the next touch after a detach.
        if (mVelocityTracker == null) {
            /* 获得VelocityTrack类实例引用 */
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling so the finger takes over from the current
                // scroll position.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                lastX = x;
                downX = x;
                downY = y;
                // Consuming ACTION_DOWN is what makes the view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right gives a negative dx, lowering scrollX and revealing
                // older content further left.
                int dx = lastX - x;
                // Drags past either end pin scrollX to the bound and return before the load-more
                // check.
                if ((getScrollX() + dx) < (mScreenWidth - mViewWidth)) {
                    scrollTo((mScreenWidth - mViewWidth), 0);
                    lastX = x;
                    return true;
                } else if ((getScrollX() + dx) > 0) {
                    scrollTo(0, 0);
                    lastX = x;
                    return true;
                }
                scrollBy(dx, 0);
                lastX = x;
                // Fires when scrolled past -(width / 4 + width * (dayCount - 2)) while the finger
                // is right of where it went down; with 1080 px and dayCount 7 that is -(270 +
                // 5400) = -5670.
                if (getScrollX() != 0 && getScrollX() <= -(mScreenWidth / 4 + mScreenWidth * (dayCount - 2)) && x > downX) {
                    if (onLoadNextListener != null && loadMore) {
                        onLoadNextListener.onLoadNext();
                        loadMore = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second; it is negated for the fling because scrollX moves
                // opposite to the finger.
                mVelocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) mVelocityTracker.getXVelocity();
                if (Math.abs(xVelocity) > mViewConfig.getScaledMinimumFlingVelocity()) {
                    // The fling uses the same bounds as dragging, mScreenWidth - mViewWidth to 0,
                    // with no vertical range.
                    mScroller.fling(getScrollX(), 0, -xVelocity, 0, mScreenWidth - mViewWidth, 0, 0, 0);
                    invalidate();
                }
                Log.d(TAG, "mDownX = " + downX + "  mDownY = " + downY + "\n" +
                        "x = " + x + "  y = " + y + "\n" +
                        "getScrollX = " + getScrollX());
                // A gesture that moved under 20 px on both axes counts as a tap; adding
                // getScrollX() turns the x into content coordinates, and y needs no change because
                // the view never scrolls vertically.
                if (Math.abs(downX - x) < 20 && Math.abs(downY - y) < 20)
                    selectPointAt(getScrollX() + x, downY);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 选中点击的 point
     */
    private void selectPointAt(int eventX, int eventY) {
        // 点击范围（像素）
        int clickRange = DensityUtils.dp2px(20);
        // Old index is kept to redraw only when the selection actually changes.
        int old = selectedPointIndex;
        for (int i = 0; i < points.size(); i++) {
            float _x = points.get(i).x;
            float _y = points.get(i).y;

            // The hit box is a square of 20 dp either side of the icon centre.
            if (eventX <= _x + clickRange && eventX >= _x - clickRange) {
                if (eventY <= _y + clickRange && eventY >= _y - clickRange) {
                    // The loop does not stop at a match, so where hit boxes overlap the last
                    // matching point wins; a tap that hits nothing leaves the selection unchanged.
                    selectedPointIndex = i;
                }
            }
        }

        if (old != selectedPointIndex) {
            invalidate();
        }
    }

    /**
     * Read only in onMeasure, so a new value takes effect at the next layout pass.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Arms the next load-more callback; the touch handler disarms it after calling the listener
     * once.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isLoadMore() {
        return loadMore;
    }
}
