/*
 * Holds one mentioned user, made of an id and a nickname, filled through setters and carried
 * between Android components as a Parcelable; the CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.velnelor.tangmama.entity.share.ext;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * user message or posted @user list
 * 动态或者消息中 @用户
 */
public class PostedAtUserExt implements Parcelable {

    private long id;
    private String nickname;

    public PostedAtUserExt() {
    }
    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written before the nickname, and the Parcel constructor must read them in that
        // same order; a null nickname is written and read back as null.
        dest.writeLong(id);
        dest.writeString(nickname);
    }

    public PostedAtUserExt(Parcel in) {
        this.id = in.readLong();
        this.nickname = in.readString();
    }

    public static final Creator<PostedAtUserExt> CREATOR = new Creator<PostedAtUserExt>() {
        @Override
        public PostedAtUserExt createFromParcel(Parcel source) {
            return new PostedAtUserExt(source);
        }

        @Override
        public PostedAtUserExt[] newArray(int size) {
            return new PostedAtUserExt[size];
        }
    };

}
