/*
 * Drives the home screen: it wires click and refresh listeners and observes HomeViewModel LiveData
 * to fill several parts of the screen: the pregnancy day pager, the function grid, the banner, the
 * goods, video, sugar-control and article lists, the course card and today's blood-sugar chart.
 * homeViewModel is created inside observeViewModel, so every later load in initData, onResume,
 * onClick and registerEvent depends on initData having run first. Pull-to-refresh, onResume and
 * the EventBus codes in registerEvent trigger further reloads, and their results come back through
 * the same observers. The HorizontalPickerView and the ViewPager2 keep each other on the same day
 * in both directions. The pendingAction field is set by a function-grid tap and read after
 * permission, location-settings and Bluetooth results to continue either the AI food camera flow
 * (1) or the device connection flow (any other value).
 */
package com.velnelor.tangmama.ui.home;

import android.Manifest;
import unnamed.ImageUrls;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velnelor.common.base.App;
import com.velnelor.common.base.BaseFragment;
import com.velnelor.common.widget.CustomFooterView;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentHomeBinding;
import com.velnelor.tangmama.entity.Article;
import com.velnelor.tangmama.entity.CourseDetailData;
import com.velnelor.tangmama.entity.FoodAIData;
import com.velnelor.tangmama.entity.TmmPromotionEntity;
import com.velnelor.tangmama.entity.home.HomeBannerData;
import com.velnelor.tangmama.entity.home.HomeDayData;
import com.velnelor.tangmama.entity.home.HomeFuncData;
import com.velnelor.tangmama.entity.home.HomeGoodsData;
import com.velnelor.tangmama.entity.home.HomePregnantData;
import com.velnelor.tangmama.entity.home.SugarControl;
import com.velnelor.tangmama.entity.home.VideoData;
import com.velnelor.tangmama.entity.sugar.BloodSugarData;
import com.velnelor.tangmama.entity.sugar.BloodSugarDayData;
import com.velnelor.tangmama.listener.MyOnPageChangeCallback;
import com.velnelor.tangmama.repository.entity.GuijiEntity;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.camera.CustomCameraActivity;
import com.velnelor.tangmama.ui.chat.ChatActivity;
import com.velnelor.tangmama.ui.chat.ChatNoticeActivity;
import com.velnelor.tangmama.ui.chat.ChatServiceActivity;
import com.velnelor.tangmama.ui.home.course.CourseBuyActivity;
import com.velnelor.tangmama.ui.home.course.CourseDetailActivity;
import com.velnelor.tangmama.ui.home.course.CourseSonDetailActivity;
import com.velnelor.tangmama.ui.home.diet.DietAssistantActivity;
import com.velnelor.tangmama.ui.home.fragment.HomeBirthFragment;
import com.velnelor.tangmama.ui.home.fragment.HomePregnantFragment;
import com.velnelor.tangmama.ui.home.fragment.HomePrepareFragment;
import com.velnelor.tangmama.ui.home.pressure.BloodPressureActivity;
import com.velnelor.tangmama.ui.home.sugar.BloodSugarActivity;
import com.velnelor.tangmama.ui.home.sugar.BloodSugarAddActivity;
import com.velnelor.tangmama.ui.mine.hardware.WtxActivity;
import com.velnelor.tangmama.ui.search.SearchNewActivity;
import com.velnelor.tangmama.ui.video.VideoPlayActivity;
import com.velnelor.tangmama.ui.viewmodel.PregnantViewModel;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.ui.web.WebTestActivity;
import com.velnelor.tangmama.util.decoration.GridItemSpaceDecoration;
import com.velnelor.tangmama.util.decoration.HItemDecoration;
import com.velnelor.tangmama.widget.custom.HorizontalPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obnovio.sdk.ui.activity.ConnectBleActivity;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AiDiscernDialog;
import unnamed.AppHolder;
import unnamed.AppPreferences;
import unnamed.AudioPlayerManager;
import com.umeng.analytics.MobclickAgent;
import unnamed.BleManager;
import jp.wasabeef.glide.transformations.BlurTransformation;
import unnamed.BlurUtils;
import kotlin.jvm.functions.Function1;
import unnamed.ConfirmDialog2;
import unnamed.CommonUtils;
import unnamed.ChatBadgeHelper;
import unnamed.CouponDialog;
import com.bumptech.glide.request.target.ImageViewTarget;
import unnamed.DeviceBindInfo;
import unnamed.EventMessage;
import com.bumptech.glide.Glide;
import unnamed.ImageEngineFactory;
import unnamed.ImageLoader;
import kotlin.Unit;
import unnamed.LoadState;
import unnamed.LoadingDialog;
import unnamed.LocationUtils;
import org.jetbrains.annotations.NotNull;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.PermissionHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bumptech.glide.request.RequestOptions;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UrlConstants;
import unnamed.UserSession;

