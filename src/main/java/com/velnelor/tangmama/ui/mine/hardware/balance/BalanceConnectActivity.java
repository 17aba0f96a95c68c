/*
 * Shows the single scale device handed over by the scan screen as a one-row list. Tapping the
 * row's connect control saves that device's name and MAC under a per-user preference key and opens
 * the result screen with the name. setupRecyclerView reads binding, which createContentView sets,
 * and the devices list, which initData fills just before. The screen closes itself when a 4097
 * event arrives on the event bus, which the result screen posts when it is left.
 */
package com.velnelor.tangmama.ui.mine.hardware.balance;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityHardwareBalanceConnectBinding;
import com.velnelor.tangmama.entity.HardwareBalanceData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qn.device.out.QNBleDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import unnamed.UserSession;
import unnamed.EventMessage;
import unnamed.AppPreferences;

public class BalanceConnectActivity extends BaseActivity {
    private BaseQuickAdapter<QNBleDevice, BaseViewHolder> adapter;
    private ActivityHardwareBalanceConnectBinding binding;
    private List<QNBleDevice> devices;

    private void setupRecyclerView() {
        // The adapter is backed by the same devices list the click handler indexes, so a row
        // position maps straight to its device.
        adapter = new BaseQuickAdapter<QNBleDevice, BaseViewHolder>(R.layout.item_hardware_balance_connect, devices) {
            @Override
            public void convert(@NotNull BaseViewHolder helper, QNBleDevice device) {
                helper.setText(R.id.tv_hardware_name, device.getBluetoothName());
            }
        };
        // Only taps on the connect text view reach the child-click listener; taps elsewhere on the
        // row do nothing.
        adapter.addChildClickViewIds(R.id.tv_hardware_connect);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (isNetworkConnected()) {
                    return;
                }
                QNBleDevice device = devices.get(position);
                HardwareBalanceData hardwareBalanceData = new HardwareBalanceData(device.getBluetoothName(), device.getMac());
                // The key joins a fixed prefix with the current user id, so each user keeps one
                // saved scale and connecting again overwrites it.
                AppPreferences.getInstance().put("balance_weight_data_" + UserSession.getUserId(), hardwareBalanceData);
                // Only the name is passed on; the result screen shows it in its confirmation text.
                BalanceResultActivity.start(context, hardwareBalanceData.getName());
            }
        });

        binding.list.setLayoutManager(new LinearLayoutManager(context));
        binding.list.setAdapter(adapter);
    }

    public static void start(Context context, QNBleDevice bleDevice) {
        Intent intent = new Intent(context, BalanceConnectActivity.class);
        // The device travels as a Parcelable extra under "key" and is read back in initData.
        intent.putExtra("key", bleDevice);
        context.startActivity(intent);
    }

    // 4097 is posted by BalanceResultActivity to close the connect flow
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(EventMessage message) {
        if (message.getCode() == 4097) {
            finish();
        }
    }

    @Override
    public void initData() {
        // If the activity was started without this extra, getParcelableExtra returns null, and
        // that null becomes the list's only entry.
        QNBleDevice qnBleDevice = getIntent().getParcelableExtra("key");
        devices = new ArrayList<>();
        devices.add(qnBleDevice);
        setupRecyclerView();
    }

    @Override
    public View createContentView() {
        binding = ActivityHardwareBalanceConnectBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
