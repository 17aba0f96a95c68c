/*
 * Shows a single switch for the app_ad_switch preference, which is read as true when unset. On
 * open, the icon is set from the stored value. Each tap reads the stored value, inverts it,
 * updates the icon and writes the new value back, so the preference, not a field, holds the state.
 */
package com.velnelor.tangmama.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityMinePermissionBinding;

import unnamed.AppPreferences;

public class MinePermissionActivity extends BaseActivity {

    private ActivityMinePermissionBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, MinePermissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        binding = ActivityMinePermissionBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    public void initData() {
        boolean showAd = AppPreferences.getInstance().getBoolean("app_ad_switch", true);
        // ic_address_def_02 shows the switch as on and ic_address_def_01 shows it as off; the
        // click handler uses the same mapping.
        binding.ivAdSwitch.setImageResource(!showAd ? R.mipmap.ic_address_def_01 : R.mipmap.ic_address_def_02);
        binding.ivAdSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换开关状态
                boolean nowShowAd = !AppPreferences.getInstance().getBoolean("app_ad_switch", true);
                // The icon is updated before the write, using the already inverted value.
                binding.ivAdSwitch.setImageResource(!nowShowAd ? R.mipmap.ic_address_def_01 : R.mipmap.ic_address_def_02);
                AppPreferences.getInstance().putBoolean("app_ad_switch", nowShowAd);
            }
        });
    }
}
