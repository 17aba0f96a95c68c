/*
 * Declares the share feature's Retrofit calls, which differ only in the reply type they parse
 * into. Each returns an RxJava Observable, and the request is made when that Observable is
 * subscribed. A caller builds the whole form body as a map, picks the method whose reply type fits
 * the operation named in that map, and subscribes.
 */
package unnamed;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.common.network.model.BaseEntity;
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

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of ShareApi. Like RemoteApi, every call is a form post to "rest"; the
 * "method" field of the map selects the operation, the Java method only the reply type.
 */
public interface ShareService {

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ShareTabData>>> getShareTags(@FieldMap Map<String, Object> params);

    /**
     * The reply is parsed as the non-generic BaseEmptyEntity, so no typed data payload comes back
     * from this call.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEmptyEntity> postAction(@FieldMap Map<String, Object> params);

    /**
     * BaseEntity is used raw here, so the reply's data has no element type at compile time and
     * callers must handle it without one.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity> reply(@FieldMap Map<String, Object> params);

    /**
     * Unlike the list calls around it, this reply's data is a single CommentCount object.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<CommentCount>> getCommentsCount(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ShareTopicData>>> getTopics(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ShareContentData>>> getShareContents(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<SharePersonalData>>> getPersonalShares(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<RecommendedVideo>>> getRecommendedVideos(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ShareCommentData>>> getShareComments(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<TecVideo>>> getTecVideos(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ShareBannerData>>> getBanners(@FieldMap Map<String, Object> params);

    /**
     * The reply's data is a plain list of strings rather than entity objects.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<String>>> getInformTags(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ShareTopicCategoryData>>> getTopicCategories(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ShareReply>>> getShareReplies(@FieldMap Map<String, Object> params);
}
