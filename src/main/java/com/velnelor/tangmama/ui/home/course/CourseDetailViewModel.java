/*
 * Holds the state for a course detail screen. It publishes the course summary and a
 * purchase-initialisation result through LiveData, and keeps a class list and a selected index
 * locally. Callers set the course id, start a request and own the Disposable it returns. Each
 * request sets the inherited busyState to true before the call and to false in both the success
 * and error callbacks. Errors are toasted unless CommonUtils.isIgnoredCode filters their code.
 */
package com.velnelor.tangmama.ui.home.course;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.CourseBuyData;
import com.velnelor.tangmama.entity.CourseDetailData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class CourseDetailViewModel extends AppViewModel {

    private final MutableLiveData<CourseDetailData> courseDetail;
    private final MutableLiveData<CourseBuyData> buyData;
    /**
     * Sent as the "course_id" parameter by requestCourseDetail; the value 40 is used unless
     * setCourseId runs first.
     */
    private int courseId = 40;
    private List<CourseDetailData.ClassItemsBean.ClassListBean> classList;
    private int selectedIndex;

    public CourseDetailViewModel(@NonNull Application application) {
        super(application);
        classList = new ArrayList<>();
        courseDetail = new MutableLiveData<>();
        buyData = new MutableLiveData<>();
    }

    public List<CourseDetailData.ClassItemsBean.ClassListBean> getClassList() {
        return classList;
    }

    public LiveData<CourseBuyData> getBuyData() {
        return buyData;
    }

    /**
     * Sends classId under the key "classID". On success the result goes to buyData and replaces
     * any earlier value.
     */
    public Disposable requestCourseBuy(int classId) {
        busyState.setValue(true);

        Map<String, Object> params = new HashMap<>();
        params.put("classID", classId);

        return DataRepository.fetchPayInitInfo(params, new Consumer<CourseBuyData>() {
            @Override
            public void accept(CourseBuyData buyData) throws Throwable {
                busyState.setValue(false);
                // Qualified with the outer class because the callback parameter of the same name
                // shadows the field.
                CourseDetailViewModel.this.buyData.setValue(buyData);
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

    public LiveData<CourseDetailData> getCourseDetail() {
        return courseDetail;
    }

    /**
     * Reads courseId when called, so setCourseId must run before this to fetch a different course.
     */
    public Disposable requestCourseDetail() {
        busyState.setValue(true);

        Map<String, Object> params = new HashMap<>();
        params.put("course_id", courseId);

        return DataRepository.fetchCourseSummary(params, new Consumer<CourseDetailData>() {
            @Override
            public void accept(CourseDetailData courseDetailData) throws Throwable {
                busyState.setValue(false);
                CourseDetailViewModel.this.courseDetail.setValue(courseDetailData);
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

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Clears and refills the same list instance, so a reference taken earlier from getClassList
     * sees the new items. A null argument throws from addAll after the old items are already
     * cleared.
     */
    public void replaceClassList(List<CourseDetailData.ClassItemsBean.ClassListBean> list) {
        this.classList.clear();
        this.classList.addAll(list);
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

}
