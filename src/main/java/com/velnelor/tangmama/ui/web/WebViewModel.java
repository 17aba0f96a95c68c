/*
 * Sends a payment request for a shop order and publishes the outcome through LiveData. pay builds
 * the query from the order and the chosen type and hands it to payByWx or payByAli. Each of those
 * sets busyState to true, calls DataRepository, and sets busyState back to false in both the
 * success and the error callback, showing a toast for errors. A successful payByWx publishes the
 * first WxPayData to getWxPayData, and a successful payByAli publishes the returned query string
 * to getPayQuery; the caller keeps the returned Disposable.
 */
package com.velnelor.tangmama.ui.web;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.ShopOrderData;
import com.velnelor.tangmama.entity.pay.AliPayData;
import com.velnelor.tangmama.entity.pay.WxPayData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class WebViewModel extends AppViewModel {

    public WebViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Plain flag read and written through isLoading and setLoading; pay sets it to true.
     */
    private boolean loading;

    private final MutableLiveData<WxPayData> wxPayData = new MutableLiveData<>();
    private final MutableLiveData<String> payQuery = new MutableLiveData<>();

    public LiveData<WxPayData> getWxPayData() {
        return wxPayData;
    }

    public LiveData<String> getPayQuery() {
        return payQuery;
    }

    public Disposable payByWx(Map<String, Object> query) {
        busyState.setValue(true);
        return DataRepository.payWx(query, new Consumer<List<WxPayData>>() {
            @Override
            public void accept(List<WxPayData> wxPayData) throws Throwable {
                busyState.setValue(false);
                // Only the first element is used; an empty list shows a toast and leaves wxPayData
                // unchanged, so observers receive nothing.
                if(wxPayData.size()>0){
                    WebViewModel.this.wxPayData.setValue(wxPayData.get(0));
                }else{
                    ToastUtils.show("数据异常");
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String error) {
                busyState.setValue(false);
                ToastUtils.show(error);
            }
        });
    }

    public Disposable payByAli(Map<String, Object> query) {
        busyState.setValue(true);
        return DataRepository.payAli(query, new Consumer<AliPayData>() {
            @Override
            public void accept(AliPayData aliPayData) throws Throwable {
                busyState.setValue(false);
                // A retCode of 1 counts as success and publishes the query; any other code shows
                // the server's message instead.
                if(aliPayData.getRetCode()==1){
                    WebViewModel.this.payQuery.setValue(aliPayData.getQuery());
                }else{
                    ToastUtils.show(aliPayData.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String error) {
                busyState.setValue(false);
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Example: type 2 builds orderNumber, platform 1 and payType 2 and goes to payByWx; any other
     * type, such as 1, goes to payByAli with payType set to that value.
     */
    public Disposable pay(ShopOrderData order,int type) {
        setLoading(true);
        Map<String, Object> query = new HashMap<>();
        query.put("orderNumber",order.getOrderSn());
        query.put("platform",1);
        query.put("payType",type);
        return type==2?payByWx(query):payByAli(query);
    }

}
