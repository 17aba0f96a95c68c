/*
 * Shows the blood pressure overview: whether a measuring device is bound, a chart of records and
 * the first record's values. Every onResume posts loadRecords, which calls the view model's
 * loadDeviceBind and registers the returned Disposable. The view model's device, records and
 * busy-state LiveData then drive the views. Clicks open the record list, the device screen or the
 * add-record screen.
 */
package com.velnelor.tangmama.ui.home.pressure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityBloodPressureBinding;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.entity.pressure.BloodPressureData;
import com.velnelor.tangmama.ui.mine.hardware.HardwareSugarActivity;

import java.util.List;

import com.umeng.analytics.MobclickAgent;
import unnamed.DateUtils2;

public class BloodPressureActivity extends BaseActivity implements View.OnClickListener {
    private ActivityBloodPressureBinding binding;

    private BloodPressureViewModel viewModel;

    private void initListeners() {
        // The title bar's right text reports clicks with the id R.id.tv_right, which onClick
        // matches to open the record list.
        binding.titleBar.setRightTextClickListener(this);
        binding.tvPressureBind.setOnClickListener(this);
        binding.tvPressureDevice.setOnClickListener(this);
        binding.tvAddRecord.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void initObservers() {
        viewModel = new ViewModelProvider(this).get(BloodPressureViewModel.class);
        viewModel.getHasDevice().observe(this, hasDevice -> updateViewVisibility(hasDevice));
        viewModel.getRecords().observe(this, list -> onRecordsLoaded(list));
        viewModel.getBusyState().observe(this, isLoading -> onLoadingChanged(isLoading));
    }

    // ========== 静态启动方法 ==========
    public static void start(Context context) {
        Intent intent = new Intent(context, BloodPressureActivity.class);
        context.startActivity(intent);
    }

    // ========== 视图更新 ==========

    private void updateViewVisibility(Boolean hasDevice) {
        // A bound device hides the bind prompt and shows the device entry; no device does the
        // reverse. Both entries lead to the same screen in onClick.
        if (hasDevice) {
            binding.layoutBind.setVisibility(View.GONE);
            binding.tvPressureDevice.setVisibility(View.VISIBLE);

        } else {
            binding.layoutBind.setVisibility(View.VISIBLE);
            binding.tvPressureDevice.setVisibility(View.GONE);

        }
    }

    private void onRecordsLoaded(List<BloodPressureData> list) {
        // The chart receives the list even when it is empty, so old points are replaced rather
        // than left behind.
        binding.pressureChart.setData(list);
        
        if (list.isEmpty()) {
            binding.layoutChart.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.tvPressureDate.setVisibility(View.GONE);
            binding.latestLabel.setVisibility(View.GONE);
        } else {
            binding.layoutChart.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            binding.tvPressureDate.setVisibility(View.VISIBLE);
            binding.latestLabel.setVisibility(View.VISIBLE);

            // The first element is the record shown beside the latest label, so the view model's
            // order decides which reading appears.
            BloodPressureData latestData = list.get(0);
            // dateline is stored in seconds, for example 1,700,000,000, and becomes
            // 1,700,000,000,000 ms for formatting.
            String time = DateUtils2.formatRecordTime(latestData.getDateline() * 1000L);
            binding.tvPressureDate.setText(time);
            // Shown as systolic over diastolic, for example 120/80.
            binding.tvPressureValue.setText(latestData.getSystolic_blood_pressure() + "/" 
                + latestData.getDiastolic_blood_pressure());
            binding.tvHeartRate.setText(getString(R.string.blood_pressure_06, 
                String.valueOf(latestData.getHeart_rate())));
        }
    }

    private void onLoadingChanged(Boolean isLoading) {
        if (isLoading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }


    private void loadRecords() {
        addDisposable(viewModel.loadDeviceBind());
    }

    @Override
    public void initData() {
        initListeners();
        initObservers();
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        
        int id = v.getId();
        if (id == R.id.tv_right) {
            BloodPressureRecordActivity.start(context);
            
        } else if (id == R.id.tv_pressure_bind || id == R.id.tv_pressure_device) {
            MobclickAgent.onEvent(context, "number_pressure_manager_bind");
            HardwareSugarActivity.start(context, HardwareData.HARDWARE_DEVICES_MBB);
            
        } else if (id == R.id.tv_add_record) {
            BloodPressureAddActivity.start(context);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on the chart view and repeated on every resume, so records saved in
        // BloodPressureAddActivity appear when the user returns.
        binding.pressureChart.post(() -> loadRecords());
    }

    @Override
    public View createContentView() {
        binding = ActivityBloodPressureBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
