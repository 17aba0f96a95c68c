/*
 * Shows a set of prenatal exam entries as swipeable pages under a scrollable tab strip, opening on
 * a chosen entry. start packs the list and the start index into the Intent. initData builds the
 * pager, subscribes to PrenatalTabViewModel, styles the tabs and only then pushes the list into
 * that view model. The observer copies the list into the adapter, titles the tabs with each
 * entry's exam time and selects the start tab. Each page fragment reads its own entry by position
 * from the same activity-scoped view model.
 */
package com.velnelor.tangmama.ui.home.prenatal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityPrenatalTabBinding;
import com.velnelor.tangmama.entity.home.HomePrenatalData;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.CommonUtils;
import unnamed.ListUtils;

public class PrenatalTabActivity extends BaseActivity {

    private ActivityPrenatalTabBinding binding;

    private TabPagerAdapter adapter;

    private PrenatalTabViewModel viewModel;

    private TabLayoutMediator tabLayoutMediator;

    @Override
    public View createContentView() {
        binding = ActivityPrenatalTabBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void setupViewPager() {
        adapter = new TabPagerAdapter(this);
        binding.viewPager.setAdapter(adapter);
        // Keeps the tab strip in step when the user swipes; getTabAt can return null for a
        // position with no tab, hence the check.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                TabLayout.Tab tabAt = binding.tabLayout.getTabAt(position);
                if (tabAt != null) {
                    tabAt.select();
                }
            }
        });

        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    public static void start(Context context, List<HomePrenatalData> prenatalList, int selectedIndex) {
        Intent starter = new Intent(context, PrenatalTabActivity.class);
        // The raw cast means the list passed in must really be an ArrayList at runtime, or this
        // throws ClassCastException.
        starter.putParcelableArrayListExtra("key", (ArrayList) prenatalList);
        // This is the index of the tab to open on, read back in onDataLoaded with 0 as the
        // default.
        starter.putExtra("key1", selectedIndex);
        context.startActivity(starter);
    }

    /**
     * Every tab gets the same gradient bar, sized 24 x 4 dp; the tab argument is not used.
     */
    private void applyTabStyle(TabLayout.Tab tab, ImageView imageView) {
        imageView.setImageResource(R.drawable.bg_gradual_2_fe978d_fb588d);
        CommonUtils.setViewSize(imageView, AutoSizeUtils.dp2px(context, 24),
                AutoSizeUtils.dp2px(context, 4));
    }

    private void setupTabLayout() {
        binding.tabLayout.setTextSizes(12.0F, 15.0F)
                .setTextColors(ContextCompat.getColor(context,R.color.color_999999),
                        ContextCompat.getColor(context,R.color.color_FB558D))
                .setViewPagerScroll(binding.viewPager, false).noOp();
        binding.tabLayout.setIndicatorBinder((tab, imageView) -> applyTabStyle(tab, imageView));
    }

    /**
     * Replaces the adapter's contents rather than appending, so a repeated emission of the list
     * does not duplicate pages.
     */
    private void onDataLoaded(List<HomePrenatalData> data) {
        adapter.items.clear();
        adapter.items.addAll(data);
        adapter.notifyDataSetChanged();

        // Tab titles come from each entry's exam time, in the same order as the pages.
        List<String> titles = ListUtils.map(adapter.items, HomePrenatalData::getExam_time);
        binding.tabLayout.setTitle(titles);
        int offset = getIntent().getIntExtra("key1", 0);
        // Posted so the selection runs on a later main-thread pass, after setTitle has been
        // handled.
        binding.tabLayout.post(() -> selectTab(offset));
    }

    private void selectTab(int offset) {
        binding.tabLayout.getTabAt(offset).select();
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(PrenatalTabViewModel.class);

        viewModel.getPrenatalList().observe(this, list -> onDataLoaded(list));
    }

    @Override
    public void initData() {
        // Order matters: the adapter must exist before the observer can fill it, and viewModel is
        // assigned only in observeViewModel, so setPrenatalList must come last.
        setupViewPager();
        observeViewModel();
        setupTabLayout();

        viewModel.setPrenatalList(getIntent().getParcelableArrayListExtra("key"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != tabLayoutMediator) {
            tabLayoutMediator.detach();
        }
    }


    /**
     * Holds the entries only to count pages; each page receives its position, not the entry, and
     * looks the entry up in PrenatalTabViewModel.
     */
    public static class TabPagerAdapter extends FragmentStateAdapter {

        private final List<HomePrenatalData> items = new ArrayList<>();

        public TabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return PrenatalTabFragment.newInstance(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
