/*
 * Bottom-anchored dialog that leads the user through weighing on a scale and adding the reading.
 * Once the view is ready, updateContent shows either the connect panel or the measure panel,
 * depending on the confirm listener's isSubmitted. The host then drives the measure panel.
 * showPendingState shows a reading without the add button; showConfirmState shows it with the
 * button and pulses the value. Tapping add hands the displayed text and the current time to the
 * confirm listener. Every dismissal reaches the dismiss listener through onDismiss.
 */
package com.velnelor.tangmama.widget.dialog.weight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.velnelor.common.base.BaseDialogFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.DialogFragmentWeightBalanceBinding;

import java.util.Calendar;
import java.util.Objects;

import unnamed.ClickGuard;
import com.bumptech.glide.Glide;
/**
 * 描述 ： 体重秤测量 弹窗
 */
public class WeightBalanceDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    public static final String TAG = "WeightBalanceDialog";

    private DialogFragmentWeightBalanceBinding binding;

    /// 监听 弹窗隐藏 回调
    private OnBalanceDismissListener dismissListener;

    /// 监听 添加体重 点击回调
    private OnBalanceConfirmListener confirmListener;

    @SuppressLint("SetTextI18n")
    private void initListeners() {
        binding.closeView.setOnClickListener(this);
        binding.closeIcon.setOnClickListener(this);
        binding.addWeightText.setOnClickListener(this);
    }

    /**
     * The listener must be set before this posted call runs, because a missing listener counts as
     * not submitted and selects the connect panel. The gif is loaded into the measure icon in both
     * cases.
     */
    private void updateContent() {
        Glide.with(requireContext())
                .asGif()
                .load(R.mipmap.ic_add_record_tz_02)
                .into(binding.addRecordMeasureIcon);
        if (confirmListener != null && confirmListener.isSubmitted()) {
            binding.hardwareBalanceConnectText.setText(getString(R.string.balance_16));
            binding.addRecordConnectLayout.setVisibility(View.GONE);
            binding.addRecordMeasureLayout.setVisibility(View.VISIBLE);
        } else {
            binding.hardwareBalanceConnectText.setText(getString(R.string.balance_12));
            binding.addRecordConnectLayout.setVisibility(View.VISIBLE);
            binding.addRecordMeasureLayout.setVisibility(View.GONE);
        }
    }

    public static WeightBalanceDialogFragment newInstance() {
        Bundle args = new Bundle();
        WeightBalanceDialogFragment fragment = new WeightBalanceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each axis steps through 13 keyframes: three cycles of growing to 1.2, back to 1, shrinking
     * to 0.7 and back to 1. Over 4000 ms that is 12 segments of about 333 ms each. Both animators
     * play together, so the value layout scales uniformly.
     */
    private void playScaleAnimation() {
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.addRecordMeasureValueLayout,
                "scaleX",
                1, 1.2f, 1, 0.7f, 1, 1.2f, 1, 0.7f, 1, 1.2f, 1, 0.7f, 1);

        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(binding.addRecordMeasureValueLayout,
                "scaleY",
                1, 1.2f, 1, 0.7f, 1, 1.2f, 1, 0.7f, 1, 1.2f, 1, 0.7f, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        //规定的时间内播放完动画
        animatorSet.setDuration(4000);
        animatorSet.start();
    }

    @Override
    public void initData() {
        initListeners();

        // Deferred so the panel choice and gif load run after the view is attached.
        binding.closeIcon.post(this::updateContent);
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DialogFragmentWeightBalanceBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.view_close || viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.tv_add_weight) {
            if (confirmListener != null) {
                // Sends whatever the value label shows, normally the content last passed to
                // showPendingState or showConfirmState, stamped with the tap time rather than the
                // measurement time. The dialog stays open, so the listener decides whether to
                // dismiss.
                confirmListener.onConfirm(binding.addRecordMeasureTzText.getText().toString(), Calendar.getInstance().getTimeInMillis());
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
        if (dismissListener != null) {
            // Called for every dismissal, whether from the close views or from the host.
            dismissListener.onDismiss();
        }
    }

    /**
     * 重写DialogFragment的 onStart 方法，控制弹窗的显示
     */
    @Override
    public void onStart() {
        // Reapplied on every start: full width, content height, bottom gravity, no dim and a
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
     * Returns false while no dialog exists.
     */
    public boolean isDialogShowing() {
        if (getDialog() != null) {
            return requireDialog().isShowing();
        }
        return false;
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Delegates unchanged, returning the id of the committed transaction.
        return super.show(transaction, tag);
    }

    public void setConfirmListener(OnBalanceConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * 监听 弹窗隐藏 回调
     */
    public void setDismissListener(OnBalanceDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    /**
     * Final-reading state: hides the connect panel, shows the measure panel and the add button,
     * sets the value text and starts the 4-second pulse. binding is only assigned in
     * createContentView, so calls made before the view exists fail.
     */
    public void showConfirmState(String content) {
        binding.addRecordMeasureText.setText(R.string.balance_17);
        binding.addRecordConnectLayout.setVisibility(View.GONE);
        binding.addRecordMeasureLayout.setVisibility(View.VISIBLE);
        binding.addWeightText.setVisibility(View.VISIBLE);

        binding.addRecordMeasureTzText.setText(content);

        playScaleAnimation();
    }

    /**
     * Interim-reading state: same panels as showConfirmState, but with a different caption, the
     * add button hidden and no animation, so nothing can be added yet.
     */
    public void showPendingState(String content) {
        binding.addRecordMeasureText.setText(R.string.balance_13);
        binding.addRecordConnectLayout.setVisibility(View.GONE);
        binding.addRecordMeasureLayout.setVisibility(View.VISIBLE);
        binding.addWeightText.setVisibility(View.GONE);

        binding.addRecordMeasureTzText.setText(content);
    }

    /**
     * 监听 弹窗隐藏 回调
     */
    public interface OnBalanceDismissListener {
        /**
         * 弹窗关闭回调
         */
        void onDismiss();
    }

    public interface OnBalanceConfirmListener {
        void onConfirm(String weight, long timeMillis);

        /**
         * Read only in updateContent, once the view is ready; true selects the measure panel with
         * its measuring caption.
         */
        boolean isSubmitted();
    }
}
