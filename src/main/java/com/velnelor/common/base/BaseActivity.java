package com.velnelor.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import unnamed.ActivityStack;
import unnamed.AppPreferences;
import unnamed.ClickGuard;
import unnamed.LoadingDialog;
import com.velnelor.tangmama.R;
import unnamed.ToastUtils;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
public abstract class BaseActivity extends AppCompatActivity {

    public Context context;
    public final String tag = this.getClass().getSimpleName();
    public CompositeDisposable disposables;

    private LoadingDialog loadDialog;

    private Handler handler;

    /**
     * Created lazily, and again after clearDisposables(true) has dropped the container.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null)
            disposables = new CompositeDisposable();
        disposables.add(disposable);
    }

    /**
     * With manner false the container is kept for later additions. With true it is dropped, and
     * the next addDisposable creates a new one.
     */
    public void clearDisposables(boolean manner) {
        if (disposables != null) {
            disposables.clear();
        }
        if (manner) {
            disposables = null;
        }
    }
    private void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
    }

    public abstract View createContentView();
    public abstract void initData();
    public void initView(){}
    /**
     * 是否沉浸状态栏
     */
    public boolean isImmersionEnabled() {
        return true;
    }
    /**
     * 是否注册事件分发
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 重写此方法，屏幕可随意旋转
     */
    public boolean isOrientationUnlocked() {
        return false;
    }
    /**
     * Order matters: context, stack entry, status bar and event bus registration all exist before
     * the initView and initData hooks run.
     */
    public void init() {
        context = this;
        ActivityStack.getInstance().addActivity(this);
        if (isImmersionEnabled()) {
            initImmersionBar();
        }
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制竖屏
        if (!isOrientationUnlocked() && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The content view is set before init, so views exist when initView runs.
        setContentView(createContentView());
        init();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        clearDisposables(true);
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        if (handler != null) {
            // A null token removes every pending callback and message, so none run after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }

    }

    public void showShortToast(CharSequence msg){
        ToastUtils.showShort(msg);
    }
    public void showLongToast(CharSequence msg){
        ToastUtils.showLong(msg);
    }

    public Handler getHandler(){
        if(null == handler){
            // The no-argument Handler binds to the calling thread's looper, so the first call
            // should come from the main thread.
            handler = new Handler();
        }
        return handler;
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
            // Nulled even if dismiss throws; the next showLoadDialog builds a new dialog with its
            // own dismiss listener.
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
            loadDialog = new LoadingDialog(this);
            loadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Log.e(tag, "mLoadDialog onDismiss: ");
                    // The user's cancel clears pending work but keeps the container for reuse; the
                    // dialog closing as one request ends leaves the others running.
                    clearDisposables(false);
                }
            });
        }
        // Skipped while the dialog is already showing, so repeated calls don't show it twice.
        if (loadDialog != null && !loadDialog.isShowing())
            loadDialog.show();
    }

}
