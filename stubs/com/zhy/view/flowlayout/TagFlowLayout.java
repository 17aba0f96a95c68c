// Stand-in for hongyang FlowLayout (com.hyman:flowlayout-lib), which no registry serves: a FlowLayout filled from a TagAdapter;
// a tap reports the tag to the OnTagClickListener and, when selecting is allowed (max_select, -1 = any
// number), toggles its selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedMax = attrs == null ? -1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max_select", -1);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
        mSelectedView.clear();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // The adapter's view becomes the child itself. The library wraps each tag in its own
            // checkable TagView, so here setChecked reaches only views that implement Checkable
            // themselves, and onTagClick and getChildAt return the adapter's view.
            addView(tag, tag.getLayoutParams() != null ? tag.getLayoutParams() : generateDefaultLayoutParams());
            if (preChecked.contains(i) || adapter.setSelected(i, adapter.getItem(i))) {
                select(position, tag, true);
            }
            tag.setOnClickListener(v -> {
                toggle(position, v);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, this);
                }
            });
        }
    }

    private void select(int position, View view, boolean selected) {
        view.setSelected(selected);
        if (view instanceof android.widget.Checkable) ((android.widget.Checkable) view).setChecked(selected);
        if (selected) {
            mSelectedView.add(position);
            mTagAdapter.onSelected(position, view);
        } else {
            mSelectedView.remove(position);
            mTagAdapter.unSelected(position, view);
        }
    }

    private void toggle(int position, View view) {
        if (mSelectedMax == 0) return;
        if (mSelectedView.contains(position)) {
            select(position, view, false);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int previous = mSelectedView.iterator().next();
            select(previous, getChildAt(previous), false);
            select(position, view, true);
        } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
            select(position, view, true);
        } else {
            return;
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }
}
