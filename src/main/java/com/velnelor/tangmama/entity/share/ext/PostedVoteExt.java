/*
 * Holds a post's vote and its options, giving them to the share vote panel through its VoteInfo
 * and VoteOption interfaces and carrying them across Android Parcels. The outer class and the
 * nested Option each write their fields in a fixed order in writeToParcel and read them back in
 * that same order in their Parcel constructors. The option list sits inside the outer record
 * through writeTypedList, so each Option is written by its own writeToParcel. Setters fill
 * instances made with the no-arg constructors, while the CREATOR objects rebuild them from a
 * Parcel.
 */
package com.velnelor.tangmama.entity.share.ext;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.velnelor.tangmama.widget.share.ShareVotePanelView;

import java.util.List;

/**
 * 类的描述: 帖子的投票体
 */
public class PostedVoteExt implements ShareVotePanelView.VoteInfo, Parcelable {
    /**
     * Parcel readers such as readParcelable or createTypedArrayList use this to rebuild instances;
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<PostedVoteExt> CREATOR = new Creator<PostedVoteExt>() {
        @Override
        public PostedVoteExt createFromParcel(Parcel in) {
            return new PostedVoteExt(in);
        }

        @Override
        public PostedVoteExt[] newArray(int size) {
            return new PostedVoteExt[size];
        }
    };
    private int count;
    private int vote_point;
    private boolean isVoted;
    private boolean isSingled;
    /**
     * May be null; writeTypedList then writes a -1 length and createTypedArrayList reads that back
     * as null, so a null list comes back null rather than empty.
     */
    private List<Option> options;

    public PostedVoteExt() {
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<Option> getOptions() {
        // Returns the stored list itself, not a copy, so changes made through it show up in this
        // object.
        return options;
    }

    @Override
    public int getVote_point() {
        return vote_point;
    }

    @Override
    public boolean isSingled() {
        return isSingled;
    }

    @Override
    public boolean isVoted() {
        return isVoted;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setSingled(boolean singled) {
        isSingled = singled;
    }

    public void setVote_point(int vote_point) {
        this.vote_point = vote_point;
    }

    public void setVoted(boolean voted) {
        isVoted = voted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the Parcel constructor must read isSingled, options,
        // count, isVoted, vote_point in exactly this sequence, and a new field has to go at the
        // same position in both places.
        dest.writeByte(this.isSingled ? (byte) 1 : (byte) 0);
        // Each element is written through Option.writeToParcel, so Option's own layout is nested
        // inside this one.
        dest.writeTypedList(this.options);
        dest.writeInt(this.count);
        dest.writeByte(this.isVoted ? (byte) 1 : (byte) 0);
        dest.writeInt(this.vote_point);
    }

    /**
     * Mirrors writeToParcel step for step; a boolean stored as byte 1 reads back as true because
     * any non-zero byte counts as true.
     */
    public PostedVoteExt(Parcel in) {
        this.isSingled = in.readByte() != 0;
        // Uses Option.CREATOR, so Option's Parcel constructor must stay in step with what
        // writeTypedList wrote for each element.
        this.options = in.createTypedArrayList(Option.CREATOR);
        this.count = in.readInt();
        this.isVoted = in.readByte() != 0;
        this.vote_point = in.readInt();
    }

    public static class Option implements ShareVotePanelView.VoteOption, Parcelable {
        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
        private long id;
        private int count;
        private String name;
        private String percent;
        private String rank;
        private boolean isVoted;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Equality rests on id alone, so two options with the same id but different names, counts
         * or vote flags are equal, and that is what List.contains or indexOf on the options list
         * will match.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            }

            if (!(obj instanceof Option)) {
                return false;
            }

            Option option = (Option) obj;

            return this.id == option.id;
        }

        @Override
        public int getCount() {
            return count;
        }

        public long getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getPercent() {
            return percent;
        }

        public String getRank() {
            return rank;
        }

        @Override
        public boolean isVoted() {
            return isVoted;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setVoted(boolean voted) {
            isVoted = voted;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order id, isVoted, name, percent, rank, count must match the Parcel
            // constructor below; a string written as null is read back as null by readString.
            dest.writeLong(this.id);
            dest.writeByte(this.isVoted ? (byte) 1 : (byte) 0);
            dest.writeString(this.name);
            dest.writeString(this.percent);
            dest.writeString(this.rank);
            dest.writeInt(this.count);
        }

        public Option(Parcel in) {
            this.id = in.readLong();
            this.isVoted = in.readByte() != 0;
            this.name = in.readString();
            this.percent = in.readString();
            this.rank = in.readString();
            this.count = in.readInt();
        }

        public Option() {
        }
    }
}
