/*
 * Shows whether a device of one hardware type is bound and lets the user bind, unbind, buy, read
 * usage help or open readings and bind history. The type is read from the "key" extra, with WC as
 * the default, and initData sets the fixed texts for that type. Each onResume reloads the current
 * binding, and the ViewModel's LiveData then switches between the bound and unbound layouts. All
 * clicks pass through one onClick keyed by view id, and every Rx request the ViewModel returns is
 * handed to addDisposable.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityHardwareSugarBinding;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.ui.web.WebActivity;

import unnamed.ConfirmDialog2;
import unnamed.DensityUtils;
import unnamed.PermissionHelper;
import unnamed.ScanDialog;
import unnamed.UrlConstants;

public class HardwareSugarActivity extends BaseActivity implements View.OnClickListener {

    private ActivityHardwareSugarBinding binding;
    private HardwareSugarViewModel viewModel;
    /**
     * Set only when the shop button finds no cached URL, and cleared when the URL observer opens
     * the page. An emission not caused by that click, such as LiveData replaying its stored value
     * to a newly registered observer, therefore opens nothing.
     */
    private boolean urlRequested;

    /**
     * Created on first use and reused afterwards; each call to showScanDialog installs a fresh
     * result listener on it.
     */
    private ScanDialog scanDialog;

    @Override
    public View createContentView() {
        binding = ActivityHardwareSugarBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Must run first because it creates viewModel, which setDevicesType below dereferences.
        observeViewModel();
        bindClickListeners();

        // If the extra is missing, the screen falls back to the WC type; every branch below and
        // every later click reads this stored value.
        viewModel.setDevicesType(getIntent().getIntExtra("key", HardwareData.HARDWARE_DEVICES_WC));
        // 初始化控件
        if (viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_WC) {
            binding.titleView.setTitleText(getResources().getString(R.string.hardware_02));
            binding.sugarHeadView.setImageResource(R.mipmap.ic_hardware_wc_02);
            binding.hardwareBindTitleText.setText(R.string.hardware_08);
            binding.hardwareBindDescText.setText(R.string.hardware_06);
        } else if (viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_WT) {
            binding.titleView.setTitleText(getResources().getString(R.string.hardware_04));
            binding.sugarHeadView.setImageResource(R.mipmap.ic_hardware_wt_02);
            binding.hardwareBindTitleText.setText(R.string.hardware_04);
            binding.hardwareBindDescText.setText(R.string.hardware_06);
            binding.hardwareUseText.setVisibility(View.GONE);
        } else if (viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_MBB) {
            binding.titleView.setTitleText(getResources().getString(R.string.hardware_17));
            binding.sugarHeadView.setImageResource(R.mipmap.ic_hardware_mbb_02);
            binding.hardwareBindTitleText.setText(R.string.hardware_17);
            binding.hardwareBindDescText.setText(R.string.hardware_06);
            binding.hardwareUseText.setVisibility(View.GONE);
        }else if(viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_TZC1){
            binding.titleView.setTitleText(getResources().getString(R.string.hardware_43));
            // The TZC1 image is inset by 103dp on the left and right and 40dp on the top and
            // bottom, converted to pixels for the current density.
            binding.sugarHeadView.setPadding(DensityUtils.dpToPx(103.0F),DensityUtils.dpToPx(40.0F),
                    DensityUtils.dpToPx(103.0F),DensityUtils.dpToPx(40.0F));
            binding.sugarHeadView.setImageResource(R.mipmap.ic_tzc);
            binding.hardwareBindDescText.setText(R.string.hardware_06);
            binding.hardwareUseText.setVisibility(View.GONE);
            if(viewModel.getDevicesType() ==HardwareData.HARDWARE_DEVICES_TZC1 ){
                binding.hardwareBindTitleText.setText(getResources().getString(R.string.hardware_43));
            }else{
                binding.hardwareBindTitleText.setText(R.string.hardware_08);
            }
        }

    }

    private void bindClickListeners() {
        binding.titleView.setRightTextClickListener(this);
        binding.hardwareBindText.setOnClickListener(this);
        binding.hardwareShopText.setOnClickListener(this);
        binding.hardwareUseText.setOnClickListener(this);
        binding.hardwareUnbindText.setOnClickListener(this);
        binding.hardwareSugarText.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(HardwareSugarViewModel.class);

        viewModel.getBindDevice().observe(this, (bind) -> {
            // A null binding or an empty SN both count as unbound, so both bound layouts are
            // hidden and the method returns before any SN text is written.
            if (bind == null || TextUtils.isEmpty(bind.getSn())) {
                binding.unbindLayout.setVisibility(View.VISIBLE);
                binding.bindLayout.setVisibility(View.GONE);
                binding.rl01Layout.setVisibility(View.GONE);
                if (viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_TZC1) {
                    binding.hardwareBindTitleText.setText("物联网体重秤");
                }
                return;
            }
            binding.unbindLayout.setVisibility(View.GONE);
            binding.bindLayout.setVisibility(View.VISIBLE);

            // Every bound type except TZC1 uses bindLayout, with a name that depends on the type.
            if (viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_WC) {
                binding.hardwareBindNameText.setText(R.string.hardware_08);
            } else if (viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_WT) {
                binding.hardwareBindNameText.setText(R.string.hardware_04);
            } else if (viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_MBB) {
                binding.hardwareBindNameText.setText(R.string.hardware_17);
                binding.viewLine.setVisibility(View.GONE);
                binding.hardwareSugarText.setVisibility(View.GONE);
            } else if (viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_TZC1) {
                // A bound TZC1 uses rl01Layout instead of bindLayout, so the generic bound layout
                // shown above is hidden again.
                binding.bindLayout.setVisibility(View.GONE);
                binding.rl01Layout.setVisibility(View.VISIBLE);
                binding.bindNameText.setText("物联网体重秤");
                binding.bindSnText.setText("已绑定设备：" + bind.getSn());
                // The unbind view inside rl01Layout is wired only once a TZC1 binding arrives; in
                // onClick it opens the same confirm dialog as the other unbind button.
                binding.unbindText.setOnClickListener(this);
            }
            // This runs for every bound type, including TZC1, whose bindLayout is hidden.
            binding.hardwareBindSnText.setText("SN:" + bind.getSn());
        });
        // A URL opens the web page only when it arrives for a fetch started by the shop button.
        viewModel.getTypeUrl().observe(this, it -> {
            if (urlRequested) {
                urlRequested = false;
                WebActivity.startWeb(context, it);
            }
        });

        // The right title text, whose click opens the history list, is filled in only for a
        // non-empty device list; nothing here clears it if a later list is empty.
        viewModel.getDeviceList().observe(this, it -> {
            if (!it.isEmpty()) {
                binding.titleView.setRightText(getString(R.string.hardware_42));
            }
        });

        // The ViewModel's busy flag shows the shared loading dialog while a request runs and
        // dismisses it when the flag turns false.
        viewModel.getBusyState().observe(this, it -> {
            if (it) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });
    }

    /**
     * The type goes under "key", the same extra initData reads, and it selects which device type
     * the screen handles.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HardwareSugarActivity.class);
        intent.putExtra("key", type);
        context.startActivity(intent);
    }

    /**
     * 请求相机权限并启动扫码界面
     */
    private void requestCameraPermission() {
        // The callback runs with the grant result. When granted, it opens the full-screen scanner
        // for the current device type. It returns null in both branches as the helper's callback
        // type requires.
        PermissionHelper.PermissionRequester.request(this, "糖妈妈需要使用相机权限用于扫描二维码，请允许", isGranted -> {
            if (isGranted) {
                ScanDeviceActivity.start(HardwareSugarActivity.this, viewModel.getDevicesType());
            } else {
                showLongToast("扫码需打开相机权限");
            }

            return null;
        }, Manifest.permission.CAMERA);
    }

    /**
     * 显示扫描 Dialog
     */
    private void showScanDialog(String title) {
        if (scanDialog == null) {
            scanDialog = new ScanDialog(context);
        }
        scanDialog.setTitle(title)
                .setHint(getString(R.string.scan_05))
                .setIcon(R.mipmap.ic_hardware_mbb_03)
                .setScanResultListener(new ScanDialog.ScanResultListener() {
                    @Override
                    public void onScanResult(String result) {
                        // The scanned text is sent unchanged as the device code to bind. The
                        // returned subscription is tracked like every other request here, and the
                        // refreshed binding arrives through the bind observer.
                        addDisposable(viewModel.bindDevice(result));
                    }
                }).show();
    }

    private void showUnbindDialog() {
        // A new dialog is built on each call, and both buttons dismiss it before doing anything
        // else.
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setMessage("确定解绑？")
                .setTwoButtons()
                .setConfirmColor(ContextCompat.getColor(context, R.color.color_FF4684))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_666666))
                .setConfirmButton("解绑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Collapses the swipe menu before the unbind request starts.
                        binding.swipeMenuLayout.closeMenu();
                        addDisposable(viewModel.unbindDevice());
                    }
                })
                .setCancelButton("算了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        if(isNetworkConnected()){
            return;
        }
        if (v.getId() == R.id.tv_right) {
            // Passes whatever device list the ViewModel currently holds to the history screen.
            HardwareSugarHistoryActivity.start(context, viewModel.getDeviceList().getValue());
        } else if (v.getId() == R.id.tv_hardware_bind) {
            // 请求权限
            if (viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_WC || viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_TZC1) {
                requestCameraPermission();
            } else if (viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_WT) {

            } else if (viewModel.getDevicesType() == HardwareData.HARDWARE_DEVICES_MBB) {
                showScanDialog(getString(R.string.hardware_20));
            }
        } else if (v.getId() == R.id.tv_hardware_shop) {
            // A cached URL opens at once. Otherwise the flag is set and the fetch starts, and the
            // getTypeUrl observer opens the page when the result arrives.
            if (viewModel.getTypeUrl().getValue() != null) {
                WebActivity.startWeb(context, viewModel.getTypeUrl().getValue());
            } else {
                urlRequested = true;
                addDisposable(viewModel.fetchTypeUrl());
            }
        } else if (v.getId() == R.id.tv_hardware_use) {
            WebActivity.startWeb(context, UrlConstants.getWeiceUrl());
        }
        else if (v.getId() == R.id.tv_hardware_unbind) {
            showUnbindDialog();
        } else if (v.getId() == R.id.tv_unbind) {
            showUnbindDialog();

        } else if (v.getId() == R.id.tv_hardware_sugar) {
            // Readings are opened only once a binding is loaded, and the binding's id and SN are
            // passed on.
            if (viewModel.getBindDevice().getValue() != null) {
                HardwareSugarRecordActivity.start(context,
                        viewModel.getBindDevice().getValue().getId(), viewModel.getBindDevice().getValue().getSn());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the layouts reflect a bind made on the scanner screen
        // after the user returns.
        addDisposable(viewModel.loadCurrentBind());
    }

}
