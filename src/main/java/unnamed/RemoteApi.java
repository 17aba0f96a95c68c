/*
 * Declares the remote calls that a Retrofit instance turns into HTTP requests. Each relative path
 * resolves against that instance's base URL unless a @Url argument overrides it. Most calls send a
 * form-encoded POST built from a params map. A few send the map as a GET query string, some upload
 * multipart parts, one posts a prebuilt RequestBody, and one posts a map through the configured
 * body converter. With an RxJava 3 call adapter each Observable is cold: nothing is sent until
 * subscription, each subscription sends again, and a non-2xx status arrives as an error rather
 * than a value.
 */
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
import com.velnelor.tangmama.entity.share.ShareContentData;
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
    /**
     * Every entry in params is sent as a form field, with its value turned into a string. Retrofit
     * rejects a null key or a null value with IllegalArgumentException before anything is sent, so
     * absent fields must be left out of the map rather than mapped to null.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<FetalMoveRecordData>>> listFetalMoveRecords(
        @FieldMap Map<String, Object> params
    );

    /**
     * The SetStateData list arrives inside the BaseEntity envelope, so a subscriber unwraps
     * BaseEntity before it reaches the items.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<SetStateData>>> listSetStates(
        @FieldMap Map<String, Object> params
    );

    /**
     * BaseEmptyEntity is the whole result type here, not wrapped in BaseEntity, so a subscriber
     * sees only what the converter maps onto that class.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEmptyEntity> submitEmptyAction(
        @FieldMap Map<String, Object> params
    );

    /**
     * fetchJsonData, fetchJsonPayload, fetchJsonExtra and fetchJsonObject share this exact signature, and callers read the
     * untyped JSONObject themselves. Renaming one does not change what is sent.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<JSONObject>> fetchJsonData(
        @FieldMap Map<String, Object> params
    );

    /**
     * Declared as a list of CheckDeviceBind. Compare fetchWtDeviceBind and
     * fetchFetalHeartServiceStatus, which expect a single bind object in the payload instead.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<CheckDeviceBind>>> listCheckDeviceBinds(
        @FieldMap Map<String, Object> params
    );

    /**
     * A single ChatStatusData object, not a list, is the declared payload, so a reply whose
     * payload is an array does not fit this type.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<ChatStatusData>> fetchChatStatus(
        @FieldMap Map<String, Object> params
    );

    /**
     * Uses WeightRecordBean from the weight package, a different type from the WeightRecordData
     * returned by listWeightRecords, so the two methods cannot stand in for each other.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<WeightRecordBean>>> listWeightRecordBeans(
        @FieldMap Map<String, Object> params
    );

    /**
     * The IM methods (sendImMsg, setImMsgStatus, getImMsgList, getImMemberList) go to "rests/..."
     * under the same base URL setting as "rest".
     */
    @FormUrlEncoded
    @POST("rests/sendImMsg")
    Observable<BaseEntity<List<ChatSendData>>> sendImMessage(
        @FieldMap Map<String, Object> params
    );

    /**
     * The result is BaseEmptyEntity nested inside BaseEntity. This differs from submitEmptyAction and
     * submitParams, which take BaseEmptyEntity directly as the result type.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<BaseEmptyEntity>> submitEmptyResult(
        @FieldMap Map<String, Object> params
    );

    /**
     * Expects a single StartPicTmm object in the payload rather than a list.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<StartPicTmm>> fetchStartPic(
        @FieldMap Map<String, Object> params
    );

    /**
     * The payload is declared as List<LoginData>, so a caller has to check that the list is
     * non-empty before reading an entry from it.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<LoginData>>> login(
        @FieldMap Map<String, Object> params
    );

    /**
     * Pay parameters come back as a list of WxPayData inside BaseEntity. By contrast, fetchAliPay
     * takes AliPayData as its whole response, with no envelope.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<WxPayData>>> listWxPayData(
        @FieldMap Map<String, Object> params
    );

    /**
     * JtyData items come back as a list inside the usual BaseEntity envelope.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<JtyData>>> listJtyData(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<HomeBannerData>>> listHomeBanners(
        @FieldMap Map<String, Object> params
    );

    /**
     * BloodSugarRecordData, BloodSugarData and BloodSugarTableData each have their own list call:
     * this one, listBloodSugars and listBloodSugarTables. Pick the call by the result type you
     * need.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<BloodSugarRecordData>>> listBloodSugarRecords(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<HomeSugarData>> fetchHomeSugar(
        @FieldMap Map<String, Object> params
    );

    /**
     * A plain FoodData list. searchFoods returns a single FoodSearchOutData object instead, and
     * listCustomFoods returns a list of CustomFoodData.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<FoodData>>> listFoods(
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
    Observable<BaseEntity<JSONObject>> fetchJsonPayload(
        @FieldMap Map<String, Object> params
    );

    /**
     * Like sendImMessage, this goes to "rests/..." under the base URL.
     */
    @FormUrlEncoded
    @POST("rests/setImMsgStatus")
    Observable<BaseEmptyEntity> markImMessagesRead(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<WeightRecordData>>> listWeightRecords(
        @FieldMap Map<String, Object> params
    );

    /**
     * BaseRateSetting is the top-level response type, so the converter reads the entire body into
     * it without a BaseEntity envelope.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseRateSetting> fetchRateSetting(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns a single CourseSonDetailData, a different type from the CourseDetailData returned by
     * fetchCourseDetail and fetchCourseInfo.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<CourseSonDetailData>> fetchCourseSonDetail(
        @FieldMap Map<String, Object> params
    );

    /**
     * The result is ResponseBody rather than a BaseEntity, so callers parse the message list themselves.
     */
    @FormUrlEncoded
    @POST("rests/getImMsgList")
    Observable<ResponseBody> listImMessages(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns a list of HeartRecordData. fetchFetalHeartHistory instead returns one
     * GetFetalHeartHistoryListEntity object.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<HeartRecordData>>> listHeartRecords(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<LastBloodValueData>> fetchLastBloodValue(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<AddRecordItemDetail>>> listAddRecordItemDetails(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<WeightLineData>> fetchWeightLine(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<FoodSearchOutData>> searchFoods(
        @FieldMap Map<String, Object> params
    );

    /**
     * fetchCourseInfo has the same path, parameter and result type, so only the entries placed in
     * params tell the two requests apart.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<CourseDetailData>> fetchCourseDetail(
        @FieldMap Map<String, Object> params
    );

    /**
     * A multipart POST to the shared path. Each MultipartBody.Part in the list is added as it is,
     * carrying its own name and headers. There is no params map, so any fields the request needs
     * must be supplied as parts too.
     */
    @Multipart
    @POST("rest")
    Observable<BaseEmptyEntity> uploadImageParts(
        @Part List<MultipartBody.Part> parts
    );

    /**
     * DeviceBindInfo is named without an import, so it is the class of that name in package
     * unnamed. A single object, not a list, is expected in the payload.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<DeviceBindInfo>> fetchFetalHeartServiceStatus(
        @FieldMap Map<String, Object> params
    );

    /**
     * The payload reuses the nested CourseDetailData.ClassItemsBean.ClassListBean type, so
     * changing that nested class also changes how this list is read.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<CourseDetailData.ClassItemsBean.ClassListBean>>> listCourseClassItems(
        @FieldMap Map<String, Object> params
    );

    /**
     * DataCollect is the whole response type, with no BaseEntity wrapper around it.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<DataCollect> fetchDataCollect(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns CityData items as a list. Nothing in this signature bounds how many entries the
     * reply carries.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<CityData>>> listCityTree(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<WeightUserData>> fetchWeightUser(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns BloodPressureData items as a list inside BaseEntity.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<BloodPressureData>>> listBloodPressures(
        @FieldMap Map<String, Object> params
    );

    /**
     * fetchStringValue and fetchStringResult have identical signatures.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<String>> fetchStringValue(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<AnswerInfoData>> fetchAnswerInfo(
        @FieldMap Map<String, Object> params
    );

    /**
     * Has the same multipart shape as uploadImageParts, but the reply is typed as a list of
     * FoodAIData. The part list is the only request input, so every field the server needs travels
     * as a part.
     */
    @Multipart
    @POST("rest")
    Observable<BaseEntity<List<FoodAIData>>> uploadFoodAiImages(
        @Part List<MultipartBody.Part> parts
    );

    /**
     * The reply is a list of UploadFileData. Nothing in this signature ties positions in that list
     * to the order of the uploaded parts.
     */
    @Multipart
    @POST("rest")
    Observable<BaseEntity<List<UploadFileData>>> uploadFiles(
        @Part List<MultipartBody.Part> parts
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<PregnantPrepareData>>> listPregnantPrepares(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<String>> fetchStringResult(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<ChatNoticeData>> fetchChatNotice(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<FetchTmmRegDataEntity>> fetchTmmRegData(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns a list of InsulinPlanData. Insulin types come from listInsulinTypeGroups, as a list
     * of lists, instead.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<InsulinPlanData>>> listInsulinPlans(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns the top-level DietAssistantData items. Their nested SubCategory type is fetched on
     * its own by listDietSubCategories.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<DietAssistantData>>> listDietAssistants(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<PregnantData>>> listPregnants(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<DietDetailData>>> listDietDetails(
        @FieldMap Map<String, Object> params
    );

    /**
     * A GET call: params go into the URL query string, not a body, and Retrofit rejects a null
     * query value. The raw BaseEntity result gives the converter no payload type.
     */
    @GET("rest")
    Observable<BaseEntity> fetchBaseEntity(
        @QueryMap Map<String, Object> params
    );

    /**
     * Posts to rests/getImMemberList like the other IM calls, but its result is typed as a
     * BaseEntity holding a ChatMemberData list. By contrast, listImMessages returns the raw
     * ResponseBody.
     */
    @FormUrlEncoded
    @POST("rests/getImMemberList")
    Observable<BaseEntity<List<ChatMemberData>>> listChatMembers(
        @FieldMap Map<String, Object> params
    );

    /**
     * The payload items are GuijiEntity from the repository entity package, not from the entity
     * package that most calls here use.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<GuijiEntity>>> listGuijiRecords(
        @FieldMap Map<String, Object> params
    );

    /**
     * Uses the nested DoctorData.DataBean.ChatListBean items directly, while fetchDoctor returns
     * the enclosing DoctorData object.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<DoctorData.DataBean.ChatListBean>>> listDoctorChats(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<CourseDetailData>> fetchCourseInfo(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns a single CourseBuyData object, not a list.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<CourseBuyData>> fetchCoursePurchase(
        @FieldMap Map<String, Object> params
    );

    /**
     * This has the same signature as submitEmptyAction.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEmptyEntity> submitParams(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns a single ForceUpdateEntity in the payload.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<ForceUpdateEntity>> fetchForceUpdate(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<BloodSugarData>>> listBloodSugars(
        @FieldMap Map<String, Object> params
    );

    /**
     * listArticlesByQuery and getArticleList are identical in path, parameter and result type.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<Article>>> listArticlesByQuery(
        @FieldMap Map<String, Object> params
    );

    /**
     * A GET whose params become query parameters in the URL. The results are typed as
     * ShareContentData from the share package.
     */
    @GET("rest")
    Observable<BaseEntity<List<ShareContentData>>> listSearchResults(
        @QueryMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<JSONObject>> fetchJsonExtra(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<Article>>> getArticleList(
        @FieldMap Map<String, Object> params
    );

    /**
     * The caller builds the RequestBody, so its content type and bytes come from that body. Unlike
     * the form calls, Retrofit adds no fields of its own here.
     */
    @POST("rest")
    Observable<BaseEmptyEntity> submitRawBody(
        @Body RequestBody body
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<DietSortByData>>> listDietSortBy(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<HomeStatusData>> fetchHomeStatus(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<JSONObject>> fetchJsonObject(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns HomeAnswerData items as a list. fetchAnswerInfo returns a single AnswerInfoData
     * instead.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<HomeAnswerData>>> listHomeAnswers(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<DoctorData>> fetchDoctor(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<BloodSugarTableData>>> listBloodSugarTables(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<WeightCalculationData>> fetchWeightCalculation(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<HomePregnantData>> fetchHomePregnant(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns user-defined CustomFoodData items, a different type from the FoodData returned by
     * listFoods.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<CustomFoodData>>> listCustomFoods(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ArticleClassify>>> listArticleClassifies(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns VideoData items. Their categories come from listVideoCategories as a separate
     * VideoCategories list.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<VideoData>>> listVideos(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<ChatServiceUnread>> fetchChatServiceUnread(
        @FieldMap Map<String, Object> params
    );

    /**
     * listArticleTypeOptions has the same path, parameter and result type, so only params tells
     * the two requests apart.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ArticleType>>> listArticleTypes(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<HomePrenatalData>>> listHomePrenatals(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<VideoCategories>>> listVideoCategories(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<WeightStandardData>> fetchWeightStandard(
        @FieldMap Map<String, Object> params
    );

    /**
     * Another GET whose params map becomes the query string, so every value shows up in the
     * request URL and null values are rejected.
     */
    @GET("rest")
    Observable<BaseEntity<List<SugarControl>>> listSugarControls(
        @QueryMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<ChatTitleData>> fetchChatTitle(
        @FieldMap Map<String, Object> params
    );

    /**
     * The payload is a bare list of strings, with no entity type around the items.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<String>>> listStrings(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<DietAssistantData.SubCategory>>> listDietSubCategories(
        @FieldMap Map<String, Object> params
    );

    /**
     * Sent as a GET, with params appended as query parameters. A single OSSData object is expected
     * in the payload.
     */
    @GET("rest")
    Observable<BaseEntity<OSSData>> postOssData(
        @QueryMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<WTDeviceRecord>>> listWtDeviceRecords(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<PregnantBirthData>>> listPregnantBirths(
        @FieldMap Map<String, Object> params
    );

    /**
     * The history arrives as one GetFetalHeartHistoryListEntity object rather than as a list type,
     * so any list inside it has to be reached through that object.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<GetFetalHeartHistoryListEntity>> fetchFetalHeartHistory(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<WeightManageData>> fetchWeightManage(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns HardwareSugarRecordData items. This type is separate from the BloodSugarRecordData
     * returned by listBloodSugarRecords.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<HardwareSugarRecordData>>> listHardwareSugarRecords(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ArticleType>>> listArticleTypeOptions(
        @FieldMap Map<String, Object> params
    );

    /**
     * AliPayData is the whole response type, with no BaseEntity envelope. This differs from
     * listWxPayData, which wraps a list.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<AliPayData> fetchAliPay(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<BindWTBData>> fetchBindWtb(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<AddressData>>> listAddresses(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns a single AddressDiscernData, while listAddresses returns AddressData items as a
     * list.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<AddressDiscernData>> fetchAddressDiscern(
        @FieldMap Map<String, Object> params
    );

    @POST("love/base/anzhoushenghe")
    Observable<BaseEntity<String>> fetchVersionData(
        @Body Map<String, Object> params
    );

    /**
     * UserInfoData is declared as a list, so a caller checks that it is non-empty before reading
     * an entry.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<UserInfoData>>> listUserInfos(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ShareLinkData>>> listShareLinks(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<TmmPromotionEntity>>> listTmmPromotions(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<HomeGoodsData>>> listHomeGoods(
        @FieldMap Map<String, Object> params
    );

    /**
     * The raw BaseEntity result leaves the payload untyped, as fetchBaseEntity does.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity> postBaseEntity(
        @FieldMap Map<String, Object> params
    );

    /**
     * The payload is a list of lists: each outer entry is a group of InsulinTypeData, and this
     * type also allows an inner list to be empty.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<List<InsulinTypeData>>>> listInsulinTypeGroups(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<AdvertData>>> listAdverts(
        @FieldMap Map<String, Object> params
    );

    /**
     * Even this call returns a list of ChatCreateData, so a caller has to select the entry it
     * needs.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<List<ChatCreateData>>> listChatCreates(
        @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<HomeWaitingBagData>> fetchHomeWaitingBag(
        @FieldMap Map<String, Object> params
    );

    /**
     * Returns a single WTDeviceBind. By contrast, listWtDeviceRecords returns WTDeviceRecord items
     * as a list.
     */
    @FormUrlEncoded
    @POST("rest")
    Observable<BaseEntity<WTDeviceBind>> fetchWtDeviceBind(
        @FieldMap Map<String, Object> params
    );
}
