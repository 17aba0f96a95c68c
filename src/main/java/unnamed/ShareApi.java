/*
 * Static request helpers for share, topic, comment and feedback calls. Most methods build a base
 * parameter map from an action name with createBaseParams and copy the caller's params over it.
 * They then call a ShareService endpoint obtained from HttpManager, apply
 * SchedulerProvider.applySchedulers and subscribe the given callbacks. Data requests add a
 * ResultTransformer map step, while postAction requests pass the response through unmapped.
 * Returned Disposables are the caller's handle for cancelling; two methods return nothing and
 * leave that to the BaseObserver.
 */
package unnamed;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.entity.share.ShareBannerData;
import com.velnelor.tangmama.entity.share.ShareContentData;
import com.velnelor.tangmama.entity.share.SharePersonalData;
import com.velnelor.tangmama.entity.share.ShareTabData;
import com.velnelor.tangmama.entity.share.ShareTopicData;
import com.velnelor.tangmama.entity.share.comment.ShareCommentData;
import com.velnelor.tangmama.entity.share.topic.ShareTopicCategoryData;
import com.velnelor.tangmama.entity.video.CommentCount;
import com.velnelor.tangmama.entity.video.RecommendedVideo;
import com.velnelor.tangmama.entity.video.ShareReply;
import com.velnelor.tangmama.entity.video.TecVideo;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class ShareApi extends DataRepository {

    /**
     * 获取分享标签列表
     */
    public static Disposable getShareTagList(Map<String, Object> params, Consumer<List<ShareTabData>> onSuccess, ErrorCallback onError) {
        // putAll runs after the base map is built, so any caller key that matches a base key
        // replaces the base value.
        Map<String, Object> mParams = createBaseParams("getShareTag");
        mParams.putAll(params);
        // The map step runs each response through ResultTransformer, and its output must match the
        // List of ShareTabData that onSuccess takes.
        return HttpManager.getInstance().create(ShareService.class)
                .getShareTags(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(onSuccess, onError);
    }

    public static Disposable setFollow(Map<String, Object> params, Consumer<BaseEmptyEntity> onSuccess, ErrorCallback onError) {
        // Posts through the generic postAction endpoint; only the "setFollow" action in the base
        // map separates this request from the other postAction calls here.
        Map<String, Object> mParams = createBaseParams("setFollow");
        mParams.putAll(params);
        // subscribe with two callbacks returns a Disposable, and disposing it before the response
        // arrives stops both callbacks from running.
        return HttpManager.getInstance().create(ShareService.class)
                .postAction(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(onSuccess, onError);
    }

    /**
     * Nothing is returned, so the passed BaseObserver is the only handle on this request and
     * cancelling is up to it. It is typed raw and there is no map step.
     */
    public static void getShareReplyCount(Map<String, Object> params, BaseObserver response) {
        // The action here is "shareReply", not the "getShareReply" used by getShareReplyList and
        // getShareReplies.
        Map<String, Object> mParams = createBaseParams("shareReply");
        mParams.putAll(params);
        HttpManager.getInstance().create(ShareService.class)
                .reply(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(response);
    }

    /**
     * 上传分享背景
     */
    public static Disposable addShareBackground(Map<String, Object> params, Consumer<BaseEmptyEntity> onSuccess, ErrorCallback onError) {
        // publishShare forwards its cleaned map here, so any change to this request also changes
        // publishing.
        Map<String, Object> mParams = createBaseParams("addShareBG");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .postAction(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(onSuccess, onError);
    }

    /**
     * 发布分享: ShareSendViewModel's post (text, pictures, vote, topic, @members, readings); the
     * same "addShareBG" action as addShareBackground; fields left unset (no video) are not sent.
     */
    public static Disposable publishShare(Map<String, Object> params, Consumer<BaseEmptyEntity> onSuccess, ErrorCallback onError) {
        // removeIf on the values view deletes whole entries from the caller's own map, so params
        // is changed in place and must be mutable.
        params.values().removeIf(java.util.Objects::isNull);
        // Null-valued keys are removed before putAll, so they never override base parameters of
        // the same name.
        return addShareBackground(params, onSuccess, onError);
    }

    /**
     * 删除分享背景
     */
    
    public static Disposable deleteShareBackground(Map<String, Object> params, Consumer<BaseEmptyEntity> onSuccess, ErrorCallback onError) {
        // Sends the same "deleteShareBG" action through postAction as removeShareBackground, with
        // the same inputs and outputs.
        Map<String, Object> mParams = createBaseParams("deleteShareBG");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .postAction(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(onSuccess, onError);
    }

    /**
     * 删除分享背景
     */
    public static Disposable removeShareBackground(Map<String, Object> params, Consumer<BaseEmptyEntity> onSuccess, ErrorCallback onError) {
        // Same request as deleteShareBackground, so either method produces an identical call.
        Map<String, Object> mParams = createBaseParams("deleteShareBG");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .postAction(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(onSuccess, onError);
    }

    /**
     * 收藏
     */
    public static Disposable setFavorite2(Map<String, Object> params, Consumer<BaseEmptyEntity> onSuccess, ErrorCallback onError) {
        // The "setFavorite" action goes through postAction, so onSuccess gets the BaseEmptyEntity
        // without a map step.
        Map<String, Object> mParams = createBaseParams("setFavorite");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .postAction(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(onSuccess, onError);
    }

    /**
     * 获取评论数
     */
    public static void getCommentsCount(Map<String, Object> params, BaseObserver<CommentCount> response) {
        // Like getShareReplyCount this returns nothing, but the observer is typed to CommentCount
        // and the response passes through ResultTransformer first.
        Map<String, Object> mParams = createBaseParams("commentsCount");
        mParams.putAll(params);
        // No separate error callback is passed, so errors go to the observer's own onError.
        HttpManager.getInstance().create(ShareService.class)
                .getCommentsCount(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(response);
    }

    /**
     * 获取话题列表
     */
    public static Disposable getTopicList(Map<String, Object> params, Consumer<List<ShareTopicData>> onSuccess, ErrorCallback onError) {
        // Shares the getTopics endpoint with getTopicDetail; only the action name "getTopicList"
        // versus "getTopicDetail" differs.
        Map<String, Object> mParams = createBaseParams("getTopicList");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .getTopics(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(onSuccess, onError);
    }

    /**
     * 分享列表（圈子）
     */
    public static Disposable getTopicShareList(Map<String, Object> params, Consumer<List<ShareContentData>> onSuccess, ErrorCallback onError) {
        // Uses getShareContents, the same endpoint as getShareBackgroundList, but with the action
        // "getTopicShareList".
        Map<String, Object> mParams = createBaseParams("getTopicShareList");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .getShareContents(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(onSuccess, onError);
    }

    /**
     * 用户分享列表
     */
    public static Disposable getPersonalShareList(Map<String, Object> params, Consumer<List<SharePersonalData>> onSuccess, ErrorCallback onError) {
        // There is no createBaseParams call, so the caller's map is sent as given and must already
        // hold whatever createBaseParams would contribute.
        return HttpManager.getInstance().create(ShareService.class)
                .getPersonalShares(params)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(onSuccess, onError);
    }

    /**
     * 举报
     */
    public static Disposable reportShare(Map<String, Object> params, Consumer<BaseEmptyEntity> onSuccess, ErrorCallback onError) {
        // Reports go out as the "tmmInform" postAction, while getInformTags uses the
        // "tmmInformTag" action on its own endpoint.
        Map<String, Object> mParams = createBaseParams("tmmInform");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .postAction(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(onSuccess, onError);
    }

    /**
     * 分享推荐视频列表
     */
    public static Disposable getRecommendedVideos(Map<String, Object> params, Consumer<List<RecommendedVideo>> onSuccess, ErrorCallback onError) {
        // Sends the action "recommendedVideos" to the getRecommendedVideos endpoint, and the
        // result is mapped to a List of RecommendedVideo.
        Map<String, Object> mParams = createBaseParams("recommendedVideos");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .getRecommendedVideos(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(onSuccess, onError);
    }

    /**
     * 获取分享背景列表
     */
    public static Disposable getShareBackgroundList(Map<String, Object> params, Consumer<List<ShareContentData>> onSuccess, ErrorCallback onError) {
        // Sends the action "getShareBG" to getShareContents; getShareVideoList sends the same
        // action to getTecVideos instead.
        Map<String, Object> mParams = createBaseParams("getShareBG");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .getShareContents(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(onSuccess, onError);
    }

    /**
     * 分享详情评论列表
     */
    public static Disposable getShareReplyList(Map<String, Object> params, Consumer<List<ShareCommentData>> onSuccess, ErrorCallback onError) {
        // This method and getShareReplies both send "getShareReply"; they differ only in the
        // service method and in the element type, ShareCommentData versus ShareReply.
        Map<String, Object> mParams = createBaseParams("getShareReply");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .getShareComments(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(onSuccess, onError);
    }

    /**
     * 视频分享列表
     */
    public static Disposable getShareVideoList(Map<String, Object> params, Consumer<List<TecVideo>> onSuccess, ErrorCallback onError) {
        // Reuses the "getShareBG" action of getShareBackgroundList but reads the response through
        // getTecVideos as a List of TecVideo.
        Map<String, Object> mParams = createBaseParams("getShareBG");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .getTecVideos(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(onSuccess, onError);
    }

    /**
     * 获取入口列表
     */
    public static Disposable getEnterUrlList(Map<String, Object> params, Consumer<List<ShareBannerData>> onSuccess, ErrorCallback onError) {
        // Sends the action "getEnterUrlList" to the getBanners endpoint, and the result is mapped
        // to a List of ShareBannerData.
        Map<String, Object> mParams = createBaseParams("getEnterUrlList");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .getBanners(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(onSuccess, onError);
    }

    /**
     * 获取资讯标签
     */
    public static Disposable getInformTags(Map<String, Object> params, Consumer<BaseEntity<List<String>>> onSuccess, ErrorCallback onError) {
        // There is no map step here, so onSuccess receives the whole BaseEntity wrapper and must
        // read the List of String from it.
        Map<String, Object> mParams = createBaseParams("tmmInformTag");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .getInformTags(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(onSuccess, onError);
    }

    /**
     * 话题分类
     */
    public static Disposable getTopicCategoryList(Map<String, Object> params, Consumer<List<ShareTopicCategoryData>> onSuccess, ErrorCallback onError) {
        // Sends the action "topicCategory" to getTopicCategories, and the result is mapped to a
        // List of ShareTopicCategoryData.
        Map<String, Object> mParams = createBaseParams("topicCategory");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .getTopicCategories(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(onSuccess, onError);
    }

    /**
     * 获取评论详情回复
     */
    public static Disposable getShareReplies(Map<String, Object> params, Consumer<List<ShareReply>> onSuccess, ErrorCallback onError) {
        Map<String, Object> mParams = createBaseParams("getShareReply");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .getShareReplies(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(onSuccess, onError);
    }

    /**
     * 分享点赞/取消
     */
    public static Disposable setShareCommend(Map<String, Object> params, Consumer<BaseEmptyEntity> onSuccess, ErrorCallback onError) {
        // Uses postAction with the "setShareCommend" action, so, as with the other postAction
        // calls, no ResultTransformer step runs.
        Map<String, Object> mParams = createBaseParams("setShareCommend");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .postAction(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(onSuccess, onError);
    }

    /**
     * 话题详情
     */
    public static Disposable getTopicDetail(Map<String, Object> params, Consumer<List<ShareTopicData>> onSuccess, ErrorCallback onError) {
        // Uses the same getTopics endpoint as getTopicList, so onSuccess again receives a List of
        // ShareTopicData.
        Map<String, Object> mParams = createBaseParams("getTopicDetail");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .getTopics(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResultTransformer<>())
                .subscribe(onSuccess, onError);
    }

    /**
     * 反馈
     */
    public static Disposable sendFeedback(Map<String, Object> params, Consumer<BaseEmptyEntity> onSuccess, ErrorCallback onError) {
        // Feedback is sent through postAction with the action "feedback", and onError receives any
        // error the chain emits.
        Map<String, Object> mParams = createBaseParams("feedback");
        mParams.putAll(params);
        return HttpManager.getInstance().create(ShareService.class)
                .postAction(mParams)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(onSuccess, onError);
    }
}
