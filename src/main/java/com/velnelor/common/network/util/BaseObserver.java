package com.velnelor.common.network.util;

import android.content.Context;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.ResultTransformer;

/**
 * Observer of one request: onStart when subscribed, onSuccess with the data, or onFailure with
 * the server's retCode and msg (onFailure passes to onError unless overridden), then onFinish.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    protected Context context;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        this.context = context;
    }

    public void onStart(Disposable disposable) {
    }

    public abstract void onSuccess(T data);

    public void onFailure(int code, String msg) {
        onError(code, msg);
    }

    public void onError(int code, String msg) {
    }

    public void onFinish() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        ResultTransformer.ApiException error = ResultTransformer.ApiException.of(e);
        onFailure(error.code, error.getMessage());
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
