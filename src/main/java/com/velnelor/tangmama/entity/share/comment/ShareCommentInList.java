/*
 * Pairs a top-level ShareCommentExt with its reply nodes and the viewer's like flag, so
 * ShareCommentsView can show it through CommentsData, and makes the bundle Parcelable.
 */
package com.velnelor.tangmama.entity.share.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnelor.tangmama.entity.share.ext.PostedCommentsExt;
import com.velnelor.tangmama.widget.share.ShareCommentsView;

import java.util.List;

import unnamed.AppTextHelper;

public class ShareCommentInList implements ShareCommentsView.CommentsData, Parcelable {

    private ShareCommentExt commentExt;

    private List<PostedCommentsExt> commentsExt;
    private boolean isLikeIt;

    /**
     * Leaves commentExt null, so setCommentExt must be called before getCommentsCount or getText,
     * since both dereference it.
     */
    public ShareCommentInList() {

    }

    public ShareCommentInList(Parcel in) {
        commentExt = in.readParcelable(ShareCommentExt.class.getClassLoader());
        commentsExt = in.createTypedArrayList(PostedCommentsExt.CREATOR);
        isLikeIt = in.readByte() != 0;
    }

    public static final Creator<ShareCommentInList> CREATOR = new Creator<ShareCommentInList>() {
        @Override
        public ShareCommentInList createFromParcel(Parcel in) {
            return new ShareCommentInList(in);
        }

        @Override
        public ShareCommentInList[] newArray(int size) {
            return new ShareCommentInList[size];
        }
    };

    public ShareCommentExt getCommentExt() {
        return commentExt;
    }

    @Override
    public List<? extends ShareCommentsView.Comment> getComments() {
        return commentsExt;
    }

    @Override
    public int getCommentsCount() {
        // The count comes from the stored comment, which buildShareCommentData filled from
        // son_count, not from the size of commentsExt.
        return commentExt.getCommentsCount();
    }

    public List<PostedCommentsExt> getCommentsExt() {
        return commentsExt;
    }

    public String getText() {
        // Prepends the @-mentioned users to the raw comment text at read time, matching what
        // buildCommentsTree does for reply nodes.
        return AppTextHelper.prependAtUsers(commentExt.getAtUsers(), commentExt.getText());
    }

    public boolean isLikeIt() {
        return isLikeIt;
    }

    public void setCommentExt(ShareCommentExt commentExt) {
        this.commentExt = commentExt;
    }

    public void setCommentsExt(List<PostedCommentsExt> commentsExt) {
        this.commentsExt = commentsExt;
    }

    public void setLikeIt(boolean likeIt) {
        isLikeIt = likeIt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(commentExt, i);
        parcel.writeTypedList(commentsExt);
        // The boolean is stored as one byte, 1 or 0, and the Parcel constructor treats any nonzero
        // byte as true; it must stay last to match the read order.
        parcel.writeByte((byte) (isLikeIt ? 1 : 0));
    }
}
