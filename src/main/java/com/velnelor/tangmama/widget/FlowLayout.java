/*
 * Arranges children left to right and wraps to a new row when the next child plus its margins
 * would go past the width inside the padding. onMeasure walks the children to size the layout from
 * the widest row and the sum of row heights. onLayout walks them again, rebuilds the public lines,
 * lineHeights and lineWidths lists, and places each row at the left, centre or right according to
 * the gravity read from XML. Margins are honoured because the generate methods give every child
 * MarginLayoutParams.
 */
package com.velnelor.tangmama.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.velnelor.tangmama.R;

/**
 * 流式布局
 */
@Deprecated
public class FlowLayout extends ViewGroup {

    private static final String TAG = "FlowLayout";
    /**
     * Values of the tag_gravity attribute; NONE, the default, left-aligns each row.
     */
    private static final int GRAVITY_NONE = -1;
    private static final int GRAVITY_CENTER = 0;
    private static final int GRAVITY_END = 1;
    /**
     * 所有内容元素信息列表
     */
    public List<List<View>> lines = new ArrayList<>();
    /**
     * 每行最大高度
     */
    public List<Integer> lineHeights = new ArrayList<>();
    /**
     * 每行宽度列表
     */
    public List<Integer> lineWidths = new ArrayList<>();
    /**
     * 行视图列表
     */
    private List<View> currentLine = new ArrayList<>();
    /**
     * 行对齐方式
     */
    private int gravity;
    private ItemChangeListener listener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the row alignment from the TagFlowLayout styleable; the TypedArray is recycled
        // once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);

        gravity = ta.getInt(R.styleable.TagFlowLayout_tag_gravity, GRAVITY_NONE);

        ta.recycle();
    }

    /**
     * This override and the two below make every child's params MarginLayoutParams, which
     * onMeasure and onLayout cast to.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row lists are rebuilt on each layout pass, so they reflect only the latest pass.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

        int width = getWidth();
        int lineWidth = 0;

        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // GONE children take no space and are left out of every row.
            if (child.getVisibility() == View.GONE) continue;

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();

            // Wraps when the child would overflow: with 280 px inside the padding, a row 200 px
            // wide and a 100 px child with no margins, 300 > 280 starts a new row.
            if ((childW + lineWidth + lp.leftMargin + lp.rightMargin) > width - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(lineHeight);
                lines.add(currentLine);
                lineWidths.add(lineWidth);

                lineWidth = 0;
                lineHeight = childH + lp.topMargin + lp.bottomMargin;
                currentLine = new ArrayList<>();
            }

            lineWidth += childW + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childH + lp.topMargin + lp.bottomMargin);
            currentLine.add(child);
        }
        // The loop stores a row only when a child overflows it, so the last row is stored here.
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        lines.add(currentLine);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineCount = lines.size();

        for (int i = 0; i < lineCount; i++) {
            currentLine = lines.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);

            switch (gravity) {
                case GRAVITY_NONE:
                    // Each row's start is recomputed because left was advanced past the previous
                    // row's children.
                    left = getPaddingLeft();
                    break;
                case GRAVITY_CENTER:
                    // Centring uses the width inside the padding. For example, width 300, lineWidth 200,
                    // paddingLeft 10 and paddingRight 10 give left = 50.
                    left = (width - getPaddingLeft() - getPaddingRight() - lineWidth) / 2 + getPaddingLeft();
                    break;
                case GRAVITY_END:
                    // Right-aligns the row: width 300, paddingRight 10 and lineWidth 200 give left
                    // = 90.
                    left = width - getPaddingRight() - lineWidth;
                    break;
            }
            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);

                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // Margins offset the child inside its slot, whose width includes both side
                // margins.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            }
            // Rows stack by the height of their tallest child including margins.
            top += lineHeight;
        }
    }

    /**
     * Applies the same wrapping rule as onLayout: width is the widest row and height the sum of
     * row heights, each plus padding unless the mode is EXACTLY, in which case the given size is
     * used.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                // When the last child is GONE the row in progress is still counted here, since the
                // check after measuring is skipped.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            // Children are measured against the parent's full specs, without subtracting padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;

            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                // 换行，新行从当前子元素开始
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // After the last child the row in progress is added, since no overflow closes it.
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        if (widthMode != MeasureSpec.EXACTLY) {
            width = width + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            height = height + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface ItemChangeListener {
        void onItemAdded(View parent, View changeView, int childCount);

        void onItemRemoved(View parent, View changeView, int childCount);
    }
}
