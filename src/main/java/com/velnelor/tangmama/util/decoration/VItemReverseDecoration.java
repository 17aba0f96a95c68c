/*
 * Mirrors VItemDecoration for a list whose position 0 sits at the bottom. Spacing goes above each
 * item, edgeSpacing goes below position 0, and the last position's top is replaced by edgeSpacing.
 */
package com.velnelor.tangmama.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class VItemReverseDecoration extends RecyclerView.ItemDecoration {
    private int edgeSpacing;
    private int spacing;


    public VItemReverseDecoration(int spacing) {
        this.spacing = spacing;
    }

    public VItemReverseDecoration(int edgeSpacing, int spacing) {
        this.edgeSpacing = edgeSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        if (parent.getChildLayoutPosition(view) == 0)
            outRect.bottom = edgeSpacing;
        // With a single item, both its top and its bottom become edgeSpacing. A missing adapter
        // throws NullPointerException.
        if (parent.getChildLayoutPosition(view) == Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1)
            outRect.top = edgeSpacing;
    }
}
