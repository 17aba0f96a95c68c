/*
 * Sends a bind request built from three values: the device type given to start(), the SN typed
 * into the field, and ImageUrls.getCodeId(). A loading dialog covers the request. The server's
 * message is toasted whatever the result, and the screen closes only when retCode is 1, so a
 * failed bind stays open with the SN still in the field. The example button opens
 * ScanDeviceEgActivity.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityScanDeviceBinding;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.ui.mine.hardware.eg.ScanDeviceEgActivity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.ImageUrls;
import unnamed.ToastUtils;

/**
 * 扫码绑定设备: binds the device of the type under "key" by the SN read from its code (or typed
 * in), then closes; HardwareSugarActivity reloads the bind state on resume.
 */
public class ScanDeviceActivity extends BaseActivity implements View.OnClickListener {

    private ActivityScanDeviceBinding binding;
    private int devicesType;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ScanDeviceActivity.class);
        // The type travels under the "key" extra, and initData reads the same name.
        intent.putExtra("key", type);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        binding = ActivityScanDeviceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Without the extra, the type falls back to HardwareData.HARDWARE_DEVICES_WC.
        devicesType = getIntent().getIntExtra("key", HardwareData.HARDWARE_DEVICES_WC);
        binding.tvScanBind.setOnClickListener(this);
        binding.tvScanEg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        if (v.getId() == R.id.tv_scan_bind) {
            // The SN is trimmed, so a field holding only spaces counts as empty in bindDevice.
            bindDevice(binding.etScanSn.getText().toString().trim());
        } else if (v.getId() == R.id.tv_scan_eg) {
            ScanDeviceEgActivity.launch(context);
        }
    }

    private void bindDevice(String sn) {
        // An empty SN stops here, before the loading dialog is shown, so there is nothing to
        // dismiss.
        if (TextUtils.isEmpty(sn)) {
            ToastUtils.show("请输入设备SN码");
            return;
        }
        showLoadDialog();
        Map<String, Object> pram = new HashMap<>();
        pram.put("devicesID", sn);
        // devicesType goes into the map as an int, not as a string.
        pram.put("devicesType", devicesType);
        pram.put("codeID", ImageUrls.getCodeId());
        addDisposable(DataRepository.bindDevice(pram, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity emptyEntity) throws Throwable {
                dismissLoadDialog();
                // The message is shown for failures too, so the member sees the server's reason;
                // without retCode 1 the screen stays open for another try.
                ToastUtils.show(emptyEntity.getMsg());
                if (emptyEntity.getRetCode() == 1) {
                    finish();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // A request error dismisses the dialog and toasts the message, leaving the screen
                // and the typed SN as they were.
                dismissLoadDialog();
                ToastUtils.show(msg);
            }
        }));
    }
}
