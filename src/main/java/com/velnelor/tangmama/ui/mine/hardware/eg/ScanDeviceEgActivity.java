/*
 * Shows a view-bound screen whose complete button closes it, and offers launch to start it from
 * any Context. initData reads the binding that createContentView assigns, so it depends on the
 * base class calling createContentView first.
 */
package com.velnelor.tangmama.ui.mine.hardware.eg;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityScanDeviceEgBinding;

public class ScanDeviceEgActivity extends BaseActivity implements View.OnClickListener {

    private ActivityScanDeviceEgBinding binding;

    @Override
    public void initData() {
        binding.completeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Clicks are dropped whenever isNetworkConnected() returns true; only past this check can
        // the tv_complete id finish the screen.
        if (isNetworkConnected()) {
            return;
        }

        if (v.getId() == R.id.tv_complete) {
            finish();
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityScanDeviceEgBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ScanDeviceEgActivity.class);
        context.startActivity(intent);
    }
}
