/*
 * Holds one shared post as received, with its author, hot replies, vote options, meal foods,
 * glucose readings, pictures, videos and mentioned users, and turns it into the view models the
 * app displays. buildSharePostedData is the main entry: it copies scalar fields, then calls
 * buildPublisher and buildLabels, and then, for each non-empty list, the matching build method on
 * the nested beans. Integer flags become booleans by comparison with 1 (or with 0 for is_patient
 * and share_option_type). Second-based times become milliseconds by multiplying by 1000 at the
 * point of use. Each nested bean converts only itself, and ShareReplyBean also takes the post's
 * anonymity and author id so it can mark anonymous users.
 */
package com.velnelor.tangmama.entity.share;

import com.velnelor.tangmama.entity.share.ext.PostedAtUserExt;
import com.velnelor.tangmama.entity.share.ext.PostedBloodExt;
import com.velnelor.tangmama.entity.share.ext.PostedCommentsExt;
import com.velnelor.tangmama.entity.share.ext.PostedImageExt;
import com.velnelor.tangmama.entity.share.ext.PostedRecipeExt;
import com.velnelor.tangmama.entity.share.ext.PostedTopicExt;
import com.velnelor.tangmama.entity.share.ext.PostedVideoExt;
import com.velnelor.tangmama.entity.share.ext.PostedVoteExt;
import com.velnelor.tangmama.entity.share.ext.PublisherExt;
import com.velnelor.tangmama.entity.share.ext.SharePostedData;
import com.velnelor.tangmama.entity.share.ext.food.PostedFoodElements;
import com.velnelor.tangmama.entity.share.ext.food.PostedFoodExt;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppTextHelper;
import unnamed.BloodMappings;
import unnamed.CommonUtils;
import unnamed.ImageUrls;
import unnamed.ListUtils;
import org.jetbrains.annotations.NotNull;
import unnamed.PostedVoteHelper;
import unnamed.StringUtils;

/**
 * Getters and setters store and return raw field values, except getAdd_time, which returns
 * milliseconds. The build methods derive their results from the current field values on every call
 * and cache nothing.
 */
public class ShareContentData {

    /**
     * Each OPITEM value is a distinct power of two, so several can be OR-ed into one mask and
     * tested with AND. For example, OPITEM_MY | OPITEM_FOCUS gives 5, and 5 & OPITEM_ALL gives 0.
     */
    public static final int OPITEM_MY = 1;
    public static final int OPITEM_ALL = 2;
    public static final int OPITEM_FOCUS = 4;
    public static final int OPITEM_ABOUT_ME = 8;
    public static final int OPITEM_FEATURED = 16;
    public static final int OPITEM_VIDEOS = 32;
    public static final int OPITEM_SAME_CITY = 64;

    /**
     * Post creation time in seconds. getAdd_time multiplies it by 1000, and buildSharePostedData
     * uses that millisecond value as the post date.
     */
    private long add_time;
    /**
     * Passed to PublisherExt.Identity only when is_patient is 0 (see buildPublisher).
     */
    private int apply_role_status;
    private List<ShareReplyBean> hotReplyList;
    private List<ShareAtBean> atMeList;
    private String avatar;
    /**
     * Each entry becomes a PostedBloodExt through ShareBloodBean.buildShareBlood when the post is
     * built.
     */
    private List<ShareBloodBean> bgList; // 血糖集合
    /**
     * Seconds, like add_time. getAge multiplies it by 1000 before computing the age, while
     * getBirthday returns it unscaled.
     */
    private long birthday;
    private int commend_count;
    private String content;
    private long id;
    private int insulin_plan;
    /**
     * 1 means anonymous. This value feeds the publisher, the labels and the anonymity of each hot
     * reply's users.
     */
    private int is_anonymous;
    private int is_commend; // 是否点赞
    /**
     * 0 makes isAuditIdentity true. Any other value is itself passed as the identity code in
     * buildPublisher.
     */
    private int is_patient;
    /**
     * 1 means pinned, which adds a label in buildLabels.
     */
    private int is_top;
    private int level;
    private String nickname;
    private List<SharePicBean> picList;
    private String same_city_name; // 同城人的城市名字
    private int sex; // 1:男
    private String patient_year; // 患糖年限
    private String peflow_status;
    private int rc_code;
    private long member_id;
    private int reply_count;
    private int like;
    private int member_vip;
    /**
     * Foods of the shared meal. Each becomes one entry of a PostedRecipeExt, in list order.
     */
    private List<ShareFoodBean> meal_snapshot;
    private List<ShareLabelBean> shareLabel;  //自定义标签
    /**
     * Passed as the featured compat id of the built post.
     */
    private long label_id;
    private List<ShareTopicBean> shareTopic;//话题
    /**
     * Only 0 counts as single choice in isSingleVote. Every other value builds a multiple-choice
     * vote.
     */
    private int share_option_type; //0 单选
    private List<ShareVoteBean> vote_list; //投票数据
    private int vote_member;
    private int is_hide;
    private int vip_level;
    private String shop_level;
    private String shop_vip_img;
    private int share_icon;
    /**
     * Copied onto the built vote before PostedVoteHelper runs, so the helper sees it.
     */
    private int vote_point;
    private int tipsCount; //打赏数量
    /**
     * 1 marks the post as collected in buildSharePostedData.
     */
    private int is_favorite; //是否收藏
    /**
     * Only the first entry is converted. If that video cannot play, the post's video is set to
     * null.
     */
    private List<ShareVideoBean> videoList;

