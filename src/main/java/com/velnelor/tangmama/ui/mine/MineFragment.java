/*
 * Builds the profile tab, showing avatar, nickname, record progress, insulin plan, pregnancy
 * stage, status figures and local cache size, and routes each menu row to its screen. User data
 * flows from the activity-scoped MainViewModel into this fragment's MineViewModel, which the views
 * observe. When MineViewModel has no user, the fragment asks MainViewModel to load one, and the
 * result comes back through that same path. An EventBus event of type 1, and any option click made
 * while no user is loaded, also trigger that reload. Several navigation clicks log a named
 * analytics event before opening their screen.
 */
package com.velnelor.tangmama.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentMineBinding;
import com.velnelor.tangmama.entity.HomeStatusData;
import com.velnelor.tangmama.entity.SugarPlanData;
import com.velnelor.tangmama.entity.UserInfoData;
import com.velnelor.tangmama.ui.MainViewModel;
import com.velnelor.tangmama.ui.login.AnswerActivity;
import com.velnelor.tangmama.ui.login.LoginActivity;
import com.velnelor.tangmama.ui.mine.hardware.HardwareActivity;
import com.velnelor.tangmama.ui.mine.personal.AboutActivity;
import com.velnelor.tangmama.ui.mine.personal.PersonalInfoActivity;
import com.velnelor.tangmama.ui.mine.personal.SugarPlanActivity;
import com.velnelor.tangmama.ui.mine.personal.SugarTargetActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AudioPlayerManager;
import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog2;
import unnamed.EventMessage;
import com.umeng.analytics.MobclickAgent;
import unnamed.ImageEngineFactory;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.PermissionHelper;
import unnamed.UrlConstants;
import org.greenrobot.eventbus.Subscribe;
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private FragmentMineBinding binding;
    private MineViewModel mineViewModel;
    private MainViewModel mainViewModel;

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The dialog shows only a positive button. On successful logout the audio player is released
     * before the login screen opens and the host activity finishes. On failure the dialog closes
     * and a toast asks the user to retry.
     */
    private void showLogoutDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setMessage("确定退出登录？")
                .hideCancel()
                .setPositiveListener(v -> {
                    dialog.dismiss();
                    if (CommonUtils.logout()) {
                        AudioPlayerManager.getInstance().release();
                        LoginActivity.start(activity);
                        requireActivity().finish();
                    } else {
                        showLongToast("退出失败，请重试");
                    }
                }).show();
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMineBinding.inflate(inflater);
        return binding.getRoot();
    }

    private void bindClickListeners() {
        binding.ivMineHead.setOnClickListener(this);
        binding.ivMineInfo.setOnClickListener(this);
        binding.btnLogOut.setOnClickListener(this);
        binding.rlMineDzbl.setOnClickListener(this);
        binding.llMineFzd.setOnClickListener(this);
        binding.rlMineStatus.setOnClickListener(this);
        binding.rlMineKtmb.setOnClickListener(this);
        binding.rlMineKtfa.setOnClickListener(this);
        binding.rlMineXtbg.setOnClickListener(this);
        binding.rlMineDevices.setOnClickListener(this);
        binding.rlMineCache.setOnClickListener(this);
        binding.rlMineAbout.setOnClickListener(this);
        binding.rlMineClear.setOnClickListener(this);
        binding.rlMinePermission.setOnClickListener(this);
        binding.llMineExtra.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void initViewModels() {
        // MainViewModel comes from the activity scope, so it is shared with the host activity.
        // MineViewModel is scoped to this fragment.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        mineViewModel = new ViewModelProvider(this).get(MineViewModel.class);

        // Each user info emitted by the shared model is copied into MineViewModel and then
        // followed by a fresh home status request.
        mainViewModel.getUserInfo().observe(this, userInfoData -> {
            mineViewModel.setUserInfo(userInfoData);
            mineViewModel.loadHomeStatus();
        });

        mineViewModel.getUserInfo().observe(this, userInfoData -> {
            // A null user means nothing is loaded yet, so a load is requested from the shared
            // model. Its result returns through the observer above.
            if (userInfoData == null) {
                mainViewModel.loadUserInfo();
            } else {
                ImageLoader.load(requireContext(), ImageUrls.toFullUrl(userInfoData.getAvatar()), binding.ivMineHead);
                binding.tvNickname.setText(userInfoData.getNickname());
                // document_progress is shown as a percentage, so 80 is displayed as 80%.
                binding.tvDocumentProgress.setText(userInfoData.getDocument_progress() + "%");
                binding.tvInsulinPlan.setText(SugarPlanData.getSugarPlanToText1(userInfoData.getInsulin_plan()));
                // Pregnancy code 2 shows pregnant, code 3 shows baby born, and any other value
                // falls back to trying to conceive.
                if (userInfoData.getPregnant() == 2) {
                    binding.tvPregnantState.setText("怀孕中");
                } else if (userInfoData.getPregnant() == 3) {
                    binding.tvPregnantState.setText("宝宝出生");
                } else {
                    binding.tvPregnantState.setText("备孕中");
                }
            }
        });
        mineViewModel.getHomeStatus().observe(this, this::updateHomeStatus);
    }

    /**
     * 显示缓存大小
     */
    private void updateCacheSizeText() {
        String cacheSize = CacheUtils.getCacheSize(activity);
        binding.tvCacheSize.setText(cacheSize);
    }

    private void loadData() {
        mineViewModel.loadUserInfo();
        mineViewModel.loadHomeStatus();
    }

    private void refreshCacheSize() {
        // Posting to the view queues the read for a later main-thread pass. After clearCache, the
        // size is therefore measured only once the current click handling has returned.
        binding.tvCacheSize.post(this::updateCacheSizeText);
    }

    private void updateHomeStatus(HomeStatusData statusData) {
        // Grow days are converted to a string to fill the mine_09 format argument.
        binding.tvGrowDays.setText(getString(R.string.mine_09, String.valueOf(statusData.getGrow_days())));
        // Both status views become visible only once status data has arrived.
        binding.tvPregnantRateTime.setVisibility(View.VISIBLE);
        binding.tvPregnantRateTime.setText(statusData.getPregnant_rate_time());
        binding.tvPregnantStatus.setVisibility(View.VISIBLE);
        binding.tvPregnantStatus.setText(statusData.getPregnant_status());
    }

    @Override
    public void initData() {
        initViewModels();
        bindClickListeners();
        // loadUserInfo sets the user from the app holder, and if that is null, the observer
        // registered above asks MainViewModel for it. The home status request here may run
        // alongside the one triggered by the shared model's observer.
        binding.rlMineClear.post(this::loadData);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage event) {
        // Event type 1 reloads the user through the shared model, whose observer then refreshes
        // this screen.
        if (event.getType() == 1) {
            mainViewModel.loadUserInfo();
        }
    }

    @Override
    public void onClick(View view) {
        if (isNetworkAvailable()) return;

        int viewId = view.getId();
        if (R.id.btn_log_out == viewId) {
            showLogoutDialog();
        }

        // Every option below needs a loaded user. Without one, the click only starts a load and is
        // otherwise dropped.
        if (mineViewModel.getUserInfo().getValue() == null) {
            mainViewModel.loadUserInfo();
            return;
        }

        if (R.id.iv_mine_head == viewId) {
            // The avatar is previewed as a one-item list opened at index 0, using the full URL
            // built from the stored avatar path.
            List<LocalMedia> openMediaList = new ArrayList<>();
            LocalMedia lm1 = new LocalMedia();
            lm1.setPath(ImageUrls.toFullUrl(mineViewModel.getUserInfo().getValue().getAvatar()));
            lm1.setPosition(0);
            openMediaList.add(lm1);
            // Storage read and write permissions are requested with the shown rationale before the
            // preview opens.
            PermissionHelper.PermissionRequester.request(getActivity(), "糖妈妈保存头像需要使用存储权限,请允许", isGranted -> {
                        PictureSelector.create(getActivity())
                                .themeStyle(R.style.picture_default_style)
                                .isNotPreviewDownload(true)
                                .imageEngine(ImageEngineFactory.createEngine())
                                .openExternalPreview(0, openMediaList);
                        return null;
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        } else if (R.id.iv_mine_info == viewId) {//个人资料
            MobclickAgent.onEvent(activity, "number_mine_detail");
            PersonalInfoActivity.startActivity(activity);

        } else if (R.id.rl_mine_dzbl == viewId) {//电子病历
            // H5
            MobclickAgent.onEvent(activity, "number_mine_emr");
            WebActivity.startWeb(activity, UrlConstants.getMedicalRecordUrl());

        } else if (R.id.ll_mine_fzd == viewId) {

        } else if (R.id.rl_mine_status == viewId) {//个人状态管理
            MobclickAgent.onEvent(activity, "number_mine_setting");
            AnswerActivity.launchWithFlag(activity, 2, false);

        } else if (R.id.rl_mine_ktmb == viewId) {
            MobclickAgent.onEvent(activity, "number_mine_control_sugar");
            SugarTargetActivity.start(activity);

        } else if (R.id.rl_mine_ktfa == viewId) {
            MobclickAgent.onEvent(activity, "number_mine_treatment_plan");
            SugarPlanActivity.launch(activity);

        } else if (R.id.rl_mine_xtbg == viewId) {

        } else if (R.id.rl_mine_devices == viewId) {//设备管理
            MobclickAgent.onEvent(activity, "number_mine_device");
            HardwareActivity.start(activity);

        } else if (R.id.rl_mine_cache == viewId) {//清空缓存
            // The cache is cleared first, then the size label is re-read through refreshCacheSize.
            CacheUtils.clearCache(activity);
            refreshCacheSize(); // 刷新缓存大小显示

        } else if (R.id.rl_mine_about == viewId) {//关于
            AboutActivity.start(activity);

        } else if (R.id.rl_mine_clear == viewId) {

        } else if (R.id.rl_mine_permission == viewId) {
            MinePermissionActivity.start(activity);
        }
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cache size is re-read on every resume, so changes made while another screen was open
        // show on return.
        refreshCacheSize();
    }

}
