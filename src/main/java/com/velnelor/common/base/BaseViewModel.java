package com.velnelor.common.base;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velnelor.tangmama.base.AppViewModel;

/**
 * AppViewModel whose subclasses say how to clear their state.
 */
public abstract class BaseViewModel extends AppViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public abstract void reset();
}
