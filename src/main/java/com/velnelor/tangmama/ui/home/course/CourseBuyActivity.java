/*
 * Shows the purchase screen for a course and one of its classes, where the user picks between
 * buying the whole course or only that class before going to payment. launch passes the class id,
 * initData asks CourseDetailViewModel for the purchase data, and the buy-data observer fills both
 * the course panel and the class panel. The chosen mode is kept in isBuyAll. The pay bar's price
 * is copied from the selected panel's text, and onClick later sends that text to PayActivity. An
 * event with code 3 switches to the class detail screen.
 */
package com.velnelor.tangmama.ui.home.course;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityCourseBuyBinding;
import com.velnelor.tangmama.entity.CourseBuyData;
import com.velnelor.tangmama.entity.CourseBuyParams;
import com.velnelor.tangmama.entity.HomeStatusData;
import com.velnelor.tangmama.ui.pay.PayActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventMessage;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import org.greenrobot.eventbus.Subscribe;
import com.umeng.analytics.MobclickAgent;
import unnamed.DensityUtils;
import unnamed.TextUtils2;

/**
 * 描述: 课程购买
 */
public class CourseBuyActivity extends BaseActivity implements View.OnClickListener {

    private ActivityCourseBuyBinding binding;
    private CourseDetailViewModel viewModel;
    /**
     * Filled from the loaded data; it stays 0 until the data arrives, so a pay click before
     * loading sends 0.
     */
    private int courseId;
    /**
     * Read from the launch intent; it selects which class_info entry fills the single-class panel.
     */
    private int classId;

    /**
     * 是否全部购买
     */
    private boolean isBuyAll;

    @Override
    public View createContentView() {
        binding = ActivityCourseBuyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        initListeners();
        // Must run before the request below, since viewModel is null until initViewModel assigns
        // it.
        initViewModel();
        classId = getIntent().getIntExtra("key", 0);
        addDisposable(viewModel.requestCourseBuy(classId));
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        binding.rlCourseSonBuy.setOnClickListener(this);
        binding.rlCourseBuy.setOnClickListener(this);
        binding.rlCoursePay.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(CourseDetailViewModel.class);
        viewModel.getBuyData().observe(this, new Observer<CourseBuyData>() {
            @Override
            public void onChanged(CourseBuyData courseBuyData) {
                if (courseBuyData != null) {
                    binding.titleView.setTitleText(courseBuyData.getCourse_title());
                    courseId = courseBuyData.getCourse_id();
                    ImageLoader.loadRound(context, ImageUrls.getImageUrl(courseBuyData.getCourse_banner()),
                            binding.ivCourse, DensityUtils.dp2px(5.0F));
                    binding.tvCourseTitle.setText(courseBuyData.getCourse_title());
                    binding.tvCourseContent.setText(getString(R.string.course_09,
                            courseBuyData.getCourse_class_count(),
                            courseBuyData.getCourse_title()));
                    binding.tvCoursePrice.setText(courseBuyData.getCourse_fee());
                    // Called after tvCoursePrice is set because the full-buy branch copies that
                    // text into the pay bar. isBuyAll starts false, so the first load always
                    // switches to full purchase and logs the change event. Later loads while
                    // already in full mode leave the pay bar unchanged.
                    updateBuyMode(true);
                    for (int i = 0; i < courseBuyData.getClass_info().size(); i++) {

                        CourseBuyData.ClassInfoBean data = courseBuyData.getClass_info().get(i);
                        // Only the entry whose id matches the launched classId fills the
                        // single-class panel. With no match those views keep their layout content;
                        // with several matches the last one wins.
                        if (classId == data.getClass_id()) {
                            ImageLoader.loadRound(context, ImageUrls.getImageUrl(data.getClass_banner()),
                                    binding.ivCourseSon, DensityUtils.dp2px(5.0F));
                            binding.tvCourseSonTitle.setText(data.getClass_title());
                            // The knowledge points are joined with "、", for example ["A", "B"]
                            // becomes "A、B".
                            binding.tvCourseSonContent.setText(TextUtils2.join("、",
                                    data.getClass_knowledge_point()));
                            binding.tvCourseSonPrice.setText(data.getClass_price());
                        }
                    }
                }
            }
        });
        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The busy flag from the view model shows the loading dialog while true and
                // dismisses it while false.
                if (aBoolean) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
    }

    /**
     * 更新购买方式
     */
    private void updateBuyMode(boolean isBuyAll) {
        // The guard makes a click on the already selected option do nothing, so no analytics event
        // is sent and the views are not restyled.
        if (this.isBuyAll != isBuyAll) {
            MobclickAgent.onEvent(context, "number_course_single_all_change");
            this.isBuyAll = isBuyAll;
            if (isBuyAll) {
                // 全部购买
                binding.rlCourseSonBuy.setBackgroundResource(R.drawable.bg_5_fff8f5);
                binding.rlCourseBuy.setBackgroundResource(R.drawable.bg_5_1_fff5f7_fa6c8d);
                binding.tvCoursePay.setText(binding.tvCoursePrice.getText().toString());
                binding.tvCoursePayTip.setText(getString(R.string.course_07));
            } else {
                // 单独购买
                binding.rlCourseSonBuy.setBackgroundResource(R.drawable.bg_5_1_fff8f5_fa6c8d);
                binding.rlCourseBuy.setBackgroundResource(R.drawable.bg_5_fff5f7);
                binding.tvCoursePay.setText(binding.tvCourseSonPrice.getText().toString());
                binding.tvCoursePayTip.setText(getString(R.string.course_10));
            }
        }
    }

    /**
     * The id is stored under "key", which initData reads back as classId, defaulting to 0 when the
     * extra is missing.
     */
    public static void launch(Context context, int data) {
        Intent intent = new Intent(context, CourseBuyActivity.class);
        intent.putExtra("key", data);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_course_son_buy) {
            updateBuyMode(false);
        } else if (id == R.id.rl_course_buy) {
            updateBuyMode(true);
        } else if (id == R.id.rl_course_pay) {
            // Full purchase sends only the course id and the price, while single purchase also
            // sends classId. The price is the pay bar text, so it matches whichever panel was last
            // selected.
            CourseBuyParams params;
            if (isBuyAll) {
                params = new CourseBuyParams(courseId, binding.tvCoursePay.getText().toString());
            } else {
                params = new CourseBuyParams(courseId, classId, binding.tvCoursePay.getText().toString());
            }
            PayActivity.start(context, params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage<HomeStatusData> message) {
        // A code-3 message opens the detail screen for the same classId and finishes this one, so
        // going back does not return to the purchase page.
        if (message.getCode() == 3) {
            CourseSonDetailActivity.launch(context, classId);
            finish();
        }
    }
}
