package unnamed;















import okhttp3.ResponseBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Url;
import retrofit2.http.QueryMap;
import retrofit2.http.Part;
import retrofit2.http.Multipart;
import retrofit2.http.GET;
import retrofit2.http.PartMap;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import io.reactivex.rxjava3.core.Observable;
import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.AddressData;
import com.velnelor.tangmama.entity.AddressDiscernData;
import com.velnelor.tangmama.entity.AdvertData;
import com.velnelor.tangmama.entity.AnswerInfoData;
import com.velnelor.tangmama.entity.Article;
import com.velnelor.tangmama.entity.ArticleClassify;
import com.velnelor.tangmama.entity.ArticleType;
import com.velnelor.tangmama.entity.BaseRateSetting;
import com.velnelor.tangmama.entity.BindWTBData;
import com.velnelor.tangmama.entity.CheckDeviceBind;
import com.velnelor.tangmama.entity.CityData;
import com.velnelor.tangmama.entity.CourseBuyData;
import com.velnelor.tangmama.entity.CourseDetailData;
import com.velnelor.tangmama.entity.CourseSonDetailData;
import com.velnelor.tangmama.entity.CustomFoodData;
import com.velnelor.tangmama.entity.DataCollect;
import com.velnelor.tangmama.entity.DietAssistantData;
import com.velnelor.tangmama.entity.DietDetailData;
import com.velnelor.tangmama.entity.DietSortByData;
import com.velnelor.tangmama.entity.DoctorData;
import com.velnelor.tangmama.entity.FetchTmmRegDataEntity;
import com.velnelor.tangmama.entity.FoodAIData;
import com.velnelor.tangmama.entity.FoodData;
import com.velnelor.tangmama.entity.FoodSearchOutData;
import com.velnelor.tangmama.entity.ForceUpdateEntity;
import com.velnelor.tangmama.entity.HardwareSugarRecordData;
import com.velnelor.tangmama.entity.HeartRecordData;
import com.velnelor.tangmama.entity.HomeStatusData;
import com.velnelor.tangmama.entity.InsulinPlanData;
import com.velnelor.tangmama.entity.InsulinTypeData;
import com.velnelor.tangmama.entity.JtyData;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.entity.OSSData;
import com.velnelor.tangmama.entity.SetStateData;
import com.velnelor.tangmama.entity.ShareLinkData;
import com.velnelor.tangmama.entity.TmmPromotionEntity;
import com.velnelor.tangmama.entity.UploadFileData;
import com.velnelor.tangmama.entity.UserInfoData;
import com.velnelor.tangmama.entity.WTDeviceBind;
import com.velnelor.tangmama.entity.WTDeviceRecord;
import com.velnelor.tangmama.entity.WeightCalculationData;
import com.velnelor.tangmama.entity.WeightManageData;
import com.velnelor.tangmama.entity.WeightRecordData;
import com.velnelor.tangmama.entity.WeightStandardData;
import com.velnelor.tangmama.entity.chat.ChatCreateData;
import com.velnelor.tangmama.entity.chat.ChatMemberData;
import com.velnelor.tangmama.entity.chat.ChatNoticeData;
import com.velnelor.tangmama.entity.chat.ChatSendData;
import com.velnelor.tangmama.entity.chat.ChatServiceUnread;
import com.velnelor.tangmama.entity.chat.ChatStatusData;
import com.velnelor.tangmama.entity.chat.ChatTitleData;
import com.velnelor.tangmama.entity.fetal.FetalMoveRecordData;
import com.velnelor.tangmama.entity.home.HomeAnswerData;
import com.velnelor.tangmama.entity.home.HomeBannerData;
import com.velnelor.tangmama.entity.home.HomeGoodsData;
import com.velnelor.tangmama.entity.home.HomePregnantData;
import com.velnelor.tangmama.entity.home.HomePrenatalData;
import com.velnelor.tangmama.entity.home.HomeSugarData;
import com.velnelor.tangmama.entity.home.HomeWaitingBagData;
import com.velnelor.tangmama.entity.home.StartPicTmm;
import com.velnelor.tangmama.entity.home.SugarControl;
import com.velnelor.tangmama.entity.home.VideoData;
import com.velnelor.tangmama.entity.pay.AliPayData;
import com.velnelor.tangmama.entity.pay.WxPayData;
import com.velnelor.tangmama.entity.pregnant.PregnantBirthData;
import com.velnelor.tangmama.entity.pregnant.PregnantData;
import com.velnelor.tangmama.entity.pregnant.PregnantPrepareData;
import com.velnelor.tangmama.entity.pressure.BloodPressureData;
import com.velnelor.tangmama.entity.sugar.BloodSugarData;
import com.velnelor.tangmama.entity.sugar.BloodSugarRecordData;
import com.velnelor.tangmama.entity.sugar.BloodSugarTableData;
import com.velnelor.tangmama.entity.sugar.LastBloodValueData;
import com.velnelor.tangmama.entity.video.VideoCategories;
import com.velnelor.tangmama.entity.weight.WeightLineData;
import com.velnelor.tangmama.entity.weight.WeightRecordBean;
import com.velnelor.tangmama.entity.weight.WeightUserData;
import com.velnelor.tangmama.repository.entity.GetFetalHeartHistoryListEntity;
import com.velnelor.tangmama.repository.entity.GuijiEntity;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Each method is one remote call whose result comes back wrapped in Observable. Most methods share the
 * relative path "rest" and differ only in the params map and the declared result type. Nothing in
 * these signatures alone picks the server operation, so callers must put the right entries in
 * params.
 */