    /**
     * Only the exact value 1 counts as anonymous. Any other value, including 2 or -1, is treated
     * as not anonymous.
     */
    public boolean isAnonymous() {
        return is_anonymous == 1;
    }

    /**
     * true 可认证性
     */
    public boolean isAuditIdentity() {
        // Returns true only for is_patient == 0. The result chooses which identity code and flag
        // buildPublisher sends.
        return is_patient == 0;
    }

    public int getVip_level() {
        return vip_level;
    }

    public String getShop_level() {
        return shop_level;
    }

    public String getShop_vip_img() {
        return shop_vip_img;
    }

    /**
     * Custom label names come first in their original order, then the anonymous marker, then the
     * pinned marker. A post with labels A and B that is both anonymous and pinned gives [A, B, 匿名,
     * 置顶].
     */
    public final List<String> buildLabels() {
        List<String> labels = ListUtils.toArrayList(
                ListUtils.mapList(shareLabel, t -> t.name));
        // The mapped names are copied into a fresh ArrayList, so the markers added below go into a
        // list owned by this method.
        List<String> shareLabels = new ArrayList<>(labels);
        if (isAnonymous()) {
            shareLabels.add("匿名");
        }
        if (isTop()) {
            shareLabels.add("置顶");
        }
        return shareLabels;
    }

    /**
     * Returns null rather than an empty list when there are no hot replies, so callers must check
     * for null before iterating.
     */
    public List<PostedCommentsExt> buildPostedCommentsData() {
        if (hotReplyList == null || hotReplyList.size() == 0) {
            return null;
        }
        return ListUtils.toArrayList(
                ListUtils.mapList(hotReplyList, this::toPostedComments));
    }

    /**
     * Gives every reply this post's anonymity flag and author id. A reply user is shown as
     * anonymous only when the post is anonymous and that user is the post's author.
     */
    private PostedCommentsExt toPostedComments(ShareReplyBean o) {
        return o.buildPostedComments(isAnonymous(), member_id);
    }

    /**
     * Builds a new PublisherExt on each call from the author fields. The icon goes through
     * ImageUrls.resolveIcon, and the age is computed from the second-based birthday.
     */
    public final PublisherExt buildPublisher() {
        PublisherExt ext = new PublisherExt();
        ext.setId(member_id);
        ext.setNickName(nickname);
        ext.setIcon(getIcon());
        ext.setMale(isMale());
        ext.setAge(getAge());
        ext.setPointLevel(level);
        ext.setCity(same_city_name);
        ext.setCurePlan(insulin_plan);
        ext.setPeflowStatus(peflow_status);
        ext.setDiseaseDuration(patient_year);
        ext.setAnonymous(isAnonymous());
        ext.setShop_level(shop_level);
        ext.setShop_vip_img(shop_vip_img);
        ext.setVip_level(vip_level);

        // When is_patient is 0, the identity carries apply_role_status with false. Otherwise it
        // carries is_patient with true. For example, is_patient 0 with apply_role_status 2 gives
        // Identity(2, false), and is_patient 3 gives Identity(3, true).
        if (isAuditIdentity()) {
            ext.setIdentity(new PublisherExt.Identity(apply_role_status, false));
        } else {
            ext.setIdentity(new PublisherExt.Identity(is_patient, true));
        }
        return ext;
    }

