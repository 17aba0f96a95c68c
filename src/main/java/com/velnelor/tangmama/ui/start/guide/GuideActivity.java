/*
 * Shows a four-page swipeable introduction. initData builds GuideFragment pages numbered 1 to 4
 * and hands them to a FragmentPagerAdapter set on the pager from the inflated binding. initData
 * reads mBinding, so it relies on createContentView having run first. The adapter reads the
 * activity's fragments list directly, so that list must be filled before setAdapter.
 */
package com.velnelor.tangmama.ui.start.guide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.databinding.ActivityGuideBinding;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ActivityGuideBinding mBinding;
    private List<Fragment> fragments;
    private PagerAdapter pagerAdapter;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        // The loop runs i = 1, 2, 3, 4, giving one page per guide layout that GuideFragment knows.
        for (int i = 1; i < 5; i++) {
            fragments.add(GuideFragment.newInstance(i));
        }
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mBinding.guidePager.setAdapter(pagerAdapter);
    }

    @Override
    public View createContentView() {
        mBinding = ActivityGuideBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public boolean isImmersionEnabled() {
        // Hides the status bar directly here with ImmersionBar, then returns false.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
        return false;
    }

    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(@NonNull FragmentManager fm) {
            // With this behavior, only the page on screen is moved to RESUMED and the other pages
            // stop at STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // The count follows the size of the outer fragments list, four after initData.
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
