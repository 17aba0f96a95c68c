/*
 * Shows and edits the user's glucose management plan: treatment plan, monitoring device, insulin
 * types, meal doses and up to three basal injections with times. SugarPlanViewModel is created in
 * observeViewModel, and its LiveData fill the views. planType decides which sections are visible,
 * and the loaded insulin plan supplies their values. Every edit is saved at once. List picks save
 * the plan or device, insulin type results arrive in onActivityResult, and any change to a dose,
 * the count or a time makes submitBaseInjection rebuild the whole injection payload from the
 * current view texts. planType and baseInjectionCount are the state that the observers, pickers
 * and the submit step all read.
 */
package com.velnelor.tangmama.ui.mine.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivitySugarPlanBinding;
import com.velnelor.tangmama.entity.InsulinTypeBack;
import com.velnelor.tangmama.entity.SugarMonitorData;
import com.velnelor.tangmama.entity.SugarPlanData;
import com.velnelor.tangmama.ui.mine.personal.base_rate.EditBaseRateActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.InputDialog;
import unnamed.ListPicker;
import unnamed.NumberFormatter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import unnamed.UserSession;

/**
 * 血糖方案配置
 */
public class SugarPlanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in createContentView and used for every view this screen reads or writes.
     */
    private ActivitySugarPlanBinding binding;
    private SugarPlanViewModel viewModel;
    /**
     * Shared by the plan list and the device list; each callback casts the picked item to the type
     * of the list it showed.
     */
    private ListPicker planPicker;
    // 基础胰岛素注射次数选择器
    private OptionsPickerView countPicker;
    /**
     * The position of each label equals the injection count, so
     * countLabels.get(baseInjectionCount) needs a count from 0 to 3.
     */
    private List<String> countLabels = Arrays.asList("0次", "1次", "2次", "3次");
    // 基础胰岛素注射次数 0-3
    private int baseInjectionCount;
    // 胰岛素方案类型
    private int planType = -1;
    /**
     * One dialog serves all six dose fields; each call passes its own target view.
     */
    private InputDialog inputDialog;

    /**
     * 初始化点击事件
     */
    private void bindClickListeners() {
        // Every row sends its clicks to onClick, which picks the action by view id.
        binding.zlfaLayout.setOnClickListener(this);
        binding.xtjcLayout.setOnClickListener(this);
        binding.jczlLayout.setOnClickListener(this);

        binding.ydsLxLayout.setOnClickListener(this);

        binding.cqydsLayout.setOnClickListener(this);
        binding.jcydszlLayout.setOnClickListener(this);
        binding.morningYdsDoseLayout.setOnClickListener(this);
        binding.noonYdsDoseLayout.setOnClickListener(this);
        binding.nightYdsDoseLayout.setOnClickListener(this);

        binding.basicsYdsNumLayout.setOnClickListener(this);
        binding.basicsYdsOneDoseLayout.setOnClickListener(this);
        binding.basicsYdsTwoDoseLayout.setOnClickListener(this);
        binding.basicsYdsThreeDoseLayout.setOnClickListener(this);
        binding.basicsYdsOneTimeLayout.setOnClickListener(this);
        binding.basicsYdsTwoTimeLayout.setOnClickListener(this);
        binding.basicsYdsThreeTimeLayout.setOnClickListener(this);
    }

    /**
     * 显示剂量编辑器
     */
    private void showDosagePicker(final TextView target) {
        // The text is set before submitting because submitBaseInjection reads every value from the
        // views; without this order the new dose would not be sent.
        inputDialog.show(input -> {
            target.setText(input);
            submitBaseInjection();
        });
    }

    /**
     * 显示基础胰岛素注射次数选择器
     */
    private void showBaseCountPicker() {
        // Built on first use and kept; later calls only move the selection to the current count
        // before showing.
        if (countPicker == null) {
            countPicker = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
                // 返回的分别是三个级别的选中位置
                if (baseInjectionCount != options1) {
                    // Picking the count that is already set sends nothing; a new count first shows
                    // or hides the rows and then saves.
                    baseInjectionCount = options1;
                    refreshBaseCountViews();
                    submitBaseInjection();
                }
            })
                    .setContentTextSize(16)
                    .setTextColorCenter(0xFFFF4684)
                    .setTextColorOut(0xFF999999)
                    .setSubCalSize(16)
                    .setSubmitColor(0xFF333333)
                    .setCancelColor(0xFF999999)
                    .setOutSideCancelable(true)
                    .setTitleBgColor(0xFFF1F1F1)
                    .setBgColor(0xFFFFFFFF)
                    .setDividerColor(0xFFE6E6E6)
                    .setLineSpacingMultiplier(2f)
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
            // The wheel's first-level position doubles as the count, for example picking "2次"
            // gives options1 = 2.
            countPicker.setPicker(countLabels);
        }
        countPicker.setSelectOptions(baseInjectionCount);
        countPicker.show();
    }

    /**
     * 设置监听
     */
    private void observeViewModel() {
        // Must run before any other viewModel use; initData depends on this call coming before
        // loadInsulinPlan.
        viewModel = new ViewModelProvider(this).get(SugarPlanViewModel.class);

        // 选中的胰岛素方案
        viewModel.getInsulinPlanLiveData().observe(this, insulinPlanData -> {
            if (insulinPlanData == null) return;
            // planType is -1 only until it is first known, so later insulin plan loads do not
            // overwrite a type already chosen through the sugar plan observer.
            if (planType == -1) {
                setPlanType(insulinPlanData.getInsulin_plan());
            }
            // 血糖监测设备
            if (insulinPlanData.getBg_devices() > 0) {
                // Device numbers are 1-based positions in getSugarMonitorList, for example 2 picks
                // index 1; a value of 0 or less leaves the text as it is.
                binding.xtjcText.setText(viewModel.getSugarMonitorList().get(insulinPlanData.getBg_devices() - 1).getName());
            }
            if (planType == SugarPlanData.SUGAR_PLAN_03) {
                binding.cqydsText.setText(viewModel.getInsulinTitles(insulinPlanData.getInsulin().getInjection().getInjection_premeal_insulin_type()));
                binding.jcydszlText.setText(viewModel.getInsulinTitles(insulinPlanData.getInsulin().getInjection().getInjection_insulin_type()));
                binding.morningYdsDoseText.setText(insulinPlanData.getInsulin_injection().getBreakfast_injection_dosage()); // 早餐前
                binding.noonYdsDoseText.setText(insulinPlanData.getInsulin_injection().getLunch_injection_dosage());
                binding.nightYdsDoseText.setText(insulinPlanData.getInsulin_injection().getDinner_injection_dosage());

                // 基础胰岛素
                baseInjectionCount = Integer.parseInt(insulinPlanData.getInsulin_injection().getBase_injection_count());
                refreshBaseCountViews();
                // Both lists are comma-separated in slot order, the same form submitBaseInjection
                // writes. Java's split drops trailing empty entries, so "28800," gives one
                // element, which is why each slot checks the length before indexing.
                String[] basics_doses = insulinPlanData.getInsulin_injection().getBase_injection_dosage().split(",");
                String[] basics_times = insulinPlanData.getInsulin_injection().getBase_injection_time().split(",");
                // A time entry may be missing or empty when no time was chosen for that slot.
                if (baseInjectionCount > 0 && basics_doses.length > 0) {
                    binding.basicsYdsOneDoseText.setText(basics_doses[0]);
                    if (basics_times.length > 0 && !TextUtils.isEmpty(basics_times[0])) {
                        // Stored times are seconds since midnight; multiplying by 1000 gives the
                        // milliseconds formatTime takes, for example 30600 becomes 30600000.
                        binding.basicsYdsOneTimeText.setText(CommonUtils.formatTime(Long.parseLong(basics_times[0]) * 1000));
                    }
                }
                if (baseInjectionCount > 1 && basics_doses.length > 1) {
                    binding.basicsYdsTwoDoseText.setText(basics_doses[1]);
                    if (basics_times.length > 1 && !TextUtils.isEmpty(basics_times[1])) {
                        binding.basicsYdsTwoTimeText.setText(CommonUtils.formatTime(Long.parseLong(basics_times[1]) * 1000));
                    }
                }
                if (baseInjectionCount > 2 && basics_doses.length > 2) {
                    binding.basicsYdsThreeDoseText.setText(basics_doses[2]);
                    if (basics_times.length > 2 && !TextUtils.isEmpty(basics_times[2])) {
                        binding.basicsYdsThreeTimeText.setText(CommonUtils.formatTime(Long.parseLong(basics_times[2]) * 1000));
                    }
                }
            } else if (planType == SugarPlanData.SUGAR_PLAN_04) {
                // Stores the base rate total under a key that includes the user id, so onResume
                // can show it again later.
                AppPreferences.getInstance().put("base_rate_total_" + UserSession.getUserId(), insulinPlanData.getBase_rate_total());
                binding.jczlText.setText(NumberFormatter.format(insulinPlanData.getBase_rate_total()) + " U");
                binding.ydsLxText.setText(viewModel.getInsulinTitles(insulinPlanData.getInsulin().getPump().getPump_insulin_type()));
                binding.morningYdsDoseText.setText(insulinPlanData.getInsulin_injection().getBreakfast_injection_dosage()); // 早餐前
                binding.noonYdsDoseText.setText(insulinPlanData.getInsulin_injection().getLunch_injection_dosage());
                binding.nightYdsDoseText.setText(insulinPlanData.getInsulin_injection().getDinner_injection_dosage());
            }
        });

        // 选中的血糖方案
        viewModel.getSugarPlanLiveData().observe(this, sugarPlanData -> {
            // Choosing a plan first updates which sections are visible. For plans 03 and 04 the
            // insulin plan is then reloaded so the sections now shown receive data.
            setPlanType(sugarPlanData.getType());
            if (planType == SugarPlanData.SUGAR_PLAN_03 || planType == SugarPlanData.SUGAR_PLAN_04) {
                addDisposable(viewModel.loadInsulinPlan());
            }
        });

        // 加载血糖监测设备
        viewModel.getSugarMonitorLiveData().observe(this, sugarMonitorData -> {
            // A device picked from the list replaces the name set from the insulin plan.
            binding.xtjcText.setText(sugarMonitorData.getName());
        });

        viewModel.getBusyState().observe(this, isLoading -> {
            if (isLoading) {
                // The view model's busy state opens the loading dialog when true and closes it
                // when false.
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });
    }

    @Override
    public void initData() {
        planPicker = new ListPicker<>(context);
        inputDialog = new InputDialog(context);

        // The order matters: listeners first, then observers, which also create viewModel, and
        // only then the first load; loading earlier would hit a null viewModel.
        bindClickListeners();
        observeViewModel();
        addDisposable(viewModel.loadInsulinPlan());
    }

    @Override
    public View createContentView() {
        binding = ActivitySugarPlanBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SugarPlanActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plan 03 shows the two needle sections and the dose section and hides the pump section. Plan
     * 04 shows the pump and dose sections only. Any other type hides all four.
     */
    private void setPlanType(int type) {
        planType = type;
        if (type == SugarPlanData.SUGAR_PLAN_03) {
            binding.ydsPumpLayout.setVisibility(View.GONE);
            binding.ydsNeedle01Layout.setVisibility(View.VISIBLE);
            binding.ydsDoseLayout.setVisibility(View.VISIBLE);
            binding.ydsNeedle02Layout.setVisibility(View.VISIBLE);
        } else if (type == SugarPlanData.SUGAR_PLAN_04) {
            binding.ydsPumpLayout.setVisibility(View.VISIBLE);
            binding.ydsNeedle01Layout.setVisibility(View.GONE);
            binding.ydsDoseLayout.setVisibility(View.VISIBLE);
            binding.ydsNeedle02Layout.setVisibility(View.GONE);
        } else {
            binding.ydsPumpLayout.setVisibility(View.GONE);
            binding.ydsNeedle01Layout.setVisibility(View.GONE);
            binding.ydsDoseLayout.setVisibility(View.GONE);
            binding.ydsNeedle02Layout.setVisibility(View.GONE);
        }

        // Shows the name of the matching plan; if several entries share the type the last one
        // wins, and if none match the old text stays.
        for (int i = 0; i < viewModel.getSugarPlanList().size(); i++) {
            if (planType == viewModel.getSugarPlanList().get(i).getType()) {
                binding.zlfaText.setText(viewModel.getSugarPlanList().get(i).getName());
            }
        }
    }

    /**
     * 提交注射剂量
     */
    private void submitBaseInjection() {
        // Builds one comma-separated entry per active slot. For example, a count of 2 with doses 4
        // and 6 and times 08:00 and empty gives doses "4,6" and times "28800,".
        StringBuilder doses = new StringBuilder();
        StringBuilder times = new StringBuilder();
        if (baseInjectionCount > 0) {
            // 第1次注射
            doses.append(binding.basicsYdsOneDoseText.getText().toString());
            String time = binding.basicsYdsOneTimeText.getText().toString();
            // An empty time leaves its entry empty, so the time list stays aligned with the dose
            // list.
            if (!TextUtils.isEmpty(time)) {
                String[] items = time.split(":");
                // Expects the HH:mm text written by the time picker or the load step, for example
                // "08:30" gives 8*3600 + 30*60 = 30600 seconds.
                int seconds = Integer.parseInt(items[0].trim()) * 60 * 60 + Integer.parseInt(items[1].trim()) * 60;
                times.append(seconds);
            }
        }
        if (baseInjectionCount > 1) {
            doses.append(",").append(binding.basicsYdsTwoDoseText.getText().toString());
            String time = binding.basicsYdsTwoTimeText.getText().toString();
            // The comma is added even when the time is empty, so each time keeps the position of
            // its dose.
            times.append(",");
            if (!TextUtils.isEmpty(time)) {
                String[] items = time.split(":");
                int seconds = Integer.parseInt(items[0].trim()) * 60 * 60 + Integer.parseInt(items[1].trim()) * 60;
                times.append(seconds);
            }
        }
        if (baseInjectionCount > 2) {
            doses.append(",").append(binding.basicsYdsThreeDoseText.getText().toString());
            String time = binding.basicsYdsThreeTimeText.getText().toString();
            times.append(",");
            if (!TextUtils.isEmpty(time)) {
                String[] items = time.split(":");
                int seconds = Integer.parseInt(items[0].trim()) * 60 * 60 + Integer.parseInt(items[1].trim()) * 60;
                times.append(seconds);
            }
        }
        // The meal doses go out together with the basal data in one save, and the count is sent as
        // text.
        addDisposable(viewModel.saveInjectionDosage(
                binding.morningYdsDoseText.getText().toString(),
                binding.noonYdsDoseText.getText().toString(),
                binding.nightYdsDoseText.getText().toString(),
                doses.toString(),
                String.valueOf(baseInjectionCount),
                times.toString()
        ));
    }

    /**
     * 显示时间编辑器
     */
    private void showTimePicker(final TextView target) {
        // Limits the wheels to today from 00:00 to 23:59; setType shows only the hour and minute
        // columns.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.HOUR_OF_DAY, 0);
        minCalendar.set(Calendar.MINUTE, 0);

        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(Calendar.HOUR_OF_DAY, 23);
        maxCalendar.set(Calendar.MINUTE, 59);

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {
                // Written as HH:mm because submitBaseInjection splits the text on ':' into hours
                // and minutes.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String time = sdf.format(date);
                target.setText(time);
                submitBaseInjection();
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setContentTextSize(16)
                .setTextColorCenter(0xFFFF4684)
                .setTextColorOut(0xFF999999)
                .setSubCalSize(16)
                .setSubmitColor(0xFF333333)
                .setCancelColor(0xFF999999)
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .setTitleBgColor(0xFFF1F1F1)
                .setBgColor(0xFFFFFFFF)
                .setDividerColor(0xFFE6E6E6)
                .setLineSpacingMultiplier(2f)
                .setLabel("", "", "", "时", "分", "")
                .setRangDate(minCalendar, maxCalendar)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // Each time it opens, the picker starts at 00:00, not at the time already shown.
        pvTime.setDate(minCalendar);
        pvTime.show();
    }

    /**
     * The rows for slot n are visible only when the count is at least n, for example a count of 2
     * hides only the third dose and time rows.
     */
    private void refreshBaseCountViews() {
        binding.basicsYdsNumText.setText(countLabels.get(baseInjectionCount));
        binding.basicsYdsOneDoseLayout.setVisibility(baseInjectionCount > 0 ? View.VISIBLE : View.GONE);
        binding.basicsYdsOneTimeLayout.setVisibility(baseInjectionCount > 0 ? View.VISIBLE : View.GONE);

        binding.basicsYdsTwoDoseLayout.setVisibility(baseInjectionCount > 1 ? View.VISIBLE : View.GONE);
        binding.basicsYdsTwoTimeLayout.setVisibility(baseInjectionCount > 1 ? View.VISIBLE : View.GONE);

        binding.basicsYdsThreeDoseLayout.setVisibility(baseInjectionCount > 2 ? View.VISIBLE : View.GONE);
        binding.basicsYdsThreeTimeLayout.setVisibility(baseInjectionCount > 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (Activity.RESULT_OK == resultCode && data != null) {
            // The request codes match the slot numbers used in onClick. Setting the code on the
            // returned object tells saveInsulinType which row it is for: 1 is the row filled from
            // pump data, 2 the premeal row and 3 the injection-type row.
            if (requestCode == 1) {
                InsulinTypeBack typeBack = (InsulinTypeBack) data.getSerializableExtra("key");
                typeBack.setCode(1);
                addDisposable(viewModel.saveInsulinType(typeBack));
            } else if (requestCode == 2) {
                InsulinTypeBack typeBack = (InsulinTypeBack) data.getSerializableExtra("key");
                typeBack.setCode(2);
                addDisposable(viewModel.saveInsulinType(typeBack));
            } else if (requestCode == 3) {
                InsulinTypeBack typeBack = (InsulinTypeBack) data.getSerializableExtra("key");
                typeBack.setCode(3);
                addDisposable(viewModel.saveInsulinType(typeBack));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }

        // Each branch matches one row by view id; ids with no branch do nothing.
        int id = v.getId();
        if (id == R.id.rl_plan_zlfa) {
            planPicker.show(viewModel.getSugarPlanList(), new ListPicker.Callback() {
                @Override
                public void onItemPicked(Object item, int position) {
                    addDisposable(viewModel.saveSugarPlan((SugarPlanData) item));
                }
            });
        } else if (id == R.id.rl_plan_xtjc) {
            planPicker.show(viewModel.getSugarMonitorList(), new ListPicker.Callback() {
                @Override
                public void onItemPicked(Object item, int position) {
                    addDisposable(viewModel.saveMonitorDevice((SugarMonitorData) item));
                }
            });
        } else if (id == R.id.ll_plan_jczl) {
            // The base rate editor opens only after an insulin plan has been loaded.
            if (viewModel.getInsulinPlanLiveData().getValue() != null) {
                EditBaseRateActivity.launch(context);
            }
        } else if (id == R.id.ll_plan_yds_lx) {
            // The mode and the int array are passed on as they are; getInsulinTypeIds uses the
            // same slot number as the request code so the current choice can be shown.
            InsulinTypeActivity.startForResult(this,1,InsulinTypeActivity.MODE_SINGLE, new int[] { 4, 5 },viewModel.getInsulinTypeIds(1));
        } else if (id == R.id.ll_plan_cqyds) {
            InsulinTypeActivity.startForResult(this,2,InsulinTypeActivity.MODE_MULTI, new int[] { 5, 4 },viewModel.getInsulinTypeIds(2));
        } else if (id == R.id.ll_plan_jcydszl) {
            InsulinTypeActivity.startForResult(this,3,InsulinTypeActivity.MODE_SINGLE, new int[] { 7,6 },viewModel.getInsulinTypeIds(3));
        } else if (id == R.id.ll_plan_morning_yds_dose) {
            showDosagePicker(binding.morningYdsDoseText);
        } else if (id == R.id.ll_plan_noon_yds_dose) {
            showDosagePicker(binding.noonYdsDoseText);
        } else if (id == R.id.ll_plan_night_yds_dose) {
            showDosagePicker(binding.nightYdsDoseText);
        } else if (id == R.id.ll_plan_basics_yds_num) {
            showBaseCountPicker();
        } else if (id == R.id.ll_plan_basics_yds_one_dose) {
            showDosagePicker(binding.basicsYdsOneDoseText);
        } else if (id == R.id.ll_plan_basics_yds_two_dose) {
            showDosagePicker(binding.basicsYdsTwoDoseText);
        } else if (id == R.id.ll_plan_basics_yds_three_dose) {
            showDosagePicker(binding.basicsYdsThreeDoseText);
        } else if (id == R.id.ll_plan_basics_yds_one_time) {
            showTimePicker(binding.basicsYdsOneTimeText);
        } else if (id == R.id.ll_plan_basics_yds_two_time) {
            showTimePicker(binding.basicsYdsTwoTimeText);
        } else if (id == R.id.ll_plan_basics_yds_three_time) {
            showTimePicker(binding.basicsYdsThreeTimeText);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume with "0" as the default, so the base rate shows whatever is
        // stored under this user's key at that time.
        String baseRate = AppPreferences.getInstance().getString("base_rate_total_" + UserSession.getUserId(), "0");
        binding.jczlText.setText(NumberFormatter.format(baseRate) + " U");
    }
}
