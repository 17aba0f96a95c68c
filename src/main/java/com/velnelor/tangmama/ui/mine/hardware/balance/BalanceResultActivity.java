/*
 * Confirms that a scale was bound by showing its name, passed in the "key" extra, inside a
 * formatted string. Leaving the screen, by back press or through the completion control, posts
 * event 4097 before this activity finishes, so the subscribed scan and connect screens close as
 * well.
 */
package com.velnelor.tangmama.ui.mine.hardware.balance;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityHardwareBalanceResultBinding;

import unnamed.EventMessage;
import org.greenrobot.eventbus.EventBus;
public class BalanceResultActivity extends BaseActivity implements View.OnClickListener {

    private ActivityHardwareBalanceResultBinding binding;

    @Override
    public void initData() {
        binding.completeText.setOnClickListener(this);
        // The name is the format argument of string resource balance_06.
        binding.nameText.setText(getString(R.string.balance_06, getIntent().getStringExtra("key")));
    }

    @Override
    public void onBackPressed() {
        // Closes the scan and connect screens
        EventBus.getDefault().post(new EventMessage<>(4097));
        // The event is posted first, then super finishes this screen.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        if (v.getId() == R.id.tv_hardware_balance_connect_complete) {
            // Completion goes through onBackPressed so both exits post the same close event.
            onBackPressed();
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityHardwareBalanceResultBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public static void start(Context context, String name) {
        Intent intent = new Intent(context, BalanceResultActivity.class);
        intent.putExtra("key", name);
        context.startActivity(intent);
    }
}
