/*
 * Shows one week of the pregnancy detail pager. It waits for the activity-scoped
 * PregnantDetailViewModel to hold the week list, takes the week at its argument index, and asks
 * its own PregnantDetailSonViewModel for that week's daily PregnantData rows. When the rows
 * arrive, renderBabyInfo builds the day banner and a numbered row of day indicators and fills the
 * week summary from the first row. Banner page changes update the shared currentPage field, which
 * sets the selected indicator.
 */
package com.velnelor.tangmama.ui.home.pregnant;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentPregnantDetailBinding;
import com.velnelor.tangmama.entity.pregnant.PregnantData;
import com.velnelor.tangmama.entity.pregnant.PregnantWeekData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import org.jetbrains.annotations.NotNull;
public class PregnantDetailFragment extends BaseFragment {

    private FragmentPregnantDetailBinding binding;

    private PregnantDetailViewModel viewModel;
    private PregnantDetailSonViewModel sonViewModel;
    /**
     * Null until the week list first arrives. Once set it is not replaced, which stops the
     * observer from loading again.
     */
    private PregnantWeekData weekData;

    /**
     * The zero-based banner page; the indicator adapter selects the item at this position.
     */
    private int currentPage;

    /**
     * Raw-typed; its items are day-number strings running from 1 to the row count.
     */
    private BaseQuickAdapter indicatorAdapter;

    /**
     * The index is a position in the activity's week list, not a week number.
     */
    public static PregnantDetailFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("key", index);
        PregnantDetailFragment fragment = new PregnantDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupBanner(List<PregnantData> data) {
        // Runs on every delivery of the week's rows and replaces the banner adapter each time.
        binding.bannerView.setAdapter(new BannerPregnantAdapter(data, weekData))
                .setIndicator(new CircleIndicator(requireContext()))
                .setIndicatorWidth(0, 0)
                .setOnBannerListener((pregnantItemData, position) -> {
                    onBannerClick((PregnantData) pregnantItemData, position);
                })
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the indicator row in step with swipes. The whole list is rebound
                        // so the previous selection clears as well.
                        currentPage = position;
                        indicatorAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                }).addBannerLifecycleObserver(this)
                .addPageTransformer(new AlphaPageTransformer());

        // The starting page comes from the activity's ViewModel. Only the page of the requested
        // week reads it, before resetDays is called; the other weeks start at their first day.
        boolean requestedWeek = weekData.getWeek() == viewModel.getWeeks();
        // For example, if getWeeks returns 12 and getDays returns 3, only the page whose week is
        // 12 opens at banner item 3.
        binding.bannerView.setCurrentItem(requestedWeek ? viewModel.getDays() : 0, false);

        currentPage = requestedWeek ? viewModel.getDays() : 0;
        indicatorAdapter.notifyDataSetChanged();

        if (requestedWeek) {
            viewModel.resetDays();
        }
    }


    private void initIndicator() {
        indicatorAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_pregnant_indicator) {
            @Override
            public void convert(@NotNull BaseViewHolder baseViewHolder, String day) {
                TextView textView = baseViewHolder.getView(R.id.tv_day);
                textView.setText(day);
                textView.setSelected(baseViewHolder.getLayoutPosition() == currentPage);
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(indicatorAdapter);
    }

    private void observeSonViewModel() {
        // The ViewModel is scoped to this fragment, so each week page keeps its own list, while
        // viewModel is shared across pages through the activity.
        sonViewModel = new ViewModelProvider(this).get(PregnantDetailSonViewModel.class);
        sonViewModel.getWeekDataList().observe(this, data -> {
            renderBabyInfo(data);
        });
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(PregnantDetailViewModel.class);
    }

    private void loadBabyData() {
        sonViewModel.loadWeekData(weekData.getWeek());
    }


    /**
     * Indicator labels start at 1, so three rows give "1", "2", "3". An empty list still rebuilds
     * the banner and clears the indicators, but leaves the summary views as they were.
     */
    private void renderBabyInfo(List<PregnantData> data) {
        setupBanner(data);

        List<String> indicatorStrings = new ArrayList<>();
        for (int i = 1; i <= data.size(); i++) {
            indicatorStrings.add(String.valueOf(i));
        }

        indicatorAdapter.setList(indicatorStrings);

        if (!data.isEmpty()) {
            PregnantData pregnantData = data.get(0);

            binding.contrastSizeText.setText(pregnantData.getBaby_size());
            // "_2x.png" is appended to the stored picture name, so a name of "a" loads "a_2x.png".
            ImageLoader.load(requireContext(), pregnantData.getPic() + "_2x.png", binding.contrastSizeImage);
            ImageLoader.load(requireContext(), pregnantData.getBaby_pic() + "_2x.png", binding.babySizeImage);
            binding.babyChangeText.setText(pregnantData.getBaby_week_generalize());
            binding.momChangeText.setText(pregnantData.getMother_week_generalize());
            binding.momBodyText.setText(pregnantData.getMother_body());
            binding.momHeartText.setText(pregnantData.getMother_feeling());
            binding.momMotionText.setText(pregnantData.getMother_sport());
        }
    }

    private void onBannerClick(PregnantData data, int position) {
        // A banner tap only logs the row.
        Log.e(tag, "accept: data = " + data.toString());
    }

    @Override
    public void initData() {
        initViewModel();
        observeSonViewModel();
        initIndicator();

        // Waits for the activity's week list to be loaded and needs the index to be in range. Pages
        // are created only after updatePages fills the adapter from that same list.
        viewModel.getPregnantWeekData().observe(this, weeks -> {
            // Waits while the list is absent. After the first resolution the fragment stays tied
            // to that week, even if the list is published again.
            if (weeks == null || weekData != null) {
                return;
            }
            weekData = weeks.get(getArguments().getInt("key"));

            // Deferred through the banner view's message queue, so the load runs after this
            // callback returns.
            binding.bannerView.post(() -> {
                loadBabyData();
            });
        });
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentPregnantDetailBinding.inflate(inflater);
        return binding.getRoot();
    }
}
