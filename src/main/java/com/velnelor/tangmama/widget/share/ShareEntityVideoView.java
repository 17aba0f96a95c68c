/*
 * Shows a video's preview image over a blurred copy of the same image. setExtVideo stores the
 * info, and updateVisibility binds at once if onMeasure has already produced sizes. Otherwise it
 * sets needsBind, and onLayout binds after the first measure. bindVideo sizes the view by
 * orientation: wider-than-tall videos get a 16:9 box, and others get a square box with the image
 * sized by ImageSizeUtils.
 */
package com.velnelor.tangmama.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnelor.tangmama.R;

import jp.wasabeef.glide.transformations.BlurTransformation;
import com.bumptech.glide.Glide;
import unnamed.ImageSizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.blankj.utilcode.util.ScreenUtils;
/**
 * desc   : 分享 视频 view
 */
public class ShareEntityVideoView extends FrameLayout {

    private ImageView videoView;
    private ImageView backgroundView;
    private VideoInfo videoInfo;

    private int measuredWidth;
    private int measuredHeight;
    private int halfWidth;
    private int halfHeight;
    /**
     * True while video info waits for measured sizes before binding.
     */
    private boolean needsBind;

    public ShareEntityVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ShareEntityVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareEntityVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_share_entity_video, this, true);
        videoView = findViewById(R.id.widget_imv);
        backgroundView = findViewById(R.id.widget_back_imv);
        // The child lookups happen before the editor check, so they are set even in the layout
        // editor. Outside the editor the view starts hidden.
        if (isInEditMode()) {
            return;
        }
        setVisibility(GONE);
    }

    private void updateVisibility() {
        if (videoInfo == null) {
            setVisibility(GONE);
            needsBind = false;
        } else {
            //优先尝试使用数据绑定,如果没有进行 measure 测量,则进行之后在绑定
            if (halfHeight > 0 && halfWidth > 0) {
                needsBind = false;
                bindVideo();
            } else {
                needsBind = true;
            }
            setVisibility(VISIBLE);
        }
    }

    private void bindVideo() {
        // A landscape video sets this view's height to width × 9/16 (1080px wide gives 607px) and
        // stretches the image across it. Otherwise the height equals the width, and ImageSizeUtils
        // gets the half and full bounds together with the video's own size.
        if (videoInfo.getWidth() > videoInfo.getHeight()) {
            getLayoutParams().height = (int) (getWidth() / 16f * 9);
            videoView.getLayoutParams().width = getWidth();
            videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.requestLayout();
        } else {
            getLayoutParams().height = getWidth();
            ImageSizeUtils.applySize(
                    videoView,
                    halfWidth, measuredHeight, halfHeight, measuredWidth,
                    videoInfo.getWidth(), videoInfo.getHeight());
        }
        // The background loads the preview with a blur of radius 5 and sampling 6. The foreground
        // loads the same preview unblurred.
        RequestOptions options = new RequestOptions()
                .transform(new BlurTransformation(5, 6));
        Glide.with(getContext())
                .load(videoInfo.getPreviewImg())
                .thumbnail()
                .apply(options)
                .into(backgroundView);
        Glide.with(getContext())
                .load(videoInfo.getPreviewImg())
                .into(videoView);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //等待 onMeasure 之后,获取到宽高之后 进行加载
        if (halfHeight > 0 && measuredWidth > 0 && needsBind) {
            // Rebinds only while a bind is pending and the sizes are known.
            updateVisibility();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sets of bounds come from the width spec. Example: a 1080px width gives 1080 for
        // both full sizes and 540 for both halves.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        measuredWidth = width;
        measuredHeight = width;
        halfWidth = width / 2;
        halfHeight = width / 2;
    }

    public void setExtVideo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        updateVisibility();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Any params assigned get match_parent width and a height of 70% of the screen height.
        // bindVideo later overwrites that height once it binds.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.7F);
        super.setLayoutParams(params);
    }

    public interface VideoInfo {
        String getPreviewImg();

        int getWidth();

        int getHeight();
    }
}
