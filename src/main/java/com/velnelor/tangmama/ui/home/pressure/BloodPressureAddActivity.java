/*
 * A form that adds a blood pressure record, or edits one passed in under the "key" extra. Three
 * rulers set diastolic, systolic and heart rate, each mirrored into a text view as it scrolls. A
 * date-time picker sets the record time held in calendar and replaces a future pick with the
 * current time. Submitting passes the ruler values and the time in seconds to
 * BloodPressureAddViewModel.saveRecord. A true save result finishes the screen; in edit mode it
 * first returns the updated record as RESULT_OK under the same extra.
 */
package com.velnelor.tangmama.ui.home.pressure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityBloodPressureAddBinding;
import com.velnelor.tangmama.entity.pressure.BloodPressureData;

import java.util.Calendar;
import java.util.Date;

import unnamed.DateUtils2;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
public class BloodPressureAddActivity extends BaseActivity implements View.OnClickListener {

    private ActivityBloodPressureAddBinding binding;

    private BloodPressureAddViewModel viewModel;

    /**
     * Built on the first open and reused, so its range and listener are fixed from that moment.
     */
    private TimePickerView timePicker;

    /**
     * The record time. It starts as now, becomes the record's own time in edit mode, and is
     * replaced by each picker choice.
     */
    private Calendar calendar;

    private void initListeners() {
        binding.rlPressureDate.setOnClickListener(this);
        binding.tvAddPressure.setOnClickListener(this);

        binding.rulerDiastolic.setOnScrollListener(scale -> onDiastolicScroll(scale));
        binding.rulerSystolic.setOnScrollListener(scale -> onSystolicScroll(scale));
        binding.rulerHeartRate.setOnScrollListener(scale -> onHeartRateScroll(scale));
    }

    private void initObservers() {
        viewModel = new ViewModelProvider(this).get(BloodPressureAddViewModel.class);
        viewModel.getSaveResult().observe(this, success -> onSaveResult(success));
        viewModel.getBusyState().observe(this, isLoading -> onLoadingChanged(isLoading));
    }

    // ========== 静态启动方法 ==========
    public static void startForResult(Activity activity, BloodPressureData data, int requestCode) {
        Intent intent = new Intent(activity, BloodPressureAddActivity.class);
        intent.putExtra("key", data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Add entry: without the extra, getParcelableExtra yields null and the form starts from
     * defaults.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BloodPressureAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * Add mode puts the rulers at 70/110/70 and keeps calendar at now. Edit mode uses the record's
     * values and its dateline in seconds times 1000. Either way the time label is written from
     * calendar.
     */
    private void bindData() {
        if (viewModel.getData() == null) {
            binding.rulerDiastolic.setCurScale(70);
            binding.rulerSystolic.setCurScale(110);
            binding.rulerHeartRate.setCurScale(70);
        } else {
            BloodPressureData data = viewModel.getData();
            binding.rulerDiastolic.setCurScale(data.getDiastolic_blood_pressure());
            binding.rulerSystolic.setCurScale(data.getSystolic_blood_pressure());
            binding.rulerHeartRate.setCurScale(data.getHeart_rate());
            calendar.setTimeInMillis(data.getDateline() * 1000L);
        }
        String mTime = DateUtils2.formatDateTime(calendar.getTimeInMillis());
        binding.tvPressureDate.setText(mTime);
    }

    private void onDiastolicScroll(int scale) {
            binding.tvDiastolic.setText(String.valueOf(scale));
        }

    private void onSystolicScroll(int scale) {
            binding.tvSystolic.setText(String.valueOf(scale));
        }

    private void onHeartRateScroll(int scale) {
            binding.tvHeartRate.setText(String.valueOf(scale));
        }

    /**
     * A false value is ignored and the screen stays open. In edit mode the view model's record has
     * already been updated in place, so the result carries the new values.
     */
    private void onSaveResult(Boolean success) {
            if (success) {
                if (viewModel.getData() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("key", viewModel.getData());
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        }

    private void onLoadingChanged(Boolean isLoading) {
            if (isLoading) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        }

    private void showTimePicker() {
        // 1900-01-01 00:00, since Calendar months start at 0, is the earliest selectable time. The
        // upper bound is the time the picker is first built.
        if (timePicker == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1, 0, 0);
            // Year, month, day, hour and minute wheels with unit labels; the seconds wheel is
            // hidden.
            timePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // 不允许选择未来的时间
                    Calendar calendarEnd = Calendar.getInstance();
                    // Compared with the clock at the moment of choosing: any pick later than now
                    // is replaced by now before it is stored and shown.
                    if (date.getTime() > calendarEnd.getTimeInMillis()) {
                        calendar.setTime(calendarEnd.getTime());
                    } else {
                        calendar.setTime(date);
                    }
                    binding.tvPressureDate.setText(DateUtils2.formatDateTime(calendar.getTimeInMillis()));
                }
            })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setContentTextSize(16)
                .setSubmitColor(0xFFFF4684)
                .setCancelColor(0xFF999999)
                .setTitleSize(16)
                .setTitleColor(0xFF333333)
                .setTextColorOut(0xFF999999)
                .isCyclic(true)
                .isCenterLabel(false)
                .setTitleBgColor(0xFFF1F1F1)
                .setBgColor(0xFFFFFFFF)
                .setDividerColor(0xFFE6E6E6)
                .setLineSpacingMultiplier(2f)
                .setLabel("年", "月", "日", "时", "分", "")
                .setRangDate(startDate, Calendar.getInstance())
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        }
        // Each opening starts from calendar, so the picker shows the last chosen or loaded time.
        timePicker.setDate(calendar);
        timePicker.show();
    }

    @Override
    public void initData() {
        // calendar must exist before bindData or the picker read it.
        calendar = Calendar.getInstance();
        initListeners();
        initObservers();
        
        BloodPressureData data = getIntent().getParcelableExtra("key");
        // Null here means add mode; a non-null record is the same object the view model later
        // updates and returns.
        viewModel.setData(data);
        
        // Posted so bindData runs after initData has returned.
        binding.tvAddPressure.post(() -> bindData());
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        
        int id = v.getId();
        if (id == R.id.rl_pressure_date) {
            showTimePicker();
        } else if (id == R.id.tv_add_pressure) {
            // The current ruler positions are read at submit time, and calendar's milliseconds are
            // truncated to seconds, for example 1,700,000,000,500 becomes 1,700,000,000.
            addDisposable(viewModel.saveRecord(
                    binding.rulerDiastolic.getCurScale(),
                    binding.rulerSystolic.getCurScale(),
                    binding.rulerHeartRate.getCurScale(),
                calendar.getTimeInMillis() / 1000L
            ));
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityBloodPressureAddBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
