/*
 * Bottom-anchored dialog for adding or editing one weight record. The user sets a weight on the
 * ruler view and a date and minute in a time picker, then taps add. setRecord seeds a weight
 * string and a seconds timestamp. initData creates the shared calendar and posts initValues, so
 * the ruler is scrolled only after it has been laid out. The picker callback and initValues both
 * write that calendar, and the add button reads it together with the ruler's current scale.
 */
package com.velnelor.tangmama.widget.dialog.weight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnelor.common.base.BaseDialogFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.DialogFragmentWeightAddBinding;
import com.velnelor.tangmama.entity.weight.WeightRecordBean;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import unnamed.ClickGuard;
import unnamed.DateUtils2;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
/**
 * 描述 ： 新增体重记录 弹窗
 */
public class WeightAddDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "WeightAddDialogFragment";
    private DialogFragmentWeightAddBinding binding;
    // 监听 弹窗消失
    private WeightAddDialogFragment.OnDismissListener dismissListener;
    // 监听 确定按钮
    private WeightAddDialogFragment.OnConfirmListener confirmListener;
    // 初始数据
    private String weight;
    private long timeMillis;

    // 日期选择器
    private TimePickerView timePicker;

    // 日期类 用于编辑时日期
    private Calendar calendar;


    /**
     * Builds a new picker on every tap, limited from the year 1900 up to the moment it is built,
     * and opens it on the calendar's current value. The calendar is created in initData, so this
     * must not run earlier.
     */
    private void showDatePicker() {

        Calendar selected = Calendar.getInstance();

        Calendar startDate = selected;
        // Calendar months are zero-based, so 0 is January; seconds and milliseconds keep the
        // current instant's values.
        startDate.set(1900,0,1,0,0);

        // The type flags show year, month, day, hour and minute and hide seconds. The decor view
        // places the picker inside this dialog's content view.
        timePicker = new TimePickerBuilder(requireContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, final View v) {
                // A pick later than now is clamped to now, so the record time never lies in the
                // future, even if the clock moved past the picker's upper bound while it was open.
                final Calendar now = Calendar.getInstance();
                if (date.getTime() > now.getTimeInMillis()) {
                    getCalendar(WeightAddDialogFragment.this).setTime(now.getTime());
                } else {
                    getCalendar(WeightAddDialogFragment.this).setTime(date);
                }
                // Shows the stored calendar value rather than the raw pick, so a clamped selection
                // displays as now.
                binding.dateText.setText(DateUtils2.formatDateTime(getCalendar(WeightAddDialogFragment.this).getTimeInMillis()));
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).setContentTextSize(16)
                .setSubmitColor(0xFFFF4684).setCancelColor(0xFF999999).setOutSideColor(0).setTitleSize(16).setTitleColor(0xFF333333)
                .setTextColorOut(0xFF999999).isCenterLabel(true).isCyclic(false).setTitleBgColor(0xFFF1F1F1)
                .setBgColor(0xFFFFFFFF).setDividerColor(0xFFE6E6E6).setLineSpacingMultiplier(2.0f)
                .setLabel("年","月","日","时","分","")
                .setRangDate(startDate,Calendar.getInstance()).setDecorView((ViewGroup) requireDialog().getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        timePicker.setDate(calendar);

        timePicker.show();
    }

    /**
     * Static accessor the anonymous picker listener uses to reach the calendar; it returns null
     * until initData has run.
     */
    public static Calendar getCalendar(WeightAddDialogFragment dialog) {
        return dialog.calendar;
    }

    public static DialogFragmentWeightAddBinding getBinding(WeightAddDialogFragment dialog) {
        return dialog.binding;
    }

    @SuppressLint("SetTextI18n")
    private void initListeners() {
        binding.closeView.setOnClickListener(this);
        binding.closeImage.setOnClickListener(this);

        binding.dateLayout.setOnClickListener(this);
        binding.addWeightText.setOnClickListener(this);

        // 体重 尺子滚动 回调
        binding.ruleView.setOnScrollListener(this::onScaleChanged);

    }

    /**
     * With no weight set, the ruler starts at 50; otherwise it starts at the parsed string, which
     * throws NumberFormatException if the string isn't numeric. The ruler's setCurScale ignores
     * values outside its min-to-max range, so such a value leaves it unscrolled.
     */
    private void initValues() {
        if (TextUtils.isEmpty(weight)) {
            binding.ruleView.setCurScale(50);
        } else {
            binding.ruleView.setCurScale(Float.parseFloat(weight));
        }

        // A zero or negative time, as for a new record, keeps the calendar at the moment initData
        // created it.
        if (timeMillis > 0) {
            calendar.setTimeInMillis(timeMillis);
        }
        binding.dateText.setText(DateUtils2.formatDateTime(calendar.getTimeInMillis()));
    }

    /**
     * 体重尺子滑动 回调
     */
    private void onScaleChanged(float scale) {
        Log.e(TAG, "initEvent: " + scale);
        // Mirrors the ruler into the label, e.g. scale 62.5 shows "62.5". The ruler calls this on
        // every draw, not only when the value changes.
        binding.valueText.setText(scale + "");
    }


    public static WeightAddDialogFragment newInstance() {
        Bundle args = new Bundle();
        WeightAddDialogFragment fragment = new WeightAddDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDismissListener(WeightAddDialogFragment.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setRecord(WeightRecordBean record) {
        weight = record.getWeight();
        // The dateline is in seconds. Multiplying by the long 1000L gives milliseconds in long
        // arithmetic, the same unit onClick compares against the calendar.
        timeMillis = record.getDateline() * 1000L;
    }

    @Override
    public void initData() {
        initListeners();

        calendar = Calendar.getInstance();

        // The ruler computes originValue in onMeasure, and scrolling to a scale before that would
        // measure distance from zero. Posting to the ruler's queue lets initValues run after its
        // layout pass.
        binding.ruleView.post(this::initValues);
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DialogFragmentWeightAddBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, so a double tap can't open two pickers or confirm twice.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.view_close || viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.rl_add_weight_date) {
            showDatePicker();
        } else if (viewId == R.id.tv_add_weight) {
            // The weight is compared with exact float equality, and the time as well. If both equal
            // the initial values, the dialog closes without calling the listener.
            // On the confirm path the dialog stays open, so the listener decides when to dismiss.
            if (!TextUtils.isEmpty(weight) && Float.parseFloat(weight) == binding.ruleView.getCurScale()
                    && calendar.getTimeInMillis() == timeMillis) {
                dismiss();
            } else {
                if (confirmListener != null) {
                    confirmListener.onConfirm(String.valueOf(binding.ruleView.getCurScale()), calendar.getTimeInMillis());
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires for every dismissal, including close taps, dismissWithPicker and dismissals made
        // by the confirm listener.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        // Reapplied on each start: full width, content height, bottom gravity, no dimming and a
        // transparent window background.
        super.onStart();

        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        // 设置弹窗内容面板 全屏
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置弹窗 靠底部
        layoutParams.gravity = Gravity.BOTTOM;
        // 动画效果
        layoutParams.windowAnimations = R.style.popup_anim_style;
        // 设置 弹窗背景 透明度
        layoutParams.dimAmount = 0F;
        window.setAttributes(layoutParams);
        // 设置 弹窗外部 背景色 透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Closes an open picker first, since it lives in this dialog's content view. It does nothing
     * while the dialog isn't showing.
     */
    public void dismissWithPicker() {
        if (isDialogShowing()) {
            if (timePicker != null && timePicker.isShowing()) {
                timePicker.dismiss();
            }
            dismiss();
        }
    }

    /**
     * Returns false while no dialog exists.
     */
    public boolean isDialogShowing() {
        if (getDialog() != null) {
            return requireDialog().isShowing();
        }
        return false;
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /// 弹窗消失 监听
    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnRecordListener {
        void onRecordSelected(WeightRecordBean record);
    }

    public interface OnConfirmListener {
        /**
         * weight is the ruler scale as a string, e.g. "62.5", and timeMillis is the chosen time in
         * epoch milliseconds.
         */
        void onConfirm(String weight, long timeMillis);
    }
}
