/*
 * Plots blood-pressure and heart-rate records as three smoothed curves over a horizontally
 * scrollable time axis built from ChartBottomData ticks. setData and appendRecords load records,
 * rebuild the tick-label map, trim the ticks and request layout; onMeasure then derives column and
 * content widths, which bound the scroll range. Each onDraw paints the fixed background, axis
 * bounds and reference lines, then drawCurves refills the three point lists and draws curves,
 * point icons and the selected value. Touches scroll or fling the chart, call onLoadNext when
 * armed, and hit-test taps against the point positions from the latest draw.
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
import android.graphics.Path;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DateUtils2;
import unnamed.DensityUtils;

public class ChartBloodLineView1 extends View {
    public static final String TAG = "ChartBloodLineView";

    /** 当前选中点类型：1 心率 / 2 收缩压 / 3 舒张压 */
    private int selectedType = 3;

    /**
     * Axis ticks ordered from newest at index 0 to oldest; tick i is drawn at x = viewWidth -
     * columnWidth * i, so index 0 sits at the right edge of the unscrolled view and older ticks
     * extend into negative x.
     */
    private List<ChartBottomData> bottomData;
    /**
     * Records to plot; getDateline is in seconds and is multiplied by 1000 wherever it is compared
     * with tick timestamps. Its first element is the one filterBottomData trims the axis by.
     */
    private List<AddRecordItemDetail> records;
    private Context context;
    /**
     * Number of columns one view width is split into; columnWidth is viewWidth / interval and is
     * only computed in onMeasure, so a value set through setInterval shows after the next layout
     * pass.
     */
    private int interval = 1;
    private int viewWidth;
    private int viewHeight;
    /**
     * Height handed to setMeasuredDimension: the measured height, raised to at least 150dp.
     */
    private int measuredHeight;
    /**
     * Total width of the tick axis, columnWidth * (ticks - 1); the leftmost scroll position is
     * viewWidth - contentWidth.
     */
    private int contentWidth;
    private int columnWidth;
    /**
     * One-shot gate for onLoadNext: setLoadMore(true) arms it and onTouchEvent clears it right
     * after firing, so one arming triggers at most one load.
     */
    private boolean loadMore = false;

    /** 上下参考线在图表高度中的比例 */
    private float topRatio;
    private float bottomRatio;

    /** 血压上下限、心率上下限（用于 Y 轴映射） */
    private float systolicMax;
    /**
     * These bounds map both the systolic and the diastolic values in drawCurves.
     */
    private float systolicMin;
    private String pressureUnit;
    /**
     * Heart-rate bounds, mapped onto the same pair of reference lines as the pressure bounds.
     */
    private float heartRateMax;
    private float heartRateMin;
    private String heartRateUnit;

    /** 散点图标（血压点、心率点）与选中气泡 */
    private Bitmap pressurePointBitmap;
    private Bitmap heartRatePointBitmap;
    private Bitmap selectedBubbleBitmap;


    /** 收缩压/舒张压/心率 三条线的散点坐标 */
    private List<PointF> systolicPoints;
    /**
     * All three lists are cleared in onDraw and refilled in drawCurves in the same order, one
     * entry per plotted record, so equal indices in them refer to the same record.
     */
    private List<PointF> diastolicPoints;
    private List<PointF> heartRatePoints;

    /** 当前选中点在 points 列表中的下标 */
    private int selectedIndex;

    /** 背景 9-patch、各 Paint */
    private final NinePatch chartBackground;
    private Paint timePaint;
    private Paint labelPaint;
    private Paint axisValuePaint;
    private Paint curvePaint;
    private Paint dashedLinePaint;
    private Paint pointFillPaint;
    private Paint selectedLabelPaint;
    private Paint selectedValuePaint;
    /** 贝塞尔插值系数 */
    private final float SMOOTH_RATIO = 0.4f;
    /** 滑动相关 */
    private ViewConfiguration viewConfiguration;
    /**
     * Runs the flings started on ACTION_UP; computeScroll reads its position each frame.
     */
    private Scroller scroller;
    /**
     * Obtained lazily on the first touch event and recycled on detach.
     */
    private VelocityTracker velocityTracker;
    /** 数据加载监听 */
    private OnLoadNextListener onLoadNextListener;
    /** 数据展示向前加载了年数 */
    private int yearOffset = 1;
    /** 时间标签 key → 时间戳 */
    private final Map<String, Long> timeLabelMap = new HashMap<>();

    /** 回调接口 */
    public interface OnLoadNextListener {
        void onLoadNext();
    }

    public ChartBloodLineView1(Context context) {
        this(context, null);
    }

    public ChartBloodLineView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartBloodLineView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        records = new ArrayList<>();
        heartRatePoints = new ArrayList<>();
        systolicPoints = new ArrayList<>();
        diastolicPoints = new ArrayList<>();
        scroller = new Scroller(context);
        viewConfiguration = ViewConfiguration.get(context);
        // The resource must be a nine-patch: its chunk is required by the NinePatch that stretches
        // the background over the visible area in onDraw.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_bg_n);
        chartBackground = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
        selectedBubbleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_text);
        // Starts with the tick set for one year, before any records exist.
        bottomData = ChartBottomData.getYearData(yearOffset);
        // initPaints must run before initResources, which sets colours and the shadow on paints
        // created there.
        initPaints();
        initResources();
    }

    /**
     * 把数据点展开为三次贝塞尔控制点列表，供 {@link #drawCurves} 绘制平滑曲线。
     * <p>
     * 首尾点的控制点只做水平偏移；中间点的控制点落在经过该点、
     * 斜率等于前后邻点连线斜率的直线上。
     *
     * @param src 原始数据点列表（至少 2 个）
     * @return 展开后的控制点列表：[首点, 首-出, 中-入, 中点, 中-出, …, 尾-入, 尾点]
     */
    private List<PointF> buildControlPoints(List<PointF> src) {
        // The result has 3n - 2 entries for n points (two for each end point, three for each inner
        // one), so drawCurves reads it as a start point followed by (control, control, point)
        // triplets, one cubic per segment. At least two points are needed, since the first point
        // reads src.get(1). Example with SMOOTH_RATIO 0.4 and points (0,0), (10,10), (20,0): the
        // first out-control is (4,0); the middle slope is 0/20 = 0, giving controls (6,10) and
        // (14,10); the last in-control is (16,0).
        List<PointF> result = new ArrayList<>();
        for (int i = 0; i < src.size(); i++) {
            PointF p = src.get(i);
            if (i == 0) {
                result.add(p); // 首点本身
                // 出控制点：水平向右偏移
                PointF after = src.get(i + 1);
                // Signed differences keep each control pointing toward its neighbour even though
                // drawCurves lists points from right to left.
                float tx = (after.x - p.x) * SMOOTH_RATIO;
                result.add(new PointF(p.x + tx, p.y));
            } else if (i == src.size() - 1) {
                // 入控制点：水平向左偏移
                PointF prev = src.get(i - 1);
                float tx = (p.x - prev.x) * SMOOTH_RATIO;
                result.add(new PointF(p.x - tx, p.y));
                result.add(p); // 尾点本身
            } else {
                PointF prev = src.get(i - 1);
                PointF next = src.get(i + 1);
                float dx = next.x - prev.x;
                float dy = next.y - prev.y;
                // 过当前点、斜率与前后邻点连线相同的直线 y = slope * x + b，
                // 控制点沿这条直线左右偏移
                float slope = dy / dx;
                float b = p.y - slope * p.x; // 直线截距
                // 入控制点：沿直线向左偏移
                float leftX = p.x - (p.x - prev.x) * SMOOTH_RATIO;
                float leftY = slope * leftX + b;
                result.add(new PointF(leftX, leftY));
                result.add(p); // 当前点本身
                // 出控制点：沿直线向右偏移
                float rightX = p.x + (next.x - p.x) * SMOOTH_RATIO;
                float rightY = slope * rightX + b;
                result.add(new PointF(rightX, rightY));
            }
        }
        return result;
    }

    /**
     * 点击命中测试：在检测半径内更新 {@link #selectedType} / {@link #selectedIndex}。
     * 优先级：心率点 → 收缩压点 → 舒张压点（后者会覆盖同半径内的前者）。
     */
    private void selectPointAt(int touchX, int touchY) {
        // 点击命中容差：点中心上下左右各 10dp 之内算选中
        int radius = DensityUtils.dp2px(10f);
        // Coordinates are in content space, since onTouchEvent adds getScrollX, matching the
        // stored point positions. Within one type a later index overwrites an earlier hit, and a
        // tap that hits nothing leaves the previous selection in place.
        int oldType = selectedType;
        int oldIndex = selectedIndex;
        // 逐类型遍历命中测试：同一坐标可能与多个曲线重叠时，以后检测为准（舒张压优先）
        for (int i = 0; i < heartRatePoints.size(); i++) {
            // 点的中心 ± radius，构成矩形命中区
            float px = heartRatePoints.get(i).x;
            float py = heartRatePoints.get(i).y;
            if (touchX <= px + radius && touchX >= px - radius
                    && touchY <= py + radius && touchY >= py - radius) {
                selectedType = 1;         // 心率
                selectedIndex = i;
            }
        }
        for (int i = 0; i < systolicPoints.size(); i++) {
            float px = systolicPoints.get(i).x;
            float py = systolicPoints.get(i).y;
            if (touchX <= px + radius && touchX >= px - radius
                    && touchY <= py + radius && touchY >= py - radius) {
                selectedType = 2;         // 收缩压
                selectedIndex = i;
            }
        }
        for (int i = 0; i < diastolicPoints.size(); i++) {
            float px = diastolicPoints.get(i).x;
            float py = diastolicPoints.get(i).y;
            if (touchX <= px + radius && touchX >= px - radius
                    && touchY <= py + radius && touchY >= py - radius) {
                selectedType = 3;         // 舒张压
                selectedIndex = i;
            }
        }
        // 选中态未改变则不刷新绘制，避免无意义的 invalidate
        if (oldType != selectedType || oldIndex != selectedIndex) {
            invalidate();
        }
    }

    /** 绘制底部时间标签 */
    private void drawTimeLabels(Canvas canvas) {
        DensityUtils.dp2px(44f);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        // Half the font height minus its descent: added to a centre y, it gives the baseline that
        // centres the text vertically on that y.
        float vOffset = (fm.bottom - fm.top) / 2f - fm.bottom;
        // 标签基线：底部边缘向上偏移 15dp
        float labelY = viewHeight - DensityUtils.dp2px(15f) + vOffset;
        // Example with viewWidth 1080 and interval 1: columnWidth is 1080, so tick 0 is drawn at x
        // 1080, tick 1 at 0 and tick 2 at -1080.
        for (int currentLeft = 0; currentLeft < bottomData.size(); currentLeft ++) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            // Tick 0 sits on the right edge and the last tick at the far left end of the content,
            // so they are right- and left-aligned to stay inside it; all other ticks are centred.
            if (currentLeft == 0) {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
            }

            if (currentLeft == bottomData.size() - 1) {
                labelPaint.setTextAlign(Paint.Align.LEFT);
            }
            String title = bottomData.get(currentLeft).getTitle();
            // Ticks whose timestamp is a value in timeLabelMap get the formatted axis label in
            // place of the tick title.
            if (timeLabelMap.containsValue(bottomData.get(currentLeft).getTimestamp())) {
                title = DateUtils2.formatAxisLabel(bottomData.get(currentLeft).getTimestamp());
            }
            canvas.drawText(title,
                    viewWidth -  columnWidth * currentLeft,
                    labelY, labelPaint);
        }
    }

    /** 绘制按时间顺序排列的折线、散点以及选中点的数值气泡 */
    private void drawCurves(Canvas canvas,float chartRight, float chartLeft, float systolicY, float diastolicY) {
        // x positions start from the first position argument, which onDraw passes as viewWidth
        // minus 44dp, and step left one slot per tick interval. The point lists must be empty on
        // entry, since they are only appended to here.
        int ROUND_RADIUS = DensityUtils.dp2px(3f);
        int OFFSET = DensityUtils.dp2px(5f);
        int POINT_RADIUS = DensityUtils.dp2px(7.5f);
        int BUBBLE_HALF_W = DensityUtils.dp2px(33f);
        int BUBBLE_TEXT_Y = DensityUtils.dp2px(22f);
        // Slot width per tick interval: contentWidth less 92dp of side margins, split over ticks -
        // 1 intervals. Example at a density where 92dp is 276 px: contentWidth 4320 with 5 ticks
        // gives (4320 - 276) / 4 = 1011 px.
        float timeSliderWidth = (float) (contentWidth - DensityUtils.dp2px(92f)) / (bottomData.size() - 1);
        // Maps each point index back to its record index, in the same order the three point lists
        // are filled.
        List<Integer> recordIndices = new ArrayList<>();
        for (int last = 0; last < bottomData.size() - 1; last ++) {
            // 落在相邻两个刻度之间的记录，按时间比例插值横坐标
            long bigTime = bottomData.get(last).getTimestamp();
            long smallTime = bottomData.get(last + 1).getTimestamp();
            for (int i = 0; i < records.size(); i++) {
                long recordTime = records.get(i).getDateline() * 1000L;
                // Half-open range: a record exactly on the older tick belongs to the next
                // interval, and records newer than tick 0 or not newer than the last tick are not
                // plotted.
                if (recordTime > smallTime && recordTime <= bigTime) {
                    // ratio is 0 at the newer tick and approaches 1 at the older one; a record
                    // halfway through interval 2 lands at x = start - 2.5 * slot.
                    float ratio = (float) (bigTime - recordTime) / (bigTime - smallTime);
                    float cx = chartRight - last * timeSliderWidth - ratio * timeSliderWidth;
                    float hrY;
                    // Out-of-range values are pinned 5dp outside the reference lines; in range
                    // they map linearly, so a heart rate of 115 with bounds 30..200 gives (115 -
                    // 30) / 170 = 0.5, halfway between the lines.
                    if(records.get(i).getHeart_rate() > heartRateMax){
                        hrY = systolicY - OFFSET;
                    }else if(records.get(i).getHeart_rate() < heartRateMin){
                        hrY = diastolicY + OFFSET;
                    }else {
                        hrY = (float) (diastolicY - (records.get(i).getHeart_rate() - heartRateMin) / (heartRateMax - heartRateMin) * (diastolicY - systolicY));
                    }
                    heartRatePoints.add(new PointF(cx, hrY));

                    float systolicInitY;
                    if(records.get(i).getSystolic_blood_pressure() > systolicMax){
                        systolicInitY = systolicY - OFFSET;
                    }else if(records.get(i).getSystolic_blood_pressure() < systolicMin){
                        systolicInitY = diastolicY + OFFSET;
                    }else {
                          systolicInitY = (float) (diastolicY - (records.get(i).getSystolic_blood_pressure() - systolicMin) / (systolicMax - systolicMin) * (diastolicY - systolicY));
                    }
                    systolicPoints.add(new PointF(cx, systolicInitY));

                    float diastolicInitY;
                    // The diastolic value is mapped with the systolic bounds too, so both pressure
                    // curves share one scale.
                    if(records.get(i).getDiastolic_blood_pressure() > systolicMax){
                        diastolicInitY = systolicY - OFFSET;
                    }else if(records.get(i).getDiastolic_blood_pressure() < systolicMin){
                        diastolicInitY = diastolicY + OFFSET;
                    }else {
                        diastolicInitY = (float) (diastolicY - (records.get(i).getDiastolic_blood_pressure() - systolicMin) / (systolicMax - systolicMin) * (diastolicY - systolicY));
                    }
                    diastolicPoints.add(new PointF(cx, diastolicInitY));
                    recordIndices.add(i);
                }
            }
        }

        if (heartRatePoints.size() > 1) {
            List<PointF> cp = buildControlPoints(heartRatePoints);
            Path path = new Path();
            PointF p0 = cp.get(0);
            path.moveTo(p0.x, p0.y);
            // Starts at index 1 and consumes triplets (control, control, end point); the bound
            // cp.size() - 2 stops after the final triplet, which ends on the last point.
            for (int i = 1; i < cp.size() - 2; i += 3) {
                PointF a = cp.get(i);
                PointF b = cp.get(i + 1);
                PointF c = cp.get(i + 2);
                path.cubicTo(a.x, a.y, b.x, b.y, c.x, c.y);
            }
            canvas.drawPath(path, curvePaint);
        }
        if (systolicPoints.size() > 1) {
            List<PointF> cp = buildControlPoints(systolicPoints);
            Path path = new Path();
            PointF p0 = cp.get(0);
            path.moveTo(p0.x, p0.y);
            for (int i = 1; i < cp.size() - 2; i += 3) {
                PointF a = cp.get(i);
                PointF b = cp.get(i + 1);
                PointF c = cp.get(i + 2);
                path.cubicTo(a.x, a.y, b.x, b.y, c.x, c.y);
            }
            canvas.drawPath(path, curvePaint);
        }
        if (diastolicPoints.size() > 1) {
            List<PointF> cp = buildControlPoints(diastolicPoints);
            Path path = new Path();
            PointF p0 = cp.get(0);
            path.moveTo(p0.x, p0.y);
            for (int i = 1; i < cp.size() - 2; i += 3) {
                PointF a = cp.get(i);
                PointF b = cp.get(i + 1);
                PointF c = cp.get(i + 2);
                path.cubicTo(a.x, a.y, b.x, b.y, c.x, c.y);
            }
            canvas.drawPath(path, curvePaint);
        }
        // Each icon is drawn as a square of 2 × 7.5dp centred on its point; icons are drawn after
        // all curves so they sit on top of them.
        for (int i = 0; i < heartRatePoints.size(); i++) {
            Log.e(TAG, "drawXyPoint: " + heartRatePoints.get(i).x );
            Rect src = new Rect(0, 0, heartRatePointBitmap.getWidth(), heartRatePointBitmap.getHeight());
            Rect dst = new Rect((int) heartRatePoints.get(i).x - POINT_RADIUS,
                    (int) heartRatePoints.get(i).y - POINT_RADIUS,
                    (int) heartRatePoints.get(i).x + POINT_RADIUS,
                    (int) heartRatePoints.get(i).y + POINT_RADIUS);
            canvas.drawBitmap(heartRatePointBitmap, src, dst, null);
        }
        for (int i = 0; i < systolicPoints.size(); i++) {
            Rect src = new Rect(0, 0, pressurePointBitmap.getWidth(), pressurePointBitmap.getHeight());
            Rect dst = new Rect((int) systolicPoints.get(i).x - POINT_RADIUS,
                    (int) systolicPoints.get(i).y - POINT_RADIUS,
                    (int) systolicPoints.get(i).x + POINT_RADIUS,
                    (int) systolicPoints.get(i).y + POINT_RADIUS);
            canvas.drawBitmap(pressurePointBitmap, src, dst, null);
        }
        for (int i = 0; i < diastolicPoints.size(); i++) {
            Rect src = new Rect(0, 0, pressurePointBitmap.getWidth(), pressurePointBitmap.getHeight());
            Rect dst = new Rect((int) diastolicPoints.get(i).x - POINT_RADIUS,
                    (int) diastolicPoints.get(i).y - POINT_RADIUS,
                    (int) diastolicPoints.get(i).x + POINT_RADIUS,
                    (int) diastolicPoints.get(i).y + POINT_RADIUS);
            canvas.drawBitmap(pressurePointBitmap, src, dst, null);
        }

        // 选中点仍在当前点列表中时才绘制数值气泡
        List<PointF> sel;
        if (selectedType == 1) sel = heartRatePoints;
        else if (selectedType == 2) sel = systolicPoints;
        else sel = diastolicPoints;
        // The index check skips the value display when the selected list is shorter than the
        // stored index, as happens after the data changes.
        if (selectedIndex < sel.size()) {
            PointF pt = sel.get(selectedIndex);
            // 主文字：数值 + 单位
            String valueText;
            // recordIndices turns the point index into the record index. BigDecimal
            // stripTrailingZeros with toPlainString drops a zero fraction, so a value of 120.0
            // prints as 120.
            if (selectedType == 1) valueText = new BigDecimal(String.valueOf(records.get(recordIndices.get(selectedIndex)).getHeart_rate())).stripTrailingZeros().toPlainString() + heartRateUnit;
            else if (selectedType == 2) valueText = new BigDecimal(String.valueOf(records.get(recordIndices.get(selectedIndex)).getSystolic_blood_pressure())).stripTrailingZeros().toPlainString() + pressureUnit;
            else valueText = new BigDecimal(String.valueOf(records.get(recordIndices.get(selectedIndex)).getDiastolic_blood_pressure())).stripTrailingZeros().toPlainString() + pressureUnit;
            // 顶部居中并排绘制数值与记录时间，两段文字分字号
            String timeText = DateUtils2.formatRecordTime(records.get(recordIndices.get(selectedIndex)).getDateline() * 1000L);
            float valueW = selectedValuePaint.measureText(valueText);
            float timeW  = timePaint.measureText(timeText);
            float gap = ROUND_RADIUS;
            float totalW = valueW + timeW ;
            // Centred on the visible area via getScrollX, so the header stays at the top middle
            // while the chart scrolls. Both paints are centre-aligned, so each x is the centre of
            // its own text, and gap pushes the two texts apart.
            float centerX = getScrollX() + viewWidth / 2f;
            float textCenterY = BUBBLE_TEXT_Y;
            canvas.drawText(valueText, centerX - totalW / 2f + valueW / 2f - gap, textCenterY, selectedValuePaint);
            canvas.drawText(timeText, getScrollX() + viewWidth / 2f - totalW / 2f + valueW + timeW / 2f + gap, textCenterY, timePaint);
            // 气泡图片绘制在选中点上方
            Rect src = new Rect(0, 0, selectedBubbleBitmap.getWidth(), selectedBubbleBitmap.getHeight());
            // The bubble is 66dp wide, centred on the point horizontally, and spans from 31.5dp to
            // 8.5dp above it; the value inside is centred on 23dp above the point.
            Rect dst = new Rect(
                    (int) pt.x - BUBBLE_HALF_W,
                    (int) pt.y - DensityUtils.dp2px(31.5f),
                    (int) pt.x + BUBBLE_HALF_W,
                    (int) pt.y - DensityUtils.dp2px(8.5f));
            canvas.drawBitmap(selectedBubbleBitmap, src, dst, null);
            // 气泡内显示数值
            Paint.FontMetrics circleFm = selectedLabelPaint.getFontMetrics();
            float circleVOffset = (circleFm.bottom - circleFm.top) / 2f - circleFm.bottom;
            canvas.drawText(valueText, pt.x, pt.y - DensityUtils.dp2px(23f) + circleVOffset, selectedLabelPaint);
        }
    }

    /** 初始化图表相关业务参数/图片资源 */
    private void initResources() {
        // Fixed scales: pressure bounds 10..200 and heart-rate bounds 30..200, printed by onDraw
        // at the ends of the reference lines.
        topRatio = 0.256f;
        bottomRatio = 0.86f;
        systolicMax = 200;
        systolicMin = 10;
        pressureUnit = "mmHg";
        heartRateMax = 200;
        heartRateMin = 30;
        heartRateUnit = "次/分";
        pressurePointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_xy_high);
        heartRatePointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_record_item_xl);
        curvePaint.setColor(getResources().getColor(R.color.color_FFDFEA));
        // The shadow is drawn through the software layer set in initPaints.
        curvePaint.setShadowLayer(5f, -4f, 14f, ContextCompat.getColor(context, R.color.color_1FFF4684));
        selectedLabelPaint.setColor(ContextCompat.getColor(context, R.color.color_FE5C5C));
        selectedValuePaint.setColor(ContextCompat.getColor(context, R.color.color_FE5C5C));
    }

    /**
     * 按 {@link #bottomData} 重建「标签 key → 时间戳」映射
     */
    private void rebuildTimeLabels() {
        // The map is built from the full tick list before filterBottomData trims it, so it can
        // hold timestamps no longer on the axis; drawTimeLabels only looks up its values.
        timeLabelMap.clear();
        for (int i = 0; i < bottomData.size(); i++) {
            timeLabelMap.put(DateUtils2.formatLabelKey(bottomData.get(i).getTimestamp()),
                    bottomData.get(i).getTimestamp());
        }
        // 多于 3 个刻度时，若与最后一项同组的刻度少于 3 个，则移除该组的标签
        int count = 0;
        // count includes the last tick itself. Example: if only the last tick and one other share
        // its group key, count is 2 and the entry whose key equals that group key is removed.
        if (bottomData.size() > 3) {
            String lastDate = DateUtils2.formatGroupKey(bottomData.get(bottomData.size() - 1).getTimestamp());
            for (int i = 0; i < bottomData.size(); i++) {
                if (TextUtils.equals(lastDate, DateUtils2.formatGroupKey(bottomData.get(i).getTimestamp()))) {
                    count++;
                }
            }
            if (count < 3) {
                timeLabelMap.remove(lastDate);
            }
        }

    }

    /** 初始化画笔：各类文字、虚线、曲线等 */
    private void initPaints() {
        // Creates every Paint this view draws with; initResources later adds colours and a shadow
        // to some of them, so it must run after this.
        Typeface sourceMedium = ResourcesCompat.getFont(context, R.font.source_medium);
        Typeface sourceRegular = ResourcesCompat.getFont(context, R.font.source_regular);
        // 底部时间刻度文字：灰色 999999
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(DensityUtils.sp2px(12f));
        labelPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        labelPaint.setTypeface(sourceRegular);

        // Y 轴两侧数值文字：白色
        axisValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisValuePaint.setTextSize(DensityUtils.sp2px(12f));
        axisValuePaint.setColor(ContextCompat.getColor(context, R.color.white));
        axisValuePaint.setTypeface(sourceRegular);

        // 选中点气泡内的数值文字
        selectedLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedLabelPaint.setTextSize(DensityUtils.sp2px(12f));
        selectedLabelPaint.setTextAlign(Paint.Align.CENTER);
        selectedLabelPaint.setTypeface(sourceRegular);

        // 顶部选中数值文字
        selectedValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedValuePaint.setTextSize(DensityUtils.sp2px(18f));
        selectedValuePaint.setTextAlign(Paint.Align.CENTER);
        selectedValuePaint.setTypeface(sourceMedium);

        // 顶部选中记录时间文字：灰色 666666
        timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setTextSize(DensityUtils.sp2px(11f));
        timePaint.setColor(ContextCompat.getColor(context, R.color.color_666666));
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTypeface(sourceRegular);

        // 上下参考线：白色虚线
        dashedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedLinePaint.setStrokeWidth(DensityUtils.dp2px(0.5f));
        dashedLinePaint.setColor(ContextCompat.getColor(context, R.color.white));
        // 15 px dashes with 3 px gaps.
        dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{15f, 3f}, 0f));
        // 使用软件绘制层
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 曲线画笔
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStrokeWidth(DensityUtils.dp2px(1.5f));
        curvePaint.setStyle(Paint.Style.STROKE);

        // 白色填充画笔
        pointFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointFillPaint.setColor(getResources().getColor(R.color.white));
        pointFillPaint.setStyle(Paint.Style.FILL);
    }

    /** 按第一条记录的时间过滤 bottomData，剩余不足 5 项时取最后 5 项 */
    private void filterBottomData() {
        // With no records the full tick set from getYearData is kept.
        if (records.isEmpty()) return;

        // 第一条记录的时间（毫秒）
        long minTimestamp = records.get(0).getDateline() * 1000L;
        List<ChartBottomData> filteredBottomData = new ArrayList<>();
        // Ticks run newest to oldest, so a tick is dropped only when both it and the next tick are
        // later than the first record; the axis then starts at the tick just above that record.
        // Example: ticks Dec, Nov, Oct, Sep and a record in mid-October keep Nov, Oct and Sep,
        // dropping Dec.
        for (int i = 0; i < bottomData.size(); i++) {
            // 保留最后一项，以及自身或下一项时间不晚于该记录的刻度
            if (i >= bottomData.size() - 1
                    || minTimestamp >= bottomData.get(i).getTimestamp()
                    || minTimestamp >= bottomData.get(i + 1).getTimestamp()) {
                filteredBottomData.add(bottomData.get(i));
            }
        }
        // When fewer than five ticks remain, the last five ticks of the untrimmed list are used,
        // so the axis keeps a minimum span; subList needs that list to hold at least five ticks.
        if (filteredBottomData.size() < 5) {
            filteredBottomData.clear();
            List<ChartBottomData> yearData = bottomData.subList(bottomData.size() - 5, bottomData.size());
            filteredBottomData.addAll(yearData);
        }
        bottomData = filteredBottomData;
    }

    /**
     * 多加载一年的时间刻度并追加记录
     */
    public void appendRecords(List<AddRecordItemDetail> data) {
        // Widens the tick set by one more year and keeps existing records, appending the new ones
        // after them. requestLayout is needed because the tick count sets contentWidth, and so the
        // scroll range, in onMeasure.
        yearOffset++;
        bottomData = ChartBottomData.getYearData(yearOffset);
        records.addAll(data);
        rebuildTimeLabels();
        filterBottomData();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A fresh tracker is obtained on the next touch event.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While a fling is running, move to its current position and invalidate so this method is
        // called again on the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Last pointer position and the absolute x and y travel summed since ACTION_DOWN, used only by
     * dispatchTouchEvent; onTouchEvent declares its own local dx.
     */
    private float curX=0;
    private float curY=0;
    private float dx = 0;
    private float dy = 0;

    // 根据累计的横向/纵向滑动距离决定是否允许父布局拦截
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down blocks the parent from intercepting; on each move the parent stays blocked only
        // while summed horizontal travel exceeds summed vertical travel, so a mostly vertical drag
        // goes back to a scrolling parent. Up and cancel release the block.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                dy = 0;
                dx = 0;
                curX = ev.getX();
                curY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float x1 = ev.getX();
                float y1 = ev.getY();
                dx += Math.abs(x1 - curX);
                dy += Math.abs(y1 - curY);
                curX = x1;
                curY = y1;
                getParent().requestDisallowInterceptTouchEvent(dx >  dy );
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
     * 获取时间间隔
     *
     * @return 时间间隔值
     */
    public int getInterval() {
        return interval;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * Fixed-on-screen elements add getScrollX because the canvas is translated by the scroll
     * offset; only the tick labels and data points move with the content.
     */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 25dp at the bottom is kept for the tick labels, which drawTimeLabels places 15dp above
        // the bottom edge.
        int bottomY = viewHeight - DensityUtils.dp2px(25f);
        // 绘制9-Patch背景图
        Rect backgroundRect = new Rect(getScrollX(), 0, viewWidth + getScrollX(), bottomY);
        chartBackground.draw(canvas, backgroundRect);

        // Example: bottomY 400 puts the upper reference line at 102.4 and the lower one at 344;
        // drawCurves maps the bounds onto these two lines.
        float topY = bottomY * topRatio;
        float diastolicBaseY = bottomY * bottomRatio;

        Paint.FontMetrics fm = axisValuePaint.getFontMetrics();
        float yAxisOffset = (fm.bottom - fm.top) / 2f - fm.bottom;

        // chartLeft is 44dp short of the right edge and chartRight is 48dp from the left edge; the
        // dashed lines run between them, and drawCurves receives chartLeft as the x it starts
        // from.
        float chartLeft = viewWidth - DensityUtils.dp2px(44f);
        float chartRight = DensityUtils.dp2px(48f);

        // 加底部的时间
        drawTimeLabels(canvas);

        // 绘制左侧血压上下限标签
        float yAxisMargin = DensityUtils.dp2px(6f);
        axisValuePaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(String.valueOf(systolicMax), yAxisMargin + getScrollX(), topY + yAxisOffset - yAxisMargin, axisValuePaint);
        canvas.drawText(pressureUnit, yAxisMargin + getScrollX(), topY + yAxisOffset + yAxisMargin, axisValuePaint);
        canvas.drawText(String.valueOf(systolicMin), yAxisMargin + getScrollX(), diastolicBaseY + yAxisOffset - yAxisMargin, axisValuePaint);
        canvas.drawText(pressureUnit, yAxisMargin + getScrollX(), diastolicBaseY + yAxisOffset + yAxisMargin, axisValuePaint);

        // 绘制右侧心率上下限标签
        axisValuePaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.valueOf(heartRateMax), viewWidth + getScrollX() - yAxisMargin, topY + yAxisOffset - yAxisMargin, axisValuePaint);
        canvas.drawText(heartRateUnit, viewWidth + getScrollX() - yAxisMargin, topY + yAxisOffset + yAxisMargin, axisValuePaint);
        canvas.drawText(String.valueOf(heartRateMin), viewWidth + getScrollX() - yAxisMargin, diastolicBaseY + yAxisOffset - yAxisMargin, axisValuePaint);
        canvas.drawText(heartRateUnit, viewWidth + getScrollX() - yAxisMargin, diastolicBaseY + yAxisOffset + yAxisMargin, axisValuePaint);

        // 绘制上下两道水平虚线参考线
        canvas.drawLine(chartLeft + getScrollX(), topY, chartRight + getScrollX(), topY, dashedLinePaint);
        canvas.drawLine(chartLeft + getScrollX(), diastolicBaseY, chartRight + getScrollX(), diastolicBaseY, dashedLinePaint);

        // The lists are cleared first because drawCurves only appends to them.
        if (records.size() > 0) {
            heartRatePoints.clear();
            systolicPoints.clear();
            diastolicPoints.clear();
            drawCurves(canvas,chartLeft, chartRight, topY, diastolicBaseY);
        }
    }

    /**
     * The spec size is used in every mode, so the width equals what the parent offers; the height
     * is raised to at least 150dp. Example: width 1080, interval 1 and 13 ticks give columnWidth
     * 1080 and contentWidth 12960, so scrolling ranges from -11880 to 0, where tick 12 at x -11880
     * reaches the left edge.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "宽的模式:" + widthMode);
        Log.d(TAG, "高的模式:" + heightMode);
        Log.d(TAG, "宽的尺寸:" + width);
        Log.d(TAG, "高的尺寸:" + height);

        this.viewWidth = width;
        int viewHeight = Math.max(height, AutoSizeUtils.dp2px(context,150f));
        this.measuredHeight = viewHeight;
        this.columnWidth = viewWidth / interval;
        this.contentWidth = viewWidth;
        this.viewHeight = viewHeight;
        // With no ticks the content is one view wide.
        if (bottomData.size() > 0) {
            this.contentWidth = columnWidth * (bottomData.size() - 1);
        }
        setMeasuredDimension(viewWidth, measuredHeight);
    }

    /**
     * Where the current gesture went down, in view coordinates; ACTION_UP compares them with the
     * up position to tell a tap from a drag.
     */
    public int downX = 0;
    public int downY = 0;
    private int lastX = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops a running fling, and returning true claims the rest of the
                // gesture.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                downX = x;
                downY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls toward 0 and newer data;
                // scroll positions are zero or negative.
                int dx = lastX - x;
                // At a scroll bound the view snaps to it and lastX follows the finger, so a reversed
                // drag moves the chart at once.
                if (getScrollX() + dx < viewWidth  - contentWidth) {
                    scrollTo(viewWidth  - contentWidth, 0);
                    lastX = x;
                    return true;
                }
                if (getScrollX() + dx > 0) {
                    scrollTo(0, 0);
                    lastX = x;
                    return true;
                }
                scrollBy(dx, 0);
                lastX = x;
                // 向右滑动到 -(viewWidth / 4 + viewWidth * (yearOffset - 2)) 及以外时加载更多数据
                if (getScrollX() != 0 && getScrollX() <= -(viewWidth / 4 + viewWidth * (yearOffset -2)) && x > downX) {
                    if (onLoadNextListener != null && loadMore) {
                        onLoadNextListener.onLoadNext();
                        loadMore = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // 处理快速滑动
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(xVelocity) > viewConfiguration.getScaledMinimumFlingVelocity()) {
                    scroller.fling(getScrollX(), 0, -xVelocity, 0, viewWidth  - contentWidth, 0, 0, 0);
                    invalidate();
                }
                Log.d(TAG, "mDownX = " + downX + "  mDownY = " + downY
                        + "\nx = " + x + "  y = " + y
                        + "\ngetScrollX = " + getScrollX());
                // 按下与抬起位置相差小于 20 像素视为点击，选中附近的数据点
                if (Math.abs(downX - x) < 20 && Math.abs(downY - y)<20){
                    selectPointAt(getScrollX() + x, downY);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /** 设置图表数据，并重建时间标签、重新过滤时间刻度 */
    public void setData(List<AddRecordItemDetail> data) {
        // Rebuilds the ticks for the current yearOffset, which is not reset, and replaces all
        // records; the same rebuild, filter and layout steps as appendRecords follow.
        bottomData = ChartBottomData.getYearData(yearOffset);
        records.clear();
        records.addAll(data);
        rebuildTimeLabels();
        filterBottomData();
        requestLayout();
        invalidate();
    }

    public void setInterval(int interval) {
        // Takes effect at the next onMeasure; no layout is requested here.
        this.interval = interval;
    }

    public void setLoadMore(boolean loadMore) {
        // Must be set to true again after each load, since onTouchEvent clears it when onLoadNext
        // fires.
        this.loadMore = loadMore;
    }

    public void setOnLoadNextListener(OnLoadNextListener onLoadNextListener) {
        // Called from onTouchEvent during a drag, at most once per arming of loadMore.
        this.onLoadNextListener = onLoadNextListener;
    }
}
