/*
 * Shows a bottom-anchored dialog where the user picks a sport type and a duration on three wheels,
 * then reports the choice to a TimeConfirmListener. The fields sportIndex, hour and minute hold
 * the selection. setSelection seeds them before display, setupWheels copies them onto the wheels
 * during initData, and each wheel's item-selected callback writes back into them. On confirm the
 * dialog closes, then hour and minute are turned into total minutes for the listener. onStart
 * restyles the window each time the dialog starts, and onDismiss forwards every dismissal to the
 * optional DismissListener.
 */
package com.velnelor.tangmama.widget.dialog.motion;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.velnelor.common.base.BaseDialogFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.DialogFragmentMotionBinding;
import com.velnelor.tangmama.entity.SportTypeData;

import java.util.List;
import java.util.Objects;

import unnamed.ClickGuard;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import unnamed.SportTypeWheelAdapter;

public class MotionDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "MotionDialogFragment";
    private DialogFragmentMotionBinding binding;
    private DismissListener dismissListener;
    private TimeConfirmListener confirmListener;
    private SportTypeWheelAdapter sportAdapter;
    private NumericWheelAdapter hourAdapter;
    private NumericWheelAdapter minuteAdapter;
    private List<SportTypeData> sportTypes;
    /**
     * Current wheel positions, starting at 0 and shared by setSelection, the wheel callbacks and
     * onClick. Both numeric adapters start at 0, so for hour (0–23) and minute (0–59) the position
     * is also the value.
     */
    private int sportIndex;
    private int hour;
    private int minute;

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root) {
        binding = DialogFragmentMotionBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // The same list feeds the type wheel adapter and the lookup in onClick, so sportIndex is
        // always an index into it.
        sportTypes = SportTypeData.getData();
        setupWheels();         // 滚轮属性
        initAdapters();     // 适配器.
    }

    /**
     * 管理滚轮的样式
     */
    private void setupWheels() {
        binding.cancelText.setOnClickListener(this);
        binding.confirmText.setOnClickListener(this);
        // The wheels take the field values only here, during initData. A setSelection call made
        // after initData changes the fields but does not move the wheels.
        binding.typeWheel.setCurrentItem(sportIndex);
        binding.hourWheel.setCurrentItem(hour);
        binding.minuteWheel.setCurrentItem(minute);
        // One typeface instance is shared by all three wheels.
        Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.source_regular);
        binding.typeWheel.setTextColorCenter(0xff666666);
        binding.typeWheel.setTextSize(16);
        binding.typeWheel.setTypeface(typeface);
        binding.typeWheel.setCyclic(false);
        // These method references keep the fields in step with scrolling, so onClick reads the
        // latest positions without querying the wheels.
        binding.typeWheel.setOnItemSelectedListener(this::setSportIndex);

        binding.hourWheel.setTextColorCenter(0xff666666);
        binding.hourWheel.setTextSize(16);
        binding.hourWheel.setTypeface(typeface);
        binding.hourWheel.setCyclic(false);
        // Right gravity on hours and left gravity on minutes push both labels toward the edge the
        // two wheels share.
        binding.hourWheel.setGravity(Gravity.RIGHT);
        binding.hourWheel.setOnItemSelectedListener(this::setHour);

        binding.minuteWheel.setTextColorCenter(0xff666666);
        binding.minuteWheel.setTextSize(16);
        binding.minuteWheel.setTypeface(typeface);
        binding.minuteWheel.setCyclic(false);
        binding.minuteWheel.setGravity(Gravity.LEFT);
        binding.minuteWheel.setOnItemSelectedListener(this::setMinute);
    }

    /**
     * 初始化选择器适配器.
     */
    private void initAdapters() {
        sportAdapter = new SportTypeWheelAdapter(sportTypes);
        binding.typeWheel.setAdapter(sportAdapter);

        // 24 items, where the index is the hour. Values below 10 get a leading zero, and every
        // label gets a trailing tab: 7 shows "07\t" and 15 shows "15\t". An out-of-range index
        // shows "0".
        hourAdapter = new NumericWheelAdapter(0, 23) {
            @Override
            public CharSequence getItem(int index) {
                if (index >= 0 && index < getItemsCount()) {
                    return (index <= 9 ? "0" + index : index) + "\t";
                }
                return "0";
            }
        };
        binding.hourWheel.setAdapter(hourAdapter);

        // 60 items, each prefixed with ":\t" so the minute reads after the hour: 5 shows ":\t05"
        // and 42 shows ":\t42". An out-of-range index shows "0".
        minuteAdapter = new NumericWheelAdapter(0, 59) {
            @Override
            public CharSequence getItem(int index) {
                if (index >= 0 && index < getItemsCount()) {
                    return ":\t" + (index <= 9 ? "0" + index : index);
                }
                return "0";
            }
        };
        binding.minuteWheel.setAdapter(minuteAdapter);
    }

    /**
     * 运动下标
     *
     * @param sportIndex 序号
     */
    private void setSportIndex(int sportIndex) {
        this.sportIndex = sportIndex;
    }

    /**
     * 小时
     *
     * @param hour 时
     */
    private void setHour(int hour) {
        this.hour = hour;
    }

    /**
     * 分钟
     *
     * @param minute 分钟
     */
    private void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * The bundle is empty; no argument is read back, so any preselection has to come from
     * setSelection.
     */
    public static MotionDialogFragment newInstance() {
        Bundle arg = new Bundle();
        MotionDialogFragment fragment = new MotionDialogFragment();
        fragment.setArguments(arg);
        return fragment;
    }


    /**
     * 设置dismiss事件监听.
     *
     * @param listener dismiss监听
     */
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 设置时间确认事件监听.
     *
     * @param listener 时间确认监听.
     */
    public void setConfirmListener(final TimeConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickGuard.isFastClick() is true, so a rapid second tap does nothing.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // The dialog closes on confirm whether or not a listener is set.
            dismiss();
            if (confirmListener != null) {
                // An all-zero selection counts as nothing chosen and sends null with 0. If any
                // wheel is non-zero, sport index 0 is still sent as a real type: index 0 at 0:45
                // sends sportTypes.get(0) and 45.
                if (sportIndex == 0 && hour == 0 && minute == 0) {
                    confirmListener.onTimeConfirm(null, 0);
                } else {
                    // The duration is sent in minutes: hour 1 and minute 30 give 1 * 60 + 30 = 90.
                    confirmListener.onTimeConfirm(sportTypes.get(sportIndex), hour * 60 + minute);
                }
            }
        }
    }

    /**
     * 确认监听
     */
    public interface TimeConfirmListener {
        /**
         * 确认
         *
         * @param items        运动类型
         * @param interval     时长（分钟）
         */
        void onTimeConfirm(SportTypeData items, int interval);
    }

    /**
     * 关闭监听
     */
    public interface DismissListener {
        /**
         * 关闭
         */
        void onDismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment has no dialog at this point.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, content height and bottom gravity, together with the cleared decor padding
        // and transparent background, make the dialog sit flush along the screen's bottom edge.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.popup_anim_style;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Check the dialog is showing.
     *
     * @return True for showing
     */
    public boolean isDialogShowing() {
        // Returns false whenever no dialog exists, so callers can check before one is created
        // without an exception.
        if (getDialog() != null) {
            return requireDialog().isShowing();
        }
        return false;
    }

    /**
     * 设置选中.
     */
    public void setSelection(SportTypeData items, int interval) {
        if (items == null) {
            sportIndex = 0;
        } else {
            // The type value is used directly as the wheel position, so each type must equal its
            // position in SportTypeData.getData().
            sportIndex = items.getType();
        }
        // Splits minutes back into wheel values: 135 gives hour 135 / 60 = 2 and minute 135 - 120
        // = 15.
        hour = interval / 60;
        minute = interval - hour * 60;

    }
}
