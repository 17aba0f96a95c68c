/*
 * Reads update info from the activity-scoped ApkUpdateViewModel once, in initData, and dismisses
 * at once if none is set. With data, it fills the version and notes and hides the progress and
 * install views. A forced update also blocks cancelling and hides the close icon. Update opens the
 * download URL with ACTION_VIEW, then dismisses; the dismiss listener runs when the view is
 * destroyed, except during a configuration change.
 */
package com.velnelor.tangmama.widget.dialog.apk;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseDialogFragment;
import com.velnelor.tangmama.databinding.DialogFragmentApkUpdateBinding;
import com.velnelor.tangmama.entity.ApkUpdateData;

/**
 * 新版本 APK 弹窗：内容取自宿主 Activity 的 ApkUpdateViewModel，更新时交给系统下载安装包
 */
public class ApkUpdateDialogFragment extends BaseDialogFragment {
    /**
     * Set in createContentView; initData relies on it already being set.
     */
    private DialogFragmentApkUpdateBinding binding;
    private Runnable dismissListener;

    public static ApkUpdateDialogFragment newInstance() {
        return new ApkUpdateDialogFragment();
    }

    public void setDismissListener(Runnable listener) {
        this.dismissListener = listener;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DialogFragmentApkUpdateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Takes only the current value without observing, so a later change in the view model does
        // not refresh this dialog.
        ApkUpdateData data = new ViewModelProvider(requireActivity()).get(ApkUpdateViewModel.class).getApkUpdate().getValue();
        if (data == null) {
            dismiss();
            return;
        }
        setCancelable(!data.isForce());
        binding.ivApkClose.setVisibility(data.isForce() ? View.GONE : View.VISIBLE);
        binding.tvApkUpdate.setText("立即更新");
        binding.tvApkVersion.setText(data.getVersionName());
        binding.tvApkContent.setText(data.getContent());
        binding.llApkUpdateProgress.setVisibility(View.GONE);
        binding.tvApkInstall.setVisibility(View.GONE);
        binding.ivApkClose.setOnClickListener(v -> dismiss());
        binding.tvApkUpdate.setOnClickListener(v -> {
            // The system picks an app for the URL. The dialog is dismissed right after launch,
            // even for a forced update.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl()));
            startActivity(intent);
            dismiss();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // During a rotation the view is destroyed and rebuilt, so the listener is held back then.
        // It fires only on a real dismissal or when the activity goes away.
        if (dismissListener != null && !requireActivity().isChangingConfigurations()) {
            dismissListener.run();
        }
    }
}
