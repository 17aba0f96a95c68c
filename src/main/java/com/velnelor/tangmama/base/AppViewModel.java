package com.velnelor.tangmama.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import unnamed.LoadState;

/**
 * Base of the app's view models: a busy flag (loading dialog), a refresh-finished flag, and the
 * paging state of a list. Several screens name the same state differently, so the aliases below
 * hold the same LiveData.
 */
public class AppViewModel extends AndroidViewModel {

    public final String viewModelName = getClass().getSimpleName();
    public final String TAG = viewModelName;

    /** True while a request runs and the loading dialog should show. */
    public final MutableLiveData<Boolean> busyState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = busyState;
    public final MutableLiveData<Boolean> loadingLiveData = busyState;

    /** Set when a refresh has finished (the value says whether it succeeded). */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadResult = loadingState;

    /** Set when the screen's job is done (e.g. saved), so the screen can close or reload. */
    public final MutableLiveData<Boolean> finishState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> firstPageState = finishState;

    /** Paging state of a list: a page ended, or there is nothing more to load. */
    public final MutableLiveData<LoadState> listData = new MutableLiveData<>();
    public final MutableLiveData<LoadState> loadMoreState = listData;
    public final MutableLiveData<LoadState> loadMoreEndState = listData;

    public AppViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getBusyState() {
        return busyState;
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public MutableLiveData<Boolean> getFinishState() {
        return finishState;
    }

    public MutableLiveData<LoadState> getListData() {
        return listData;
    }
}
