/*
 * Holds one recommended video entry as plain fields with getters and setters and no logic. Counts,
 * ids, sizes and the add time are kept as strings just as assigned, so any arithmetic or
 * comparison needs parsing by the caller. duration is the only int field and reads as zero when
 * unset.
 */
package com.velnelor.tangmama.entity.video;

public class RecommendedVideo {

    private String add_time;
    /**
     * ali_video_id, id and video_id are three separate fields; nothing here links them or checks
     * them against each other.
     */
    private String ali_video_id;
    /**
     * Stored and returned unchanged; no host prefix is added here, unlike
     * BloodSugarRecordData.getPics.
     */
    private String ali_video_url;
    private String avatar;
    /**
     * A string, so a missing count reads as null rather than zero.
     */
    private String commend_count;
    private String content;
    /**
     * Cover size kept as an unparsed string, in whatever format the setter received.
     */
    private String cover_size;
    private String cover_url;
    private int duration;
    private String id;
    private String member_id;
    private String nickname;
    /**
     * Kept as a string here, like CommentCount's reply_count.
     */
    private String reply_count;
    /**
     * An unparsed string; this class defines no unit for it.
     */
    private String size;
    private String video_id;

    public String getAdd_time() {
        return add_time;
    }

    public String getAli_video_id() {
        return ali_video_id;
    }

    public String getAli_video_url() {
        return ali_video_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommend_count() {
        return commend_count;
    }

    public String getContent() {
        return content;
    }

    public String getCover_size() {
        return cover_size;
    }

    public String getCover_url() {
        return cover_url;
    }

    public int getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReply_count() {
        return reply_count;
    }

    public String getSize() {
        return size;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAli_video_id(String ali_video_id) {
        this.ali_video_id = ali_video_id;
    }

    public void setAli_video_url(String ali_video_url) {
        this.ali_video_url = ali_video_url;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommend_count(String commend_count) {
        this.commend_count = commend_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_size(String cover_size) {
        this.cover_size = cover_size;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
