/*
 * Holds a list response as a tree of Android Parcelable objects, so the whole tree can be
 * flattened into a Parcel and rebuilt from one. QZArtListBean wraps an int and one RsmBean.
 * RsmBean carries a few scalars, one GroupBean and two typed lists, one of DataBean and one of
 * StickBean. Each class writes its fields in writeToParcel and reads them back, in exactly the
 * same order, in its Parcel constructor. Parcel reaches those constructors through each class's
 * CREATOR. Every class shown has only a Parcel-taking constructor, so instances here come from a
 * Parcel and are then changed through public fields or plain setters that do no checks.
 */
package com.obnovio.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top of the tree. In a Parcel it appears as one int followed by the nested RsmBean, written with
 * writeParcelable, so the RsmBean's class name goes into the stream ahead of its fields.
 */
public class QZArtListBean implements Parcelable {

    public int errno;
    /**
     * May be null. writeParcelable writes a null marker for it, and readParcelable then returns
     * null, so a missing payload survives a round trip as null rather than as an empty RsmBean.
     */
    public RsmBean rsm;

    /**
     * Reads in the order used by writeToParcel below: the int first, then the parcelable. Swapping
     * these two reads would take the first bytes of the RsmBean record as errno and desynchronise
     * everything after it. RsmBean's class loader is passed so readParcelable can resolve the
     * class name it finds in the stream.
     */
    public QZArtListBean(Parcel in) {
        errno = in.readInt();
        rsm = in.readParcelable(RsmBean.class.getClassLoader());
    }

    /**
     * The field must stay public, static, final and named CREATOR, because Parcel finds it by
     * reflection when it reads a QZArtListBean written with writeParcelable.
     */
    public static final Creator<QZArtListBean> CREATOR = new Creator<QZArtListBean>() {
        @Override
        public QZArtListBean createFromParcel(Parcel in) {
            return new QZArtListBean(in);
        }

        @Override
        public QZArtListBean[] newArray(int size) {
            // Returns an array of nulls of the requested length. Parcel fills the slots itself
            // when it reads an array of this type.
            return new QZArtListBean[size];
        }
    };

    public int getErrno() {
        return errno;
    }

