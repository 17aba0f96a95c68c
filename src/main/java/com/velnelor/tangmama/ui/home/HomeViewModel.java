/*
 * Backs the home screen: it requests data through DataRepository and publishes each result into
 * its own LiveData, which the getters hand out. A pregnancy status cached per user in
 * AppPreferences selects one of three day-list builders (status 2, 3 or 1). loadPregnantStatus
 * refreshes that cache from the server and rebuilds the day list only when a stored value changed,
 * then chains loadBanners, whose success in turn chains loadCourse. Answer paging shares the
 * pageNumber field between resetPageAndLoad, loadAnswerPage, setPageNumber and loadPregnantStatus.
 */
package com.velnelor.tangmama.ui.home;

import com.velnelor.common.network.util.BaseObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.Article;
import com.velnelor.tangmama.entity.CourseDetailData;
import com.velnelor.tangmama.entity.FoodAIData;
import com.velnelor.tangmama.entity.TmmPromotionEntity;
import com.velnelor.tangmama.entity.home.HomeAnswerData;
import com.velnelor.tangmama.entity.home.HomeBannerData;
import com.velnelor.tangmama.entity.home.HomeDayData;
import com.velnelor.tangmama.entity.home.HomeFuncData;
import com.velnelor.tangmama.entity.home.HomeGoodsData;
import com.velnelor.tangmama.entity.home.HomePregnantData;
import com.velnelor.tangmama.entity.home.HomePrepareLocalData;
import com.velnelor.tangmama.entity.home.HomeSugarData;
import com.velnelor.tangmama.entity.home.SugarControl;
import com.velnelor.tangmama.entity.home.VideoData;
import com.velnelor.tangmama.entity.pregnant.PregnantBirthData;
import com.velnelor.tangmama.entity.sugar.BloodSugarData;
import com.velnelor.tangmama.repository.entity.GuijiEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.litepal.LitePal;

import unnamed.DataRepository;
import unnamed.LoadState;
import unnamed.CommonUtils;
import okhttp3.RequestBody;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.SchedulerProvider;
import unnamed.AudioPlayerManager;
import org.jetbrains.annotations.NotNull;
import unnamed.DateUtils2;
import unnamed.UserSession;
import unnamed.EventMessage;
import unnamed.PrepareCache;
import unnamed.DeviceBindInfo;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import unnamed.AppPreferences;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import unnamed.ToastUtils;
import okhttp3.MediaType;
import org.greenrobot.eventbus.EventBus;
import unnamed.ErrorCallback;
import okhttp3.MultipartBody;
/**
 * Every AppPreferences key used below is a fixed prefix followed by UserSession.getUserId(), so
 * each user id reads and writes its own set of cached values.
 */
public class HomeViewModel extends AppListViewModel {

    private static final String TAG = "HomeViewModel";
    /**
     * Next answer page to request. 0 means paging has not started; resetPageAndLoad turns 0 into
     * 1, and loadAnswerPage advances it only after a full page of 10 arrives.
     */
    private int pageNumber;
    private Disposable disposable;
    /**
     * Filled by getHomeFuncs on its first call and reused afterwards.
     */
    private List<HomeFuncData> homeFuncList;

    /**
     * Not created here; getViewpagerDays creates it on first call, and disposePrepareViewpagerDays
     * writes into it.
     */
    private MutableLiveData<List<HomeDayData>> viewpagerDaysLiveData;

    /**
     * Receives at most one promotion per checkPromotion call, and only when the type-1 display
     * rules pass.
     */
    public final MutableLiveData<TmmPromotionEntity> promotionLiveData = new MutableLiveData<>();
    /**
     * Posted with the caller's content string once the submitRule request succeeds.
     */
    public MutableLiveData<String> ruleMessageLiveData = new MutableLiveData<>();
    /**
     * Holds the readings from loadBloodSugar, narrowed by filterByTime to the 24 hours before the
     * response arrived.
     */
    public MutableLiveData<List<BloodSugarData>> bloodSugarLiveData = new MutableLiveData<>();
    public MutableLiveData<List<GuijiEntity>> guijiLiveData = new MutableLiveData<>();

    /**
     * Wall-clock millis of the last loadGuiji request that was sent; calls within one second of it
     * are dropped.
     */
    private long lastGuijiRequestTime = 0L;

    /**
     * Starts at false so that setEnabled's comparison, which unboxes getValue(), has a non-null
     * value on its first call.
     */
    public final MutableLiveData<Boolean> enabledLiveData = new MutableLiveData<>(false);

