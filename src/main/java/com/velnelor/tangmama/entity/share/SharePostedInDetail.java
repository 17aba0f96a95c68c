/*
 * Adapts one posted share to the data interfaces of ShareEntityView and ShareOperationView for a
 * detail screen. Content getters forward to the wrapped SharePostedData, while the like state is
 * kept in a local field so it can be toggled without changing the posting. getText adds formatting
 * before returning the body.
 */
package com.velnelor.tangmama.entity.share;

import com.velnelor.tangmama.entity.share.ext.PostedTopicExt;
import com.velnelor.tangmama.entity.share.ext.SharePostedData;
import com.velnelor.tangmama.widget.share.FoodRecipeView;
import com.velnelor.tangmama.widget.share.ShareBloodView;
import com.velnelor.tangmama.widget.share.ShareEntityPicView;
import com.velnelor.tangmama.widget.share.ShareEntityVideoView;
import com.velnelor.tangmama.widget.share.ShareEntityView;
import com.velnelor.tangmama.widget.share.ShareOperationView;
import com.velnelor.tangmama.widget.share.ShareVotePanelView;

import java.util.List;

import unnamed.AppTextHelper;

/**
 * Every forwarding getter dereferences sharePosted, so it must be non-null before a view reads
 * this object; a null posting passed to the constructor or to setSharePosted causes a
 * NullPointerException at that point.
 */
public class SharePostedInDetail
        implements ShareEntityView.ShareEntityData, ShareOperationView.ShareOperationData {
    /**
     * 分享内容
     */
    private SharePostedData sharePosted;
    /**
     * 是否已点赞
     */
    private boolean isLikeIt;

    public SharePostedInDetail(
            SharePostedData sharePostedData,
            boolean isLikeIt) {
        sharePosted = sharePostedData;
        this.isLikeIt = isLikeIt;
    }

    @Override
    public boolean isLikeIt()
    {
        return isLikeIt;
    }

    @Override
    public List<? extends ShareBloodView.BloodValue> getBgs()
    {
        return sharePosted.getBloods();
    }

    @Override
    public int getCommentsCount() {
        return sharePosted.getCommentsCount();
    }

    @Override
    public List<? extends ShareEntityPicView.PicInfo> getImages()
    {
        return sharePosted.getImages();
    }

    @Override
    public int getLikeItCount() {
        return sharePosted.getLikeItCount();
    }

    @Override
    public FoodRecipeView.RecipeData getRecipe()
    {
        return sharePosted.getRecipe();
    }

    /**
     * Returns false regardless of the posting, even though getRewardCount still forwards the
     * posting's count.
     */
    @Override
    public boolean isReward()
    {
        return false;
    }

    @Override
    public int getRewardCount()
    {
        return sharePosted.getRewardCount();
    }

    public SharePostedData getSharePosted()
    {
        return sharePosted;
    }

    /**
     * First lets AppTextHelper build the text with the posting's at-users prefix, keyed by the
     * posting id. Only if the posting is marked as a question does it then pass that result
     * through addIssueTag; otherwise the prefixed text is returned as it is.
     */
    @Override
    public String getText()
    {
        String temp = AppTextHelper.buildAtUsersPrefix(getSharePosted().getAtUsers(), getSharePosted().getText(), getSharePosted().getSharePostedId());
        // 是否提问
        if (getSharePosted().getIsProblem())
        {
            return AppTextHelper.addIssueTag(temp);
        }
        return temp;
    }

    @Override
    public PostedTopicExt getTopic()
    {
        return sharePosted.getTopic();
    }

    @Override
    public ShareEntityVideoView.VideoInfo getVideo()
    {
        return sharePosted.getVideo();
    }

    @Override
    public ShareVotePanelView.VoteInfo getVote()
    {
        return sharePosted.getVote();
    }

    public void setLikeIt(boolean likeIt)
    {
        isLikeIt = likeIt;
    }

    public void setSharePosted(SharePostedData sharePosted)
    {
        this.sharePosted = sharePosted;
    }
}
