/*
 * Holds state that the topic picker screens share: the category list, which picker type is chosen,
 * and the chosen topic. loadCategories turns busyState on, requests the category list and turns
 * busyState off on both success and failure, then posts the list to categories. It returns the
 * request's Disposable so the caller can dispose it. selectedTopic is created only by
 * getSelectedTopic, so a topic set before that getter has run is dropped.
 */
package com.velnelor.tangmama.ui.share.topic;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.share.ShareTopicData;
import com.velnelor.tangmama.entity.share.topic.ShareTopicCategoryData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.ErrorCallback;
import unnamed.ShareApi;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class ShareTopicViewModel extends AppViewModel {

    /**
     * Values meant for selectedType; the class itself does not check them.
     */
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_CATEGORY = 2;

    private final MutableLiveData<List<ShareTopicCategoryData>> categories = new MutableLiveData<>();

    private int selectedType;
    /**
     * Stays null until getSelectedTopic runs.
     */
    private MutableLiveData<ShareTopicData> selectedTopic;

    public ShareTopicViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ShareTopicData> getSelectedTopic() {
        if (selectedTopic == null) {
            selectedTopic = new MutableLiveData<>();
        }
        return selectedTopic;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public LiveData<List<ShareTopicCategoryData>> getCategories() {
        return categories;
    }

    /**
     * The returned Disposable is the only handle to the request.
     */
    public Disposable loadCategories() {
        busyState.setValue(true);

        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);

        return ShareApi.getTopicCategoryList(map,
                new Consumer<List<ShareTopicCategoryData>>() {
                    @Override
                    public void accept(List<ShareTopicCategoryData> data) {
                        // Busy ends before the list is posted, so observers of categories already
                        // see the idle state.
                        busyState.setValue(false);
                        categories.setValue(data);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        busyState.setValue(false);
                        if (!CommonUtils.isHandledErrorCode(code))
                            ToastUtils.show(msg);
                    }
                });
    }

    public void setSelectedTopic(ShareTopicData topic) {
        // Does nothing until some caller has called getSelectedTopic, because only that getter
        // creates the LiveData.
        if (selectedTopic != null)
            selectedTopic.setValue(topic);
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }
}
