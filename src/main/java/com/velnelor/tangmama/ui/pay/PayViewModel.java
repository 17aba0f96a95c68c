/*
 * Turns the chosen payment row and the course details into a payment order request and publishes
 * the result for PayActivity. requestPayment builds the request body and sends it to the WeChat or
 * Alipay endpoint according to the row's PayType type. Each call sets the inherited busyState to
 * true, then back to false on success or on error. A good WeChat reply publishes its first
 * WxPayData, a good Alipay reply publishes its query string, and failures become toasts.
 */
package com.velnelor.tangmama.ui.pay;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.CourseBuyParams;
import com.velnelor.tangmama.entity.pay.AliPayData;
import com.velnelor.tangmama.entity.pay.PayType;
import com.velnelor.tangmama.entity.pay.WxPayData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.ToastUtils;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
public class PayViewModel extends AppViewModel {
    private final MutableLiveData<WxPayData> wxPayData = new MutableLiveData<>();
    private final MutableLiveData<String> aliPayQuery = new MutableLiveData<>();
    /**
     * Loaded lazily by getPayTypes. requestPayment indexes into it, so getPayTypes must have run
     * first or that call fails on a null list.
     */
    private List<PayType> payTypes;
    private CourseBuyParams courseBuyParams;

    public PayViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<String> getPayQueryLiveData() {
        return aliPayQuery;
    }

    /**
     * Success means retCode 1, in which case the query string is posted; any other code shows the
     * server message instead. Errors are toasted unless CommonUtils marks the code as ignored.
     */
    public Disposable requestAliPay(Map<String, Object> body) {
        busyState.setValue(true);
        return DataRepository.fetchCoursePayParams(body, new Consumer<AliPayData>() {
            @Override
            public void accept(AliPayData aliPayData) throws Throwable {
                busyState.setValue(false);
                if (aliPayData.getRetCode() == 1) {
                    aliPayQuery.setValue(aliPayData.getQuery());
                } else {
                    ToastUtils.show(aliPayData.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                if (!CommonUtils.isIgnoredError(code))
                    ToastUtils.show(msg);
            }
        });
    }

    public CourseBuyParams getCourseBuyParams() {
        return courseBuyParams;
    }

    /**
     * Example: params with course 7 and class 0, plus a row of type 2, give {course_id=7,
     * platform=1, pay_type=2} and go to requestWxPay. class_id is sent only when non-zero, and
     * every type other than 2 goes to requestAliPay. The returned Disposable lets the caller
     * dispose the request.
     */
    public Disposable requestPayment(int selectedPosition) {
        Map<String, Object> body = new HashMap<>();
        if (courseBuyParams != null)
            body.put("course_id", courseBuyParams.getCourseId());
        if (courseBuyParams != null && courseBuyParams.getClassId() != 0)
            body.put("class_id", courseBuyParams.getClassId());
        body.put("platform", 1);
        body.put("pay_type", payTypes.get(selectedPosition).getType());
        if (payTypes.get(selectedPosition).getType() == 2) {
            return requestWxPay(body);
        } else {
            return requestAliPay(body);
        }
    }

    public Disposable requestWxPay(Map<String, Object> body) {
        busyState.setValue(true);
        return DataRepository.fetchCoursePayWx(body, new Consumer<List<WxPayData>>() {
            @Override
            public void accept(List<WxPayData> wxPayData) throws Throwable {
                busyState.setValue(false);
                // Only the first order in the list is used; an empty list is reported with a
                // data-error toast.
                if (wxPayData.size() > 0) {
                    PayViewModel.this.wxPayData.setValue(wxPayData.get(0));
                } else {
                    ToastUtils.show("数据异常");
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                if (!CommonUtils.isIgnoredError(code))
                    ToastUtils.show(msg);
            }
        });
    }

    public List<PayType> getPayTypes() {
        // PayType.getData() is called once; later calls return the same list the adapter shows.
        if (payTypes == null) {
            payTypes = PayType.getData();
        }
        return payTypes;
    }

    public LiveData<WxPayData> getWxPayData() {
        return wxPayData;
    }

    public void setCourseBuyParams(CourseBuyParams courseBuyParams) {
        this.courseBuyParams = courseBuyParams;
    }
}
