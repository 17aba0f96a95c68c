/*
 * Footer for pull-up loading that changes its prompt text, progress bar and success icon as the
 * layout reports drag progress and load state through the SwipeTrigger callbacks. Its three child
 * views come from an inflated layout that holds the ids tvLoadMore, ivSuccess and progressbar.
 */
package com.obnovio.sdk.view.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnovio.sdk.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    public TextView tvLoadMore;
    public ImageView ivSuccess;
    public ProgressBar progressBar;
    /**
     * Drag distance in pixels at or beyond which onMove shows the release prompt instead of the
     * pull-up prompt.
     */
    public int  mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.dimen_dp_60);

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These stay null until inflation finishes, so every callback below would fail on a footer
        // built without an inflated layout holding these ids.
        tvLoadMore =  findViewById(R.id.tvLoadMore);
        ivSuccess =  findViewById(R.id.ivSuccess);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            ivSuccess.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            // y is negative while pulling up, so -y is the drag distance; with a threshold of 120
            // px, a y of -130 shows the release prompt and a y of -90 shows the pull-up prompt.
            if (-y >= mFooterHeight) {
                tvLoadMore.setText("释放加载更多...");
            } else {
                tvLoadMore.setText("上拉加载更多...");
            }
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onLoadMore() {
        tvLoadMore.setText("加载完毕");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(View.GONE);
        ivSuccess.setVisibility(VISIBLE);
    }
}
