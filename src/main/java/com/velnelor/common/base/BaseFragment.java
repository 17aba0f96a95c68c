/*
 * Base fragment that builds its view through createContentView and then runs initData once the
 * view exists. Along the way it stores the host activity, and it registers with EventBus when
 * useEventBus allows. Requests added with addRequest go into one lazily created RequestManager.
 * The loading dialog can cancel that manager's requests, and onDestroyView cancels them and
 * discards the manager. onResume and onPause report page start and end to the analytics agent
 * under the subclass's simple name, unless isStatisticsEnabled returns false.
 */
package com.velnelor.common.base;

import io.reactivex.rxjava3.disposables.Disposable;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import unnamed.AppPreferences;
import com.umeng.analytics.MobclickAgent;
import unnamed.ClickUtils;
import unnamed.LoadingDialog;
import unnamed.RequestManager;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView, so it is null until the view is first created; showLoadDialog uses it
     * as the dialog's context and must not run before that.
     */
    public Context activity;
    /**
     * Simple name of the concrete subclass, used both as the log tag and as the analytics page
     * name.
     */
    public final String tag = this.getClass().getSimpleName();
    /**
     * Built lazily by showLoadDialog and reused; dismissLoadDialog sets it back to null.
     */
    private LoadingDialog loadDialog;
    /**
     * Built by the first addRequest; cancelRequests(true) drops it, so the next addRequest starts
     * a new manager.
     */
    private RequestManager requestManager;

    public abstract View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initData();

    /**
     * Read at registration and again at unregistration, so an override must return the same value
     * both times.
     */
    public boolean useEventBus() {
        return false;
    }

    public boolean isStatisticsEnabled() {
        return true;
    }

    /**
     * 添加请求,统一管理
     *
     * @param handle 当前请求
     */
    public void addRequest(Disposable handle) {
        if (requestManager == null) {
            requestManager = new RequestManager();
        }
        requestManager.add(handle);
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadDialog() {
        try {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        } finally {
            // The finally clears the field even if dismiss throws, so the next showLoadDialog
            // always builds a new dialog.
            loadDialog = null;
        }
    }

    public boolean isNetworkAvailable() {
        return ClickUtils.isFastClick();
    }

    /**
     * 显示加载对话框
     */
    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(activity);
            // The user's cancel of the dialog cancels all pending requests but keeps the manager
            // for later addRequest calls; its closing as one request ends leaves the others running.
            loadDialog.setOnCancelListener(dialog -> {
                Log.e(tag, "mLoadDialog onDismiss: ");
                cancelRequests(false);
            });
        }

        // Showing only when hidden makes repeated calls harmless, and a single dismiss closes the
        // dialog.
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    /**
     * 显示Toast
     *
     * @param msg 文本
     */
    public void showShortToast(CharSequence msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * 显示Toast
     *
     * @param msg 文本
     */
    public void showLongToast(CharSequence msg) {
        ToastUtils.showLong(msg);
    }

    /**
     * 取消请求
     *
     * @param isNeedClear 是否需要立即清楚
     */
    public void cancelRequests(boolean isNeedClear) {
        if (requestManager != null) {
            requestManager.cancelAll();
        }

        // Both modes cancel first; only true also discards the manager.
        if (isNeedClear) {
            requestManager = null;
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // Must come before createContentView so subclasses can use activity while building their
        // view.
        activity = requireActivity();
        return createContentView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Runs after registration, so events triggered from initData can already reach this
        // fragment.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 取消请求
        cancelRequests(true);
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Only dismisses; unlike dismissLoadDialog, the field keeps its reference.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are paired per resume and pause, so isStatisticsEnabled must not change
        // between them.
        if (isStatisticsEnabled()) {
            MobclickAgent.onPageStart(tag);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isStatisticsEnabled()) {
            MobclickAgent.onPageEnd(tag);
        }
    }

    public boolean isLogin() {
        // Reads the stored "isLogin" flag, which is false if it was never written.
        return AppPreferences.getInstance().getBoolean("isLogin", false);
    }
}
