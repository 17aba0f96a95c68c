/*
 * Shows text labels in a horizontal RecyclerView inflated from item_share_label. Each string
 * becomes one item_share_label_text row, with the string written into tv_label. setLabels hands
 * the list to the adapter and hides the whole view when the list is empty. Both layout-param paths
 * force wrap_content in both directions, so the view sizes itself to its labels.
 */
package com.velnelor.tangmama.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
/**
 * 标签视图
 */
public class ShareLabelView extends FrameLayout {

    /**
     * Raw BaseQuickAdapter type, created in initView with String items, so setLabels must pass
     * strings. It stays null in edit mode.
     */
    private BaseQuickAdapter labelAdapter;

    public ShareLabelView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShareLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareLabelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_share_label, this, true);
        if (isInEditMode()) {
            return;
        }

        RecyclerView recyclerView = findViewById(R.id.rv_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // convert runs for each bound row and writes that row's string into its tv_label text
        // view.
        labelAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_share_label_text) {

            @Override
            public void convert(@NotNull BaseViewHolder holder, String s) {
                holder.setText(R.id.tv_label, s);
            }
        };
        recyclerView.setAdapter(labelAdapter);
    }

    /**
     * The list is handed over before visibility is chosen. For ["a","b"] the adapter shows two
     * rows and the view is VISIBLE. For an empty list the adapter is emptied and the view becomes
     * GONE.
     */
    public void setLabels(List<String> labels) {
        labelAdapter.setList(labels);

        if (labels.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        LayoutParams params = super.generateDefaultLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        return params;
    }

}
