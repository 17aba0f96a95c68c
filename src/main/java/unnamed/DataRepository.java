package unnamed;











import com.google.gson.GsonBuilder;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Observable;
import android.text.TextUtils;
import android.util.Log;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Static facade over RemoteApi. Most calls start from buildBaseParams with a fixed "method" string
 * and then merge the caller's params. Calls that take (success, error) return the value of the
 * chain. The ResultObserver variants return nothing, and their results and errors reach only the
 * observer passed in.
 */
public class DataRepository {
    /**
     * Tag used by the shared throwableLogger and errorCallback below.
     */
    public static final String logTag = "DataRepository";

    /**
     * Fallback appKey. buildBaseParams uses it when the stored "app_key" preference is empty. The
     * multipart builders pass it as the getString default instead.
     */
    public static final String appKey = "YOUR_APP_KEY";

    public static Disposable fetchChildbirthBag(Map<String, Object> params, Consumer<HomeWaitingBagData> success, ErrorCallback
            error) {
        Map<String, Object> map = buildBaseParams("childbirthBag");
        // The caller's params are merged after the base keys. A caller that passes "v", "method"
        // or "appKey" therefore replaces the base value. The same order holds in every method
        // below that calls putAll.
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchHomeWaitingBag(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<HomeWaitingBagData>())
                .m6(success, error);
    }

    /**
     * Public entry to buildBaseParams for callers outside this class. It returns a new mutable map
     * holding v, method and appKey, which the caller can extend before sending it themselves.
     */
    public static Map<String, Object> createBaseParams(String method) {
        return buildBaseParams(method);
    }

    public static Disposable fetchArticleClassify(Map<String, Object> params, Consumer<List<ArticleClassify>> success, ErrorCallback
            error) {
        Map<String, Object> map = buildBaseParams("tmmArticleClassify");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listArticleClassifies(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<ArticleClassify>>())
                .m6(success, error);
    }

    public static void fetchTmmRegData(ResultObserver<FetchTmmRegDataEntity> success) {
        Map<String, Object> map = buildBaseParams("fetchTmmRegData");
        HttpManager.getInstance().create(RemoteApi.class).fetchTmmRegData(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<FetchTmmRegDataEntity>())
                .a(success);
    }

