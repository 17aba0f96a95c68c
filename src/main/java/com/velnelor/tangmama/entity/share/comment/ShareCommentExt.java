/*
 * Carries one display-ready comment, with its publisher, optional receiver, text, images,
 * mentions, time and counts, and moves it between Android components as a Parcelable. The
 * constructor fixes the publisher and setters fill everything else. writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order.
 */
package com.velnelor.tangmama.entity.share.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnelor.tangmama.entity.share.ext.PostedAtUserExt;
import com.velnelor.tangmama.entity.share.ext.PostedCommentsExt;
import com.velnelor.tangmama.entity.share.ext.PostedImageExt;
import com.velnelor.tangmama.entity.share.ext.PublisherExt;

import java.util.List;

/**
 * @desc 评论
 */
public class ShareCommentExt implements Parcelable {
    private long id;
    private PublisherExt publisher;
    private PostedCommentsExt.User receiver;
    private String text;

    private List<PostedImageExt> imgs;
    private List<PostedAtUserExt> atUsers;

    /**
     * Holds whatever value the caller passed; ShareCommentData.buildShareCommentData stores
     * add_time times 1000 here.
     */
    private long date;

    private int commentsCount;
    private int likeItCount;

    public ShareCommentExt(PublisherExt publisher) {
        this.publisher = publisher;
    }

    public List<PostedAtUserExt> getAtUsers() {
        return atUsers;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public List<PostedImageExt> getImgs() {
        return imgs;
    }

    public int getLikeItCount() {
        return likeItCount;
    }

    public PublisherExt getPublisher() {
        return publisher;
    }

    public PostedCommentsExt.User getReceiver() {
        return receiver;
    }

    public String getText() {
        return text;
    }

    public void setAtUsers(List<PostedAtUserExt> atUsers) {
        this.atUsers = atUsers;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgs(List<PostedImageExt> imgs) {
        this.imgs = imgs;
    }

    public void setLikeItCount(int likeItCount) {
        this.likeItCount = likeItCount;
    }

    public void setReceiver(PostedCommentsExt.User receiver) {
        this.receiver = receiver;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        // Returning 0 marks that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        // Each nested object is written by its own Parcelable code; a null receiver, as when
        // buildCommentsReceiver found no nickname, is written and read back as null.
        parcel.writeParcelable(publisher, i);
        parcel.writeParcelable(receiver, i);
        parcel.writeString(text);
        // writeTypedList records a null list separately from an empty one, and
        // createTypedArrayList returns null for it, so an unset imgs or atUsers stays null after
        // the round trip.
        parcel.writeTypedList(imgs);
        parcel.writeTypedList(atUsers);
        parcel.writeLong(date);
        parcel.writeInt(commentsCount);
        parcel.writeInt(likeItCount);
    }

    /**
     * Must read in exactly the write order: id, publisher, receiver, text, imgs, atUsers, date,
     * commentsCount, likeItCount; swapping any two would misread every field after them.
     */
    public ShareCommentExt(Parcel parcel) {
        id = parcel.readLong();
        publisher = parcel.readParcelable(PublisherExt.class.getClassLoader());
        receiver = parcel.readParcelable(PostedCommentsExt.User.class.getClassLoader());
        text = parcel.readString();
        imgs = parcel.createTypedArrayList(PostedImageExt.CREATOR);
        atUsers = parcel.createTypedArrayList(PostedAtUserExt.CREATOR);
        date = parcel.readLong();
        commentsCount = parcel.readInt();
        likeItCount = parcel.readInt();
    }


    public static final Creator<ShareCommentExt> CREATOR = new Creator<ShareCommentExt>() {
        @Override
        public ShareCommentExt createFromParcel(Parcel parcel) {
            return new ShareCommentExt(parcel);
        }

        @Override
        public ShareCommentExt[] newArray(int i) {
            return new ShareCommentExt[i];
        }
    };
}
