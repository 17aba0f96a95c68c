/*
 * Builds and drives the app's home screen: a pregnancy status card, a course card with audio
 * playback, a horizontal row of record tabs that picks which chart is shown, the latest fetal
 * heart recording with its own player, and an AI food recognition flow. All server data comes
 * through LiveData in HomeViewModelOld, whose observers fill the views, while clicks and lifecycle
 * callbacks ask the view model to load more. The selected tab index is shared state read by click
 * handling, chart dispatch, submit results and bus events. The food flow chains permission checks,
 * an optional location settings screen, an advert screen and the camera through onActivityResult
 * request codes 1, 3 and 2.
 */
package com.velnelor.tangmama.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentHomeOldBinding;
import com.velnelor.tangmama.entity.AddRecordItemData;
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.CourseDetailData;
import com.velnelor.tangmama.entity.FoodAIData;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.velnelor.tangmama.entity.HeartRecordData;
import com.velnelor.tangmama.entity.HomeStatusData;
import com.velnelor.tangmama.entity.RecordItemData;
import com.velnelor.tangmama.entity.WeightManageData;
import com.velnelor.tangmama.entity.WeightRecordData;
import com.velnelor.tangmama.ui.add.AddRecordActivity;
import com.velnelor.tangmama.ui.camera.CustomCameraActivity;
import com.velnelor.tangmama.ui.chat.ChatNoticeActivity;
import com.velnelor.tangmama.ui.chat.ChatServiceActivity;
import com.velnelor.tangmama.ui.home.collect.DataCollectActivity;
import com.velnelor.tangmama.ui.home.course.CourseBuyActivity;
import com.velnelor.tangmama.ui.home.course.CourseDetailActivity;
import com.velnelor.tangmama.ui.home.course.CourseSonDetailActivity;
import com.velnelor.tangmama.ui.home.diet.DietAssistantActivity;
import com.velnelor.tangmama.ui.home.fetalheart.FetalHeartActivity;
import com.velnelor.tangmama.ui.home.weight.WeightManageActivity;
import com.velnelor.tangmama.ui.login.AnswerActivity;
import com.velnelor.tangmama.ui.mine.hardware.balance.BalanceScanActivity;
import com.velnelor.tangmama.ui.search.SearchNewActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.util.decoration.HItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AiDiscernDialog;
import unnamed.AudioPlayerManager;
import unnamed.AudioTimeListener;
import unnamed.AudioLoader;
import unnamed.AppPreferences;
import com.umeng.analytics.MobclickAgent;
import unnamed.BluetoothHelper;
import unnamed.ChatBadgeHelper;
import unnamed.ClickGuard;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog2;
import unnamed.DateUtils2;
import unnamed.DensityUtils;
import unnamed.DeviceStateUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import kotlin.jvm.functions.Function1;
import unnamed.GuidePopup;
import unnamed.HeartAudioPlayerManager;
import unnamed.ImageEngineFactory;
import unnamed.LoadingDialog;
import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import unnamed.PermissionHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.blankj.utilcode.util.ScreenUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import kotlin.Unit;
import unnamed.UrlConstants;
import unnamed.UserSession;
import unnamed.ViewUtils;

public class HomeFragmentOld extends BaseFragment implements View.OnClickListener {
    private FragmentHomeOldBinding binding;
    private BaseQuickAdapter recordAdapter;
    private HomeViewModelOld viewModel;
    /**
     * Position in recordAdapter's data of the highlighted record tab; it starts at 0, is set on
     * tab clicks and is pulled back into range when a shorter list arrives.
     */
    private int selectedIndex;
    /**
     * Created once in initData and reused for every recognition result; a successful submit hides
     * it rather than building a new one.
     */
    private AiDiscernDialog foodDialog;
    /**
     * One loading dialog shared by AI recognition and by both audio players, so any of them can
     * hide what another showed.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set on the first onResume and never cleared in this class, so only a new fragment instance
     * registers player listeners again.
     */
    private boolean playerListenersAdded;

