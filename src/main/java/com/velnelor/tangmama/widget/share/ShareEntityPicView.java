/*
 * Shows a shared post's pictures, either as one image sized from its own width and height, or as a
 * three-column grid of thumbnails capped at nine. The single-image bounds come from onMeasure.
 * When setExtPics arrives before the first measure, updateView sets pendingBind and requests
 * layout, and onLayout re-runs updateView once the bounds exist. The single image and the grid
 * cells report taps by index to one PicClickListener. The view starts hidden and becomes visible
 * only once a non-empty list is set.
 */
package com.velnelor.tangmama.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.ImageSizeUtils;
import org.jetbrains.annotations.NotNull;
/**
 * desc   : 分享 图片 View
 */
public class ShareEntityPicView extends FrameLayout {

    private AppCompatImageView singlePicView;
    private RecyclerView picRecyclerView;
    private PicAdapter picAdapter;
    private GridLayoutManager gridLayoutManager;
    private int singleSize;
    private int singleHalfSize;
    private int gridSize;
    private int gridHalfSize;
    private List<? extends PicInfo> picList;
    private PicClickListener picClickListener;
    /**
     * True while a single picture waits for a measured width before it can be sized.
     */
    private boolean pendingBind;

    public ShareEntityPicView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor init stops after inflating, leaving the child fields null. The grid
        // starts with two spans, but showPicGrid switches it to three.
        LayoutInflater.from(context).inflate(R.layout.item_share_entity_pic, this, true);
        if (isInEditMode()) {
            return;
        }
        singlePicView = findViewById(R.id.widgets_imv);
        gridLayoutManager = new GridLayoutManager(context, 2);
        picRecyclerView = findViewById(R.id.widgets_recyclerview);
        picRecyclerView.setLayoutManager(gridLayoutManager);
        picAdapter = new PicAdapter();
        picRecyclerView.setAdapter(picAdapter);
        picRecyclerView.setNestedScrollingEnabled(false);
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            onAdapterItemClick(adapter, view, position);
        });
        singlePicView.setOnClickListener(view -> onSingleClick(view));
        setVisibility(GONE);
    }

    public ShareEntityPicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareEntityPicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ShareEntityPicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void updateView() {
        // A null or empty list hides the view. A single picture is shown only once both bounds are
        // positive. Otherwise the view still becomes visible, and onLayout finishes the binding
        // later.
        if (picList == null || picList.size() == 0) {
            pendingBind = false;
            setVisibility(GONE);
        } else {
            if (picList.size() == 1) {
                if (singleHalfSize > 0 && singleSize > 0) {
                    pendingBind = false;
                    showSinglePic(picList.get(0));
                } else {
                    pendingBind = true;
                    requestLayout();
                }
                setVisibility(VISIBLE);
            } else {
                pendingBind = false;
                setVisibility(VISIBLE);
                showPicGrid(picList);
            }
        }
    }

    private void showSinglePic(PicInfo picInfo) {
        singlePicView.setVisibility(VISIBLE);
        picRecyclerView.setVisibility(GONE);
        // Empties the grid so old thumbnails do not stay behind the single image.
        picAdapter.setList(null);
        // Both helpers receive the grid bounds, the single-image bounds and the picture's own
        // width and height. The image is then loaded from the source path with a placeholder.
        ImageSizeUtils.applySize(singlePicView,
                gridHalfSize, gridSize,
                singleHalfSize, singleSize,
                picInfo.getWidth(), picInfo.getHeight());
        ImageSizeUtils.applyLayoutSize(singlePicView,
                gridHalfSize, gridSize,
                singleHalfSize, singleSize,
                picInfo.getWidth(), picInfo.getHeight());

        Glide.with(getContext()).load(picInfo.getSrcPath()).placeholder(R.mipmap.ic_placeholder_rect).into(singlePicView);
    }

    private void showPicGrid(List<? extends PicInfo> picList) {
        picRecyclerView.setVisibility(VISIBLE);
        singlePicView.setVisibility(GONE);
        // Set on every call because the manager was created with two spans.
        gridLayoutManager.setSpanCount(3);
        picAdapter.setList(picList);
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (picClickListener != null) {
            // The adapter position is also the index into picList, since the adapter is filled
            // from that list in the same order.
            picClickListener.onPicClick(position);
        }
    }

    private void onSingleClick(View v) {
        if (picClickListener != null) {
            // The single image always reports index 0.
            picClickListener.onPicClick(0);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //等待 onMeasure 之后,获取到宽度之后,进行加载
        if (pendingBind && singleHalfSize > 0 && singleSize > 0) {
            // Rebinds only while a bind is pending and the bounds are now known, so ordinary
            // layout passes do not reload the image.
            updateView();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //最大高 为最大宽度的 0.6
        final int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.6);
        // All four bounds come from the width spec's size. Example: a 1000px width gives 600 for
        // gridSize and singleSize, and 300 for both half sizes.
        gridSize = height;
        singleSize = height;
        gridHalfSize = height / 2;
        singleHalfSize = height / 2;
    }

    public void setExtPics(List<? extends PicInfo> picList) {
        this.picList = picList;
        //等待加载完成,根据 是否能够获取到 宽度
        updateView();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Forces wrap_content height on any params assigned, changing the passed object.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params);
    }

    public void setOnPicClickListener(PicClickListener listener) {
        this.picClickListener = listener;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content height instead of FrameLayout's default
        // match_parent.
        LayoutParams defaultLayoutParams = super.generateDefaultLayoutParams();
        defaultLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return defaultLayoutParams;
    }

    public void setBlankOnClickListener(OnClickListener listener) {

    }

    public interface PicClickListener {
        void onPicClick(int position);
    }

    public static class PicAdapter extends BaseQuickAdapter<PicInfo, BaseViewHolder> {

        public PicAdapter() {
            super(R.layout.item_share_entity_pic_content);
        }

        @Override
        public int getItemCount() {
            // At most nine cells are shown even when more pictures are set. Smaller lists use the
            // base adapter's count.
            if (getData().size() > 9) {
                return 9;
            } else {
                return super.getItemCount();
            }
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, PicInfo s) {
            // Cells load the thumbnail path rather than the full source, with the same placeholder
            // as the single image.
            ImageView imageView = holder.findView(R.id.widgets_imv);
            Glide.with(getContext())
                    .load(s.getThumbPath())
                    .thumbnail()
                    .placeholder(R.mipmap.ic_placeholder_rect)
                    .into(imageView);
        }
    }

    public interface PicInfo {
        String getSrcPath();

        String getThumbPath();

        int getWidth();

        int getHeight();
    }
}
