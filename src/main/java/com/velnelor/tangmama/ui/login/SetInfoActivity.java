/*
 * Collects the user's pregnancy stage, baby details and insulin and glucose-device choices, then
 * submits them through SetInfoViewModel. Every tap goes through onClick. Selection taps call
 * ViewModel setters directly, while date and number rows open wheel pickers whose callbacks store
 * the value in this activity's Calendar or String fields and copy it into the matching TextView.
 * The ViewModel's LiveData drives the highlights and section visibility through the observers
 * registered in observeViewModel, so that method must run before any setter. On submit, the fields
 * for the chosen stage are checked, the date is set to local midnight and sent as epoch seconds; a
 * true finish state then opens MainActivity and closes this screen.
 */
package com.velnelor.tangmama.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivitySetInfoBinding;
import com.velnelor.tangmama.ui.MainActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
/**
 * @descriptions 设置生孕情况页面
 */
public class SetInfoActivity extends BaseActivity implements View.OnClickListener {

    private ActivitySetInfoBinding binding;
    private SetInfoViewModel viewModel;

    /**
     * Built in initData, so it exists before any picker can open; every picked date is shown in
     * this year-month-day pattern.
     */
    private SimpleDateFormat dateFormat;

    // 生理数据
    private Calendar menstruationDate;
    /**
     * Hold the picked option text without a unit, for example "28"; they stay null until chosen,
     * and submit rejects them through TextUtils.isEmpty.
     */
    private String cycleDays;
    private String durationDays;
    /**
     * Filled in initData with the strings "20" to "45" and "2" to "7"; picker indexes map straight
     * into these lists.
     */
    private List<String> cycleOptions;
    private List<String> durationOptions;
    // 妊娠数据
    private Calendar dueDate;
    // 宝宝数据
    private Calendar babyBirthDate;