    /**
     * Set to true by loadPregnantStatus when the cached birth or prepare data already matches the
     * server and no day list is rebuilt.
     */
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<HomePregnantData> pregnantLiveData = new MutableLiveData<>();
    /**
     * Written by all three day-list builders, so the list reflects whichever builder delivered
     * last.
     */
    private final MutableLiveData<List<HomeDayData>> dayListLiveData = new MutableLiveData<>();
    private final MutableLiveData<HomeSugarData> sugarLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<HomeBannerData>> bannerLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<HomeGoodsData>> goodsLiveData = new MutableLiveData<>();
    /**
     * Page 1 of answers goes here; every later page goes to moreAnswersLiveData instead.
     */
    private final MutableLiveData<List<HomeAnswerData>> firstAnswersLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<HomeAnswerData>> moreAnswersLiveData = new MutableLiveData<>();
    private final MutableLiveData<CourseDetailData> courseLiveData = new MutableLiveData<>();
    private final MutableLiveData<CourseDetailData.ClassItemsBean.ClassListBean> classListLiveData = new MutableLiveData<>();
    private final MutableLiveData<FoodAIData> foodLiveData = new MutableLiveData<>();
    /**
     * True while uploadFoodImage has a request pending; it is reset to false on both success and
     * error.
     */
    private final MutableLiveData<Boolean> foodLoadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saveSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<VideoData>> videoLiveData = new MutableLiveData<>();
    private final MutableLiveData<DeviceBindInfo> deviceBindInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<SugarControl>> sugarControlLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<Article>> articleLiveData = new MutableLiveData<>();

    public HomeViewModel(@NonNull Application app) {
        super(app);
    }

    /**
     * Main-thread consumer for loadBirthDays; it only publishes the finished list.
     */
    private void disposeBirthDays(List<HomeDayData> days) throws Throwable {
        Log.e(TAG, "disposeBirthDays: 数据处理成功");
        this.dayListLiveData.setValue(days);
    }

