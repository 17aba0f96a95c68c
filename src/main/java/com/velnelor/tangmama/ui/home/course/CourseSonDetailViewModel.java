/*
 * Loads one course class by id and publishes it through LiveData to the activity. setClassId must
 * run before requestClassDetail, because the request reads the field when called. The inherited
 * busyState is true while the call is in flight and false once either callback runs. Errors are
 * toasted unless CommonUtils.isIgnoredCode filters their code.
 */
package com.velnelor.tangmama.ui.home.course;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.CourseSonDetailData;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class CourseSonDetailViewModel extends AppViewModel {

    private final MutableLiveData<CourseSonDetailData> classDetailLiveData;
    /**
     * Zero until setClassId runs; the activity finishes instead of setting it when its id extra is
     * zero.
     */
    private int classId;

    public CourseSonDetailViewModel(@NonNull Application application) {
        super(application);
        classDetailLiveData = new MutableLiveData<>();
    }

    public int getClassId() {
        return classId;
    }

    public LiveData<CourseSonDetailData> getClassDetail() {
        return classDetailLiveData;
    }

    public Disposable requestClassDetail() {
        busyState.setValue(true);

        Map<String, Object> params = new HashMap<>();
        params.put("class_id", classId);

        return DataRepository.fetchCourseClassItemDetail(params, new Consumer<CourseSonDetailData>() {
            @Override
            public void accept(CourseSonDetailData courseDetailData) throws Throwable {
                busyState.setValue(false);
                // Replaces the previous detail, which triggers the activity's observer to redraw
                // the page.
                classDetailLiveData.setValue(courseDetailData);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String error) {
                busyState.setValue(false);
                if (!CommonUtils.isIgnoredCode(code)) {
                    ToastUtils.show(error);
                }
            }
        });
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
