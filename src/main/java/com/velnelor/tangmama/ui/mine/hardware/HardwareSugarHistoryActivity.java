/*
 * Lists the devices passed in under the "key" extra, one row per device showing a fixed name, the
 * SN and a status label. Tapping a row's data button opens HardwareSugarRecordActivity for that
 * device's id and SN. Nothing is loaded from the network here; the list comes only from the
 * intent.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityHardwareSugarHistoryBinding;
import com.velnelor.tangmama.entity.CheckDeviceBind;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import org.jetbrains.annotations.NotNull;
public class HardwareSugarHistoryActivity extends BaseActivity {

    private ActivityHardwareSugarHistoryBinding binding;
    private BaseQuickAdapter adapter;

    @Override
    public View createContentView() {
        binding = ActivityHardwareSugarHistoryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // adapter
        setupAdapter();

        List<CheckDeviceBind> records = (List<CheckDeviceBind>) getIntent().getSerializableExtra("key");
        adapter.setList(records);
    }

    private void setupAdapter() {
        (adapter = new BaseQuickAdapter<CheckDeviceBind, BaseViewHolder>(R.layout.item_hardware_sugar_history) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, CheckDeviceBind item) {
                holder.setText(R.id.tv_hardware_history_name, R.string.hardware_08);
                holder.setText(R.id.tv_hardware_history_sn, "SN：" + item.getSn());
                // A status of 0 shows hardware_history_02; any other value shows hardware_16.
                holder.setText(R.id.tv_hardware_history_state, item.getStatus() == 0? R.string.hardware_history_02: R.string.hardware_16);
            }
        }).addChildClickViewIds(R.id.tv_hardware_history_data);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if(isNetworkConnected()){
                    return;
                }
                // The position indexes the adapter's current data, which is the list set in
                // initData.
                CheckDeviceBind item = (CheckDeviceBind) adapter.getData().get(position);
                HardwareSugarRecordActivity.start(context, item.getId(), item.getSn());
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    public static void start(Context context, List<CheckDeviceBind> devices) {
        Intent intent = new Intent(context, HardwareSugarHistoryActivity.class);
        // The cast requires the caller's list to implement Serializable; if it does not, a
        // ClassCastException is thrown here.
        intent.putExtra("key", (Serializable) devices);
        context.startActivity(intent);
    }
}