    /**
     * The arguments bundle is empty; nothing in this class reads arguments.
     */
    public static HomeFragmentOld newInstance() {
        Bundle arguments = new Bundle();
        HomeFragmentOld fragment = new HomeFragmentOld();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * The request object goes to addRequest and the return value is not used here, so the screen
     * changes only through the observers set in initObservers.
     */
    private void refreshHomeData() {
        addRequest(viewModel.loadHomeStatus());
    }

    private void showNoviceGuide() {
        // The popup needs a live activity window, so nothing is shown when the activity is
        // finishing or already destroyed.
        if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
            int[] location = new int[2];
            binding.guideAnchorView.getLocationOnScreen(location);
            // Screen coordinates include the status bar, so each y passed to the popup subtracts
            // its height to make it relative to the area below the bar.
            int statusBarHeight = ImmersionBar.getStatusBarHeight(this);

            // Scrolling is allowed only when the scroll view is not already at the bottom: with
            // content 2000 px, viewport 1500 px and scrollY 0, the test is 0 < 500, so it is
            // enabled.
            new GuidePopup(activity)
                    .setAnchor(ViewUtils.getViewBounds(binding.guideAnchorView))
                    .setOffsetY(location[1] - statusBarHeight)
                    .setScrollEnabled(binding.scrollView.getScrollY() < binding.scrollView.getChildAt(0).getHeight() - binding.scrollView.getMeasuredHeight())
                    .setListener(new GuidePopup.GuidePopupListener() {
                        @Override
                        public int getTargetHeight() {
                            return binding.guideHeightView.getHeight();
                        }

                        @Override
                        public int getTargetY() {
                            // The target's screen position is read again on each call because
                            // scrollToTarget can move it after the popup opens.
                            int[] location = new int[2];
                            binding.guideTargetView.getLocationOnScreen(location);
                            return location[1] - statusBarHeight;
                        }

                        @Override
                        public void scrollToTarget() {
                            // getTop is relative to the scroll view's content, which is the offset
                            // smoothScrollTo expects.
                            int y = binding.guideTargetView.getTop();
                            binding.scrollView.smoothScrollTo(0, y);
                        }

                        @Override
                        public void complete() {
                            // Returns the list to the top once the guide ends, undoing the scroll
                            // made for the target.
                            binding.scrollView.fullScroll(View.FOCUS_UP);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void initData() {
        // Dialogs are built before the observers that use them; initRecordList can run after
        // initObservers because LiveData delivers to a lifecycle owner only once it is started, by
        // which time recordAdapter exists.
        foodDialog = new AiDiscernDialog(activity);
        loadingDialog = new LoadingDialog(activity);

        initListeners();
        initObservers();

        initRecordList();
        // The delay gives the first layout pass time to finish so that the guide's location and
        // height reads are not taken from unmeasured views.
        binding.guideAnchorView.postDelayed(this::checkNoviceGuide, 200);
    }

    private void checkNoviceGuide() {
        // A missing preference counts as not yet guided, so the guide is shown.
        boolean isGuided = AppPreferences.getInstance().getBoolean("app_novice_guide", false);
        if (!isGuided) {
            showNoviceGuide();
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned root view itself.
        binding = FragmentHomeOldBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from location settings: if location is now on, the Bluetooth permission step
        // continues; if not, that step is skipped and the flow goes on to checkAiAdvert.
        if (requestCode == 1) {
            if (DeviceStateUtils.isLocationEnabled(activity)) {
                requestLocationPermission();
            } else {
                checkAiAdvert();
            }
        }
        // The camera opens after the advert screen whatever its result code, so leaving the advert
        // never ends the food flow.
        if (requestCode == 3) {
            openCamera2();
        }
        // Only a confirmed capture is used, and only its first item's compressed path is uploaded;
        // the recognition result then arrives in the foodAi observer.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (!result.isEmpty()) {
                LocalMedia localMedia = result.get(0);
                String path = localMedia.getCompressPath();
                addRequest(viewModel.uploadFoodImage(path));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (isNetworkAvailable()) return;
        int id = v.getId();
        if (id == R.id.rl_home_notice) {
            ChatNoticeActivity.start(activity);
        } else if (id == R.id.ll_home_search || id == R.id.ll_home_search_all) {
            MobclickAgent.onEvent(activity, "number_home_search");
            SearchNewActivity.start(activity, UrlConstants.getSearchArticleUrl());
        } else if (id == R.id.rl_home_status) {
            WebActivity.startWeb(activity, UrlConstants.getTipsUrl());
        } else if (id == R.id.iv_home_status_change) {
            AnswerActivity.launch(activity, 2);
        } else if (id == R.id.ll_home_item_add) {
            RecordItemActivity.start(activity);
        } else if (id == R.id.tv_home_item_all) {
            DataCollectActivity.start(activity);
        } else if (id == R.id.tv_home_line_tips) {
            // The action is chosen by comparing the shown text with the string resources that
            // updateRecordVisibility writes into this view.
            String text = binding.tvHomeLineTips.getText().toString();
            if (TextUtils.equals(text, getString(R.string.balance_07))) {
                BalanceScanActivity.start(activity);
            } else if (TextUtils.equals(text, getString(R.string.balance_08))) {
                AddRecordActivity.startWithType(activity, 7);
            } else if (TextUtils.equals(text, getString(R.string.balance_09))) {
                AddRecordActivity.startWithType(activity, 2);
            }
        } else if (id == R.id.iv_home_record_add) {
            // Converts the selected tab's record type into the type AddRecordActivity opens with.
            RecordItemData itemData = (RecordItemData) recordAdapter.getData().get(selectedIndex);
            AddRecordActivity.startWithType(activity, AddRecordItemData.getAddRecordItemType(itemData.getType()));
        } else if (id == R.id.iv_home_kefu) {
            ChatServiceActivity.start(activity);
        } else if (id == R.id.ll_home_fhr) {
            MobclickAgent.onEvent(activity, "number_home_fetal_heart");
            FetalHeartActivity.launch(activity);
        } else if (id == R.id.ll_home_diet) {
            MobclickAgent.onEvent(activity, "number_home_diet_help");
            DietAssistantActivity.start(activity);
        } else if (id == R.id.ll_home_ai) {
            MobclickAgent.onEvent(activity, "number_home_ai_food");
            requestCameraPermission();
        } else if (id == R.id.ll_home_weight_manage) {
            MobclickAgent.onEvent(activity, "number_home_weight_manager");
            WeightManageActivity.launch(activity);
        } else if (id == R.id.rl_home_course_study) {
            // With no current class loaded, a tap reloads home status instead of opening a page.
            if (viewModel.getCurrentClass() != null) {
                CourseSonDetailActivity.launch(activity, viewModel.getCurrentClass().getClass_id());
            } else {
                addRequest(viewModel.loadHomeStatus());
            }
        } else if (id == R.id.rl_home_course_play) {
            if (viewModel.getCurrentClass() != null) {
                // Heart audio is stopped first so the fetal heart player and the course player do
                // not sound together.
                stopHeartPlayback();
                if (AudioPlayerManager.getInstance().isPlaying()) {
                    // When the course player is busy with a class other than the current one, the
                    // selected class (if any) is passed to play and the method returns; in every
                    // other case the current class is passed to play.
                    if (!AudioPlayerManager.getInstance().isCurrent(viewModel.getCurrentClass().getClass_id())) {
                        if (viewModel.getSelectedClass().getValue() != null)
                            AudioPlayerManager.getInstance().play(viewModel.getSelectedClass().getValue().getClass_id(), viewModel.getSelectedClass().getValue().getClass_audio_src());
                        return;
                    }
                }
                AudioPlayerManager.getInstance().play(viewModel.getCurrentClass().getClass_id(), viewModel.getCurrentClass().getClass_audio_src());
            } else {
                addRequest(viewModel.loadHomeStatus());
            }
        } else if (id == R.id.tv_home_course_next) {
            if (viewModel.getCurrentClass() != null) {
                // A next class status of 0 opens the class detail page; any other value opens the
                // purchase page for that class.
                if (viewModel.getCurrentClass().getNext_class_status() == 0) {
                    CourseSonDetailActivity.launch(activity, viewModel.getCurrentClass().getNext_class_id());
                } else {
                    CourseBuyActivity.launch(activity, viewModel.getCurrentClass().getNext_class_id());
                }
            } else {
                addRequest(viewModel.loadHomeStatus());
            }
        } else if (id == R.id.tv_home_course_all) {
            MobclickAgent.onEvent(activity, "number_home_check_course_all");
            CourseDetailActivity.start(activity);
        } else if (id == R.id.iv_home_heart_play) {
            if (viewModel.getLatestHeartRecord() != null) {
                // Course audio is paused only when its current item is this card's class; audio
                // for another class is left alone.
                if (viewModel.getCurrentClass() != null && AudioPlayerManager.getInstance().isCurrent(viewModel.getCurrentClass().getClass_id())) {
                    AudioPlayerManager.getInstance().pause();
                }
                HeartAudioPlayerManager.getInstance().play(viewModel.getLatestHeartRecord().getId(), viewModel.getLatestHeartRecord().getAudio_url());
            }
        }
    }

    private void initListeners() {
        // Every view here routes to onClick, so a view added to the layout needs both a
        // registration here and an id branch there.
        binding.rlHomeNotice.setOnClickListener(this);
        binding.ivHomeKefu.setOnClickListener(this);

        binding.llHomeSearch.setOnClickListener(this);
        binding.llHomeSearchAll.setOnClickListener(this);
        binding.ivHomeStatusChange.setOnClickListener(this);
        binding.rlHomeStatus.setOnClickListener(this);
        binding.llHomeItemAdd.setOnClickListener(this);
        binding.ivHomeRecordAdd.setOnClickListener(this);
        binding.tvHomeItemAll.setOnClickListener(this);
        binding.tvHomeLineTips.setOnClickListener(this);
        binding.llHomeFhr.setOnClickListener(this);
        binding.llHomeDiet.setOnClickListener(this);

        binding.llHomeAi.setOnClickListener(this);

        binding.llHomeWeightManage.setOnClickListener(this);
        binding.rlHomeCourseStudy.setOnClickListener(this);
        binding.rlHomeCoursePlay.setOnClickListener(this);
        binding.tvHomeCourseNext.setOnClickListener(this);
        binding.tvHomeCourseAll.setOnClickListener(this);

        binding.ivHomeHeartPlay.setOnClickListener(this);
        binding.heartSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags seek the player; setProgress calls from the heart progress listener
                // also reach this callback with fromUser false and must not seek back.
                if (fromUser)
                    HeartAudioPlayerManager.getInstance().seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Posting waits until the scroll view has laid out so the content height is measured;
        // isAdded guards against the fragment being gone when the post runs.
        binding.scrollView.post(() -> {
            if (!isAdded()) return;
            int screenHeight = ScreenUtils.getScreenHeight();
            int statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity());
            int navigationHeight = ImmersionBar.getNavigationBarHeight(requireActivity());
            int titleHeight = AutoSizeUtils.dp2px(activity, 119); // 固定部分高度
            int childHeight = binding.scrollView.getChildAt(0).getHeight(); // 滚动内容高度

            // The chart grows to 170dp only when the spare height exceeds 20dp: screen 2400,
            // status bar 80, navigation 120, fixed part 357 and content 1500 leave 343 px, above
            // 60 px at three pixels per dp, so it grows.
            if (screenHeight - statusBarHeight - navigationHeight - titleHeight - childHeight > AutoSizeUtils.dp2px(activity, 20)) {
                ViewGroup.LayoutParams layoutParams = binding.chartContainer.getLayoutParams();
                layoutParams.height = AutoSizeUtils.dp2px(activity, 170); // 修改图表高度
                binding.chartContainer.setLayoutParams(layoutParams);
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is not stopped here; the finishState observer ends it once the view
                // model reports the load finished.
                binding.refreshLayout.post(() -> requestHomeStatus());
            }

            private void requestHomeStatus() {
                addRequest(viewModel.loadHomeStatus());
            }
        });
    }

    private void initObservers() {
        // Scoped to this fragment, so the view model and its LiveData survive configuration
        // changes as long as the fragment does.
        viewModel = new ViewModelProvider(this).get(HomeViewModelOld.class);
        viewModel.getHomeStatus().observe(this, new Observer<HomeStatusData>() {
            @Override
            public void onChanged(HomeStatusData data) {
                binding.pregnantStatusText.setText(data.getPregnant_status());
                binding.stageText.setText(data.getStage());
                binding.distanceDaysText.setText(data.getDistance_days());
                binding.nextDateText.setText(data.getNext_date());
                // A next date containing "---" disables the status card so its tap cannot open the
                // tips page.
                if (!TextUtils.isEmpty(data.getNext_date()) && data.getNext_date().contains("---")) {
                    binding.rlHomeStatus.setEnabled(false);
                } else {
                    binding.rlHomeStatus.setEnabled(true);
                }
                formatStatusText(data.getPregnant_rate_time());
                // Passes the whole status object on the event bus with code 2 so subscribers
                // elsewhere receive the same data this card shows.
                EventBus.getDefault().post(new EventMessage<>(2, data));
            }
        });
        viewModel.getCourseDetail().observe(this, new Observer<CourseDetailData>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(CourseDetailData data) {
                // The card first goes back to the start layout, and switches to the playing layout
                // only when the course player is busy with the first class.
                if (data != null) {
                    binding.courseTitleText.setText(data.getCourse_title());
                    binding.courseDescText.setText(data.getCourse_desc());
                    binding.coursePlayingLayout.setVisibility(View.GONE);
                    binding.courseStartLayout.setVisibility(View.VISIBLE);
                    binding.courseProgressText.setText(data.getLearning_progress() + "%");
                    // Only the first class of the first item is shown; either list being empty
                    // leaves the class line and info unchanged.
                    if (data.getClass_items().size() > 0 && data.getClass_items().get(0).getClass_list().size() > 0) {
                        CourseDetailData.ClassItemsBean.ClassListBean classListBean = data.getClass_items().get(0).getClass_list().get(0);
                        if (AudioPlayerManager.getInstance().isPlaying()) {
                            // If another class is playing, this asks the view model to reload its
                            // class list and returns without binding the first class.
                            if (!AudioPlayerManager.getInstance().isCurrent(classListBean.getClass_id())) {
                                viewModel.loadClassList();
                                return;
                            }
                            binding.coursePlayingLayout.setVisibility(View.VISIBLE);
                            binding.courseStartLayout.setVisibility(View.GONE);
                        }
                        binding.courseClassText.setText(data.getClass_items().get(0).getClass_category() + "-" + classListBean.getClass_title());
                        bindCourseItem(classListBean);
                    }
                }
            }
        });
        viewModel.getSelectedClass().observe(this, new Observer<CourseDetailData.ClassItemsBean.ClassListBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(CourseDetailData.ClassItemsBean.ClassListBean data) {
                if (data != null) {
                    // A selected class always shows the playing layout, unlike the course detail
                    // observer, which decides from the player's state.
                    binding.coursePlayingLayout.setVisibility(View.VISIBLE);
                    binding.courseStartLayout.setVisibility(View.GONE);
                    binding.courseClassText.setText(data.getClass_category() + "-" + data.getClass_title());
                    bindCourseItem(data);
                }
            }
        });
        viewModel.getHomeRecordItems().observe(this, new Observer<List<RecordItemData>>() {
            @Override
            public void onChanged(List<RecordItemData> data) {
                Log.e(tag, "onChanged: " + data.size());
                // Pulls the selection back into range when the list shrinks: index 5 with 3 items
                // becomes 2.
                if (selectedIndex >= data.size()) selectedIndex = data.size() - 1;
                recordAdapter.setList(data);
                // Re-applies the selected tab so that its chart is visible and its data is
                // requested again.
                updateRecordVisibility(data.get(selectedIndex));
            }
        });
        viewModel.getAddRecordItems().observe(this, new Observer<List<AddRecordItemDetail>>() {
            @Override
            public void onChanged(List<AddRecordItemDetail> data) {
                dispatchRecordData(data);
            }
        });
        viewModel.getHeartRecords().observe(this, new Observer<List<HeartRecordData>>() {
            @Override
            public void onChanged(List<HeartRecordData> data) {
                bindHeartRecords(data);
            }
        });

        viewModel.getFoodAi().observe(this, new Observer<FoodAIData>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(FoodAIData data) {
                if (data != null) {
                    // The dialog's result map is passed unchanged to submitRecord; the outcome
                    // comes back through the submitSuccess observer.
                    foodDialog.setFoodData(data).setListener(new AiDiscernDialog.ResultListener() {
                        @Override
                        public void onResult(Map<String, Object> params) {
                            viewModel.submitRecord(activity, params);
                        }
                    }).show();
                }
            }
        });

        viewModel.getSubmitSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                // On success the record list is reloaded only when the selected tab has type 3, so
                // that chart shows the new entry; on failure only the loading dialog is hidden and
                // the food dialog stays open.
                if (isSuccess) {
                    foodDialog.hide();
                    showLongToast("记录添加成功");
                    RecordItemData itemData = (RecordItemData) recordAdapter.getData().get(selectedIndex);
                    if (itemData.getType() == 3) {
                        viewModel.loadAddRecordItems(itemData.getType());
                    }
                } else {
                    loadingDialog.hide();
                }
            }
        });

