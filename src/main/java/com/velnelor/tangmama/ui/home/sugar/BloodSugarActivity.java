/*
 * Shows a blood-sugar screen with three swipe-locked pages under a custom tab strip, plus buttons
 * to close, bind a device and add a record. The binding, set in createContentView, must exist
 * before initData runs. initData builds the pager adapter before the tabs, because the tabs read
 * their titles from that adapter. It then opens the page given by the optional "position" extra.
 */
package com.velnelor.tangmama.ui.home.sugar;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityBloodSugarBinding;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.ui.mine.hardware.HardwareSugarActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.CommonUtils;
import com.umeng.analytics.MobclickAgent;
/**
 * 血糖首页
 */
public class BloodSugarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Inflated in createContentView; every other method reads views through it.
     */
    private ActivityBloodSugarBinding binding;
    private BloodSugarViewModel viewModel;
    private SugarPagerAdapter pagerAdapter;
    private TabLayoutMediator tabMediator;

    /**
     * All three views share this activity as listener, and onClick tells them apart by view id.
     */
    private void bindClickListeners() {
        binding.finishIcon.setOnClickListener(this);
        binding.bindText.setOnClickListener(this);
        binding.addRecordText.setOnClickListener(this);
    }

    /**
     * Needs pagerAdapter already set by setupViewPager, since the title list passed to the tab
     * layout comes from it.
     */
    private void setupTabs() {
        binding.tabLayout
                .setTextSizes(16.0F, 18.0F)
                .setTextColors(ContextCompat.getColor(context, R.color.color_666666), ContextCompat.getColor(context, R.color.color_FB558D))
                .setViewPagerScroll(binding.viewPager, false).noOp();
        binding.tabLayout.setIndicatorBinder((tab, view) -> {
            styleTabIcon(tab, view);
        });
        binding.tabLayout.setTitle(pagerAdapter.getTitles());
        binding.tabLayout.setViewPager(binding.viewPager);
        // The mediator makes one tab per adapter item and names each through bindTabTitle.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> bindTabTitle(tab, position)).attach();
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(BloodSugarViewModel.class);
    }

    private void setupViewPager() {
        pagerAdapter = new SugarPagerAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);
        // Swiping is turned off, so the page changes only through the tabs or setCurrentItem.
        binding.viewPager.setUserInputEnabled(false);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BloodSugarActivity.class);
        context.startActivity(intent);
    }

    /**
     * The index is stored under the "position" key that initData reads. Values 0 to 2 match the
     * adapter's three pages.
     */
    public static void startAtTab(Context context, int position) {
        Intent intent = new Intent(context, BloodSugarActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Every tab gets the same gradient indicator, sized 24dp wide by 4dp tall after conversion to
     * pixels.
     */
    private void styleTabIcon(TabLayout.Tab tab, ImageView view) {
        view.setImageResource(R.drawable.bg_gradual_2_fe978d_fb588d);
        CommonUtils.setViewSize(view, AutoSizeUtils.dp2px(context, 24.0F), AutoSizeUtils.dp2px(context, 4.0F));
    }

    /**
     * Each tab gets its custom layout, then takes its text from the title at the same index, so
     * position 1 shows the second title. The null check skips the text when no custom view is
     * attached.
     */
    private void bindTabTitle(TabLayout.Tab tab, int position) {
        tab.setCustomView(R.layout.layout_tablayout_custom);
        if (tab.getCustomView() != null) {
            TextView titleView = tab.getCustomView().findViewById(R.id.tv_tab_title);
            titleView.setText((CharSequence) pagerAdapter.getTitles().get(position));
        }
    }

    @Override
    public void initData() {
        CommonUtils.fitStatusBar(this, binding.topLayout);
        bindClickListeners();
        setupViewPager();
        setupTabs();
        initViewModel();
        // With no extra, 0 is used, so start() opens the first page. This runs after the adapter
        // is set, so the pager has pages to move to.
        int position = getIntent().getIntExtra("position", 0);
        binding.viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_finish) {
            finish();
        } else if (viewId == R.id.tv_sugar_bind) {
            MobclickAgent.onEvent(context, "number_sugar_manager_bind");
            // An analytics event is recorded before the hardware screen opens with the device type
            // constant.
            HardwareSugarActivity.start(context, HardwareData.HARDWARE_DEVICES_WC);
        } else if (viewId == R.id.tv_add_record) {
            BloodSugarAddActivity.start(context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabMediator != null) {
            tabMediator.detach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static class SugarPagerAdapter extends FragmentStateAdapter {
        /**
         * The size of this list sets getItemCount. The branches in createFragment must stay in
         * step with it when pages are added or reordered.
         */
        private final List<String> titles = Arrays.asList("曲线", "表格", "数据");

        public SugarPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public List getTitles() {
            return titles;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Log.e("TAG", "createFragment: " + position);
            if (position == 0) {
                return BloodSugarCurveFragment.newInstance();
            } else if (1 == position) {
                return BloodSugarTableFragment.newInstance();
            } else if (2 == position) {
                return BloodSugarRecordFragment.newInstance();
            }
            // Any position other than 1 or 2 gets a curve fragment.
            return BloodSugarCurveFragment.newInstance();
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityBloodSugarBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isImmersionEnabled() {
        // Applies dark status-bar text here directly, then returns false.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        return false;
    }
}
