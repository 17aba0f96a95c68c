/*
 * Holds the diet screen's server calls and exposes their outcomes as LiveData: the category list,
 * the first food recognition result, upload progress and record-save success. loadDiets and
 * uploadFoodImage return their Disposable so the activity can register it, while saveRecord
 * subscribes through a BaseObserver and returns nothing. The loading flags are cleared on both
 * success and error, and errors are shown as toasts unless their code is silent.
 */
package com.velnelor.tangmama.ui.home.diet;

import com.velnelor.common.network.util.BaseObserver;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import unnamed.ErrorCallback;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.DietAssistantData;
import com.velnelor.tangmama.entity.FoodAIData;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiService;
import okhttp3.RequestBody;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
public class DietAssistantViewModel extends AppViewModel {

    private final MutableLiveData<List<DietAssistantData>> dietList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    private final MutableLiveData<FoodAIData> foodResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> uploading = new MutableLiveData<>();


    public DietAssistantViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Requests categories with categoryID 0 and keeps the inherited busyState true while the
     * request runs; both callbacks clear it before delivering the list or showing the error.
     */
    public Disposable loadDiets() {
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("categoryID", 0);
        return ApiService.getDietCategories(map, new Consumer<List<DietAssistantData>>() {
            @Override
            public void accept(List<DietAssistantData> dietAssistantData) throws Throwable {
                busyState.setValue(false);
                dietList.setValue(dietAssistantData);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                ToastUtils.show(msg);
            }
        });
    }

    public LiveData<List<DietAssistantData>> getDietList() {
        return dietList;
    }


    /**
     * Sends the file as a multipart form part named image, with type image/jpeg and the file's own
     * name. Only the first result is published; an empty list publishes nothing but still clears
     * uploading.
     */
    public Disposable uploadFoodImage(String filePath) {
        uploading.setValue(true);
        File file = new File(filePath);
        RequestBody requestBody= RequestBody.create(file, MediaType.get("image/jpeg"));
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String filename = file.getName();
        builder.addFormDataPart("image", filename, requestBody);
        return ApiService.recognizeFood(builder, new Consumer<List<FoodAIData>>() {
            @Override
            public void accept(List<FoodAIData> res) throws Throwable {
                uploading.setValue(false);
                if (res.size() > 0) {
                    FoodAIData foodAIData = res.get(0);
                    // A result without its own image falls back to the local photo path, so it
                    // still carries the captured picture.
                    if (TextUtils.isEmpty(foodAIData.getTitle_img())){
                        foodAIData.setTitle_img(filePath);
                    }
                    foodResult.setValue(foodAIData);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                uploading.setValue(false);
                // Codes judged silent by CommonUtils suppress the toast, but uploading has already
                // been cleared.
                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * A retCode of 1 counts as saved and publishes true; any other code shows the server message
     * and leaves saveSuccess unchanged.
     */
    public void saveRecord(Context context, Map<String, Object> params) {
        ApiService.addDietRecord(params, new BaseObserver<BaseEmptyEntity>(context) {
            @Override
            public void onFailure(int code, String msg) {
                if (!CommonUtils.isSilentCode(code)) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onSuccess(BaseEmptyEntity emptyEntity) {
                if (emptyEntity.getRetCode() == 1) {
                    saveSuccess.setValue(true);
                }else {
                    ToastUtils.show(emptyEntity.getMsg());
                }
            }
        });
    }

    public LiveData<Boolean> getSaveSuccess() {
        return saveSuccess;
    }


    public LiveData<FoodAIData> getFoodResult() {
        return foodResult;
    }

    public LiveData<Boolean> getUploading() {
        return uploading;
    }
}
