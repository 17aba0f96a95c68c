/*
 * Turns app actions into server requests. Each public static method picks an action name, builds a
 * fresh parameter map or multipart body, makes the matching RemoteApi call through HttpManager,
 * and chooses a SchedulerProvider scheduler for delivery. The base map from buildBaseParams
 * supplies v, method and an appKey read from AppPreferences. The three builder-based uploads add
 * the same three fields as form parts instead. Most chains pass the response through
 * ResultTransformer before the callback, and the rest hand over what RemoteApi emits unchanged.
 * fetchGuijiData keeps state: it saves device records into GuijiDatabase, writes a marker into
 * AppPreferences, follows server-listed devices while depth is below 2, and then emits the stored
 * rows for the current user.
 */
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
import com.velnelor.common.network.util.BaseObserver;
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
 * chain. The BaseObserver variants return nothing, and their results and errors reach only the
 * observer passed in.
 */
public class DataRepository {
    /**
     * Log tag used by errorCallback when it records a failed request.
     */
    public static final String logTag = "DataRepository";

    /**
     * Fallback app key. buildBaseParams uses it when the stored "app_key" preference is empty, and
     * uploadFile, setProfile and detectFood pass it as the default to getString.
     */
    public static final String appKey = "YOUR_APP_KEY";

    /**
     * Sends "childbirthBag". The caller's params are merged over the base map, so a caller key
     * named method, v or appKey replaces the base value. The response passes through
     * ResultTransformer and reaches success or error on the SchedulerProvider.mainThread()
     * scheduler. The returned Disposable is the caller's only handle for cancelling the request,
     * and most (success, error) methods below follow this same shape.
     */
    public static Disposable fetchChildbirthBag(Map<String, Object> params, Consumer<HomeWaitingBagData> success, ErrorCallback
            error) {
        Map<String, Object> map = buildBaseParams("childbirthBag");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchHomeWaitingBag(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<HomeWaitingBagData>())
                .subscribe(success, error);
    }

    /**
     * Public entry to buildBaseParams for code outside this class. Each call returns a new
     * HashMap, so the caller can add keys to it without affecting any other request;
     * fetchShareBloodGlucose builds its map through this method.
     */
    public static Map<String, Object> createBaseParams(String method) {
        return buildBaseParams(method);
    }

    /**
     * Requests the article classify list with "tmmArticleClassify". The list reaches success only
     * after the ResultTransformer step; anything the caller must filter by has to travel in
     * params, since the base map holds only v, method and appKey.
     */
    public static Disposable fetchArticleClassify(Map<String, Object> params, Consumer<List<ArticleClassify>> success, ErrorCallback
            error) {
        Map<String, Object> map = buildBaseParams("tmmArticleClassify");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listArticleClassifies(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<ArticleClassify>>())
                .subscribe(success, error);
    }

    /**
     * Takes no caller params, so the request carries only v, method and appKey. The BaseObserver
     * receives the ResultTransformer output on the main-thread scheduler, and nothing is returned
     * that could cancel the call.
     */
    public static void fetchTmmRegData(BaseObserver<FetchTmmRegDataEntity> success) {
        Map<String, Object> map = buildBaseParams("fetchTmmRegData");
        HttpManager.getInstance().create(RemoteApi.class).fetchTmmRegData(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<FetchTmmRegDataEntity>())
                .subscribe(success);
    }

