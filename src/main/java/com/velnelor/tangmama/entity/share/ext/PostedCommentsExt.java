/*
 * Models one comment on a post or message: its text, publisher and receiver users, owning post id,
 * parent id, attached images and mentioned users, all exposed to ShareCommentsView through the
 * Comment and CommentUser interfaces. The nested User class is the type of both participants, and
 * its id-only equality drives isReply. Both classes travel as Parcelables, each writing its fields
 * in a fixed order that its Parcel constructor reads back identically, while nested users and
 * lists are delegated to their own CREATORs.
 */
package com.velnelor.tangmama.entity.share.ext;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnelor.tangmama.widget.share.ShareCommentsView;

import java.util.List;
import java.util.Objects;

/**
 * user message or posted comments
 * 动态或者消息-评论实体
 */
public class PostedCommentsExt implements ShareCommentsView.Comment, Parcelable {

    private long id;
    private String text;
    private User publisher;
    private User receiver;
    private long postedId;
    private List<PostedImageExt> pics;
    private List<PostedAtUserExt> atUsers;
    private long parentId;

    public PostedCommentsExt() {
    }

    public List<PostedAtUserExt> getAtUsers() {
        return atUsers;
    }

    public long getId() {
        return id;
    }

    @Override
    public long getParentId() {
        return parentId;
    }

    public List<PostedImageExt> getPics() {
        return pics;
    }

    public long getPostedId() {
        return postedId;
    }

    @Override
    public String getText() {
        return text;
    }

    /**
     * A comment without a receiver is never a reply. Otherwise it is a reply when the two users
     * differ by id, since User.equals compares only the id: publisher 5 and receiver 5 give false,
     * while receiver 7 gives true. A null publisher with a receiver set also counts as a reply,
     * because Objects.equals then returns false.
     */
    @Override
    public boolean isReply() {
        if (null == receiver) {
            return false;
        }
        return !Objects.equals(publisher, receiver);
    }

    public void setAtUsers(List<PostedAtUserExt> atUsers) {
        this.atUsers = atUsers;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPics(List<PostedImageExt> pics) {
        this.pics = pics;
    }

    public void setPostedId(long postedId) {
        this.postedId = postedId;
    }

    public void setPublisher(User publisher) {
        this.publisher = publisher;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.text);
        // Users go through writeParcelable, which records the class name so that readParcelable
        // can rebuild them with User's class loader; a null user round-trips as null. The two
        // lists go through writeTypedList and come back as ArrayLists built by the element
        // CREATORs, and a null list reads back as null.
        dest.writeParcelable(this.publisher, flags);
        dest.writeParcelable(this.receiver, flags);
        dest.writeLong(this.postedId);
        dest.writeTypedList(this.pics);
        dest.writeTypedList(this.atUsers);
        dest.writeLong(this.parentId);
    }

    /**
     * Field order here must match writeToParcel exactly, because reordering either side shifts
     * every later read.
     */
    public PostedCommentsExt(Parcel in) {
        this.id = in.readLong();
        this.text = in.readString();
        this.publisher = in.readParcelable(User.class.getClassLoader());
        this.receiver = in.readParcelable(User.class.getClassLoader());
        this.postedId = in.readLong();
        this.pics = in.createTypedArrayList(PostedImageExt.CREATOR);
        this.atUsers = in.createTypedArrayList(PostedAtUserExt.CREATOR);
        this.parentId = in.readLong();
    }

    public static final Creator<PostedCommentsExt> CREATOR = new Creator<PostedCommentsExt>() {
        @Override
        public PostedCommentsExt createFromParcel(Parcel source) {
            return new PostedCommentsExt(source);
        }

        @Override
        public PostedCommentsExt[] newArray(int size) {
            return new PostedCommentsExt[size];
        }
    };

    @Override
    public User getPublisher() {
        return publisher;
    }

    @Override
    public User getReceiver() {
        return receiver;
    }

    /**
     * Used for both the publisher and the receiver of a comment. Two users are equal when they
     * have the same class and id, and the nickname and anonymous flag play no part; hashCode
     * hashes the id alone to stay consistent with that.
     */
    public static class User implements ShareCommentsView.CommentUser,Parcelable{

        private String nickName;
        private long id;
        private boolean isAnonymous;

        public User() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            User user = (User) o;
            return id == user.id;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getNickName() {
            return nickName;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }

        @Override
        public boolean isAnonymous() {
            return isAnonymous;
        }

        public void setAnonymous(boolean anonymous) {
            isAnonymous = anonymous;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.nickName);
            dest.writeLong(this.id);
            // The boolean is stored as one byte, 1 or 0, and is read back as true for any non-zero
            // byte.
            dest.writeByte(this.isAnonymous ? (byte) 1 : (byte) 0);
        }

        public User(Parcel in) {
            this.nickName = in.readString();
            this.id = in.readLong();
            this.isAnonymous = in.readByte() != 0;
        }

        public static final Creator<User> CREATOR = new Creator<User>() {
            @Override
            public User createFromParcel(Parcel source) {
                return new User(source);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        };
    }

}
