/*
 * Pull-to-refresh header for SmartRefreshLayout that shows an image and a status text from
 * layout_header_view. The layout drives it through onStateChanged, which sets the prompt for the
 * idle, pulling, release and refreshing states. It also calls onFinish, which swaps in a success
 * or failure message and returns how long to hold it. The drag, size, color and animation
 * callbacks are left empty.
 */
package com.velnelor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.velnelor.tangmama.R;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
public class CustomHeaderView extends FrameLayout implements RefreshHeader {

    private View headerView;
    private ImageView gifImage;
    private TextView titleText;

    public CustomHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public CustomHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other constructors delegate here, so titleText is always found before any state
        // callback uses it.
        initView(context);
    }


    private void initView(Context context) {
        // With attachToRoot true, inflate returns the root, so headerView is this view and the
        // lookups search the children just inflated.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_header_view, this, true);
        gifImage =  headerView.findViewById(R.id.iv_refresh_gif);
        titleText =  headerView.findViewById(R.id.tv_refresh);
    }
    @Override
    @NonNull
    public View getView() {
        return this;
    }

    /**
     * Empty, like the other drag and size callbacks below. Drag progress does not update the text;
     * only onStateChanged and onFinish do.
     */
    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    /**
     * Colors passed in by the refresh layout are ignored, so the header keeps the look from its
     * layout file.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshLayoutController, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed leave the text unchanged. For example, the result text set by onFinish stays
        // until the state returns to None or PullDownToRefresh.
        switch (newState) {
            // Both states share one prompt, so when a finished refresh returns to None the text
            // resets from the result message to the pull prompt.
            case None:
            case PullDownToRefresh:
                titleText.setText("下拉开始刷新");
                break;
            case Refreshing:
                titleText.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                titleText.setText("释放立即刷新");
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // False tells the layout this header takes no horizontal drag, which matches the empty
        // onHorizontalDrag.
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The success flag picks the message; for example, a refresh finished as failed shows
        // "刷新失败".
        if (success) {
            titleText.setText("刷新完成");
        } else {
            titleText.setText("刷新失败");
        }
        // In both cases the layout holds the header for 400 milliseconds so the result text can be
        // read before it closes.
        return 400;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }
}
