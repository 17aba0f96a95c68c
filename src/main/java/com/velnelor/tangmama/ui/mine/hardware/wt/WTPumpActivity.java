/*
 * Shows one bound infusion pump on a single RecyclerView: a header row, then a daily chart row and
 * two injection-record lists that appear only once a device is bound. WTPumpViewModel supplies the
 * bound device; onDeviceBound hands it to WTPumpBindViewModel, PumpAdapter and the WTPumpSdk, and
 * the adapter's date LiveData drives record fetches whose chart model flows back into the adapter.
 * SDK callbacks return device info, scanned records and errors to WTPumpBindViewModel. Binding,
 * scanning and reading pass through Bluetooth, permission and location checks before the SDK or a
 * scan dialog is used.
 */
package com.velnelor.tangmama.ui.mine.hardware.wt;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.data.wtb.model.WTChartModel;
import com.velnelor.tangmama.data.wtb.model.WTInjectRecord;
import com.velnelor.tangmama.data.wtb.sdk.WTPumpSdk;
import com.velnelor.tangmama.databinding.ActivityHardwareWtBinding;
import com.velnelor.tangmama.entity.WTDeviceBind;
import com.velnelor.tangmama.entity.WTDeviceRecord;
import com.github.mikephil.charting.charts.LineChart;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import com.github.mikephil.charting.components.AxisBase;
import unnamed.ConfirmDialog2;
import kotlin.jvm.functions.Function1;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import unnamed.LoadingDialog;
import unnamed.PermissionHelper;
import unnamed.ScanDialog;
import unnamed.SettingsOpener;
import unnamed.SystemNoticeRouter;
import unnamed.ToastUtils;
import kotlin.Unit;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
public class WTPumpActivity extends BaseActivity {

    /**
     * Set in createContentView; initData later uses it to reach the outer RecyclerView.
     */
    private ActivityHardwareWtBinding binding;
    private WTPumpViewModel viewModel;
    private WTPumpBindViewModel bindViewModel;
    /**
     * The single adapter for the whole screen; it also owns the selected-date LiveData that
     * observeViewModels subscribes to, so it must exist before observeViewModels runs.
     */
    private PumpAdapter adapter;
    /**
     * Created and activated in initData and deactivated in onDestroy with the same context.
     */
    private WTPumpSdk pumpSdk;
    /**
     * Opens the system Bluetooth-enable request; an OK result opens the scan dialog through
     * onEnableBtResult.
     */
    private ActivityResultLauncher<Intent> enableBtLauncher;
    /**
     * Registered with the single-permission contract; its result only produces a toast on denial.
     */
    private ActivityResultLauncher<String> permissionLauncher;
    /**
     * Created lazily and shared by the status-text and loading observers, so whichever fires first
     * builds it as non-cancelable.
     */
    private LoadingDialog loadingDialog;

    @Override
    public View createContentView() {
        binding = ActivityHardwareWtBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    /**
     * Checked in onBindClick on releases below Android 12, where a Bluetooth scan needs location
     * access.
     */
    private String[] locationPermissions={Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Runtime Bluetooth permissions checked in onBindClick on Android 12 and above.
     */
    private String[] bluetoothPermissions={Manifest.permission.BLUETOOTH_ADVERTISE,Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT};

    /**
     * Activity-result launchers have to be registered before the activity reaches STARTED, which
     * is why initData calls this first.
     */
    private void registerLaunchers() {
        enableBtLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEnableBtResult);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onLocationPermissionResult);
    }

