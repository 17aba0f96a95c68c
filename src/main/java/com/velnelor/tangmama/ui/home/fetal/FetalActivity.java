/*
 * Hosts two pages that cannot be swiped, fetal movement at index 0 and fetal heart at index 1,
 * under a custom tab bar. initData wires the clicks, creates the pager adapter and configures the
 * tabs, then posts populateTabs, which fills the adapter's title list. The page count follows that
 * list, so no page exists until populateTabs runs. The starting page comes from the "key" intent
 * extra, and the record button opens the record screen for whichever index is current.
 */
package com.velnelor.tangmama.ui.home.fetal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityFetalBinding;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.CommonUtils;

/**
 * 胎儿监护主页面Activity
 *
 * 作用：管理胎儿监护的主要界面，提供两个功能页面的切换
 *
 * 核心功能：
 * 1. 功能切换：支持胎动和胎心两个页面
 * 2. Tab导航：使用TabLayout和ViewPager2实现功能切换
 * 3. 记录管理：提供历史记录查看入口
 *
 * 架构说明：
 * - 使用ViewBinding实现视图绑定
 * - 使用TabLayout和ViewPager2实现功能切换
 * - 继承BaseActivity获得基础功能
 * - 使用Fragment实现功能模块化
 */
public class FetalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 视图绑定对象
     * 用于安全地访问布局中的View组件
     */
    private ActivityFetalBinding binding;

    /**
     * Created in setupPager; the posted populateTabs depends on it, so setupPager has to run
     * first.
     */
    private FetalPagerAdapter pagerAdapter;

    private TabLayoutMediator tabMediator;

    private void bindClicks() {
        binding.ivFinish.setOnClickListener(this);
        binding.tvFetalRecord.setOnClickListener(this);
    }

    private void setupTabs() {
        binding.tlView.setTextSizes(16, 18)
                .setTextColors(ContextCompat.getColor(context, R.color.color_666666),
                        ContextCompat.getColor(context, R.color.color_FB558D))
                .setViewPagerScroll(binding.vpView, false)
                .noOp();
        // Every tab indicator is drawn by styleTab.
        binding.tlView.setIndicatorBinder((tab, view) -> styleTab(tab, view));
    }

    private void setupPager() {
        pagerAdapter = new FetalPagerAdapter(this);
        binding.vpView.setAdapter(pagerAdapter);
        // With swiping disabled, the page changes only when setCurrentItem is called, for example
        // from populateTabs.
        binding.vpView.setUserInputEnabled(false);
        binding.vpView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the selected tab in step with the page; requireNonNull throws if the tab
                // bar has no tab at that position.
                Objects.requireNonNull(binding.tlView.getTabAt(position)).select();
            }
        });
    }

    private void styleTab(TabLayout.Tab tab, ImageView view) {
        view.setImageResource(R.drawable.bg_gradual_2_fe978d_fb588d);
        // Both radius arguments are given in dp (24 and 4) and converted to pixels for the current
        // screen.
        CommonUtils.setCornerRadius(view, AutoSizeUtils.dp2px(context, 24), AutoSizeUtils.dp2px(context, 4));
    }

    /**
     * 静态工厂方法
     * 用于启动FetalActivity
     *
     * @param activity 启动页面的上下文
     */
    public static void start(Context activity) {
        Intent starter = new Intent(activity, FetalActivity.class);
        // No "key" extra is added, so populateTabs falls back to page 0.
        activity.startActivity(starter);
    }

    /**
     * 带页面参数启动FetalActivity
     * 用于指定默认显示的Tab页面
     *
     * @param context 上下文
     * @param page 要显示的页面索引（0：胎动，1：胎心）
     */
    public static void startWithPage(Context context, int page) {
        Intent starter = new Intent(context, FetalActivity.class);
        // populateTabs reads this value with getIntExtra("key", 0).
        starter.putExtra("key", page);
        context.startActivity(starter);
    }

    private void populateTabs() {

        // Clearing first keeps the list at exactly two titles even if this runs more than once.
        pagerAdapter.items.clear();
        pagerAdapter.items.addAll(Arrays.asList(
                getString(R.string.fetal_01),
                getString(R.string.fetal_02)
        ));
        pagerAdapter.notifyDataSetChanged();
        binding.tlView.setTitle(pagerAdapter.items);
        // Runs after notifyDataSetChanged so the requested page exists; 1 opens the heart page,
        // while 0 or a missing extra opens the movement page.
        binding.vpView.setCurrentItem(getIntent().getIntExtra("key", 0));
    }

    /**
     * 初始化数据
     * 设置点击事件、ViewPager和Tab，并在布局完成后填充Tab标题
     */
    @Override
    public void initData() {
        bindClicks();
        setupPager();
        setupTabs();
        // setupPager must run before this, because populateTabs uses pagerAdapter.
        binding.tlView.post(() -> populateTabs());
    }

    /**
     * 点击事件处理
     * 处理各种用户交互操作
     *
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }

        int id = v.getId();

        // The record screen receives the current page index, so the index passed matches the
        // visible tab (0 movement, 1 heart).
        if (id == R.id.iv_finish) {
            // 返回按钮
            onBackPressed();
        } else if (id == R.id.tv_fetal_record) {
            // 查看当前Tab页面的记录（根据当前页面跳转到对应的记录页面）
            FetalRecordActivity.startAt(context, binding.vpView.getCurrentItem());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabMediator != null) {
            tabMediator.detach();
        }
    }


    /**
     * 创建内容视图
     * 重写父类方法，使用ViewBinding返回根视图
     *
     * @return View 内容视图
     */
    @Override
    public View createContentView() {
        // binding is assigned here, and every other method of the activity reads it.
        binding = ActivityFetalBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Builds page fragments on demand; the page count is the size of items, which only the outer
     * activity fills.
     */
    public static class FetalPagerAdapter extends FragmentStateAdapter {


        public FetalPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        private final List<String> items = new ArrayList<>();

        @Override
        public @NonNull Fragment createFragment(int position) {

            // Position 0 is the movement page; any other position yields the heart page.
            if (position == 0) {
                return FetalMoveFragment.newInstance();
            } else {
                return FetalHeartFragment.newInstance();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
