/*
 * Sets or changes the account password from two matching fields. The boolean "key" extra picks the
 * title, and the success toast reuses that title, so one screen serves both modes. startWithFlag
 * sets the extra, while start leaves it absent, which reads as false. A confirm click sends the
 * password through ChangePasswordViewModel, whose finishState closes the screen and whose
 * loadingState drives the progress dialog.
 */
package com.velnelor.tangmama.ui.mine.personal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityChangePasswordBinding;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private ActivityChangePasswordBinding binding;
    private ChangePasswordViewModel viewModel;

    @Override
    public void initData() {
        boolean isChange = getIntent().getBooleanExtra("key", false);
        binding.titleView.setTitleText(getString(isChange ? R.string.change_pass_01 : R.string.change_pass_04));
        bindClickListeners();
        observeViewModel();
    }

    private void bindClickListeners() {
        binding.tvConfirm.setOnClickListener(this);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The success toast is the current title with a success suffix, so the message
                // follows whichever title initData picked.
                showLongToast(binding.titleView.getTitleText() + "成功");
                finish();
            }
        });
        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(starter);
    }

    public static void startWithFlag(Context context, boolean isChange) {
        Intent starter = new Intent(context, ChangePasswordActivity.class);
        starter.putExtra("key", isChange);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View view) {
        if (isNetworkConnected()) {
            return;
        }
        if (view.getId() == R.id.tv_confirm) {
            String password = binding.etPassword.getText().toString().trim();
            String passwordConfirm = binding.etPasswordConfirm.getText().toString().trim();
            // One message covers both empty and mismatched input. Both values are trimmed first,
            // so "abc " and "abc" count as equal, and the trimmed form is what gets sent.
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm)
                    || !TextUtils.equals(password, passwordConfirm)) {
                showLongToast("两次输入密码不一致\n请确认密码");
                return;
            }
            // The returned Disposable goes to addDisposable, which ties the request to the base
            // activity.
            addDisposable(viewModel.changePassword(password));
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