public interface RemoteApi {
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<FetalMoveRecordData>>> getFetalMoveRecords(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<SetStateData>>> getSetStates(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEmptyEntity> submitForm(
        @FieldMap Map<String, Object> params
    );

    /**
     * getJson, fetchJson, queryJson and loadJson share this exact signature, and callers read the
     * untyped JSONObject themselves. Renaming one does not change what is sent.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<JSONObject>> getJson(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<CheckDeviceBind>>> checkDeviceBind(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<ChatStatusData>> getChatStatus(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<WeightRecordBean>>> getWeightRecordBeans(
        @FieldMap Map<String, Object> params
    );

    /**
     * This is an absolute URL on the chat host, so it does not resolve against the same base as
     * "rest". The IM methods (sendImMsg, setImMsgStatus, getImMsgList, getImMemberList) all go
     * there.
     */
    @FormUrlEncoded
    @POST("https://im.chat-service.example/rests/sendImMsg")
    Observable<BaseEntity<List<ChatSendData>>> sendImMsg(
        @FieldMap Map<String, Object> params
    );

    /**
     * The result is BaseEmptyEntity nested inside BaseEntity. This differs from submitForm and
     * sendForm, which take BaseEmptyEntity directly as the result type.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<BaseEmptyEntity>> postForEmptyEntity(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<StartPicTmm>> getStartPic(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<LoginData>>> login(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<WxPayData>>> getWxPay(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<JtyData>>> getJtyData(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<HomeBannerData>>> getHomeBanners(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<BloodSugarRecordData>>> getBloodSugarRecords(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<HomeSugarData>> getHomeSugar(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<FoodData>>> getFoods(
        @FieldMap Map<String, Object> params
    );

    @Multipart
    @POST
    Observable<BaseEntity> uploadToUrl(
        @Url String url,
        @PartMap Map<String, RequestBody> parts
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<JSONObject>> fetchJson(
        @FieldMap Map<String, Object> params
    );

    /**
     * This uses the same chat host as sendImMsg.
     */
    @FormUrlEncoded
    @POST("https://im.chat-service.example/rests/setImMsgStatus")
    Observable<BaseEmptyEntity> setImMsgStatus(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<WeightRecordData>>> getWeightRecords(
        @FieldMap Map<String, Object> params
    );

    /**
     * BaseRateSetting is the result type itself, with no BaseEntity wrapper. Whatever decodes the
     * response must match that shape.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseRateSetting> getBaseRateSetting(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<CourseSonDetailData>> getCourseSonDetail(
        @FieldMap Map<String, Object> params
    );

    /**
     * The result is ResponseBody rather than a BaseEntity, so callers parse the message list themselves.
     */
    @FormUrlEncoded
    @POST("https://im.chat-service.example/rests/getImMsgList")
    Observable<ResponseBody> getImMsgList(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<HeartRecordData>>> getHeartRecords(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<LastBloodValueData>> getLastBloodValue(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<AddRecordItemDetail>>> getAddRecordItemDetails(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<WeightLineData>> getWeightLine(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<FoodSearchOutData>> searchFood(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<CourseDetailData>> getCourseDetail(
        @FieldMap Map<String, Object> params
    );

    @Multipart
    @POST("rest")
    Observable<BaseEmptyEntity> uploadParts(
        @Part List<MultipartBody.c> parts
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<DeviceBindInfo>> getDeviceBindInfo(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<CourseDetailData.ClassItemsBean.ClassListBean>>> getClassList(
        @FieldMap Map<String, Object> params
    );

    /**
     * DataCollect is the result type, with no BaseEntity wrapper.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<DataCollect> getDataCollect(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<CityData>>> getCities(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<WeightUserData>> getWeightUser(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<BloodPressureData>>> getBloodPressures(
        @FieldMap Map<String, Object> params
    );

    /**
     * getStringResult and fetchStringResult have identical signatures.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<String>> getStringResult(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<AnswerInfoData>> getAnswerInfo(
        @FieldMap Map<String, Object> params
    );

    @Multipart
    @POST("rest")
    Observable<BaseEntity<List<FoodAIData>>> recognizeFood(
        @Part List<MultipartBody.c> parts
    );

    @Multipart
    @POST("rest")
    Observable<BaseEntity<List<UploadFileData>>> uploadFiles(
        @Part List<MultipartBody.c> parts
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<PregnantPrepareData>>> getPregnantPrepare(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<String>> fetchStringResult(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<ChatNoticeData>> getChatNotice(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<FetchTmmRegDataEntity>> fetchTmmRegData(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<InsulinPlanData>>> getInsulinPlans(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<DietAssistantData>>> getDietAssistant(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<PregnantData>>> getPregnantData(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<DietDetailData>>> getDietDetails(
        @FieldMap Map<String, Object> params
    );

    @GET("rest")
    Observable<BaseEntity> getBaseEntity(
        @QueryMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("https://im.chat-service.example/rests/getImMemberList")
    Observable<BaseEntity<List<ChatMemberData>>> getImMemberList(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<GuijiEntity>>> getGuiji(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<DoctorData.DataBean.ChatListBean>>> getDoctorChatList(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<CourseDetailData>> getCourseDetailInfo(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<CourseBuyData>> buyCourse(
        @FieldMap Map<String, Object> params
    );

    /**
     * This has the same signature as submitForm.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEmptyEntity> sendForm(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<ForceUpdateEntity>> checkForceUpdate(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<BloodSugarData>>> getBloodSugars(
        @FieldMap Map<String, Object> params
    );

    /**
     * getArticles and getArticleList are identical in path, parameter and result type.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<Article>>> getArticles(
        @FieldMap Map<String, Object> params
    );

    @GET("rest")
    Observable<BaseEntity<List<ListItem>>> getListItems(
        @QueryMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<JSONObject>> queryJson(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<Article>>> getArticleList(
        @FieldMap Map<String, Object> params
    );

    @POST("rest")
    Observable<BaseEmptyEntity> postBody(
        @Body RequestBody body
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<DietSortByData>>> getDietSortBy(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<HomeStatusData>> getHomeStatus(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<JSONObject>> loadJson(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<HomeAnswerData>>> getHomeAnswers(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<DoctorData>> getDoctor(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<BloodSugarTableData>>> getBloodSugarTable(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<WeightCalculationData>> getWeightCalculation(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<HomePregnantData>> getHomePregnant(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<CustomFoodData>>> getCustomFoods(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ArticleClassify>>> getArticleClassifies(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<VideoData>>> getVideos(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<ChatServiceUnread>> getChatServiceUnread(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ArticleType>>> getArticleTypes(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<HomePrenatalData>>> getHomePrenatal(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<VideoCategories>>> getVideoCategories(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<WeightStandardData>> getWeightStandard(
        @FieldMap Map<String, Object> params
    );

    @GET("rest")
    Observable<BaseEntity<List<SugarControl>>> getSugarControls(
        @QueryMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<ChatTitleData>> getChatTitle(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<String>>> getStrings(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<DietAssistantData.SubCategory>>> getDietSubCategories(
        @FieldMap Map<String, Object> params
    );

    @GET("rest")
    Observable<BaseEntity<OSSData>> getOssData(
        @QueryMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<WTDeviceRecord>>> getWTDeviceRecords(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<PregnantBirthData>>> getPregnantBirth(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<GetFetalHeartHistoryListEntity>> getFetalHeartHistoryList(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<WeightManageData>> getWeightManage(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<HardwareSugarRecordData>>> getHardwareSugarRecords(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ArticleType>>> getArticleTypeList(
        @FieldMap Map<String, Object> params
    );

    /**
     * AliPayData is the result type, with no BaseEntity wrapper.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<AliPayData> getAliPay(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<BindWTBData>> bindWTB(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<AddressData>>> getAddresses(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<AddressDiscernData>> discernAddress(
        @FieldMap Map<String, Object> params
    );

    @POST("love/base/anzhoushenghe")
    Observable<BaseEntity<String>> postLoveBase(
        @Body Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<UserInfoData>>> getUserInfo(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ShareLinkData>>> getShareLinks(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<TmmPromotionEntity>>> getTmmPromotions(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<HomeGoodsData>>> getHomeGoods(
        @FieldMap Map<String, Object> params
    );

    /**
     * The raw BaseEntity result leaves the payload untyped, as getBaseEntity does.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity> postForBaseEntity(
        @FieldMap Map<String, Object> params
    );

    /**
     * The payload is a list of lists, so each outer entry is itself a list of InsulinTypeData.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<List<InsulinTypeData>>>> getInsulinTypes(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<AdvertData>>> getAdverts(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ChatCreateData>>> createChat(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<HomeWaitingBagData>> getHomeWaitingBag(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<WTDeviceBind>> bindWTDevice(
        @FieldMap Map<String, Object> params
    );
}
