/*
 * Shows the postpartum day and month count for one day of the home page. newInstance() stores the
 * day under the "key" argument, and initData() hands it to HomeBirthViewModel and triggers the
 * local lookup. The observed birth data is then rendered into two text views.
 */
package com.velnelor.tangmama.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentHomeBirthBinding;
import com.velnelor.tangmama.entity.home.HomeDayData;
import com.velnelor.tangmama.entity.pregnant.PregnantBirthData;

/**
 * 首页产后
 */
public class HomeBirthFragment extends BaseFragment implements View.OnClickListener {
    private FragmentHomeBirthBinding binding;
    private HomeBirthViewModel viewModel;


    private void initViews() {
    }

    @Override
    public void initData() {
        initViews();
        // observeViewModel() must run first. It creates the view model that setHomeDay() and
        // requestBirthData() use, and it registers the observer before any data is posted.
        observeViewModel();
        HomeDayData dayData = getArguments().getParcelable("key");
        viewModel.setHomeDay(dayData);
        // Posting to the root view's queue defers the lookup to a later main thread message
        // instead of running it inside initData().
        binding.getRoot().post(() -> {
            requestBirthData();
        });
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(HomeBirthViewModel.class);
        viewModel.getBirthData().observe(this, data -> {
            showBirthData(data);
        });
    }

    private void requestBirthData() {
        viewModel.loadBirthData();
    }



    private void showBirthData(PregnantBirthData data) {
        // The first line shows weeks and days from data.getDay(), so 10 becomes 产后1周+3天. The
        // second line combines the same day with the whole months counted from the stored birth
        // date.
        binding.tvBirthDays.setText(viewModel.formatPostpartumDays(data.getDay()));
        binding.tvBirthMonths.setText(getString(R.string.home_birth_02, data.getDay(), viewModel.getMonthsSinceBirth()));
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomeBirthBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (isNetworkAvailable()) {
            return;
        }
        int id = view.getId();
    }

    /**
     * The day is passed as a Parcelable argument, and initData() reads it back under the same key.
     */
    public static HomeBirthFragment newInstance(HomeDayData dayData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", dayData);
        HomeBirthFragment fragment = new HomeBirthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
