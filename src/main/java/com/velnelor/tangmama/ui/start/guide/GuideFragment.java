/*
 * Shows one guide page, chosen by a page number passed in the fragment arguments. The number picks
 * one of four layouts, and only page 4 wires a completion button. Tapping it marks first launch as
 * done in AppPreferences and then opens MainActivity or LoginActivity, depending on the stored
 * isLogin flag. Last, it finishes the host activity.
 */
package com.velnelor.tangmama.ui.start.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.login.LoginActivity;

import unnamed.AppPreferences;

public class GuideFragment extends Fragment implements View.OnClickListener {

    /**
     * Defaults to 1, so without arguments the first layout is shown.
     */
    private int page = 1;

    private int getLayoutResId() {
        if (page == 2) {
            return R.layout.fragment_guide_02;
        } else if (page == 3) {
            return R.layout.fragment_guide_03;
        } else if (page == 4) {
            return R.layout.fragment_guide_04;
        }
        // Any number other than 2, 3 or 4, such as 1 or 0, falls back to the first layout.
        return R.layout.fragment_guide_01;
    }

    public static GuideFragment newInstance(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // getInt gives 0 when the key is absent, which still maps to the first layout.
            page = getArguments().getInt("page");
        }
        View view = inflater.inflate(getLayoutResId(), container, false);
        if (page == 4) {
            // Only page 4 looks up iv_guide_complete, so the other pages get no click handling.
            view.findViewById(R.id.iv_guide_complete).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The flag is written before navigating, so the choice of next screen does not affect it.
        AppPreferences.getInstance().putValue("is_first", Boolean.FALSE);
        if (AppPreferences.getInstance().getBoolean("isLogin", false)) {
            MainActivity.start(requireActivity());
        } else {
            LoginActivity.start(requireActivity());
        }
        // Finishing the host activity stops back navigation from returning to the guide.
        requireActivity().finish();
    }


}
