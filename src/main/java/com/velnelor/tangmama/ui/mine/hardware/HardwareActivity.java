/*
 * Shows a list of hardware device kinds, each row with a logo, name, description and bind-state
 * label, and opens a screen for that device kind when a row is tapped. initData first obtains the
 * HardwareViewModel and subscribes to it, then builds the adapter over the ViewModel's data list.
 * Each onResume asks the ViewModel to refresh every row by index, and positions coming back
 * through the position LiveData redraw only that row. A busy flag drives the loading dialog, and
 * the latest bind profile is kept for the WTX screen.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityHardwareBinding;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.ui.mine.hardware.ass.ASSBloodSugarActivity;
import com.velnelor.tangmama.ui.mine.hardware.wt.WTPumpActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import unnamed.DeviceBindInfo;
import org.jetbrains.annotations.NotNull;
public class HardwareActivity extends BaseActivity {

    private HardwareViewModel viewModel;
    private ActivityHardwareBinding binding;
    private BaseQuickAdapter adapter;
    /**
     * Latest DeviceBindInfo delivered by the profile LiveData; it stays null until that LiveData
     * emits and is passed as it stands to WtxActivity.
     */
    private DeviceBindInfo device;

    private void setupAdapter() {
        // The adapter is built on the list returned by viewModel.getData(), so viewModel must
        // already be set; initData runs observeViewModel before setupAdapter for that reason.
        adapter = new BaseQuickAdapter<HardwareData, BaseViewHolder>(R.layout.item_hardware, viewModel.getData()) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, HardwareData data) {
                holder.setImageResource(R.id.iv_hardware_logo, data.getLogo());
                holder.setText(R.id.tv_hardware_name, data.getName());
                holder.setText(R.id.tv_hardware_desc, data.getDesc());
                String string = data.getState();
                // A null or empty state falls back to the hardware_06 text, and the comparison
                // below then picks the background: a state of "" shows hardware_06 on ic_unbind,
                // while any other text gets ic_bind.
                if (TextUtils.isEmpty(string)) {
                    string = getResources().getString(R.string.hardware_06);
                }
                holder.setText(R.id.tv_hardware_state, string);
                if (string.equals(getResources().getString(R.string.hardware_06))) {
                    holder.setBackgroundResource(R.id.tv_hardware_state, R.mipmap.ic_unbind);
                } else {
                    holder.setBackgroundResource(R.id.tv_hardware_state, R.mipmap.ic_bind);
                }
            }
        };
        adapter.setOnItemClickListener((@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) -> {
            if (isNetworkConnected()) {
                return;
            }
            HardwareData data = (HardwareData) adapter.getData().get(position);
            // Types are checked in this order; any type not listed, including the WC and MBB types
            // that onResume refreshes, opens HardwareSugarActivity with its type.
            if (data.getDevicesType() == HardwareData.HARDWARE_DEVICES_WT) {
                WTPumpActivity.launch2(context);
            } else if (data.getDevicesType() == HardwareData.HARDWARE_DEVICES_TZC) {
                HardwareBalanceActivity.start(context, data.getDevicesType());
            } else if (data.getDevicesType() == HardwareData.HARDWARE_DEVICES_CFC) {
                HardwareBalanceFoodActivity.start(context, data.getDevicesType());
            } else if (data.getDevicesType() == HardwareData.HARDWARE_DEVICES_WTX) {
                WtxActivity.start(context, data.getDevicesType(),device);
            } else if (data.getDevicesType() == HardwareData.HARDWARE_DEVICES_ASS) {
                ASSBloodSugarActivity.Companion.start(context);
            } else {
                HardwareSugarActivity.start(context, data.getDevicesType());
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(HardwareViewModel.class);
        viewModel.getPositionLiveData().observe(this, new Observer<Integer>() {
            private void notifyItem(Integer integer) {
                adapter.notifyItemChanged(integer);
            }

            @Override
            public void onChanged(Integer integer) {
                // Posting to the RecyclerView runs notifyItemChanged later from the view's message
                // queue rather than inside the LiveData dispatch.
                binding.recyclerView.post(() -> notifyItem(integer));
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
        viewModel.getProfileLiveData().observe(this, new Observer<DeviceBindInfo>() {
            @Override
            public void onChanged(DeviceBindInfo deviceBindInfo) {
                device = deviceBindInfo;
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HardwareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        observeViewModel();
        setupAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each refresh receives the row index i, and positions emitted by the position LiveData
        // are used directly as adapter indexes, so both must follow the same list order; types
        // without a case here are not refreshed.
        for (int i = 0; i < viewModel.getData().size(); i++) {
            switch (viewModel.getData().get(i).getDevicesType()) {
                case HardwareData.HARDWARE_DEVICES_WT:
                    viewModel.refreshPump(i);
                    break;
                case HardwareData.HARDWARE_DEVICES_WC:
                case HardwareData.HARDWARE_DEVICES_MBB:
                    viewModel.refreshDevice(i);
                    break;
                case HardwareData.HARDWARE_DEVICES_TZC:
                    viewModel.refreshWeight(i);
                    break;
                case HardwareData.HARDWARE_DEVICES_CFC:
                    viewModel.refreshKitchen(i);
                    break;
                case HardwareData.HARDWARE_DEVICES_WTX:
                    viewModel.refreshCheckState(i);
                    break;
                case HardwareData.HARDWARE_DEVICES_ASS:
                    viewModel.refreshWeightState(i);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View createContentView() {
        // setupAdapter and the observers read binding, so this inflation has to have happened
        // before initData runs.
        binding = ActivityHardwareBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
