/*
 * Describes one video entry and lets it cross Android component boundaries as a Parcel.
 * writeToParcel writes the eight fields in a fixed order, the Parcel constructor reads them back
 * in that same order, and CREATOR connects the two when the system unpacks the object. toString
 * prints every field on one line.
 */
package com.velnelor.tangmama.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoData implements Parcelable {

    /**
     * A long, so writeToParcel uses writeLong and the constructor uses readLong; switching only
     * one side to int would shift every later field.
     */
    private long id;
    private String ali_video_id;
    private String ali_video_url;
    private String cover_url;
    private int duration;
    private String cover_size;
    private String content;
    private String member_id;

    /**
     * Must mirror writeToParcel: a long, three strings, an int, then three strings. There is no
     * other constructor, so every instance is built from a Parcel.
     */
    public VideoData(Parcel in) {
        id = in.readLong();
        ali_video_id = in.readString();
        ali_video_url = in.readString();
        cover_url = in.readString();
        duration = in.readInt();
        cover_size = in.readString();
        content = in.readString();
        member_id = in.readString();
    }

    public String getAli_video_id() {
        return ali_video_id;
    }

    public void setAli_video_id(String ali_video_id) {
        this.ali_video_id = ali_video_id;
    }

    public String getAli_video_url() {
        return ali_video_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAli_video_url(String ali_video_url) {
        this.ali_video_url = ali_video_url;
    }

    public String getCover_size() {
        return cover_size;
    }

    public void setCover_size(String cover_size) {
        this.cover_size = cover_size;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    @Override
    public String toString() {
        // Wraps each string in single quotes, and duration as well, so a duration of 30 with an
        // unset url prints as duration='30' and ali_video_url='null'.
        return "VideoData{" +
                "id=" + id +
                ", ali_video_id='" + ali_video_id + '\'' +
                ", ali_video_url='" + ali_video_url + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", duration='" + duration + '\'' +
                ", cover_size='" + cover_size + '\'' +
                ", content='" + content + '\'' +
                ", member_id='" + member_id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeLong(id);
        parcel.writeString(ali_video_id);
        parcel.writeString(ali_video_url);
        parcel.writeString(cover_url);
        parcel.writeInt(duration);
        parcel.writeString(cover_size);
        parcel.writeString(content);
        parcel.writeString(member_id);
    }

    /**
     * Android finds this field by name to rebuild a VideoData from a Parcel or to allocate a
     * VideoData array of size i.
     */
    public static final Parcelable.Creator<VideoData> CREATOR = new Parcelable.Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel parcel) {
            return new VideoData(parcel);
        }

        @Override
        public VideoData[] newArray(int i) {
            return new VideoData[i];
        }
    };
}
