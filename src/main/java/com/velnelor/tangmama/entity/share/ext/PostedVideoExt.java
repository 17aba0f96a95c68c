/*
 * Describes one video attached to a post or message: its id, width, height, preview image,
 * duration, size, and the aliyunVideoId and aliyunVideoUrl values. Only the width, height and
 * preview image getters implement ShareEntityVideoView.VideoInfo; the remaining getters are plain
 * accessors. The object is filled through setters and copied between components as a Parcelable.
 */
package com.velnelor.tangmama.entity.share.ext;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnelor.tangmama.widget.share.ShareEntityVideoView;

/**
 * user message or posted videos
 * 动态或者消息-视频
 */
public class PostedVideoExt implements ShareEntityVideoView.VideoInfo, Parcelable {

    private long id;
    /**
     * Declared together, but written and read as two separate ints, width first.
     */
    private int width, height;
    private String previewImg;
    private long duration;
    private long size;
    private String aliyunVideoId;
    private String aliyunVideoUrl;

    public PostedVideoExt() {
    }

    public String getAliyunVideoId() {
        return aliyunVideoId;
    }

    public String getAliyunVideoUrl() {
        return aliyunVideoUrl;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getPreviewImg() {
        return previewImg;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setAliyunVideoId(String aliyunVideoId) {
        this.aliyunVideoId = aliyunVideoId;
    }

    public void setAliyunVideoUrl(String aliyunVideoUrl) {
        this.aliyunVideoUrl = aliyunVideoUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and the Parcel constructor reads them back in
        // that same sequence. A Parcel stores no field names, so one swapped read would shift
        // every value after it. Null strings round-trip as null.
        dest.writeLong(this.id);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.previewImg);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
        dest.writeString(this.aliyunVideoId);
        dest.writeString(this.aliyunVideoUrl);
    }

    public PostedVideoExt(Parcel in) {
        this.id = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.previewImg = in.readString();
        this.duration = in.readLong();
        this.size = in.readLong();
        this.aliyunVideoId = in.readString();
        this.aliyunVideoUrl = in.readString();
    }

    /**
     * Used by the framework to rebuild instances and typed arrays of this class from a Parcel, for
     * example when a PostedVideoExt is passed in an Intent or a Bundle.
     */
    public static final Creator<PostedVideoExt> CREATOR = new Creator<PostedVideoExt>() {
        @Override
        public PostedVideoExt createFromParcel(Parcel source) {
            return new PostedVideoExt(source);
        }

        @Override
        public PostedVideoExt[] newArray(int size) {
            return new PostedVideoExt[size];
        }
    };

}
