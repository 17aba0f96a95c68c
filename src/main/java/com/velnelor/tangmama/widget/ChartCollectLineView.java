/*
 * Draws a horizontally scrollable timeline chart. It shows x-axis tick labels from bottomData with
 * index 0 at the right edge, a dashed polyline through the type-1 entries scaled between two
 * horizontal bands, and bitmap icons for entries of types 2 to 8 stacked beside that line.
 * setData, setDataByWeeks and updateData regenerate the ticks from dayCount, sort entries into
 * per-type lists in classifyData and trim the ticks in trimBottomData. They then request layout,
 * so onMeasure recomputes viewWidth, intervalWidth and contentWidth before onDraw uses them.
 * During drawCollectLine the pointCounts map is shared with placeLabelsSecondPass to count the
 * items already at an x coordinate, and it is emptied at the end of that pass. Dragging and
 * flinging move scrollX between viewWidth - contentWidth and 0, and dragging far enough toward
 * older ticks calls OnLoadNextListener once, until loadMore is set back to true.
 */
package com.velnelor.tangmama.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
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
import com.velnelor.tangmama.entity.ChartBottomData;
import com.velnelor.tangmama.entity.ChartCollectData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppHolder;
import unnamed.ChartColorHelper;
import unnamed.DateUtils2;
import unnamed.DensityUtils;

public class ChartCollectLineView extends View {
    public static final String TAG = "ChartCollectLineView";

    //间隔
    private int interval = 4;

    public int getInterval() {
        return interval;
    }

    /**
     * interval is the number of tick intervals one view width holds. onMeasure divides viewWidth
     * by it, so a new value takes effect only at the next measure pass.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * onTouchEvent clears this flag right after calling the listener, so the caller must set it
     * back to true before another load can fire; updateData does not reset it.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    private boolean loadMore = true;

    /**
     * Span handed to ChartBottomData.getDayData to build the ticks. setData resets it to 7,
     * setDataByWeeks sets weeks times 7 and updateData adds 7. onTouchEvent also uses it in the
     * load-next threshold.
     */
    private int dayCount = 1;

    /**
     * Set in onMeasure: viewWidth is the visible width and contentWidth the full scrollable span
     * of all ticks. chartHeight is the drawn height, at least 150dp, and bottomY is the bottom
     * reference for axis labels and for stacked icons.
     */
    private int viewWidth;
    private int contentWidth;
    private int chartHeight;
    private int bottomY;

    /**
     * Measured tick spacing (viewWidth / interval). drawXAxisLabels uses this field, while
     * drawCollectLine computes its own local width from contentWidth.
     */
    private int intervalWidth;
    /**
     * Value range mapped between upperY and lowerY; the constants set in loadBitmaps are replaced
     * by the chart config on every onMeasure.
     */
    private float maxValue;
    private float minValue;

    private Scroller scroller;
    private ViewConfiguration viewConfiguration;
    private VelocityTracker velocityTracker;

    private Paint textPaint;
    private Paint linePaint;
    private Paint pointPaint;
    private Paint circlePaint;

    private Bitmap bitmapYs;
    private Bitmap bitmapYd;
    private Bitmap bitmapYds;
    private Bitmap bitmapJty;
    private Bitmap bitmapA1c;
    private Bitmap bitmapTz;
    private Bitmap bitmapXy;

    /**
     * Keys come from DateUtils2.formatKey, so ticks that share a key keep only the last timestamp
     * put.
     */
    private final Map<String, Long> timestampLabels = new HashMap<>();// x轴标签的时间戳
    /**
     * Stack depth per x coordinate during one drawCollectLine pass. Keys are exact float x values,
     * so only items at an identical x share a stack.
     */
    private final HashMap<Float, Integer> pointCounts = new HashMap<>();

    /**
     * Finger x at the previous DOWN or MOVE; each MOVE scrolls by the difference from it.
     */
    private int lastTouchX = 0;
    public int downX = 0;//第一次DOWN事件的横坐标
    public int downY = 0;
    /**
     * Fired from onTouchEvent when a drag reaches far enough toward older ticks, at most once
     * while loadMore stays false.
     */
    public interface OnLoadNextListener {
        void onLoadNext();
    }
    private OnLoadNextListener loadNextListener;
    private ChartColorHelper chartHelper;
    private List<ChartCollectData> allData = new ArrayList<>();
    // 类型为1的数据，绘制为折线上的点
    private List<ChartCollectData> type1Data = new ArrayList<>();
    /**
     * Axis ticks, index 0 at the right edge. The interval matching in buildPoints and
     * drawCollectLine only finds entries when tick timestamps fall as the index rises.
     */
    private List<ChartBottomData> bottomData;

    /**
     * Fractions of chartHeight at which onDraw places the upper and lower value lines; loadBitmaps
     * sets them to 0.20 and 0.68.
     */
    private float upperRatio;
    private float lowerRatio;
    private String placeholderText;