        viewModel.getWeightManage().observe(this, new Observer<WeightManageData>() {
            @Override
            public void onChanged(WeightManageData data) {
                binding.weightChart.setWeightManage(data);
            }
        });
        viewModel.getWeightRecords().observe(this, new Observer<List<WeightRecordData>>() {
            @Override
            public void onChanged(List<WeightRecordData> data) {
                binding.weightChart.setData(data);
            }
        });
        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            // The busy state is observed but ignored here.
            @Override
            public void onChanged(Boolean state) {
            }
        });

        viewModel.getFoodAiLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                if (state) {
                    loadingDialog.setMessage("AI识别中");
                    loadingDialog.show();
                } else {
                    loadingDialog.hide();
                }
            }
        });
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                // Pull-to-refresh is ended whether the load succeeded or failed; the outcome is
                // only logged.
                Log.d(tag, "数据刷新" + (state ? "成功" : "失败"));
                if (binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding a fragment through a show/hide transaction does not call onPause, so heart audio
        // is stopped here too.
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopHeartPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopHeartPlayback();
    }

    // 统一停止心音播放
    private void stopHeartPlayback() {
        // Stops the heart player only when its current item is this screen's latest record; course
        // audio is not touched.
        HeartRecordData heartData = viewModel.getLatestHeartRecord();
        if (heartData != null && HeartAudioPlayerManager.getInstance().isCurrent(heartData.getId())) {
            HeartAudioPlayerManager.getInstance().stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home data and the unread badge are refreshed on every resume, not only the first, and
        // both are posted so they run after the view is attached.
        binding.guideAnchorView.post(this::refreshHomeData);
        binding.unreadCountText.post(this::updateMessageBadge);

        // The players are singletons that keep every listener added, so this fragment adds its
        // listeners on the first resume only.
        if (playerListenersAdded) {
            return;
        }
        playerListenersAdded = true;
        // Course player callbacks drive the loading dialog and switch the card's play icon and
        // progress ring.
        AudioPlayerManager.getInstance().addPlayerListener(new AudioPlayerManager.AudioPlayerListener() {
            @Override
            public void onLoadProgress(int load) {
                // A load of 100 hides the dialog; lower values replace its message with a percent,
                // for example "45%".
                if (load == 100) {
                    loadingDialog.hide();
                } else {
                    loadingDialog.setMessage(load + "%");
                }
            }

            @Override
            public void onStateChanged(int state) {
                if (state == AudioPlayerManager.LOADING) {
                    loadingDialog.setMessage("加载中");
                    loadingDialog.show();
                } else if (state == AudioPlayerManager.PLAYING) {
                    binding.ivCoursePlay.setVisibility(View.GONE);
                    binding.courseProgressView.setVisibility(View.VISIBLE);
                    binding.courseProgressView.setProgress(AudioPlayerManager.getInstance().getProgress());
                } else if (state == AudioPlayerManager.PAUSED || state == AudioPlayerManager.STOPPED) {
                    binding.ivCoursePlay.setVisibility(View.VISIBLE);
                    binding.courseProgressView.setVisibility(View.GONE);
                    binding.ivCoursePlay.setImageResource(R.mipmap.ic_heart_play_01);
                }
            }

            @Override
            public void onPositionChanged(int position) {
                binding.courseProgressView.setProgress(AudioPlayerManager.getInstance().getProgress());
            }

            @Override
            public void onCompleted(int state) {

            }
        });

        // Heart player callbacks set the heart play icon and the seek bar's range.
        HeartAudioPlayerManager.getInstance().addPlayerListener(new HeartAudioPlayerManager.HeartAudioPlayerListener() {
            @Override
            public void onLoadProgress(int load) {
                if (load == 100) {
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.setMessage(load + "%");
                }
            }

            @Override
            public void onStateChanged(int state) {
                if (state == HeartAudioPlayerManager.LOADING) {
                    loadingDialog.setMessage("加载中");
                    loadingDialog.show();
                } else if (state == HeartAudioPlayerManager.PLAYING) {
                    binding.ivHomeHeartPlay.setImageResource(R.mipmap.ic_heart_play_02);
                    // The seek bar's max is set to the duration so that positions from the
                    // progress listener map straight onto it.
                    binding.heartSeekBar.setMax(HeartAudioPlayerManager.getInstance().getDuration());
                } else if (state == HeartAudioPlayerManager.PAUSED) {
                    binding.ivHomeHeartPlay.setImageResource(R.mipmap.ic_heart_play_01);
                } else if (state == HeartAudioPlayerManager.STOPPED) {
                    binding.ivHomeHeartPlay.setImageResource(R.mipmap.ic_heart_play_01);
                    // On stop the bar is cleared to 0 of 0 and the label goes back to the full
                    // duration.
                    binding.heartSeekBar.setProgress(0);
                    binding.heartSeekBar.setMax(0);
                    binding.heartDurationText.setText(CommonUtils.formatTime(HeartAudioPlayerManager.getInstance().getDuration()));
                }
            }
        });
        HeartAudioPlayerManager.getInstance().addProgressListener(new HeartAudioPlayerManager.HeartProgressListener() {
            @Override
            public void onPositionChanged(int position) {
                // The label counts down: a duration of 30000 at position 12000 shows
                // formatTime(18000), in the player's own units.
                binding.heartSeekBar.setProgress(position);
                if (viewModel.getLatestHeartRecord() != null)
                    binding.heartDurationText.setText(CommonUtils.formatTime(HeartAudioPlayerManager.getInstance().getDuration() - position));
            }
        });
    }

    private void openLocationSettings() {
        // Request code 1 brings the user back into onActivityResult, which checks location again.
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1);
    }

    private void requestCameraPermission() {
        // All three permissions must be granted; then Bluetooth being on goes straight to
        // checkAiAdvert, otherwise the Bluetooth dialog asks first. Returning null satisfies the
        // Kotlin Unit return type.
        PermissionHelper.Companion.request(getActivity(),
                "糖妈妈需要使用存储权限和相机权限用于访问相册图片或拍摄图片，请允许",
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean allPermissionPass) {
                        if (allPermissionPass) {
                            if (DeviceStateUtils.isBluetoothEnabled(activity)) {
                                // 用户允许了所有权限
                                checkAiAdvert();
                            } else {
                                showBluetoothDialog();
                            }
                        } else {
                            ToastUtils.showToast("由于权限被禁止，功能无法正常使用");
                        }

                        return null;
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void showBluetoothDialog() {
        ConfirmDialog2 dialog2 = new ConfirmDialog2(activity);
        // Both buttons dismiss the dialog and keep the food flow going: the positive one through
        // the location permission step, the negative one straight to checkAiAdvert.
        dialog2
                .setMessage("如需连接食物秤，需打开蓝牙、定位权限，是否去打开？")
                .setPositiveButton("打开", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        requestLocationPermission();
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        checkAiAdvert();

                    }
                })
                .show();
    }

    private void requestLocationPermission() {
        // With location off, the settings screen opens first and onActivityResult returns here
        // once location is on.
        if (!DeviceStateUtils.isLocationEnabled(activity)) {
            openLocationSettings();
        } else {
            PermissionHelper.Companion.request(getActivity(),
                    "糖妈妈需要使用蓝牙和定位权限用于访问蓝牙设备，请允许",
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean allPermissionPass) {
                            // The scale connection starts only when both location permissions are
                            // granted and none is open; checkAiAdvert runs whether or not they
                            // were granted.
                            if (allPermissionPass) {
                                if (!BluetoothHelper.getInstance().isConnected())
                                    BluetoothHelper.getInstance().connect();
                            }
                            checkAiAdvert();
                            return null;
                        }
                    },
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            );
        }
    }

    private void checkAiAdvert() {
        // A per-user counter: 3 or more opens the camera at once, anything lower (0 when missing)
        // shows the advert first with request code 3, which leads to the camera on return. It is
        // not incremented in this class.
        int aiNum = AppPreferences.getInstance().getInt("ai_advert_" + UserSession.getUserId(), 0);
        if (aiNum > 2) {
            openCamera2();
        } else {
            AIAdvertActivity.startFromFragment(this, 3);
        }
    }

    private void openCamera2() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .selectionMode(PictureConfig.SINGLE)
                .isUseCustomCamera(true)//支持自定义相机
                .isEnableCrop(false)
                .isCompress(true);
        // Request code 2 sends the captured image to onActivityResult, which reads it through
        // PictureSelector.obtainMultipleResult.
        CustomCameraActivity.startForResult(this, 2);
    }

    private void dispatchRecordData(List<AddRecordItemDetail> data) {
        // The chart is chosen from the currently selected tab, not from the data, so the list
        // lands on the chart updateRecordVisibility made visible.
        int typeX = ((RecordItemData) recordAdapter.getData().get(selectedIndex)).getType();
        switch (typeX) {
            // Types 3 to 6 share the line chart with different series numbers and type 7 uses the
            // bar chart; types 2, 8 and 9 get no data here.
            case 1:
                binding.typeOneChart.setData(data);
                break;
            case 3:
                binding.lineChart.setLineData(2, data);
                break;
            case 4:
                binding.lineChart.setLineData(1, data);
                break;
            case 5:
                binding.lineChart.setLineData(4, data);
                break;
            case 6:
                binding.lineChart.setLineData(3, data);
                break;
            case 7:
                binding.barChart.setBarData(2, data);
                break;
            default:
                break;
        }
    }

    private void bindCourseItem(CourseDetailData.ClassItemsBean.ClassListBean bean) {
        // Builds the info line, for example "duration  |  learn status  |  access tips  |  lock
        // tips", adding the last two parts only when their conditions hold.
        StringBuilder builder = new StringBuilder();
        builder.append(CommonUtils.formatCourseDuration(bean.getClass_audio_time()));
        builder.append("  |  ");
        builder.append(getString(bean.getClass_learn_status() == 0 ? R.string.home_14 : R.string.home_12));
        // Access type 0 greys the class text and card background and adds the access tips to the
        // line.
        if (bean.getIs_access_type() == 0) {
            binding.courseClassText.setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
            binding.rlHomeCourseStudy.setBackgroundResource(R.drawable.bg_5_f5f5f5);
            builder.append("  |  ");
            builder.append(bean.getAccess_tips());
        } else {
            binding.courseClassText.setTextColor(ContextCompat.getColor(activity, R.color.color_666666));
            binding.rlHomeCourseStudy.setBackgroundResource(R.drawable.bg_5_fff5f7);
        }
        // A locked class shows the lock icon instead of the play button, and the icon also depends
        // on access type.
        if (bean.getClass_lock_status() == 1) {
            // 课程已锁定：显示锁图标，隐藏播放入口
            builder.append("  |  ");
            builder.append(bean.getClass_lock_tips());
            binding.ivCourseLock.setVisibility(View.VISIBLE);
            binding.rlHomeCoursePlay.setVisibility(View.GONE);
            binding.ivCourseLock.setImageResource(bean.getIs_access_type() == 0 ? R.mipmap.ic_course_07 : R.mipmap.ic_course_06);
        } else {
            binding.ivCourseLock.setVisibility(View.GONE);
            binding.rlHomeCoursePlay.setVisibility(View.VISIBLE);
            // When the course player's current item is this class, the progress ring replaces the
            // play icon and animates to the player's progress over 200 ms.
            if (AudioPlayerManager.getInstance().isCurrent(bean.getClass_id())) {
                binding.ivCoursePlay.setVisibility(View.GONE);
                binding.courseProgressView.setVisibility(View.VISIBLE);
                binding.courseProgressView.animateProgress(AudioPlayerManager.getInstance().getProgress(), 200L);
            } else {
                binding.ivCoursePlay.setVisibility(View.VISIBLE);
                binding.courseProgressView.setVisibility(View.GONE);
                binding.ivCoursePlay.setImageResource(R.mipmap.ic_course_08);
            }
        }
        binding.courseInfoText.setText(builder.toString());
    }

    private void initRecordList() {
        // Each tab shows its name in bold with the layout's own text color when selected, and in
        // normal grey otherwise.
        recordAdapter = new BaseQuickAdapter<RecordItemData, BaseViewHolder>(R.layout.item_home_record_item) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, RecordItemData item) {
                holder.setText(R.id.tv_title, item.getName());
                TextView title = holder.getView(R.id.tv_title);
                // Holders are reused, so the title's original colors are stored in its tag on
                // first bind, letting a selected tab restore them after earlier greying.
                if (title.getTag(R.id.tv_title) == null) title.setTag(R.id.tv_title, title.getTextColors());
                if (selectedIndex == holder.getLayoutPosition()) {
                    CommonUtils.setBoldText((TextView) holder.getView(R.id.tv_title));
                    title.setTextColor((ColorStateList) title.getTag(R.id.tv_title));
                } else {
                    CommonUtils.setNormalText((TextView) holder.getView(R.id.tv_title));
                    holder.setTextColorRes(R.id.tv_title, R.color.color_999999);
                }
            }
        };
        recordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps within 500 ms of the last one are ignored, and tapping the selected tab
                // does nothing.
                if (ClickGuard.isFastClick(500L)) return;
                if (selectedIndex != position) {
                    selectedIndex = position;
                    // Every item is rebound so the old selection loses its bold text and the new
                    // one gains it.
                    recordAdapter.notifyDataSetChanged();
                    RecordItemData item = (RecordItemData) recordAdapter.getData().get(position);
                    updateRecordVisibility(item);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvHomeRecord.addItemDecoration(new HItemDecoration(DensityUtils.dpToPx(10.0F), DensityUtils.dpToPx(15.0F)));
        binding.rvHomeRecord.setLayoutManager(layoutManager);
        binding.rvHomeRecord.setAdapter(recordAdapter);
    }

    private void updateRecordVisibility(RecordItemData item) {
        // Only one panel shows per type: 1 type-one chart, 3 to 6 line chart, 7 bar chart, 2
        // weight chart, 8 type-eight chart, 9 heart recording.
        binding.typeOneChart.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
        binding.lineChart.setVisibility(item.getType() == 3
                || item.getType() == 4
                || item.getType() == 5
                || item.getType() == 6 ? View.VISIBLE : View.GONE);
        binding.barChart.setVisibility(item.getType() == 7 ? View.VISIBLE : View.GONE);
        binding.weightChart.setVisibility(item.getType() == 2 ? View.VISIBLE : View.GONE);
        binding.typeEightChart.setVisibility(item.getType() == 8 ? View.VISIBLE : View.GONE);
        binding.heartRecordLayout.setVisibility(item.getType() == 9 ? View.VISIBLE : View.GONE);

        // The heart tab hides the "all" and add buttons.
        if (item.getType() == 9) {
            binding.tvHomeItemAll.setVisibility(View.GONE);
            binding.ivHomeRecordAdd.setVisibility(View.GONE);
        } else {
            binding.tvHomeItemAll.setVisibility(View.VISIBLE);
            binding.ivHomeRecordAdd.setVisibility(View.VISIBLE);
        }
        // The weight tab shows the scale tip, whose text then decides the tip's click action, and
        // requests the weight standard for the chart.
        if (item.getType() == 2) {
            binding.tvHomeLineTips.setVisibility(View.VISIBLE);
            binding.tvHomeLineTips.setText(hasBalanceDevice() ? R.string.balance_08 : R.string.balance_07);
            addRequest(viewModel.loadWeightStandard());
        } else {
            binding.tvHomeLineTips.setVisibility(View.GONE);
        }

        // The heart tab loads heart records; every other type loads record items for that type.
        if (item.getType() == 9) {
            viewModel.loadHeartRecords();
        } else
            viewModel.loadAddRecordItems(item.getType());
    }

    private boolean hasBalanceDevice() {
        // A balance device counts as bound only when a stored object exists for this user and has
        // a non-empty MAC.
        HardwareBalanceData deviceData = AppPreferences.getInstance().getObject("balance_weight_data_" + UserSession.getUserId(), HardwareBalanceData.class);
        return deviceData != null && !TextUtils.isEmpty(deviceData.getMac());
    }

    private void bindHeartRecords(List<HeartRecordData> data) {
        // Only the first record is shown; an empty list leaves the section as it was.
        if (!data.isEmpty()) {
            final HeartRecordData heartRecordData = data.get(0);
            // start_time is in seconds and is multiplied by 1000 for a millisecond timestamp.
            String startTime = DateUtils2.formatTimestamp(heartRecordData.getStart_time() * 1000L);
            // Rebinding is skipped when the shown start time already matches, so repeat loads do
            // not reload the audio or redraw the chart.
            if (!binding.heartTimeText.getText().toString().equals(startTime)) {
                binding.heartTimeText.setText(startTime);
                binding.heartDurationText.setText(CommonUtils.formatTime(heartRecordData.getAudio_time()));
                AudioLoader.load(heartRecordData.getAudio_url(), new AudioTimeListener() {
                    @Override
                    public void onAudioTime(int duration) {
                        if (!isDetached()) {
                            // A duration of -1 keeps the record's own audio time; any other value
                            // replaces it before the label is set again.
                            if (duration != -1)
                                heartRecordData.setAudio_time(duration);
                            binding.heartDurationText.setText(CommonUtils.formatTime(heartRecordData.getAudio_time()));
                        }
                    }
                });
                // The detail is comma-separated integers: "140,142,138" becomes [140, 142, 138].
                if (!TextUtils.isEmpty(heartRecordData.getHeart_rate_detail())) {
                    List<Integer> heardRates = new ArrayList<>();
                    String[] split = heartRecordData.getHeart_rate_detail().split(",");
                    for (String s : split) {
                        heardRates.add(Integer.parseInt(s));
                    }
                    binding.heartRateChart.setData(heardRates);
                }
            }

            // Player state is re-applied on every call so the play icon and seek bar match the
            // player after returning to the screen.
            if (HeartAudioPlayerManager.getInstance().isCurrent(heartRecordData.getId())) {
                binding.ivHomeHeartPlay.setImageResource(R.mipmap.ic_heart_play_02);
                binding.heartSeekBar.setMax(HeartAudioPlayerManager.getInstance().getDuration());
            } else {
                binding.ivHomeHeartPlay.setImageResource(R.mipmap.ic_heart_play_01);
                // When paused on this record, the bar and countdown are restored from the player's
                // position instead of being reset.
                if (HeartAudioPlayerManager.getInstance().isPaused(heartRecordData.getId())) {
                    binding.heartSeekBar.setMax(HeartAudioPlayerManager.getInstance().getDuration());
                    binding.heartSeekBar.setProgress(HeartAudioPlayerManager.getInstance().getCurrentPosition());
                    binding.heartDurationText.setText(CommonUtils.formatTime(HeartAudioPlayerManager.getInstance().getDuration() - HeartAudioPlayerManager.getInstance().getCurrentPosition()));
                } else {
                    binding.heartSeekBar.setProgress(0);
                    binding.heartSeekBar.setMax(0);
                }
            }
        }
    }

    private void updateMessageBadge() {
        int unread = ChatBadgeHelper.getUnreadCount();
        binding.unreadCountText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show a fixed placeholder, for example 150; a count of 0 hides the badge.
        if (unread > 99) {
            binding.unreadCountText.setText("···");
        } else {
            binding.unreadCountText.setText(String.valueOf(unread));
        }
    }

    private void formatStatusText(String str) {
        // The bracket positions are read before the brackets are removed, so end - 1 is where the
        // closing bracket ends up once the opening one is gone.
        int start = str.indexOf("[");
        int end = str.indexOf("]");
        str = str.replace("[", "");
        str = str.replace("]", "");
        SpannableString spannableString = new SpannableString(str);
        // Without brackets both indexes are -1 and the text is shown plain.
        if (start == end) {
            binding.pregnantRateText.setText(str);
        } else {
            // The TypefaceSpan constructor taking a Typeface exists only from API 28; older
            // devices get only the color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface font = ResourcesCompat.getFont(activity, R.font.source_medium);
                spannableString.setSpan(new TypefaceSpan(font), start, end - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_FF4684));
            // For "Rate [12%] ok", start is 5 and end is 9, and the span 5 to 8 colors "12%" in
            // "Rate 12% ok".
            spannableString.setSpan(colorSpan, start, end - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.pregnantRateText.setText(spannableString);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage message) {
        // Codes 771 and 6 update the unread dot, 1024 reloads the selected tab's data for types 1
        // and 8 only, and 772 and 773 update the badge count.
        if (message.getCode() == 771
                || message.getCode() == 6) {
            binding.unreadDot.setVisibility(ChatBadgeHelper.hasUnread() ? View.VISIBLE : View.GONE);
        } else if (message.getCode() == 1024) {
            if (viewModel.getHomeRecordItems() != null) {
                List<RecordItemData> records = viewModel.getHomeRecordItems().getValue();
                int type = records.get(selectedIndex).getType();
                if (type == 1 || type == 8) {
                    viewModel.loadAddRecordItems(type);
                }
            }
        } else if (message.getCode() == 772
                || message.getCode() == 773) {
            updateMessageBadge();
        }
    }
}