    /**
     * Each optional block below runs only when its list is non-null and non-empty. Otherwise the
     * matching property of the result is left as SharePostedData sets it by default, and the other
     * blocks are unaffected.
     */
    public final SharePostedData buildSharePostedData() {
        SharePostedData data = new SharePostedData();
        data.setId(id);
        data.setFeaturedCompatId(label_id);
        // Uses the getter rather than the field so the date is in milliseconds. For example,
        // add_time 1000 becomes 1,000,000.
        data.setDate(getAdd_time());
        data.setLikeItCount(commend_count);
        data.setRewardCount(tipsCount);
        data.setCommentsCount(reply_count);
        data.setText(content);
        data.setPublisher(buildPublisher());
        // Labels are rebuilt from shareLabel, is_anonymous and is_top each time this runs.
        data.setLabels(buildLabels());

        // 话题，目前只取一条
        if (shareTopic != null && shareTopic.size() > 0) {
            // Only the first topic is used, and any further topics in the list are ignored.
            ShareTopicBean shareTopicBean = shareTopic.get(0);
            PostedTopicExt topic = new PostedTopicExt();
            topic.setId(shareTopicBean.topic_id);
            topic.setName(shareTopicBean.name);
            data.setTopic(topic);
        }
        // 投票
        if (vote_list != null && vote_list.size() > 0) {
            PostedVoteExt vote = new PostedVoteExt();
            // The single-choice flag comes from share_option_type == 0.
            vote.setSingled(isSingleVote());
            vote.setOptions(ListUtils.toArrayList(
                    ListUtils.mapList(vote_list, t -> {
                        PostedVoteExt.Option option =
                                new PostedVoteExt.Option();
                        option.setId(t.id);
                        option.setCount(t.vote);
                        option.setName(t.name);
                        option.setPercent(t.percent);
                        option.setRank(t.rank);
                        option.setVoted(t.isVoted());
                        return option;
                    })));
            // The vote point must be set before applyOptions runs so the helper reads the finished
            // vote object.
            vote.setVote_point(vote_point);
            // The helper runs only after every option and the vote point are on the vote, and the
            // vote is attached to the post only after it has run.
            new PostedVoteHelper(vote).applyOptions();
            data.setVote(vote);
        }
        // 食物
        if (meal_snapshot != null && meal_snapshot.size() > 0) {
            PostedRecipeExt recipe = new PostedRecipeExt();
            // Each ShareFoodBean is converted through buildFood and added in list order.
            for (ShareFoodBean shareFoodBean : meal_snapshot) {
                recipe.add(shareFoodBean.buildFood());
            }
            data.setRecipe(recipe);
        }
        // 血糖
        if (bgList != null && bgList.size() > 0) {
            // Glucose readings keep their list order. Each one's status and check point are
            // converted through BloodMappings inside buildShareBlood.
            data.setBloods(ListUtils.toArrayList(
                    ListUtils.mapList(bgList,
                            ShareBloodBean::buildShareBlood)));
        }
        // 图片
        if (picList != null && picList.size() > 0) {
            // Source and thumbnail paths go through ImageUrls.resolveUrl inside buildShareImages.
            data.setImages(ListUtils.toArrayList(
                    ListUtils.mapList(picList,
                            SharePicBean::buildShareImages)));
        }
        // 视频，目前支持一条
        if (videoList != null && videoList.size() > 0) {
            // buildShareVideo returns null when the first video's status is not 1, so a post can
            // carry a video list and still have a null video.
            data.setVideo(videoList.get(0).buildShareVideo());
        }
        // @用户
        if (atMeList != null && atMeList.size() > 0) {
            // The mapped list goes to setAtUsers directly, without the toArrayList copy used for
            // the other lists. Each mentioned user's id is its member_id.
            data.setAtUsers(ListUtils.mapList(atMeList,
                    ShareAtBean::buildShareAt));
        }

        // Flags compared with 1 here follow the same rule as the other boolean getters: any value
        // other than 1 means false.
        data.setIsCollect(is_favorite == 1);
        data.setSharePostedId(like);
        data.setIsProblem(share_icon == 1);
        return data;
    }

