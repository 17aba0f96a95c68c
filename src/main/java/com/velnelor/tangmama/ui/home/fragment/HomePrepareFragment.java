/*
 * Shows the pregnancy-preparation card for one day. newInstance stores the HomeDayData in the
 * arguments. initData subscribes to a HomePrepareViewModel and then, in a posted task, hands the
 * day to it. The HomePrepareData that comes back drives renderPrepare, which shows the chance
 * percentage and picks its wording by stage.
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
import com.velnelor.tangmama.databinding.FragmentHomePrepareBinding;
import com.velnelor.tangmama.entity.home.HomeDayData;
import com.velnelor.tangmama.entity.home.HomePrepareData;

public class HomePrepareFragment extends BaseFragment implements View.OnClickListener {

    private FragmentHomePrepareBinding binding;
    private HomePrepareViewModel viewModel;

    private void observeViewModel() {
        // The ViewModel is scoped to this fragment, so each card instance gets its own ViewModel
        // and its own data.
        viewModel = new ViewModelProvider(this).get(HomePrepareViewModel.class);
        viewModel.getPrepareData().observe(this, data -> {
            renderPrepare(data);
        });
    }

    private void loadDayData() {
        // Relies on the fragment having been built by newInstance, which puts the day under the
        // same key.
        viewModel.setDayDataAndLoad((HomeDayData) getArguments().getParcelable("key"));
    }

    /**
     * Stage 1 shows a day count and clears the second line. Stage 3 and every other stage show a
     * fixed title plus the next value. For example, a chance of 20 fills home_prepare_06 with
     * "20%".
     */
    private void renderPrepare(HomePrepareData prepareData){
        binding.tv00.setText(getString(R.string.home_prepare_06,prepareData.getChance()+"%"));

        if (prepareData.getStage() == 1){
            binding.tv02.setText(getString(R.string.home_prepare_07,prepareData.getDay()));
            binding.tv01.setText("");
        }else if (prepareData.getStage() == 3){
            binding.tv02.setText(R.string.home_prepare_03);
            binding.tv01.setText(getString(R.string.home_prepare_05,String.valueOf(prepareData.getNext())));
        }else {
            binding.tv02.setText(R.string.home_prepare_04);
            binding.tv01.setText(getString(R.string.home_prepare_05,String.valueOf(prepareData.getNext())));
        }

    }

    public static HomePrepareFragment newInstance(HomeDayData dayData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", dayData);
        HomePrepareFragment fragment = new HomePrepareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        initViews();
        observeViewModel();

        // Posted, so the load starts on a later pass of the main thread, after the observer above
        // is already registered.
        binding.getRoot().post(() -> {
            loadDayData();
        });
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomePrepareBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        if (isNetworkAvailable()) {
            return;
        }
        int viewId = view.getId();
    }

    private void initViews() {
    }
}
