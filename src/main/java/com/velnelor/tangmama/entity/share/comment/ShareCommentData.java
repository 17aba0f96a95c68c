/*
 * Holds one community comment as decoded field by field, with its child replies in son_list, and
 * turns it into the display types used elsewhere. buildShareCommentData makes the top-level
 * ShareCommentExt with a full PublisherExt, while buildCommentsTreesData maps each child through
 * buildCommentsTree into PostedCommentsExt nodes. The publisher and receiver builders both reuse
 * this comment's anonymity flag. Integer flags such as is_anonymous, isCommend and sex read as
 * true only when they equal 1.
 */
package com.velnelor.tangmama.entity.share.comment;

import com.velnelor.tangmama.entity.share.ShareContentData;
import com.velnelor.tangmama.entity.share.ext.PostedAtUserExt;
import com.velnelor.tangmama.entity.share.ext.PostedCommentsExt;
import com.velnelor.tangmama.entity.share.ext.PublisherExt;

import java.util.List;

import unnamed.AppTextHelper;
import unnamed.CommonUtils;
import unnamed.ImageUrls;
import unnamed.ListUtils;
import org.jetbrains.annotations.NotNull;
import unnamed.StringUtils;

/**
 * @desc 社区评论
 */
public class ShareCommentData {
    /**
     * 父评论的ID
     */
    public long parent_id;
    /**
     * 被回复人的ID
     */
    public long receive_member_id;
    /**
     * 被回复人昵称
     */
    public String receive_nickname;
    /**
     * 是否匿名分享：0否；1是
     */
    public int is_anonymous;
    public String shop_vip_img;
    /**
     * 会员等级
     */
    public int vip_level;
    /**
     * 农场等级
     */
    public String shop_level;

    /**
     * 评论是否点赞 1是
     */
    public int isCommend;
    /**
     * 评论ID
     */
    public long id;
    /**
     * 用户ID
     */
    public long member_id;
    /**
     * 昵称
     */
    public String nickname;
    /**
     * 分享Id
     */
    public long share_id;
    /**
     * 性别
     */
    public int sex;
    public int level;
    /**
     * 胰岛素方案
     */
    public int insulin_plan;
    /**
     * 内容
     */
    public String content;
    /**
     * 评论时间
     */
    public long add_time;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 糖尿病年数
     */
    public String patient_year;
    /**
     * 生日
     */
    public long birthday;
    /**
     * 点赞
     */
    public int commend_count;

    /**
     * 评论@别人
     */
    public List<ShareContentData.ShareAtBean> atMeList;

    /**
     * 是否是糖尿病人
     */
    public int is_patient;
    /**
     * 申请角色类型
     */
    public int apply_role_status;
    /**
     * 子评论的条数
     */
    public int son_count;

    public List<ShareContentData.SharePicBean> picList;

    public List<ShareCommentData> son_list;

    /**
     * Builds the lighter user record for reply nodes, with only ID, nickname and anonymity and
     * none of the icon, age or level that buildPublisher adds.
     */
    private PostedCommentsExt.User buildCommentsPublisher() {
        PostedCommentsExt.User user = new PostedCommentsExt.User();
        user.setId(member_id);
        user.setNickName(nickname);
        user.setAnonymous(isAnonymous());
        return user;
    }

    /**
     * Returns null when receive_nickname is empty, so a comment that answers nobody has no
     * receiver; when a receiver is present, it takes this comment's own is_anonymous flag rather
     * than a flag of its own.
     */
    private PostedCommentsExt.User buildCommentsReceiver() {
        if (StringUtils.isEmpty(receive_nickname)) {
            return null;
        }
        PostedCommentsExt.User user = new PostedCommentsExt.User();
        user.setId(receive_member_id);
        user.setNickName(receive_nickname);
        user.setAnonymous(isAnonymous());
        return user;
    }