    /**
     * A cancelled or refused request leaves the screen unchanged; only RESULT_OK moves on to
     * scanning.
     */
    private void onEnableBtResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            showDeviceScanDialog();
        }
    }

    /**
     * Denial only informs the user; the request is not repeated here.
     */
    private void onLocationPermissionResult(Boolean isGranted) {
        if (!isGranted) {
            showToast("Android12以下，6及以上需要定位权限才能扫描设备");
        }
    }

    private void showToast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Subscribes every UI reaction to the two ViewModels and to the adapter's date LiveData; it
     * reads adapter, so it has to run after the adapter is created.
     */
    private void observeViewModels() {
        viewModel = new ViewModelProvider(this).get(WTPumpViewModel.class);
        bindViewModel = new ViewModelProvider(this).get(WTPumpBindViewModel.class);
        // Both ViewModels then work on the same repository, so a bind or unbind made through
        // bindViewModel is seen by viewModel.loadBindDevice.
        bindViewModel.setRepository(viewModel.getRepository());
        viewModel.getBindDevice().observe(this, this::onDeviceBound);
        // Each change of the selected day triggers a record fetch for that day.
        adapter.getChartLiveData().observe(this, this::onDateChanged);
        // A successful bind reloads the bound device, which comes back through onDeviceBound.
        bindViewModel.getBindSuccess().observe(this, this::onScanReady);
        bindViewModel.getCurrentIndex().observe(this, this::onDataIndexChanged);
        bindViewModel.getChartData().observe(this, this::onChartModelChanged);
        // true shows and false hides the loading dialog through showLoadDialog and
        // dismissLoadDialog.
        bindViewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });

        // Only updates the text and never shows the dialog, so text set while hidden is what
        // appears on the next show.
        bindViewModel.getStatusText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.setCancelable(false);
                }
                loadingDialog.setLoadingText(s);
            }
        });

        // Show is skipped when the dialog is already visible, and dismiss only runs on a dialog
        // that exists and is showing, so repeated equal values do nothing.
        bindViewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading){
                    if (loadingDialog== null){
                        loadingDialog= new LoadingDialog(context);
                        loadingDialog.setCancelable(false);
                    }
                    if (!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }
                }else {
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Only the first entry of bind_pump is used; a null result or an empty list clears the device
     * in the ViewModel, the adapter and the SDK, which shrinks the list to the header row.
     */
    private void onDeviceBound(WTDeviceBind newDevice) {
        if(newDevice!=null&&newDevice.getBind_pump().size()>0){
            bindViewModel.setDevice(newDevice.getBind_pump().get(0));
            adapter.setDevice(newDevice.getBind_pump().get(0));
            pumpSdk.bind(newDevice.getBind_pump().get(0));
        }else{
            bindViewModel.setDevice(null);
            adapter.setDevice(null);
            pumpSdk.bind(null);
        }
    }

    /**
     * The Calendar passed in is the same instance the prev/next buttons mutate in place.
     */
    private void onDateChanged(Calendar chartData) {
        addDisposable(bindViewModel.fetchRecords(chartData));
    }

    /**
     * false is ignored; only true triggers a reload of the bound device.
     */
    private void onScanReady(Boolean isRead) {
        if (isRead)
            viewModel.loadBindDevice();
    }

    /**
     * Asks the SDK for the record at the index the ViewModel chose; the answer arrives in onData
     * and goes back to onRecordScanned, so the ViewModel drives reading one index at a time.
     */
    private void onDataIndexChanged(Integer index) {
        pumpSdk.getDataByIndex(index);
    }

    /**
     * Each new model rebinds every row, refreshing the chart, totals and both record lists.
     */
    private void onChartModelChanged(WTChartModel chartModel) {
        adapter.setChartModel(chartModel);
    }

    /**
     * Order matters here: launchers before the activity starts, the adapter before
     * observeViewModels reads its LiveData, and the SDK callback set before any scan can produce
     * results.
     */
    @Override
    public void initData() {
        registerLaunchers();
        adapter = new PumpAdapter();
        observeViewModels();
        pumpSdk = new WTPumpSdk();
        pumpSdk.activated(context);
        pumpSdk.setCallback(new WTPumpSdk.Callback() {
            @Override
            public void onInfo(WTDeviceBind.WTDeviceData wtDeviceData) {
                // Device info from a scan is sent to bindDevice; bindSuccess then reloads the
                // device.
                addDisposable(bindViewModel.bindDevice(wtDeviceData));
            }

            @Override
            public void onData(WTDeviceRecord wtDeviceRecord) {
                bindViewModel.onRecordScanned(wtDeviceRecord);
            }

            @Override
            public void onError(String msg) {
                bindViewModel.showFailure(msg);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Holds one chart row and configures the chart once per holder; onBindViewHolder only replaces
     * its data.
     */
    public class ChartHolder extends RecyclerView.ViewHolder {
        public final TextView loadView;
        public final TextView dateView;
        public final ImageView prevButton;
        public final ImageView nextButton;
        public final TextView baseRateTotalView;
        public final TextView bigValueTotalView;
        public final LineChart chart;

        public ChartHolder(@NonNull View itemView) {
            super(itemView);
            loadView = itemView.findViewById(R.id.tv_hardware_load);
            dateView = itemView.findViewById(R.id.tv_hardware_date);
            prevButton = itemView.findViewById(R.id.iv_hardware_date_last);
            nextButton = itemView.findViewById(R.id.iv_hardware_date_next);
            baseRateTotalView = itemView.findViewById(R.id.tv_hardware_baserate_total);
            bigValueTotalView = itemView.findViewById(R.id.tv_hardware_bigvalue_total);
            chart = itemView.findViewById(R.id.lc_hardware_chart);
            // configure chart
            chart.getDescription().setEnabled(false);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setScaleXEnabled(true);
            chart.setScaleYEnabled(false);
            // configure legend
            chart.getLegend().setEnabled(false);
            // configure x-axis
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            // The x range 0 to 1440 covers the minutes of one day.
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(1440f);
            // Five forced labels land on 0, 360, 720, 1080 and 1440, shown as 00:00, 06:00, 12:00,
            // 18:00 and 24:00.
            xAxis.setLabelCount(5, true);
            xAxis.setTextColor(chart.getResources().getColor(R.color.color_B4B4B4));
            xAxis.setValueFormatter(new ValueFormatter() {

                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    // The value in second is split by 60 into hour and minute, e.g. 390 gives 06
                    // and 30, shown as 06:30.
                    int second = (int)value;
                    int hour = second / 60;
                    int minute = second % 60;
                    return String.format("%02d", hour) + ":" + String.format("%02d", minute);
                }
            });
            // configure y-axis-left
            YAxis yAxisLeft = chart.getAxisLeft();
            yAxisLeft.setEnabled(true);
            yAxisLeft.setAxisMinimum(0f);
            // The left axis carries the rate data set; 0 to 3.5 with 8 forced labels gives a step
            // of 0.5.
            yAxisLeft.setAxisMaximum(3.5f);
            yAxisLeft.setLabelCount(8, true);
            yAxisLeft.setDrawGridLines(true);
            yAxisLeft.setDrawZeroLine(false);
            yAxisLeft.enableGridDashedLine(10f, 10f, 0f);
            yAxisLeft.setValueFormatter(new ValueFormatter() {

                @Override
                public String getFormattedValue(float value) {
                    // Rounds to three decimals HALF_UP before the default formatter, so float
                    // noise such as 0.4999999 is shown as 0.5.
                    BigDecimal b = BigDecimal.valueOf(value);
                    value= b.setScale(3, RoundingMode.HALF_UP).floatValue();
                    return super.getFormattedValue(value);
                }
            });
            // configure y-axis-right
            YAxis yAxisRight = chart.getAxisRight();
            yAxisRight.setEnabled(true);
            yAxisRight.setAxisMinimum(0f);
            // The right axis carries the injection data sets; 0 to 14 with 8 forced labels gives a
            // step of 2.
            yAxisRight.setAxisMaximum(14f);
            yAxisRight.setLabelCount(8, true);
            yAxisRight.setDrawGridLines(false);
            yAxisRight.setDrawZeroLine(false);
            yAxisRight.setValueFormatter(new ValueFormatter() {

                @Override
                public String getFormattedValue(float value) {
                    BigDecimal b = BigDecimal.valueOf(value);
                    value = b.setScale(3, RoundingMode.HALF_UP).floatValue();
                    return super.getFormattedValue(value);
                }
            });
            // Starts with empty data so the chart has a data object before the first bind.
            chart.setData(new LineData());
            chart.invalidate();
        }
    }

    /**
     * Row that hosts the rate-record list; nested scrolling is off so the outer RecyclerView does
     * all scrolling.
     */
    public class RateRecordListHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final RateRecordAdapter adapter;

        public RateRecordListHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.hardware_item_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setNestedScrollingEnabled(false);
            adapter = new RateRecordAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Same layout and setup as the rate row, but lists injection records through BigRecordAdapter.
     */
    public class BigRecordListHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final BigRecordAdapter adapter;

        public BigRecordListHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.hardware_item_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setNestedScrollingEnabled(false);
            adapter = new BigRecordAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Splits a count of seconds into h:m:s, e.g. 3725 gives 01:02:05; hours do not wrap, so 90000
     * gives 25:00:00.
     */
    public static String formatDuration(long second) {
        long s = second % 60;
        second /= 60;
        long m = second % 60;
        second /= 60;
        long h = second;
        return String.format("%02d", h) + ":" + String.format("%02d", m) + ":" + String.format("%02d", s);
    }

    /**
     * Lists rate records as a row number, the speed with three decimals and a start-end range.
     */
    public class RateRecordAdapter extends RecyclerView.Adapter<SubRecordHolder> {
        private final List<WTInjectRecord> records = new ArrayList<>();

        private RateRecordAdapter() {}

        @Override
        public void onBindViewHolder(@NonNull WTPumpActivity.SubRecordHolder holder, int position) {
            WTInjectRecord record=records.get(position);
            // Row numbers are 1-based.
            holder.numberView.setText((position+1)+"");
            String speed=String.format("%.3f",record.getSpeed());
            holder.valueView.setText(speed);
            String strartTime=formatDuration(record.getStart());
            String endTime=formatDuration(record.getEnd());
            holder.dateView.setText(strartTime+"-"+endTime);
        }

        @NonNull
        @Override
        public WTPumpActivity.SubRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_hardware_wt_sub_record, parent, false);
            return new WTPumpActivity.SubRecordHolder(itemView);
        }

        /**
         * Copies the entries into its own list, so later changes to the caller's list show only
         * after the next setRecords.
         */
        public void setRecords(List<WTInjectRecord> records) {
            this.records.clear();
            this.records.addAll(records);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    /**
     * Lists injection records as a row number, the value with three decimals and the start, plus a
     * duration when it is long enough.
     */
    public class BigRecordAdapter extends RecyclerView.Adapter<SubRecordHolder> {
        private final List<WTInjectRecord> records = new ArrayList<>();

        private BigRecordAdapter() {}

        @Override
        public void onBindViewHolder(@NonNull SubRecordHolder holder, int position) {
            WTInjectRecord record=records.get(position);
            holder.numberView.setText((position+1)+"");
            String speed=String.format("%.3f",record.getValue());
            holder.valueView.setText(speed);
            String strartTime=formatDuration(record.getStart());
            // Only a duration above 540 adds the formatted duration; e.g. 600 shows the start
            // together with 00:10:00, while exactly 540 shows the start alone.
            if(record.getDuration()>60*9){
                holder.dateView.setText(getString(R.string.hardware_34, strartTime, formatDuration((record.getDuration()))));
            }else {
                holder.dateView.setText(strartTime);
            }
        }

        @NonNull
        @Override
        public SubRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_hardware_wt_sub_record, parent, false);
            return new SubRecordHolder(itemView);
        }

        public void setRecords(List<WTInjectRecord> records) {
            this.records.clear();
            this.records.addAll(records);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    /**
     * Shared row holder for both record adapters, which inflate the same item layout.
     */
    public class SubRecordHolder extends RecyclerView.ViewHolder {
        public final TextView numberView;
        public final TextView valueView;
        public final TextView dateView;

        public SubRecordHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.hardware_num_tv);
            valueView = itemView.findViewById(R.id.hardware_value_tv);
            dateView = itemView.findViewById(R.id.hardware_date_tv);
        }
    }

    /**
     * Holds the header row's description, bind/unbind button and shop link.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {
        public final TextView descView;
        public final TextView bindView;
        public final TextView shopView;

        public HeadHolder(@NonNull View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_hardware_desc);
            bindView = itemView.findViewById(R.id.tv_hardware_bind);
            shopView = itemView.findViewById(R.id.tv_hardware_shop);
        }
    }

    /**
     * Rows are fixed by position: 0 header, 1 chart, 2 injection records, 3 rate records, and only
     * the header exists while no device is bound.
     */
    public class PumpAdapter extends RecyclerView.Adapter {

        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        /**
         * Taken once when the adapter is created; it is the reference for the first shown date and
         * for hiding the next-day button.
         */
        private final Calendar calendar = Calendar.getInstance();
        /**
         * The day currently shown; the activity observes it to fetch records for that day.
         */
        private final MutableLiveData<Calendar> dateLiveData = new MutableLiveData<>();
        private WTDeviceBind.WTDeviceData device;
        private WTChartModel chartModel;

        private PumpAdapter() {}

        @Override
        public int getItemCount() {
            // With no device only the header row is shown, so positions 1 to 3 never bind without
            // a device.
            return device == null ? 1 : 4;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return R.layout.item_hardware_wt_head;
            } else if (1 == position) {
                return R.layout.item_hardware_wt_chart;
            } else if (2 == position) {
                return R.layout.item_hardware_wt_big_record;
            } else {
                return R.layout.item_hardware_wt_rate_record;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(viewType, parent, false);
            if (R.layout.item_hardware_wt_head == viewType) {
                HeadHolder holder = new HeadHolder(itemView);
                holder.bindView.setOnClickListener(this::onBindClick);
                holder.shopView.setOnClickListener(this::onHeadDeviceClick);
                return holder;
            }  else if (R.layout.item_hardware_wt_chart == viewType) {
                ChartHolder holder = new ChartHolder(itemView);
                holder.loadView.setOnClickListener(this::onChartTitleClick);
                // The date label takes clicks but does nothing with them.
                holder.dateView.setOnClickListener(v -> {});
                holder.prevButton.setOnClickListener(this::onPrevDateClick);
                holder.nextButton.setOnClickListener(this::onNextDateClick);
                return holder;
            } else if (R.layout.item_hardware_wt_big_record == viewType) {
                return new WTPumpActivity.BigRecordListHolder(itemView);
            } else {
                return new WTPumpActivity.RateRecordListHolder(itemView);
            }
        }

        /**
         * Moves the shown day forward by mutating the stored Calendar and setting it again, which
         * still notifies observers. The value is non-null here because the chart row only exists
         * after setDevice stored a date.
         */
        private void onNextDateClick(View v) {
            Calendar nextDate = dateLiveData.getValue();
            nextDate.add(Calendar.DATE, 1);
            dateLiveData.setValue(nextDate);
            notifyDataSetChanged();
        }

        /**
         * Same as the next-day handler, one day back.
         */
        private void onPrevDateClick(View v) {
            Calendar lastDate = dateLiveData.getValue();
            lastDate.add(Calendar.DATE, -1);
            dateLiveData.setValue(lastDate);
            notifyDataSetChanged();
        }

        private void onChartTitleClick(View v) {
            ensureBluetoothReady();
        }


        /**
         * Unbound: Android 12+ needs the Bluetooth permissions and then always goes through the
         * enable request, whose OK result opens scanning; older releases need location permissions
         * and scan straight away when Bluetooth is already on. Bound: asks to confirm the unbind.
         */
        private void onBindClick(View v) {
            if (device == null) {
                if (isAndroid12OrAbove()) {
                    if (!hasDeniedPermission(context, bluetoothPermissions)) {
                        enableBtLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    } else {
                        requestPermissions(bluetoothPermissions);
                    }
                } else {
                    if (!hasDeniedPermission(context, locationPermissions)){
                        if (isBluetoothOn()) {
                            showDeviceScanDialog();
                        } else {
                            enableBtLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                        }
                    }else{
                        requestPermissions(locationPermissions);
                    }
                }
            } else {
                showUnbindConfirmDialog();
            }
        }

        private boolean isAndroid12OrAbove() {
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S;
        }

        /**
         * A null adapter means no Bluetooth hardware and is treated as off, which leads to the
         * enable request.
         */
        private boolean isBluetoothOn() {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                return false;
            } else
            return bluetoothAdapter.isEnabled();
        }

        /**
         * With a bound device the shop link opens its goods_url; otherwise it retries loading the
         * bound device.
         */
        private void onHeadDeviceClick(View v) {
            if (viewModel.getBindDevice().getValue() != null) {
                SystemNoticeRouter.route(context, viewModel.getBindDevice().getValue().getGoods_url());
            } else {
                viewModel.loadBindDevice();
            }
        }

        /**
         * Each non-null device resets the shown day to a clone of the reference calendar,
         * discarding earlier prev/next moves; the clone keeps those moves from changing the
         * reference. A null device leaves the date untouched.
         */
        public void setDevice(WTDeviceBind.WTDeviceData device) {
            this.device = device;
            if (this.device != null) {
                dateLiveData.setValue((Calendar) calendar.clone());
            }
            this.notifyDataSetChanged();
        }

        public void setChartModel(WTChartModel wtChartModel) {
            this.chartModel = wtChartModel;
            this.notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The shop link is hidden in both states; only the text and the bind/unbind button
            // style change.
            if (holder instanceof WTPumpActivity.HeadHolder) {
                WTPumpActivity.HeadHolder headHolder = (WTPumpActivity.HeadHolder) holder;
                if (this.device == null) {
                    headHolder.shopView.setVisibility(View.GONE);
                    headHolder.descView.setText(R.string.hardware_06);
                    headHolder.bindView.setBackground(getResources().getDrawable(R.mipmap.ic_bind_wtx));
                    headHolder.bindView.setText("绑定");
                } else {
                    headHolder.shopView.setVisibility(View.GONE);
                    headHolder.descView.setText(getString(R.string.hardware_33, this.device.getPump_no()));
                    headHolder.bindView.setBackground(getResources().getDrawable(R.mipmap.ic_unbind_wtx));
                    headHolder.bindView.setText("解绑");
                }
            } else if (holder instanceof WTPumpActivity.ChartHolder) {
                WTPumpActivity.ChartHolder chartHolder = (WTPumpActivity.ChartHolder) holder;
                chartHolder.dateView.setText(dateFormat.format(dateLiveData.getValue().getTimeInMillis()));
                // Calendar comparison includes time of day: the freshly cloned date equals the
                // reference and hides the next button, and one step back makes the reference
                // greater and shows it.
                if (calendar.compareTo(dateLiveData.getValue()) > 0) {
                    chartHolder.nextButton.setVisibility(View.VISIBLE);
                } else {
                    chartHolder.nextButton.setVisibility(View.INVISIBLE);
                }
                // Builds fresh LineData each bind: one rate line on the left axis, then one filled
                // series per injection group on the right axis, labelled bigs-0, bigs-1 and so on.
                if (chartModel != null) {
                    LineData lineData = new LineData();
                    lineData.setHighlightEnabled(false);
                    LineDataSet rateDataSet = new LineDataSet(new ArrayList<>(), "rates");
                    rateDataSet.setColor(chartHolder.itemView.getResources().getColor(R.color.color_4CCEDC));
                    rateDataSet.setDrawCircles(false);
                    rateDataSet.setDrawValues(false);
                    rateDataSet.setDrawCircleHole(false);
                    rateDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                    rateDataSet.setValues(chartModel.getRateEntres());
                    lineData.addDataSet(rateDataSet);
                    for (int i = 0; i < chartModel.getBigsEntres().size(); i++) {
                        LineDataSet bigDataSet = new LineDataSet(chartModel.getBigsEntres().get(i), "bigs-" + i);
                        bigDataSet.setColor(chartHolder.itemView.getResources().getColor(R.color.red));
                        bigDataSet.setDrawCircles(false);
                        bigDataSet.setDrawValues(false);
                        bigDataSet.setDrawCircleHole(false);
                        bigDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                        bigDataSet.setDrawFilled(true);
                        bigDataSet.setFillColor(bigDataSet.getColor());
                        // 65 out of 255 keeps the injection fill mostly see-through.
                        bigDataSet.setFillAlpha(65);
                        bigDataSet.setLineWidth(0.2f);
                        lineData.addDataSet(bigDataSet);
                    }
                    chartHolder.chart.setData(lineData);
                    chartHolder.chart.invalidate();
                    // Totals are rounded to three decimals HALF_UP and then printed as float text,
                    // e.g. 1.23456 shows as 1.235 and 1.5 as 1.5.
                    chartHolder.bigValueTotalView.setText(getResources().getString(R.string.hardware_29, chartModel.getTotalBigValue().setScale(3, BigDecimal.ROUND_HALF_UP).floatValue()+""));
                    chartHolder.baseRateTotalView.setText(getResources().getString(R.string.hardware_30, chartModel.getTotalRateValue().setScale(3, BigDecimal.ROUND_HALF_UP).floatValue()+""));
                } else {
                    // Without a model the chart is emptied and both totals read 0.000.
                    chartHolder.chart.setData(new LineData());
                    chartHolder.chart.invalidate();
                    chartHolder.bigValueTotalView.setText( getResources().getString(R.string.hardware_29,"0.000"));
                    chartHolder.baseRateTotalView.setText(getResources().getString(R.string.hardware_30,"0.000"));
                }
            } else if (holder instanceof WTPumpActivity.BigRecordListHolder) {
                WTPumpActivity.BigRecordListHolder listHolder = (WTPumpActivity.BigRecordListHolder) holder;
                // Without a model the row is hidden and its list cleared, so stale records from
                // another day are not kept.
                if (chartModel == null) {
                    listHolder.itemView.setVisibility(View.GONE);
                    listHolder.adapter.setRecords(Collections.emptyList());
                } else {
                    listHolder.itemView.setVisibility(View.VISIBLE);
                    listHolder.adapter.setRecords(chartModel.getBigInjectRecords());
                }
            } else {
                // Any other holder is taken as the rate list, which only position 3 produces.
                WTPumpActivity.RateRecordListHolder listHolder = (WTPumpActivity.RateRecordListHolder) holder;
                if (chartModel == null) {
                    listHolder.itemView.setVisibility(View.GONE);
                    listHolder.adapter.setRecords(Collections.emptyList());
                } else {
                    listHolder.itemView.setVisibility(View.VISIBLE);
                    listHolder.adapter.setRecords(chartModel.getRateInjectRecords());
                }
            }
        }

        public MutableLiveData<Calendar> getChartLiveData() {
            return dateLiveData;
        }
    }

    /**
     * The scanned text is upper-cased and passed to getInfo; the result comes back through the
     * SDK's onInfo callback.
     */
    private void showDeviceScanDialog() {
            new ScanDialog(context)
                    .setTitle(getString(R.string.hardware_19))
                    .setHint(getString(R.string.hardware_21))
                    .setIcon(R.mipmap.ic_hardware_wt_03)
                    .setScanResultListener(msg->pumpSdk.getInfo(msg.toUpperCase()))
                    .show();
    }

    /**
     * Confirmation dialog whose positive button closes it and opens the app's settings page.
     */
    private void showAuthFailedDialog() {
        ConfirmDialog2 confirmDialog =new ConfirmDialog2(context);
        confirmDialog.setMessage("授权失败，无法正常启动，请在应用设置内授权所需权限").setPositiveListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                SettingsOpener.openAppSettings();
            }
        }).show();
    }

    /**
     * Single-button dialog shown when location permission is refused in ensureBluetoothReady; it
     * leads to the app settings.
     */
    private void showBluetoothPermissionDialog(){
        ConfirmDialog2 confirmDialog =new ConfirmDialog2(context);
        confirmDialog.setMessage("该功能需要使用蓝牙权限和定位权限才能正常使用。").setSingleButton().setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                SettingsOpener.openAppSettings();
            }
        }).show();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SDK with the same context that initData activated it with.
        pumpSdk.unactivated(context);
    }

    private void showUnbindConfirmDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(context);
        confirmDialog.setMessage("确定解绑？").setCenterMessage()
                .setPositiveColor(ContextCompat.getColor(context, R.color.color_FF4684))
                .setNegativeColor(ContextCompat.getColor(context, R.color.color_666666))
                .setPositiveButton("解绑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // The unbind result is delivered through bindViewModel; the dialog is
                        // closed first.
                        addDisposable(bindViewModel.unbindDevice());
                    }
                })
                .setNegativeButton("算了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Starts this screen from any context.
     */
    public static void launch2(Context context){
         context.startActivity(new Intent(context,WTPumpActivity.class));
    }

    /**
     * A grant opens the Bluetooth-enable request, whose OK result opens scanning; a refusal shows
     * a toast. null is returned as the Unit result.
     */
    private void requestPermissions(String[] permissions){
        PermissionHelper.INSTANCE.request(this, "糖妈妈需要使用蓝牙和定位权限用于访问蓝牙设备，请允许", new Function1<Boolean, Unit>() {

            @Override
            public Unit invoke(Boolean aBoolean) {
                if (aBoolean){
                    enableBtLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                }else {
                    ToastUtils.show("由于权限被禁止，功能无法正常使用");
                }
                return null;
            }
        }, permissions);
    }

    private static boolean isPermissionDenied(Context hostContext, String permission) {
        if (ContextCompat.checkSelfPermission(hostContext, permission)
                == PackageManager.PERMISSION_DENIED) {
            //有权限没有通过
            return true;
        }
        return false;
    }

    /**
     * Returns true at the first denied permission; an empty array returns false.
     */
    public boolean hasDeniedPermission(Context hostContext, String[] permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(hostContext, permission)){
                Log.e("TAG", "-------没有开启权限");
                return true;
            }
        }
        Log.e("TAG", "-------权限已开启");
        return false;
    }

    private void startBluetoothScan(){
    }

    /**
     * Runs on a tap on the chart's load label: Bluetooth must be on, location permissions granted
     * and location services on before the ViewModel starts reading; a failure at any step stops
     * here and needs another tap.
     */
    private void ensureBluetoothReady(){
        if(!ensureBluetoothEnabled()){
            return;
        }
        String tips="糖妈妈需要使用蓝牙和定位权限用于访问蓝牙设备，请允许";
        PermissionHelper.INSTANCE.request(this, tips, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean granted) {
                if(granted){
                    if(isLocationServiceEnabled()){
                        bindViewModel.startReadDevice();
                    }
                }else{
                    showBluetoothPermissionDialog();
                }
                return null;
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * No adapter means no Bluetooth and returns false; when off, the enable screen is opened
     * without waiting for its result, so the caller stops and the user taps again.
     */
    private boolean ensureBluetoothEnabled(){
        BluetoothAdapter bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter==null){
            return false;
        }
        if(!bluetoothAdapter.isEnabled()){
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return false;
        }
        return true;
    }

    /**
     * A missing LocationManager counts as enabled; when location is off a toast is shown and the
     * location settings open, and false stops the read.
     */
    private boolean isLocationServiceEnabled(){
        LocationManager locationManager=(LocationManager) getSystemService(LOCATION_SERVICE);
        if(locationManager==null){
            return true;
        }
        boolean enabled= LocationManagerCompat.isLocationEnabled(locationManager);
        if(enabled){
            return true;
        }
        ToastUtils.show("需要开启定位，才可正常使用蓝牙。");
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        return false;
    }
}
