/*
 * Spaces a vertical list. Each item gets spacing below it, the first item also gets edgeSpacing
 * above it, and the last item's bottom is replaced by edgeSpacing. The gaps between items
 * therefore equal spacing.
 */
package com.velnelor.tangmama.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class VItemDecoration  extends RecyclerView.ItemDecoration {
    private int edgeSpacing;
    private int spacing;


    public VItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public VItemDecoration(int edgeSpacing, int spacing) {
        this.edgeSpacing = edgeSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        if (parent.getChildLayoutPosition(view) == 0)
            outRect.top = edgeSpacing;
        // A single item gets edgeSpacing both above and below. A missing adapter throws
        // NullPointerException.
        if (parent.getChildLayoutPosition(view) == Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1)
            outRect.bottom = edgeSpacing;
    }
}
