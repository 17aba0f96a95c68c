/*
 * Shows the action row of a shared post: like, comment and share controls inflated from
 * item_share_operation. setExtData writes the like and comment counts, and uses a label string
 * instead of a count when the count is zero. It marks the like control as selected and disabled
 * once the user has liked. The three click targets are exposed through getters, so the owner
 * attaches its own listeners; this view sets none. The row height is pinned to 36dp and the width
 * to the parent's.
 */
package com.velnelor.tangmama.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velnelor.tangmama.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 操作视图
 */
public class ShareOperationView extends LinearLayout {

    private TextView commentsText;
    private TextView niceText;

    /**
     * Supplies counts and flags for the row. setExtData reads the like count, the like flag and
     * the comment count.
     */
    public interface ShareOperationData {

        int getLikeItCount();

        boolean isLikeIt();

        int getCommentsCount();

        boolean isReward();

        int getRewardCount();

    }

    private View shareClick;
    private View likeItClick;
    private View commentsClick;
    private ShareOperationData operationData;

    public ShareOperationView(Context context) {
        super(context);
        initView(context);
    }

    public ShareOperationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareOperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.item_share_operation, this, true);
        niceText = findViewById(R.id.widget_nice_tv);
        commentsText = findViewById(R.id.widget_comments_tv);
        shareClick = findViewById(R.id.widget_share_click);
        likeItClick = findViewById(R.id.widget_nice_click);
        commentsClick = findViewById(R.id.widget_comments_click);
    }

    /**
     * A count of zero shows the given string resource instead of a number. A post with 0 likes
     * shows the share_op_nice text, while 12 likes shows "12". Negative counts are printed as
     * numbers.
     */
    private void setCountText(TextView tv, int count, int defaultTextId) {
        if (count == 0) {
            tv.setText(defaultTextId);
        } else {
            tv.setText(String.valueOf(count));
        }
    }

    public View getCommentsClick() {
        return commentsClick;
    }

    public View getLikeItClick() {
        return likeItClick;
    }

    public View getShareClick() {
        return shareClick;
    }


    /**
     * For null, only the two texts are reset to their labels. The like control's selected and
     * enabled state are left as the last non-null call set them.
     */
    public void setExtData(ShareOperationData extData) {
        operationData = extData;
        if (extData == null) {
            setCountText(niceText, 0, R.string.share_op_nice);
            setCountText(commentsText, 0, R.string.share_op_comments);
        } else {
            setCountText(niceText, extData.getLikeItCount(), R.string.share_op_nice);
            setCountText(commentsText, extData.getCommentsCount(), R.string.share_op_comments);
            // Once the post is liked, the control shows the selected state and stops taking
            // clicks. The enabled flag is always the inverse of the selected flag.
            likeItClick.setSelected(extData.isLikeIt());
            likeItClick.setEnabled(!extData.isLikeIt());
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        params.height = AutoSizeUtils.dp2px(getContext(),36);
        params.width = LayoutParams.MATCH_PARENT;
        super.setLayoutParams(params);
    }

}