    /**
     * Besides publishing the list, it rebuilds the 2001-day viewpager range centred on the current
     * time, so every prepare-day load also refreshes getViewpagerDays.
     */
    private void disposePrepareDays(List<HomeDayData> days) throws Throwable {
        Log.e(TAG, "disposePrepareDays: 数据处理成功");
        this.dayListLiveData.setValue(days);
        loadViewpagerDays(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Renders a day count as whole weeks plus leftover days and drops the day part when the
     * remainder is zero: 17 gives "2周3天", 14 gives "2周", and 0 gives "0周".
     */
    private String formatDays(int totalDays) {
        StringBuilder sb = new StringBuilder();
        int weeks = totalDays / 7;
        int remainingDays = totalDays % 7;
        sb.append(weeks);
        sb.append("周");
        if (remainingDays > 0) {
            sb.append(remainingDays);
            sb.append("天");
        }
        return sb.toString();
    }

    /**
     * Requires getViewpagerDays to have been called first, because that call is where
     * viewpagerDaysLiveData is created.
     */
    private void disposePrepareViewpagerDays(List<HomeDayData> days) throws Throwable {
        Log.e(TAG, "disposePrepareViewpagerDays: 数据处理成功");
        this.viewpagerDaysLiveData.setValue(days);
    }

    private void disposeYcqDays(List<HomeDayData> days) throws Throwable {
        Log.e(TAG, "disposeYcqDays: 数据处理成功");
        this.dayListLiveData.setValue(days);
    }

    /**
     * Requests the page held in pageNumber with a fixed size of 10. The callbacks read pageNumber
     * when they run rather than capturing it here, so a setPageNumber call made in between changes
     * which LiveData receives the result.
     */
    private void loadAnswerPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNumber);
        params.put("pageSize", 10);
        DataRepository.fetchQuestionAnswers(params, new Consumer<List<HomeAnswerData>>() {
            @Override
            public void accept(List<HomeAnswerData> answers) throws Throwable {
                if (pageNumber == 1) {
                    firstAnswersLiveData.setValue(answers);
                } else {
                    moreAnswersLiveData.setValue(answers);
                }

                // A short page means there is no more data. For example, 7 results set NO_MORE and
                // leave pageNumber alone, while exactly 10 set END and advance the page. A total
                // that is an exact multiple of 10 therefore costs one extra request that returns 0
                // items before NO_MORE is set.
                if (answers.size() < 10) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    listData.setValue(LoadState.END);
                    //page 自增
                    pageNumber++;
                }
            }
        }, new ErrorCallback() {
            // A failed first page clears busyState. A failed later page sets END again without
            // advancing pageNumber, so the next call repeats the same page.
            @Override
            public void onError(int code, String msg) {
                //更新状态
                if (pageNumber == 1) {
                    busyState.setValue(false);
                } else {
                    listData.setValue(LoadState.END);
                }
                // Codes accepted by CommonUtils.isIgnoredCode fail silently; any other code shows
                // the server message as a toast.
                if (!CommonUtils.isIgnoredCode(code)){
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Sends an empty parameter map. On failure it posts an empty list instead of nothing, so
     * observers of getArticles receive a value on both paths; postValue may be called from any
     * thread.
     */
    public void loadArticles() {
        Map<String, Object> params = new HashMap<>();
        BaseObserver<List<Article>> callback = new BaseObserver<List<Article>>() {

            @Override
            public void onFailure(int code, String msg) {
                List<Article> articleData = new ArrayList<>();
                articleLiveData.postValue(articleData);
                Log.e(TAG,"onFailure articleData->" +msg + "code->" + code);
            }

            @Override
            public void onSuccess(List<Article> articleData) {
                Log.e(TAG,"onSuccess articleData->" +articleData.toString());
                articleLiveData.postValue(articleData);
            }
        };
        DataRepository.fetchDayArticles(params, callback);
    }

    /**
     * Works like loadArticles: a failure posts an empty list to videoLiveData, so getVideos
     * observers still receive a value.
     */
    public void loadVideos() {
        Map<String, Object> params = new HashMap<>();
        BaseObserver<List<VideoData>> callback = new BaseObserver<List<VideoData>>() {
            @Override
            public void onFailure(int code, String msg) {
                List<VideoData> videoData = new ArrayList<>();
                videoLiveData.postValue(videoData);
                Log.e(TAG,"onFailure Videos->" +msg + "code->" + code);
            }

            @Override
            public void onSuccess(List<VideoData> videoData) {
                Log.e(TAG,"onSuccess Videos->" +videoData.toString());
                videoLiveData.postValue(videoData);
            }
        };

        DataRepository.fetchRecommendedVideos(params, callback);

    }

    /**
     * The context goes to BaseObserver's constructor. Success is signalled only when the
     * response's retCode is 1; any other retCode shows the response message instead of setting
     * saveSuccessLiveData.
     */
    public void submitRecord(Context context, Map<String, Object> params) {
        DataRepository.saveBloodGlucose(params, new BaseObserver<BaseEmptyEntity>(context) {
            @Override
            public void onSuccess(BaseEmptyEntity entity) {
                if (entity.getRetCode() == 1) {
                    saveSuccessLiveData.setValue(true);
                } else {
                    ToastUtils.show(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!CommonUtils.isIgnoredCode(code)){
                    ToastUtils.show(msg);
                }
            }
        });
    }
    /**
     * Errors are ignored, so deviceBindInfoLiveData keeps its previous value, or stays empty, when
     * the request fails.
     */
    public void loadCards() {
        DataRepository.fetchFetalHeartServiceStatus(new HashMap<>(), new Consumer<DeviceBindInfo>() {
            @Override
            public void accept(DeviceBindInfo deviceBindInfo) throws Throwable {
                deviceBindInfoLiveData.setValue(deviceBindInfo);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Builds one entry per PregnantBirthData row, starting on the day of birthTimestamp, which is
     * in seconds and is multiplied by 1000 here. With no subscribeOn, the list is built on the
     * calling thread and then delivered through SchedulerProvider.mainThread().
     */
    public void loadBirthDays(long birthTimestamp) {
        Log.e(TAG, "disposeBirthDays: ");

        final long timestamp = birthTimestamp;

        Observable.create(new ObservableOnSubscribe<List<HomeDayData>>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<List<HomeDayData>> emitter) throws Exception {
                        HomeDayData homeDays;
                        List<HomeDayData> homeDaysList = new ArrayList<>();
                        Calendar calendar;
                        // The number of stored PregnantBirthData rows, counted by LitePal, sets
                        // how many days are produced; with zero rows an empty list is still
                        // published.
                        int days = LitePal.count(PregnantBirthData.class);
                        calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timestamp * 1000L);
                        // Stepping back one day first lets the loop's add-then-read place entry 1
                        // on the start day itself: with a start day D, entry 1 falls on D and
                        // entry 3 on D+2.
                        calendar.add(Calendar.DAY_OF_YEAR, -1);

                        for (int i = 1; i <= days; i++) {
                            calendar.add(Calendar.DAY_OF_YEAR, 1);
                            long dayTime = calendar.getTimeInMillis();
                            homeDays = new HomeDayData();
                            homeDays.setStatus(3);
                            homeDays.setDay(i);
                            homeDays.setPregnant(DateUtils2.formatDay(dayTime));
                            homeDays.setTimestamp(dayTime);
                            homeDaysList.add(homeDays);

                        }
                        emitter.onNext(homeDaysList);
                    }
                }).observeOn(SchedulerProvider.mainThread())
                .subscribe(this::disposeBirthDays, error -> ToastUtils.show(error.getMessage()));
    }

    /**
     * Dispatches on the cached status: 2 builds the Ycq range, 3 the birth range and 1 the prepare
     * range, and any other value loads nothing. Because getPregnantStatus defaults to 2, a user
     * with no stored status gets the Ycq branch.
     */
    public void loadDayData() {
        int pregnantStatus = getPregnantStatus();
        if (pregnantStatus == 2) {
            long ycqTimestamp = getYcqTimestamp();
            loadYcqDays(ycqTimestamp);
        } else if (pregnantStatus == 3) {
            long birthTimestamp = getBirthTimestamp();
            loadBirthDays(birthTimestamp);
        } else if (pregnantStatus == 1){
            loadPrepareDays();
        }
    }
    /**
     * Loads the stored prepare data into PrepareCache, then builds 31 days around today. Starting
     * 16 days back and adding one day before each read gives today minus 15 through today plus 15,
     * with today as entry 16.
     */
    public void loadPrepareDays() {
        Log.e(TAG, "disposePrepareDays: ");
        PrepareCache.getInstance().update(getPrepareLocal());

        Observable.create(new ObservableOnSubscribe<List<HomeDayData>>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<List<HomeDayData>> emitter) throws Exception {
                        HomeDayData homeDays;
                        List<HomeDayData> homeDaysList = new ArrayList<>();
                        Calendar calendar;
                        int days = 31;
                        calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_YEAR, -16);

                        for (int i = 1; i <= days; i++) {
                            calendar.add(Calendar.DAY_OF_YEAR, 1);
                            long dayTime = calendar.getTimeInMillis();
                            homeDays = new HomeDayData();
                            homeDays.setStatus(1);
                            homeDays.setDay(i);
                            homeDays.setPregnant(DateUtils2.formatDay(dayTime));
                            homeDays.setTimestamp(dayTime);
                            homeDaysList.add(homeDays);

                        }
                        emitter.onNext(homeDaysList);
                    }
                }).observeOn(SchedulerProvider.mainThread())
                .subscribe(this::disposePrepareDays, error -> ToastUtils.show(error.getMessage()));
    }

    /**
     * centerTimestamp is in milliseconds here, unlike the second-based inputs of loadBirthDays and
     * loadYcqDays. The 2001 entries run from 1000 days before the centre to 1000 days after it,
     * with the centre as entry 1001, and they carry no pregnant label.
     */
    public void loadViewpagerDays(long centerTimestamp) {
        Log.e(TAG, "disposePrepareViewpagerDays: ");

        final long timestamp = centerTimestamp;

        Observable.create(new ObservableOnSubscribe<List<HomeDayData>>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<List<HomeDayData>> emitter) throws Exception {
                        HomeDayData homeDays;
                        List<HomeDayData> homeDaysList = new ArrayList<>();
                        Calendar calendar;
                        int days = 2001;
                        calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timestamp);
                        calendar.add(Calendar.DAY_OF_YEAR, -1001);

                        for (int i = 1; i <= days; i++) {
                            calendar.add(Calendar.DAY_OF_YEAR, 1);
                            long dayTime = calendar.getTimeInMillis();
                            homeDays = new HomeDayData();
                            homeDays.setStatus(1);
                            homeDays.setDay(i);
                            homeDays.setTimestamp(dayTime);
                            homeDaysList.add(homeDays);

                        }
                        emitter.onNext(homeDaysList);
                    }
                }).observeOn(SchedulerProvider.mainThread())
                .subscribe(this::disposePrepareViewpagerDays, error -> ToastUtils.show(error.getMessage()));
    }

