/*
 * Resolves a view model scoped to the owner fragment through the standard AndroidViewModelFactory,
 * built from the activity's Application, so models whose constructor takes an Application can be
 * made. A model that also implements LifecycleObserver is registered on the lifecycle given at
 * construction, which need not be the fragment's own.
 */
package com.velnelor.tangmama.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Gets a fragment's view model (Application-taking constructors included) and, when the model
 * observes a lifecycle, attaches it to the given one.
 */
public class ViewModelFactory {
    private final Fragment owner;
    private final Lifecycle lifecycle;

    public ViewModelFactory(@NonNull Fragment owner, @NonNull Lifecycle lifecycle) {
        this.owner = owner;
        this.lifecycle = lifecycle;
    }

    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // requireActivity throws while the fragment is detached, so create must only be called
        // once the fragment is attached.
        Application application = owner.requireActivity().getApplication();
        T model = new ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(modelClass);
        // ViewModelProvider returns the same instance for the same owner and class, so repeated
        // calls add the same observer again; the standard LifecycleRegistry ignores an observer it
        // already holds.
        if (model instanceof LifecycleObserver) {
            lifecycle.addObserver((LifecycleObserver) model);
        }
        return model;
    }
}
