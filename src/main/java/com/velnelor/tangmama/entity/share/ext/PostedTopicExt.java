/*
 * Represents the topic a post belongs to as an id and a name. The object can be passed between
 * Android components in a Parcel, and it is rebuilt through CREATOR and the Parcel constructor.
 */
package com.velnelor.tangmama.entity.share.ext;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * posted topic
 * 动态所属话题
 */
public class PostedTopicExt implements Parcelable {

    private long id;
    private String name;

    public PostedTopicExt() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id before name, and the Parcel constructor reads them back in this same order.
        // Changing the order on only one side shifts the values.
        dest.writeLong(id);
        dest.writeString(name);
    }

    public PostedTopicExt(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * Lets the framework rebuild single instances and arrays by delegating to the Parcel
     * constructor.
     */
    public static final Creator<PostedTopicExt> CREATOR = new Creator<PostedTopicExt>() {
        @Override
        public PostedTopicExt createFromParcel(Parcel source) {
            return new PostedTopicExt(source);
        }

        @Override
        public PostedTopicExt[] newArray(int size) {
            return new PostedTopicExt[size];
        }
    };
}
