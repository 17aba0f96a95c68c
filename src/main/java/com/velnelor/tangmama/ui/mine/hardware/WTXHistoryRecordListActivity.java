/*
 * Shows monitoring records as a two-level list. An outer RecyclerView has one row per day, and
 * each row holds an inner RecyclerView of that day's records. WTXViewModel loads the history and
 * publishes a map from day label to records. The activity copies the map's entries into days in
 * the map's own iteration order, so the on-screen order is whatever that map keeps. The first load
 * and pull-to-refresh both call loadHistory, and the refresh indicator stops once busyState
 * becomes false.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.databinding.ActivityWtxHistoryRecordListBinding;
import com.velnelor.tangmama.databinding.ItemWtxHistoryRecordBinding;
import com.velnelor.tangmama.databinding.ItemWtxHistoryRecordDateBinding;
import com.velnelor.tangmama.repository.entity.Record;
import com.velnelor.tangmama.ui.mine.hardware.viewmodel.WTXViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * WTX 胎心监护历史记录: the records by day; a record opens its details (replay, report, reply).
 */
public class WTXHistoryRecordListActivity extends BaseActivity {

    private ActivityWtxHistoryRecordListBinding binding;
    private WTXViewModel viewModel;
    /**
     * The backing list for DayAdapter. Holding Map.Entry objects keeps each day's label and its
     * records together.
     */
    private final List<Map.Entry<String, List<Record>>> days = new ArrayList<>();
    /**
     * Safe to create at field initialisation, because the adapter only reads days and inflates
     * views once the RecyclerView asks for them.
     */
    private final DayAdapter adapter = new DayAdapter();

    @Override
    public View createContentView() {
        binding = ActivityWtxHistoryRecordListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(WTXViewModel.class);
        viewModel.getBusyState().observe(this, busy -> {
            // Only the change to not busy matters; a true value leaves the refresh indicator
            // running.
            if (!busy) {
                binding.refreshLayout.finishRefresh();
            }
        });
        viewModel.getDays().observe(this, grouped -> {
            days.clear();
            // Entries are copied as the map orders them; nothing is sorted here.
            days.addAll(grouped.entrySet());
            adapter.notifyDataSetChanged();
            // The empty layout follows the copied list, so it shows again when a reload returns no
            // days.
            binding.emptyLayout.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
        });
        binding.refreshLayout.setOnRefreshListener(layout -> viewModel.loadHistory());
        viewModel.loadHistory();
    }

    private class DayAdapter extends RecyclerView.Adapter<DayHolder> {
        @NonNull
        @Override
        public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DayHolder(ItemWtxHistoryRecordDateBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DayHolder holder, int position) {
            holder.binding.tvDate.setText(days.get(position).getKey());
            // Each day row owns one list and one inner adapter. A rebind refills that list in
            // place instead of creating a new adapter, so a recycled row shows the new day's
            // records.
            holder.records.clear();
            holder.records.addAll(days.get(position).getValue());
            holder.adapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return days.size();
        }
    }

    private class DayHolder extends RecyclerView.ViewHolder {
        final ItemWtxHistoryRecordDateBinding binding;
        final List<Record> records = new ArrayList<>();
        /**
         * The inner adapter is built on this same list object, so clearing and refilling records
         * in DayAdapter is what it displays.
         */
        final RecordAdapter adapter = new RecordAdapter(records);

        DayHolder(ItemWtxHistoryRecordDateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The layout manager and adapter are set once per holder; later binds only change the
            // data.
            binding.rvRecord.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
            binding.rvRecord.setAdapter(adapter);
        }
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {
        private final List<Record> records;

        RecordAdapter(List<Record> records) {
            this.records = records;
        }

        @NonNull
        @Override
        public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordHolder(ItemWtxHistoryRecordBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
            Record record = records.get(position);
            // A null monitor_time is shown as empty text.
            String time = record.getMonitor_time() == null ? "" : record.getMonitor_time();
            // Drops the first 11 characters, so a value shaped like yyyy-MM-dd HH:mm:ss is shown
            // as HH:mm:ss; values of 11 characters or fewer are shown whole.
            holder.binding.tvTime.setText(time.length() > 11 ? time.substring(11) : time);
            holder.binding.tvRecordDuration.setText(record.getMonitor_duration());
            // The click passes the whole record object to the details screen through
            // Launcher.start2.
            holder.itemView.setOnClickListener(v -> WTXRecordDetailsActivity.Launcher.start2(context, record));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    private static class RecordHolder extends RecyclerView.ViewHolder {
        final ItemWtxHistoryRecordBinding binding;

        RecordHolder(ItemWtxHistoryRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
