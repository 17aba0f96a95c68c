/*
 * Carries one shared post so it can be passed between Android components as a Parcelable. It holds
 * the text, time, author, attachments such as recipe, video, vote, topic, blood records and
 * images, mentioned users, labels and counters. Setters fill an instance made with the no-arg
 * constructor. writeToParcel writes nested objects such as PublisherExt and PostedVoteExt inside
 * this object, and the Parcel constructor rebuilds them. The wire layout is set by writeToParcel,
 * not by field order, and the constructor must read it back in the same sequence.
 */
package com.velnelor.tangmama.entity.share.ext;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Each getter returns the stored reference itself, so a list handed out can be changed by the
 * caller and the change shows here.
 */
public class SharePostedData implements Parcelable {
    /**
     * 分享帖子id
     */
    private long sharePostedId;
    /**
     * 发布的id
     */
    private long id;
    /**
     * 内容
     */
    private String text;
    /**
     * 发帖时间(时间戳)
     */
    private long date;
    /**
     * @用户
     */
    private List<PostedAtUserExt> atUsers;
    /**
     * Has no description; it is stored and parcelled like the other ids and is written near the
     * end of the layout, after the three counters.
     */
    private long featuredCompatId;
    /**
     * 菜谱
     */
    private PostedRecipeExt recipe;
    /**
     * 视频
     */
    private PostedVideoExt video;
    /**
     * 投票信息
     */
    private PostedVoteExt vote;
    /**
     * 话题
     */
    private PostedTopicExt topic;
    /**
     * 血糖记录
     */
    private List<PostedBloodExt> bloods;
    /**
     * 提问题
     */
    private boolean isProblem;
    /**
     * 发布用户信息
     */
    private PublisherExt publisher;
    /**
     * 图片集
     */
    private List<PostedImageExt> images;
    /**
     * 标签
     */
    private List<String> labels;
    /**
     * 是否收藏
     */
    private boolean isCollect;
    /**
     * 评论数量
     */
    private int commentsCount;
    /**
     * 喜欢分享的数量
     */
    private int likeItCount;
    /**
     * 打赏分享数量
     */
    private int rewardCount;
    /**
     * Lets Parcel readers rebuild a SharePostedData; newArray hands back an array of nulls of the
     * requested size.
     */
    public static final Creator<SharePostedData> CREATOR = new Creator<SharePostedData>() {
        @Override
        public SharePostedData createFromParcel(Parcel in) {
            return new SharePostedData(in);
        }

        @Override
        public SharePostedData[] newArray(int size) {
            return new SharePostedData[size];
        }
    };

    public SharePostedData() {
    }

    public List<PostedAtUserExt> getAtUsers() {
        return atUsers;
    }