    /**
     * key should be MODE_REGISTER or MODE_EDIT; initData reads it back, and a missing extra falls
     * back to MODE_REGISTER.
     */
    public static void launch(Context context, int key) {
        Intent intent = new Intent(context, SetInfoActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    /**
     * Sets a dark status-bar font through ImmersionBar as a side effect, then reports false to the
     * base class.
     */
    @Override
    public boolean isImmersionEnabled() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        return false;
    }

    @Override
    public View createContentView() {
        // The binding is created here, before initData, which reads views through it.
        binding = ActivitySetInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void initData() {
        // Creates the ViewModel and attaches observers; this must come before setMode and before
        // any click can reach a setter. pregnancyStatus already holds 1, so its observer shows the
        // first stage panel once the activity starts.
        observeViewModel();

        bindClickListeners();

        // Any value other than MODE_REGISTER makes isRegisterMode false. That relabels the button
        // here and makes saveInfo use the edit action.
        viewModel.setMode(getIntent().getIntExtra("key", SetInfoViewModel.MODE_REGISTER));

        if (!viewModel.isRegisterMode()) {
            binding.btnLogin.setText(getString(R.string.str_complete));
        }

        dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        // Yields 26 entries; the picker opens at index 8, which is "28".
        cycleOptions = new ArrayList<>();
        for (int i = 20; i < 46; i++) {
            cycleOptions.add(String.valueOf(i));
        }

        // Yields six entries; the picker opens at index 3, which is "5".
        durationOptions = new ArrayList<>();
        for (int i = 2; i < 8; i++) {
            durationOptions.add(String.valueOf(i));
        }

        SpannableString spannableString = new SpannableString(getString(R.string.set_info_22));
        // Colours characters 8 through 18 (the end index 19 is exclusive) of the set_info_22 text,
        // so that text must be at least 19 characters long or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_F9558C)), 8, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvStateYhyCalculate.setText(spannableString);
    }

    /**
     * Each id registered here has a branch in onClick; a view left out of this list ignores taps.
     */
    private void bindClickListeners() {
        binding.ivBack.setOnClickListener(this);
        binding.llStateByz.setOnClickListener(this);
        binding.llStateYhy.setOnClickListener(this);
        binding.llStateBbcs.setOnClickListener(this);
        binding.rlStateByzMcyj.setOnClickListener(this);
        binding.rlStateByzYjzq.setOnClickListener(this);
        binding.rlStateByzCxts.setOnClickListener(this);
        binding.rlStateYhyYcq.setOnClickListener(this);
        binding.tvStateYhyCalculate.setOnClickListener(this);
        binding.rlStateBbcsBbsr.setOnClickListener(this);
        binding.tvStateBbcsSex01.setOnClickListener(this);
        binding.tvStateBbcsSex02.setOnClickListener(this);
        binding.tvStateBbcsSex03.setOnClickListener(this);
        binding.tvPlan01.setOnClickListener(this);
        binding.tvPlan02.setOnClickListener(this);
        binding.tvPlan03.setOnClickListener(this);
        binding.tvPlan1SugarDt.setOnClickListener(this);
        binding.tvPlan1SugarZj.setOnClickListener(this);
        binding.tvPlan2SugarDt.setOnClickListener(this);
        binding.tvPlan2SugarZj.setOnClickListener(this);
        binding.tvPlan3SugarDt.setOnClickListener(this);
        binding.tvPlan3SugarZj.setOnClickListener(this);
        binding.tvPlanYdsDz.setOnClickListener(this);
        binding.tvPlanYdsBang.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (isNetworkConnected()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_state_byz_mcyj) { // 月经第一天
            // The last period start may be any day from 30 days ago to today. The wheel opens on
            // the previous choice, or on today when menstruationDate is still null.
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.DATE, -30);
            Calendar endDate = Calendar.getInstance();
            showDatePicker(new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The Calendar is created only on first pick, so null means "not chosen",
                    // which the submit branch checks.
                    if (menstruationDate == null) {
                        menstruationDate = Calendar.getInstance();
                    }
                    menstruationDate.setTime(date);
                    binding.tvStateByzMcyj.setText(dateFormat.format(date));
                }
            }, startDate, endDate, menstruationDate);
        } else if (id == R.id.rl_state_yhy_ycq) {
            // 预产期选择
            Calendar startDate = Calendar.getInstance();
            // The due date may be picked from three weeks ago up to 40 weeks ahead.
            startDate.add(Calendar.WEEK_OF_YEAR, -3);
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.WEEK_OF_YEAR, 40);
            showDatePicker(new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if (dueDate == null) {
                        dueDate = Calendar.getInstance();
                    }
                    dueDate.setTime(date);
                    binding.tvStateYhyYcq.setText(dateFormat.format(date));
                    // The tip belongs only to a calculated due date, so picking one directly
                    // clears it.
                    binding.tvStateYhyTip.setText("");
                }
            }, startDate, endDate, dueDate);
        } else if (id == R.id.tv_state_yhy_calculate) {
            // 计算预产期
            Calendar startDate = Calendar.getInstance();
            // Here the user picks the first day of the last period, up to 43 weeks back. A null
            // initial date makes the wheel open on today.
            startDate.add(Calendar.WEEK_OF_YEAR, -43);
            Calendar endDate = Calendar.getInstance();
            showDatePicker(new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // The due date is the picked day plus 40 weeks (280 days). For example, 1
                    // March in a non-leap year gives 6 December.
                    calendar.add(Calendar.WEEK_OF_YEAR, 40);
                    if (dueDate == null) {
                        dueDate = Calendar.getInstance();
                    }
                    dueDate.setTime(calendar.getTime());
                    binding.tvStateYhyYcq.setText(dateFormat.format(calendar.getTime()));
                    // Because dueDate was just set to the picked day plus 280 days,
                    // getRemainingText yields the time since the picked day.
                    binding.tvStateYhyTip.setText(getString(R.string.set_info_21, getRemainingText(dueDate)));
                }
            }, startDate, endDate, null);

        } else if (id == R.id.rl_state_bbcs_bbsr) {
            // 宝宝生日选择
            Calendar startDate = Calendar.getInstance();
            // Birthdays go back to 1 January 1915; the time of day copied from now is cleared
            // again at submit.
            startDate.set(Calendar.YEAR, 1915);
            startDate.set(Calendar.MONTH, Calendar.JANUARY);
            startDate.set(Calendar.DAY_OF_MONTH, 1);
            Calendar endDate = Calendar.getInstance();
            showDatePicker(new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if (babyBirthDate == null) {
                        babyBirthDate = Calendar.getInstance();
                    }
                    babyBirthDate.setTime(date);
                    binding.tvStateBbcsBbsr.setText(dateFormat.format(date));
                }
            }, startDate, endDate, babyBirthDate);
        } else if (id == R.id.rl_state_byz_yjzq) {
            showOptionPicker(cycleOptions, "月经周期", 8, new OnOptionsSelectListener() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the selected row index in cycleOptions; the "天" unit is added
                    // only for display.
                    cycleDays = cycleOptions.get(options1);
                    binding.tvStateByzYjzq.setText(cycleDays + "天");
                }
            });
        } else if (id == R.id.rl_state_byz_cxts) {
            showOptionPicker(durationOptions, "持续天数", 3, new OnOptionsSelectListener() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    durationDays = durationOptions.get(options1);
                    binding.tvStateByzCxts.setText(durationDays + "天");
                }
            });
        } else if (id == R.id.ll_state_byz) {
            // Stages are coded 1, 2 and 3, one per panel; the ViewModel ignores a repeat of the
            // current stage.
            viewModel.setPregnancyStatus(1);
        } else if (id == R.id.ll_state_yhy) {
            viewModel.setPregnancyStatus(2);
        } else if (id == R.id.ll_state_bbcs) {
            viewModel.setPregnancyStatus(3);
        } else if (id == R.id.tv_state_bbcs_sex_01) {
            viewModel.setBabyType(1);
        } else if (id == R.id.tv_state_bbcs_sex_02) {
            viewModel.setBabyType(2);
        } else if (id == R.id.tv_state_bbcs_sex_03) {
            viewModel.setBabyType(3);
        } else if (id == R.id.tv_plan_01) {
            viewModel.setInsulinPlanType(1);
        } else if (id == R.id.tv_plan_02) {
            viewModel.setInsulinPlanType(2);
        } else if (id == R.id.tv_plan_03) {
            viewModel.setInsulinPlanType(3);
        } else if (id == R.id.tv_plan_1_sugar_dt || id == R.id.tv_plan_2_sugar_dt || id == R.id.tv_plan_3_sugar_dt) {
            // The DT button in any of the three plan rows maps to device 1 and the ZJ button to 2;
            // the bgDevices observer decides which row to highlight.
            viewModel.setBgDevices(1);
        } else if (id == R.id.tv_plan_1_sugar_zj || id == R.id.tv_plan_2_sugar_zj || id == R.id.tv_plan_3_sugar_zj) {
            viewModel.setBgDevices(2);
        } else if (id == R.id.tv_plan_yds_dz) {
            // DZ maps to 2 and BANG to 1, the reverse of their order on screen.
            viewModel.setInsulinPlanValue(2);
        } else if (id == R.id.tv_plan_yds_bang) {
            viewModel.setInsulinPlanValue(1);
        } else if (id == R.id.btn_login) {
            // An insulin plan is required for every stage. The null test comes first, so the
            // comparison never unboxes null.
            if (viewModel.getInsulinPlanType().getValue() == null || viewModel.getInsulinPlanType().getValue() < 1) {
                showLongToast("请填写完整数据");
                return;
            }

            // Stage holds a single value, so at most one of the three blocks runs. Each block
            // sends only its own fields, with empty strings for the rest.
            if (viewModel.getPregnancyStatus().getValue() == 1) {
                if (menstruationDate == null || TextUtils.isEmpty(cycleDays) || TextUtils.isEmpty(durationDays)) {
                    showLongToast("请填写完整数据");
                    return;
                }

                // 置为0点
                menstruationDate.set(Calendar.HOUR_OF_DAY, 0);
                menstruationDate.set(Calendar.MINUTE, 0);
                menstruationDate.set(Calendar.SECOND, 0);
                menstruationDate.set(Calendar.MILLISECOND, 0);

                // After the reset the milliseconds are zero, so dividing by 1000 gives exact epoch
                // seconds for local midnight.
                long menstruationLastStartTime = menstruationDate.getTimeInMillis() / 1000;
                // Arguments in order: last period start, due date, baby birth, cycle length,
                // period duration. The returned Disposable is handed to addDisposable.
                addDisposable(viewModel.saveInfo(String.valueOf(menstruationLastStartTime),
                        "",
                        "",
                        cycleDays,
                        durationDays));
            }

            if (viewModel.getPregnancyStatus().getValue() == 2) {
                if (dueDate == null) {
                    showLongToast("请填写完整数据");
                    return;
                }

                // 置为0点
                dueDate.set(Calendar.HOUR_OF_DAY, 0);
                dueDate.set(Calendar.MINUTE, 0);
                dueDate.set(Calendar.SECOND, 0);
                dueDate.set(Calendar.MILLISECOND, 0);

                long dueLastStartTime = dueDate.getTimeInMillis() / 1000;

                // Only the due-date slot is filled for stage 2.
                addDisposable(viewModel.saveInfo("",
                        String.valueOf(dueLastStartTime),
                        "",
                        "",
                        ""));
            }

            if (viewModel.getPregnancyStatus().getValue() == 3) {
                // Stage 3 also requires a baby type from 1 to 3, checked null-first like the plan
                // type.
                if (viewModel.getBabyType().getValue() == null || viewModel.getBabyType().getValue() < 1 || babyBirthDate == null) {
                    showLongToast("请填写完整数据");
                    return;
                }

                // 置为0点
                babyBirthDate.set(Calendar.HOUR_OF_DAY, 0);
                babyBirthDate.set(Calendar.MINUTE, 0);
                babyBirthDate.set(Calendar.SECOND, 0);
                babyBirthDate.set(Calendar.MILLISECOND, 0);

                long babyBirthLastStartTime = babyBirthDate.getTimeInMillis() / 1000;
                // Only the birth-date slot is filled; the baby type travels through the
                // ViewModel's own field.
                addDisposable(viewModel.saveInfo("",
                        "",
                        String.valueOf(babyBirthLastStartTime),
                        "",
                        ""));
            }
        }
    }

    private void observeViewModel() {
        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes; every observer below is bound to this activity's lifecycle.
        viewModel = new ViewModelProvider(this).get(SetInfoViewModel.class);

        // 监听生孕状态
        viewModel.getPregnancyStatus().observe(this, status -> {
            // Each observer selects the view matching the code and deselects the others; a code
            // outside 1 to 3 deselects all of them.
            binding.llStateByz.setSelected(status == 1);
            binding.llStateYhy.setSelected(status == 2);
            binding.llStateBbcs.setSelected(status == 3);

            binding.llStateByzContent.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            binding.llStateYhyContent.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
            binding.llStateBbcsContent.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        });

        // 监听宝宝类型
        viewModel.getBabyType().observe(this, babyType -> {
            binding.tvStateBbcsSex01.setSelected(babyType == 1);
            binding.tvStateBbcsSex02.setSelected(babyType == 2);
            binding.tvStateBbcsSex03.setSelected(babyType == 3);
        });

        // 监听胰岛素使用方案
        viewModel.getInsulinPlanType().observe(this, insulinPlanType -> {
            binding.tvPlan01.setSelected(insulinPlanType == 1);
            binding.tvPlan02.setSelected(insulinPlanType == 2);
            binding.tvPlan03.setSelected(insulinPlanType == 3);

            binding.llPlan1.setVisibility(insulinPlanType == 1 ? View.VISIBLE : View.GONE);
            binding.llPlan2.setVisibility(insulinPlanType == 2 ? View.VISIBLE : View.GONE);
            binding.llPlan3.setVisibility(insulinPlanType == 3 ? View.VISIBLE : View.GONE);

            // Every plan change resets the device to 1. setBgDevices always writes, so the
            // bgDevices observer fires and highlights the new plan's row even when the value was
            // already 1.
            viewModel.setBgDevices(1);

            // Plan 3 defaults its value to 1 (the BANG button). For plans 1 and 2, saveInfo sends
            // a fixed insulinPlan and ignores this value.
            if (3 == insulinPlanType) {
                viewModel.setInsulinPlanValue(1);
            }
        });

        // 监听动态血糖设备选择
        viewModel.getBgDevices().observe(this, bgDevice -> {
            // Only the visible plan's row is updated; switching plans resets the device to 1,
            // which refreshes the newly shown row.
            if (1 == viewModel.getInsulinPlanType().getValue()) {
                binding.tvPlan1SugarDt.setSelected(bgDevice == 1);
                binding.tvPlan1SugarZj.setSelected(bgDevice == 2);
            } else if (2 == viewModel.getInsulinPlanType().getValue()) {
                binding.tvPlan2SugarDt.setSelected(bgDevice == 1);
                binding.tvPlan2SugarZj.setSelected(bgDevice == 2);
            } else if (3 == viewModel.getInsulinPlanType().getValue()) {
                binding.tvPlan3SugarDt.setSelected(bgDevice == 1);
                binding.tvPlan3SugarZj.setSelected(bgDevice == 2);
            }
        });

        // 监听胰岛素方案取值
        viewModel.getInsulinPlanValue().observe(this, bgInputType -> {
            // Code 2 highlights DZ and code 1 highlights BANG, matching the click mapping.
            binding.tvPlanYdsDz.setSelected(bgInputType == 2);
            binding.tvPlanYdsBang.setSelected(bgInputType == 1);
        });

        // 监听请求状态变化
        viewModel.getBusyState().observe(this, isShowDialog -> {
            // busyState is true from the start of saveInfo until its success or error callback.
            if (isShowDialog) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });

        // 监听成功状态变化
        viewModel.getFinishState().observe(this, isFinish -> {
            if (isFinish) {
                // Opens MainActivity with the stage, closes this screen, then posts EventMessage
                // 4097 to EventBus subscribers.
                MainActivity.startWithPregnant(context, viewModel.getPregnancyStatus().getValue());
                finish();
                EventBus.getDefault().post(new EventMessage<>(4097));
            }
        });
    }

    private void showDatePicker(OnTimeSelectListener listener, Calendar startDate, Calendar endDate, Calendar nowDate) {
        // Shows only year, month and day wheels, limited to startDate through endDate; the colour
        // arguments are packed ARGB ints.
        TimePickerView pvTime = new TimePickerBuilder(this, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(16)
                .setTextColorCenter(-47484)
                .setTextColorOut(-6710887)
                .setSubCalSize(16)
                .setSubmitColor(-13421773)
                .setCancelColor(-6710887)
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .setTitleBgColor(-921103)
                .setBgColor(Color.WHITE)
                .setDividerColor(-1644826)
                .setLineSpacingMultiplier(2.0F)
                .setLabel("年", "月", "日", "", "", "")
                .setRangDate(startDate, endDate)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // With no earlier choice, the wheel opens on the range's end date.
        if (nowDate != null) {
            pvTime.setDate(nowDate);
        } else {
            pvTime.setDate(endDate);
        }
        pvTime.show();
    }

    /**
     * Computes 280 days minus the time left until endDate, which is the time elapsed since endDate
     * minus 280 days, and formats it as weeks and days. For example, a due date 100 days ahead
     * gives 180 days, shown as "25周5天". Anything under one day, including negative values when
     * endDate is more than 280 days ahead, gives "0天"; zero weeks are left out, so 5 days gives
     * "5天".
     */
    private String getRemainingText(Calendar endDate) {
        StringBuilder builder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        // 280*24*60*60 is 24,192,000, which fits in an int before the long subtraction.
        long remaining = 280 * 24 * 60 * 60 - (endDate.getTimeInMillis() - calendar.getTimeInMillis()) / 1000;
        if (remaining < 24 * 60 * 60) {
            builder.append("0天");
        } else {
            remaining = remaining / (24 * 60 * 60);

            long weeksRemaining = remaining / 7;
            long daysRemaining = remaining % 7;
            if (weeksRemaining > 0) {
                builder.append(weeksRemaining);
                builder.append("周");
            }
            builder.append(daysRemaining).append("天");
        }
        return builder.toString();
    }

    private void showOptionPicker(List<String> options, String title, int defaultIndex, OnOptionsSelectListener optionsSelectListener) {
        // Builds a single-column wheel; the caller's list and default row are applied after build.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, optionsSelectListener)
                .setContentTextSize(16)
                .setTextColorCenter(-47484)
                .setTextColorOut(-6710887)
                .setSubCalSize(16)
                .setSubmitColor(-13421773)
                .setCancelColor(-6710887)
                .setOutSideCancelable(true)
                .setTitleBgColor(-921103)
                .setBgColor(Color.WHITE)
                .setDividerColor(-1644826)
                .setLineSpacingMultiplier(2.0F)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pickerView.setPicker(options);
        // defaultIndex must be a valid index into options.
        pickerView.setSelectOptions(defaultIndex);
        pickerView.show();
    }
}
