/*
 * Pages through fetal heart records ten at a time and fills in each record's audio length after
 * the page arrives. refresh() resets to page one and bumps a generation counter, loadMore() reuses
 * the current page, and both go through requestRecords(), which drops success results from an
 * older generation. Page one goes to firstPageRecords and later pages go to morePageRecords, while
 * loadMoreEndState tells the list whether more pages exist. After a page is posted,
 * loadAudioDurations() updates the same record objects in place and sets loadingState to true once
 * every duration lookup has answered.
 */
package com.velnelor.tangmama.ui.home.fetalheart;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.HeartRecordData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AudioDurationCallback;
import unnamed.AudioDurationLoader;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.LoadState;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import unnamed.SchedulerProvider;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

/**
 * 胎心记录 ViewModel
 */
public class FetalHeartRecordViewModel extends AppListViewModel {
    /**
     * Next page to request. It starts at 1, refresh() sets it back to 1, and it only advances
     * after a success that returned a full page of 10.
     */
    private int currentPage = 1;
    //刷新次数，用于丢弃刷新前发出的请求结果
    private int refreshCount;
    private final MutableLiveData<List<HeartRecordData>> firstPageRecords = new MutableLiveData<>();
    private final MutableLiveData<List<HeartRecordData>> morePageRecords = new MutableLiveData<>();


    public FetalHeartRecordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Reset to 0 at the start of each loadAudioDurations call. Each call counts its own duration
     * callbacks in a local counter.
     */
    private int audioCheckedCount;

    private final CompositeDisposable audioDisposables = new CompositeDisposable();

    /**
     * Starts one duration lookup per record and counts the answers in the local checkedCount. When
     * the count equals records.size() it emits once and completes, and the subscriber sets
     * loadingState to true on the main thread. A duration of -1 leaves the record's existing
     * audio_time untouched. An empty list starts no lookup, so nothing is emitted and loadingState
     * is not set.
     */
    private void loadAudioDurations(List<HeartRecordData> records) {
        Log.e(viewModelName, "getHeartAudioTime size: " + records.size());
        audioCheckedCount = 0;
        // The subscription is kept in audioDisposables so that onCleared() disposes it along with
        // every earlier one.
        audioDisposables.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Throwable {
                        final int[] checkedCount = {0};
                        for (int i = 0; i < records.size(); i++) {
                            Log.e(viewModelName, "onAudioTime i: " + i + " getAudio_time = " + records.get(i).getAudio_time());
                            final int finalI = i;
                            AudioDurationLoader.loadDuration(records.get(i).getAudio_url(), new AudioDurationCallback() {
                                @Override
                                public void onDurationLoaded(int duration) {
                                    Log.e(viewModelName, "onAudioTime finalI: " + finalI + " duration = " + duration);
                                    checkedCount[0]++;
                                    if (duration != -1) {
                                        records.get(finalI).setAudio_time(duration);
                                    }
                                    if (checkedCount[0] == records.size()) {
                                        emitter.onNext(true);
                                        emitter.onComplete();
                                    }
                                }
                            });
                        }
                    }

                }).observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Log.e(viewModelName, "getHeartAudioTime result: " + aBoolean);
                        loadingState.setValue(true);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        audioDisposables.dispose();
    }


    /**
     * Builds the request from currentPage with a fixed page size of 10, and captures refreshCount
     * at call time as this request's generation.
     */
    private Disposable requestRecords() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("pageSize", 10);
        final int generation = refreshCount;
        return DataRepository.fetchHeartRates(params, new Consumer<List<HeartRecordData>>() {
            @Override
            public void accept(List<HeartRecordData> records) throws Throwable {
                // A refresh() issued while this request was in flight has changed refreshCount, so
                // the stale page is dropped before it can touch the lists or currentPage.
                if (generation != refreshCount) return;
                loadAudioDurations(records);
                // currentPage still holds the page requested here, because it only advances
                // further down.
                if (currentPage == 1) {
                    firstPageState.setValue(true);
                    firstPageRecords.setValue(records);
                } else {
                    morePageRecords.setValue(records);
                }
                // A page shorter than 10 means the end was reached, and the page number is kept.
                // For example, refresh returns 10 records and currentPage becomes 2; loadMore then
                // returns 4 records, which go to morePageRecords, NO_MORE is set and currentPage
                // stays 2.
                if (records.size() < 10){
                    loadMoreEndState.setValue(LoadState.NO_MORE);
                } else {
                    if (currentPage > 1){
                        loadMoreEndState.setValue(LoadState.END);
                    }
                    currentPage++;
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // The error path does not check the generation. It reports failure for whichever
                // page currentPage now points to, and leaves currentPage unchanged so that the
                // same page is requested again next time.
                if (currentPage == 1) {
                    firstPageState.setValue(false);
                } else {
                    loadMoreEndState.setValue(LoadState.END);
                }
                // Errors whose code CommonUtils.shouldIgnoreError accepts still update the state
                // but show no toast.
                if (!CommonUtils.shouldIgnoreError(code)){
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public LiveData<List<HeartRecordData>> getMorePageRecords() {
        return morePageRecords;
    }

    public LiveData<List<HeartRecordData>> getFirstPageRecords() {
        return firstPageRecords;
    }

    /**
     * 加载下一页数据
     */
    public Disposable loadMore() {
        return requestRecords();
    }

    /**
     * 刷新第一页数据
     */
    public Disposable refresh() {
        // Incrementing refreshCount after resetting the page makes every request still in flight
        // from before this call discard its success result.
        currentPage = 1;
        refreshCount++;
        return requestRecords();
    }

}
