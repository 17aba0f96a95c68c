/*
 * Adapts one posted share for a list row, feeding ShareEntityView, ShareOperationView and
 * ShareCommentsView from the same object. Content getters forward to the wrapped SharePostedData.
 * The like flag and the short list of shown comments and replies are held locally, and getText
 * formats the body before returning it.
 */
package com.velnelor.tangmama.entity.share;

import com.velnelor.tangmama.entity.share.ext.PostedCommentsExt;
import com.velnelor.tangmama.entity.share.ext.PostedTopicExt;
import com.velnelor.tangmama.entity.share.ext.SharePostedData;
import com.velnelor.tangmama.widget.share.FoodRecipeView;
import com.velnelor.tangmama.widget.share.ShareBloodView;
import com.velnelor.tangmama.widget.share.ShareCommentsView;
import com.velnelor.tangmama.widget.share.ShareEntityPicView;
import com.velnelor.tangmama.widget.share.ShareEntityVideoView;
import com.velnelor.tangmama.widget.share.ShareEntityView;
import com.velnelor.tangmama.widget.share.ShareOperationView;
import com.velnelor.tangmama.widget.share.ShareVotePanelView;

import java.util.List;

import unnamed.AppTextHelper;

public class SharePostedInList
        implements ShareEntityView.ShareEntityData, ShareOperationView.ShareOperationData,
        ShareCommentsView.CommentsData {
    /**
     * 分享内容
     */
    private SharePostedData sharePosted;
    /**
     * 是否已点赞
     */
    private boolean isLikeIt;
    /**
     * 评论/回复展示
     */
    private List<PostedCommentsExt> comments;

    /**
     * Leaves sharePosted, comments and isLikeIt unset, so setSharePosted must be called before any
     * forwarding getter runs, or that getter throws a NullPointerException. getComments returns
     * null until setComments is called.
     */
    public SharePostedInList() {
    }

    @Override
    public boolean isLikeIt()
    {
        return isLikeIt;
    }

    @Override
    public List<PostedCommentsExt> getComments()
    {
        return comments;
    }

    @Override
    public List<? extends ShareBloodView.BloodValue> getBgs()
    {
        return sharePosted.getBloods();
    }

    @Override
    public int getCommentsCount()
    {
        return sharePosted.getCommentsCount();
    }

    @Override
    public List<? extends ShareEntityPicView.PicInfo> getImages()
    {
        return sharePosted.getImages();
    }

    @Override
    public int getLikeItCount()
    {
        return sharePosted.getLikeItCount();
    }

    @Override
    public FoodRecipeView.RecipeData getRecipe()
    {
        return sharePosted.getRecipe();
    }

    /**
     * Always false here, while getRewardCount still reports the posting's count.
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
     * Builds the at-users prefix from the posting's at-users, text and id through AppTextHelper,
     * then wraps it with the issue tag only when getIsProblem is true. This matches
     * SharePostedInDetail.getText step for step.
     */
    @Override
    public String getText()
    {
        String temp= AppTextHelper.buildAtUsersPrefix(getSharePosted().getAtUsers(), getSharePosted().getText(),getSharePosted().getSharePostedId());
        // 是否提问
        if(getSharePosted().getIsProblem())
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

    public void setComments(List<PostedCommentsExt> comments)
    {
        this.comments = comments;
    }

    /**
     * Changes only the local flag, while the like count still comes from the posting, so updating
     * one does not update the other.
     */
    public void setLikeIt(boolean likeIt)
    {
        isLikeIt = likeIt;
    }

    public void setSharePosted(SharePostedData sharePosted)
    {
        this.sharePosted = sharePosted;
    }
}
