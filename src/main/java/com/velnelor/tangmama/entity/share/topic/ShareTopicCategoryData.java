/*
 * Models one topic category as an id and a name, implemented as a Parcelable so it can be put into
 * Intents or Bundles. writeToParcel and the protected Parcel constructor form a matched pair, and
 * CREATOR connects them for the framework.
 */
package com.velnelor.tangmama.entity.share.topic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One topic category (topicCategory): its id is sent as cateID when listing its topics.
 */
public class ShareTopicCategoryData implements Parcelable {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ShareTopicCategoryData() {
    }

    /**
     * Reads the long and then the string, mirroring writeToParcel. If the order changes on only
     * one side, both fields come back wrong.
     */
    protected ShareTopicCategoryData(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to unparcel single objects and arrays of this type.
     */
    public static final Creator<ShareTopicCategoryData> CREATOR = new Creator<ShareTopicCategoryData>() {
        @Override
        public ShareTopicCategoryData createFromParcel(Parcel in) {
            return new ShareTopicCategoryData(in);
        }

        @Override
        public ShareTopicCategoryData[] newArray(int size) {
            return new ShareTopicCategoryData[size];
        }
    };
}
