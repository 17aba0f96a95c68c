/*
 * A row holder for the blood sugar table that looks up the row's horizontal scroll view, chs_view,
 * once. The adapter can then move it to the shared offset, and rows without that view are left
 * alone.
 */
package com.velnelor.tangmama.ui.home.sugar;

import android.view.View;

import com.velnelor.tangmama.R;
import com.velnelor.ttq.table.CustomHorizontalScrollView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
public class MyViewHolder extends BaseViewHolder{

    public CustomHorizontalScrollView scrollView;

    public MyViewHolder(@NotNull View view) {
        super(view);
        scrollView = view.findViewById(R.id.chs_view);
    }

    public void setScrollOffset(int position) {
        if (scrollView != null) {
            scrollView.scrollTo(position, 0);
        }
    }
}
