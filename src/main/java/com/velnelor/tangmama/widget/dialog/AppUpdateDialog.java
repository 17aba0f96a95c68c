/*
 * A plain Dialog inflated from its binding, with fixed title and button texts and the progress
 * area hidden. Chained setters fill the version name and notes. Confirm opens the store page for
 * this app's package id and leaves the dialog open; cancel just dismisses. setHasForceUpdate(true)
 * blocks back and outside taps and hides the cancel button.
 */
package com.velnelor.tangmama.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnelor.tangmama.databinding.DialogAppUpdateBinding;

import unnamed.ToastUtils;

/**
 * 版本更新弹窗：确认后去应用市场更新；强制更新时不能关闭
 */
public class AppUpdateDialog extends Dialog {
    private final DialogAppUpdateBinding binding;

    public AppUpdateDialog(Context context) {
        super(context);
        binding = DialogAppUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleText.setText("发现新版本");
        binding.confirmText.setText("立即更新");
        binding.cancelText.setText("以后再说");
        binding.progressLayout.setVisibility(View.GONE);
        binding.cancelText.setOnClickListener(v -> dismiss());
        binding.confirmText.setOnClickListener(v -> {
            try {
                // The market details URI is built from the running package name.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
                // Lets startActivity work even when the dialog's context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show("未找到应用市场");
            }
        });
    }

    public AppUpdateDialog setVersionContent(String content) {
        binding.contentText.setText(content);
        return this;
    }

    public AppUpdateDialog setVersionName(String versionName) {
        binding.versionText.setText(versionName);
        return this;
    }

    public AppUpdateDialog setHasForceUpdate(boolean force) {
        // Passing false restores back and outside-tap dismissal and shows cancel again, so the
        // mode can be switched either way.
        setCancelable(!force);
        setCanceledOnTouchOutside(!force);
        binding.cancelText.setVisibility(force ? View.GONE : View.VISIBLE);
        return this;
    }
}
