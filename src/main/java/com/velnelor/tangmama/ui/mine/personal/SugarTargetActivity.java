/*
 * Lets the user edit blood sugar target ranges for four periods, each on a seek bar with a low and
 * high value. On start it fills the bars from the target stored in AppHolder and prepares a
 * default target based on the user's pregnancy value. Restore only refills the bars with the
 * defaults. Save copies the bar values into the target, calls clean() and submits it through
 * SettingViewModel. Once saveResult emits, the target is stored back in AppHolder and the screen
 * closes, while busyState shows or hides a loading dialog.
 */
package com.velnelor.tangmama.ui.mine.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivitySugarTargetBinding;
import com.velnelor.tangmama.entity.SugarTargetData;
import com.velnelor.tangmama.ui.web.WebActivity;

import unnamed.AppHolder;
import unnamed.UrlConstants;

/**
 * 血糖目标值设置界面
 */
public class SugarTargetActivity extends BaseActivity implements View.OnClickListener {
    private ActivitySugarTargetBinding mBinding;
    //血糖目标值
    private SugarTargetData target;
    /**
     * Computed once in initData from the user's pregnancy value, and used only by the restore
     * button.
     */
    private SugarTargetData defaultTarget;
    private SettingViewModel settingViewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, SugarTargetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        return (mBinding = ActivitySugarTargetBinding.inflate(getLayoutInflater())).getRoot();
    }

    private void bindClickListeners() {
        mBinding.titleView.setRightClickListener(this);
        mBinding.saveButton.setOnClickListener(this);
        mBinding.restoreButton.setOnClickListener(this);
    }

    private void observeViewModel() {
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        // The emitted value is ignored, so any emission stores target in AppHolder and closes the
        // screen.
        settingViewModel.getSaveResult().observe(this, success -> {
            AppHolder.getInstance().setSugarTarget(target);
            showLongToast("保存成功");
            finish();
        });
        settingViewModel.getBusyState().observe(this, aBoolean -> {
            if (aBoolean) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });
    }

    /**
     * Only moves the seek bars and leaves targetData unchanged. Each bar gets its min before its
     * max.
     */
    private void fillTargetFields(SugarTargetData targetData) {
        mBinding.kfhcqSeekBar.setMin(targetData.mealBeginMin);
        mBinding.kfhcqSeekBar.setMax(targetData.mealBeginMax);

        mBinding.chSeekBar.setMin(targetData.mealEndMin);
        mBinding.chSeekBar.setMax(targetData.mealEndMax);

        mBinding.sqSeekBar.setMin(targetData.sleepMin);
        mBinding.sqSeekBar.setMax(targetData.sleepMax);

        mBinding.lcSeekBar.setMin(targetData.dawnBeforeMin);
        mBinding.lcSeekBar.setMax(targetData.dawnBeforeMax);
    }

    @Override
    public void initData() {
        bindClickListeners();
        observeViewModel();

        // 设置默认高低值
        defaultTarget = SugarTargetData.getDefault(AppHolder.getInstance().getUserInfo().getPregnant());

        // 血糖目标值
        target = AppHolder.getInstance().getSugarTarget();

        // The bars start from the stored target, so unsaved edits are lost when the screen closes.
        fillTargetFields(target);
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) return;
        int id = v.getId();
        if (id == R.id.iv_right) {
            WebActivity.startWeb(context, UrlConstants.getGoalDescUrl());
        } else if (id == R.id.btn_target_save) {
            // Reads all four bars back into target before it is sent.
            target.mealBeginMin = mBinding.kfhcqSeekBar.getMin();
            target.mealBeginMax = mBinding.kfhcqSeekBar.getMax();

            target.mealEndMin = mBinding.chSeekBar.getMin();
            target.mealEndMax = mBinding.chSeekBar.getMax();

            target.sleepMin = mBinding.sqSeekBar.getMin();
            target.sleepMax = mBinding.sqSeekBar.getMax();

            target.dawnBeforeMin = mBinding.lcSeekBar.getMin();
            target.dawnBeforeMax = mBinding.lcSeekBar.getMax();
            target.clean();
            // The request is registered with addDisposable so it is tied to this activity.
            addDisposable(settingViewModel.saveSugarTarget(target));
            
        } else if (id == R.id.btn_target_restore) {
            // Restoring only changes the bars; nothing is stored until the save button is pressed.
            fillTargetFields(defaultTarget);
        }
    }
}
