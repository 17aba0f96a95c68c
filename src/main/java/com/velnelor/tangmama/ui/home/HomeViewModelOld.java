/*
 * Holds the home screen's state as LiveData fields that are filled by DataRepository requests and
 * by the record-item list stored in AppPreferences. Most load methods raise the inherited
 * busyState before a request and lower it in the callbacks; course detail loading also reports
 * success or failure through loadResult. On success, loadHomeStatus starts the course detail load
 * and reloads the local record items, so the screen gets all three from one call.
 * loadAddRecordItems keeps its last request in requestDisposable so that a newer call cancels an
 * older one. Food recognition uploads a photo as multipart form data and exposes its own loading
 * flag.
 */
package com.velnelor.tangmama.ui.home;

import com.velnelor.common.network.util.BaseObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.CourseDetailData;
import com.velnelor.tangmama.entity.FoodAIData;
import com.velnelor.tangmama.entity.HeartRecordData;
import com.velnelor.tangmama.entity.HomeStatusData;
import com.velnelor.tangmama.entity.RecordItemData;
import com.velnelor.tangmama.entity.WeightManageData;
import com.velnelor.tangmama.entity.WeightRecordData;
import com.velnelor.tangmama.entity.WeightStandardData;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.AudioPlayerManager;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class HomeViewModelOld extends AppListViewModel {

    private final MutableLiveData<HomeStatusData> homeStatus = new MutableLiveData<>();
    private final MutableLiveData<CourseDetailData> courseDetail = new MutableLiveData<>();
    /**
     * Set by loadClassList to the first class the server returns.
     */
    private final MutableLiveData<CourseDetailData.ClassItemsBean.ClassListBean> selectedClass = new MutableLiveData<>();

    private final MutableLiveData<List<RecordItemData>> homeRecordItems = new MutableLiveData<>();
    private final MutableLiveData<List<AddRecordItemDetail>> addRecordItems = new MutableLiveData<>();
    private final MutableLiveData<List<HeartRecordData>> heartRecords = new MutableLiveData<>();

    private final MutableLiveData<WeightStandardData> weightStandard = new MutableLiveData<>();
    private final MutableLiveData<WeightManageData> weightManage = new MutableLiveData<>();
    private final MutableLiveData<List<WeightRecordData>> weightRecords = new MutableLiveData<>();
    private final MutableLiveData<FoodAIData> foodAi = new MutableLiveData<>();
    /**
     * True only while the request from uploadFoodImage is pending; both callbacks set it back to
     * false.
     */
    private final MutableLiveData<Boolean> foodAiLoading = new MutableLiveData<>();

    /**
     * Set to true only when saveBloodGlucose answers with retCode 1; this class never resets it to
     * false.
     */
    private final MutableLiveData<Boolean> submitSuccess = new MutableLiveData<>();

    /**
     * The pending blood-glucose item request from loadAddRecordItems, kept so that the next call
     * can dispose of it.
     */
    private Disposable requestDisposable;

    public HomeViewModelOld(@NonNull Application application) {
        super(application);
    }

    public LiveData<Boolean> getSubmitSuccess() {
        return submitSuccess;
    }

    public LiveData<Boolean> getFoodAiLoading() {
        return foodAiLoading;
    }

    public LiveData<CourseDetailData.ClassItemsBean.ClassListBean> getSelectedClass() {
        return selectedClass;
    }

    /**
     * Returns the first class list entry of the first class item in the loaded course detail, or
     * null before any course detail has arrived.
     */
    public CourseDetailData.ClassItemsBean.ClassListBean getCurrentClass() {
        if (courseDetail.getValue() == null) {
            return null;
        }
        return courseDetail.getValue().getClass_items().get(0).getClass_list().get(0);
    }

    public LiveData<CourseDetailData> getCourseDetail() {
        return courseDetail;
    }

    public LiveData<FoodAIData> getFoodAi() {
        return foodAi;
    }

    /**
     * 获取课程详情
     */
    public Disposable loadCourseDetail() {
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        // The course id is fixed, so every call asks for the same course.
        map.put("course_id", 36);
        return DataRepository.fetchCourseTips(
                map,
                courseDetailData -> {
                    busyState.setValue(false);
                    courseDetail.setValue(courseDetailData);
                    // loadResult lets the screen tell success from failure after busyState has
                    // already turned off.
                    loadResult.setValue(true);
                },
                (code, msg) -> {
                    busyState.setValue(false);
                    ToastUtils.show(msg);
                    loadResult.setValue(false);

                });
    }

    /**
     * 获取具体课程
     */
    public Disposable loadClassList() {
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        // The class id comes from the AudioPlayerManager singleton, so the player must have a
        // class id before this is called.
        map.put("class_id", AudioPlayerManager.getInstance().getClassId());
        return DataRepository.fetchCourseClassItems(
                map,
                classListBeans -> {
                    busyState.setValue(false);
                    // An empty result leaves selectedClass holding its previous value.
                    if (!classListBeans.isEmpty()) {
                        selectedClass.setValue(classListBeans.get(0));
                    }
                },
                (code, msg) -> {
                    busyState.setValue(false);
                    ToastUtils.show(msg);
                });
    }

    public LiveData<HomeStatusData> getHomeStatus() {
        return homeStatus;
    }

    /**
     * 获取阶段
     */
    public Disposable loadHomeStatus() {
        // On success, busyState is not cleared here; loadCourseDetail raises it again and clears
        // it when that request ends.
        busyState.setValue(true);
        return DataRepository.fetchPregnantWomanInfo(
                new HashMap<>(),
                homeStatusData -> {
                    // Stores the status first so that observers see it before the course detail
                    // and record items reload.
                    homeStatus.setValue(homeStatusData);
                    loadCourseDetail();
                    loadHomeRecordItems();
                },
                (code, msg) -> {
                    busyState.setValue(false);
                    // Silent error codes skip the toast, but the failure is still reported through
                    // busyState and loadResult.
                    if (!CommonUtils.isSilentErrorCode(code)) {
                        ToastUtils.show(msg);
                    }
                    loadResult.setValue(false);
                });
    }

    /**
     * 获取心率历史记录
     */
    public void loadHeartRecords() {
        Map<String, Object> map = new HashMap<>();
        // Asks for the first page with a page size of one.
        int p = 1;
        map.put("page", p);
        int pageSize = 1;
        map.put("pageSize", pageSize);
        DataRepository.fetchHeartRates(
                map,
                heartRates -> heartRecords.setValue(heartRates),
                (code, err) -> {
                    if (!CommonUtils.isSilentErrorCode(code)) {
                        ToastUtils.show(err);
                    }
                });
    }

    /**
     * Returns the first element of the last fetched list, or null when nothing has been fetched or
     * the list is empty.
     */
    public HeartRecordData getLatestHeartRecord() {
        if (heartRecords.getValue() != null && heartRecords.getValue().size() > 0) {
            return heartRecords.getValue().get(0);
        }
        return null;
    }

    public LiveData<List<HeartRecordData>> getHeartRecords() {
        return heartRecords;
    }

    /**
     * 加载本地记录项目
     */
    public void loadHomeRecordItems() {
        // The key combines the prefix with the user id, the same key RecordItemViewModel reads and
        // writes, so a saved edit appears here on the next reload.
        List<RecordItemData> recordItemData = AppPreferences.getInstance().
                getList("home_record_item_" + UserSession.getUserId(), RecordItemData.class);
        List<RecordItemData> recordItemList = new ArrayList<>();
        for (int i = 0; i < recordItemData.size(); i++) {

            // Keeps only items flagged for the home screen, in their stored order.
            if (recordItemData.get(i).isHome()) {
                recordItemList.add(recordItemData.get(i));
            }
        }
        homeRecordItems.setValue(recordItemList);
    }

    /**
     * 获取类型为 childType 的记录
     *
     * @param childType 记录类型
     */
    public void loadAddRecordItems(int childType) {
        // Type 2 is handled by the weight records request, so its result lands in weightRecords
        // and not in addRecordItems.
        if (childType == 2) {
            loadWeightRecords();
            return;
        }
        // Cancelling the earlier request stops a slow reply for a previous type from overwriting
        // addRecordItems after a newer one arrives.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("item", childType);
        Calendar calendar = Calendar.getInstance();
        // Types 7 and 8 look back twelve months. Other types start seven days back, plus one hour,
        // at the top of that hour; for example, a call made at 14:25 starts seven days earlier at
        // 15:00:00.
        if (childType == 7 || childType == 8) {
            calendar.add(Calendar.MONTH, -12);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }

        // Converts milliseconds to epoch seconds.
        map.put("startTime", calendar.getTimeInMillis() / 1000);

        Calendar calendarEnd = Calendar.getInstance();
        // The end time is now plus 86400 seconds, so the range reaches one day past the present.
        map.put("endTime", calendarEnd.getTimeInMillis() / 1000 + 86400);
        requestDisposable = DataRepository.fetchBloodGlucoseItemList(
                map,
                list -> addRecordItems.setValue(list),
                (code, msg) -> {
                    if (!CommonUtils.isSilentErrorCode(code)) {
                        ToastUtils.show(msg);
                    }
                });
    }

    public LiveData<List<AddRecordItemDetail>> getAddRecordItems() {
        return addRecordItems;
    }

    public LiveData<List<RecordItemData>> getHomeRecordItems() {
        return homeRecordItems;
    }

    public LiveData<WeightManageData> getWeightManage() {
        return weightManage;
    }

    /**
     * 获取体重管理
     */
    public Disposable loadWeightManage() {
        // The spinner shows only when no weight data is held yet, so later refreshes run without
        // it.
        busyState.setValue(weightManage.getValue() == null);
        Map<String, Object> map = new HashMap<>();
        map.put("day_type", 1);
        return DataRepository.fetchWeightInfo(
                map,
                weightManageData -> {
                    busyState.setValue(false);
                    weightManage.setValue(weightManageData);
                },
                (code, msg) -> {
                    busyState.setValue(false);
                    // A failure clears the held data, so observers see null and the next call
                    // shows the spinner again.
                    weightManage.setValue(null);
                    ToastUtils.show(msg);
                });
    }

    public LiveData<List<WeightRecordData>> getWeightRecords() {
        return weightRecords;
    }

    /**
     * 获取体重记录数据
     */
    public Disposable loadWeightRecords() {
        Map<String, Object> map = new HashMap<>();
        map.put("day_type", 1);
        // This request does not touch busyState.
        return DataRepository.fetchWeightRecords(
                map,
                recordData -> weightRecords.setValue(recordData),
                (code, msg) -> {
                    if (!CommonUtils.isSilentErrorCode(code)) {
                        ToastUtils.show(msg);
                    }
                });
    }

    public LiveData<WeightStandardData> getWeightStandard() {
        return weightStandard;
    }

    /**
     * 获取体重标准
     */
    public void loadWeightStandard() {
        DataRepository.fetchWeightStandard(
                new HashMap<>(),
                weightStandardData -> weightStandard.setValue(weightStandardData),
                (code, msg) -> {
                    // A failure clears the standard and always shows the message, without the
                    // silent-code check used elsewhere.
                    weightStandard.setValue(null);
                    ToastUtils.show(msg);
                });
    }

    /**
     * 提交记录
     */
    public void submitRecord(Context context, Map<String, Object> requestBodyHashMap) {
        // Uses a context-bound BaseObserver instead of callbacks, so the success path must check
        // the retCode itself.
        DataRepository.saveBloodGlucose(
                requestBodyHashMap,
                new BaseObserver<BaseEmptyEntity>(context) {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (!CommonUtils.isSilentErrorCode(errorCode)) {
                            ToastUtils.show(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseEmptyEntity baseEmptyEntity) {
                        // A reply with any retCode other than 1 counts as a failure and shows the
                        // server's message.
                        if (baseEmptyEntity.getRetCode() == 1) {
                            submitSuccess.setValue(true);
                        } else {
                            ToastUtils.show(baseEmptyEntity.getMsg());
                        }
                    }
                });
    }

    public Disposable uploadFoodImage(String path) {
        foodAiLoading.setValue(true);
        File file = new File(path);
        // The file is sent with the image/jpeg type in a form part named "image", whatever its
        // actual format.
        RequestBody requestBody = RequestBody.Companion.create(file, MediaType.Companion.get("image/jpeg"));
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("image", file.getName(), requestBody);
        return DataRepository.detectFood(
                builder,
                foodAIDataList -> {
                    foodAiLoading.setValue(false);
                    // Only the first recognition result is used; an empty list leaves foodAi
                    // unchanged, while the loading flag is still cleared.
                    if (foodAIDataList.size() > 0) {

                        FoodAIData data = foodAIDataList.get(0);
                        // When the server returns no title image, the local photo path is used so
                        // the screen can still show the picture.
                        if (TextUtils.isEmpty(data.getTitle_img())) {
                            data.setTitle_img(path);
                        }
                        foodAi.setValue(data);
                    }
                },
                (code, msg) -> {
                    foodAiLoading.setValue(false);
                    if (!CommonUtils.isSilentErrorCode(code)) {
                        ToastUtils.show(msg);
                    }
                });
    }
}