    /**
     * dueTimestamp is in seconds. The 280 days end on day D of dueTimestamp: going back 280 days
     * and adding one before each read puts entry 1 at D-279 and entry 280 at D. Each entry is
     * labelled with formatDays(i), so entry 1 reads "0周1天" and entry 280 reads "40周".
     */
    public void loadYcqDays(long dueTimestamp) {
        Log.e(TAG, "disposeYcqDays: 111");
        final long timestamp = dueTimestamp;

        Observable.create(new ObservableOnSubscribe<List<HomeDayData>>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<List<HomeDayData>> emitter) throws Exception {
                        HomeDayData homeDays;
                        List<HomeDayData> homeDaysList = new ArrayList<>();
                        Calendar calendar;
                        int days = 280;
                        calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timestamp * 1000L);
                        calendar.add(Calendar.DAY_OF_YEAR, -days);

                        for (int i = 1; i <= days; i++) {
                            calendar.add(Calendar.DAY_OF_YEAR, 1);
                            long dayTime = calendar.getTimeInMillis();
                            homeDays = new HomeDayData();
                            homeDays.setStatus(2);
                            homeDays.setDay(i);
                            homeDays.setPregnant(formatDays(i));
                            homeDays.setTimestamp(dayTime);
                            homeDaysList.add(homeDays);

                        }
                        emitter.onNext(homeDaysList);
                    }
                }).observeOn(SchedulerProvider.mainThread())
                .subscribe(this::disposeYcqDays, error -> ToastUtils.show(error.getMessage()));
    }

    /**
     * Changes pageNumber only when it is 0, setting it to 1; any other value is kept. So after
     * loadPregnantStatus zeroes the page this starts from page 1, and otherwise it continues from
     * the current page.
     */
    public void resetPageAndLoad() {
        if (pageNumber == 0) {
            pageNumber = 1;
        }
        loadAnswerPage();
    }

    /**
     * Wraps the file at imgPath as an image/jpeg part named "image" in a multipart form and
     * returns the Disposable from DataRepository.detectFood. Only the first detected item is
     * published, and its title image falls back to the local path when the server leaves it empty.
     * An empty result only clears the loading flag.
     */
    public Disposable uploadFoodImage(final String imgPath) {
        foodLoadingLiveData.setValue(true);

        File file = new File(imgPath);
        RequestBody imageBody = RequestBody.Companion.create(file, MediaType.Companion.get("image/jpeg"));

        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        requestBody.addFormDataPart("image", file.getName(), imageBody);

        return DataRepository.detectFood(requestBody, new Consumer<List<FoodAIData>>() {
            @Override
            public void accept(List<FoodAIData> foodAIData) throws Throwable {
                foodLoadingLiveData.setValue(false);
                if (foodAIData.size() > 0) {
                    FoodAIData foodAIDatas = foodAIData.get(0);
                    if (TextUtils.isEmpty(foodAIDatas.getTitle_img())) {
                        foodAIDatas.setTitle_img(imgPath);
                    }
                    foodLiveData.setValue(foodAIDatas);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                foodLoadingLiveData.setValue(false);
                if (!CommonUtils.isIgnoredCode(code)){
                    ToastUtils.show(msg);
                }
            }
        });
    }
    /**
     * Writes only when the new value differs from the current one, so enabled() observers are not
     * notified for a repeated value.
     */
    public void setEnabled(boolean value) {
        if (value != enabled().getValue()) {
            enabledLiveData.setValue(value);
        }
    }

    public LiveData<Boolean> getSaveSuccess() {
        return saveSuccessLiveData;
    }
    /**
     * Because loadAnswerPage reads this field when its callback fires, setting it also affects a
     * request that is already in flight.
     */
    public void setPageNumber(int page) {
        pageNumber = page;
    }

    public LiveData<Boolean> getFoodLoadingLive() {
        return foodLoadingLiveData;
    }

    /**
     * Returns without a request when the user id is empty or "0". Only the first promotion
     * returned is considered, and only while the current time in seconds lies between its start
     * and end times, both bounds inclusive.
     */
    public void checkPromotion() {
        String userId = UserSession.getUserId();
        if (userId.isEmpty() || Objects.equals(userId, "0")) {
            return;
        }

        BaseObserver<List<TmmPromotionEntity>> callback = new BaseObserver<List<TmmPromotionEntity>>() {
            @Override
            public void onSuccess(List<TmmPromotionEntity> data) {

                if (data == null || data.isEmpty()) {
                    return;
                }

                TmmPromotionEntity promotion = data.get(0);
                long currentTime = System.currentTimeMillis();
                long startTime = promotion.getStart_time() ;
                long endTime = promotion.getEnd_time();

                if (startTime > currentTime / 1000 || endTime < currentTime / 1000){
                    return;
                }

                // Type 1 is shown at most once per calendar day, and only within 259200000 ms (72
                // hours) of the first time it was shown to this user; promotions of any other type
                // are never posted.
                if (promotion.getType() == 1){
                    String key = "TmmPromotionTy1FirstTime"+userId;
                    long firstTime = AppPreferences.getInstance().getLong(key,0L);

                    // firstTime stays 0 until the first display, so the window test is skipped
                    // until then. If the first display was at time T, any check at T plus 80 hours
                    // returns here, as will every later check.
                    if (firstTime != 0 && currentTime - firstTime >= 259200000L) return;

                    key = "TmmPromotionTy1LastTime"+userId;
                    long lastTime = AppPreferences.getInstance().getLong(key,0L);

                    if (DateUtils2.isToday(lastTime)) return;

                    // A lastTime of 0 means it has never been shown for this user, so this display
                    // becomes the start of the 72-hour window.
                    if (lastTime == 0)
                    {
                        key = "TmmPromotionTy1FirstTime"+userId;
                        AppPreferences.getInstance().putLong(key,currentTime);
                    }

                    key = "TmmPromotionTy1LastTime"+userId;
                    AppPreferences.getInstance().putLong(key,currentTime);

                    promotionLiveData.postValue(promotion);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        };
        DataRepository.fetchPromotions(callback);
    }

    public MutableLiveData<List<Article>> getArticles() {
        return articleLiveData;
    }

    /**
     * Sends only ruleId; content is never sent. It is posted to ruleMessageLiveData once the
     * request succeeds, whatever the response body holds.
     */
    public void submitRule(int ruleId,final String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("ruleId", ruleId);
        BaseObserver<BaseEmptyEntity> callback = new BaseObserver<BaseEmptyEntity>() {
            @Override
            public void onSuccess(BaseEmptyEntity data) {
                ruleMessageLiveData.postValue(content);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!CommonUtils.isIgnoredCode(code)){
                    ToastUtils.show(msg);
                }
            }
        };
        DataRepository.receiveCoupon(params, callback);
    }

    public LiveData<List<HomeBannerData>> getBanners() {
        return bannerLiveData;
    }

    /**
     * Returns the stored value, which loadPregnantStatus copies from getBaby_birth and
     * loadBirthDays treats as seconds; returns 0 when nothing is stored.
     */
    public long getBirthTimestamp() {
        String key = "app_data_birth_" + UserSession.getUserId();
        return AppPreferences.getInstance().getLong(key, 0L);
    }

    /**
     * Requests item 1 from midnight seven days ago to midnight tomorrow, both as epoch seconds;
     * dividing by 1000 drops the milliseconds that were not cleared. The response is then narrowed
     * to the last 24 hours.
     */
    public void loadBloodSugar() {
        Map<String, Object> params = new HashMap<>();
        params.put("item",1);
        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.DATE,-7);
        cal1.set(Calendar.HOUR_OF_DAY,0);
        cal1.set(Calendar.MINUTE,0);
        cal1.set(Calendar.SECOND,0);
        params.put("startTime",cal1.getTimeInMillis()/1000);
        Calendar cal2 = Calendar.getInstance();
        cal2.add(Calendar.DATE,1);
        cal2.set(Calendar.HOUR_OF_DAY,0);
        cal2.set(Calendar.MINUTE,0);
        cal2.set(Calendar.SECOND,0);
        params.put("endTime",cal2.getTimeInMillis()/1000);
        DataRepository.fetchBloodSugarList(params, new Consumer<List<BloodSugarData>>() {
            @Override
            public void accept(List<BloodSugarData> bloodSugarData) throws Throwable {
                Calendar startCal = Calendar.getInstance();
                // The kept window runs from 86,400,000 ms (24 hours) before the moment the
                // response arrives up to that moment, not over a calendar day, so a reading from
                // the previous evening can still appear.
                List<BloodSugarData> bloodSugarDatas = filterByTime(bloodSugarData,startCal.getTimeInMillis()-86_400_000L,startCal.getTimeInMillis());
                bloodSugarLiveData.setValue(bloodSugarDatas);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!CommonUtils.isIgnoredCode(code)){
                    ToastUtils.show(msg);
                }
            }
        });
    }
    /**
     * dateline is in seconds and is multiplied by 1000 before comparison. The range is half-open,
     * so a reading exactly at startTime is kept and one exactly at endTime is dropped. A new list
     * is returned and an empty input gives an empty list.
     */
    public List<BloodSugarData> filterByTime(List<BloodSugarData> list, long startTime,long endTime) {
        List<BloodSugarData> bloodSugarData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BloodSugarData data = list.get(i);
            long dataTime = data.getDateline() * 1000L;
            if (dataTime >= startTime && dataTime < endTime) {
                bloodSugarData.add(data);
            }
        }
        return bloodSugarData;
    }

    public LiveData<CourseDetailData.ClassItemsBean.ClassListBean> getClassList() {
        return classListLiveData;
    }

    /**
     * Returns null only when no course has loaded. Otherwise it returns the first class of the
     * first class item, which requires both nested lists to be non-empty.
     */
    public CourseDetailData.ClassItemsBean.ClassListBean getFirstClassItem() {
        if (courseLiveData.getValue() == null) return null;
        return courseLiveData.getValue().getClass_items().get(0).getClass_list().get(0);
    }

    public LiveData<CourseDetailData> getCourseDetail() {
        return courseLiveData;
    }

    public LiveData<FoodAIData> getFoodAi() {
        return foodLiveData;
    }

    public LiveData<Boolean> getLoading() {
        return loadingLiveData;
    }

    public LiveData<List<HomeGoodsData>> getGoods() {
        return goodsLiveData;
    }

    /**
     * Drops calls made within 1000 ms of the previous request. A stored value is split on '-' and
     * its second and third parts become month and day, so it must have at least three
     * dash-separated parts. With nothing stored, both are sent as empty strings. Failures are
     * ignored.
     */
    public void loadGuiji() {
        if (System.currentTimeMillis() - lastGuijiRequestTime <= 1000) {
            return;
        }
        lastGuijiRequestTime = System.currentTimeMillis();
        String key = "guiji_last_data_"+UserSession.getUserId();
        String lastGuijiData = AppPreferences.getInstance().getString(key, "");
        String month = "";
        String day = "";
        if (!lastGuijiData.isEmpty()) {
            month = lastGuijiData.split("-")[1];
            day = lastGuijiData.split("-")[2];
        }
        DataRepository.fetchGuijiData(month, day, 1, new BaseObserver<List<GuijiEntity>>() {
            @Override
            public void onSuccess(List<GuijiEntity> guijiEntities) {
                guijiLiveData.postValue(guijiEntities);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });

    }

    /**
     * On success it chains loadCourse, so the course is requested only after banners arrive. On
     * failure the course request is skipped and loadingState is set to true here instead.
     */
    public void loadBanners() {
        DataRepository.fetchHomeBanners(new HashMap<>(), new Consumer<List<HomeBannerData>>() {
            @Override
            public void accept(List<HomeBannerData> banners) throws Throwable {
                bannerLiveData.setValue(banners);
                loadCourse();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                loadingState.setValue(true);

                if (!CommonUtils.isIgnoredCode(code)){
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Always requests course_id 36. Both outcomes set loadingState to true, and the error toast is
     * shown for every code without the isIgnoredCode check.
     */
    public Disposable loadCourse() {
        Map<String, Object> params = new HashMap<>();
        params.put("course_id", 36);
        return DataRepository.fetchCourseTips(params, new Consumer<CourseDetailData>() {
            @Override
            public void accept(CourseDetailData courseDetailData) throws Throwable {
                loadingState.setValue(true);
                courseLiveData.setValue(courseDetailData);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                loadingState.setValue(true);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * The list is built once per ViewModel, and later calls return the same list object, so
     * changes a caller makes to it are seen by later callers.
     */
    public List<HomeFuncData> getHomeFuncs() {
        if (homeFuncList == null) {
            homeFuncList = HomeFuncData.getHomeFuncList();
        }
        return homeFuncList;
    }

    public void loadGoods() {
        DataRepository.fetchRecommendGoods(new HashMap<>(), new Consumer<List<HomeGoodsData>>() {
            @Override
            public void accept(List<HomeGoodsData> goods) throws Throwable {
                goodsLiveData.setValue(goods);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!CommonUtils.isIgnoredCode(code)){
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Uses the class id that AudioPlayerManager holds at call time. busyState is raised before the
     * request and lowered on both outcomes, and only the first returned item is published.
     */
    public Disposable loadClassList() {
        busyState.setValue(true);

        Map<String, Object> params = new HashMap<>();
        params.put("class_id", AudioPlayerManager.getInstance().getClassId());

        return DataRepository.fetchCourseClassItems(params, new Consumer<List<CourseDetailData.ClassItemsBean.ClassListBean>>() {
            @Override
            public void accept(List<CourseDetailData.ClassItemsBean.ClassListBean> volClassLists) throws Throwable {
        busyState.setValue(false);
                if (!volClassLists.isEmpty()) {
                    CourseDetailData.ClassItemsBean.ClassListBean classListBean = volClassLists.get(0);
                    classListLiveData.setValue(classListBean);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
        busyState.setValue(false);

                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Defaults to 2 when no status is stored for the user, which loadDayData treats as the Ycq
     * branch.
     */
    public int getPregnantStatus() {
        String key = "app_data_home_pregnant_" + UserSession.getUserId();
        return AppPreferences.getInstance().getInt(key, 2);
    }

    /**
     * Zeroes pageNumber first, so the next resetPageAndLoad starts answers at page 1. On success
     * it caches the status, refreshes only the data tied to that status, publishes the record and
     * starts loadBanners. On error it only sets loadingState and may show a toast.
     */
    public Disposable loadPregnantStatus() {
        pageNumber = 0;

        Map<String, Object> params = new HashMap<>();
        params.put("is_new", 1);

        return DataRepository.fetchPregnantInfo(params, new Consumer<HomePregnantData>() {
            @Override
            public void accept(HomePregnantData pregnant) throws Throwable {
                String key = "app_data_home_pregnant_" + UserSession.getUserId();
                AppPreferences.getInstance().put(key, pregnant.getPregnant());

                if (pregnant.getPregnant() == 2) {
                    // The 280-day list is rebuilt only when the server value differs from the
                    // stored one. When nothing is stored, getYcqTimestamp's comparison value is
                    // its fallback of 16 weeks from now.
                    if (pregnant.getDue_date() != getYcqTimestamp()) {
                        key = "app_data_pregnant_edc_" + UserSession.getUserId();
                        AppPreferences.getInstance().put(key, pregnant.getDue_date());
                        loadYcqDays(pregnant.getDue_date());
                    }
                    //重设时间
                    key = "app_data_pregnant_next_" + UserSession.getUserId();
                    // The stored expiry is the last second of the next examination day: a
                    // start-of-day value T becomes T + 86,399. It is kept only if it is positive
                    // and not earlier than now in seconds; otherwise the key is removed.
                    long nextExpiredTime = pregnant.getNext_examination_date() + 86_400L - 1L;
                    if (nextExpiredTime > 0 && nextExpiredTime >= Calendar.getInstance().getTimeInMillis() / 1000) {
                        AppPreferences.getInstance().put(key, nextExpiredTime);
                    } else {
                        AppPreferences.getInstance().remove(key);
                    }
                    // Posted after every status-2 response, whether or not any stored dates
                    // changed.
                    EventBus.getDefault().post(new EventMessage<>(9));
                } else if (pregnant.getPregnant() == 3) {
                    if (pregnant.getBaby_birth() != getBirthTimestamp()) {
                        key = "app_data_birth_" + UserSession.getUserId();
                        AppPreferences.getInstance().put(key, pregnant.getBaby_birth());
                        loadBirthDays(pregnant.getBaby_birth());
                    } else {
                        loadingLiveData.setValue(true);
                    }
                } else {
                    HomePrepareLocalData prepareLocal = getPrepareLocal();
                    // No stored object, or any change in last start time, cycle or duration,
                    // replaces the stored object and rebuilds the prepare days; otherwise only
                    // loadingLiveData is set.
                    if (prepareLocal == null ||
                            pregnant.getMenstruation_last_start_time() != prepareLocal.getLastTime() ||
                            pregnant.getMenstruation() != prepareLocal.getCycle() ||
                            pregnant.getMenstruation_during_time() != prepareLocal.getTime()) {
                        prepareLocal = new HomePrepareLocalData(pregnant.getMenstruation_last_start_time(), pregnant.getMenstruation(), pregnant.getMenstruation_during_time());
                        key = "app_data_prepare_all_" + UserSession.getUserId();
                        // Saved before loadPrepareDays runs, because that method loads
                        // getPrepareLocal into PrepareCache; reversing the order would cache the
                        // old values.
                        AppPreferences.getInstance().putObject(key, prepareLocal);

                        loadPrepareDays();
                    } else {
                        loadingLiveData.setValue(true);
                    }
                }

                pregnantLiveData.setValue(pregnant);
                loadBanners();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                loadingState.setValue(true);
                if (!CommonUtils.isIgnoredCode(code)){
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public LiveData<Boolean> enabled() {
        return enabledLiveData;
    }

    public LiveData<List<HomeAnswerData>> getMoreAnswers() {
        return moreAnswersLiveData;
    }

    public int getCurrentPage() {
        return pageNumber;
    }

    public LiveData<HomePregnantData> getPregnantData() {
        return pregnantLiveData;
    }
    public LiveData<List<HomeDayData>> getDayList() {
        return dayListLiveData;
    }

    /**
     * Creates the holder on its first call; disposePrepareViewpagerDays relies on that call having
     * happened before any prepare-day load.
     */
    public LiveData<List<HomeDayData>> getViewpagerDays() {
        if (viewpagerDaysLiveData == null)
            viewpagerDaysLiveData = new MutableLiveData<>();

        return viewpagerDaysLiveData;
    }
    /**
     * Returns whatever AppPreferences.getObject gives for the user's key; loadPregnantStatus
     * treats a null result as no stored data.
     */
    public HomePrepareLocalData getPrepareLocal() {
        String key = "app_data_prepare_all_" + UserSession.getUserId();
        return AppPreferences.getInstance().getObject(key, HomePrepareLocalData.class);
    }
    public LiveData<List<HomeAnswerData>> getFirstAnswers() {
        return firstAnswersLiveData;
    }

    /**
     * The title filter is sent only when it is non-empty. A failure publishes an empty list, so
     * getSugarControls observers always receive a value.
     */
    public void loadSugarControls(int page,int pageSize,String questionTitle) {
        Map<String, Object> params = new HashMap<>();
        if (questionTitle != null && questionTitle.length() > 0) {
            params.put("title", questionTitle);
        }
        params.put("page", page);
        params.put("page_size", pageSize);

        DataRepository.fetchKnowledgeClassify(params, new Consumer<List<SugarControl>>() {
            @Override
            public void accept(List<SugarControl> sugarControlData) throws Throwable {
                sugarControlLiveData.setValue(sugarControlData);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                sugarControlLiveData.setValue(new ArrayList<>());
                if (!CommonUtils.isIgnoredCode(code)){
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Fixes the page size at 10.
     */
    public void loadSugarControlPage(int page,String questionTitle) {
        loadSugarControls(page,10,questionTitle);
    }

    public MutableLiveData<List<SugarControl>> getSugarControls() {
        return sugarControlLiveData;
    }

    public LiveData<List<VideoData>> getVideos() {
        return videoLiveData;
    }

    public MutableLiveData<DeviceBindInfo> getDeviceBindInfo() {
        return deviceBindInfoLiveData;
    }

    /**
     * Returns the stored value in seconds. When none is stored, it returns a default of 16 weeks
     * after now, also in seconds; the default is recomputed on every call and is not saved.
     */
    public long getYcqTimestamp() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.WEEK_OF_YEAR,16);
        long defaultTimestamp = cal.getTimeInMillis()/1000;

        Log.e(TAG, "getYcqTimestamp: "+defaultTimestamp);

        String key = "app_data_pregnant_edc_" + UserSession.getUserId();
        return AppPreferences.getInstance().getLong(key, defaultTimestamp);
    }
}
