/*
 * Shows one section heading row; the inflated item view itself must be a TextView, because it is
 * cast directly.
 */
package com.velnelor.tangmama.ui.mine.personal.base_rate.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class EditBaseRateTitleHolder extends RecyclerView.ViewHolder {

    /** 标题内容 */
    private final TextView titleView;
    /** 标题 */
    private String title = "";

    public EditBaseRateTitleHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView;
    }

    /**
     * 更新
     */
    public void updateText() {
        titleView.setText(title);
    }

    /**
     * 设置标题内容
     */
    public void setTitle(String title) {
        // The title is kept in a field and applied through updateText, which can be called again
        // to redraw it.
        this.title = title;
        updateText();
    }
}