    /**
     * Only sex == 1 counts as male. Every other value, including 0, gives false.
     */
    public boolean isMale() {
        return 1 == sex;
    }

    public int getAge() {
        // The stored value is in seconds and is converted to milliseconds before
        // CommonUtils.calculateAge, so a birthday of 1000 is passed as 1,000,000.
        return CommonUtils.calculateAge(birthday * 1000);
    }

    public String getIcon() {
        // Resolves the raw avatar through ImageUrls.resolveIcon. getAvatar returns the unresolved
        // value.
        return ImageUrls.resolveIcon(avatar);
    }

    /**
     * Only is_commend == 1 counts as liked.
     */
    public boolean isLikeIt() {
        return 1 == is_commend;
    }

    public boolean isTop() {
        return 1 == is_top;
    }

    /**
     * Also read by buildSharePostedData to set the vote's single-choice flag.
     */
    public boolean isSingleVote() {
        return share_option_type == 0;
    }

    public List<ShareAtBean> getAtMeList() {
        return atMeList;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<ShareBloodBean> getBgList() {
        return bgList;
    }

    /**
     * Returns the raw second-based value, unlike getAge, which scales it.
     */
    public long getBirthday() {
        return birthday;
    }

    public int getCommend_count() {
        return commend_count;
    }

    /**
     * Returns milliseconds, while setAdd_time takes seconds. Passing this getter's result back to
     * the setter multiplies the stored time by 1000 again.
     */
    public long getAdd_time() {
        return add_time * 1000;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public List<SharePicBean> getPicList() {
        return picList;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getSame_city_name() {
        return same_city_name;
    }

    public int getInsulin_plan() {
        return insulin_plan;
    }

    public String getPeflow_status() {
        return peflow_status;
    }

    public String getPatient_year() {
        return patient_year;
    }

    public int getRc_code() {
        return rc_code;
    }

    public long getMember_id() {
        return member_id;
    }

    public int getReply_count() {
        return reply_count;
    }


    public int getLike() {
        return like;
    }

    public int getIs_commend() {
        return is_commend;
    }

    public int getLevel() {
        return level;
    }

    public int getMember_vip() {
        return member_vip;
    }

    public List<ShareFoodBean> getMeal_snapshot() {
        return meal_snapshot;
    }

    public List<ShareLabelBean> getShareLabel() {
        return shareLabel;
    }

    public long getLabel_id() {
        return label_id;
    }

    public List<ShareTopicBean> getShareTopic() {
        return shareTopic;
    }

    public int getShare_option_type() {
        return share_option_type;
    }

    public List<ShareVoteBean> getVote_list() {
        return vote_list;
    }

    public int getVote_member() {
        return vote_member;
    }

    public int getTipsCount() {
        return tipsCount;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public int getVote_point() {
        return vote_point;
    }

    public int getIs_top() {
        return is_top;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public int getIs_patient() {
        return is_patient;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public int getApply_role_status() {
        return apply_role_status;
    }

    public int getShare_icon() {
        return share_icon;
    }

    public List<ShareVideoBean> getVideoList() {
        return videoList;
    }

    public void setAtMeList(List<ShareAtBean> atMeList) {
        this.atMeList = atMeList;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBgList(List<ShareBloodBean> bgList) {
        this.bgList = bgList;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCommend_count(int commend_count) {
        this.commend_count = commend_count;
    }

    public void setAdd_time(long add_time) {
        // Expects seconds, because getAdd_time multiplies by 1000.
        this.add_time = add_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPicList(List<SharePicBean> picList) {
        this.picList = picList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSame_city_name(String same_city_name) {
        this.same_city_name = same_city_name;
    }

    public void setInsulin_plan(int insulin_plan) {
        this.insulin_plan = insulin_plan;
    }

    public void setPeflow_status(String peflow_status) {
        this.peflow_status = peflow_status;
    }

    public void setPatient_year(String patient_year) {
        this.patient_year = patient_year;
    }

    public void setRc_code(int rc_code) {
        this.rc_code = rc_code;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setIs_commend(int is_commend) {
        this.is_commend = is_commend;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMember_vip(int member_vip) {
        this.member_vip = member_vip;
    }

    public void setMeal_snapshot(List<ShareFoodBean> meal_snapshot) {
        this.meal_snapshot = meal_snapshot;
    }

    public void setShareLabel(List<ShareLabelBean> shareLabel) {
        this.shareLabel = shareLabel;
    }

    public void setLabel_id(long label_id) {
        this.label_id = label_id;
    }

    public void setShareTopic(List<ShareTopicBean> shareTopic) {
        this.shareTopic = shareTopic;
    }

    public void setShare_option_type(int share_option_type) {
        this.share_option_type = share_option_type;
    }

    public void setVote_list(List<ShareVoteBean> vote_list) {
        this.vote_list = vote_list;
    }

    public void setVote_member(int vote_member) {
        this.vote_member = vote_member;
    }

    public void setTipsCount(int tipsCount) {
        this.tipsCount = tipsCount;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setVote_point(int vote_point) {
        this.vote_point = vote_point;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setIs_hide(int is_hide) {
        this.is_hide = is_hide;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public void setShop_level(String shop_level) {
        this.shop_level = shop_level;
    }

    public void setIs_patient(int is_patient) {
        this.is_patient = is_patient;
    }

    public void setApply_role_status(int apply_role_status) {
        this.apply_role_status = apply_role_status;
    }

    public void setShop_vip_img(String shop_vip_img) {
        this.shop_vip_img = shop_vip_img;
    }

    public void setShare_icon(int share_icon) {
        this.share_icon = share_icon;
    }

    public List<ShareReplyBean> getHotReplyList() {
        return hotReplyList;
    }

    public void setHotReplyList(List<ShareReplyBean> hotReplyList) {
        this.hotReplyList = hotReplyList;
    }

    public void setVideoList(List<ShareVideoBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * A picture attached to a post or a reply. Only its size and its two paths reach the built
     * PostedImageExt, and its id is not carried over.
     */
    public static class SharePicBean {
        private int height;
        private long id;
        private String src_photo;
        private String thumb_photo;
        private int width;

        @NotNull
        public PostedImageExt buildShareImages() {
            PostedImageExt ext = new PostedImageExt();
            ext.setWidth(width);
            ext.setHeight(height);
            ext.setSrcPath(ImageUrls.resolveUrl(src_photo));
            ext.setThumbPath(ImageUrls.resolveUrl(thumb_photo));
            return ext;
        }

        public int getHeight() {
            return height;
        }

        public long getId() {
            return id;
        }

        public String getSrc_photo() {
            return src_photo;
        }

        public String getThumb_photo() {
            return thumb_photo;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSrc_photo(String src_photo) {
            this.src_photo = src_photo;
        }

        public void setThumb_photo(String thumb_photo) {
            this.thumb_photo = thumb_photo;
        }

        public void setWidth(int width) {
            this.width = width;
        }

    }

    /**
     * A single glucose reading. Its status and check point are raw codes that buildShareBlood
     * translates, while value, time and insulin are copied as they are.
     */
    public static class ShareBloodBean {
        private int bg_status;// 血糖状态
        private float blood_glucose;
        private int check_status; // 检测点状态
        /**
         * Copied to the built reading without the ×1000 scaling that add_time and birthday
         * receive.
         */
        private long dateline; // 时间戳
        private float fasting_insulin; // 空腹胰岛素
        private long id;
        private long sid;

        public int getBg_status() {
            return bg_status;
        }

        public float getBlood_glucose() {
            return blood_glucose;
        }

        public int getCheck_status() {
            return check_status;
        }

        public long getDateline() {
            return dateline;
        }

        public float getFasting_insulin() {
            return fasting_insulin;
        }

        public long getId() {
            return id;
        }

        public long getSid() {
            return sid;
        }

        public void setBg_status(int bg_status) {
            this.bg_status = bg_status;
        }

        public void setBlood_glucose(float blood_glucose) {
            this.blood_glucose = blood_glucose;
        }

        public void setCheck_status(int check_status) {
            this.check_status = check_status;
        }

        public void setDateline(long dateline) {
            this.dateline = dateline;
        }

        public void setFasting_insulin(float fasting_insulin) {
            this.fasting_insulin = fasting_insulin;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSid(long sid) {
            this.sid = sid;
        }

        @NotNull
        public PostedBloodExt buildShareBlood() {
            PostedBloodExt bg = new PostedBloodExt();
            bg.setValue(blood_glucose);
            bg.setDate(dateline);
            bg.setBgState(BloodMappings.Companion.bgState(bg_status));
            bg.setDetectedPoint(BloodMappings.Companion.detectedPoint(check_status));
            bg.setInsulin(fasting_insulin);
            return bg;
        }

    }

    /**
     * A mentioned user, used both for post mentions and for reply mentions.
     */
    public static class ShareAtBean {

        private long id;
        private long member_id;
        private String nickname;

        public long getId() {
            return id;
        }

        public long getMember_id() {
            return member_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMember_id(long member_id) {
            this.member_id = member_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        @NotNull
        public PostedAtUserExt buildShareAt() {
            PostedAtUserExt at = new PostedAtUserExt();
            at.setId(member_id);
            at.setNickname(nickname);
            return at;
        }

    }

    /**
     * One hot reply to the post. It converts itself into a PostedCommentsExt with an optional
     * receiver when it is the reply to another user.
     */
    public static class ShareReplyBean {

        private long add_time;
        private List<ShareAtBean> atMeList;
        private String avatar;
        /**
         * Held as a String, unlike the post's integer commend_count.
         */
        private String commend_count;
        private String content;
        private String content2;
        private String has_attach;
        private long id;
        private int isCommend;
        private String mark;
        private long member_id;
        private String nickname;
        private String origin_id;
        private long parent_id;
        private List<SharePicBean> picList;
        private String platform;
        private int rc_code;
        private long receive_member_id;
        private String receive_nickname;
        private long share_id;

        public long getAdd_time() {
            return add_time;
        }

        public List<ShareAtBean> getAtMeList() {
            return atMeList;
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

        public String getContent2() {
            return content2;
        }

        public String getHas_attach() {
            return has_attach;
        }

        public long getId() {
            return id;
        }

        public int getIsCommend() {
            return isCommend;
        }

        public String getMark() {
            return mark;
        }

        public long getMember_id() {
            return member_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrigin_id() {
            return origin_id;
        }

        public long getParent_id() {
            return parent_id;
        }

        public List<SharePicBean> getPicList() {
            return picList;
        }

        public String getPlatform() {
            return platform;
        }

        public int getRc_code() {
            return rc_code;
        }

        public long getReceive_member_id() {
            return receive_member_id;
        }

        public String getReceive_nickname() {
            return receive_nickname;
        }

        public long getShare_id() {
            return share_id;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public void setAtMeList(List<ShareAtBean> atMeList) {
            this.atMeList = atMeList;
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

        public void setContent2(String content2) {
            this.content2 = content2;
        }

        public void setHas_attach(String has_attach) {
            this.has_attach = has_attach;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsCommend(int isCommend) {
            this.isCommend = isCommend;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setMember_id(long member_id) {
            this.member_id = member_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOrigin_id(String origin_id) {
            this.origin_id = origin_id;
        }

        public void setParent_id(long parent_id) {
            this.parent_id = parent_id;
        }

        public void setPicList(List<SharePicBean> picList) {
            this.picList = picList;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setRc_code(int rc_code) {
            this.rc_code = rc_code;
        }

        public void setReceive_member_id(long receive_member_id) {
            this.receive_member_id = receive_member_id;
        }

        public void setReceive_nickname(String receive_nickname) {
            this.receive_nickname = receive_nickname;
        }

        public void setShare_id(long share_id) {
            this.share_id = share_id;
        }

        /**
         * The text starts as content. When mentions exist, it is replaced by
         * AppTextHelper.prependAtUsers with the mapped users, so the mentions lead the text.
         * Pictures and mentions are set only when their lists are non-empty.
         */
        public PostedCommentsExt buildPostedComments(boolean anonymous,
                                                     long memberId) {
            PostedCommentsExt comments = new PostedCommentsExt();
            comments.setId(id);
            comments.setPostedId(share_id);
            comments.setText(content);
            comments.setParentId(parent_id);
            if (picList != null && picList.size() > 0) {
                comments.setPics(ListUtils.mapList(picList,
                        SharePicBean::buildShareImages));
            }
            if (atMeList != null && atMeList.size() > 0) {
                List<PostedAtUserExt> atUsers =
                        ListUtils.mapList(atMeList, ShareAtBean::buildShareAt);
                comments.setAtUsers(atUsers);
                comments.setText(AppTextHelper.prependAtUsers(atUsers, content));
            }
            // Both users are built with the same anonymity flag and post author id, and the
            // receiver may be null.
            comments.setPublisher(buildPublisher(anonymous, memberId));
            comments.setReceiver(buildReceiver(anonymous, memberId));
            return comments;
        }

        private PostedCommentsExt.User buildPublisher(boolean anonymous,
                                                      long viewerMemberId) {
            PostedCommentsExt.User user = new PostedCommentsExt.User();
            user.setId(member_id);
            user.setNickName(nickname);
            // The author is anonymous only when the post is anonymous and this reply's member_id
            // equals the id passed in, which buildPostedCommentsData supplies as the post's
            // member_id.
            user.setAnonymous(anonymous && viewerMemberId == member_id);
            return user;
        }

        private PostedCommentsExt.User buildReceiver(boolean anonymous,
                                                     long viewerMemberId) {
            // An empty or missing receiver nickname means the reply has no receiver, and null is
            // returned instead of a user.
            if (StringUtils.isEmpty(receive_nickname)) {
                return null;
            }
            PostedCommentsExt.User user = new PostedCommentsExt.User();
            user.setId(receive_member_id);
            user.setNickName(receive_nickname);
            // Same rule as for the publisher, but tested against receive_member_id.
            user.setAnonymous(anonymous
                    && viewerMemberId == receive_member_id);
            return user;
        }

    }

    /**
     * The topic of a post. buildSharePostedData reads its fields directly and uses only the first
     * one.
     */
    public static class ShareTopicBean {

        private String name;
        private long topic_id;

        public String getName() {
            return name;
        }

        public long getTopic_id() {
            return topic_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTopic_id(long topic_id) {
            this.topic_id = topic_id;
        }

    }

    /**
     * One vote option. Percent and rank are Strings and are copied unchanged into the built
     * option.
     */
    public static class ShareVoteBean {
        private long id;
        private int is_vote;
        private String name;
        private String percent;
        private String rank;
        private int vote;

        public long getId() {
            return id;
        }

        public int getIs_vote() {
            return is_vote;
        }

        /**
         * Only is_vote == 1 means the viewer picked this option.
         */
        public boolean isVoted() {
            return 1 == is_vote;
        }

        public String getName() {
            return name;
        }

        public String getPercent() {
            return percent;
        }

        public String getRank() {
            return rank;
        }

        public int getVote() {
            return vote;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIs_vote(int is_vote) {
            this.is_vote = is_vote;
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

        public void setVote(int vote) {
            this.vote = vote;
        }

    }

    /**
     * A custom label. buildLabels reads only name.
     */
    public static class ShareLabelBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /*** 食物*/
    public static class ShareFoodBean {
        /**
         * Public fields are set directly. buildFood reads them all except type, which it does not
         * copy.
         */
        public long food_id; //食物id
        public float energy; //热量
        public String title; //食物名字
        public String title_img; //食物图片
        public float weight; //当前重量
        public String type;
        public float health_light; //交通灯
        public int is_own; //是否是自定义食物 1 是

        public float gi;      //GI
        public float gl;      //GL
        public float protein;  //蛋白质
        public float carbohydrate;  //碳水化合物
        public float cholesterol;  //胆固醇
        public float fat;    //脂肪
        public float copper;  //铜
        public float manganese;  //锰
        public float magnesium;  //镁
        public float natrium;  //钠
        public float selenium;  //硒
        public float zinc;  //锌
        public float fiber;  //膳食纤维
        public float vitamin_a; //维生素a
        public float vitamin_c; //维生素c
        public float vitamin_d; //维生素d
        public float vitamin_e; //维生素e
        public float thiamine;  //硫胺素VB1
        public float lactoflavin;  //核黄素
        public float carotene;  //胡萝卜素
        public float niacin;  //烟酸
        public float kalium;  //钾
        public float phosphor;  //磷
        public float iron;  //铁
        public float iodine;  //碘
        public float calcium; //钙

        /**
         * Builds a new food with a resolved icon and a separate elements object from
         * buildNutrientElements on each call.
         */
        public PostedFoodExt buildFood() {
            PostedFoodExt f = new PostedFoodExt();
            f.setId(food_id);
            f.setCustom(isCustom());
            f.setName(title);
            // The food image goes through ImageUrls.resolveIcon, the same resolver used for
            // avatars.
            f.setIcon(ImageUrls.resolveIcon(title_img));
            f.setWeight(weight);
            f.setHealthLight(health_light);
            PostedFoodElements e = buildNutrientElements();
            f.setElements(e);
            return f;
        }

        /**
         * Copies energy and every nutrient field one to one, without unit conversion. A field left
         * unset reaches the result as 0.0.
         */
        public PostedFoodElements buildNutrientElements() {
            PostedFoodElements e = new PostedFoodElements();
            e.setCalcium(calcium);
            e.setCarbohydrate(carbohydrate);
            e.setCarotene(carotene);
            e.setCholesterol(cholesterol);
            e.setCopper(copper);
            e.setVitaminA(vitamin_a);
            e.setVitaminC(vitamin_c);
            e.setVitaminD(vitamin_d);
            e.setVitaminE(vitamin_e);
            e.setGi(gi);
            e.setGl(gl);
            e.setZinc(zinc);
            e.setThiamine(thiamine);
            e.setSelenium(selenium);
            e.setProtein(protein);
            e.setPhosphor(phosphor);
            e.setNiacin(niacin);
            e.setNatrium(natrium);
            e.setManganese(manganese);
            e.setMagnesium(magnesium);
            e.setLactoflavin(lactoflavin);
            e.setKalium(kalium);
            e.setIron(iron);
            e.setIodine(iodine);
            e.setFiber(fiber);
            e.setFat(fat);
            e.setEnergy(energy);
            return e;
        }

        /**
         * Only is_own == 1 marks a user-defined food.
         */
        public boolean isCustom() {
            return is_own == 1;
        }

    }

    /**
     * 视频信息
     */
    public static class ShareVideoBean {
        /**
         * The video id and url are passed unchanged to the aliyun fields of the built video.
         */
        private String ali_video_id;
        private String ali_video_url;
        private String cover_size;    // 视频截图尺寸
        private String cover_url;     // 视频截图
        private long duration;        // 时长。单位：秒
        private long id;
        private long size;            // 大小
        private int status;           // 1 表示可播放

        /**
         * Returns null when canPlay is false. The caller in buildSharePostedData then stores null
         * as the post video.
         */
        public PostedVideoExt buildShareVideo() {
            if (!canPlay()) {
                return null;
            }
            PostedVideoExt video = new PostedVideoExt();
            video.setAliyunVideoId(ali_video_id);
            video.setAliyunVideoUrl(ali_video_url);
            video.setId(id);
            video.setPreviewImg(cover_url);
            video.setSize(size);
            // Duration is stored in seconds and sent in milliseconds. A 15-second clip gives
            // 15000.
            video.setDuration(duration * 1000);
            // cover_size must be non-null here. A value such as "640x360" or "640×360" splits into
            // width 640 and height 360. If a part is missing or does not parse as an integer, the
            // 400x300 default is used.
            if (cover_size.contains("x") || cover_size.contains("×")) {
                try {
                    // 支持用于分割赋值中文乘法字符
                    String[] whXs = cover_size.split("[x×]");
                    // Width is set before the height is parsed. For example, "640x" splits into
                    // just ["640"], so width 640 is set first and then reading the second part
                    // throws.
                    video.setWidth(Integer.parseInt(whXs[0]));
                    video.setHeight(Integer.parseInt(whXs[1]));
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    // Both sizes are reset here because the width may already have been written
                    // from a valid first part before the height failed.
                    video.setWidth(400);
                    video.setHeight(300);
                }
            } else {
                // Fallback size used whenever cover_size has neither 'x' nor '×'.
                video.setWidth(400);
                video.setHeight(300);
            }
            return video;
        }

        /**
         * Only status 1 counts as playable. Any other value makes buildShareVideo return null.
         */
        public boolean canPlay() {
            return 1 == status;
        }

        public String getAli_video_id() {
            return ali_video_id;
        }

        public String getAli_video_url() {
            return ali_video_url;
        }

        public String getCover_size() {
            return cover_size;
        }

        public String getCover_url() {
            return cover_url;
        }

        public long getDuration() {
            return duration;
        }

        public long getId() {
            return id;
        }

        public long getSize() {
            return size;
        }

        public int getStatus() {
            return status;
        }

        public void setAli_video_id(String ali_video_id) {
            this.ali_video_id = ali_video_id;
        }

        public void setAli_video_url(String ali_video_url) {
            this.ali_video_url = ali_video_url;
        }

        public void setCover_size(String cover_size) {
            this.cover_size = cover_size;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