    /**
     * Created in loadBitmaps, so that method must run before clearAllLists or classifyData touch
     * these lists.
     */
    private List<ChartCollectData> type3Data;
    private List<ChartCollectData> type4Data;
    private List<ChartCollectData> type5Data;
    private List<ChartCollectData> type6Data;
    private List<ChartCollectData> type7Data;
    private List<ChartCollectData> type2Data;
    private List<ChartCollectData> type8Data;

    public ChartCollectLineView(Context context) {
        this(context, null);
    }

    public ChartCollectLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: bottomData must exist before any measure or draw, and loadBitmaps creates the
     * per-type lists that setData later clears.
     */
    public ChartCollectLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        viewConfiguration = ViewConfiguration.get(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Starts with a one-day tick set until setData, setDataByWeeks or updateData replaces it.
        bottomData = ChartBottomData.getDayData(dayCount);
        initPaints(context);
        loadBitmaps();
        // Supplies the per-status bounds used by setPointColor; the app-wide chart config is read
        // once, at construction.
        chartHelper = ChartColorHelper.create(AppHolder.getInstance().getChartConfig());
    }

    /**
     * Maps each entry to an x inside the tick interval holding its timestamp, using right < t <=
     * left, so a timestamp on a shared tick lands in one interval only; entries outside every
     * interval are dropped. Example: intervalWidth 100, i = 1, left 2000, right 1000, t = 1500
     * gives ratio 0.5 and x = viewWidth - 10dp - 100 - 50. y stays 0 until placeLabelsSecondPass
     * fills it.
     */
    private List<PointF> buildPoints(int intervalWidth, List<ChartCollectData> inputData) {
        List<PointF> toPoints = new ArrayList<>();

        for (int i = 0; i < bottomData.size() - 1; i++) {
            long bottomLeft = bottomData.get(i).getTimestamp();
            long bottomRight = bottomData.get(i + 1).getTimestamp();

            for (int j = 0; j < inputData.size(); j++) {
                long valueTimestamp = inputData.get(j).getTimestamp();
                if (!(valueTimestamp > bottomRight && valueTimestamp <= bottomLeft)) {
                    continue;
                }
                float ratio = (float) (bottomLeft - valueTimestamp) / (bottomLeft - bottomRight);
                float x = viewWidth - DensityUtils.dp2px(10) - (intervalWidth * i) - (intervalWidth * ratio);
                toPoints.add(new PointF(x, 0));
            }
        }
        return toPoints;
    }

