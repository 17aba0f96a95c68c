/*
 * Load-more footer for SmartRefreshLayout that inflates layout_footer_view into itself. It
 * switches between the load-more row and a no-more text as the layout reports whether more data
 * exists. The state is kept in noMoreData, which also decides how long onFinish asks the layout to
 * hold the finished footer.
 */
package com.velnelor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.velnelor.tangmama.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
public class CustomFooterView extends SimpleComponent implements RefreshFooter {

    private LinearLayout loadMoreLayout;
    private TextView notMoreText;
    /**
     * Starts false, so the visibility before the first setNoMoreData(true) comes from layout_footer_view. A
     * setNoMoreData(false) on a fresh view changes nothing.
     */
    public boolean noMoreData = false;


    public CustomFooterView(@NonNull Context context) {
        this(context, null);
    }

    public CustomFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors delegate here, so every creation path inflates the layout and
        // finds both child views before setNoMoreData can touch them.
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_footer_view, this, true);
        loadMoreLayout = findViewById(R.id.ll_load_more);
        notMoreText = findViewById(R.id.tv_not_more);
    }
    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Visibility changes only when the value flips, so repeated calls with the same value do
        // nothing.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                loadMoreLayout.setVisibility(GONE);
                notMoreText.setVisibility(VISIBLE);
            } else {
                loadMoreLayout.setVisibility(VISIBLE);
                notMoreText.setVisibility(GONE);
            }
        }
        // Returns true whatever the argument.
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The return value is the delay in milliseconds before the footer closes: 0 once there is
        // no more data, so it closes at once, and 400 otherwise.
        if (noMoreData) {
            return 0;
        }
        return 400;
    }
}
