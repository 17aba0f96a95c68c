/*
 * Shows the about screen. initData wires the rows to one shared click handler, starts an
 * ApkUpdateViewModel whose force-update result may open AppUpdateDialog, and reveals the debug row
 * only for one particular account mobile. Clicks open the terms or privacy pages under
 * HttpManager's base URL in WebActivity, rerun the update check, or open a debug page. initData
 * reads the binding field, and only createContentView sets it.
 */
package com.velnelor.tangmama.ui.mine.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityAboutBinding;
import com.velnelor.tangmama.entity.ApkUpdateData;
import com.velnelor.tangmama.entity.ForceUpdateEntity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.widget.dialog.AppUpdateDialog;
import com.velnelor.tangmama.widget.dialog.apk.ApkUpdateDialogFragment;
import com.velnelor.tangmama.widget.dialog.apk.ApkUpdateViewModel;

import unnamed.AppHolder;
import unnamed.HttpManager;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAboutBinding binding;
    private ApkUpdateViewModel updateViewModel;

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        bindClickListeners();
        initUpdateViewModel();
        showDebugEntry();
        binding.tvAboutCode.setText("3.0.1-242");
    }

    private void initUpdateViewModel() {
        updateViewModel = new ViewModelProvider(this).get(ApkUpdateViewModel.class);
        // The dialog handler is registered first, and then a check starts as soon as the screen
        // opens. The update row triggers the same check again later.
        updateViewModel.getForceUpdateLive().observe(this,this::showForceUpdateDialog);
        updateViewModel.checkForceUpdate();
    }

    private void showDebugEntry() {
        String phone = AppHolder.getInstance().getUserInfo().getMobile();
        if (TextUtils.equals(phone, "13800000000")) {
            binding.rlAboutDebug.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        binding.rlAboutService.setOnClickListener(this);
        binding.rlAboutPrivacy.setOnClickListener(this);
        binding.rlAboutUpdate.setOnClickListener(this);
        binding.rlAboutDebug.setOnClickListener(this);
    }



    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    /**
     * A need_update of 0 shows nothing, a value of 1 makes the dialog forced, and any other
     * nonzero value shows it as optional. For example, need_update 2 opens a dialog with
     * setHasForceUpdate(false).
     */
    private void showForceUpdateDialog(ForceUpdateEntity entity) {
        if (entity.getNeed_update() != 0) {
            new AppUpdateDialog(this)
                    .setVersionContent(entity.getContent())
                    .setVersionName(entity.getVersion())
                    .setHasForceUpdate(entity.getNeed_update() == 1)
                    .show();
        }
    }

    private void showApkUpdate(ApkUpdateData data) {
        if (!data.isNeedUpdate()) {
            showLongToast("当前已是最新版本");
            return;
        }
        ApkUpdateDialogFragment.newInstance().show(getSupportFragmentManager(), "ApkUpdateDialogFragment");
    }

    @Override
    public void onClick(View view) {
        if (isNetworkConnected()) {
            return;
        }
        // The view id picks the action, and ids not listed here do nothing.
        int id = view.getId();
        if (id == R.id.rl_about_service) {
            WebActivity.startWeb(context, HttpManager.baseUrl() + "html/site/termsService.html");
        } else if (id == R.id.rl_about_privacy) {
            WebActivity.startWeb(context, HttpManager.baseUrl() + "html/site/privacyPolicy.html");
        } else if (id == R.id.rl_about_update) {
            // The update row reuses the force-update check, so the user sees a result only through
            // showForceUpdateDialog. That method stays silent when need_update is 0.
            updateViewModel.checkForceUpdate();
        } else if (id == R.id.rl_about_debug) {
            WebActivity.startWeb(context, "https://debugtbs.qq.com");
        }
    }

    @Override
    public View createContentView() {
        // Sets the binding field that initData, the click wiring and the debug-row visibility all
        // read.
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