    /**
     * Uses the fetchHomeStatus endpoint and HomeStatusData type that fetchPregnantWomanInfo also
     * uses. The two requests differ only in method ("getTmmUserInfo" here) and in the caller's
     * params.
     */
    public static Disposable fetchTmmUserInfo(Map<String, Object> params, Consumer<HomeStatusData> success, ErrorCallback
            error) {
        Map<String, Object> map = buildBaseParams("getTmmUserInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchHomeStatus(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<HomeStatusData>())
                .subscribe(success, error);
    }

    /**
     * Sends "tmmClassifyArticleList" and reads the answer as a List<ArticleType>. searchArticles
     * yields the same element type through a different endpoint and method, so views can share
     * rendering code between the two results.
     */
    public static Disposable fetchArticleListByClassify(Map<String, Object> params, Consumer<List<ArticleType>> success, ErrorCallback
            error) {
        Map<String, Object> map = buildBaseParams("tmmClassifyArticleList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listArticleTypes(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<ArticleType>>())
                .subscribe(success, error);
    }

    /**
     * Loads the city tree with "addressTree" as a List<CityData>. Params are merged last, so they
     * take precedence over any base key of the same name.
     */
    public static Disposable fetchAddressTree(Map<String, Object> params, Consumer<List<CityData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("addressTree");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listCityTree(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<CityData>>())
                .subscribe(success, error);
    }

    /**
     * Fetches system messages with "getTmmSysMsg" through fetchChatNotice, and delivers one
     * ChatNoticeData after ResultTransformer on the main-thread scheduler.
     */
    public static Disposable fetchSysMsg(Map<String, Object> params, Consumer<ChatNoticeData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTmmSysMsg");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchChatNotice(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<ChatNoticeData>())
                .subscribe(success, error);
    }

    /**
     * No caller params are accepted. The observer receives the promotion list after
     * ResultTransformer on the main-thread scheduler, and no Disposable comes back to the caller.
     */
    public static void fetchPromotions(BaseObserver<List<TmmPromotionEntity>> success) {
        Map<String, Object> map = buildBaseParams("tmmPromotion");
        HttpManager.getInstance().create(RemoteApi.class).listTmmPromotions(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<TmmPromotionEntity>>())
                .subscribe(success);
    }

    /**
     * Lists stored addresses with "getAddress". saveAddress and deleteAddress are the matching
     * write actions; both are plain submitEmptyAction calls with no transformer.
     */
    public static Disposable fetchAddresses(Map<String, Object> params, Consumer<List<AddressData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getAddress");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listAddresses(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<AddressData>>())
                .subscribe(success, error);
    }

    /**
     * Requests OSS STS data using only the base keys, sent through postOssData. The OSSData
     * reaches the observer after ResultTransformer on the main-thread scheduler.
     */
    public static void fetchOssSts(BaseObserver<OSSData> success) {
        Map<String, Object> map = buildBaseParams("getOssSts");
        HttpManager.getInstance().create(RemoteApi.class).postOssData(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<OSSData>())
                .subscribe(success);
    }

    /**
     * Posts "unBindDevice" through submitEmptyAction. There is no ResultTransformer step, so
     * success receives the BaseEmptyEntity exactly as RemoteApi emits it, and any result code
     * inside it has to be checked by the caller. bindDevice, saveAddress, setFavorite and the
     * other submitEmptyAction writes below share this shape.
     */
    public static Disposable unbindDevice(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("unBindDevice");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Sends "getCoursePayParams" through fetchAliPay with no ResultTransformer, so success gets
     * the raw AliPayData. fetchCoursePayWx sends the same method name but reads the response as a
     * List<WxPayData> after ResultTransformer.
     */
    public static Disposable fetchCoursePayParams(Map<String, Object> params, Consumer<AliPayData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getCoursePayParams");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchAliPay(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * One of three methods that send "pregnantBabiesData", along with fetchPregnantData and
     * fetchPregnantPrepareData. Each uses its own RemoteApi endpoint and result type. Results are
     * observed on SchedulerProvider.io() rather than the main-thread scheduler, so success and
     * error run on that scheduler, and any view work inside them has to be moved first.
     */
    public static Disposable fetchPregnantBirthData(Map<String, Object> params, Consumer<List<PregnantBirthData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("pregnantBabiesData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listPregnantBirths(map)
                .observeOn(SchedulerProvider.io())
                .map(new ResultTransformer<List<PregnantBirthData>>())
                .subscribe(success, error);
    }

    /**
     * Posts "setTmmInfo" through submitEmptyAction. success gets the untransformed BaseEmptyEntity
     * on the main-thread scheduler.
     */
    public static Disposable setTmmInfo(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setTmmInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Fetches "getTmmProfile" as AnswerInfoData through fetchAnswerInfo, with ResultTransformer
     * applied before success.
     */
    public static Disposable fetchTmmProfile(Map<String, Object> params, Consumer<AnswerInfoData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTmmProfile");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchAnswerInfo(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<AnswerInfoData>())
                .subscribe(success, error);
    }

    /**
     * Same method string as fetchPregnantBirthData, but read through listPregnants into
     * PregnantData. This one is also delivered on the io scheduler, not the main-thread one.
     */
    public static Disposable fetchPregnantData(Map<String, Object> params, Consumer<List<PregnantData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("pregnantBabiesData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listPregnants(map)
                .observeOn(SchedulerProvider.io())
                .map(new ResultTransformer<List<PregnantData>>())
                .subscribe(success, error);
    }

    /**
     * Adds method "uploadFile", v "2" and appKey to the caller's multipart builder and sends its
     * parts through uploadFiles. The builder is changed in place, so reusing the same builder for
     * a second upload would carry these three parts twice.
     */
    public static Disposable uploadFile(MultipartBody.Builder builder, Consumer<List<UploadFileData>> success, ErrorCallback error) {
        // The app key is passed only as getString's default. buildBaseParams additionally applies
        // a TextUtils.isEmpty check, and that check does not happen here.
        String appKeyFromPref = AppPreferences.getInstance().getString("app_key", appKey);

        // These parts are added before build() runs. The builder therefore always holds at least
        // three parts, and okhttp's MultipartBody.Builder.build() refuses a builder with none.
        builder.addFormDataPart("method", "uploadFile");
        builder.addFormDataPart("v", "2");
        builder.addFormDataPart("appKey", appKeyFromPref);

        // 这里仅仅只是把 form part 转成 multi part，但是没有 boundary 信息
        List<MultipartBody.Part> parts = builder.build().parts();

        // The parts list, not the built body, is what goes to uploadFiles. The response goes
        // through ResultTransformer into a List<UploadFileData> on the main-thread scheduler.
        return HttpManager.getInstance().create(RemoteApi.class).uploadFiles(parts)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<UploadFileData>>())
                .subscribe(success, error);
    }

    /**
     * Sends "getBaseRate" through fetchRateSetting without ResultTransformer, so success receives
     * the raw BaseRateSetting. addBaseRate is the write side, but it uses a hand-built form body
     * instead of a map.
     */
    public static Disposable fetchBaseRate(Map<String, Object> params, Consumer<BaseRateSetting> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getBaseRate");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchRateSetting(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Third "pregnantBabiesData" request, read through listPregnantPrepares. It also observes on
     * the io scheduler, so its callbacks do not run on the main-thread scheduler.
     */
    public static Disposable fetchPregnantPrepareData(Map<String, Object> params, Consumer<List<PregnantPrepareData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("pregnantBabiesData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listPregnantPrepares(map)
                .observeOn(SchedulerProvider.io())
                .map(new ResultTransformer<List<PregnantPrepareData>>())
                .subscribe(success, error);
    }

    /**
     * Posts "userReceiveCoupon" and passes the raw BaseEmptyEntity to the observer on the io
     * scheduler. No ResultTransformer is applied, so the observer must check any result code
     * itself.
     */
    public static void receiveCoupon(Map<String, Object> params, BaseObserver<BaseEmptyEntity> success) {
        Map<String, Object> map = buildBaseParams("userReceiveCoupon");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.io())
                .subscribe(success);
    }

    /**
     * Fetches blood pressure rows with "bloodPressureData". The list arrives after
     * ResultTransformer on the main-thread scheduler.
     */
    public static Disposable fetchBloodPressureData(Map<String, Object> params, Consumer<List<BloodPressureData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("bloodPressureData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listBloodPressures(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<BloodPressureData>>())
                .subscribe(success, error);
    }

    /**
     * One of three methods sending "getBGItemList", with fetchBloodSugarList and fetchDataCollect.
     * Each reads the response through a different RemoteApi endpoint and type, so the same server
     * action feeds three result shapes.
     */
    public static Disposable fetchBloodGlucoseItemList(Map<String, Object> params, Consumer<List<AddRecordItemDetail>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getBGItemList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listAddRecordItemDetails(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<AddRecordItemDetail>>())
                .subscribe(success, error);
    }

    /**
     * Posts "setImMsgStatus" through its own markImMessagesRead endpoint instead of
     * submitEmptyAction. success still gets an untransformed BaseEmptyEntity.
     */
    public static Disposable setImMsgStatus(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setImMsgStatus");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).markImMessagesRead(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Second "getBGItemList" reader, here through listBloodSugars as BloodSugarData after
     * ResultTransformer.
     */
    public static Disposable fetchBloodSugarList(Map<String, Object> params, Consumer<List<BloodSugarData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getBGItemList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listBloodSugars(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<BloodSugarData>>())
                .subscribe(success, error);
    }

    /**
     * Builds its map with the public createBaseParams, which gives the same base map as
     * buildBaseParams. It then reads through listSearchResults, typed as a ShareContentData list.
     */
    public static void fetchShareBloodGlucose(Map<String, Object> params, BaseObserver<List<ShareContentData>> success) {
        Map<String, Object> map = createBaseParams("getShareBG");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).listSearchResults(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<ShareContentData>>())
                .subscribe(success);
    }

    /**
     * Lists records with "tmmBGList" as BloodSugarRecordData, a different method and type from the
     * "getBGItemList" readers above.
     */
    public static Disposable fetchTmmBloodSugarList(Map<String, Object> params, Consumer<List<BloodSugarRecordData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("tmmBGList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listBloodSugarRecords(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<BloodSugarRecordData>>())
                .subscribe(success, error);
    }

    /**
     * Fetches share links with "shareLink" as a list after ResultTransformer.
     */
    public static Disposable fetchShareLink(Map<String, Object> params, Consumer<List<ShareLinkData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("shareLink");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listShareLinks(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<ShareLinkData>>())
                .subscribe(success, error);
    }

    /**
     * Fetches tabular glucose data with "getTmmBGTableList" through listBloodSugarTables.
     */
    public static Disposable fetchBloodSugarTable(Map<String, Object> params, Consumer<List<BloodSugarTableData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTmmBGTableList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listBloodSugarTables(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<BloodSugarTableData>>())
                .subscribe(success, error);
    }

    /**
     * Reads the share tag list as VideoCategories and observes on the io scheduler. The
     * BaseObserver therefore runs off the main-thread scheduler.
     */
    public static void fetchShareTags(Map<String, Object> params, BaseObserver<List<VideoCategories>> success) {
        Map<String, Object> map = buildBaseParams("getShareTag");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).listVideoCategories(map)
                .observeOn(SchedulerProvider.io())
                .map(new ResultTransformer<List<VideoCategories>>())
                .subscribe(success);
    }

    /**
     * Posts "delInfo" through fetchBaseEntity and hands the raw BaseEntity to the observer on the
     * io scheduler, with no ResultTransformer.
     */
    public static void deleteInfo(Map<String, Object> params, BaseObserver<BaseEntity> success) {
        Map<String, Object> map = buildBaseParams("delInfo");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).fetchBaseEntity(map)
                .observeOn(SchedulerProvider.io())
                .subscribe(success);
    }

    /**
     * Shares the method "pay" with payWx. The two requests differ only in the caller's params.
     * This one reads the answer through fetchAliPay and passes the untransformed AliPayData to
     * success.
     */
    public static Disposable payAli(Map<String, Object> params, Consumer<AliPayData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("pay");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchAliPay(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Fetches "getImChatProfile" as a list of DoctorData.DataBean.ChatListBean, the nested type
     * that fetchDoctorService's DoctorData also carries.
     */
    public static Disposable fetchImChatProfile(Map<String, Object> params, Consumer<List<DoctorData.DataBean.ChatListBean>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getImChatProfile");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listDoctorChats(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<DoctorData.DataBean.ChatListBean>>())
                .subscribe(success, error);
    }

    /**
     * Sends "pay" like payAli, but reads the answer through listWxPayData and applies
     * ResultTransformer, so success gets a List<WxPayData>.
     */
    public static Disposable payWx(Map<String, Object> params, Consumer<List<WxPayData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("pay");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listWxPayData(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<WxPayData>>())
                .subscribe(success, error);
    }

    /**
     * Lists chat members with "getImMemberList" after ResultTransformer on the main-thread
     * scheduler.
     */
    public static Disposable fetchImMemberList(Map<String, Object> params, Consumer<List<ChatMemberData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getImMemberList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listChatMembers(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<ChatMemberData>>())
                .subscribe(success, error);
    }

    /**
     * Fetches glucose meter readings with "bgmSugarData" as HardwareSugarRecordData; this is
     * separate from the device records stored by fetchGuijiData.
     */
    public static Disposable fetchHardwareSugarData(Map<String, Object> params, Consumer<List<HardwareSugarRecordData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("bgmSugarData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listHardwareSugarRecords(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<HardwareSugarRecordData>>())
                .subscribe(success, error);
    }

    /**
     * Passes the okhttp ResponseBody to success with no parsing and no ResultTransformer. The
     * consumer has to read the body and close it, because an okhttp ResponseBody holds its
     * connection until it is closed.
     */
    public static Disposable fetchImMessages(Map<String, Object> params, Consumer<ResponseBody> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getImMsgList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listImMessages(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Takes no caller params. It reads "getTmmSiSensingAppKey" through fetchJsonData and hands the
     * observer a fastjson JSONObject after ResultTransformer.
     */
    public static void fetchSensingAppKey(BaseObserver<JSONObject> success) {
        Map<String, Object> map = buildBaseParams("getTmmSiSensingAppKey");
        HttpManager.getInstance().create(RemoteApi.class).fetchJsonData(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<JSONObject>())
                .subscribe(success);
    }

    /**
     * Fetches the unread count for customer chat with "getCusMsgUnread" as ChatServiceUnread.
     */
    public static Disposable fetchCustomerUnread(Map<String, Object> params, Consumer<ChatServiceUnread> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getCusMsgUnread");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchChatServiceUnread(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<ChatServiceUnread>())
                .subscribe(success, error);
    }

    /**
     * Like fetchSensingAppKey, this takes no caller params and yields a JSONObject. It goes
     * through a different endpoint, fetchJsonPayload, with its own method string.
     */
    public static void fetchSensingAccountInfo(BaseObserver<JSONObject> success) {
        Map<String, Object> map = buildBaseParams("getTmmSiSentingAccountInfo");
        HttpManager.getInstance().create(RemoteApi.class).fetchJsonPayload(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<JSONObject>())
                .subscribe(success);
    }

    /**
     * Fetches the chat service status with "getTmmServStatus" through fetchChatStatus.
     */
    public static Disposable fetchServiceStatus(Map<String, Object> params, Consumer<ChatStatusData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTmmServStatus");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchChatStatus(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<ChatStatusData>())
                .subscribe(success, error);
    }

    /**
     * Reads "fetalMovement" through listFetalMoveRecords. fetchFetalMovementList uses the same
     * endpoint and type with "fetalMovementList", so the two differ only in the method string and
     * params.
     */
    public static Disposable fetchFetalMovements(Map<String, Object> params, Consumer<List<FetalMoveRecordData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("fetalMovement");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listFetalMoveRecords(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<FetalMoveRecordData>>())
                .subscribe(success, error);
    }

    /**
     * Fetches "getHospitalInfo" through fetchChatTitle, which gives ChatTitleData after
     * ResultTransformer.
     */
    public static Disposable fetchHospitalInfo(Map<String, Object> params, Consumer<ChatTitleData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getHospitalInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchChatTitle(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<ChatTitleData>())
                .subscribe(success, error);
    }

    /**
     * Returns the Observable with no observeOn and no subscribe, so nothing is delivered until the
     * caller subscribes, and the caller picks the scheduler. The diamond ResultTransformer takes
     * JSONObject from the declared return type.
     */
    public static Observable<JSONObject> fetchUniqueStr(Map<String, Object> params) {
        Map<String, Object> map = buildBaseParams("getUniqidStr");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchJsonObject(map)
                .map(new ResultTransformer<>());
    }

    /**
     * Fetches purchase setup data with "getTmmPayInitInfo" as CourseBuyData through
     * fetchCoursePurchase.
     */
    public static Disposable fetchPayInitInfo(Map<String, Object> params, Consumer<CourseBuyData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTmmPayInitInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchCoursePurchase(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<CourseBuyData>())
                .subscribe(success, error);
    }

    /**
     * Fetches the user's weight profile with "userWeight" as WeightUserData.
     */
    public static Disposable fetchUserWeight(Map<String, Object> params, Consumer<WeightUserData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("userWeight");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchWeightUser(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<WeightUserData>())
                .subscribe(success, error);
    }

    /**
     * Reads "getTMMCourseSummary" as CourseDetailData through fetchCourseDetail. fetchCourseTips
     * yields the same type through fetchCourseInfo.
     */
    public static Disposable fetchCourseSummary(Map<String, Object> params, Consumer<CourseDetailData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTMMCourseSummary");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchCourseDetail(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<CourseDetailData>())
                .subscribe(success, error);
    }

    /**
     * Sends "syncPumpData" and receives a List<WTDeviceRecord> after ResultTransformer.
     * savePumpData is the submitEmptyAction write with "savePumpData".
     */
    public static Disposable syncPumpData(Map<String, Object> params, Consumer<List<WTDeviceRecord>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("syncPumpData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listWtDeviceRecords(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<WTDeviceRecord>>())
                .subscribe(success, error);
    }

    /**
     * Fetches one course class item with "getCourseClassItemDetail" as CourseSonDetailData.
     */
    public static Disposable fetchCourseClassItemDetail(Map<String, Object> params, Consumer<CourseSonDetailData> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getCourseClassItemDetail");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchCourseSonDetail(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<CourseSonDetailData>())
                .subscribe(success, error);
    }

    /**
     * Sends "compareWeight" and receives WeightCalculationData after ResultTransformer.
     */
    public static Disposable compareWeight(Map<String, Object> params, Consumer<WeightCalculationData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("compareWeight");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchWeightCalculation(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<WeightCalculationData>())
                .subscribe(success, error);
    }

    /**
     * Third "getBGItemList" request, read through fetchDataCollect. Here no ResultTransformer is
     * applied, so success gets the raw DataCollect.
     */
    public static Disposable fetchDataCollect(Map<String, Object> params, Consumer<DataCollect> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getBGItemList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchDataCollect(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Fetches "getWeightInfo" as WeightManageData through fetchWeightManage.
     */
    public static Disposable fetchWeightInfo(Map<String, Object> params, Consumer<WeightManageData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getWeightInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchWeightManage(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<WeightManageData>())
                .subscribe(success, error);
    }

    /**
     * Reads "bgmShopLink" through fetchStringResult and hands success a String after
     * ResultTransformer.
     */
    public static Disposable fetchShopLink(Map<String, Object> params, Consumer<String> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("bgmShopLink");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchStringResult(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<String>())
                .subscribe(success, error);
    }

    /**
     * Fetches chart data with "weightCurveData" as WeightLineData.
     */
    public static Disposable fetchWeightCurve(Map<String, Object> params, Consumer<WeightLineData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("weightCurveData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchWeightLine(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<WeightLineData>())
                .subscribe(success, error);
    }

    /**
     * Shares the method "getFoodCategory" with fetchFoodSubCategories. This variant reads through
     * listDietAssistants into top-level DietAssistantData.
     */
    public static Disposable fetchFoodCategories(Map<String, Object> params, Consumer<List<DietAssistantData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getFoodCategory");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listDietAssistants(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<DietAssistantData>>())
                .subscribe(success, error);
    }

    /**
     * Sends "getWeightDatas". fetchWeightRecordBeans sends the similar but distinct "weightDatas",
     * through a different endpoint and into a different type.
     */
    public static Disposable fetchWeightRecords(Map<String, Object> params, Consumer<List<WeightRecordData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getWeightDatas");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listWeightRecords(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<WeightRecordData>>())
                .subscribe(success, error);
    }

    /**
     * Sends "getFood" and receives a List<DietDetailData> after ResultTransformer.
     */
    public static Disposable fetchFoodDetails(Map<String, Object> params, Consumer<List<DietDetailData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getFood");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listDietDetails(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<DietDetailData>>())
                .subscribe(success, error);
    }

    /**
     * Sends "weightDatas" through listWeightRecordBeans. Do not confuse it with "getWeightDatas"
     * in fetchWeightRecords.
     */
    public static Disposable fetchWeightRecordBeans(Map<String, Object> params, Consumer<List<WeightRecordBean>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("weightDatas");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listWeightRecordBeans(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<WeightRecordBean>>())
                .subscribe(success, error);
    }

    /**
     * Sends "getElementList" and receives DietSortByData entries after ResultTransformer.
     */
    public static Disposable fetchElementList(Map<String, Object> params, Consumer<List<DietSortByData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getElementList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listDietSortBy(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<DietSortByData>>())
                .subscribe(success, error);
    }

    /**
     * Sends "getWeightReference" through fetchWeightStandard into WeightStandardData.
     */
    public static Disposable fetchWeightStandard(Map<String, Object> params, Consumer<WeightStandardData> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getWeightReference");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchWeightStandard(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<WeightStandardData>())
                .subscribe(success, error);
    }

    /**
     * Posts "setAddress" through submitEmptyAction, and success gets the untransformed
     * BaseEmptyEntity.
     */
    public static Disposable saveAddress(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setAddress");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Sends "getKeyword" through listStrings, and success receives a List<String> after
     * ResultTransformer.
     */
    public static Disposable fetchKeywords(Map<String, Object> params, Consumer<List<String>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getKeyword");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listStrings(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<String>>())
                .subscribe(success, error);
    }

    /**
     * Same method as fetchCoursePayParams ("getCoursePayParams"), but this reads the answer as a
     * List<WxPayData> through listWxPayData and applies ResultTransformer.
     */
    public static Disposable fetchCoursePayWx(Map<String, Object> params, Consumer<List<WxPayData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getCoursePayParams");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listWxPayData(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<WxPayData>>())
                .subscribe(success, error);
    }

    /**
     * Posts "setOwnerFood" through submitEmptyAction. fetchOwnFoods reads the stored entries back
     * with "ownFoods".
     */
    public static Disposable saveOwnFood(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setOwnerFood");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Second "getFoodCategory" request, read through listDietSubCategories into
     * DietAssistantData.SubCategory entries.
     */
    public static Disposable fetchFoodSubCategories(Map<String, Object> params, Consumer<List<DietAssistantData.SubCategory>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getFoodCategory");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listDietSubCategories(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<DietAssistantData.SubCategory>>())
                .subscribe(success, error);
    }

    /**
     * Builds a "loginSMS" request with type "1001" and a check string derived from uniqueStr. It
     * returns the RemoteApi Observable without subscribing or calling observeOn, so the caller
     * chooses the scheduling and reads the BaseEntity wrapper itself.
     */
    @NonNull
    public static Observable<BaseEntity<BaseEmptyEntity>> loginBySms(String mobile, String areaCode, String uniqueStr) {
        Map<String, Object> map = buildBaseParams("loginSMS");
        map.put("mobile", mobile);
        map.put("mobileAreaCode", areaCode);
        map.put("type", "1001");
        map.put("unique_str", uniqueStr);
        // The check value is built as follows: append a fixed suffix to uniqueStr, take the MD5
        // from CryptoUtils.md5 and lowercase it, pass it through CryptoUtils.toHex, and lowercase
        // the result again. Changing the suffix, the order of these steps or either lowercasing
        // changes what is sent as encrypted_str. A null uniqueStr is concatenated as the text
        // "null".
        String fixedStr = uniqueStr + "YOUR_SALT";
        String md5 = CryptoUtils.md5(fixedStr).toLowerCase();
        String hex = CryptoUtils.toHex(md5);
        map.put("encrypted_str", hex.toLowerCase());
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyResult(map);
    }

    /**
     * Posts "saveFetalMovement" through submitEmptyAction. deleteFetalMovement removes an entry
     * with "delFetalMovement".
     */
    public static Disposable saveFetalMovement(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("saveFetalMovement");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Chooses the method from TabTracker's tab type. A value of 1 sends "getTmmChatsReview" and
     * any other value sends "getTmmChats", so a tab type of 0 or 2 both fetch the plain list.
     * sendImMessage sends the same tab type as is_review.
     */
    public static Disposable fetchDoctorService(Map<String, Object> params, Consumer<DoctorData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams(TabTracker.instance.getTabType() == 1 ? "getTmmChatsReview" : "getTmmChats");
        Log.d("打印", "getDoctorServiceData: " + TabTracker.instance.getTabType());
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchDoctor(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<DoctorData>())
                .subscribe(success, error);
    }

    /**
     * Sends "tmmDayArticle" through listArticlesByQuery and delivers on the io scheduler, so the
     * BaseObserver runs off the main-thread scheduler.
     */
    public static void fetchDayArticles(Map<String, Object> params, BaseObserver<List<Article>> success) {
        Map<String, Object> map = buildBaseParams("tmmDayArticle");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).listArticlesByQuery(map)
                .observeOn(SchedulerProvider.io())
                .map(new ResultTransformer<List<Article>>())
                .subscribe(success);
    }

    /**
     * Posts "setTmmBodyInfo". deleteBodyInfo is the matching delete with "deleteTmmBodyInfo".
     */
    public static Disposable saveBodyInfo(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setTmmBodyInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Takes no caller params and reads "getFetalHeartHistoryList" into
     * GetFetalHeartHistoryListEntity after ResultTransformer.
     */
    public static void fetchFetalHeartHistory(BaseObserver<GetFetalHeartHistoryListEntity> success) {
        Map<String, Object> map = buildBaseParams("getFetalHeartHistoryList");
        HttpManager.getInstance().create(RemoteApi.class).fetchFetalHeartHistory(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<GetFetalHeartHistoryListEntity>())
                .subscribe(success);
    }

    /**
     * Sends "homeRecommendedVideos" and delivers the video list to the observer on the io
     * scheduler.
     */
    public static void fetchRecommendedVideos(Map<String, Object> params, BaseObserver<List<VideoData>> success) {
        Map<String, Object> map = buildBaseParams("homeRecommendedVideos");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).listVideos(map)
                .observeOn(SchedulerProvider.io())
                .map(new ResultTransformer<List<VideoData>>())
                .subscribe(success);
    }

    /**
     * Posts "bindDevice" through submitEmptyAction, the counterpart of unbindDevice.
     */
    public static Disposable bindDevice(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("bindDevice");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Sends "fetalMovementList" through the same endpoint and type as fetchFetalMovements.
     */
    public static Disposable fetchFetalMovementList(Map<String, Object> params, Consumer<List<FetalMoveRecordData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("fetalMovementList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listFetalMoveRecords(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<FetalMoveRecordData>>())
                .subscribe(success, error);
    }

    /**
     * Sends "login" like loginWithParams, but through submitEmptyAction. Failures go to the shared
     * errorCallback, which logs the failure and shows a toast, so the caller supplies only the
     * success consumer.
     */
    public static Disposable login(Map<String, Object> map, Consumer<BaseEmptyEntity> callback) {
        Map<String, Object> mapBase = buildBaseParams("login");
        mapBase.putAll(map);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(mapBase)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(callback, errorCallback);
    }

    /**
     * Posts "registerDevice". The Disposable from subscribe is not returned, so callers cannot
     * cancel the request. Failures are handled only by errorCallback.
     */
    public static void registerDevice(Map<String, Object> params, final Consumer<BaseEmptyEntity> success) {
        Map<String, Object> map = buildBaseParams("registerDevice");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, errorCallback);
    }

    /**
     * Creates a new HashMap for each request, holding v "2", the method name and an app key. The
     * key comes from the "app_key" preference when that value is non-empty; otherwise the appKey
     * constant is used, both when the preference is missing (default "") and when it is stored as
     * "". Callers run putAll after this, so any base key they also pass is replaced.
     */
    private static Map<String, Object> buildBaseParams(String method) {
        Map<String, Object> map = new HashMap<>();
        map.put("v", "2");
        map.put("method", method);
        String appKeyFromPref = AppPreferences.getInstance().getString("app_key", "");
        map.put("appKey", TextUtils.isEmpty(appKeyFromPref) ? appKey : appKeyFromPref);
        return map;
    }

    /**
     * Sends "login" through the login endpoint without ResultTransformer. success therefore
     * receives the whole BaseEntity<List<LoginData>> and has to unwrap the data itself. loginOther
     * uses the same endpoint with "otherLogin".
     */
    public static Disposable loginWithParams(Map<String, Object> params, Consumer<BaseEntity<List<LoginData>>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("login");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).login(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Sends "bindWeiTaiPump" and passes BindWTBData to success after ResultTransformer.
     * fetchBoundPump reads the current binding with "getAlreadyBindPump".
     */
    public static Disposable bindWeiTaiPump(Map<String, Object> params, Consumer<BindWTBData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("bindWeiTaiPump");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchBindWtb(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<BindWTBData>())
                .subscribe(success, error);
    }

    /**
     * Fetches device records for deviceId and saves them into GuijiDatabase under the current
     * user. While depth is below 2 and the server lists devices, it requests again for those
     * devices. The observer receives one list, read back from the database, only when a level
     * stops recursing or when a request fails. Starting at depth 0 allows at most three requests:
     * depths 0, 1 and 2.
     */
    public static void fetchGuijiData(String deviceId, String dataindex, int depth, final BaseObserver<List<GuijiEntity>> observer) {
        Map<String, Object> map = DataRepository.buildBaseParams("getTmmDeviceData");
        if (Objects.equals(deviceId, "")) {
            dataindex = "";
        }
        // Only deviceId is added to the request. dataindex is not sent and appears only in the
        // stored marker string.
        map.put("deviceId", deviceId);
        // No marker is written for an empty id or for "[]", the text of an empty JSON array.
        if (!"".equals(deviceId) && !"[]".equals(deviceId)) {
            // The marker format is userId-deviceId-dataindex. For user 7, device d1 and index 40
            // it is 7-d1-40; on recursive calls deviceId is a JSON array such as ["d1","d2"].
            // Every call writes the same per-user key, so the marker reflects the last request
            // issued.
            String marker = UserSession.getUserId() + "-" + deviceId + "-" + dataindex;
            AppPreferences.getInstance().putString("guiji_last_data_" + UserSession.getUserId(), marker);
        }
        // The response is observed on SchedulerProvider.io(), so the database save and query
        // inside this observer run on that scheduler and not on the main-thread one.
        HttpManager.getInstance()
                .create(RemoteApi.class)
                .listGuijiRecords(map)
                .observeOn(SchedulerProvider.io())
                .subscribe(new Observer<BaseEntity<List<GuijiEntity>>>() {
                    @Override
                    public void onNext(@NonNull BaseEntity<List<GuijiEntity>> baseEntity) {
                        // The data list may be null or empty. In both cases nothing is saved and
                        // the recursion test below fails, so the stored rows are emitted instead.
                        List<GuijiEntity> guijiEntities = baseEntity.getData();
                        final GuijiDao dao = GuijiDatabase.instance.getDao();
                        // Before the batch save, each record gets its time from glucosetime parsed
                        // as a long and is tagged with the current user id. The later queries
                        // select by that member id, so rows saved without setMemberId would not be
                        // returned.
                        if (guijiEntities != null && guijiEntities.size() > 0) {
                            for (GuijiEntity entity : guijiEntities) {
                                entity.setTime(Long.parseLong(entity.getGlucosetime()));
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
                            // Device ids are collected in the order the server returns them. Gson
                            // then turns them into a JSON array string; devices d1 and d2 become
                            // ["d1","d2"], which is the deviceId for the next request.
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
                            String json = new GsonBuilder()
                                    .create()
                                    .toJson(deviceIds);
                            // The next level receives the first record's dataindex and depth + 1.
                            // Depth 0 leads to 1 and then to 2, and a call at depth 2 always takes
                            // the else branch and emits.
                            fetchGuijiData(json, guijiEntities.get(0).getDataindex(), depth + 1, observer);
                        } else {
                            // Reads back every stored row for this member, not only the rows from
                            // this response, including rows saved by earlier levels. It sorts them
                            // newest first by parsed glucosetime. For o1 = 1000 and o2 = 2000 the
                            // compare gives 2000 - 1000 = 1000 > 0, so the 2000 row comes first.
                            List<GuijiEntity> guijiEntities1 = dao.queryByMemberId(UserSession.getUserId());
                            Collections.sort(guijiEntities1, new Comparator<GuijiEntity>() {
                                @Override
                                public int compare(GuijiEntity o1, GuijiEntity o2) {
                                    long time2 = Long.parseLong(o2.getGlucosetime());
                                    long time1 = Long.parseLong(o1.getGlucosetime());
                                    return (int) (time2 - time1);
                                }
                            });
                            // On the success path this is the only place the observer gets a
                            // value; onComplete is never called on it from this method.
                            observer.onNext(guijiEntities1);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    // A failed request falls back to the rows already stored for the user. That
                    // list is passed on without the sort used on the success path, and the
                    // Throwable does not reach the observer.
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        List<GuijiEntity> entities = GuijiDatabase.instance.getDao().queryByMemberId(UserSession.getUserId());
                        observer.onNext(entities);
                    }
                });
    }

    /**
     * Sends "otherLogin" through the same login endpoint as loginWithParams. success gets the
     * untransformed BaseEntity<List<LoginData>>.
     */
    public static Disposable loginOther(Map<String, Object> params, Consumer<BaseEntity<List<LoginData>>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("otherLogin");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).login(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Posts "bindLogin" through submitEmptyAction, and success receives the raw BaseEmptyEntity.
     */
    public static Disposable bindLogin(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("bindLogin");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Sends "getHeartRateList" and receives HeartRecordData entries. addHeartRate is the write
     * with "addHeartRate".
     */
    public static Disposable fetchHeartRates(Map<String, Object> params, Consumer<List<HeartRecordData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getHeartRateList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listHeartRecords(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<HeartRecordData>>())
                .subscribe(success, error);
    }

    /**
     * Posts "setClientID". The request cannot be cancelled, because no Disposable is returned.
     * Failures are handled only by errorCallback's log and toast.
     */
    public static void setClientId(Map<String, Object> params, Consumer<BaseEmptyEntity> success) {
        Map<String, Object> map = buildBaseParams("setClientID");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, errorCallback);
    }

    /**
     * Posts "rebindMobile" through submitEmptyAction. success and error are the caller's own, not
     * the shared errorCallback.
     */
    public static Disposable rebindMobile(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("rebindMobile");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Builds a map holding only a fixed "version" entry instead of calling buildBaseParams, so
     * this request carries no v, method or appKey. The answer passes through ResultTransformer as
     * a String.
     */
    public static Disposable fetchVersionInfo(String data, Consumer<String> success, ErrorCallback error) {
        Map<String, Object> map = new HashMap<>();
        map.put("version", "3.0.1");
        return HttpManager.getInstance().create(RemoteApi.class).fetchVersionData(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<String>())
                .subscribe(success, error);
    }

    /**
     * Appends the base keys to the caller's StringBuilder as key=value& pairs, removes the final
     * &, and posts the text as an application/x-www-form-urlencoded body. The caller's text must
     * be empty or end with & so that the first base key stays separate. For "rate=5&" the body
     * becomes rate=5&v=2&method=addBaseRate&appKey=K, with the base pairs in HashMap order. Values
     * are appended without URL encoding, and the caller's builder is changed in place.
     */
    public static Disposable addBaseRate(StringBuilder params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("addBaseRate");
        for (String key : map.keySet()) {
            params.append(key).append("=").append(map.get(key)).append("&");
        }
        // Removes the & left after the last pair. The loop always appends three pairs, so the
        // builder is never empty at this point.
        params.deleteCharAt(params.length() - 1);

        RequestBody requestBody = RequestBody.create(params.toString(), MediaType.get("application/x-www-form-urlencoded"));

        // submitRawBody takes the prepared body, and success gets an untransformed
        // BaseEmptyEntity.
        return HttpManager.getInstance().create(RemoteApi.class).submitRawBody(requestBody)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Prepares the multipart builder the same way as uploadFile but with method "setProfile", and
     * sends its parts through uploadImageParts. No ResultTransformer is applied, so success
     * receives the raw BaseEmptyEntity, and the caller's builder keeps the three added parts.
     */
    public static Disposable setProfile(MultipartBody.Builder builder, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        // The app key is only getString's default, with no emptiness check as in buildBaseParams.
        String appKeyFromPref = AppPreferences.getInstance().getString("app_key", appKey);

        builder.addFormDataPart("method", "setProfile");
        builder.addFormDataPart("v", "2");
        builder.addFormDataPart("appKey", appKeyFromPref);

        // 这里仅仅只是把 form part 转成 multi part，但是没有 boundary 信息
        List<MultipartBody.Part> parts = builder.build().parts();

        return HttpManager.getInstance().create(RemoteApi.class).uploadImageParts(parts)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    public static void fetchVersionString(BaseObserver<String> success) {
        // Same fixed version map as fetchVersionInfo, delivered through a BaseObserver instead.
        Map<String, Object> map = new HashMap<>();
        map.put("version", "3.0.1");
        HttpManager.getInstance().create(RemoteApi.class).fetchVersionData(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<String>())
                .subscribe(success);
    }

    /**
     * Posts "saveBG" and hands the untransformed BaseEmptyEntity to the observer on the
     * main-thread scheduler. deleteBloodGlucose and deleteBloodGlucoseCallback both send
     * "deleteBG".
     */
    public static void saveBloodGlucose(Map<String, Object> params, BaseObserver<BaseEmptyEntity> success) {
        Map<String, Object> map = buildBaseParams("saveBG");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success);
    }

    /**
     * Sends "checkDevice" and receives CheckDeviceBind entries after ResultTransformer.
     */
    public static Disposable checkDevice(Map<String, Object> params, Consumer<List<CheckDeviceBind>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("checkDevice");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listCheckDeviceBinds(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<CheckDeviceBind>>())
                .subscribe(success, error);
    }

    /**
     * Sends "questionAnswer" and receives HomeAnswerData entries after ResultTransformer.
     */
    public static Disposable fetchQuestionAnswers(Map<String, Object> params, Consumer<List<HomeAnswerData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("questionAnswer");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listHomeAnswers(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<HomeAnswerData>>())
                .subscribe(success, error);
    }

    /**
     * Sends the caller's map exactly as given, without buildBaseParams. v, method and appKey are
     * present only if the caller added them, and success receives the untransformed
     * BaseEmptyEntity.
     */
    public static Disposable requestRaw(Map<String, Object> map, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        return HttpManager.getInstance().create(RemoteApi.class).submitParams(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Sends "getAlreadyBindPump" and receives one WTDeviceBind after ResultTransformer.
     */
    public static Disposable fetchBoundPump(Map<String, Object> params, Consumer<WTDeviceBind> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getAlreadyBindPump");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchWtDeviceBind(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<WTDeviceBind>())
                .subscribe(success, error);
    }

    /**
     * Fetches home banners with "frontPageTmmBanner" through listHomeBanners.
     */
    public static Disposable fetchHomeBanners(Map<String, Object> params, Consumer<List<HomeBannerData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("frontPageTmmBanner");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listHomeBanners(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<HomeBannerData>>())
                .subscribe(success, error);
    }

    /**
     * Takes both callbacks but returns nothing. The Disposable from subscribe is dropped, so this
     * request cannot be cancelled by the caller.
     */
    public static void savePumpData(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("savePumpData");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Sends "getFetalHeartServiceStatus" and passes a DeviceBindInfo to success after
     * ResultTransformer.
     */
    public static Disposable fetchFetalHeartServiceStatus(Map<String, Object> params, Consumer<DeviceBindInfo> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getFetalHeartServiceStatus");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchFetalHeartServiceStatus(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<DeviceBindInfo>())
                .subscribe(success, error);
    }

    /**
     * Sends "getTMMCourseTips" through fetchCourseInfo into the same CourseDetailData type that
     * fetchCourseSummary produces.
     */
    public static Disposable fetchCourseTips(Map<String, Object> params, Consumer<CourseDetailData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTMMCourseTips");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchCourseInfo(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<CourseDetailData>())
                .subscribe(success, error);
    }

    /**
     * Sends "tmmArticleSearch" through listArticleTypeOptions and yields ArticleType items, the
     * same element type as fetchArticleListByClassify.
     */
    public static Disposable searchArticles(Map<String, Object> params, Consumer<List<ArticleType>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("tmmArticleSearch");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listArticleTypeOptions(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<ArticleType>>())
                .subscribe(success, error);
    }

    /**
     * Posts "setFavorite" through submitEmptyAction, and success gets the raw BaseEmptyEntity.
     */
    public static Disposable setFavorite(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setFavorite");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Sends "getTmmRecommendGoods" and receives HomeGoodsData entries after ResultTransformer.
     */
    public static Disposable fetchRecommendGoods(Map<String, Object> params, Consumer<List<HomeGoodsData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTmmRecommendGoods");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listHomeGoods(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<HomeGoodsData>>())
                .subscribe(success, error);
    }

    /**
     * Sends "getFoodList" and receives FoodData entries after ResultTransformer.
     */
    public static Disposable fetchFoodList(Map<String, Object> params, Consumer<List<FoodData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getFoodList");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listFoods(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<FoodData>>())
                .subscribe(success, error);
    }

    /**
     * Posts "addHeartRate" through submitEmptyAction. fetchHeartRates reads the list back.
     */
    public static Disposable addHeartRate(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("addHeartRate");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Sends "getTMMCourseClassItemOne" and reads the list as
     * CourseDetailData.ClassItemsBean.ClassListBean, the nested type inside fetchCourseSummary's
     * result.
     */
    public static Disposable fetchCourseClassItems(Map<String, Object> params,
            Consumer<List<CourseDetailData.ClassItemsBean.ClassListBean>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getTMMCourseClassItemOne");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listCourseClassItems(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<CourseDetailData.ClassItemsBean.ClassListBean>>())
                .subscribe(success, error);
    }

    /**
     * Sends "searchII" through searchFoods, and success gets one FoodSearchOutData after
     * ResultTransformer.
     */
    public static Disposable searchFood(Map<String, Object> params, Consumer<FoodSearchOutData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("searchII");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).searchFoods(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<FoodSearchOutData>())
                .subscribe(success, error);
    }

    /**
     * Sends "createImChat" and receives ChatCreateData entries after ResultTransformer.
     */
    public static Disposable createImChat(Map<String, Object> params, Consumer<List<ChatCreateData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("createImChat");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listChatCreates(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<ChatCreateData>>())
                .subscribe(success, error);
    }

    /**
     * Sends "pregnantInfo" through fetchHomePregnant into HomePregnantData.
     */
    public static Disposable fetchPregnantInfo(Map<String, Object> params, Consumer<HomePregnantData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("pregnantInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchHomePregnant(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<HomePregnantData>())
                .subscribe(success, error);
    }

    /**
     * Puts is_review from TabTracker's tab type before merging params, so an is_review supplied by
     * the caller overrides it. fetchDoctorService chooses its method from the same tab type.
     */
    public static Disposable sendImMessage(Map<String, Object> params, Consumer<List<ChatSendData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("sendImMsg");
        map.put("is_review", TabTracker.instance.getTabType());
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).sendImMessage(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<ChatSendData>>())
                .subscribe(success, error);
    }

    /**
     * Sends "ownFoods" and reads back entries stored by saveOwnFood as CustomFoodData.
     */
    public static Disposable fetchOwnFoods(Map<String, Object> params, Consumer<List<CustomFoodData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("ownFoods");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listCustomFoods(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<CustomFoodData>>())
                .subscribe(success, error);
    }

    /**
     * Sends "examinationItems" through listHomePrenatals. confirmExamination is the related write.
     */
    public static Disposable fetchExaminationItems(Map<String, Object> params, Consumer<List<HomePrenatalData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("examinationItems");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listHomePrenatals(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<HomePrenatalData>>())
                .subscribe(success, error);
    }

    /**
     * Posts "sendSMS" through submitEmptyAction. Unlike login, it reports failures to the caller's
     * own error callback.
     */
    public static Disposable sendSms(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("sendSMS");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Posts "delFetalMovement" through submitEmptyAction, and success gets the untransformed
     * BaseEmptyEntity.
     */
    public static Disposable deleteFetalMovement(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("delFetalMovement");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Shares the fetchHomeStatus endpoint and HomeStatusData type with fetchTmmUserInfo, with
     * method "getPregnantWomanInfo".
     */
    public static Disposable fetchPregnantWomanInfo(Map<String, Object> params, Consumer<HomeStatusData> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getPregnantWomanInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchHomeStatus(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<HomeStatusData>())
                .subscribe(success, error);
    }

    /**
     * Posts "memberDel" through postBaseEntity and hands the raw BaseEntity to the observer on the
     * io scheduler.
     */
    public static void deleteMember(Map<String, Object> params, BaseObserver<BaseEntity> success) {
        Map<String, Object> map = buildBaseParams("memberDel");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).postBaseEntity(map)
                .observeOn(SchedulerProvider.io())
                .subscribe(success);
    }

    /**
     * Posts "deleteTmmBodyInfo", the delete that pairs with saveBodyInfo.
     */
    public static Disposable deleteBodyInfo(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("deleteTmmBodyInfo");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Sends "getKnowledgeClassify" and receives SugarControl entries after ResultTransformer.
     */
    public static Disposable fetchKnowledgeClassify(Map<String, Object> params, Consumer<List<SugarControl>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getKnowledgeClassify");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listSugarControls(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<SugarControl>>())
                .subscribe(success, error);
    }

    /**
     * Posts "addLearningLog" through submitEmptyAction, and success gets the raw BaseEmptyEntity.
     */
    public static Disposable addLearningLog(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("addLearningLog");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Posts "delAddress", the delete that pairs with saveAddress.
     */
    public static Disposable deleteAddress(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("delAddress");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Sends "frontPageTmmBG" through fetchHomeSugar into HomeSugarData.
     */
    public static Disposable fetchHomeSugar(Map<String, Object> params, Consumer<HomeSugarData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("frontPageTmmBG");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchHomeSugar(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<HomeSugarData>())
                .subscribe(success, error);
    }

    /**
     * Sends the method string exactly as written through fetchStringValue, and success gets a
     * String after ResultTransformer. fetchShopLink reads its String through a different endpoint,
     * fetchStringResult.
     */
    public static Disposable confirmExamination(Map<String, Object> params, Consumer<String> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("confirmEexamination");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchStringValue(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<String>())
                .subscribe(success, error);
    }

    /**
     * Posts "deleteBG" with a Consumer/ErrorCallback pair. deleteBloodGlucoseCallback sends the
     * same request to a BaseObserver instead.
     */
    public static Disposable deleteBloodGlucose(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("deleteBG");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Shares "getInfo" with fetchInsulinPlans. platform 1 is set before putAll, so a
     * caller-supplied platform replaces it. Results go to the observer on the io scheduler.
     */
    public static void fetchUserInfo(Map<String, Object> params, BaseObserver<List<UserInfoData>> success) {
        Map<String, Object> map = buildBaseParams("getInfo");
        map.put("platform", 1);
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).listUserInfos(map)
                .observeOn(SchedulerProvider.io())
                .map(new ResultTransformer<List<UserInfoData>>())
                .subscribe(success);
    }

    /**
     * Sends the caller's map directly, with no buildBaseParams and no method name added. The
     * caller has to include every key the request needs.
     */
    public static Disposable fetchSetStates(Map<String, Object> params, Consumer<List<SetStateData>> success, ErrorCallback error) {
        return HttpManager.getInstance().create(RemoteApi.class).listSetStates(params)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<SetStateData>>())
                .subscribe(success, error);
    }

    /**
     * Same "deleteBG" request as deleteBloodGlucose, delivered to a BaseObserver on the
     * main-thread scheduler with no ResultTransformer.
     */
    public static void deleteBloodGlucoseCallback(Map<String, Object> params, BaseObserver<BaseEmptyEntity> success) {
        Map<String, Object> map = buildBaseParams("deleteBG");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success);
    }

    /**
     * Shares "getData" with fetchJtyData, and reads a nested List<List<InsulinTypeData>> after
     * ResultTransformer. This call observes on the io scheduler, while fetchJtyData uses the
     * main-thread one.
     */
    public static Disposable fetchInsulinTypes(Map<String, Object> params, Consumer<List<List<InsulinTypeData>>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listInsulinTypeGroups(map)
                .observeOn(SchedulerProvider.io())
                .map(new ResultTransformer<List<List<InsulinTypeData>>>())
                .subscribe(success, error);
    }

    /**
     * Posts "setTmmPassword" through submitEmptyAction, and success gets the raw BaseEmptyEntity.
     */
    public static Disposable setPassword(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setTmmPassword");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Takes no params and posts "deleteTmmGrant" with only the base keys. The observer receives
     * the untransformed BaseEmptyEntity.
     */
    public static void deleteGrant(BaseObserver<BaseEmptyEntity> success) {
        Map<String, Object> map = buildBaseParams("deleteTmmGrant");
        HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success);
    }

    /**
     * Sends "getInfo" with platform 1 like fetchUserInfo, but reads the answer through
     * listInsulinPlans and delivers on the main-thread scheduler.
     */
    public static Disposable fetchInsulinPlans(Map<String, Object> params, Consumer<List<InsulinPlanData>> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getInfo");
        map.put("platform", 1);
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listInsulinPlans(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<InsulinPlanData>>())
                .subscribe(success, error);
    }

    /**
     * Posts "confirmChildBag", the write related to fetchChildbirthBag's "childbirthBag" read.
     */
    public static Disposable confirmChildBag(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("confirmChildBag");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Sends "autoAddress" with the caller's params and receives one AddressDiscernData after
     * ResultTransformer.
     */
    public static Disposable discernAddress(Map<String, Object> params, Consumer<AddressDiscernData> success,
            ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("autoAddress");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchAddressDiscern(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<AddressDiscernData>())
                .subscribe(success, error);
    }

    /**
     * Second "getData" request, read through listJtyData into JtyData entries on the main-thread
     * scheduler.
     */
    public static Disposable fetchJtyData(Map<String, Object> params, Consumer<List<JtyData>> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getData");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listJtyData(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<JtyData>>())
                .subscribe(success, error);
    }

    /**
     * Posts "setting" through submitEmptyAction, and success gets the raw BaseEmptyEntity.
     */
    public static Disposable saveSettings(Map<String, Object> params, Consumer<BaseEmptyEntity> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("setting");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).submitEmptyAction(map)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(success, error);
    }

    /**
     * Prepares the multipart builder like uploadFile but with method "aiFoodDetect", and sends the
     * parts through uploadFoodAiImages. Unlike setProfile, the answer goes through
     * ResultTransformer into FoodAIData entries.
     */
    public static Disposable detectFood(MultipartBody.Builder builder, Consumer<List<FoodAIData>> success, ErrorCallback error) {
        // The app key is only getString's default here; the TextUtils.isEmpty fallback in
        // buildBaseParams is not applied.
        String appKeyFromPref = AppPreferences.getInstance().getString("app_key", appKey);

        builder.addFormDataPart("method", "aiFoodDetect");
        builder.addFormDataPart("v", "2");
        builder.addFormDataPart("appKey", appKeyFromPref);

        // 这里仅仅只是把 form part 转成 multi part，但是没有 boundary 信息
        List<MultipartBody.Part> parts = builder.build().parts();

        return HttpManager.getInstance().create(RemoteApi.class).uploadFoodAiImages(parts)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<FoodAIData>>())
                .subscribe(success, error);
    }

    /**
     * Sends "getLastBloodValue" and receives one LastBloodValueData after ResultTransformer.
     */
    public static Disposable fetchLastBloodValue(Map<String, Object> params, Consumer<LastBloodValueData> success, ErrorCallback error) {
        Map<String, Object> map = buildBaseParams("getLastBloodValue");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).fetchLastBloodValue(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<LastBloodValueData>())
                .subscribe(success, error);
    }

    /**
     * Builds the request from the base map plus three values put directly, with no caller map to
     * merge. It reads the answer through fetchJsonExtra into a JSONObject for the observer.
     */
    public static void transcribeSpeech(long memberID, long chatID, String recordFile, BaseObserver<JSONObject> success) {
        Map<String, Object> map = buildBaseParams("speechfiletranscriberlite");
        map.put("chat_id", memberID);
        map.put("msg_id", chatID);
        map.put("record_file", recordFile);
        HttpManager.getInstance().create(RemoteApi.class).fetchJsonExtra(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<JSONObject>())
                .subscribe(success);
    }

    /**
     * Takes no caller params; it adds only platform 1 to the base keys. The ForceUpdateEntity is
     * delivered on the io scheduler, so the observer runs off the main-thread scheduler.
     */
    public static void fetchForceUpdate(BaseObserver<ForceUpdateEntity> success) {
        Map<String, Object> map = buildBaseParams("forceUpdate");
        map.put("platform", 1);
        HttpManager.getInstance().create(RemoteApi.class).fetchForceUpdate(map)
                .observeOn(SchedulerProvider.io())
                .map(new ResultTransformer<ForceUpdateEntity>())
                .subscribe(success);
    }

    private static final Consumer<Throwable> throwableLogger = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Throwable {
            Log.e(logTag, "accept: throwable = " + throwable.toString());
        }
    };

    /**
     * Shared failure handler for login, registerDevice and setClientId. It logs the code and
     * message under logTag and shows msg as a toast; those methods have no other failure path.
     */
    private static final ErrorCallback errorCallback = new ErrorCallback() {
        @Override
        public void onError(int code, String msg) {
            Log.e(logTag, "accept: errorCode = " + code + "  errorMsg = " + msg);
            ToastUtils.showToast(msg);
        }
    };

    /**
     * Sends "adShow" and delivers AdvertData entries to the observer on the main-thread scheduler
     * after ResultTransformer.
     */
    public static void fetchAds(Map<String, Object> params, BaseObserver<List<AdvertData>> success) {
        Map<String, Object> map = buildBaseParams("adShow");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).listAdverts(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<AdvertData>>())
                .subscribe(success);
    }

    /**
     * Sends "startPicTmm" and delivers one StartPicTmm to the observer on the io scheduler, unlike
     * fetchAds, which delivers on the main-thread scheduler.
     */
    public static void fetchStartPic(Map<String, Object> params, BaseObserver<StartPicTmm> success) {
        Map<String, Object> map = buildBaseParams("startPicTmm");
        map.putAll(params);
        HttpManager.getInstance().create(RemoteApi.class).fetchStartPic(map)
                .observeOn(SchedulerProvider.io())
                .map(new ResultTransformer<StartPicTmm>())
                .subscribe(success);
    }
}
