/*
 * Shows another member's share page for the member id passed by startWithMemberId. initData wires
 * the entry views to onClick, obtains ShareOtherViewModel and stores the id from the intent there,
 * and makes the fifth entry visible.
 */
package com.velnelor.tangmama.ui.share.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.databinding.ActivityShareOtherBinding;

public class ShareOtherActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_MEMBER_ID = "member_id";

    private ActivityShareOtherBinding binding;
    private ShareOtherViewModel viewModel;

    private void setClickListeners() {
        binding.firstEntry.setOnClickListener(this);
        binding.secondEntry.setOnClickListener(this);
        binding.thirdEntry.setOnClickListener(this);
        binding.fourthEntry.setOnClickListener(this);
        binding.firstEntry.setOnClickListener(this);
        binding.fifthEntry.setOnClickListener(this);
        binding.sixthEntry.setOnClickListener(this);
    }

    private void initViewModel() {
        // ViewModelProvider scoped to this activity returns the same instance after recreation, so
        // the stored member id survives a rotation.
        viewModel = new ViewModelProvider(this).get(ShareOtherViewModel.class);
    }

    /**
     * The id travels as a long extra under EXTRA_MEMBER_ID; a launch without it yields 0 in
     * initData.
     */
    public static void startWithMemberId(Context context, long memberId) {
        Intent intent = new Intent(context, ShareOtherActivity.class);
        intent.putExtra(EXTRA_MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        setClickListeners();
        // The view model must exist before the member id is stored on the next line.
        initViewModel();

        viewModel.setMemberId(getIntent().getLongExtra(EXTRA_MEMBER_ID, 0));

        binding.fifthEntry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) return;

        v.getId();
    }

    @Override
    public View createContentView() {
        binding = ActivityShareOtherBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

}
