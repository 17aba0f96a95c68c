/*
 * Shows the account-deletion screen and switches it between two states, driven by a Boolean
 * LiveData from AccountClearViewModel. initData wires the clicks, subscribes updateView to that
 * LiveData, and then asks the model for the current status. The deletion and undo buttons send
 * type codes 1 and 2 to the model. The model's server replies change the same LiveData, which
 * redraws this screen. Both back buttons just finish the activity.
 */
package com.velnelor.tangmama.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityAccountClearBinding;

import unnamed.AppHolder;

/**
 * 账号注销
 *
 */
public class AccountClearActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Type codes 1 and 2 have the same values that onClick passes as literals to applyClearAction.
     */
    public static int CLEAR_TYPE = 1;
    public static int CANCEL_TYPE = 2;

    private ActivityAccountClearBinding binding;
    private AccountClearViewModel clearViewModel;

    @Override
    public View createContentView() {
        binding = ActivityAccountClearBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void bindClickListeners() {
        binding.tvBack01.setOnClickListener(this);
        binding.tvBack02.setOnClickListener(this);
        binding.tvClear.setOnClickListener(this);
        binding.tvClearCancel.setOnClickListener(this);
        binding.llService.setOnClickListener(this);
    }

    private void initViewModel() {
        clearViewModel = new ViewModelProvider(this).get(AccountClearViewModel.class);
        // The LiveData starts at false, so updateView runs once with false as soon as the activity
        // is started, before the server status comes back.
        clearViewModel.getCancelled().observe(this, this::updateView);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountClearActivity.class);
        context.startActivity(intent);
    }

    /**
     * 更新视图状态
     *
     * @param isCancel true=已注销
     */
    private void updateView(Boolean isCancel) {
        // isCancel is unboxed here. False shows the pending-deletion layout with its deletion
        // controls; true shows the deleted layout.
        if (!isCancel) {
            binding.ivCancelStatus.setImageResource(R.mipmap.ic_cancel_02);
            String mobile = AppHolder.getInstance().getUser().getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                // Masks the phone number by showing the first three characters and everything from
                // index 10 on; for 13812345678 the arguments are 138 and 8. Math.min keeps both
                // substrings in range for numbers shorter than 3 or 10 characters, where the tail
                // becomes empty.
                String format = getString(R.string.cancellation_02, mobile.substring(0, Math.min(3, mobile.length())),
                        mobile.substring(Math.min(10, mobile.length())));
                binding.tvCancelMobile.setText(format);
            }
            binding.tvCancelTips.setText(R.string.cancellation_03);
            binding.tvCancelTips1.setVisibility(View.VISIBLE);
            binding.llClear.setVisibility(View.VISIBLE);
            binding.llCleared.setVisibility(View.GONE);
        } else {
            binding.ivCancelStatus.setImageResource(R.mipmap.ic_cancel_03);
            binding.tvCancelMobile.setText(R.string.cancellation_12);
            binding.tvCancelTips.setText(R.string.cancellation_13);
            binding.tvCancelTips1.setVisibility(View.GONE);
            binding.llClear.setVisibility(View.GONE);
            binding.llCleared.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        bindClickListeners();
        initViewModel();
        // Fetches the server-side status, whose result replaces the initial false already drawn by
        // the observer.
        clearViewModel.loadCancelStatus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back_01 || id == R.id.tv_back_02) {
            finish();
        } else if (id == R.id.tv_clear) {
            clearViewModel.applyClearAction(1);
        } else if (id == R.id.tv_clear_cancel) {
            clearViewModel.applyClearAction(2);
        }
    }
}
