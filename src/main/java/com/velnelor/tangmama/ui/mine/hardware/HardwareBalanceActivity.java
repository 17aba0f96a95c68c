/*
 * Serves the TZC, CFC and TXY device types on one screen, with the type taken from the int "key"
 * extra and TZC used when the extra is absent. It shows either an unbound panel or a bound panel
 * with the device name. initData creates the ViewModel and its observers, then sets the type and
 * the matching title, image and texts; every onResume reloads the bound device. The data observer
 * switches panels, and the URL observer together with openUrlWhenFetched opens the shop page after
 * a deferred fetch. Unbinding goes through a confirm dialog that clears the ViewModel's data.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityHardwareBalanceBinding;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.ui.home.fetal.FetalActivity;
import com.velnelor.tangmama.ui.mine.hardware.balance.BalanceScanActivity;
import com.velnelor.tangmama.ui.mine.hardware.heart.HeartBindActivity;
import com.velnelor.tangmama.ui.web.WebActivity;

import unnamed.ConfirmDialog2;

public class HardwareBalanceActivity extends BaseActivity implements View.OnClickListener {

    private HardwareBalanceViewModel viewModel;
    private ActivityHardwareBalanceBinding binding;
    /**
     * Set by a shop tap made while no URL is cached, and cleared on the next URL delivery, so a
     * URL arriving without such a tap opens no page.
     */
    private boolean openUrlWhenFetched;

    private void bindClickListeners() {
        binding.bindText.setOnClickListener(this);
        binding.shopText.setOnClickListener(this);
        binding.heartText.setOnClickListener(this);
        binding.unbindText.setOnClickListener(this);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(HardwareBalanceViewModel.class);
        viewModel.getDataLiveData().observe(this, new Observer<HardwareBalanceData>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(HardwareBalanceData data) {
                // A null value or an empty name counts as unbound; otherwise the bound panel shows
                // the name after the fixed prefix, so a name "A1" gives "已绑定设备：A1".
                if (data == null || TextUtils.isEmpty(data.getName())) {
                    binding.unbindLayout.setVisibility(View.VISIBLE);
                    binding.bindLayout.setVisibility(View.GONE);
                } else {
                    binding.unbindLayout.setVisibility(View.GONE);
                    binding.bindLayout.setVisibility(View.VISIBLE);

                    // Only the TXY type shows the heart button; TZC and CFC hide it, and any other
                    // type leaves bindNameText and heartText as they were.
                    if(viewModel.getDataType()== HardwareData.HARDWARE_DEVICES_TZC){
                        binding.bindNameText.setText(R.string.hardware_36);
                        binding.heartText.setVisibility(View.GONE);
                    }else if(viewModel.getDataType() == HardwareData.HARDWARE_DEVICES_CFC){
                        binding.bindNameText.setText(R.string.hardware_38);
                        binding.heartText.setVisibility(View.GONE);
                    } else if (viewModel.getDataType() == HardwareData.HARDWARE_DEVICES_TXY) {
                        binding.bindNameText.setText(R.string.hardware_40);
                        binding.heartText.setVisibility(View.VISIBLE);
                    }
                    binding.bindSnText.setText("已绑定设备：" + data.getName());
                }
            }
        });

        viewModel.getUrlLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                // Opens only for a shop tap that had to fetch first, once the fetch delivers it.
                if (openUrlWhenFetched) {
                    // Cleared before opening so only the one waiting tap is served; a later URL
                    // change opens nothing unless another tap sets the flag again.
                    openUrlWhenFetched = false;
                    WebActivity.startWeb(context, url);
                }
            }
        });

        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
    }

    /**
     * The type travels as the int extra "key", which initData reads back with TZC as the default.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HardwareBalanceActivity.class);
        intent.putExtra("key", type);
        context.startActivity(intent);
    }

    private void showUnbindDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        // Confirm dismisses the dialog, closes the swipe menu and asks the ViewModel to clear its
        // data, after which the data observer can switch back to the unbound panel; cancel only
        // dismisses.
        dialog.setMessage("确定解绑？")
                .hideTitle()
                .setConfirmColor(ContextCompat.getColor(context, R.color.color_FF4684))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_666666))
                .setConfirmButton("解绑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        binding.swipeMenu.closeMenu();
                        viewModel.clearData();
                    }
                })
                .setCancelButton("算了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void initData() {
        observeViewModel();
        bindClickListeners();
        // observeViewModel has already created viewModel, and the type must be set before the
        // checks below and before the data observer's own type checks.
        viewModel.setDataType(getIntent().getIntExtra("key",HardwareData.HARDWARE_DEVICES_TZC));
        if(viewModel.getDataType() == HardwareData.HARDWARE_DEVICES_TZC){
            binding.titleView.setTitleText(getResources().getString(R.string.hardware_36));
            binding.sugarHeadImage.setImageResource(R.mipmap.ic_hardware_tzc_02);
            binding.bindTitleText.setText(R.string.hardware_36);
            binding.bindDescText.setText(R.string.hardware_06);
        }else if(viewModel.getDataType() == HardwareData.HARDWARE_DEVICES_CFC){
            binding.titleView.setTitleText(getResources().getString(R.string.hardware_38));
            binding.sugarHeadImage.setImageResource(R.mipmap.ic_hardware_cfc_02);
            binding.bindTitleText.setText(R.string.hardware_38);
            binding.bindDescText.setText(R.string.hardware_06);
        }else if(viewModel.getDataType()== HardwareData.HARDWARE_DEVICES_TXY){
            binding.titleView.setTitleText(getResources().getString(R.string.hardware_40));
            binding.sugarHeadImage.setImageResource(R.mipmap.ic_hardware_txy_02);
            binding.bindTitleText.setText(R.string.hardware_40);
            binding.bindDescText.setText(R.string.hardware_06);
        }
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_hardware_bind) {
            // Type 8 has no bind screen here
            if(viewModel.getDataType() == HardwareData.HARDWARE_DEVICES_TZC){
                // Any type other than TZC and TXY matches neither branch, so the bind tap does
                // nothing for it.
                BalanceScanActivity.start(context);
            }else if(viewModel.getDataType()== HardwareData.HARDWARE_DEVICES_TXY){
                HeartBindActivity.launch(context);
            }

        } else if (id == R.id.tv_hardware_shop) {
            // A cached URL opens at once; otherwise the flag is set and the fetch's disposable is
            // handed to addDisposable, and the URL observer opens the page once the value arrives.
            if (viewModel.getUrlLiveData().getValue() != null) {
                WebActivity.startWeb(context, viewModel.getUrlLiveData().getValue());
            } else {
                openUrlWhenFetched = true;
                addDisposable(viewModel.fetchData());
            }

        } else if (id == R.id.tv_hardware_heart) {
            FetalActivity.startWithPage(context, 1);

        } else if (id == R.id.tv_hardware_unbind) {
            showUnbindDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the panels after returning from the bind and web
        // screens opened here.
        viewModel.loadData();
    }

    @Override
    public View createContentView() {
        // The click setup and observers read binding, so this inflation has to have happened
        // before initData runs.
        binding = ActivityHardwareBalanceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