    public final PublisherExt buildPublisher() {
        PublisherExt publisher = new PublisherExt();
        publisher.setId(member_id);
        publisher.setNickName(nickname);
        publisher.setIcon(getIcon());
        publisher.setMale(isMale());
        publisher.setAge(getAge());
        publisher.setPointLevel(level);
        publisher.setCurePlan(insulin_plan);
        publisher.setDiseaseDuration(patient_year);
        publisher.setAnonymous(isAnonymous());
        publisher.setShop_level(shop_level);
        publisher.setShop_vip_img(shop_vip_img);
        publisher.setVip_level(vip_level);

        // When is_patient is 0, the identity comes from apply_role_status with false; otherwise
        // is_patient itself is passed with true.
        if (isAuditIdentity()) {
            publisher.setIdentity(new PublisherExt.Identity(apply_role_status, false));
        } else {
            publisher.setIdentity(new PublisherExt.Identity(is_patient, true));
        }
        return publisher;
    }

    @NotNull
    public PostedCommentsExt buildCommentsTree() {
        // Returns null when this comment has replies of its own, so only comments with a null or
        // empty son_list become nodes.
        if (son_list != null && son_list.size() > 0) {
            return null;
        }
        PostedCommentsExt comments = new PostedCommentsExt();
        comments.setId(id);
        comments.setPostedId(share_id);
        comments.setText(content);
        if (picList != null && picList.size() > 0) {
            comments.setPics(ListUtils.map(picList, ShareContentData.SharePicBean::buildShareImages));
        }
        comments.setPublisher(buildCommentsPublisher());
        comments.setReceiver(buildCommentsReceiver());
        if (atMeList != null && atMeList.size() > 0) {
            List<PostedAtUserExt> atUsers = ListUtils.map(atMeList, ShareContentData.ShareAtBean::buildShareAt);
            comments.setAtUsers(atUsers);
            // With @-mentions, the text set above is replaced by the mention list prepended to
            // content; without them, the plain content stays.
            comments.setText(AppTextHelper.prependAtUsers(atUsers, content));
        }
        comments.setParentId(parent_id);
        return comments;
    }

    public List<PostedCommentsExt> buildCommentsTreesData() {
        // A null or empty son_list gives null, not an empty list; otherwise each child is mapped
        // through buildCommentsTree before flattening.
        if (son_list == null || son_list.size() == 0) {
            return null;
        }
        List<PostedCommentsExt> list = ListUtils.map(son_list, ShareCommentData::buildCommentsTree);

        return ListUtils.flatten(list);
    }

    public final ShareCommentExt buildShareCommentData() {
        ShareCommentExt shareCommentData = new ShareCommentExt(buildPublisher());
        shareCommentData.setReceiver(buildCommentsReceiver());
        shareCommentData.setId(id);
        shareCommentData.setText(content);
        // add_time is multiplied by 1000 before it is stored, e.g. 1600 becomes 1600000; because
        // add_time is a long, the product is computed in long arithmetic.
        shareCommentData.setDate(add_time * 1000);
        shareCommentData.setLikeItCount(commend_count);
        shareCommentData.setCommentsCount(son_count);
        if (picList != null && picList.size() > 0) {
            shareCommentData.setImgs(ListUtils.map(picList, ShareContentData.SharePicBean::buildShareImages));
        }
        // Mentions are attached here but, unlike in buildCommentsTree, not prepended to the text;
        // ShareCommentInList.getText prepends them when the text is read.
        if (atMeList != null && atMeList.size() > 0) {
            shareCommentData.setAtUsers(ListUtils.map(atMeList, ShareContentData.ShareAtBean::buildShareAt));
        }
        return shareCommentData;
    }

    public int getAge() {
        // birthday is scaled by 1000 the same way as add_time before the age is computed.
        return CommonUtils.getAge(birthday * 1000);
    }

    /**
     * 头像地址
     */
    public String getIcon() {
        return ImageUrls.getUrl(avatar);
    }

    public boolean isAnonymous() {
        return is_anonymous == 1;
    }

    public boolean isAuditIdentity() {
        // True only when is_patient is exactly 0; any other value makes buildPublisher pass
        // is_patient as the identity instead.
        return is_patient == 0;
    }

    public boolean isLikeIt() {
        return 1 == isCommend;
    }

    /**
     * 性别
     */
    public boolean isMale() {
        return 1 == sex;
    }
}
