/*
 * Draws divider bars over a RecyclerView's visible children: either a bar under each child
 * spanning the padded width, or a bar right of each child spanning the padded height. The
 * orientation passed at construction picks the kind. The bars are painted in onDrawOver and no
 * item offsets are reserved, so they lie on top of whatever is drawn just past each child's
 * margin. setColor and setThickness restyle the bars for the next redraw.
 */
package com.velnelor.tangmama.util.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerLine extends RecyclerView.ItemDecoration {

    private int color;
    private Paint paint;
    private int thickness;
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    /**
     * HORIZONTAL selects the under-item bars; any other value, VERTICAL included, takes the
     * side-bar branch.
     */
    private int orientation;

    public DividerLine() {
        this(DividerLine.HORIZONTAL);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setThickness(int thickness) {
        // Thickness starts at 0, which draws empty rectangles until it is set.
        this.thickness = thickness;
    }

    public void drawHorizontal(Canvas canvas, RecyclerView recycler) {
        int left = recycler.getPaddingLeft();
        int right = recycler.getWidth() - recycler.getPaddingRight();

        int childCount = recycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recycler.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 200, a bottomMargin of 8 and a thickness of 2 give a bar
            // from y=208 to y=210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + thickness;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }


    public void drawVertical(Canvas canvas, RecyclerView recycler) {
        final int top = recycler.getPaddingTop();
        final int bottom = recycler.getHeight() - recycler.getPaddingBottom();
        final int childCount = recycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recycler.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts past the child's right margin and is thickness pixels wide.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + thickness;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (orientation == HORIZONTAL) {
            drawHorizontal(canvas, parent);
        } else {
            drawVertical(canvas, parent);
        }
    }

    public DividerLine(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }
}