    public static Disposable fetchTmmUserInfo(Map<String, Object> params, Consumer<HomeStatusData> success, ErrorCallback
            error) {
        Map<String, Object> map = buildBaseParams("getTmmUserInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchHomeStatus(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<HomeStatusData>())
                .m6(success, error);
    }

    public static Disposable fetchArticleListByClassify(Map<String, Object> params, Consumer<List<ArticleType>> success, ErrorCallback
            error) {
        Map<String, Object> map = buildBaseParams("tmmClassifyArticleList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listArticleTypes(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<ArticleType>>())
                .m6(success, error);
    }

    public static Disposable fetchAddressTree(Map<String, Object> params, Consumer<List<CityData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("addressTree");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listCityTree(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<CityData>>())
                .m6(success, error);
    }

    public static Disposable fetchSysMsg(Map<String, Object> params, Consumer<ChatNoticeData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTmmSysMsg");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchChatNotice(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<ChatNoticeData>())
                .m6(success, error);
    }

    public static void fetchPromotions(ResultObserver<List<TmmPromotionEntity>> success) {
        Map<String, Object> map = buildBaseParams("tmmPromotion");
        HttpManager.getInstance().create(RemoteApi.class).listTmmPromotions(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<TmmPromotionEntity>>())
                .a(success);
    }

    public static Disposable fetchAddresses(Map<String, Object> params, Consumer<List<AddressData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getAddress");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listAddresses(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<AddressData>>())
                .m6(success, error);
    }

    public static void fetchOssSts(ResultObserver<OSSData> success) {
        Map<String, Object> map = buildBaseParams("getOssSts");
        HttpManager.getInstance().create(RemoteApi.class).postOssData(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<OSSData>())
                .a(success);
    }

    public static Disposable unbindDevice(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("unBindDevice");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchCoursePayParams(Map<String, Object> params, Consumer<AliPayData> success, ErrorCallback error) {
        // "getCoursePayParams" is shared with fetchCoursePayWx, which reads the reply as a list of
        // WxPayData instead of AliPayData.
        Map<String, Object> map = buildBaseParams("getCoursePayParams");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchAliPay(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchPregnantBirthData(Map<String, Object> params, Consumer<List<PregnantBirthData>> success,
            ErrorCallback error) {
        // "pregnantBabiesData" is also sent by fetchPregnantData and fetchPregnantPrepareData. The
        // three differ only in the RemoteApi call and the response type. Anything the server uses
        // to tell the requests apart has to come in params.
        Map<String, Object> map = buildBaseParams("pregnantBabiesData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listPregnantBirths(map)
                .z0(SchedulerProvider.io())
                .Y3(new ResultTransformer<List<PregnantBirthData>>())
                .m6(success, error);
    }

    public static Disposable setTmmInfo(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setTmmInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchTmmProfile(Map<String, Object> params, Consumer<AnswerInfoData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTmmProfile");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchAnswerInfo(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<AnswerInfoData>())
                .m6(success, error);
    }

    public static Disposable fetchPregnantData(Map<String, Object> params, Consumer<List<PregnantData>> success, ErrorCallback error) {
        // Same method string as fetchPregnantBirthData and fetchPregnantPrepareData; only the
        // response type differs.
        Map<String, Object> map = buildBaseParams("pregnantBabiesData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listPregnants(map)
                .z0(SchedulerProvider.io())
                .Y3(new ResultTransformer<List<PregnantData>>())
                .m6(success, error);
    }

    public static Disposable uploadFile(MultipartBody.a builder, Consumer<List<UploadFileData>> success, ErrorCallback error) {
        // Unlike buildBaseParams, an empty stored "app_key" is used here as it is. The appKey
        // constant is only the getString default, and no isEmpty check follows.
        String appKeyFromPref = AppPreferences.getInstance().getString("app_key", appKey);

        // These are the same three keys buildBaseParams puts in a map, supplied through the
        // caller's builder for a multipart request. The caller's builder receives these keys too.
        builder.a("method", "uploadFile");
        builder.a("v", "2");
        builder.a("appKey", appKeyFromPref);

        // 这里仅仅只是把 form part 转成 multi part，但是没有 boundary 信息
        List<MultipartBody.c> parts = builder.f().g();

        return HttpManager.getInstance().create(RemoteApi.class).uploadFiles(parts)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<UploadFileData>>())
                .m6(success, error);
    }

    public static Disposable fetchBaseRate(Map<String, Object> params, Consumer<BaseRateSetting> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getBaseRate");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchRateSetting(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchPregnantPrepareData(Map<String, Object> params, Consumer<List<PregnantPrepareData>> success,
            ErrorCallback error) {
        // Third user of "pregnantBabiesData"; see fetchPregnantBirthData.
        Map<String, Object> map = buildBaseParams("pregnantBabiesData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listPregnantPrepares(map)
                .z0(SchedulerProvider.io())
                .Y3(new ResultTransformer<List<PregnantPrepareData>>())
                .m6(success, error);
    }

    public static void receiveCoupon(Map<String, Object> params, ResultObserver<BaseEmptyEntity> success) {
        Map<String, Object> map = buildBaseParams("userReceiveCoupon");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.io())
                .a(success);
    }

    public static Disposable fetchBloodPressureData(Map<String, Object> params, Consumer<List<BloodPressureData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("bloodPressureData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listBloodPressures(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<BloodPressureData>>())
                .m6(success, error);
    }

    public static Disposable fetchBloodGlucoseItemList(Map<String, Object> params, Consumer<List<AddRecordItemDetail>> success,
            ErrorCallback error) {
        // "getBGItemList" is shared with fetchBloodSugarList and fetchDataCollect. Each of the
        // three reads the reply into a different type.
        Map<String, Object> map = buildBaseParams("getBGItemList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listAddRecordItemDetails(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<AddRecordItemDetail>>())
                .m6(success, error);
    }

    public static Disposable setImMsgStatus(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setImMsgStatus");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).markImMessagesRead(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchBloodSugarList(Map<String, Object> params, Consumer<List<BloodSugarData>> success, ErrorCallback error) {
        // Same method string as fetchBloodGlucoseItemList; only the RemoteApi call and result type
        // differ.
        Map<String, Object> map = buildBaseParams("getBGItemList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listBloodSugars(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<BloodSugarData>>())
                .m6(success, error);
    }

    public static void fetchShareBloodGlucose(Map<String, Object> params, ResultObserver<List<ShareBloodGlucoseData>> success) {
        // createBaseParams builds the same map buildBaseParams would.
        Map<String, Object> map = createBaseParams("getShareBG");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).listSearchResults(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<ShareBloodGlucoseData>>())
                .a(success);
    }

    public static Disposable fetchTmmBloodSugarList(Map<String, Object> params, Consumer<List<BloodSugarRecordData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("tmmBGList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listBloodSugarRecords(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<BloodSugarRecordData>>())
                .m6(success, error);
    }

    public static Disposable fetchShareLink(Map<String, Object> params, Consumer<List<ShareLinkData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("shareLink");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listShareLinks(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<ShareLinkData>>())
                .m6(success, error);
    }

    public static Disposable fetchBloodSugarTable(Map<String, Object> params, Consumer<List<BloodSugarTableData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTmmBGTableList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listBloodSugarTables(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<BloodSugarTableData>>())
                .m6(success, error);
    }

    public static void fetchShareTags(Map<String, Object> params, ResultObserver<List<VideoCategories>> success) {
        Map<String, Object> map = buildBaseParams("getShareTag");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).listVideoCategories(map)
                .z0(SchedulerProvider.io())
                .Y3(new ResultTransformer<List<VideoCategories>>())
                .a(success);
    }

    public static void deleteInfo(Map<String, Object> params, ResultObserver<BaseEntity> success) {
        Map<String, Object> map = buildBaseParams("delInfo");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).fetchBaseEntity(map)
                .z0(SchedulerProvider.io())
                .a(success);
    }

    public static Disposable payAli(Map<String, Object> params, Consumer<AliPayData> success, ErrorCallback error) {
        // "pay" is also the method of payWx. This variant reads the reply as AliPayData, payWx
        // reads it as a list of WxPayData. The params decide which payment the server prepares.
        Map<String, Object> map = buildBaseParams("pay");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchAliPay(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchImChatProfile(Map<String, Object> params, Consumer<List<DoctorData.DataBean.ChatListBean>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getImChatProfile");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listDoctorChats(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<DoctorData.DataBean.ChatListBean>>())
                .m6(success, error);
    }

    public static Disposable payWx(Map<String, Object> params, Consumer<List<WxPayData>> success, ErrorCallback error) {
        // Same method string as payAli; see there.
        Map<String, Object> map = buildBaseParams("pay");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listWxPayData(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<WxPayData>>())
                .m6(success, error);
    }

    public static Disposable fetchImMemberList(Map<String, Object> params, Consumer<List<ChatMemberData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getImMemberList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listChatMembers(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<ChatMemberData>>())
                .m6(success, error);
    }

    public static Disposable fetchHardwareSugarData(Map<String, Object> params, Consumer<List<HardwareSugarRecordData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("bgmSugarData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listHardwareSugarRecords(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<HardwareSugarRecordData>>())
                .m6(success, error);
    }

    public static Disposable fetchImMessages(Map<String, Object> params, Consumer<ResponseBody> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getImMsgList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listImMessages(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static void fetchSensingAppKey(ResultObserver<JSONObject> success) {
        Map<String, Object> map = buildBaseParams("getTmmSiSensingAppKey");
        HttpManager.getInstance().create(RemoteApi.class).fetchJsonData(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<JSONObject>())
                .a(success);
    }

    public static Disposable fetchCustomerUnread(Map<String, Object> params, Consumer<ChatServiceUnread> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getCusMsgUnread");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchChatServiceUnread(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<ChatServiceUnread>())
                .m6(success, error);
    }

    public static void fetchSensingAccountInfo(ResultObserver<JSONObject> success) {
        Map<String, Object> map = buildBaseParams("getTmmSiSentingAccountInfo");
        HttpManager.getInstance().create(RemoteApi.class).fetchJsonPayload(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<JSONObject>())
                .a(success);
    }

    public static Disposable fetchServiceStatus(Map<String, Object> params, Consumer<ChatStatusData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTmmServStatus");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchChatStatus(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<ChatStatusData>())
                .m6(success, error);
    }

    public static Disposable fetchFetalMovements(Map<String, Object> params, Consumer<List<FetalMoveRecordData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("fetalMovement");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listFetalMoveRecords(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<FetalMoveRecordData>>())
                .m6(success, error);
    }

    public static Disposable fetchHospitalInfo(Map<String, Object> params, Consumer<ChatTitleData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getHospitalInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchChatTitle(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<ChatTitleData>())
                .m6(success, error);
    }

    public static Observable<JSONObject> fetchUniqueStr(Map<String, Object> params) {
        Map<String, Object> map = buildBaseParams("getUniqidStr");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchJsonObject(map)
                .Y3(new ResultTransformer<>());
    }

    public static Disposable fetchPayInitInfo(Map<String, Object> params, Consumer<CourseBuyData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTmmPayInitInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchCoursePurchase(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<CourseBuyData>())
                .m6(success, error);
    }

    public static Disposable fetchUserWeight(Map<String, Object> params, Consumer<WeightUserData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("userWeight");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchWeightUser(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<WeightUserData>())
                .m6(success, error);
    }

    public static Disposable fetchCourseSummary(Map<String, Object> params, Consumer<CourseDetailData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTMMCourseSummary");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchCourseDetail(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<CourseDetailData>())
                .m6(success, error);
    }

    public static Disposable syncPumpData(Map<String, Object> params, Consumer<List<WTDeviceRecord>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("syncPumpData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listWtDeviceRecords(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<WTDeviceRecord>>())
                .m6(success, error);
    }

    public static Disposable fetchCourseClassItemDetail(Map<String, Object> params, Consumer<CourseSonDetailData> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getCourseClassItemDetail");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchCourseSonDetail(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<CourseSonDetailData>())
                .m6(success, error);
    }

    public static Disposable compareWeight(Map<String, Object> params, Consumer<WeightCalculationData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("compareWeight");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchWeightCalculation(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<WeightCalculationData>())
                .m6(success, error);
    }

    public static Disposable fetchDataCollect(Map<String, Object> params, Consumer<DataCollect> success, ErrorCallback error) {
        // Third user of "getBGItemList", read here as a single DataCollect.
        Map<String, Object> map = buildBaseParams("getBGItemList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchDataCollect(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchWeightInfo(Map<String, Object> params, Consumer<WeightManageData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getWeightInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchWeightManage(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<WeightManageData>())
                .m6(success, error);
    }

    public static Disposable fetchShopLink(Map<String, Object> params, Consumer<String> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("bgmShopLink");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchStringResult(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<String>())
                .m6(success, error);
    }

    public static Disposable fetchWeightCurve(Map<String, Object> params, Consumer<WeightLineData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("weightCurveData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchWeightLine(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<WeightLineData>())
                .m6(success, error);
    }

    public static Disposable fetchFoodCategories(Map<String, Object> params, Consumer<List<DietAssistantData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getFoodCategory");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listDietAssistants(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<DietAssistantData>>())
                .m6(success, error);
    }

    public static Disposable fetchWeightRecords(Map<String, Object> params, Consumer<List<WeightRecordData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getWeightDatas");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listWeightRecords(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<WeightRecordData>>())
                .m6(success, error);
    }

    public static Disposable fetchFoodDetails(Map<String, Object> params, Consumer<List<DietDetailData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getFood");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listDietDetails(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<DietDetailData>>())
                .m6(success, error);
    }

    public static Disposable fetchWeightRecordBeans(Map<String, Object> params, Consumer<List<WeightRecordBean>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("weightDatas");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listWeightRecordBeans(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<WeightRecordBean>>())
                .m6(success, error);
    }

    public static Disposable fetchElementList(Map<String, Object> params, Consumer<List<DietSortByData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getElementList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listDietSortBy(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<DietSortByData>>())
                .m6(success, error);
    }

    public static Disposable fetchWeightStandard(Map<String, Object> params, Consumer<WeightStandardData> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getWeightReference");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchWeightStandard(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<WeightStandardData>())
                .m6(success, error);
    }

    public static Disposable saveAddress(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setAddress");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchKeywords(Map<String, Object> params, Consumer<List<String>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getKeyword");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listStrings(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<String>>())
                .m6(success, error);
    }

    public static Disposable fetchCoursePayWx(Map<String, Object> params, Consumer<List<WxPayData>> success, ErrorCallback error) {
        // Same method string as fetchCoursePayParams, read as a WxPayData list.
        Map<String, Object> map = buildBaseParams("getCoursePayParams");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listWxPayData(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<WxPayData>>())
                .m6(success, error);
    }

    public static Disposable saveOwnFood(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setOwnerFood");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchFoodSubCategories(Map<String, Object> params, Consumer<List<DietAssistantData.SubCategory>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getFoodCategory");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listDietSubCategories(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<DietAssistantData.SubCategory>>())
                .m6(success, error);
    }

    /**
     * Sends the SMS login request and returns it without a scheduler or result step. The caller
     * attaches its own handling.
     */
    @NonNull
    public static Observable<BaseEntity<BaseEmptyEntity>> loginBySms(String mobile, String areaCode, String uniqueStr) {
        Map<String, Object> map = buildBaseParams("loginSMS");
        map.put("mobile", mobile);
        map.put("mobileAreaCode", areaCode);
        // Fixed code sent as "type" on every SMS login; mobile and area code come from the
        // arguments.
        map.put("type", "1001");
        map.put("unique_str", uniqueStr);
        // encrypted_str is derived only from unique_str and a fixed suffix. The suffix is appended
        // after unique_str, the MD5 is lower-cased, hex-encoded, then lower-cased again. Any
        // change to the suffix, the order or either case step changes the string the server
        // receives.
        String fixedStr = uniqueStr + "YOUR_SALT";
        String md5 = CryptoUtils.md5(fixedStr).toLowerCase();
        String hex = CryptoUtils.toHex(md5);
        map.put("encrypted_str", hex.toLowerCase());
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyResult(map);
    }

    public static Disposable saveFetalMovement(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("saveFetalMovement");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchDoctorService(Map<String, Object> params, Consumer<DoctorData> success, ErrorCallback error) {
        // TabTracker's tab type selects the method: 1 sends "getTmmChatsReview", any other value
        // sends "getTmmChats".
        Map<String, Object> map = buildBaseParams(TabTracker.instance.getTabType() == 1 ? "getTmmChatsReview" : "getTmmChats");
        Log.d("打印", "getDoctorServiceData: " + TabTracker.instance.getTabType());
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchDoctor(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<DoctorData>())
                .m6(success, error);
    }

    public static void fetchDayArticles(Map<String, Object> params, ResultObserver<List<Article>> success) {
        Map<String, Object> map = buildBaseParams("tmmDayArticle");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).listArticlesByQuery(map)
                .z0(SchedulerProvider.io())
                .Y3(new ResultTransformer<List<Article>>())
                .a(success);
    }

    public static Disposable saveBodyInfo(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setTmmBodyInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static void fetchFetalHeartHistory(ResultObserver<GetFetalHeartHistoryListEntity> success) {
        Map<String, Object> map = buildBaseParams("getFetalHeartHistoryList");
        HttpManager.getInstance().create(RemoteApi.class).fetchFetalHeartHistory(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<GetFetalHeartHistoryListEntity>())
                .a(success);
    }

    public static void fetchRecommendedVideos(Map<String, Object> params, ResultObserver<List<VideoData>> success) {
        Map<String, Object> map = buildBaseParams("homeRecommendedVideos");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).listVideos(map)
                .z0(SchedulerProvider.io())
                .Y3(new ResultTransformer<List<VideoData>>())
                .a(success);
    }

    public static Disposable bindDevice(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("bindDevice");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchFetalMovementList(Map<String, Object> params, Consumer<List<FetalMoveRecordData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("fetalMovementList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listFetalMoveRecords(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<FetalMoveRecordData>>())
                .m6(success, error);
    }

    public static Disposable login(Map<String, Object> map, LoginCallback callback) {
        Map<String, Object> mapBase = buildBaseParams("login");
        mapBase.putAll(map);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(callback, errorCallback);
    }

    /**
     * No error callback is taken here; failures go to the shared errorCallback, which logs and
     * shows a toast.
     */
    public static void registerDevice(Map<String, Object> params, final Consumer<BaseEmptyEntity> success) {
        Map<String, Object> map = buildBaseParams("registerDevice");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, errorCallback);
    }

    /**
     * Every request map starts here. It always holds "v" = "2", the given method, and an appKey.
     * The stored "app_key" preference is preferred, and the appKey constant is used when that
     * value is null or empty. A new HashMap is returned on each call, so callers may add to it
     * freely.
     */
    private static Map<String, Object> buildBaseParams(String method) {
        Map<String, Object> map = new HashMap<>();
        map.put("v", "2");
        map.put("method", method);
        String appKeyFromPref = AppPreferences.getInstance().getString("app_key", "");
        map.put("appKey", TextUtils.isEmpty(appKeyFromPref) ? appKey : appKeyFromPref);
        return map;
    }

    public static Disposable loginWithParams(Map<String, Object> params, Consumer<BaseEntity<List<LoginData>>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("login");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).login(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable bindWeiTaiPump(Map<String, Object> params, Consumer<BindWTBData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("bindWeiTaiPump");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchBindWtb(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<BindWTBData>())
                .m6(success, error);
    }

    /**
     * Fetches records for deviceId, caches them per user in the GuijiDatabase DAO, and may follow
     * the device list the server returns. The observer receives at most one list: the cached rows
     * once recursion stops, or the cached rows unsorted on error. Start with depth 0; each
     * follow-up call passes depth + 1.
     */
    public static void fetchGuijiData(String deviceId, String dataindex, int depth, final ResultObserver<List<GuijiEntity>> observer) {
        Map<String, Object> map = DataRepository.buildBaseParams("getTmmDeviceData");
        // An empty deviceId always clears dataindex, so a first request for no device never
        // carries an old index.
        if (Objects.equals(deviceId, "")) {
            dataindex = "";
        }
        map.put("deviceId", deviceId);
        // The marker is skipped for "" and for the empty list "[]". It is stored under a key per
        // user id. Example: user 7, deviceId ["a"], dataindex 12 gives "7-["a"]-12" under
        // "guiji_last_data_7".
        if (!"".equals(deviceId) && !"[]".equals(deviceId)) {
            String str = UserSession.getUserId() + "-" + deviceId + "-" + dataindex;
            AppPreferences.getInstance().putString("guiji_last_data_" + UserSession.getUserId(), str);
        }
        HttpManager.getInstance()
                .create(RemoteApi.class)
                .listGuijiRecords(map)
                .z0(SchedulerProvider.io())
                .a(new Observer<BaseEntity<List<GuijiEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseEntity<List<GuijiEntity>> baseEntity) {
                        // getData may be null or empty. Then nothing is saved, no follow-up
                        // request is made, and the else branch delivers what the DAO already
                        // holds.
                        List<GuijiEntity> guijiEntities = baseEntity.getData();
                        final GuijiDao dao = GuijiDatabase.instance.getDao();
                        if (guijiEntities != null && guijiEntities.size() > 0) {
                            for (GuijiEntity entity : guijiEntities) {
                                // glucosetime must be a decimal long. A non-numeric or null value
                                // throws from Long.parseLong before dao.save, so none of the batch
                                // is saved.
                                entity.setTime(Long.parseLong(entity.getGlucosetime()));
                                // Rows are tagged with the current user so queryByMemberId can
                                // return them later.
                                entity.setMemberId(UserSession.getUserId());
                            }
                            dao.save(guijiEntities);
                        }
                        // Follow the device list returned by the server, at most two levels deep
                        if (depth < 2
                                && guijiEntities != null
                                && guijiEntities.size() > 0
                                && baseEntity.getDevices() != null
                                && baseEntity.getDevices().size() > 0) {
                            // Only deviceIds feeds the follow-up request; sb is built alongside
                            // but not sent.
                            List<String> deviceIds = new ArrayList<>();
                            StringBuilder sb = new StringBuilder();
                            sb.append("[");
                            if (baseEntity.getDevices() != null) {
                                for (int i = 0; i < baseEntity.getDevices().size(); i++) {
                                    BaseEntity.DeviceBean deviceBean = baseEntity.getDevices().get(i);
                                    sb.append(deviceBean.deviceid);
                                    if (i == baseEntity.getDevices().size() - 1) {
                                        sb.append("]");
                                    } else {
                                        sb.append(",");
                                    }
                                    deviceIds.add(deviceBean.deviceid);
                                }
                            }
                            // The device id list is serialised into a single string and sent as
                            // the next call's deviceId.
                            String json = new GsonBuilder()
                                    .d()
                                    .z(deviceIds);
                            // The follow-up uses the dataindex of the first returned record. With
                            // depth starting at 0, at most three requests are made: depth 0, 1 and
                            // 2.
                            fetchGuijiData(json, guijiEntities.get(0).getDataindex(), depth + 1, observer);
                        } else {
                            // This reads everything cached for the user, not just this response.
                            // Rows saved by earlier calls and earlier levels are included.
                            List<GuijiEntity> guijiEntities1 = dao.queryByMemberId(UserSession.getUserId());
                            // Newest glucosetime first. Each row's glucosetime is parsed again
                            // here, so a row that fails Long.parseLong stops the sort.
                            Collections.sort(guijiEntities1, new Comparator<GuijiEntity>() {
                                @Override
                                public int compare(GuijiEntity o1, GuijiEntity o2) {
                                    long time2 = Long.parseLong(o2.getGlucosetime());
                                    long time1 = Long.parseLong(o1.getGlucosetime());
                                    return (int) (time2 - time1);
                                }
                            });
                            // onComplete is empty, so the observer only ever sees this one onNext
                            // from the whole chain.
                            observer.onNext(guijiEntities1);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void d(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // On a failed request the observer still gets the cached rows for the
                        // user. Unlike the success path, they are not sorted.
                        List<GuijiEntity> entities = GuijiDatabase.instance.getDao().queryByMemberId(UserSession.getUserId());
                        observer.onNext(entities);
                    }
                });
    }

    public static Disposable loginOther(Map<String, Object> params, Consumer<BaseEntity<List<LoginData>>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("otherLogin");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).login(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable bindLogin(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("bindLogin");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchHeartRates(Map<String, Object> params, Consumer<List<HeartRecordData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getHeartRateList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listHeartRecords(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<HeartRecordData>>())
                .m6(success, error);
    }

    public static void setClientId(Map<String, Object> params, Consumer<BaseEmptyEntity> success) {
        Map<String, Object> map = buildBaseParams("setClientID");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, errorCallback);
    }

    public static Disposable rebindMobile(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("rebindMobile");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    /**
     * The request always carries version "3.0.1". No base params are added, so no method, v or
     * appKey is sent.
     */
    public static Disposable fetchVersionInfo(String data, Consumer<String> success, ErrorCallback error) {
        Map<String, Object> map = new HashMap<>();
        map.put("version", "3.0.1");
        return HttpManager.getInstance().create(RemoteApi.class).fetchVersionData(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<String>())
                .m6(success, error);
    }

    /**
     * The caller's StringBuilder is extended in place with "&"-joined key=value pairs of the base
     * params. It is then sent as a form-encoded body. The caller's content must already end with
     * "&". Example: "rate=5&" becomes "rate=5&v=2&method=addBaseRate&appKey=K", though the key
     * order follows HashMap iteration.
     */
    public static Disposable addBaseRate(StringBuilder params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("addBaseRate");
        for (String key : map.keySet()) {
            params.append(key).append("=").append(map.get(key)).append("&");
        }
        // Every base entry appends a trailing "&". The map always holds three keys, so the last
        // character removed is always that "&".
        params.deleteCharAt(params.length() - 1);

        RequestBody requestBody = RequestBody.create(params.toString(), MediaType.get("application/x-www-form-urlencoded"));

        return HttpManager.getInstance().create(RemoteApi.class).submitRawBody(requestBody)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    /**
     * Multipart counterpart of buildBaseParams for "setProfile". An empty stored "app_key" is sent
     * as it is, the same as in uploadFile.
     */
    public static Disposable setProfile(MultipartBody.a builder, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        String appKeyFromPref = AppPreferences.getInstance().getString("app_key", appKey);

        builder.a("method", "setProfile");
        builder.a("v", "2");
        builder.a("appKey", appKeyFromPref);

        // 这里仅仅只是把 form part 转成 multi part，但是没有 boundary 信息
        List<MultipartBody.c> parts = builder.f().g();

        return HttpManager.getInstance().create(RemoteApi.class).uploadImageParts(parts)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static void fetchVersionString(ResultObserver<String> success) {
        // Same fixed version map as fetchVersionInfo, delivered through a ResultObserver instead.
        Map<String, Object> map = new HashMap<>();
        map.put("version", "3.0.1");
        HttpManager.getInstance().create(RemoteApi.class).fetchVersionData(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<String>())
                .a(success);
    }

    public static void saveBloodGlucose(Map<String, Object> params, ResultObserver<BaseEmptyEntity> success) {
        Map<String, Object> map = buildBaseParams("saveBG");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .a(success);
    }

    public static Disposable checkDevice(Map<String, Object> params, Consumer<List<CheckDeviceBind>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("checkDevice");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listCheckDeviceBinds(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<CheckDeviceBind>>())
                .m6(success, error);
    }

    public static Disposable fetchQuestionAnswers(Map<String, Object> params, Consumer<List<HomeAnswerData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("questionAnswer");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listHomeAnswers(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<HomeAnswerData>>())
                .m6(success, error);
    }

    /**
     * The map is sent exactly as given. No v, method or appKey is added, so the caller supplies
     * all keys.
     */
    public static Disposable requestRaw(Map<String, Object> map, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        return HttpManager.getInstance().create(RemoteApi.class).submitParams(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchBoundPump(Map<String, Object> params, Consumer<WTDeviceBind> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getAlreadyBindPump");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchWtDeviceBind(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<WTDeviceBind>())
                .m6(success, error);
    }

    public static Disposable fetchHomeBanners(Map<String, Object> params, Consumer<List<HomeBannerData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("frontPageTmmBanner");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listHomeBanners(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<HomeBannerData>>())
                .m6(success, error);
    }

    public static void savePumpData(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("savePumpData");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchFetalHeartServiceStatus(Map<String, Object> params, Consumer<DeviceBindInfo> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getFetalHeartServiceStatus");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchFetalHeartServiceStatus(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<DeviceBindInfo>())
                .m6(success, error);
    }

    public static Disposable fetchCourseTips(Map<String, Object> params, Consumer<CourseDetailData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTMMCourseTips");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchCourseInfo(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<CourseDetailData>())
                .m6(success, error);
    }

    public static Disposable searchArticles(Map<String, Object> params, Consumer<List<ArticleType>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("tmmArticleSearch");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listArticleTypeOptions(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<ArticleType>>())
                .m6(success, error);
    }

    public static Disposable setFavorite(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setFavorite");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchRecommendGoods(Map<String, Object> params, Consumer<List<HomeGoodsData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTmmRecommendGoods");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listHomeGoods(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<HomeGoodsData>>())
                .m6(success, error);
    }

    public static Disposable fetchFoodList(Map<String, Object> params, Consumer<List<FoodData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getFoodList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listFoods(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<FoodData>>())
                .m6(success, error);
    }

    public static Disposable addHeartRate(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("addHeartRate");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchCourseClassItems(Map<String, Object> params,
            Consumer<List<CourseDetailData.ClassItemsBean.ClassListBean>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTMMCourseClassItemOne");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listCourseClassItems(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<CourseDetailData.ClassItemsBean.ClassListBean>>())
                .m6(success, error);
    }

    public static Disposable searchFood(Map<String, Object> params, Consumer<FoodSearchOutData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("searchII");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).searchFoods(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<FoodSearchOutData>())
                .m6(success, error);
    }

    public static Disposable createImChat(Map<String, Object> params, Consumer<List<ChatCreateData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("createImChat");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listChatCreates(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<ChatCreateData>>())
                .m6(success, error);
    }

    public static Disposable fetchPregnantInfo(Map<String, Object> params, Consumer<HomePregnantData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("pregnantInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchHomePregnant(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<HomePregnantData>())
                .m6(success, error);
    }

    public static Disposable sendImMessage(Map<String, Object> params, Consumer<List<ChatSendData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("sendImMsg");
        // is_review is put before putAll, so a caller-supplied "is_review" takes precedence over
        // TabTracker's tab type.
        map.put("is_review", TabTracker.instance.getTabType());
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).sendImMessage(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<ChatSendData>>())
                .m6(success, error);
    }

    public static Disposable fetchOwnFoods(Map<String, Object> params, Consumer<List<CustomFoodData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("ownFoods");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listCustomFoods(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<CustomFoodData>>())
                .m6(success, error);
    }

    public static Disposable fetchExaminationItems(Map<String, Object> params, Consumer<List<HomePrenatalData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("examinationItems");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listHomePrenatals(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<HomePrenatalData>>())
                .m6(success, error);
    }

    public static Disposable sendSms(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("sendSMS");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable deleteFetalMovement(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("delFetalMovement");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchPregnantWomanInfo(Map<String, Object> params, Consumer<HomeStatusData> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getPregnantWomanInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchHomeStatus(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<HomeStatusData>())
                .m6(success, error);
    }

    public static void deleteMember(Map<String, Object> params, ResultObserver<BaseEntity> success) {
        Map<String, Object> map = buildBaseParams("memberDel");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).postBaseEntity(map)
                .z0(SchedulerProvider.io())
                .a(success);
    }

    public static Disposable deleteBodyInfo(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("deleteTmmBodyInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchKnowledgeClassify(Map<String, Object> params, Consumer<List<SugarControl>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getKnowledgeClassify");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listSugarControls(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<SugarControl>>())
                .m6(success, error);
    }

    public static Disposable addLearningLog(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("addLearningLog");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable deleteAddress(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("delAddress");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable fetchHomeSugar(Map<String, Object> params, Consumer<HomeSugarData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("frontPageTmmBG");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchHomeSugar(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<HomeSugarData>())
                .m6(success, error);
    }

    public static Disposable confirmExamination(Map<String, Object> params, Consumer<String> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("confirmEexamination");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchStringValue(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<String>())
                .m6(success, error);
    }

    public static Disposable deleteBloodGlucose(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("deleteBG");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static void fetchUserInfo(Map<String, Object> params, ResultObserver<List<UserInfoData>> success) {
        Map<String, Object> map = buildBaseParams("getInfo");
        // platform 1 is put before putAll, so params can replace it. fetchForceUpdate sends
        // platform 1 with no way to change it.
        map.put("platform", 1);
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).listUserInfos(map)
                .z0(SchedulerProvider.io())
                .Y3(new ResultTransformer<List<UserInfoData>>())
                .a(success);
    }

    /**
     * params are sent without buildBaseParams. The caller's map must already carry every key the
     * server expects.
     */
    public static Disposable fetchSetStates(Map<String, Object> params, Consumer<List<SetStateData>> success, ErrorCallback error) {
        return HttpManager.getInstance().create(RemoteApi.class).listSetStates(params)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<SetStateData>>())
                .m6(success, error);
    }

    public static void deleteBloodGlucoseCallback(Map<String, Object> params, ResultObserver<BaseEmptyEntity> success) {
        Map<String, Object> map = buildBaseParams("deleteBG");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .a(success);
    }

    public static Disposable fetchInsulinTypes(Map<String, Object> params, Consumer<List<List<InsulinTypeData>>> success,
            ErrorCallback error) {
        // "getData" is shared with fetchJtyData. Here the reply is read as a list of lists of
        // InsulinTypeData.
        Map<String, Object> map = buildBaseParams("getData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listInsulinTypeGroups(map)
                .z0(SchedulerProvider.io())
                .Y3(new ResultTransformer<List<List<InsulinTypeData>>>())
                .m6(success, error);
    }

    public static Disposable setPassword(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setTmmPassword");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static void deleteGrant(ResultObserver<BaseEmptyEntity> success) {
        Map<String, Object> map = buildBaseParams("deleteTmmGrant");
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .a(success);
    }

    public static Disposable fetchInsulinPlans(Map<String, Object> params, Consumer<List<InsulinPlanData>> success,
            ErrorCallback error) {
        // "getInfo" with platform 1 is the same request fetchUserInfo builds. Only the result
        // type, InsulinPlanData, differs.
        Map<String, Object> map = buildBaseParams("getInfo");
        map.put("platform", 1);
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listInsulinPlans(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<InsulinPlanData>>())
                .m6(success, error);
    }

    public static Disposable confirmChildBag(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("confirmChildBag");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    public static Disposable discernAddress(Map<String, Object> params, Consumer<AddressDiscernData> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("autoAddress");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchAddressDiscern(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<AddressDiscernData>())
                .m6(success, error);
    }

    public static Disposable fetchJtyData(Map<String, Object> params, Consumer<List<JtyData>> success, ErrorCallback error) {
        // Same method string as fetchInsulinTypes; read here as a flat JtyData list.
        Map<String, Object> map = buildBaseParams("getData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listJtyData(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<JtyData>>())
                .m6(success, error);
    }

    public static Disposable saveSettings(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setting");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .z0(SchedulerProvider.mainThread())
                .m6(success, error);
    }

    /**
     * Multipart request for "aiFoodDetect" with the same three base keys as uploadFile, added to
     * the caller's builder.
     */
    public static Disposable detectFood(MultipartBody.a builder, Consumer<List<FoodAIData>> success, ErrorCallback error) {
        String appKeyFromPref = AppPreferences.getInstance().getString("app_key", appKey);

        builder.a("method", "aiFoodDetect");
        builder.a("v", "2");
        builder.a("appKey", appKeyFromPref);

        // 这里仅仅只是把 form part 转成 multi part，但是没有 boundary 信息
        List<MultipartBody.c> parts = builder.f().g();

        return HttpManager.getInstance().create(RemoteApi.class).uploadFoodAiImages(parts)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<FoodAIData>>())
                .m6(success, error);
    }

    public static Disposable fetchLastBloodValue(Map<String, Object> params, Consumer<LastBloodValueData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getLastBloodValue");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchLastBloodValue(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<LastBloodValueData>())
                .m6(success, error);
    }

    public static void transcribeSpeech(long memberID, long chatID, String recordFile, ResultObserver<JSONObject> success) {
        Map<String, Object> map = buildBaseParams("speechfiletranscriberlite");
        map.put("chat_id", memberID);
        map.put("msg_id", chatID);
        map.put("record_file", recordFile);
        HttpManager.getInstance().create(RemoteApi.class).fetchJsonExtra(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<JSONObject>())
                .a(success);
    }

    public static void fetchForceUpdate(ResultObserver<ForceUpdateEntity> success) {
        Map<String, Object> map = buildBaseParams("forceUpdate");
        // platform is fixed at 1; no caller params are merged.
        map.put("platform", 1);
        HttpManager.getInstance().create(RemoteApi.class).fetchForceUpdate(map)
                .z0(SchedulerProvider.io())
                .Y3(new ResultTransformer<ForceUpdateEntity>())
                .a(success);
    }

    private static final Consumer<Throwable> throwableLogger = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Throwable {
            Log.e(logTag, "accept: throwable = " + throwable.toString());
        }
    };

    /**
     * Shared fallback for login, registerDevice and setClientId, which take no error callback. It
     * logs the code and message and shows the message as a toast.
     */
    private static final ErrorCallback errorCallback = new ErrorCallback() {
        @Override
        public void onError(int code, String msg) {
            Log.e(logTag, "accept: errorCode = " + code + "  errorMsg = " + msg);
            ToastUtils2.showToast(msg);
        }
    };

    public static void fetchAds(Map<String, Object> params, ResultObserver<List<AdvertData>> success) {
        Map<String, Object> map = buildBaseParams("adShow");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).listAdverts(map)
                .z0(SchedulerProvider.mainThread())
                .Y3(new ResultTransformer<List<AdvertData>>())
                .a(success);
    }

    public static void fetchStartPic(Map<String, Object> params, ResultObserver<StartPicTmm> success) {
        Map<String, Object> map = buildBaseParams("startPicTmm");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).fetchStartPic(map)
                .z0(SchedulerProvider.io())
                .Y3(new ResultTransformer<StartPicTmm>())
                .a(success);
    }
}
