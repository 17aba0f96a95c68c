/*
 * Collects a share post being composed locally: its text, anonymity, pictures, glucose records, a
 * video, topic, mentioned users, vote data and the ids of the posting and publisher. All of these
 * are public fields that callers fill in directly.
 */
package com.velnelor.tangmama.entity.share;

import android.text.TextUtils;

import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.share.ext.PostedAtUserExt;

import java.util.ArrayList;
import java.util.List;

public class ShareSendLocalData {
    /**
     * 内容
     */
    public String content;
    /**
     * 是否匿名
     */
    public int isAnonymous;
    /**
     * 图片分享
     */
    public List<String> picList = new ArrayList<>();
    /**
     * 血糖图文
     */
    public List<AddRecordItemDetail> bglist = new ArrayList<>();
    /**
     * 视频地址
     */
    public String outputPath;
    /**
     * 话题
     */
    public long topicId;
    /**
     * 话题
     */
    public String topicName;
    /**
     * At用户
     */
    public List<String> atUserIDs = new ArrayList<>();
    public int isShareBG;
    public String videoId;
    public String videoCateId;
    public String videoCateName;
    public long duration;
    public String posted_url;
    public boolean voteIsMore;
    public String voteListJson;
    public String voteListJsonSrc;
    public int shareIcon;
    /**
     * 唯一ID，取创建时的时间戳
     */
    public String codeId;

    public long posted_id;
    public long publisher_id;
    public String publisher_name;

    public List<PostedAtUserExt> atUsers = new ArrayList<>();

    /**
     * Sets codeId to the current time in milliseconds as text, so two drafts created in the same
     * millisecond get the same codeId.
     */
    public ShareSendLocalData() {
        codeId = System.currentTimeMillis() + "";
    }

    /**
     * 内容是否为空
     */

    public boolean isEmpty() {
        // Looks only at content, so a draft with pictures, a video or a vote but null or empty
        // content still counts as empty.
        return TextUtils.isEmpty(content);
    }
}
