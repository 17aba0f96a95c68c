/*
 * Collects either a height alone or a height and a weight, depending on a mode passed in the
 * launching Intent, and submits it through UpdateInfoViewModel. initData binds the click listener,
 * creates and observes the view model, then stores the mode, and only after that picks the title
 * and the visible layout. The view model's busy state shows or hides a loading dialog, and its
 * finish state shows a success toast and closes the screen. Each submit returns a Disposable that
 * is handed to addDisposable.
 */
package com.velnelor.tangmama.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityUpdateInfoBinding;

public class UpdateInfoActivity extends BaseActivity implements View.OnClickListener {
    private ActivityUpdateInfoBinding binding;
    private UpdateInfoViewModel viewModel;

    private void bindClickListeners() {
        binding.completeText.setOnClickListener(this);
    }

    private void observeViewModel() {
        // The view model must exist before initData calls setMode, so this method has to run
        // first.
        viewModel = new ViewModelProvider(this).get(UpdateInfoViewModel.class);

        viewModel.getBusyState().observe(this, success -> {
            if (success) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });
        viewModel.getFinishState().observe(this, success -> {
            if (success) {
                showLongToast("修改成功");
                finish();
            }
        });
    }

    /**
     * The mode travels under the extra "key", and initData reads it back with MODE_SINGLE as the
     * default when it is absent.
     */
    public static void start(Context context, int mode) {
        Intent starter = new Intent(context, UpdateInfoActivity.class);
        starter.putExtra("key", mode);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        bindClickListeners();
        observeViewModel();

        // Any value other than MODE_SINGLE, including MODE_PAIR, takes the else branch and shows
        // the two-field layout.
        viewModel.setMode(getIntent().getIntExtra("key", UpdateInfoViewModel.MODE_SINGLE));

        if (viewModel.getMode() == UpdateInfoViewModel.MODE_SINGLE) {
            binding.titleView.setTitleText(getString(R.string.balance_14));
            binding.byzLayout.setVisibility(View.VISIBLE);
            binding.yhyLayout.setVisibility(View.GONE);
        } else {
            binding.titleView.setTitleText(getString(R.string.balance_15));
            binding.byzLayout.setVisibility(View.GONE);
            binding.yhyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_complete) {
            // In single mode only the height is required, and the weight is sent as an empty
            // string.
            if (viewModel.getMode() == UpdateInfoViewModel.MODE_SINGLE) {
                String height = binding.byzHeightEdit.getText().toString().trim();
                if (TextUtils.isEmpty(height)) {
                    showLongToast(getString(R.string.answer_53));
                    return;
                }
                addDisposable(viewModel.submitInfo(height, ""));
            } else {

                // Height is checked before weight, so when both are blank only the height prompt
                // appears.
                String height = binding.yhyHeightEdit.getText().toString().trim();
                String weight = binding.yhyWeightEdit.getText().toString().trim();
                if (TextUtils.isEmpty(height)) {
                    showLongToast(getString(R.string.answer_53));
                    return;
                }
                if (TextUtils.isEmpty(weight)) {
                    showLongToast(getString(R.string.answer_54));
                    return;
                }
                addDisposable(viewModel.submitInfo(height, weight));
            }
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityUpdateInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
