/*
 * Spaces a horizontal list. Each item gets spacing on its left, except the first, which gets
 * edgeSpacing; the last item also gets edgeSpacing on its right. The one-argument constructor
 * leaves edgeSpacing at 0.
 */
package com.velnelor.tangmama.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class HItemDecoration  extends RecyclerView.ItemDecoration {
    private int edgeSpacing;
    private int spacing;

    public HItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public HItemDecoration(int edgeSpacing, int spacing) {
        this.edgeSpacing = edgeSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        if (parent.getChildLayoutPosition(view) == 0)
            outRect.left = edgeSpacing;
        // Throws NullPointerException when no adapter is attached. Example: edgeSpacing 16 and
        // spacing 8 over three items give lefts of 16, 8 and 8 and a right of 16 on the last item.
        if (parent.getChildLayoutPosition(view) == Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1)
            outRect.right = edgeSpacing;
    }
}
