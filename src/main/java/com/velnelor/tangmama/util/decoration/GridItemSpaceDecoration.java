/*
 * Splits horizontal spacing across grid columns and adds a top gap to every row after the first,
 * assuming one span per item.
 */
package com.velnelor.tangmama.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;

    private int spacing;

    private int topSpacing;

    public GridItemSpaceDecoration(int spanCount, int spacing, int topSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int columnIndex = position % spanCount;
        outRect.left = columnIndex * spacing / spanCount;
        outRect.right = spacing - (columnIndex + 1) * spacing / spanCount;
        // Positions below spanCount form the first row and get no top offset. With spanCount 2,
        // positions 0 and 1 stay flush and positions from 2 onward get topSpacing.
        if (position >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
