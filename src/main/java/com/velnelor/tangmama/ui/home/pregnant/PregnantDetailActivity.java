/*
 * Hosts a tab strip and a ViewPager2 with one page per pregnancy week. The intent extra carries
 * gestation days, which are handed to the activity-scoped PregnantDetailViewModel. After layout
 * the ViewModel loads the week list, and updatePages copies it into the adapter and jumps to the
 * index from getWeeks. Each page fragment reads the same ViewModel, so the tabs, pages and
 * fragments all index one list.
 */
package com.velnelor.tangmama.ui.home.pregnant;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.databinding.ActivityPregnantDetailBinding;
import com.velnelor.tangmama.entity.pregnant.PregnantWeekData;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class PregnantDetailActivity extends BaseActivity {
    private ActivityPregnantDetailBinding binding;
    private PregnantDetailViewModel viewModel;

    private PregnantPagerAdapter pagerAdapter;
    private TabLayoutMediator tabMediator;

    public static class PregnantPagerAdapter extends FragmentStateAdapter {
        /**
         * Filled only by updatePages. Tab labels and the page count both read this list, so it
         * must change before notifyDataSetChanged.
         */
        private final List<PregnantWeekData> weekList = new ArrayList<>();

        public PregnantPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Log.e("TAG", "createFragment: " + position);
            return PregnantDetailFragment.newInstance(position);
        }

        @Override
        public int getItemCount() {
            return weekList.size();
        }
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(PregnantDetailViewModel.class);
        viewModel.getPregnantWeekData().observe(this, data -> updatePages(data));
    }

    private void initPager() {
        // Keeps one page on each side of the current page alive.
        binding.viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new PregnantPagerAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The mediator makes one tab per adapter item and rebuilds the tabs when the adapter
        // reports a change, calling configureTab for each.
        tabMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            configureTab(tab, position);
        });
        tabMediator.attach();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PregnantDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The value is stored under the same key that initData reads as gestation days. start leaves
     * the extra out, so it reads as 0.
     */
    public static void startAtIndex(Context context, int day) {
        Intent intent = new Intent(context, PregnantDetailActivity.class);
        intent.putExtra("key", day);
        context.startActivity(intent);
    }

    private void selectCurrentPage() {
        viewModel.loadPregnantWeekData();
    }

    private void updatePages(List<PregnantWeekData> pages) {
        pagerAdapter.weekList.clear();
        pagerAdapter.weekList.addAll(pages);
        pagerAdapter.notifyDataSetChanged();

        // Jumps without animation. The fragments compare the same getWeeks value to decide which
        // page starts on a given day.
        binding.viewPager.setCurrentItem(viewModel.getWeeks(), false);
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        // The label is the week number followed by the week character. Long-click is turned off,
        // and on API 26 and later so is the tooltip.
        tab.setText(pagerAdapter.weekList.get(position).getWeek() + "周");
        tab.view.setLongClickable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tab.view.setTooltipText(null);
        }
    }

    @Override
    public void initData() {
        observeViewModel();
        initPager();
        viewModel.setGestationDays(getIntent().getIntExtra("key", 0));
        // Posted so loading begins after the observer, adapter and mediator are all in place.
        binding.tabLayout.post(() -> {
            selectCurrentPage();
        });
    }

    @Override
    public View createContentView() {
        binding = ActivityPregnantDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching removes the mediator's listeners from the tab strip and pager.
        if (tabMediator != null) {
            tabMediator.detach();
        }
    }
}
