package unnamed;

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
 * Each method is one remote call whose result comes back wrapped in si4. Most methods share the
 * relative path "rest" and differ only in the params map and the declared result type. Nothing in
 * these signatures alone picks the server operation, so callers must put the right entries in
 * params.
 */
public interface RemoteApi {
    @ig7
    @sg7("rest")
    si4<BaseEntity<List<FetalMoveRecordData>>> getFetalMoveRecords(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<SetStateData>>> getSetStates(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEmptyEntity> submitForm(
        @hg7 Map<String, Object> params
    );

    /**
     * getJson, fetchJson, queryJson and loadJson share this exact signature, and callers read the
     * untyped JSONObject themselves. Renaming one does not change what is sent.
     */
    @ig7
    @sg7("rest")
    si4<BaseEntity<JSONObject>> getJson(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<CheckDeviceBind>>> checkDeviceBind(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<ChatStatusData>> getChatStatus(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<WeightRecordBean>>> getWeightRecordBeans(
        @hg7 Map<String, Object> params
    );

    /**
     * This is an absolute URL on the chat host, so it does not resolve against the same base as
     * "rest". The IM methods (sendImMsg, setImMsgStatus, getImMsgList, getImMemberList) all go
     * there.
     */
    @ig7
    @sg7("https://im.chat-service.example/rests/sendImMsg")
    si4<BaseEntity<List<ChatSendData>>> sendImMsg(
        @hg7 Map<String, Object> params
    );

    /**
     * The result is BaseEmptyEntity nested inside BaseEntity. This differs from submitForm and
     * sendForm, which take BaseEmptyEntity directly as the result type.
     */
    @ig7
    @sg7("rest")
    si4<BaseEntity<BaseEmptyEntity>> postForEmptyEntity(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<StartPicTmm>> getStartPic(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<LoginData>>> login(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<WxPayData>>> getWxPay(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<JtyData>>> getJtyData(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<HomeBannerData>>> getHomeBanners(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<BloodSugarRecordData>>> getBloodSugarRecords(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<HomeSugarData>> getHomeSugar(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<FoodData>>> getFoods(
        @hg7 Map<String, Object> params
    );

    @pg7
    @sg7
    si4<BaseEntity> uploadToUrl(
        @ch7 String url,
        @vg7 Map<String, fj6> parts
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<JSONObject>> fetchJson(
        @hg7 Map<String, Object> params
    );

    /**
     * This uses the same chat host as sendImMsg.
     */
    @ig7
    @sg7("https://im.chat-service.example/rests/setImMsgStatus")
    si4<BaseEmptyEntity> setImMsgStatus(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<WeightRecordData>>> getWeightRecords(
        @hg7 Map<String, Object> params
    );

    /**
     * BaseRateSetting is the result type itself, with no BaseEntity wrapper. Whatever decodes the
     * response must match that shape.
     */
    @ig7
    @sg7("rest")
    si4<BaseRateSetting> getBaseRateSetting(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<CourseSonDetailData>> getCourseSonDetail(
        @hg7 Map<String, Object> params
    );

    /**
     * The result is hj6 rather than a BaseEntity, so callers parse the message list themselves.
     */
    @ig7
    @sg7("https://im.chat-service.example/rests/getImMsgList")
    si4<hj6> getImMsgList(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<HeartRecordData>>> getHeartRecords(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<LastBloodValueData>> getLastBloodValue(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<AddRecordItemDetail>>> getAddRecordItemDetails(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<WeightLineData>> getWeightLine(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<FoodSearchOutData>> searchFood(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<CourseDetailData>> getCourseDetail(
        @hg7 Map<String, Object> params
    );

    @pg7
    @sg7("rest")
    si4<BaseEmptyEntity> uploadParts(
        @ug7 List<zi6.c> parts
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<DeviceBindInfo>> getDeviceBindInfo(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<CourseDetailData.ClassItemsBean.ClassListBean>>> getClassList(
        @hg7 Map<String, Object> params
    );

    /**
     * DataCollect is the result type, with no BaseEntity wrapper.
     */
    @ig7
    @sg7("rest")
    si4<DataCollect> getDataCollect(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<CityData>>> getCities(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<WeightUserData>> getWeightUser(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<BloodPressureData>>> getBloodPressures(
        @hg7 Map<String, Object> params
    );

    /**
     * getStringResult and fetchStringResult have identical signatures.
     */
    @ig7
    @sg7("rest")
    si4<BaseEntity<String>> getStringResult(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<AnswerInfoData>> getAnswerInfo(
        @hg7 Map<String, Object> params
    );

    @pg7
    @sg7("rest")
    si4<BaseEntity<List<FoodAIData>>> recognizeFood(
        @ug7 List<zi6.c> parts
    );

    @pg7
    @sg7("rest")
    si4<BaseEntity<List<UploadFileData>>> uploadFiles(
        @ug7 List<zi6.c> parts
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<PregnantPrepareData>>> getPregnantPrepare(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<String>> fetchStringResult(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<ChatNoticeData>> getChatNotice(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<FetchTmmRegDataEntity>> fetchTmmRegData(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<InsulinPlanData>>> getInsulinPlans(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<DietAssistantData>>> getDietAssistant(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<PregnantData>>> getPregnantData(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<DietDetailData>>> getDietDetails(
        @hg7 Map<String, Object> params
    );

    @jg7("rest")
    si4<BaseEntity> getBaseEntity(
        @yg7 Map<String, Object> params
    );

    @ig7
    @sg7("https://im.chat-service.example/rests/getImMemberList")
    si4<BaseEntity<List<ChatMemberData>>> getImMemberList(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<GuijiEntity>>> getGuiji(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<DoctorData.DataBean.ChatListBean>>> getDoctorChatList(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<CourseDetailData>> getCourseDetailInfo(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<CourseBuyData>> buyCourse(
        @hg7 Map<String, Object> params
    );

    /**
     * This has the same signature as submitForm.
     */
    @ig7
    @sg7("rest")
    si4<BaseEmptyEntity> sendForm(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<ForceUpdateEntity>> checkForceUpdate(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<BloodSugarData>>> getBloodSugars(
        @hg7 Map<String, Object> params
    );

    /**
     * getArticles and getArticleList are identical in path, parameter and result type.
     */
    @ig7
    @sg7("rest")
    si4<BaseEntity<List<Article>>> getArticles(
        @hg7 Map<String, Object> params
    );

    @jg7("rest")
    si4<BaseEntity<List<ListItem>>> getListItems(
        @yg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<JSONObject>> queryJson(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<Article>>> getArticleList(
        @hg7 Map<String, Object> params
    );

    @sg7("rest")
    si4<BaseEmptyEntity> postBody(
        @eg7 fj6 body
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<DietSortByData>>> getDietSortBy(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<HomeStatusData>> getHomeStatus(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<JSONObject>> loadJson(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<HomeAnswerData>>> getHomeAnswers(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<DoctorData>> getDoctor(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<BloodSugarTableData>>> getBloodSugarTable(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<WeightCalculationData>> getWeightCalculation(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<HomePregnantData>> getHomePregnant(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<CustomFoodData>>> getCustomFoods(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<ArticleClassify>>> getArticleClassifies(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<VideoData>>> getVideos(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<ChatServiceUnread>> getChatServiceUnread(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<ArticleType>>> getArticleTypes(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<HomePrenatalData>>> getHomePrenatal(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<VideoCategories>>> getVideoCategories(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<WeightStandardData>> getWeightStandard(
        @hg7 Map<String, Object> params
    );

    @jg7("rest")
    si4<BaseEntity<List<SugarControl>>> getSugarControls(
        @yg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<ChatTitleData>> getChatTitle(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<String>>> getStrings(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<DietAssistantData.SubCategory>>> getDietSubCategories(
        @hg7 Map<String, Object> params
    );

    @jg7("rest")
    si4<BaseEntity<OSSData>> getOssData(
        @yg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<WTDeviceRecord>>> getWTDeviceRecords(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<PregnantBirthData>>> getPregnantBirth(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<GetFetalHeartHistoryListEntity>> getFetalHeartHistoryList(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<WeightManageData>> getWeightManage(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<HardwareSugarRecordData>>> getHardwareSugarRecords(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<ArticleType>>> getArticleTypeList(
        @hg7 Map<String, Object> params
    );

    /**
     * AliPayData is the result type, with no BaseEntity wrapper.
     */
    @ig7
    @sg7("rest")
    si4<AliPayData> getAliPay(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<BindWTBData>> bindWTB(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<AddressData>>> getAddresses(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<AddressDiscernData>> discernAddress(
        @hg7 Map<String, Object> params
    );

    @sg7("love/base/anzhoushenghe")
    si4<BaseEntity<String>> postLoveBase(
        @eg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<UserInfoData>>> getUserInfo(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<ShareLinkData>>> getShareLinks(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<TmmPromotionEntity>>> getTmmPromotions(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<HomeGoodsData>>> getHomeGoods(
        @hg7 Map<String, Object> params
    );

    /**
     * The raw BaseEntity result leaves the payload untyped, as getBaseEntity does.
     */
    @ig7
    @sg7("rest")
    si4<BaseEntity> postForBaseEntity(
        @hg7 Map<String, Object> params
    );

    /**
     * The payload is a list of lists, so each outer entry is itself a list of InsulinTypeData.
     */
    @ig7
    @sg7("rest")
    si4<BaseEntity<List<List<InsulinTypeData>>>> getInsulinTypes(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<AdvertData>>> getAdverts(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<List<ChatCreateData>>> createChat(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<HomeWaitingBagData>> getHomeWaitingBag(
        @hg7 Map<String, Object> params
    );

    @ig7
    @sg7("rest")
    si4<BaseEntity<WTDeviceBind>> bindWTDevice(
        @hg7 Map<String, Object> params
    );
}