    public List<PostedBloodExt> getBloods() {
        return bloods;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public long getDate() {
        return date;
    }

    public long getFeaturedCompatId() {
        return featuredCompatId;
    }

    public long getId() {
        return id;
    }

    public List<PostedImageExt> getImages() {
        return images;
    }

    public boolean getIsCollect() {
        return isCollect;
    }

    public boolean getIsProblem() {
        return isProblem;
    }

    public List<String> getLabels() {
        return labels;
    }

    public int getLikeItCount() {
        return likeItCount;
    }

    public PublisherExt getPublisher() {
        return publisher;
    }

    public PostedRecipeExt getRecipe() {
        return recipe;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public long getSharePostedId() {
        return sharePostedId;
    }

    public String getText() {
        return text;
    }

    public PostedTopicExt getTopic() {
        return topic;
    }

    public PostedVideoExt getVideo() {
        return video;
    }

    public PostedVoteExt getVote() {
        return vote;
    }

    public void setAtUsers(List<PostedAtUserExt> atUsers) {
        this.atUsers = atUsers;
    }

    public void setBloods(List<PostedBloodExt> bloods) {
        this.bloods = bloods;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFeaturedCompatId(long featuredCompatId) {
        this.featuredCompatId = featuredCompatId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImages(List<PostedImageExt> images) {
        this.images = images;
    }

    public void setIsCollect(boolean collect) {
        isCollect = collect;
    }

    public void setIsProblem(boolean problem) {
        isProblem = problem;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setLikeItCount(int likeItCount) {
        this.likeItCount = likeItCount;
    }

    public void setPublisher(PublisherExt publisher) {
        this.publisher = publisher;
    }

    public void setRecipe(PostedRecipeExt recipe) {
        this.recipe = recipe;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setSharePostedId(long sharePostedId) {
        this.sharePostedId = sharePostedId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTopic(PostedTopicExt topic) {
        this.topic = topic;
    }

    public void setVideo(PostedVideoExt video) {
        this.video = video;
    }

    public void setVote(PostedVoteExt vote) {
        this.vote = vote;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout starts with id and date and ends with isProblem; sharePostedId, though
        // declared first, is written second to last. Nested objects go through writeParcelable,
        // which stores their class name first, and lists of objects through writeTypedList, which
        // stores a length, -1 for null, then each element.
        dest.writeLong(this.id);
        dest.writeLong(this.date);
        dest.writeString(this.text);
        // A null publisher, topic, vote, recipe or video is allowed here and reads back as null.
        dest.writeParcelable(this.publisher, flags);
        // writeStringList keeps null entries, and a null list reads back as null through
        // createStringArrayList.
        dest.writeStringList(this.labels);
        dest.writeParcelable(this.topic, flags);
        dest.writeParcelable(this.vote, flags);
        dest.writeParcelable(this.recipe, flags);
        // Each element is written by its own writeToParcel, so a layout change in an element type
        // changes how much is consumed here and shifts every read after it.
        dest.writeTypedList(this.bloods);
        dest.writeTypedList(this.images);
        dest.writeParcelable(this.video, flags);
        dest.writeTypedList(this.atUsers);
        dest.writeInt(this.likeItCount);
        dest.writeInt(this.rewardCount);
        dest.writeInt(this.commentsCount);
        // featuredCompatId is a long between the int counters and the isCollect byte; reading it
        // with readInt would misalign every later field.
        dest.writeLong(this.featuredCompatId);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeLong(this.sharePostedId);
        dest.writeByte(this.isProblem ? (byte) 1 : (byte) 0);
    }

    /**
     * Must follow writeToParcel exactly: for example, reading rewardCount before likeItCount would
     * swap the two counters with no error, since both are ints.
     */
    public SharePostedData(Parcel in) {
        this.id = in.readLong();
        this.date = in.readLong();
        this.text = in.readString();
        // Each readParcelable gets the matching class's loader so the class name written ahead of
        // the data can be resolved to that class's CREATOR.
        this.publisher = in.readParcelable(PublisherExt.class.getClassLoader());
        this.labels = in.createStringArrayList();
        this.topic = in.readParcelable(PostedTopicExt.class.getClassLoader());
        this.vote = in.readParcelable(PostedVoteExt.class.getClassLoader());
        this.recipe = in.readParcelable(PostedRecipeExt.class.getClassLoader());
        // createTypedArrayList calls the element CREATOR once per entry and returns null when -1
        // was written, so callers still have to check these lists for null.
        this.bloods = in.createTypedArrayList(PostedBloodExt.CREATOR);
        this.images = in.createTypedArrayList(PostedImageExt.CREATOR);
        this.video = in.readParcelable(PostedVideoExt.class.getClassLoader());
        this.atUsers = in.createTypedArrayList(PostedAtUserExt.CREATOR);
        this.likeItCount = in.readInt();
        this.rewardCount = in.readInt();
        this.commentsCount = in.readInt();
        this.featuredCompatId = in.readLong();
        // Booleans travel as a single byte, 1 for true, and any non-zero byte reads back as true.
        this.isCollect = in.readByte() != 0;
        this.sharePostedId = in.readLong();
        this.isProblem = in.readByte() != 0;
    }

}
