package com.velnelor.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.umeng.analytics.MobclickAgent;
import unnamed.AppPreferences;
import unnamed.ClickGuard;
import unnamed.LoadingDialog;
import unnamed.ToastUtils;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
public abstract class BaseDialogFragment extends DialogFragment {

    public Context activity;
    public final String tag = this.getClass().getSimpleName();
    private CompositeDisposable disposables;
    public abstract View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);
    public abstract void initData();

    public boolean isPageTrackingEnabled() {
        return true;
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null)
            disposables = new CompositeDisposable();
        disposables.add(disposable);
    }

    private LoadingDialog loadDialog;

    public void clearDisposables(boolean manner) {
        if (disposables != null) {
            disposables.clear();
        }
        if (manner) {
            disposables = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned before createContentView, so subclasses can use it while inflating.
        // showLoadDialog needs it and so only works after this point.
        activity = requireActivity();
        return createContentView(inflater, container);
    }

    /**
     * 隐藏进度条
     */
    public void dismissLoadDialog() {
        try {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        } finally {
            loadDialog = null;
        }
    }

    public boolean isNetworkConnected() {
        return ClickGuard.check();
    }

    public boolean isLogin() {
        return AppPreferences.getInstance().getBoolean("isLogin", false);
    }

    /**
     * 显示进度条
     */
    public void showLoadDialog() {
        if (loadDialog == null) {
            // Uses the activity captured in onCreateView.
            loadDialog = new LoadingDialog(activity);
            loadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Log.e(tag, "mLoadDialog onDismiss: ");
                    clearDisposables(false);
                }
            });
        }
        if (loadDialog != null && !loadDialog.isShowing())
            loadDialog.show();
    }

    public void showShortToast(CharSequence msg){
        ToastUtils.showShort(msg);
    }
    public void showLongToast(CharSequence msg){
        ToastUtils.showLong(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tied to the view lifecycle, not the fragment's, because a fragment can outlive its view.
        clearDisposables(true);
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPageTrackingEnabled()) {
            // Paired with onPageStart in onResume using the class name as the page name. Turning
            // tracking off skips both calls, so the pair stays balanced.
            MobclickAgent.onPageEnd(tag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPageTrackingEnabled()) {
            MobclickAgent.onPageStart(tag);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so each created view gets exactly one
        // register and unregister pair.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        // Runs only after the view exists and the event bus registration is done.
        initData();
    }
}
