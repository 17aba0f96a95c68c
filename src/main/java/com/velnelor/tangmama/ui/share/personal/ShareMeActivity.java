/*
 * Shows the user's own share hub and turns taps on its entries into launches of
 * SharePersonalActivity for a chosen member list. The view binding is inflated in
 * createContentView, initData wires every entry to the single onClick, and onClick picks the
 * destination by the tapped view's id; an id that matches no branch does nothing.
 */
package com.velnelor.tangmama.ui.share.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityShareMeBinding;

public class ShareMeActivity extends BaseActivity implements View.OnClickListener {

    private ActivityShareMeBinding binding;

    /**
     * Dereferences binding, so createContentView must have run before this is called.
     */
    private void setClickListeners() {
        binding.followEntry.setOnClickListener(this);
        binding.fansEntry.setOnClickListener(this);
        binding.collectEntry.setOnClickListener(this);
        binding.friendEntry.setOnClickListener(this);
        binding.fifthEntry.setOnClickListener(this);
        binding.sixthEntry.setOnClickListener(this);
        binding.seventhEntry.setOnClickListener(this);
        binding.eighthEntry.setOnClickListener(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShareMeActivity.class));
    }

    @Override
    public void initData() {
        setClickListeners();
        initExtras();
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) return;
        int viewId = v.getId();
        // None of the lists opened here passes a member id, so SharePersonalActivity falls back to
        // the signed-in member's id.
        if (viewId == R.id.ll_share_me_follow) {
            SharePersonalActivity.startFollow(context);
        } else if (viewId == R.id.ll_share_me_fans) {
            SharePersonalActivity.startFans(context);
        } else if (viewId == R.id.ll_share_me_collect) {

        } else if (viewId == R.id.rl_share_me_friend) {
            SharePersonalActivity.startFriend(context);
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityShareMeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void initExtras() {
    }
}
