/*
 * Runs a fragment's setup once its host activity exists: context becomes that activity, then
 * initHandler, setMyContentView and initData run in that order, so the handler is in place before
 * content or loading use it.
 */
package com.obnovio.sdk.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the SDK's fragments: once the host exists, initHandler, setMyContentView, then
 * initData.
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    public Handler handler;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initHandler();
        setMyContentView();
        initData();
    }

    public abstract void setMyContentView();

    public void initHandler() {
    }

    public abstract void initData();
}