    /**
     * 根据折线段和上下限计算标注点的 Y 坐标（按上下限位置交替排布）
     * @param lineStart 折线段起点
     * @param lineEnd 折线段终点
     * @param upperY 上限线的 Y 坐标
     * @param lowerY 下限线的 Y 坐标
     * @param list 需要计算 Y 坐标的标注点
     */
    private void placeLabelsFirstPass(PointF lineStart, PointF lineEnd, float upperY, float lowerY, List<PointF> list) {
        int textOffset = DensityUtils.dp2px(2); // 文字间隔偏移量
        int textHeightLine = DensityUtils.dp2px(7); // 第一行文字的高度
        int textMarginBottom = DensityUtils.dp2px(9); // 第一行文字与折点的间隔距离
        int textHeight = DensityUtils.dp2px(13); // 文字的高度
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).x > lineEnd.x + textHeight && list.get(index).x < lineStart.x + textHeight) {
                if (Math.abs(Math.abs(lineStart.x) - Math.abs(list.get(index).x)) < textHeight) {
                    Integer textPointCount = pointCounts.get(lineStart.x);
                    int value = textPointCount == null ? 1 : textPointCount;
                    if (lineStart.y < upperY) {
                        if (value != 0 && value != 1) {
                            list.get(index).y = (float) (lineStart.y + textHeightLine + (value - 1) * textOffset + textHeight * (value - 2 + 0.5));
                        } else {
                            list.get(index).y = (float) (lineStart.y - textMarginBottom - textHeight * 0.5);
                        }
                    } else if (lineStart.y > lowerY) {
                        if (value != 0 && value != 1) {
                            list.get(index).y = (float) (lineStart.y - textHeightLine - (value - 1) * textOffset - textHeight * (value - 2 + 0.5));
                        } else {
                            list.get(index).y = (float) (lineStart.y + textMarginBottom + textHeight * 0.5);
                        }
                    } else if (value % 2 == 0) {
                        list.get(index).y = (float) (lineStart.y + textHeightLine + value / 2 * textOffset + (value / 2 - 1 + 0.5) * textHeight);
                    } else {
                        list.get(index).y = (float) (lineStart.y - textHeightLine - (value + 1) / 2 * textOffset - ((value + 1) / 2 - 1 + 0.5) * textHeight);
                    }
                    pointCounts.put(lineStart.x, value + 1);
                } else {
                    Integer textPointCount = pointCounts.get(list.get(index).x);
                    int value = textPointCount == null ? 0 : textPointCount;
                    float viewPortX = (list.get(index).x - lineEnd.x) / (lineStart.x - lineEnd.x);
                    float viewPortY = lineEnd.y + (lineStart.y - lineEnd.y) * viewPortX;
                    if (value == 0) {
                        list.get(index).y = viewPortY;
                    } else if (viewPortY < upperY) {
                        if (value == 1) {
                            list.get(index).y = (float) (viewPortY - textOffset - textMarginBottom - textHeight * 0.5);
                        } else {
                            list.get(index).y = (float) (viewPortY + textMarginBottom + (value - 1) * textOffset + textHeight * (value - 2 + 0.5));
                        }
                    } else if (viewPortY > lowerY) {
                        if (value == 1) {
                            list.get(index).y = (float) (viewPortY + textOffset + textMarginBottom + textHeight * 0.5);
                        } else {
                            list.get(index).y = (float) (viewPortY - textMarginBottom - (value - 1) * textOffset - textHeight * (value - 2 + 0.5));
                        }
                    } else if (value % 2 == 0) {
                        list.get(index).y = (float) (viewPortY + textMarginBottom + value / 2 * textOffset + textHeight * (value / 2 - 1 + 0.5));
                    } else {
                        list.get(index).y = (float) (viewPortY - textMarginBottom - (value + 1) / 2 * textOffset - textHeight * ((value + 1) / 2 - 1 + 0.5));
                    }
                    pointCounts.put(list.get(index).x, value + 1);
                }
            }
        }
    }

    /**
     * 根据折线段和可用空间计算标注点的 Y 坐标（先向上排布，放不下再向下排布）
     * @param lineStart 折线段起点
     * @param lineEnd 折线段终点
     * @param upperY 上限线的 Y 坐标
     * @param lowerY 下限线的 Y 坐标
     * @param list 需要计算 Y 坐标的标注点
     */
    private void placeLabelsSecondPass(PointF lineStart, PointF lineEnd, float upperY, float lowerY, List<PointF> list) {
        int textOffset = DensityUtils.dp2px(2); // 文字间隔偏移量
        int textHeightLine = DensityUtils.dp2px(7); // 第一行文字的高度
        int textMarginBottom = DensityUtils.dp2px(9); // 第一行文字与折点的间隔距离
        int textHeight = DensityUtils.dp2px(13); // 文字的高度
        int startYDiff = DensityUtils.dp2px(25); // 底部起始位置与折点的间隔距离
        // endY is the lowest y a stacked row may reach, 25dp above bottomY.
        int endY = bottomY - startYDiff; // 底部结束位置 Y 坐标
        for (int index = 0; index < list.size(); index++) {
            // Icons outside this segment's x range, with both ends shifted 13dp right, are left
            // for another segment.
            if (list.get(index).x > lineEnd.x + textHeight && list.get(index).x < lineStart.x + textHeight) {
                // Both values are x coordinates: pointX is the vertex and pointY the icon.
                float pointX = Math.abs(lineStart.x);
                float pointY = Math.abs(list.get(index).x);
                // An icon within 13dp of the vertex stacks around the vertex itself. Its slot is
                // the vertex's count, which drawCollectLine has already set to the number of dots
                // at that x, so the first icon usually gets slot 1.
                if (Math.abs(pointX - pointY) < textHeight) {
                    Integer textPointCount = pointCounts.get(lineStart.x);
                    int value = textPointCount == null ? 1 : textPointCount;
                    // topCount is how many slots go above the vertex before the rest go below.
                    // Near the upper line it is the 15dp rows (2dp gap plus 13dp) that fit above,
                    // capped at 3. Otherwise it is 7 minus the rows that fit above endY, capped at
                    // 3, so at least 4.
                    int topCount;
                    float disTop = Math.abs(lineStart.y - upperY);
                    float dis1Bottom = Math.abs(lineStart.y - lowerY);
                    if (disTop < dis1Bottom) {
                        int disTopRows = (int) ((lineStart.y - textHeightLine) / (textOffset + textHeight));
                        topCount = Math.min(disTopRows, 3);
                    } else {
                        int disBottomRows = (int) ((endY - lineStart.y - textHeightLine) / (textOffset + textHeight));
                        topCount = 7 - Math.min(disBottomRows, 3);
                    }
                    // Example with 1dp = 1px: vertex y 100, upperY 40, lowerY 136, endY 175. The
                    // vertex is nearer the lower line, rows below are (175 - 100 - 7) / 15 = 4,
                    // capped at 3, so topCount is 4. Slot 1 gives y = 100 - 7 - 2 - 6.5 = 84.5
                    // above; slot 5 gives 100 + 7 + 2 + 6.5 = 115.5 below.
                    if (topCount >= value) {
                        list.get(index).y = (float) (lineStart.y - textHeightLine - value * textOffset - textHeight * (value - 1 + 0.5));
                    } else {
                        list.get(index).y = (float) (lineStart.y + textHeightLine + (value - topCount) * textOffset + textHeight * (value - topCount - 1 + 0.5));
                    }
                    // Advancing the vertex's count gives the next icon near it the next slot, so
                    // icon types processed earlier in drawCollectLine sit closer to the line.
                    pointCounts.put(lineStart.x, value + 1);
                } else {
                    // Away from a vertex, the icon first takes the line's y at its x. Later icons
                    // at the exact same x stack in 15dp steps, above while the count is within
                    // topCount and below after that.
                    Integer textPointCount = pointCounts.get(list.get(index).x);
                    textPointCount = textPointCount == null ? 0 : textPointCount;
                    // t runs from 0 at lineEnd to 1 at lineStart. Example: end (100, 80), start
                    // (200, 120) and icon x 150 give t 0.5 and y 80 + 40 × 0.5 = 100.
                    float viewPortX = (list.get(index).x - lineEnd.x) / (lineStart.x - lineEnd.x);
                    float viewPortY = lineEnd.y + (lineStart.y - lineEnd.y) * viewPortX;
                    if (textPointCount == 0) {
                        list.get(index).y = viewPortY;
                    } else {
                        Log.e(TAG,"calculatePointY1 value: " + textPointCount);
                        int topCount;
                        float disTop = Math.abs(viewPortY - upperY);
                        float dis1Bottom = Math.abs(viewPortY - lowerY);
                        if (disTop < dis1Bottom) {
                            // Here the rows are measured from the line y less half an icon height
                            // (integer 13dp / 2), not from the 7dp text line used at a vertex.
                            int dis1TopRows = (int) ((viewPortY - textHeight / 2) / (textOffset + textHeight));
                            topCount = Math.min(dis1TopRows, 3);
                        } else {
                            int dis1BottomRows = (int) ((endY - viewPortY - textHeight / 2) / (textOffset + textHeight));
                            topCount = 7 - Math.min(dis1BottomRows, 3);
                        }
                        if (topCount >= textPointCount) {
                            // A count of 1 with topCount ≥ 1 lifts the icon one row above the
                            // line: y - 2dp - 13dp.
                            list.get(index).y = viewPortY - textPointCount * textOffset - textPointCount * textHeight;
                        } else {
                            list.get(index).y = viewPortY + (textPointCount - topCount) * textOffset + (textPointCount - topCount) * textHeight;
                        }
                    }
                    pointCounts.put(list.get(index).x, textPointCount + 1);
                }
            }
        }
    }

    /**
     * Empties allData and every per-type list so a full replacement starts empty; updateData skips
     * this in order to append.
     */
    private void clearAllLists() {
        type1Data.clear();
        allData.clear();
        type3Data.clear();
        type4Data.clear();
        type5Data.clear();
        type6Data.clear();
        type7Data.clear();
        type2Data.clear();
        type8Data.clear();
    }

    /**
     * Sorts entries by getType into the per-type lists; types outside 1 to 8 are kept only in
     * allData and never drawn. It appends rather than replaces, so callers clear first when they
     * want a fresh set.
     */
    private void classifyData(List<ChartCollectData> dataStore) {
        for (int i = 0; i < dataStore.size(); i++) {
            switch (dataStore.get(i).getType()) {
                case 1:
                    type1Data.add(dataStore.get(i));
                    break;
                case 3:
                    type3Data.add(dataStore.get(i));
                    break;
                case 4:
                    type4Data.add(dataStore.get(i));
                    break;
                case 5:
                    type5Data.add(dataStore.get(i));
                    break;
                case 6:
                    type6Data.add(dataStore.get(i));
                    break;
                case 7:
                    type7Data.add(dataStore.get(i));
                    break;
                case 2:
                    type2Data.add(dataStore.get(i));
                    break;
                case 8:
                    type8Data.add(dataStore.get(i));
                    break;
            }
        }
        allData.addAll(dataStore);
        // Rebuilt from the untrimmed ticks, since trimBottomData runs after this.
        rebuildTimestampLabels();
    }

    private void drawXAxisLabels(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics(); // 文本的度量信息对象
        // (bottom - top) / 2 - bottom is the baseline offset that centres the text's full height
        // on a point, here 13dp above bottomY.
        float baseline = ((fm.bottom - fm.top) / 2 - fm.bottom) + bottomY - DensityUtils.dp2px(13); // 计算文本居中的baseline

        for (int i = 0; i < bottomData.size(); i++) {
            // Ticks run right to left: tick 0 is at the right edge and each next one is
            // intervalWidth further left, reaching negative x that is shown by scrolling.
            float x = viewWidth - (i * intervalWidth); // 计算当前数据标签的x轴坐标

            // Alignment is reset on every tick because textPaint is shared and the edge cases
            // below change it.
            textPaint.setTextAlign(Paint.Align.CENTER); // 默认居中
            // The first tick is right-aligned 10dp inside the right edge and the last is
            // left-aligned 10dp past its position; with a single tick the left rule is applied
            // last and wins.
            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                x = x - DensityUtils.dp2px(10);
            }
            if (i == bottomData.size() - 1) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                x = x + DensityUtils.dp2px(10);
            }
            String label = bottomData.get(i).getTitle();
            // Ticks whose timestamp is a value in timestampLabels show the DateUtils2.formatLabel
            // text instead of the tick's own title.
            if (timestampLabels.containsValue(bottomData.get(i).getTimestamp())) {
                label = DateUtils2.formatLabel(bottomData.get(i).getTimestamp());
            }
            // 绘制当前数据标签
            canvas.drawText(label, x, baseline, textPaint);
        }
    }

    /**
     * Plots type-1 entries as a dashed polyline with dots, then places and draws the other types'
     * icons along it. It fills pointCounts with the number of dots at each x before the icon
     * passes read it, and clears the map at the end.
     */
    private void drawCollectLine(Canvas canvas,float upperY, float lowerY) {
        // Spreads the ticks across contentWidth minus a 10dp margin at each end. For example,
        // contentWidth 1080 with 5 ticks gives (1080 - 20dp) / 4 per interval.
        int intervalWidth = (contentWidth - DensityUtils.dp2px(20)) / (bottomData.size() - 1); // 计算每个数据点之间的间隔宽度
        List<PointF> toPoints = new ArrayList<>();
        List<ChartCollectData> pointData = new ArrayList<>();

        for (int i = 0; i < bottomData.size() - 1; i++) {
            long bottomLeft = bottomData.get(i).getTimestamp();
            long bottomRight = bottomData.get(i + 1).getTimestamp();

            for (int j = 0; j < type1Data.size(); j++) {
                long valueTimestamp = type1Data.get(j).getTimestamp();
                // Same interval test as buildPoints: right < t <= left, and entries outside every
                // interval are skipped.
                if (!(valueTimestamp > bottomRight && valueTimestamp <= bottomLeft)) {
                    continue;
                }
                float ratio = (float) (bottomLeft - valueTimestamp) / (bottomLeft - bottomRight);
                float x = viewWidth - DensityUtils.dp2px(10) - (intervalWidth * i) - (intervalWidth * ratio);

                // 计算点的 y 坐标
                float y = 0;
                // getValue must parse as a float; otherwise Float.parseFloat throws
                // NumberFormatException inside onDraw.
                float value = Float.parseFloat(type1Data.get(j).getValue());
                // Out-of-range values are pinned 10dp outside the band, and in-range values map
                // linearly. Example: min 3.9, max 10, upperY 40, lowerY 136 and value 6.95 give
                // fraction 0.5 and y = 136 - 48 = 88.
                if (value > maxValue) {
                    y = upperY  - DensityUtils.dp2px(10); // 上限以上的值，放在上限线之上
                } else if (value < minValue) {
                    y = lowerY + DensityUtils.dp2px(10); // 下限以下的值，放在下限线之下
                } else {
                    y = lowerY - ((value - minValue) / (maxValue - minValue)) * (lowerY - upperY);
                }
                toPoints.add(new PointF(x, y));
                pointData.add(type1Data.get(j));
                // Counts the dots at this exact x so that icons near the vertex stack past them in
                // placeLabelsSecondPass.
                Integer textPointCount = pointCounts.get(x);
                if (textPointCount == null) {
                    pointCounts.put(x,1);
                } else {
                    pointCounts.put(x,++textPointCount);
                }
            }
        }


        // 绘制折线
        Path path = new Path();

        // The path begins at the right edge at the first point's height and ends at the content's
        // left edge at the last point's height, so the line spans the whole chart between the
        // points.
        for (int i = 0; i < toPoints.size(); i++) {
            PointF p = toPoints.get(i);
            if (i == 0) {
                // 从右边界开始
                path.moveTo(viewWidth, p.y);
            }
            path.lineTo(p.x, p.y);
            if (i == toPoints.size() - 1) {
                // 延伸到内容的左边界
                path.lineTo(viewWidth - contentWidth, p.y);
            }
        }
        canvas.drawPath(path, linePaint);

        // 绘制折线上的点
        for (int i = 0; i < toPoints.size(); i++) {
            // pointData runs parallel to toPoints, one entry per point, so each dot is coloured
            // from its own entry.
            if (i < pointData.size()) {
                setPointColor(Float.parseFloat(pointData.get(i).getValue()), pointData.get(i).getStatus());
            }
            PointF p = toPoints.get(i);
            // A 7dp translucent halo under a 4dp coloured dot.
            canvas.drawCircle(p.x, p.y, DensityUtils.dp2px(7), circlePaint);
            canvas.drawCircle(p.x, p.y, DensityUtils.dp2px(4), pointPaint);
        }

        // Without a dot there is no line for icons to follow, so none are drawn; pointCounts is
        // still empty in that case.
        if (toPoints.isEmpty()) {
            return;
        }

        List<PointF> type3Points = buildPoints(intervalWidth, type3Data);
        List<PointF> type4Points = buildPoints(intervalWidth, type4Data);
        List<PointF> type5Points = buildPoints(intervalWidth, type5Data);
        List<PointF> type6Points = buildPoints(intervalWidth, type6Data);
        List<PointF> type7Points = buildPoints(intervalWidth, type7Data);
        List<PointF> type2Points = buildPoints(intervalWidth, type2Data);
        List<PointF> type8Points = buildPoints(intervalWidth, type8Data);

        // Adds the two horizontal lead-in ends as extra vertices, so icons beyond the first or
        // last dot still find a segment.
        toPoints.add(0, new PointF(viewWidth, toPoints.get(0).y));
        toPoints.add(new PointF(viewWidth - contentWidth, toPoints.get(toPoints.size() - 1).y));
        // Every icon list is offered to every segment. The fixed order, type3 first and type8
        // last, decides which types get the inner stack slots.
        for (int i = 0; i < toPoints.size() - 1; i++) {
            PointF lineStart = toPoints.get(i); // 获取折线起点
            PointF lineEnd = toPoints.get(i+1); // 获取折线终点

            // 遍历当前线段上的所有文字标签，计算其位置
            placeLabelsSecondPass(lineStart, lineEnd, upperY, lowerY, type3Points);
            placeLabelsSecondPass(lineStart, lineEnd, upperY, lowerY, type4Points);
            placeLabelsSecondPass(lineStart, lineEnd, upperY, lowerY, type5Points);
            placeLabelsSecondPass(lineStart, lineEnd, upperY, lowerY, type6Points);
            placeLabelsSecondPass(lineStart, lineEnd, upperY, lowerY, type7Points);
            placeLabelsSecondPass(lineStart, lineEnd, upperY, lowerY, type2Points);
            placeLabelsSecondPass(lineStart, lineEnd, upperY, lowerY, type8Points);
        }

       // 设置bitmap的大小（半边长）
       int textOffset = DensityUtils.dp2px(6.5f);

        // Each icon is scaled into a 13dp square centred on its point, whatever the bitmap's own
        // size.
        for (int i = 0; i < type3Points.size(); i++) {
            Rect source = new Rect(0, 0, bitmapYs.getWidth(), bitmapYs.getHeight());
            Rect target = new Rect((int) type3Points.get(i).x - textOffset, (int) type3Points.get(i).y - textOffset, (int) type3Points.get(i).x + textOffset, (int) type3Points.get(i).y + textOffset);

            canvas.drawBitmap(bitmapYs, source, target, null);
        }

        for (int i = 0; i < type4Points.size(); i++) {
            Rect source = new Rect(0, 0, bitmapYd.getWidth(), bitmapYd.getHeight());
            Rect target = new Rect((int) type4Points.get(i).x - textOffset, (int) type4Points.get(i).y - textOffset, (int) type4Points.get(i).x + textOffset, (int) type4Points.get(i).y + textOffset);

            canvas.drawBitmap(bitmapYd, source, target, null);
        }

        for (int i = 0; i < type5Points.size(); i++) {
            Rect source = new Rect(0, 0, bitmapYds.getWidth(), bitmapYds.getHeight());
            Rect target = new Rect((int) type5Points.get(i).x - textOffset, (int) type5Points.get(i).y - textOffset, (int) type5Points.get(i).x + textOffset, (int) type5Points.get(i).y + textOffset);

            canvas.drawBitmap(bitmapYds, source, target, null);
        }

        for (int i = 0; i < type6Points.size(); i++) {
            Rect source = new Rect(0, 0, bitmapJty.getWidth(), bitmapJty.getHeight());
            Rect target = new Rect((int) type6Points.get(i).x - textOffset, (int) type6Points.get(i).y - textOffset, (int) type6Points.get(i).x + textOffset, (int) type6Points.get(i).y + textOffset);

            canvas.drawBitmap(bitmapJty, source, target, null);
        }

        for (int i = 0; i < type7Points.size(); i++) {
            Rect source = new Rect(0, 0, bitmapA1c.getWidth(), bitmapA1c.getHeight());
            Rect target = new Rect((int) type7Points.get(i).x - textOffset, (int) type7Points.get(i).y - textOffset, (int) type7Points.get(i).x + textOffset, (int) type7Points.get(i).y + textOffset);

            canvas.drawBitmap(bitmapA1c, source, target, null);
        }

        for (int i = 0; i < type2Points.size(); i++) {
            Rect source = new Rect(0, 0, bitmapTz.getWidth(), bitmapTz.getHeight());
            Rect target = new Rect((int) type2Points.get(i).x - textOffset, (int) type2Points.get(i).y - textOffset, (int) type2Points.get(i).x + textOffset, (int) type2Points.get(i).y + textOffset);

            canvas.drawBitmap(bitmapTz, source, target, null);
        }

        for (int i = 0; i < type8Points.size(); i++) {
            Rect source = new Rect(0, 0, bitmapXy.getWidth(), bitmapXy.getHeight());
            Rect target = new Rect((int) type8Points.get(i).x - textOffset, (int) type8Points.get(i).y - textOffset, (int) type8Points.get(i).x + textOffset, (int) type8Points.get(i).y + textOffset);

            canvas.drawBitmap(bitmapXy, source, target, null);
        }

        // Reset for the next frame; counts left over from this pass would push the next frame's
        // icons further out.
        pointCounts.clear();
    }

    /**
     * Besides decoding the icon bitmaps, sets the band ratios and default value range and creates
     * the per-type lists that the rest of the class uses without null checks.
     */
    private void loadBitmaps() {
        upperRatio = 0.20f;
        lowerRatio = 0.68f;
        maxValue = 10.0f;
        minValue = 3.9f;
        placeholderText = "";
        bitmapYs = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_collect_ys);
        bitmapYd = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_collect_yd);
        bitmapYds = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_collect_yds);
        bitmapJty = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_collect_jty);
        bitmapA1c = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_collect_a1c);
        bitmapTz = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_collect_tz);
        bitmapXy = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_collect_xy);

        type3Data = new ArrayList<>();
        type4Data = new ArrayList<>();
        type5Data = new ArrayList<>();
        type6Data = new ArrayList<>();
        type7Data = new ArrayList<>();
        type2Data = new ArrayList<>();
        type8Data = new ArrayList<>();
        type3Data = new ArrayList<>();
    }

    /**
     * Maps formatKey of each tick to its timestamp; drawXAxisLabels checks the values to choose a
     * label.
     */
    private void rebuildTimestampLabels() {
        timestampLabels.clear();
        for (int i = 0; i < bottomData.size(); i ++) {
            timestampLabels.put(DateUtils2.formatKey(bottomData.get(i).getTimestamp()), bottomData.get(i).getTimestamp());
        }
    }

    private void initPaints(Context context) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.source_regular);
        // Initialize text paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.sp2px(10));
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        textPaint.setTypeface(typeface);

        // 画虚线的画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(DensityUtils.dp2px(1));
        linePaint.setColor(ContextCompat.getColor(context, R.color.color_FF829F)); // FF829F
        // 20px of dash, then a 4px gap; DashPathEffect intervals are in pixels, not dp.
        linePaint.setPathEffect(new DashPathEffect(new float[]{20, 4}, 0));
        linePaint.setStyle(Paint.Style.STROKE);

        // 画点的画笔
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStrokeWidth(DensityUtils.dp2px(1.5f));
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(R.color.color_FF5353)); // FF5353

        // 外围的圆画笔
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL); // 实心
        circlePaint.setColor(getResources().getColor(R.color.color_4DFFFFFF)); // FFFFFF 30%
    }

    /**
     * Drops ticks newer than the first entry's timestamp, keeping one tick beyond it so that entry
     * still has an interval. It does nothing when there are no entries or the first timestamp is
     * not positive.
     */
    private void trimBottomData() {
        long beginTime = allData.size() > 0 ? allData.get(0).getTimestamp(): 0;
        if (beginTime <= 0) {
            return;
        }

        List<ChartBottomData> newBottomData = new ArrayList<>();
        for (int i = 0; i < bottomData.size(); i ++) {
            // Example: with ticks 70, 60, 50, 40, 30, 20, 10 and beginTime 45, ticks 70 and 60
            // fail both tests, 50 is kept through its neighbour 40, and the rest pass, leaving
            // five.
            if (i >= bottomData.size() - 1 || beginTime >= bottomData.get(i).getTimestamp() || beginTime >= bottomData.get(i+1).getTimestamp()) {
                newBottomData.add(bottomData.get(i));
            }
        }

        // If fewer than five ticks are kept, it falls back to the final five ticks of the full
        // list.
        if (newBottomData.size() < 5) {
            newBottomData.clear();
            newBottomData.addAll(bottomData.subList(bottomData.size() - 5, bottomData.size()));
        }

        bottomData = newBottomData;
    }

    /**
     * Chooses the dot colour from the value and the bounds chartHelper returns for the entry's
     * status, reading bounds[0] and bounds[1] as that status's min and max.
     */
    private void setPointColor(float value, int status) {
        double[] bounds = chartHelper.getBounds(status);
        float statusMin = (float) bounds[0];
        float statusMax = (float) bounds[1];

        if (value > statusMin) {
            pointPaint.setColor(getResources().getColor(R.color.color_E66EA0)); // E66EA0
        } else if (value >= statusMax) {
            pointPaint.setColor(getResources().getColor(R.color.color_A6C96D)); // A6C96D
        } else {
            pointPaint.setColor(getResources().getColor(R.color.color_00B9CD)); // 00B9CD
        }
    }

    /**
     * Widens the span by seven days and appends the entries to those already held; loadMore is not
     * reset here.
     */
    public void updateData(List<ChartCollectData> dataStore) {
        dayCount += 7;
        bottomData = ChartBottomData.getDayData(dayCount);
        classifyData(dataStore);
        trimBottomData();
        requestLayout();;
        invalidate();
    }

    /**
     * Steps the fling started on ACTION_UP: each frame scrolls to the scroller's position and
     * invalidates until computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate(); // 触发重绘以滚动视图
        }
    }

    /**
     * Replaces all entries with a span of dayCount weeks; for example, 3 gives 21 days of ticks.
     */
    public void setDataByWeeks(List<ChartCollectData> dataStore, int dayCount) {
        this.dayCount = dayCount * 7;
        bottomData = ChartBottomData.getDayData(this.dayCount);
        clearAllLists();
        classifyData(dataStore);
        trimBottomData();
        requestLayout();;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawXAxisLabels(canvas);

        float upperY = chartHeight * upperRatio;
        float lowerY = chartHeight * lowerRatio;

        if (type1Data.size() > 0) {
            drawCollectLine(canvas, upperY, lowerY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        Log.d(TAG, "宽的模式:" + widthMode);
        Log.d(TAG, "高的模式:" + heightMode);
        Log.d(TAG, "宽的尺寸:" + widthSize);
        Log.d(TAG, "高的尺寸:" + heightSize);

        int width = widthSize;
        int height = heightSize;

        viewWidth = width;
        chartHeight = Math.max(height, DensityUtils.dp2px(150));

        bottomY = chartHeight;
        intervalWidth = viewWidth / interval;
        contentWidth = viewWidth;

        // Reread from the chart config on each measure, replacing the defaults from loadBitmaps.
        maxValue = (float) AppHolder.getInstance().getChartConfig().max;
        minValue = (float) AppHolder.getInstance().getChartConfig().min;

        // 数据的个数将会变成 实际个数 - 1
        if (bottomData.size() > 0) {
            contentWidth = intervalWidth * (bottomData.size() - 1);
        }

        setMeasuredDimension(viewWidth, chartHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When contentWidth equals viewWidth there is nothing to scroll, and events get the
        // default handling.
        if (viewWidth == contentWidth) {
            return super.onTouchEvent(event);
        }

        // Obtained lazily; onDetachedFromWindow recycles it and nulls the field, so a new tracker
        // is taken here.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int x = (int) event.getX();
        int y = (int) event.getY();
        int spaceX;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(!scroller.isFinished()){
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                downX = x; //第一次DOWN事件的横坐标
                downY = y;
                // Returning true on DOWN makes the view receive the following MOVE and UP events.
                return true; // 拦截事件

            case MotionEvent.ACTION_MOVE:
                // A finger moving right gives a negative spaceX, which lowers scrollX toward
                // viewWidth - contentWidth to reveal ticks further left.
                spaceX = lastTouchX - x;
                // An overshoot pins the view to an end and returns early, so the load-next check
                // below is skipped on a pinned move.
                if (getScrollX() + spaceX < viewWidth - contentWidth) {
                    scrollTo(viewWidth - contentWidth, 0);
                    lastTouchX = x;
                    return true;
                }
                if (getScrollX() + spaceX > 0) {
                    scrollTo(0,0);
                    lastTouchX = x;
                    return true;
                }

                scrollBy(spaceX, 0);
                lastTouchX = x;

                // 向右滑动到接近已加载内容的末尾时，通知加载下一段数据
                if (getScrollX()!=0 && getScrollX() <= -(viewWidth * (dayCount - 2) + viewWidth / 4) && x > downX){
                    if (loadNextListener != null && loadMore){
                        loadNextListener.onLoadNext();
                        // Cleared so that one drag fires the listener only once.
                        loadMore = false;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000); // 计算速度（单位为像素/秒）
                int velocityX = (int) velocityTracker.getXVelocity(); // 获取 X 轴方向的速度
                // computeCurrentVelocity(1000) gives pixels per second. The fling velocity is
                // negated because scrollX moves opposite to the finger, and the fling is bounded
                // to the same range as dragging.
                if (Math.abs(velocityX) > viewConfiguration.getScaledMinimumFlingVelocity()) {
                    // 如果速度超过最小滑动速度，则启动滚动惯性
                    scroller.fling(getScrollX(), 0, -velocityX, 0, viewWidth - contentWidth, 0, 0, 0);
                    invalidate(); // 触发重绘以滚动视图
                }

                Log.d(TAG,"mDownX = " + downX + "  mDownY = " + downY + "\n" +
                        "x = " + x + "  y = " + y + "\n" +
                        "getScrollX = " + getScrollX());
                break;
        }

        // DOWN returns above; MOVE and UP take their return value from the default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * Replaces all entries and resets the span to 7 days. Ticks are regenerated on every call.
     */
    public void setData(List<ChartCollectData> dataStore) {
        if (dayCount != 7) {
            dayCount = 7;
        }
        bottomData = ChartBottomData.getDayData(dayCount);
       // Unlike updateData, the lists are cleared first, so entries added by earlier loads are
       // dropped.
       clearAllLists();
        classifyData(dataStore);
        trimBottomData();
        requestLayout();;
        invalidate();
    }

    /**
     * Replaces any previous listener; null stops load-next callbacks because onTouchEvent checks
     * for it.
     */
    public void setOnLoadNextListener(OnLoadNextListener listener) {
        loadNextListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Scrolls from code with the same clamping as a drag: a negative step moves toward older ticks
     * on the left and a positive one back toward 0. It never triggers the load-next listener.
     */
    public void setScrollBy(int i){

        if (getScrollX() + i < viewWidth - contentWidth) {
            scrollTo(viewWidth - contentWidth, 0);
            return;
        }
        if (getScrollX() + i > 0) {
            scrollTo(0,0);
            return;
        }

        scrollBy( i, 0);
    }
}
