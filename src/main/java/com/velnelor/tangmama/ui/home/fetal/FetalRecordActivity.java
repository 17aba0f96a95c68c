/*
 * Hosts the fetal movement record screen: a ViewPager2 of record fragments tied to a custom tab
 * strip. initData builds the pager, styles the tab strip, and posts loadTitles onto the title
 * view, so the titles and starting page are set after initData returns. The pager has no pages
 * until then, because its page count is the size of the title list. loadTitles adds a single
 * title, so only page 0, the movement record fragment, is created. startAt passes a starting page
 * in the "key" extra, which is applied once the titles load.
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
import com.velnelor.tangmama.databinding.ActivityFetalRecordBinding;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.CommonUtils;

/**
 * 胎宝-我的胎动
 */
public class FetalRecordActivity extends BaseActivity {

    private ActivityFetalRecordBinding binding;
    private FetalPagerAdapter adapter;
    private TabLayoutMediator tabMediator;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FetalRecordActivity.class));
    }

    /**
     * The index is read in loadTitles. start() sets no extra, so it falls back to page 0.
     */
    public static void startAt(Context context, int index) {
        Intent intent = new Intent(context, FetalRecordActivity.class);
        intent.putExtra("key", index);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        binding = ActivityFetalRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        initPager();
        initTabLayout();
        // Posting defers loadTitles until the title view's message queue reaches it. Until then
        // the adapter reports zero pages.
        binding.titleView.post(this::loadTitles);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabMediator != null) {
            tabMediator.detach();
        }
    }

    private void initTabLayout() {
        binding.tlView
                .setTextSizes(16, 16)
                .setTextColors(ContextCompat.getColor(context, R.color.color_666666), ContextCompat.getColor(context, R.color.color_FB558D))
                .setViewPagerScroll(binding.vpView, false)
                .noOp();
        binding.tlView.setIndicatorBinder(this::styleTab);
    }

    private void initPager() {
        adapter = new FetalPagerAdapter(this);
        binding.vpView.setAdapter(adapter);
        // Swiping is turned off, so the page changes only through setCurrentItem or the tab strip.
        binding.vpView.setUserInputEnabled(false);
        binding.vpView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the selected tab in step with the page. requireNonNull throws if the strip
                // has no tab at this position, so the strip needs at least as many titles as the
                // pager has pages.
                Objects.requireNonNull(binding.tlView.getTabAt(position)).select();
            }
        });

    }

    private void loadTitles() {
        // Clearing first stops repeated calls from appending duplicate titles and pages.
        adapter.titles.clear();
        adapter.titles.addAll(Arrays.asList(getString(R.string.fetal_01)));
        // getItemCount reads titles, so without this notification the pager would keep showing
        // zero pages.
        adapter.notifyDataSetChanged();
        binding.tlView.setTitle(adapter.titles);
        // Runs after the adapter reports its pages, so the requested index has a page to go to.
        binding.vpView.setCurrentItem(getIntent().getIntExtra("key", 0));
    }

    /**
     * Each tab indicator gets the gradient drawable, sized 30 by 4 dp and converted to pixels for
     * the current screen.
     */
    private void styleTab(TabLayout.Tab tab, ImageView view) {
        view.setImageResource(R.drawable.bg_gradual_2_fe978d_fb588d);
        CommonUtils.setViewSize(view
                , AutoSizeUtils.dp2px(context, 30)
                , AutoSizeUtils.dp2px(context, 4)
        );
    }

    public static class FetalPagerAdapter extends FragmentStateAdapter {

        /**
         * The only source of the page count, filled by the outer activity's loadTitles. An empty
         * list means zero pages.
         */
        private final List<String> titles = new ArrayList<>();

        public FetalPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        @NonNull
        public Fragment createFragment(int position) {
            // Position 0 is the movement record fragment; any other position gets the heart record
            // fragment, though with a single title only 0 is reached.
            if (position == 0) {
                return FetalMoveRecordFragment.newInstance();
            } else {
                return FetalHeartRecordFragment.newInstance();
            }
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }

}