    /**
     * Returns the held reference, not a copy. Changes made through it show up in this object and
     * in its next writeToParcel.
     */
    public RsmBean getRsm() {
        return rsm;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setRsm(RsmBean rsm) {
        this.rsm = rsm;
    }

    /**
     * Zero means none of the fields is a file descriptor, so the Parcel needs no
     * CONTENTS_FILE_DESCRIPTOR handling. The nested classes return zero for the same reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is passed unchanged to the nested writeParcelable, so it reaches
     * RsmBean.writeToParcel as well.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(errno);
        parcel.writeParcelable(rsm, i);
    }

    /**
     * Body of the response. Its parcel record is six scalars and a GroupBean, then the two lists,
     * and the constructor and writeToParcel below must keep that exact sequence.
     */
    public static class RsmBean implements Parcelable {

        public int count;
        public GroupBean group;
        /**
         * msg and forbid are plain strings. writeString and readString keep null apart from the
         * empty string, so either one can come back as null.
         */
        public String msg;
        public String forbid;
        public int role;
        public int status;
        /**
         * data and stick are typed lists. Their elements are written without class names, so each
         * list is tied to a single element type through that type's CREATOR.
         */
        public List<DataBean> data;
        public List<StickBean> stick;

        /**
         * Reads count, group, msg, forbid, role and status, then data, then stick, the same
         * sequence writeToParcel uses. Any field added to this class must be added at the same
         * position in both methods.
         */
        public RsmBean(Parcel in) {
            count = in.readInt();
            // group was written with writeParcelable, which puts GroupBean's class name first.
            // That is why this read needs GroupBean's class loader, unlike the typed-list reads
            // below.
            group = in.readParcelable(GroupBean.class.getClassLoader());
            msg = in.readString();
            forbid = in.readString();
            role = in.readInt();
            status = in.readInt();
            // createTypedArrayList reads a length and then builds each element through
            // DataBean.CREATOR. A written length of -1, from a null list, gives null back. A
            // length of 0 gives an empty list, so null and empty stay distinct.
            data = in.createTypedArrayList(DataBean.CREATOR);
            // Must use StickBean.CREATOR to match writeTypedList(stick) below. StickBean records
            // are three strings shorter than DataBean records, so mixing up the two creators would
            // shift every later read.
            stick = in.createTypedArrayList(StickBean.CREATOR);
        }

        public static final Creator<RsmBean> CREATOR = new Creator<RsmBean>() {
            @Override
            public RsmBean createFromParcel(Parcel in) {
                return new RsmBean(in);
            }

            @Override
            public RsmBean[] newArray(int size) {
                return new RsmBean[size];
            }
        };

        public int getCount() {
            return count;
        }

        public GroupBean getGroup() {
            return group;
        }

        public String getMsg() {
            return msg;
        }

        public String getForbid() {
            return forbid;
        }

        public int getRole() {
            return role;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the live list, so elements added or removed by a caller are written by the next
         * writeToParcel.
         */
        public List<DataBean> getData() {
            return data;
        }

        public List<StickBean> getStick() {
            return stick;
        }

        /**
         * Setters store the value as given with no checks. For example, setData(null) is then
         * written as a -1 length and read back as null.
         */
        public void setCount(int count) {
            this.count = count;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setForbid(String forbid) {
            this.forbid = forbid;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * The list reference is stored as given, so the caller and this bean share one list object
         * afterwards.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setStick(List<StickBean> stick) {
            this.stick = stick;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the constructor one to one, and i is forwarded to the GroupBean write.
         * writeTypedList writes the list length and then each element's fields through its own
         * writeToParcel, with no class name per element.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(count);
            // A null group is written as a null marker and comes back as null at the matching
            // readParcelable.
            parcel.writeParcelable(group, i);
            parcel.writeString(msg);
            parcel.writeString(forbid);
            parcel.writeInt(role);
            parcel.writeInt(status);
            // data is written before stick, matching the constructor, which builds data first and
            // stick second.
            parcel.writeTypedList(data);
            parcel.writeTypedList(stick);
        }

        /**
         * Flat record of nine fields in its parcel form: two ints among seven strings, in
         * declaration order.
         */
        public static class GroupBean implements Parcelable {

            public String groupid;
            /**
             * is_hospital and is_jr are the only ints in this class. Their positions must use
             * writeInt and readInt; any other pairing would throw off the field alignment.
             */
            public int is_hospital;
            public int is_jr;
            /**
             * joinnum and postnum are kept as strings, so any numeric use has to parse them, and
             * either one may be null after a read.
             */
            public String joinnum;
            public String name;
            public String picurl;
            public String postnum;
            public String type_id;
            public String type_name;

            /**
             * Reads groupid, is_hospital, is_jr, joinnum, name, picurl, postnum, type_id and
             * type_name, the same order as writeToParcel.
             */
            public GroupBean(Parcel in) {
                groupid = in.readString();
                is_hospital = in.readInt();
                is_jr = in.readInt();
                joinnum = in.readString();
                name = in.readString();
                picurl = in.readString();
                postnum = in.readString();
                type_id = in.readString();
                type_name = in.readString();
            }

            /**
             * RsmBean's constructor reaches this creator through readParcelable when it rebuilds
             * group.
             */
            public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
                @Override
                public GroupBean createFromParcel(Parcel in) {
                    return new GroupBean(in);
                }

                @Override
                public GroupBean[] newArray(int size) {
                    return new GroupBean[size];
                }
            };

            public String getGroupid() {
                return groupid;
            }

            /**
             * The getters return fields as stored. The int flags default to 0 when nothing was
             * set, and the string fields to null.
             */
            public int getIs_hospital() {
                return is_hospital;
            }

            public int getIs_jr() {
                return is_jr;
            }

            public String getJoinnum() {
                return joinnum;
            }

            public String getName() {
                return name;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getPostnum() {
                return postnum;
            }

            public String getType_id() {
                return type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setGroupid(String groupid) {
                this.groupid = groupid;
            }

            public void setIs_hospital(int is_hospital) {
                this.is_hospital = is_hospital;
            }

            public void setIs_jr(int is_jr) {
                this.is_jr = is_jr;
            }

            public void setJoinnum(String joinnum) {
                this.joinnum = joinnum;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public void setPostnum(String postnum) {
                this.postnum = postnum;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Must stay in step with the constructor above. For example, writing name before
             * joinnum here while reading joinnum first there would swap their values silently,
             * since both are strings.
             */
            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(groupid);
                parcel.writeInt(is_hospital);
                parcel.writeInt(is_jr);
                parcel.writeString(joinnum);
                parcel.writeString(name);
                parcel.writeString(picurl);
                parcel.writeString(postnum);
                parcel.writeString(type_id);
                parcel.writeString(type_name);
            }
        }

        /**
         * Record with 30 fields: 27 strings, two ints (is_vote and status) and a string list
         * (image). Its field list matches the first thirty fields of DataBean, in the same order,
         * so a StickBean record equals the start of a DataBean record.
         */
        public static class StickBean implements Parcelable {

            public String addtime;
            public String avatar_file;
            public String commentnum;
            public String content;
            public String g_name;
            public String groupid;
            public String has_attach;
            public String id;
            public String is_active;
            public String is_delete;
            public String is_show;
            public String is_stick;
            public String is_talk;
            /**
             * is_vote is an int while every other is_ field here is a string, so its position in
             * the stream must use readInt and writeInt.
             */
            public int is_vote;
            public String message;
            public String pageview;
            public String recommend;
            public String reply_uid;
            public String reply_username;
            public String replytime;
            /**
             * status is this bean's own int and is separate from RsmBean.status. It is the second
             * and last int in the record.
             */
            public int status;
            public String threadid;
            public String time;
            public String title;
            public String uid;
            public String updatetime;
            public String user_name;
            public String username;
            public String votes;
            /**
             * image is written last, as a count followed by that many strings. A null list is
             * written as -1 and read back as null.
             */
            public List<String> image;

            /**
             * Reads all 30 fields in declaration order. For example, with image holding two URLs,
             * the stream ends with the count 2 and then the two strings, and createStringArrayList
             * reads back a two-element list.
             */
            public StickBean (Parcel in) {
                addtime = in.readString();
                avatar_file = in.readString();
                commentnum = in.readString();
                content = in.readString();
                g_name = in.readString();
                groupid = in.readString();
                has_attach = in.readString();
                id = in.readString();
                is_active = in.readString();
                is_delete = in.readString();
                is_show = in.readString();
                is_stick = in.readString();
                is_talk = in.readString();
                // The first readInt in this record, matching writeInt(is_vote) at the same
                // position in writeToParcel.
                is_vote = in.readInt();
                message = in.readString();
                pageview = in.readString();
                recommend = in.readString();
                reply_uid = in.readString();
                reply_username = in.readString();
                replytime = in.readString();
                // The second readInt in this record, matching writeInt(status).
                status = in.readInt();
                threadid = in.readString();
                time = in.readString();
                title = in.readString();
                uid = in.readString();
                updatetime = in.readString();
                user_name = in.readString();
                username = in.readString();
                votes = in.readString();
                // Must be the last read, because writeStringList(image) is the last write.
                // Anything read after it would take bytes belonging to the next list element.
                image = in.createStringArrayList();
            }

            /**
             * Used by createTypedArrayList in RsmBean's constructor to build each element of
             * stick.
             */
            public static final Creator<StickBean> CREATOR = new Creator<StickBean>() {
                @Override
                public StickBean createFromParcel(Parcel in) {
                    return new StickBean(in);
                }

                @Override
                public StickBean[] newArray(int size) {
                    return new StickBean[size];
                }
            };

            public String getAddtime() {
                return addtime;
            }

            public String getAvatar_file() {
                return avatar_file;
            }

            public String getCommentnum() {
                return commentnum;
            }

            public String getContent() {
                return content;
            }

            public String getG_name() {
                return g_name;
            }

            public String getGroupid() {
                return groupid;
            }

            public String getHas_attach() {
                return has_attach;
            }

            public String getId() {
                return id;
            }

            public String getIs_active() {
                return is_active;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public String getIs_show() {
                return is_show;
            }

            public String getIs_stick() {
                return is_stick;
            }

            public String getIs_talk() {
                return is_talk;
            }

            public int getIs_vote() {
                return is_vote;
            }

            public String getMessage() {
                return message;
            }

            public String getPageview() {
                return pageview;
            }

            public String getRecommend() {
                return recommend;
            }

            public String getReply_uid() {
                return reply_uid;
            }

            public String getReply_username() {
                return reply_username;
            }

            public String getReplytime() {
                return replytime;
            }

            public int getStatus() {
                return status;
            }

            public String getThreadid() {
                return threadid;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public String getUid() {
                return uid;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUsername() {
                return username;
            }

            public String getVotes() {
                return votes;
            }

            /**
             * Returns the held list itself, so changes made through it are what the next
             * writeToParcel writes.
             */
            public List<String> getImage() {
                return image;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public void setAvatar_file(String avatar_file) {
                this.avatar_file = avatar_file;
            }

            public void setCommentnum(String commentnum) {
                this.commentnum = commentnum;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setG_name(String g_name) {
                this.g_name = g_name;
            }

            public void setGroupid(String groupid) {
                this.groupid = groupid;
            }

            public void setHas_attach(String has_attach) {
                this.has_attach = has_attach;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_active(String is_active) {
                this.is_active = is_active;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public void setIs_stick(String is_stick) {
                this.is_stick = is_stick;
            }

            public void setIs_talk(String is_talk) {
                this.is_talk = is_talk;
            }

            public void setIs_vote(int is_vote) {
                this.is_vote = is_vote;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setPageview(String pageview) {
                this.pageview = pageview;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public void setReply_uid(String reply_uid) {
                this.reply_uid = reply_uid;
            }

            public void setReply_username(String reply_username) {
                this.reply_username = reply_username;
            }

            public void setReplytime(String replytime) {
                this.replytime = replytime;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setThreadid(String threadid) {
                this.threadid = threadid;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setVotes(String votes) {
                this.votes = votes;
            }

            public void setImage(List<String> image) {
                this.image = image;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the same 30 values in the same order the constructor reads them. A field
             * added to this class needs a matching write and read at the same position in both
             * methods.
             */
            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(addtime);
                parcel.writeString(avatar_file);
                parcel.writeString(commentnum);
                parcel.writeString(content);
                parcel.writeString(g_name);
                parcel.writeString(groupid);
                parcel.writeString(has_attach);
                parcel.writeString(id);
                parcel.writeString(is_active);
                parcel.writeString(is_delete);
                parcel.writeString(is_show);
                parcel.writeString(is_stick);
                parcel.writeString(is_talk);
                parcel.writeInt(is_vote);
                parcel.writeString(message);
                parcel.writeString(pageview);
                parcel.writeString(recommend);
                parcel.writeString(reply_uid);
                parcel.writeString(reply_username);
                parcel.writeString(replytime);
                parcel.writeInt(status);
                parcel.writeString(threadid);
                parcel.writeString(time);
                parcel.writeString(title);
                parcel.writeString(uid);
                parcel.writeString(updatetime);
                parcel.writeString(user_name);
                parcel.writeString(username);
                parcel.writeString(votes);
                // writeStringList writes the list size first and then each string.
                // createStringArrayList reverses exactly that.
                parcel.writeStringList(image);
            }
        }

        /**
         * Shares StickBean's 30 fields in the same order and appends album_id, group_type and
         * album_url. Its parcel record is therefore a StickBean record followed by three strings.
         */
        public static class DataBean implements Parcelable {

            public String addtime;
            public String avatar_file;
            public String commentnum;
            public String content;
            public String g_name;
            public String groupid;
            public String has_attach;
            public String id;
            public String is_active;
            public String is_delete;
            public String is_show;
            public String is_stick;
            public String is_talk;
            /**
             * As in StickBean, is_vote and status are the only int fields, and their read and
             * write calls must stay int-typed.
             */
            public int is_vote;
            public String message;
            public String pageview;
            public String recommend;
            public String reply_uid;
            public String reply_username;
            public String replytime;
            public int status;
            public String threadid;
            public String time;
            public String title;
            public String uid;
            public String updatetime;
            public String user_name;
            public String username;
            public String votes;
            /**
             * image sits between the shared string fields and the three album fields, in both the
             * read and the write order.
             */
            public List<String> image;
            /**
             * The three extra fields are read and written after image. Moving them earlier would
             * break alignment with the shared 30-field prefix.
             */
            public String album_id;
            public String group_type;
            public String album_url;

            /**
             * Reads the 30 shared fields in StickBean's order, then album_id, group_type and
             * album_url. A stream of 33 values is expected, as produced by writeToParcel below.
             */
            public DataBean(Parcel in) {
                addtime = in.readString();
                avatar_file = in.readString();
                commentnum = in.readString();
                content = in.readString();
                g_name = in.readString();
                groupid = in.readString();
                has_attach = in.readString();
                id = in.readString();
                is_active = in.readString();
                is_delete = in.readString();
                is_show = in.readString();
                is_stick = in.readString();
                is_talk = in.readString();
                is_vote = in.readInt();
                message = in.readString();
                pageview = in.readString();
                recommend = in.readString();
                reply_uid = in.readString();
                reply_username = in.readString();
                replytime = in.readString();
                status = in.readInt();
                threadid = in.readString();
                time = in.readString();
                title = in.readString();
                uid = in.readString();
                updatetime = in.readString();
                user_name = in.readString();
                username = in.readString();
                votes = in.readString();
                // The count-prefixed string list comes before the three trailing strings. A null
                // image here is read back as null, and the album reads that follow are unaffected.
                image = in.createStringArrayList();
                // These three reads mirror the last three writes. album_id, group_type and
                // album_url can each be null independently.
                album_id = in.readString();
                group_type = in.readString();
                album_url = in.readString();
            }

            /**
             * Used by createTypedArrayList in RsmBean's constructor to build each element of data.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            public String getAddtime() {
                return addtime;
            }

            public String getAvatar_file() {
                return avatar_file;
            }

            public String getCommentnum() {
                return commentnum;
            }

            public String getContent() {
                return content;
            }

            public String getG_name() {
                return g_name;
            }

            public String getGroupid() {
                return groupid;
            }

            public String getHas_attach() {
                return has_attach;
            }

            public String getId() {
                return id;
            }

            public String getIs_active() {
                return is_active;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public String getIs_show() {
                return is_show;
            }

            public String getIs_stick() {
                return is_stick;
            }

            public String getIs_talk() {
                return is_talk;
            }

            public int getIs_vote() {
                return is_vote;
            }

            public String getMessage() {
                return message;
            }

            public String getPageview() {
                return pageview;
            }

            public String getRecommend() {
                return recommend;
            }

            public String getReply_uid() {
                return reply_uid;
            }

            public String getReply_username() {
                return reply_username;
            }

            public String getReplytime() {
                return replytime;
            }

            public int getStatus() {
                return status;
            }

            public String getThreadid() {
                return threadid;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public String getUid() {
                return uid;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUsername() {
                return username;
            }

            public String getVotes() {
                return votes;
            }

            /**
             * Returns the held list itself, not a copy.
             */
            public List<String> getImage() {
                return image;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public void setAvatar_file(String avatar_file) {
                this.avatar_file = avatar_file;
            }

            public void setCommentnum(String commentnum) {
                this.commentnum = commentnum;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setG_name(String g_name) {
                this.g_name = g_name;
            }

            public void setGroupid(String groupid) {
                this.groupid = groupid;
            }

            public void setHas_attach(String has_attach) {
                this.has_attach = has_attach;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_active(String is_active) {
                this.is_active = is_active;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public void setIs_stick(String is_stick) {
                this.is_stick = is_stick;
            }

            public void setIs_talk(String is_talk) {
                this.is_talk = is_talk;
            }

            public void setIs_vote(int is_vote) {
                this.is_vote = is_vote;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setPageview(String pageview) {
                this.pageview = pageview;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public void setReply_uid(String reply_uid) {
                this.reply_uid = reply_uid;
            }

            public void setReply_username(String reply_username) {
                this.reply_username = reply_username;
            }

            public void setReplytime(String replytime) {
                this.replytime = replytime;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setThreadid(String threadid) {
                this.threadid = threadid;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setVotes(String votes) {
                this.votes = votes;
            }

            public void setImage(List<String> image) {
                this.image = image;
            }

            /**
             * The accessors for the three extra fields follow the shared ones. Their values are
             * read last from the parcel, after image.
             */
            public String getAlbum_id() {
                return album_id;
            }

            public String getGroup_type() {
                return group_type;
            }

            public String getAlbum_url() {
                return album_url;
            }

            /**
             * Stores the value as given. The next writeToParcel writes it at the album_id position
             * near the end of the record.
             */
            public void setAlbum_id(String album_id) {
                this.album_id = album_id;
            }

            public void setGroup_type(String group_type) {
                this.group_type = group_type;
            }

            public void setAlbum_url(String album_url) {
                this.album_url = album_url;
            }


            /**
             * No file descriptors among these fields, so zero.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Same sequence as the constructor: 30 shared values, with image as the list write,
             * then the three album strings.
             */
            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(addtime);
                parcel.writeString(avatar_file);
                parcel.writeString(commentnum);
                parcel.writeString(content);
                parcel.writeString(g_name);
                parcel.writeString(groupid);
                parcel.writeString(has_attach);
                parcel.writeString(id);
                parcel.writeString(is_active);
                parcel.writeString(is_delete);
                parcel.writeString(is_show);
                parcel.writeString(is_stick);
                parcel.writeString(is_talk);
                parcel.writeInt(is_vote);
                parcel.writeString(message);
                parcel.writeString(pageview);
                parcel.writeString(recommend);
                parcel.writeString(reply_uid);
                parcel.writeString(reply_username);
                parcel.writeString(replytime);
                parcel.writeInt(status);
                parcel.writeString(threadid);
                parcel.writeString(time);
                parcel.writeString(title);
                parcel.writeString(uid);
                parcel.writeString(updatetime);
                parcel.writeString(user_name);
                parcel.writeString(username);
                parcel.writeString(votes);
                // writeStringList must come here, after votes and before album_id, to match
                // createStringArrayList's position in the constructor.
                parcel.writeStringList(image);
                // Last three writes. A DataBean record is exactly three strings longer than a
                // StickBean record because of these.
                parcel.writeString(album_id);
                parcel.writeString(group_type);
                parcel.writeString(album_url);
            }
        }
    }
}
