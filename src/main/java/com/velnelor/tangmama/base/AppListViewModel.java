package com.velnelor.tangmama.base;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * View model of a paged list; the paging state lives in AppViewModel.listData.
 */
public class AppListViewModel extends AppViewModel {

    public AppListViewModel(@NonNull Application application) {
        super(application);
    }
}
