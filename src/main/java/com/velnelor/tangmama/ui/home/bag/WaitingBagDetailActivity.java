/*
 * Detail screen for one bag item, which arrives under the "key" extra and is placed in
 * WaitingBagDetailViewModel. LiveData from the model fills in the count, image and description.
 * Count changes come from the minus and plus buttons, the keyboard Done action or the keyboard
 * closing, and all of them go through updateBagNum. When the model's finish state fires, the
 * current item is set as the RESULT_OK result that WaitingBagActivity reads for request code 1.
 * The soft input listener registered during setup is removed in onDestroy.
 */
package com.velnelor.tangmama.ui.home.bag;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityWaitingBagDetailBinding;
import com.velnelor.tangmama.entity.home.HomeWaitingBagData;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Objects;

import unnamed.ImageLoader;

/**
 * 待产包item详情
 */
public class WaitingBagDetailActivity extends BaseActivity implements View.OnClickListener, KeyboardUtils.OnSoftInputChangedListener {
    private ActivityWaitingBagDetailBinding binding;
    private WaitingBagDetailViewModel viewModel;

    private void setupInputListeners() {
        binding.ivWaitingBagReduce.setOnClickListener(this);
        binding.ivWaitingBagAdd.setOnClickListener(this);
        binding.etWaitingBagNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String value = binding.etWaitingBagNum.getText().toString().trim();
                    // Done accepts any value above 0, fractions included; an empty box, 0 or a
                    // negative number shows the toast instead.
                    if (!TextUtils.isEmpty(value) && Double.parseDouble(value) > 0) {
                        addDisposable(viewModel.updateBagNum(value));
                    } else {
                        showShortToast("数量需大于0");
                    }
                    return true;
                }
                return false;
            }
        });
        // The keyboard-closing callback lets edits be saved without pressing Done.
        KeyboardUtils.registerSoftInputChangedListener(this, this);
    }

    private void bindViewModel() {
        viewModel = new ViewModelProvider(this).get(WaitingBagDetailViewModel.class);
        viewModel.getBag().observe(this, bag -> this.showBag(bag));
        viewModel.getFinishState().observe(this, finish -> this.returnResult(finish));
        viewModel.getBusyState().observe(this, busy -> this.onLoadingChanged(busy));
    }

    public static void start(Activity activity, HomeWaitingBagData.HomeWaitingBagBean bag) {
        Intent intent = new Intent(activity, WaitingBagDetailActivity.class);
        intent.putExtra("key", bag);
        // Request code 1 is the value WaitingBagActivity checks in onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    private void checkBagData() {
        // Posted from initData so it runs after setBag; if the item is missing, the screen shows a
        // toast and closes.
        if (viewModel.getBag().getValue() == null) {
            showShortToast("数据异常");
            finish();
        }
    }

    private void showBag(HomeWaitingBagData.HomeWaitingBagBean bag) {
        if (bag != null) {
            binding.etWaitingBagNum.setText(bag.getNum());
            // The image URL is the item's img with "_2x.png" appended.
            ImageLoader.loadImage(context, bag.getImg() + "_2x.png", binding.ivWaitingBagPic);
            binding.tvWaitingBagDesc.setText(bag.getInfo());
        }
    }

    /**
     * Only sets the result and leaves the screen open, so the latest item goes back when the user
     * leaves.
     */
    private void returnResult(Boolean finish) {
        Intent intent = new Intent();
        intent.putExtra("key", viewModel.getBag().getValue());
        setResult(RESULT_OK, intent);
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void submitNum() {
        // The keyboard callback can fire before the view model or the item exists.
        if (viewModel == null || viewModel.getBag().getValue() == null) {
            return;
        }
        String value = Objects.requireNonNull(binding.etWaitingBagNum.getText()).toString().trim();
        String oldValue = viewModel.getBag().getValue().getNum();
        // Submits only a positive value that differs from the stored count, so closing the
        // keyboard without an edit sends nothing.
        if (!TextUtils.isEmpty(value) && Double.parseDouble(value) > 0 && !TextUtils.equals(value, oldValue)) {
            addDisposable(viewModel.updateBagNum(value));
        }
    }

    @Override
    public void onSoftInputChanged(int height) {
        // Height 0 means the keyboard has closed; the submit is posted to run after this callback.
        if (height == 0) {
            binding.etWaitingBagNum.post(() -> {
                submitNum();
            });
        }
    }

    @Override
    public void initData() {
        setupInputListeners();
        bindViewModel();
        viewModel.setBag((HomeWaitingBagData.HomeWaitingBagBean) getIntent().getParcelableExtra("key"));
        binding.titleView.post(() -> {
            checkBagData();
        });
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        int id = v.getId();
        binding.etWaitingBagNum.clearFocus();
        if (id == R.id.iv_waiting_bag_reduce) {
            String text = binding.etWaitingBagNum.getText().toString().trim();
            // Minus needs a value above 1. It rounds up and then subtracts one, so 2.5 becomes 2
            // and 3 becomes 2; a value of 1 or less shows the toast.
            if (!TextUtils.isEmpty(text) && Double.parseDouble(text) > 1) {
                String value = String.valueOf((int) Math.ceil(Double.parseDouble(text)) - 1);
                binding.etWaitingBagNum.setText(value);
                addDisposable(viewModel.updateBagNum(value));
            } else {
                showShortToast("数量需大于0");
            }
        } else if (id == R.id.iv_waiting_bag_add) {
            String text = binding.etWaitingBagNum.getText().toString().trim();
            String value = "1";
            if (!TextUtils.isEmpty(text)) {
                // Plus rounds down and then adds one, stopping at 999: 2.5 becomes 3 and 999 stays
                // the same. An empty box becomes 1.
                int current = (int) Math.floor(Double.parseDouble(text));
                if (current >= 999) {
                    return;
                }
                value = String.valueOf(current + 1);
            }
            binding.etWaitingBagNum.setText(value);
            addDisposable(viewModel.updateBagNum(value));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in setupInputListeners.
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    }

    @Override
    public View createContentView() {
        binding = ActivityWaitingBagDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isImmersionEnabled() {
        // As in WaitingBagActivity, sets a transparent status bar with light text and returns
        // false.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
        return false;
    }
}
