/*
 * Gives grid items left and right offsets that split one spacing value across columns, treating
 * each adapter position as a single span.
 */
package com.velnelor.tangmama.util.decoration;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    private int spanCount;

    private int gutter;


    public GridItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;

    }

    public GridItemDecoration(
            int gutter,
            int spacing, int spanCount) {
        this.gutter = gutter;
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent
                .getChildAdapterPosition(view);
        int columnIndex = position % spanCount;
        // Example with spacing 30 and spanCount 3: columns 0, 1 and 2 get left/right of 0/20,
        // 10/10 and 20/0. Each item gives up 20 pixels, and each gap between neighbours adds up to
        // 30. A spanCount of 0 throws on the modulo.
        outRect.left = columnIndex * spacing / spanCount;
        outRect.right = spacing - (columnIndex + 1) * spacing / spanCount;

        Log.e("TAG", "position:" + position + "    columnIndex: " + columnIndex + "    left,right ->" + outRect.left + "," + outRect.right);
    }
}