/**
 * Implements View.OnClickListener so that one onClick method dispatches, by view id, every header
 * and card view registered in initListeners.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in observeViewModel and scoped to this fragment; all feed loads, food-AI upload
     * state, course state and device info go through it.
     */
    private HomeViewModel homeViewModel;
    /**
     * Receives the stage-specific part of each HomePregnantData in bindPregnantInfo: v_2, v_3 or
     * v_1, depending on getPregnant().
     */
    private PregnantViewModel pregnantViewModel;
    /**
     * Backs vpHomePregnant. setPregnantDayData fills it outside picker mode 2, and setDayList
     * fills it with the list from getViewpagerDays.
     */
    private DayPagerAdapter dayPagerAdapter;
    private BaseQuickAdapter funcAdapter;
    private BaseQuickAdapter shopAdapter;
    private BaseQuickAdapter sugarAdapter;
    private FragmentHomeBinding binding;
    private BaseQuickAdapter videoAdapter;
    /**
     * One dialog instance is reused for every food-recognition result. The getSaveSuccess observer
     * dismisses it once the submitted record is saved.
     */
    private AiDiscernDialog foodResultDialog;
    /**
     * Shared by two flows: the food-AI upload (message AI识别中) and audio loading in the player
     * listener (加载中 or a load percentage).
     */
    private LoadingDialog loadingDialog;
    /**
     * Selects which flow resumes after permission, location-settings and Bluetooth results. The AI
     * tile sets 1, which leads to the advert/camera step. The fetal-heart tile sets 2, and any
     * value other than 1 leads to ConnectBleActivity.
     */
    private int pendingAction;
    /**
     * Join-group page opened by ivGroup. It stays empty until bindPregnantInfo copies it from
     * getJoinTeam().
     */
    private String groupUrl = "";

    private Bitmap backgroundBitmap;

    private BaseQuickAdapter articleAdapter;

    /**
     * Latest binding from getDeviceBindInfo. Type 1 takes the Bluetooth connect path, and any
     * other type opens WtxActivity.
     */
    private DeviceBindInfo bleDevice;

    private int pendingCount;
    /**
     * Today's chart bucket, shared by the blood-sugar and guiji observers. The blood-sugar
     * observer replaces it with a fresh instance on every emission, and the guiji observer
     * attaches its list to whichever instance is current when its posted runnable runs.
     */
    private BloodSugarDayData todaySugarData = new BloodSugarDayData("今天", "", System.currentTimeMillis(), R.color.color_FF90AA, R.drawable.bg_2_ff90aa, R.drawable.shape_oval_ff90aa);;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Keeps the inflated binding in a field. Every other method reaches its views through it,
        // so it must be set before initData runs.
        return (binding = FragmentHomeBinding.inflate(inflater, container, false)).getRoot();
    }

    /**
     * Resumes the permission chains when system screens return. Request codes used in this class:
     * 1 for location settings, 4 for the Bluetooth enable dialog, 3 for the AI advert screen and 2
     * for the custom camera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Back from location settings. If location is now on, requestLocationPermission runs
            // again, passes its location check and asks for the permissions. If location is still
            // off, the pending flow carries on without it instead of reopening settings.
            case 1:
                if (LocationUtils.isLocationEnabled(activity)) {
                    requestLocationPermission();
                } else {
                    if (pendingAction == 1) {
                        checkAiAdvertThenCamera();
                    } else {
                        ConnectBleActivity.startActivity(activity, AppHolder.getInstance().getUser().getMobile());
                    }
                }
                break;
            // Back from the Bluetooth enable dialog. The AI flow continues whatever the user
            // chose, while the device connection starts only on RESULT_OK.
            case 4:
                if (pendingAction == 1) {
                    checkAiAdvertThenCamera();
                } else {
                    if (resultCode == Activity.RESULT_OK) {
                        ConnectBleActivity.startActivity(activity, AppHolder.getInstance().getUser().getMobile());
                    }
                }
                break;
            // The AI advert screen has closed, so the camera opens whatever its result code was.
            case 3:
                openCustomCamera();
                break;
            // Only a successful capture uploads. Progress and the recognition result return
            // through the getFoodLoadingLive and getFoodAi observers.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // 处理照片结果
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item's compressed path is uploaded, and an empty
                    // selection uploads nothing.
                    if (!selectList.isEmpty()) {
                        String compressedPath = selectList.get(0).getCompressPath();
                        addRequest(homeViewModel.uploadFoodImage(compressedPath));
                    }
                }
                break;
        }
    }

    /**
     * A per-user counter from preferences decides whether the AI advert comes first. Counts 0, 1
     * and 2 open AIAdvertActivity, whose return arrives as request 3 and then opens the camera. A
     * count of 3 or more goes straight to the camera.
     */
    private void checkAiAdvertThenCamera() {
        int count = AppPreferences.getInstance().getInt("ai_advert_" + UserSession.getUserId(), 0);
        if (count > 2) {
            openCustomCamera();
        } else {
            AIAdvertActivity.startFromFragment(this, 3);
        }
    }

    /**
     * Returning true registers this fragment with EventBus, so registerEvent receives EventMessage
     * codes on the main thread.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    /**
     * Setup sequence: dialogs, listeners, the observers (which create homeViewModel), then the
     * pager, picker and list adapters. The first day-data reload is posted to a later main-thread
     * pass, and loadOnFirstLaunch is queued 15 000 ms after that.
     */
    @Override
    public void initData() {
        CommonUtils.fitStatusBar(requireActivity(), binding.rlTop);

        foodResultDialog = new AiDiscernDialog(activity);
        loadingDialog = new LoadingDialog(activity);
        initListeners();
        observeViewModel();
        initPregnantViewModel();
        // Day data requested here reaches setPregnantDayData through getDayList once the
        // fragment's lifecycle lets the observer fire.
        homeViewModel.loadDayData();
        initDayPager();
        initDatePicker();

        initFuncGrid();
        initBanner();
        initShopList();
        initVideoList();
        initSugarList();
        initArticleList();

        // Posted, so the reload runs on a later main-thread pass after initData returns.
        binding.srlView.post(() -> refreshViewModel());

        // After 15 000 ms, loadOnFirstLaunch requests day data one more time, but only while the
        // is_first_get flag is still unset.
        binding.srlView.postDelayed(() -> loadOnFirstLaunch(), 15000);
    }

    private void initListeners() {
        // 滚动区域的触摸事件交给血糖图表处理
        binding.svView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return binding.cslView.onTouchEvent(event);
            }
        });
        binding.rlHomeNurseFree.setOnClickListener(this);
        binding.ivHomeNurseOpen2.setOnClickListener(this);
        binding.rlHomeNotice.setOnClickListener(this);
        binding.llHomeSearch.setOnClickListener(this);
        binding.rlHomeCourseStudy.setOnClickListener(this);
        binding.rlHomeCoursePlay.setOnClickListener(this);
        binding.tvHomeCourseNext.setOnClickListener(this);
        binding.tvHomeCourseAll.setOnClickListener(this);
        binding.tvHomeShopMore.setOnClickListener(this);
        binding.tvHomeKnowMore.setOnClickListener(this);
        binding.tvHomeVideoMore.setOnClickListener(this);
        binding.ivGroup.setOnClickListener(this);
        binding.tvHomeArticleMore.setOnClickListener(this);
        binding.doctorIcon.setOnClickListener(this);
        binding.doctorTitle.setOnClickListener(this);
        binding.doctorNote.setOnClickListener(this);
        binding.addbgIcon.setOnClickListener(this);
        binding.addbgTitle.setOnClickListener(this);
        binding.addbgNote.setOnClickListener(this);
        binding.bgdataIcon.setOnClickListener(this);
        binding.bgdataTitle.setOnClickListener(this);
        binding.bgdataNote.setOnClickListener(this);
        binding.bgdetails.setOnClickListener(this);
        // Pull-down reloads pregnancy status, chart data, getFirstAnswers, articles, the first
        // sugar-control page and goods. The spinner is closed by finishRefreshing when getLoading
        // emits, not here.
        binding.srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                addRequest(homeViewModel.loadPregnantStatus());
                homeViewModel.loadBloodSugar();
                homeViewModel.loadGuiji();
                homeViewModel.getFirstAnswers();
                homeViewModel.loadArticles();
                homeViewModel.loadSugarControlPage(1, "");
                homeViewModel.loadGoods();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                homeViewModel.resetPageAndLoad();
            }
        });
        // onFinish returns 0 as the delay, so the footer closes without waiting after loading
        // ends.
        binding.srlView.setRefreshFooter(new CustomFooterView(requireContext()) {
            @Override
            public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
                return 0;
            }
        });
        binding.svView.setNestedScrollingEnabled(true);
        binding.svView.post(() -> {
        });
    }

    /**
     * Registers every LiveData observer with this fragment as lifecycle owner, then starts the
     * initial loads for sugar control, goods, getFirstAnswers, blood sugar, guiji, promotion and
     * articles.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void observeViewModel() {
        // Scoped to this fragment's ViewModelStore, so it lives as long as this fragment's
        // ViewModel scope.
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // enabled() switches the search bar between a gray background (true) and a white one
        // (false).
        homeViewModel.enabled().observe(this, this::onInitStateChanged);

        homeViewModel.getPregnantData().observe(this, this::bindPregnantInfo);
        // Emits after the coupon dialog's submitRule succeeds: a success toast, then the returned
        // page opens in WebActivity.
        homeViewModel.ruleMessageLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                ToastUtils.show("领取成功");
                WebActivity.startWeb(getContext(), url);
            }
        });
        homeViewModel.getDayList().observe(this, this::setPregnantDayData);
        homeViewModel.getViewpagerDays().observe(this, this::setDayList);
        homeViewModel.getBanners().observe(this, this::setBannerData);
        homeViewModel.getGoods().observe(this, this::setShopList);
        // An empty list hides the whole video section; otherwise setList replaces the adapter
        // contents.
        homeViewModel.getVideos().observe(this, new Observer<List<VideoData>>() {
            @Override
            public void onChanged(List<VideoData> videoData) {
                if (videoData.size() == 0) {
                    binding.rlHomeVideo.setVisibility(View.GONE);
                } else {
                    binding.rlHomeVideo.setVisibility(View.VISIBLE);
                    videoAdapter.setList(videoData);
                }
            }
        });

        // Page 1 of sugar control and the goods list start loading here. Their results bind
        // through getSugarControls and getGoods.
        homeViewModel.loadSugarControlPage(1,"");
        homeViewModel.loadGoods();

        homeViewModel.getSugarControls().observe(this, new Observer<List<SugarControl>>() {
            @Override
            public void onChanged(List<SugarControl> sugarControls) {
                // At most two sugar-control cards are shown. A list of five binds its sublist of
                // items 0 and 1, and a list of two or fewer binds as is.
                if (sugarControls.size() > 2) {
                    sugarAdapter.setList(sugarControls.subList(0, 2));
                } else {
                    sugarAdapter.setList(sugarControls);
                }
            }
        });

        // Fills the course card from the course detail and from the first class of its first class
        // group.
        homeViewModel.getCourseDetail().observe(this, new Observer<CourseDetailData>() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onChanged(CourseDetailData courseDetailData) {
                if (courseDetailData != null) {
                    binding.tvHomeCourseTitle.setText(courseDetailData.getCourse_title());
                    binding.tvHomeCourseDesc.setText(courseDetailData.getCourse_desc());

                    // A missing count becomes "0", so the texts show 0 and Integer.parseInt
                    // receives a number. For example, progress "45" shows 45% and sets the bar to
                    // 45.
                    String learningProgress = courseDetailData.getLearning_progress();
                    if (learningProgress == null || learningProgress.isEmpty()) {
                        learningProgress = "0";
                    }

                    String courseStudentCount = courseDetailData.getCourse_student_count();
                    if (courseStudentCount == null || courseStudentCount.isEmpty()) {
                        courseStudentCount = "0";
                    }

                    String courseClassCount = courseDetailData.getCourse_class_count();
                    if (courseClassCount == null || courseClassCount.isEmpty()) {
                        courseClassCount = "0";
                    }

                    binding.tvHomeCourseCount.setText(getString(R.string.home_07,courseClassCount));
                    binding.tvHomeCoursePace.setText(learningProgress + "%");
                    binding.pbHomeCoursePace.setProgress(Integer.parseInt(learningProgress));
                    binding.tvHomeCourseStudy.setText(getString(R.string.home_22,courseStudentCount));

                    // The lesson row binds only when the first group has at least one class, and
                    // that group's getClass_list() must be non-null once getClass_items() is
                    // non-empty.
                    if (courseDetailData.getClass_items() != null && courseDetailData.getClass_items().size() > 0 && courseDetailData.getClass_items().get(0).getClass_list().size() > 0) {
                        CourseDetailData.ClassItemsBean.ClassListBean classListBean = courseDetailData.getClass_items().get(0).getClass_list().get(0);

                        // While audio for a different class is playing, the card is not rebound
                        // from this data. The playing class is loaded instead, for the
                        // getClassList() observer to bind, and the method returns here.
                        if (AudioPlayerManager.getInstance().isPlaying()) {
                            if (!AudioPlayerManager.getInstance().isCurrentClass(classListBean.getClass_id())) {
                                homeViewModel.loadClassList();
                                return;
                            }

                            // The player is on this same class, so the card shows its playing
                            // label instead of the lesson row and progress bar.
                            binding.tvHomeCoursePlaying.setVisibility(View.VISIBLE);
                            binding.llHomeCourseCurrent.setVisibility(View.GONE);
                            binding.pbHomeCoursePace.setVisibility(View.INVISIBLE);
                        } else {
                            binding.tvHomeCoursePlaying.setVisibility(View.GONE);
                            binding.llHomeCourseCurrent.setVisibility(View.VISIBLE);
                            binding.pbHomeCoursePace.setVisibility(View.VISIBLE);
                        }

                        // The name line is the group category and the class title joined by "-".
                        binding.tvHomeCourseName.setText(courseDetailData.getClass_items().get(0).getClass_category() + "-" + classListBean.getClass_title());
                        bindCourseItem(classListBean);
                    }
                }
            }
        });

        // Binds the class that the course-detail observer asked for when audio of a different
        // class was playing. The card is always put in its playing state here.
        homeViewModel.getClassList().observe(this, new Observer<CourseDetailData.ClassItemsBean.ClassListBean>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onChanged(CourseDetailData.ClassItemsBean.ClassListBean classListBean) {
                if (classListBean != null) {
                    binding.tvHomeCoursePlaying.setVisibility(View.VISIBLE);
                    binding.llHomeCourseCurrent.setVisibility(View.GONE);
                    binding.pbHomeCoursePace.setVisibility(View.INVISIBLE);

                    binding.tvHomeCourseName.setText(classListBean.getClass_category() + "-" + classListBean.getClass_title());
                    bindCourseItem(classListBean);
                }
            }
        });
        // Each recognition result opens the shared dialog. Its listener submits the record, and
        // getSaveSuccess later closes the dialog.
        homeViewModel.getFoodAi().observe(this, new Observer<FoodAIData>() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onChanged(FoodAIData foodAIData) {
                if (foodAIData != null) {
                    // 显示结果对话框
                    foodResultDialog.setFoodData(foodAIData).setListener(param -> {
                        // 保存记录
                        homeViewModel.submitRecord(activity, param);
                    }).show();
                }
            }
        });
        homeViewModel.getSaveSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                // Only a true result closes the dialog and shows the toast; false leaves the
                // dialog open for another try.
                if (isSuccess) {
                    // 关闭对话框
                    foodResultDialog.dismiss();
                    // 显示成功提示
                    showLongToast("记录添加成功");
                }
            }
        });
        homeViewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isEmpty) {
            }
        });
        // Tracks the food upload: true shows the dialog with the recognition message, and false
        // hides it.
        homeViewModel.getFoodLoadingLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingDialog.setMessage("AI识别中");
                    loadingDialog.show();
                } else {
                    loadingDialog.hide();
                }
            }
        });
        // Every getLoading emission ends an active pull-to-refresh.
        homeViewModel.getLoading().observe(this, loadState -> {
            finishRefreshing(loadState);
        });
        // Load-more states END and NO_MORE update the refresh footer.
        homeViewModel.getListData().observe(this, loadState -> {
            handleLoadMoreState(loadState);
        });

        homeViewModel.getFoodAi().observe(this, aiAdvertEntity -> {
        });

        // Called once here at setup; pull-to-refresh calls it again.
        homeViewModel.getFirstAnswers();

        // Arrives after the fetal-heart tile calls loadCards. The tile badge preference is cleared
        // (event 784 sets it again) and the grid is redrawn. A type 1 device goes through the
        // Android-version-specific permission chain that ends in ConnectBleActivity. Any other
        // type opens WtxActivity with request code 10.
        homeViewModel.getDeviceBindInfo().observe(this, new Observer<DeviceBindInfo>() {
            @Override
            public void onChanged(DeviceBindInfo deviceBindInfo) {
                bleDevice = deviceBindInfo;

                AppPreferences.getInstance().put("HomeFuncData", 0);
                funcAdapter.notifyDataSetChanged();

                if (bleDevice.getType() == 1){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        requestBluetoothPermission();
                    } else {
                        requestLocationPermission();
                    }
                }else{
                    WtxActivity.start(activity, 10, bleDevice);
                }
            }
        });
        /** 科普文章 */
        homeViewModel.getArticles().observe(this, new Observer<List<Article>>() {
            @Override
            public void onChanged(List<Article> articles) {
                // An empty article list hides the article section; otherwise the adapter list is
                // replaced.
                if (articles.size() == 0) {
                    binding.rlHomeArticle.setVisibility(View.GONE);
                } else {
                    binding.rlHomeArticle.setVisibility(View.VISIBLE);
                    articleAdapter.setList(articles);
                }
            }
        });

        // Promotion popup triggered by checkPromotion. It is skipped when the fragment has no
        // context or resources. The image is sized to dp_260 by dp_324, and a tap opens the
        // promotion URL in WebTestActivity and closes the dialog.
        homeViewModel.promotionLiveData.observe(this, new Observer<TmmPromotionEntity>() {
            @Override
            public void onChanged(TmmPromotionEntity tmmPromotionEntity) {
                if (getContext() == null || getContext().getResources() == null) {
                    // 关联的 Context 为空，不执行弹窗显示操作
                } else {
                    new CouponDialog(getContext())
                            .setImage(tmmPromotionEntity.getTitle_img(),
                                    getContext().getResources().getDimensionPixelOffset(R.dimen.dp_260),
                                    getContext().getResources().getDimensionPixelOffset(R.dimen.dp_324))
                            .setUrl(tmmPromotionEntity.getUrl())
                            .setOnClickAction(new Function1<CouponDialog, Unit>() {
                                @Override
                                public Unit invoke(CouponDialog dialog) {
                                    WebTestActivity.start(getContext(), tmmPromotionEntity.getUrl());
                                    dialog.dismiss();
                                    return null;
                                }
                            }).show();
                }
            }
        });

        // Rebuilds today's bucket on each emission and keeps only records whose dateline falls
        // inside the bucket's bounds, with both ends inclusive. The chart always receives a
        // one-element list holding today.
        homeViewModel.bloodSugarLiveData.observe(this, new Observer<List<BloodSugarData>>() {
            @Override
            public void onChanged(List<BloodSugarData> list) {
                todaySugarData = new BloodSugarDayData("今天", "", System.currentTimeMillis(), R.color.color_FF90AA, R.drawable.bg_2_ff90aa, R.drawable.shape_oval_ff90aa);;
                List<BloodSugarDayData> topDayList = new ArrayList<>();
                List<BloodSugarData> bloodSugarDataList = new ArrayList<>();

                for (BloodSugarData data : list) {
                    // Datelines are seconds and the bounds are milliseconds. The 1000L literal
                    // makes the product long, so an int dateline above 2,147,483 seconds cannot
                    // overflow.
                    long timeDateline = data.getDateline() * 1000L;
                    if (timeDateline >= todaySugarData.getStartTime() && timeDateline <= todaySugarData.getEndTime()) {
                        bloodSugarDataList.add(data);
                    }
                }
                todaySugarData.setList(bloodSugarDataList);

                topDayList.add(todaySugarData);

                binding.cslView.setData(topDayList);
            }
        });
        homeViewModel.guijiLiveData.observe(this, new Observer<List<GuijiEntity>>() {
            @Override
            public void onChanged(List<GuijiEntity> guijiEntityList) {
                // Filtering is posted to the main thread. It reads whichever todaySugarData
                // instance is current when the runnable runs, not when the emission arrived. The
                // chart is redrawn through postInvalidate().
                binding.cslView.post(new Runnable() {
                    @Override
                    public void run() {
                        List<GuijiEntity> todayGuijiEntityList = new ArrayList<>();
                        for (GuijiEntity data : guijiEntityList) {
                            // Guiji records use getTime() in seconds and are converted and bounded
                            // the same way as blood-sugar datelines.
                            long timeDateline = data.getTime() * 1000L;
                            if (timeDateline >= todaySugarData.getStartTime() && timeDateline <= todaySugarData.getEndTime()) {
                                todayGuijiEntityList.add(data);
                            }
                        }

                        todaySugarData.setGuijiEntityList(todayGuijiEntityList);

                        // The points are recomputed before postInvalidate, so the redraw uses the
                        // newly attached guiji list.
                        binding.cslView.computePoints();
                        binding.cslView.postInvalidate();
                    }
                });
            }
        });

        // The first loads for the chart, the promotion popup and the articles start only after all
        // observers above are registered.
        homeViewModel.loadBloodSugar();
        homeViewModel.loadGuiji();

        homeViewModel.checkPromotion();

        homeViewModel.loadArticles();
    }

    private void initPregnantViewModel() {
        // Uses the same fragment scope as homeViewModel; bindPregnantInfo pushes the stage data
        // into it.
        pregnantViewModel = new ViewModelProvider(this).get(PregnantViewModel.class);
    }

    /**
     * ViewPager2 adapter with one child fragment per HomeDayData. Item ids are the days' hashCode
     * values, and itemIds records them so that containsItem can tell FragmentStateAdapter which
     * saved fragments still match a page.
     */
    public static class DayPagerAdapter extends FragmentStateAdapter {
        private final List<HomeDayData> days;
        private final List<Integer> itemIds;

        public DayPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
            days = new ArrayList<>();
            itemIds = new ArrayList<>();
        }

        /**
         * Finds the page whose day has the same date string and a timestamp less than 86,400,000
         * ms (one day) away. Any miss, including an empty list, returns 0, so an unknown day maps
         * to the first page.
         */
        public int indexOfDay(HomeDayData day) {
            if (days.isEmpty()) return 0;
            for (int i = 0; i < days.size(); i++) {
                HomeDayData data = days.get(i);
                if (TextUtils.equals(day.getDateYmd(), data.getDateYmd())
                        && Math.abs(day.getTimestamp() - data.getTimestamp()) < 86400000L) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Records the new ids, then swaps the list contents. Callers follow with
         * notifyDataSetChanged.
         */
        public void setDays(List<HomeDayData> list) {
            for (int i = 0; i < list.size(); i++) itemIds.add(list.get(i).hashCode());
            days.clear();
            days.addAll(list);
        }

        @Override
        public boolean containsItem(long itemId) {
            // getItemId widens the int hash to a long and this method narrows it back. For
            // example, hash -5 becomes -5L and then -5 again, so the lookup matches.
            return itemIds.contains((int) itemId);
        }

        @Override
        public long getItemId(int position) {
            return days.get(position).hashCode();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Status 2 builds a pregnancy page, status 1 a preparation page, and any other value a
            // birth page.
            HomeDayData day = days.get(position);
            if (day.getStatus() == 2) {
                return HomePregnantFragment.newInstance(day);
            } else if (day.getStatus() == 1) {
                return HomePrepareFragment.newInstance(day);
            } else {
                return HomeBirthFragment.newInstance(day);
            }
        }

        @Override
        public int getItemCount() {
            return days.size();
        }
    }

    private void initDayPager() {
        // Keeps one page alive on each side of the current page.
        binding.vpHomePregnant.setOffscreenPageLimit(1);
        dayPagerAdapter = new DayPagerAdapter(this);
        binding.vpHomePregnant.setAdapter(dayPagerAdapter);

        binding.vpHomePregnant.registerOnPageChangeCallback(new MyOnPageChangeCallback() {
            @Override
            public void onPageSettled(boolean next, boolean finish) {
                // In mode 2 the pager's list is indexed differently from the picker's. After a
                // finished swipe that leaves the pager on another day than the picker's, the
                // picker steps one day in the swipe direction, and its listener then aligns the
                // pager by date. In other modes the two indices are equal, so the picker is set to
                // the pager index directly.
                if (binding.hpView.getMode() == 2) {
                    if (finish && binding.vpHomePregnant.getCurrentItem() != dayPagerAdapter.indexOfDay(
                            binding.hpView.getDayData(binding.hpView.getPosition()))) {
                        if (next) {
                            binding.hpView.moveToNext();
                        } else {
                            binding.hpView.moveToPrevious();
                        }
                    }
                } else if (binding.vpHomePregnant.getCurrentItem() != binding.hpView.getPosition()) {
                    binding.hpView.setPosition(binding.vpHomePregnant.getCurrentItem());
                    Log.d(tag, "onPageScrollStateChanged: " + binding.vpHomePregnant.getCurrentItem());
                }

                // Logged on every settle callback, whether or not a sync happened.
                MobclickAgent.onEvent(activity, "number_home_pregnant");
            }
        });
    }

    private void initDatePicker() {
        // Reverse direction of the sync: a picker selection moves the pager.
        binding.hpView.setOnPositionListener(new HorizontalPickerView.OnPositionListener() {

            @Override
            public void onPositionChanged(int i) {
                Log.e(tag, "onPosition: " + i);
                // Position -1 schedules a day-data reload 3000 ms later on the current thread's
                // looper.
                if (i == -1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            homeViewModel.loadDayData();
                        }
                    }, 3000);

                }

                binding.hpView.getTodayDateIndexValue();
                binding.hpView.post(() -> {
                });

                // Mode 2 locates the picker's day in the pager list by date string and timestamp
                // rather than by position.
                if (binding.hpView.getMode() == 2) {
                    int cp = binding.vpHomePregnant.getCurrentItem();
                    int index = dayPagerAdapter.indexOfDay(binding.hpView.getDayData(i));
                    if (index != cp) {
                        binding.hpView.post(() -> {
                            // Adjacent pages scroll smoothly, and larger jumps switch instantly.
                            // For example, 5 to 6 animates, while 5 to 9 does not.
                            binding.vpHomePregnant.setCurrentItem(index, Math.abs(cp - index) < 2);
                        });
                        // 接近已加载范围的边缘时重新加载日期
                        if (index <= 20 || index >= 1980) {
                            // After 300 ms the pager list is reloaded around that day's timestamp.
                            // The new list reaches setDayList, which re-selects the picker's
                            // current day. The timestamp is read when the runnable runs.
                            binding.vpHomePregnant.postDelayed(() -> {
                                homeViewModel.loadViewpagerDays(dayPagerAdapter.days.get(index).getTimestamp());
                            }, 300);
                        }

                    }
                } else {
                    // Outside mode 2 the picker and pager share one list, so the index is used
                    // directly, with the same rule of animating only when pages are adjacent.
                    binding.hpView.post(() -> {
                        int cp = binding.vpHomePregnant.getCurrentItem();
                        int diff = Math.abs(cp - i);
                        if (i != cp) binding.vpHomePregnant.setCurrentItem(i, diff < 2);
                    });
                }
            }
        });
    }

    private void initFuncGrid() {
        // The TTX tile shows its va_view badge only while the HomeFuncData preference is 1 (set by
        // event 784, cleared when device info arrives). Every other tile hides the badge.
        funcAdapter = new BaseQuickAdapter<HomeFuncData, BaseViewHolder>(R.layout.item_home_func) {
            @Override
            public void convert(@NotNull BaseViewHolder helper, HomeFuncData item) {
                BaseViewHolder viewHolder = helper.setImageResource(R.id.iv_home_func, item.getImg());
                viewHolder.setText(R.id.tv_home_func, item.getTitle());
                int type = item.getType();
                if (type == HomeFuncData.HOME_TTX){
                    int pref = AppPreferences.getInstance().getInt("HomeFuncData",0);
                    helper.setVisible(R.id.va_view, pref == 1);
                } else {
                    helper.setVisible(R.id.va_view, false);
                }

            }
        };

        funcAdapter.setOnItemClickListener((adapter, view, position) -> onFuncItemClick(adapter, view, position));

        // Four tiles per row.
        binding.rvFunc.setLayoutManager(new GridLayoutManager(activity, 4));

        int spacing = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_7);
        // 使用自定义的 RecyclerView.ItemDecoration 来为每个项目添加间距
        binding.rvFunc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Positions 0 to 3 form the first row. For example, position 5 sits in row two and
                // gets dp_7 of top spacing, while position 3 gets none.
                int position = parent.getChildAdapterPosition(view);

                // 从第二行开始添加顶部间距
                if (position >= 4) {
                    outRect.top = spacing;
                }
            }
        });

        binding.rvFunc.setAdapter(funcAdapter);
        // The tile list from getHomeFuncs is set on a later main-thread pass.
        binding.rvFunc.post(() -> setFuncData());
    }

    private void initBanner() {
        // One 7 dp value sets the indicator spacing, the dot width and the margins.
        int space = AutoSizeUtils.dp2px(activity, 7f);

        binding.bannerView.setAdapter(new BannerImageAdapter<HomeBannerData>(new ArrayList<>()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, HomeBannerData data, int position, int size) {
                        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // FIT_XY stretches each banner image to fill its slot, and the image is
                        // loaded with 5 dp rounded corners.
                        ImageLoader.loadRound(activity, data.getImg(), holder.imageView, AutoSizeUtils.dp2px(activity, 5f));
                    }
                }).addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(activity)) //设置指示器
                .setIndicatorSpace(space)
                .setIndicatorWidth(space, space)
                .setIndicatorMargins(new IndicatorConfig.Margins(space))
                .setIndicatorSelectedColorRes(R.color.white)
                .setIndicatorNormalColorRes(R.color.color_2E000000)
                .setOnBannerListener((data, position) -> onBannerClick((HomeBannerData) data, position))
                .addPageTransformer(new AlphaPageTransformer());
    }

    private void initShopList() {
        shopAdapter = new BaseQuickAdapter<HomeGoodsData, BaseViewHolder>(R.layout.item_home_shop) {
            @Override
            public void convert(@NotNull BaseViewHolder helper, HomeGoodsData item) {
                // 图片
                if (!item.getImg_list().isEmpty()) {
                    ImageLoader.loadRound(activity, item.getImg_list().get(0).getSrc(), helper.getView(R.id.iv_home_shop), AutoSizeUtils.dp2px(activity, 5f));
                }
                // 标题
                helper.setText(R.id.tv_home_shop_title, item.getName());
                // 价格
                helper.setText(R.id.tv_home_shop_price, item.getPrice());
                // 购买人数
                helper.setText(R.id.tv_home_shop_count, getString(R.string.home_20, item.getQuantity_sold()));
            }
        };

        shopAdapter.setOnItemClickListener((adapter, view, position) -> onShopItemClick(adapter, view, position));

        binding.rvShop.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        binding.rvShop.addItemDecoration(new HItemDecoration(AutoSizeUtils.dp2px(activity, 10f),
                AutoSizeUtils.dp2px(activity, 8f)));
        binding.rvShop.setAdapter(shopAdapter);
    }

    private void initVideoList() {
        // Covers fall back to the adv1 placeholder, and durations are formatted by
        // CommonUtils.formatDuration.
        videoAdapter = new BaseQuickAdapter<VideoData, BaseViewHolder>(R.layout.item_home_video) {
            @Override
            public void convert(@NotNull BaseViewHolder helper, VideoData item) {
                // 图片
                ImageLoader.loadRoundWithHolder(activity, item.getCover_url(), helper.getView(R.id.iv_home_video),
                        AutoSizeUtils.dp2px(activity, 5f), R.mipmap.adv1);
                // 标题
                helper.setText(R.id.tv_home_video_title, item.getContent());
                // 时长
                helper.setText(R.id.tv_home_duration, CommonUtils.formatDuration(item.getDuration()));
            }
        };

        videoAdapter.setOnItemClickListener((adapter, view, position) -> onVideoItemClick(adapter, view, position));

        binding.rvVideo.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        binding.rvVideo.addItemDecoration(new HItemDecoration(AutoSizeUtils.dp2px(activity, 10f),
                AutoSizeUtils.dp2px(activity, 8f)));
        binding.rvVideo.setAdapter(videoAdapter);
    }

    private void initSugarList() {
        // Sugar-control cards show only their title image, with 4 dp corners.
        sugarAdapter = new BaseQuickAdapter<SugarControl, BaseViewHolder>(R.layout.item_sugar_cl) {
            @Override
            public void convert(@NotNull BaseViewHolder helper, SugarControl item) {

                ImageLoader.loadRound(activity, item.getTitle_url(), helper.getView(R.id.iv_sugar), AutoSizeUtils.dp2px(activity, 4f));
            }
        };

        // Two columns with 12 dp spacing. Because the observer caps the list at two items, the
        // grid holds a single row.
        binding.rvSugar.setLayoutManager(new GridLayoutManager(activity, 2));

        binding.rvSugar.addItemDecoration(new GridItemSpaceDecoration(2,
                AutoSizeUtils.dp2px(activity, 12f), AutoSizeUtils.dp2px(activity, 12f)));

        binding.rvSugar.setAdapter(sugarAdapter);

        sugarAdapter.setOnItemClickListener((adapter, view, position) -> onSugarItemClick(adapter, view, position));

        // The "more" link opens the blood-sugar-control section of KnowledgeManagerActivity.
        binding.tvHomeSugarMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                KnowledgeManagerActivity.Companion.intoBloodSugarControl(activity, null);
            }
        });
    }

    private void initArticleList() {
        articleAdapter = new BaseQuickAdapter<Article, BaseViewHolder>(R.layout.item_home_article) {

            @Override
            public void convert(@NotNull BaseViewHolder helper, Article item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_tag, item.getTag_name());
                // Read and reply counts are shown with the suffixes 阅读 and 回复.
                helper.setText(R.id.tv_read_count, String.format("%s阅读", item.getView_count()));
                helper.setText(R.id.tv_read_reply, String.format("%s回复", item.getReply_count()));
                ImageView articleImageView = helper.getView(R.id.iv_article);

                ImageLoader.loadRoundWithHolder(activity, item.getTitle_img(), articleImageView, AutoSizeUtils.dp2px(activity, 5f), R.mipmap.ic_holder_article);
            }
        };

        articleAdapter.setOnItemClickListener((adapter, view, position) -> onArticleClick(adapter, view, position));

        binding.rvArticle.setLayoutManager(new LinearLayoutManager(activity));

        binding.rvArticle.setAdapter(articleAdapter);

    }

    /**
     * A count of 0 or below hides the badge, 1 to 99 shows the number, and anything above 99 shows
     * an ellipsis. For example, 120 shows ···.
     */
    private void updateUnreadCount() {
        int unreadCount = ChatBadgeHelper.getUnreadCount();

        // 根据未读数量显示或隐藏红点
        if (unreadCount > 0) {
            binding.tvHomeNoticeUnread.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                binding.tvHomeNoticeUnread.setText("···");
            } else {
                binding.tvHomeNoticeUnread.setText(String.valueOf(unreadCount));
            }
        } else {
            binding.tvHomeNoticeUnread.setVisibility(View.GONE);
        }
    }

    private void loadBlurBackground() {
        backgroundBitmap = BlurUtils.captureView(binding.ivTopBlur);
        Bitmap quickBlurred = BlurUtils.blur(backgroundBitmap, 25f);
        binding.ivTopBlur.setImageBitmap(quickBlurred);

        // 更高质量的模糊
        Glide.with(this).load(backgroundBitmap).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 16)))
                .into(new ImageViewTarget<Drawable>(binding.ivTopBlur) {
                    @Override
                    public void setResource(@Nullable Drawable resource) {
                        binding.ivTopBlur.setImageDrawable(resource);
                    }
                });
        binding.ivTopBlur.setAlpha(0.0f);
    }

    private void setWhiteBackground() {
        binding.llHomeSearch.setBackgroundResource(R.drawable.bg_18_ffffff);
    }

    private void setGrayBackground() {
        binding.llHomeSearch.setBackgroundResource(R.drawable.bg_18_f5f5f5);
    }

    private void onInitStateChanged(Boolean enabled) {
        Log.d(tag, "initViewModel: " + enabled);
        if (enabled) {
            setGrayBackground();
        } else {
            setWhiteBackground();
        }
    }

    /**
     * Requests day data only while is_first_get is false, then sets the flag so later calls skip
     * the request.
     */
    private void loadOnFirstLaunch() {
        if (!AppPreferences.getInstance().getBoolean("is_first_get", false)) {
            homeViewModel.loadDayData();
            AppPreferences.getInstance().put("is_first_get", Boolean.TRUE);
        }
    }

    /**
     * Day-data reload run by the posted first refresh in initData.
     */
    private void refreshViewModel() {
        homeViewModel.loadDayData();
    }

    /**
     * Pregnancy-status reload, registered through addRequest and posted from onResume.
     */
    private void reloadHomeData() {
        addRequest(homeViewModel.loadPregnantStatus());
    }

    /**
     * Closes the refresh spinner only when one is showing, whatever the success flag says.
     */
    private void finishRefreshing(Boolean isSuccess) {
        if (binding.srlView.isRefreshing()) {
            binding.srlView.finishRefresh();
        }
    }

    /**
     * 处理加载更多的状态
     */
    private void handleLoadMoreState(LoadState state) {
        // END closes an active load-more, NO_MORE disables further load-more, and any other state
        // changes nothing.
        if (state == LoadState.END) {
            if (binding.srlView.isLoading()) {
                binding.srlView.finishLoadMore();
            }
        } else if (state == LoadState.NO_MORE) {
            binding.srlView.setNoMoreData(true);
        }

    }

    /**
     * The picker's mode follows the pregnancy status. Outside mode 2 the pager reuses this list,
     * so pager and picker indices line up one to one. In mode 2 the pager's list comes from
     * getViewpagerDays instead.
     */
    private void setPregnantDayData(List<HomeDayData> list) {
        binding.hpView.setPregnantToMode(homeViewModel.getPregnantStatus());
        binding.hpView.setDataReset(list);
        if (binding.hpView.getMode() != 2) {
            dayPagerAdapter.setDays(list);
            dayPagerAdapter.notifyDataSetChanged();
        }
        binding.hpView.invalidate();
        // The picker (and through its listener the pager) opens on today.
        binding.hpView.post(() -> binding.hpView.selectToday());
    }

    /**
     * Replaces the pager days, then jumps without animation to the picker's current day.
     * indexOfDay falls back to page 0 when that day is not in the new list.
     */
    private void setDayList(List<HomeDayData> list) {
        dayPagerAdapter.setDays(list);
        dayPagerAdapter.notifyDataSetChanged();
        binding.vpHomePregnant.setCurrentItem(dayPagerAdapter.indexOfDay(binding.hpView.getCurrentData()), false);
    }

    /**
     * Each return to the screen reloads chart data, pregnancy status and the unread badge, and
     * installs the audio listener that onDestroy removes.
     */
    @Override
    public void onResume() {
        super.onResume();
        //刷新
        homeViewModel.loadBloodSugar();

        homeViewModel.loadGuiji();

        binding.srlView.post(() -> reloadHomeData());
        binding.tvHomeNoticeUnread.post(() -> updateUnreadCount());

        // AudioPlayerManager holds one listener, and each resume replaces it with one bound to
        // this fragment's views.
        AudioPlayerManager.getInstance().setListener(new AudioPlayerManager.AudioPlayerListener() {
            @Override
            public void onStateChanged(int playerState) {
                if (playerState == AudioPlayerManager.STATE_LOADING) {
                    loadingDialog.setMessage("加载中");
                    loadingDialog.show();
                } else if (playerState == AudioPlayerManager.STATE_PLAYING) {
                    binding.ivHomeCoursePlay.setVisibility(View.GONE);
                    binding.cpvView.setVisibility(View.VISIBLE);
                    binding.cpvView.setProgress(AudioPlayerManager.getInstance().getProgress());

                    binding.tvHomeCoursePlaying.setVisibility(View.VISIBLE);
                    binding.llHomeCourseCurrent.setVisibility(View.GONE);
                    binding.pbHomeCoursePace.setVisibility(View.INVISIBLE);
                } else if (playerState == AudioPlayerManager.STATE_PAUSED || playerState == AudioPlayerManager.STATE_STOPPED) {
                    binding.ivHomeCoursePlay.setVisibility(View.VISIBLE);
                    binding.cpvView.setVisibility(View.GONE);
                    binding.ivHomeCoursePlay.setImageResource(R.mipmap.ic_course_08);

                    binding.tvHomeCoursePlaying.setVisibility(View.GONE);
                    binding.llHomeCourseCurrent.setVisibility(View.VISIBLE);
                    binding.pbHomeCoursePace.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDuration(int duration) {

            }

            @Override
            public void onProgress(int progress) {
                binding.cpvView.setProgress(AudioPlayerManager.getInstance().getProgress());
            }

            @Override
            public void onLoadProgress(int loadProgress) {
                // A load progress of 100 hides the dialog; any other value shows it as a
                // percentage, for example 37%.
                if (loadProgress == 100) {
                    loadingDialog.hide();
                } else {
                    loadingDialog.setMessage(loadProgress + "%");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleared before destruction so the manager keeps no callback into this fragment's views.
        AudioPlayerManager.getInstance().setListener(null);
        super.onDestroy();
    }

    /**
     * Dispatches by view id. Branches that need course or pregnancy data that has not loaded yet
     * request the pregnancy status again instead of acting.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {

        if (isNetworkAvailable()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.rl_home_notice) {
            ChatNoticeActivity.start(activity);
        } else if (viewId == R.id.ll_home_search) {
            MobclickAgent.onEvent(activity, "number_home_search");
            SearchNewActivity.start(activity, UrlConstants.getSearchArticleUrl());
        } else if (viewId == R.id.rl_home_nurse_free || viewId == R.id.iv_home_nurse_open2) {
            HomePregnantData pregnantData = homeViewModel.getPregnantData().getValue();
            if (pregnantData == null || pregnantData.getOpenService() == null || pregnantData.getOpenService().getChat_id() == 0) {
                ToastUtils.show("系统升级中，功能暂停");
                return;
            }
            if (pregnantData != null) {
                if (pregnantData.getOpenService().getStatus() == 3 || pregnantData.getOpenService().getStatus() == 6) {
                    WebActivity.startWeb(activity, pregnantData.getOpenService().getBuy_url());
                    MobclickAgent.onEvent(activity, "number_mall_ad");
                } else {
                    ChatActivity.into(activity, pregnantData.getOpenService().getChat_id());
                }
                if (viewId == R.id.rl_home_nurse_free) {
                    MobclickAgent.onEvent(activity, "number_home_ask_doctor_free");
                } else {
                    String content = "number_home_ask_doctor_into";
                    if (pregnantData.getOpenService().getStatus() == 3) {
                        content = "number_home_ask_doctor_open";
                    }
                    MobclickAgent.onEvent(activity, content);
                }

            } else {
                addRequest(homeViewModel.loadPregnantStatus());
            }
        } else if (viewId == R.id.addbg_icon
                || viewId == R.id.addbg_title
                || viewId == R.id.addbg_note) {
            MobclickAgent.onEvent(activity, "number_tabbar_record_add");
            BloodSugarAddActivity.start(activity);
        } else if (viewId == R.id.iv_home_kefu) {
            ChatServiceActivity.start(activity);
        } else if (viewId == R.id.rl_home_course_study) {
            if (homeViewModel.getFirstClassItem() != null) {
                CourseSonDetailActivity.launch(activity, homeViewModel.getFirstClassItem().getClass_id());
            } else {
                addRequest(homeViewModel.loadPregnantStatus());
            }
        } else if (viewId == R.id.rl_home_course_play) {
            if (homeViewModel.getFirstClassItem() != null) {

                // While another class is playing and getClassList holds it, play() targets that
                // playing class. Otherwise play() targets the first class.
                if (AudioPlayerManager.getInstance().isPlaying() && !AudioPlayerManager.getInstance().isCurrentClass(homeViewModel.getFirstClassItem().getClass_id())) {
                    if (homeViewModel.getClassList().getValue() != null) {
                        AudioPlayerManager.getInstance().play(homeViewModel.getClassList().getValue().getClass_id(), homeViewModel.getClassList().getValue().getClass_audio_src());
                    }
                } else {
                    AudioPlayerManager.getInstance().play(homeViewModel.getFirstClassItem().getClass_id(), homeViewModel.getFirstClassItem().getClass_audio_src());
                }
            } else {
                addRequest(homeViewModel.loadPregnantStatus());
            }
        } else if (viewId == R.id.tv_home_course_next) {
            if (homeViewModel.getFirstClassItem() != null) {
                // next_class_status 0 opens the next class's detail; any other value opens the
                // purchase page for it.
                if (homeViewModel.getFirstClassItem().getNext_class_status() == 0) {
                    CourseSonDetailActivity.launch(activity, homeViewModel.getFirstClassItem().getNext_class_id());
                } else {
                    CourseBuyActivity.launch(activity, homeViewModel.getFirstClassItem().getNext_class_id());
                }
            } else {
                addRequest(homeViewModel.loadPregnantStatus());
            }
        } else if (viewId == R.id.tv_home_course_all) {
            MobclickAgent.onEvent(activity, "number_home_check_course_all");
            CourseDetailActivity.start(activity);
        } else if (viewId == R.id.tv_home_shop_more) {
            MainActivity.startWithTab(activity, MainActivity.TAB_SHOP);
            MobclickAgent.onEvent(activity, "number_home_ad");
        } else if (viewId == R.id.tv_home_know_more) {
            MobclickAgent.onEvent(activity, "number_home_search");
            SearchNewActivity.start(activity, UrlConstants.getSearchArticleUrl());
        } else if (viewId == R.id.tv_home_video_more) {
            MobclickAgent.onEvent(activity, "number_home_video_more");
            KnowledgeManagerActivity.Companion.intoPopularScienceVideo(activity, null);
        } else if (viewId == R.id.tv_home_article_more) {
            KnowledgeManagerActivity.Companion.intoArticle(activity, null);
        } else if (viewId == R.id.iv_group) {
            WebActivity.startWithTitle(activity, groupUrl, "申请入群");
        } else if (viewId == R.id.rl_02) {
            binding.svView.scrollTo(0, 0);
        } else if (viewId == R.id.doctor_icon
                || viewId == R.id.doctor_title
                || viewId == R.id.doctor_note) {
            // Uses the same chat-id check as the service card; once it passes, the chat always
            // opens.
            MobclickAgent.onEvent(activity, "number_home_ask_doctor");
            HomePregnantData pregnantData = homeViewModel.getPregnantData().getValue();
            if (pregnantData == null || pregnantData.getOpenService() == null || pregnantData.getOpenService().getChat_id() == 0) {
                ToastUtils.show("系统升级中，功能暂停");
                return;
            }
            if (pregnantData != null) {
                ChatActivity.into(activity, pregnantData.getOpenService().getChat_id());
            } else {
                addRequest(homeViewModel.loadPregnantStatus());
            }
        } else if (viewId == R.id.bgdata_icon || viewId == R.id.bgdata_title || viewId == R.id.bgdata_note) {
            // The blood-sugar screen opens on tab 1 from the data entries and on tab 0 from the
            // details entry.
            BloodSugarActivity.startAtTab(activity, 1);
        } else if (viewId == R.id.bgdetails) {
            BloodSugarActivity.startAtTab(activity, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage eventMessage) {
        // Codes 771 and 6 are ignored. 772 and 773 refresh the unread badge, 8 and 16 reload blood
        // sugar, 1024 and 1025 reload guiji, and 784 turns on the TTX tile badge.
        if (eventMessage.getCode() == 771 || eventMessage.getCode() == 6) {
            return;
        }
        if (eventMessage.getCode() == 772 || eventMessage.getCode() == 773) {
            updateUnreadCount();
        } else if (eventMessage.getCode() == 8 || eventMessage.getCode() == 16) {
            homeViewModel.loadBloodSugar();
        } else if (eventMessage.getCode() == 1024) {
            homeViewModel.loadGuiji();
        } else if (eventMessage.getCode() == 784) {
            AppPreferences.getInstance().put("HomeFuncData", 1);
            funcAdapter.notifyDataSetChanged();
        } else if (eventMessage.getCode() == 1025) {
            homeViewModel.loadGuiji();
        }
    }

    private void noOp() {
    }


    /**
     * If the location service is off, the user is sent to settings with request 1, and the result
     * re-enters here once location is on. Otherwise fine and coarse location permissions are
     * requested. On grant, Bluetooth is switched on directly if it is off. The pending flow
     * continues whether or not the permission was granted.
     */
    private void requestLocationPermission() {
        // 检查系统定位服务是否可用
        if (!LocationUtils.isLocationEnabled(activity)) {
            openLocationSettings();
            return;
        }

        PermissionHelper.INSTANCE.request(getActivity(),
                "糖妈妈需要使用蓝牙和定位权限用于访问蓝牙设备，请允许",
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isGranted) {
                        if (isGranted && !BleManager.getInstance().isBluetoothEnabled()) {
                            // 打开蓝牙
                            BleManager.getInstance().enableBluetooth();
                        }

                        if (pendingAction == 1) {
                            checkAiAdvertThenCamera();
                        } else {
                            ConnectBleActivity.startActivity(activity, AppHolder.getInstance().getUser().getMobile());
                        }
                        return null;
                    }
                }, locationPermissions);
    }

    /**
     * Request code 1 routes the return to the location-settings case in onActivityResult.
     */
    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1);
    }

    /**
     * Path for Android 12 and above: requests the Bluetooth scan, connect and advertise
     * permissions plus location. On grant with Bluetooth off, the system enable dialog (request 4)
     * resumes the flow; with Bluetooth on, the pending flow continues at once. Denial shows a
     * toast and stops.
     */
    private void requestBluetoothPermission() {
        PermissionHelper.INSTANCE.request(getActivity(),
                "糖妈妈需要使用蓝牙和定位权限用于访问蓝牙设备，请允许",
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isGranted) {
                        if (isGranted) {

                            if (!BleManager.getInstance().isBluetoothEnabled()) {
                                requestEnableBluetooth();
                            } else {
                                if (pendingAction == 1) {
                                    checkAiAdvertThenCamera();
                                } else {
                                    ConnectBleActivity.startActivity(activity, AppHolder.getInstance().getUser().getMobile());
                                }
                            }
                        } else {
                            ToastUtils.show("由于权限被禁止，功能无法正常使用");
                        }
                        return null;
                    }
                },
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * First step of the AI food flow. On grant, ready Bluetooth and location lead straight to the
     * advert/camera step; otherwise a dialog offers to enable them for the food scale. Denial
     * shows a toast and stops.
     */
    private void requestCameraPermission() {
        PermissionHelper.INSTANCE.request(getActivity(),
                "糖妈妈需要使用存储权限和相机权限用于访问相册图片或拍摄图片，请允许",
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isGranted) {
                        if (isGranted) {
                            if (LocationUtils.isBluetoothAndLocationReady(activity)) {
                                checkAiAdvertThenCamera();
                            } else {
                                showScaleConnectDialog();
                            }
                        } else {
                            ToastUtils.show("由于权限被禁止，功能无法正常使用");
                        }
                        return null;
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Starts CustomCameraActivity with request 2. Its result is read in onActivityResult through
     * PictureSelector.obtainMultipleResult and uploaded.
     */
    private void openCustomCamera() {
        PictureSelectionModel model = PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .selectionMode(PictureConfig.SINGLE)
                .isUseCustomCamera(true);

        // 配置其他选项
        model.isEnableCrop(false) // 不裁剪
                .isCompress(true); // 是否压缩

        // 打开自定义相机页面
        CustomCameraActivity.startForResult(this, 2);
    }

    /**
     * Builds the info line from the duration and the learn status, then appends access tips when
     * is_access_type is 0 and lock tips when class_lock_status is 1, each after "  |  ". A locked,
     * no-access class therefore shows four segments. A locked class swaps the play area for a lock
     * icon. An unlocked class shows the progress ring when it is AudioPlayerManager's current
     * class, and the play icon otherwise.
     */
    private void bindCourseItem(CourseDetailData.ClassItemsBean.ClassListBean classListBean) {
        StringBuilder builder = new StringBuilder();
        builder.append(CommonUtils.formatAudioTime(classListBean.getClass_audio_time()));
        builder.append("  |  ");
        // Learn status 0 uses home_14; any other value uses home_12.
        builder.append(getString(classListBean.getClass_learn_status() == 0 ? R.string.home_14 : R.string.home_12));

        if (classListBean.getIs_access_type() == 0) {
            binding.tvHomeCourseName.setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
            binding.rlHomeCourseStudy.setBackgroundResource(R.drawable.bg_5_f5f5f5);

            builder.append("  |  ");
            builder.append(classListBean.getAccess_tips());

        } else {
            binding.tvHomeCourseName.setTextColor(ContextCompat.getColor(activity, R.color.color_666666));
            binding.rlHomeCourseStudy.setBackgroundResource(R.drawable.bg_5_fff5f7);
        }

        if (classListBean.getClass_lock_status() == 1) {
            builder.append("  |  ");
            builder.append(classListBean.getClass_lock_tips());
            binding.ivHomeCourseLock.setVisibility(View.VISIBLE);
            binding.rlHomeCoursePlay.setVisibility(View.GONE);
            // Lock icon ic_course_07 for no-access classes and ic_course_06 otherwise.
            binding.ivHomeCourseLock.setImageResource(classListBean.getIs_access_type() == 0 ? R.mipmap.ic_course_07 : R.mipmap.ic_course_06);
        } else {
            binding.ivHomeCourseLock.setVisibility(View.GONE);
            binding.rlHomeCoursePlay.setVisibility(View.VISIBLE);

            if (AudioPlayerManager.getInstance().isCurrentClass(classListBean.getClass_id())) {
                binding.ivHomeCoursePlay.setVisibility(View.GONE);
                binding.cpvView.setVisibility(View.VISIBLE);
                // Animates the ring over 200 ms to the manager's current progress.
                binding.cpvView.animateProgress(AudioPlayerManager.getInstance().getProgress(), 200);
            } else {
                binding.ivHomeCoursePlay.setVisibility(View.VISIBLE);
                binding.cpvView.setVisibility(View.GONE);
                binding.ivHomeCoursePlay.setImageResource(R.mipmap.ic_course_08);
            }
        }
        binding.tvHomeCourseContent.setText(builder.toString());
    }

    /**
     * Applies one pregnancy-status response: service cards, the join-group entry, stage data for
     * pregnantViewModel and the coupon popup.
     */
    @SuppressLint("SetTextI18n")
    private void bindPregnantInfo(HomePregnantData pregnantData) {

        // getJoinTeam() is read inside this block, so it must be non-null whenever openService is
        // non-null.
        if (pregnantData.getOpenService() != null) {
            if (pregnantData.getOpenService().getService_pic() != null && !pregnantData.getOpenService().getService_pic().isEmpty()) {
                binding.rlHomeNurseFree.setVisibility(View.VISIBLE);
                ImageLoader.load(getContext(), pregnantData.getOpenService().getService_pic(), binding.ivBg);
            } else {
                binding.rlHomeNurseFree.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(pregnantData.getJoinTeam().getPic_url())) {
                binding.ivGroup.setVisibility(View.VISIBLE);
                ImageLoader.load(getContext(), pregnantData.getJoinTeam().getPic_url(), binding.ivGroup);
            } else {
                binding.ivGroup.setVisibility(View.GONE);
            }

            groupUrl = pregnantData.getJoinTeam().getH5_url();

            // A nonzero status stores the chat id in UserSession and may override the visibility
            // set from service_pic above. Statuses outside 1 to 6 keep that visibility. Status 0
            // hides both service cards.
            if (pregnantData.getOpenService() != null && pregnantData.getOpenService().getStatus() != 0) {
                UserSession.setChatId(pregnantData.getOpenService().getChat_id());
                switch (pregnantData.getOpenService().getStatus()) {
                    case 1:
                        binding.rlHomeNurseFree.setVisibility(View.VISIBLE);
                        binding.llHomeNurseCharge.setVisibility(View.GONE);
                        break;

                    // Statuses 2, 4 and 5 show the paid card with pink button text on bg_server.
                    case 2:
                    case 4:
                    case 5:
                        binding.rlHomeNurseFree.setVisibility(View.GONE);
                        binding.llHomeNurseCharge.setVisibility(View.VISIBLE);
                        ImageLoader.load(getContext(), pregnantData.getOpenService().getBanner(), binding.icService);
                        binding.tvHomeNurseTips.setText(pregnantData.getOpenService().getTip());
                        binding.ivHomeNurseOpen2.setText(pregnantData.getOpenService().getButton_tip());
                        binding.ivHomeNurseOpen2.setTextColor(getActivity().getResources().getColor(R.color.color_FF4684));
                        binding.ivHomeNurseOpen2.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_server, getActivity().getTheme()));
                        break;

                    // Statuses 3 and 6 show the same card with white button text on bg_server1.
                    // onClick sends these two statuses to the purchase page.
                    case 3:
                    case 6:
                        binding.rlHomeNurseFree.setVisibility(View.GONE);
                        binding.llHomeNurseCharge.setVisibility(View.VISIBLE);
                        ImageLoader.load(getContext(), pregnantData.getOpenService().getBanner(), binding.icService);
                        binding.tvHomeNurseTips.setText(pregnantData.getOpenService().getTip());
                        binding.ivHomeNurseOpen2.setText(pregnantData.getOpenService().getButton_tip());
                        binding.ivHomeNurseOpen2.setTextColor(getActivity().getResources().getColor(R.color.white));
                        binding.ivHomeNurseOpen2.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_server1, getActivity().getTheme()));
                        break;
                }
            } else {
                binding.rlHomeNurseFree.setVisibility(View.GONE);
                binding.llHomeNurseCharge.setVisibility(View.GONE);
            }

        }

        // Stage 2 maps to v_2 and stage 3 to v_3. Every other value, 1 included, goes to the
        // preparation data v_1.
        if (pregnantData.getPregnant() == 2) {
            pregnantViewModel.setPregnantData(pregnantData.getV_2());
        } else if (pregnantData.getPregnant() == 3) {
            pregnantViewModel.setBirthData(pregnantData.getV_3());
        } else {
            pregnantViewModel.setPrepareData(pregnantData.getV_1());
        }

        if (pregnantData.getCoupon() != null) {
            if (pregnantData.getCoupon().getImg_url() != null) {
                // Shown only when App.openAppCount is 1 and CouponDialog reports no earlier
                // display. A tap submits the rule, whose result arrives on ruleMessageLiveData.
                if (App.openAppCount == 1 && !CouponDialog.Companion.hasShown()) {
                    new CouponDialog(getContext())
                            .setImage(pregnantData.getCoupon().getImg_url(), 0, 0)
                            .setUrl(pregnantData.getCoupon().getUrl())
                            .setOnClickAction(new Function1<CouponDialog, Unit>() {
                                @Override
                                public Unit invoke(CouponDialog dialog) {
                                    homeViewModel.submitRule(pregnantData.getCoupon().getId(), pregnantData.getCoupon().getUrl());

                                    dialog.dismiss();
                                    return null;
                                }
                            })
                            .show();
                }
            }
        }
    }

    private void onArticleClick(BaseQuickAdapter adapter, View view, int position) {
        // 获取被点击的条目数据
        Article itemData = (Article) adapter.getData().get(position);
        // The article id is appended to a relative detail path, which ImageUrls.getFullUrl
        // resolves before WebActivity opens it.
        String articleUrl = ImageUrls.getFullUrl("/html/tangmama/html/#/articleDetail?id=" + itemData.getId());
        WebActivity.startWeb(activity, articleUrl);
    }

    private void onFuncItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (isNetworkAvailable()) {
            return;
        }

        // 获取被点击的条目数据
        HomeFuncData itemData = (HomeFuncData) funcAdapter.getItem(position);
        if (itemData.getType() == HomeFuncData.HOME_XTGL) {
            MobclickAgent.onEvent(activity, "number_home_sugar_manager");
            BloodSugarActivity.start(activity);
        } else if (itemData.getType() == HomeFuncData.HOME_TZGL) {
            BodyManageActivity.Companion.into(activity);
        } else if (itemData.getType() == HomeFuncData.HOME_XYGL) {
            MobclickAgent.onEvent(activity, "number_home_pressure_manager");
            BloodPressureActivity.start(activity);
        }else if (itemData.getType() == HomeFuncData.HOME_TTX) {
            // Device flow: pendingAction 2, then loadCards, whose DeviceBindInfo result continues
            // in the getDeviceBindInfo observer.
            pendingAction = 2;
            MobclickAgent.onEvent(activity, "number_home_fetal_heart");
            homeViewModel.loadCards();
        } else if (itemData.getType() == HomeFuncData.HOME_JRSQ) {
            ToastUtils.show("系统升级中，功能暂停");
        } else if (itemData.getType() == HomeFuncData.HOME_WYS) {
            MobclickAgent.onEvent(activity, "number_home_ask_doctor");
            HomePregnantData pregnantData = homeViewModel.getPregnantData().getValue();
            if (pregnantData == null || pregnantData.getOpenService() == null || pregnantData.getOpenService().getChat_id() == 0) {
                ToastUtils.show("系统升级中，功能暂停");
                return;
            }
            if (pregnantData != null) {
                ChatActivity.into(activity, pregnantData.getOpenService().getChat_id());
            } else {
                addRequest(homeViewModel.loadPregnantStatus());
            }
        } else if (itemData.getType() == HomeFuncData.HOME_SWK) {
            MobclickAgent.onEvent(activity, "number_home_diet_help");
            DietAssistantActivity.start(activity);
        } else if (itemData.getType() == HomeFuncData.HOME_AI) {
            // AI flow: pendingAction 1, so later permission and settings results route to
            // checkAiAdvertThenCamera.
            pendingAction = 1;
            MobclickAgent.onEvent(activity, "number_home_ai_food");
            requestCameraPermission();
        } else if (itemData.getType() == HomeFuncData.HOME_BSC) {
            MobclickAgent.onEvent(activity, "number_home_search");
            KnowledgeManagerActivity.Companion.intoPopularScienceVideo(activity, null);
        } else if (itemData.getType() == HomeFuncData.HOME_TMKC) {
            MobclickAgent.onEvent(activity, "number_home_check_course_all");
            CourseDetailActivity.start(activity);
        } else if (itemData.getType() == HomeFuncData.HOME_TMSC) {
            MobclickAgent.onEvent(activity, "number_home_tmm_shop");
            MainActivity.startWithTab(activity, MainActivity.TAB_SHOP);
        }
    }

    private void setFuncData() {
        // The tile list is read directly from getHomeFuncs, not through LiveData.
        List<HomeFuncData> list = homeViewModel.getHomeFuncs();
        funcAdapter.setList(list);
    }

    private void setShopList(List<HomeGoodsData> list) {
        shopAdapter.setList(list);
    }

    private void setBannerData(List<HomeBannerData> list) {
        // A null or empty list hides the banner view.
        if (list == null || list.isEmpty()) {
            binding.bannerView.setVisibility(View.GONE);
        } else {
            binding.bannerView.setVisibility(View.VISIBLE);
            binding.bannerView.setDatas(list);
        }
    }

    private void onBannerClick(HomeBannerData data, int position) {
        MobclickAgent.onEvent(activity, "number_home_banner");
        // Every banner tap logs the event, but only items with a non-empty URL open a page.
        if (data != null && !TextUtils.isEmpty(data.getUrl())) {
            WebActivity.startWeb(activity, data.getUrl());
        }
    }

    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(activity, "number_home_video_detail");
        // 获取被点击的条目数据
        VideoData itemData = (VideoData) videoAdapter.getItem(position);
        VideoPlayActivity.startFromVideo(activity, itemData);
    }

    private void onShopItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(activity, "number_home_shop_detail");
        // 获取被点击的条目数据
        HomeGoodsData itemData = (HomeGoodsData) shopAdapter.getItem(position);
        // The goods page URL is built from goods_id by UrlConstants.buildGoodsDescUrl.
        WebActivity.startWeb(activity, UrlConstants.buildGoodsDescUrl(itemData.getGoods_id()));
    }

    private void onSugarItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 获取被点击的条目数据
        SugarControl itemData = (SugarControl) adapter.getItem(position);

        // The sugar-control id is appended to its relative special-topic path and resolved with
        // ImageUrls.getFullUrl.
        String articleUrl = ImageUrls.getFullUrl("/html/tangmama/html/#/sugarSpecial?id=" + itemData.getId());

        WebActivity.startWeb(activity, articleUrl);
    }

    private void animateViewIn(ViewGroup viewGroup, float scale, float alpha) {
        viewGroup.setScaleX(scale);
        viewGroup.setScaleY(scale);
        viewGroup.setAlpha(alpha);
        viewGroup.animate().translationY(0).setDuration(500).start();
    }


    /**
     * Permissions that requestLocationPermission asks for on versions below Android 12.
     */
    private String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private String[] bluetoothPermissions = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Asks whether to enable Bluetooth and location for the food scale. Confirm dismisses the
     * dialog and starts the version-specific permission request, which then continues the AI flow.
     * Decline skips the scale and goes straight to the advert/camera step.
     */
    private void showScaleConnectDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setMessage("如需连接食物秤，需打开蓝牙、定位权限，是否去打开？")
                .setPositiveButton("打开", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            requestBluetoothPermission();
                        } else {
                            requestLocationPermission();
                        }
                    }
                })
                .setNegativeListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        checkAiAdvertThenCamera();
                    }
                })
                .show();

    }

    private void requestEnableBluetooth() {
        // Acts only while Bluetooth is off; the system dialog's answer returns as request 4.
        if (!BleManager.getInstance().isBluetoothEnabled()) {
            // 弹出系统对话框，询问用户是否打开蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 4);
        }
    }

}
