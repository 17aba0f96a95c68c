/*
 * Holds one image's pixel size and two path strings, which the picture-view interface reads
 * through its getters. The values come from the setters or from a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order. CREATOR lets Android rebuild single instances
 * and arrays from a Parcel.
 */
package com.velnelor.tangmama.entity.share.ext;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnelor.tangmama.widget.share.ShareEntityPicView;

import org.jetbrains.annotations.NotNull;
/**
 * user message or posted images
 * 动态或者消息-图片实体
 */
public class PostedImageExt implements ShareEntityPicView.PicInfo, Parcelable {

    /**
     * The setters take any int, negative included, without checks.
     */
    private int width, height;
    private String srcPath;
    private String thumbPath;

    public PostedImageExt() {
    }

    @Override
    public int getHeight() {
        return height;
    }

    @NotNull
    @Override
    public String getSrcPath() {
        return srcPath;
    }

    @Override
    public String getThumbPath() {
        return thumbPath;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is width, height, then the two paths, and the Parcel constructor reads them
        // back in the same order. Either path may be null. Width and height stay 0 until set.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.srcPath);
        dest.writeString(this.thumbPath);
    }

    /**
     * If this order ever differs from writeToParcel, each later field would read the wrong bytes.
     */
    public PostedImageExt(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.srcPath = in.readString();
        this.thumbPath = in.readString();
    }

    /**
     * Android finds this static field by name when it unparcels the class.
     */
    public static final Creator<PostedImageExt> CREATOR = new Creator<PostedImageExt>() {
        @Override
        public PostedImageExt createFromParcel(Parcel source) {
            return new PostedImageExt(source);
        }

        @Override
        public PostedImageExt[] newArray(int size) {
            // Every slot starts as null for the caller to fill.
            return new PostedImageExt[size];
        }
    };

}
