/*
 * Shows a full-screen AI advert image and lets the user open a shop link, close the screen, or
 * decline the advert. initData sizes the title spacer to the status bar, wires the three buttons
 * to onClick, subscribes to the view model and increments a per-user open counter in preferences.
 * The shop link comes from the view model: a URL already held opens WebActivity at once; otherwise
 * a request is made, and the URL observer opens the page when the reply arrives. Back always
 * returns RESULT_OK to whichever activity or fragment launched the screen.
 */
package com.velnelor.tangmama.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityAiAdvertBinding;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import unnamed.AppPreferences;
import unnamed.ImageLoader;
import unnamed.UserSession;

public class AIAdvertActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAiAdvertBinding binding;

    private AIAdvertViewModel viewModel;

    /**
     * Launched for a result, and onBackPressed always sets RESULT_OK, so the caller's
     * onActivityResult receives it under the given requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AIAdvertActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Calling startActivityForResult on the fragment delivers the result to that fragment's
     * onActivityResult rather than only to its host activity.
     */
    public static void startFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AIAdvertActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        // The spacer height is replaced by exactly the status bar height, so the layout reserves
        // that room whatever height the layout file gives it.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = binding.rlTitle.getLayoutParams();
        layoutParams.height = statusBarHeight;
        binding.rlTitle.setLayoutParams(layoutParams);

        bindClicks();

        observeViewModel();

        //打开次数增加
        String adKey = "ai_advert_" + UserSession.getUserId();
        // The counter is keyed by user id, so each account on the device keeps its own count; a
        // missing key reads as 0, so the first open stores 1.
        int count = AppPreferences.getInstance().getInt(adKey, 0);
        AppPreferences.getInstance().putInt(adKey, count + 1);

        ImageLoader.with(context)
                .asBitmap()
                .load(R.mipmap.ic_ai_advert_00)
                .into(binding.ivAiAdvert);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller always
        // sees RESULT_OK; the empty Intent carries no extras.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (isNetworkConnected()) {
            return;
        }
        if (view.getId() == R.id.iv_close) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_ai_shop) {
            // A URL from an earlier request is reused instead of fetching it again.
            if (viewModel.getUrlData().getValue() != null) {
                WebActivity.startWeb(context, viewModel.getUrlData().getValue());
            } else {
                // The returned Disposable is tracked by the activity, and the page is opened later
                // by the urlData observer, not here.
                addDisposable(viewModel.requestAdvert(8));
            }
        } else if (view.getId() == R.id.tv_ai_not) {
            // Writes 3 to the same per-user key that initData increments, replacing whatever count
            // was stored.
            AppPreferences.getInstance().putInt("ai_advert_" + UserSession.getUserId(), 3);
            onBackPressed();
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityAiAdvertBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isImmersionEnabled() {
        // Hides the navigation bar as a side effect, while still returning false to the base
        // class.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        return false;
    }

    private void bindClicks() {
        binding.ivClose.setOnClickListener(this);
        binding.tvAiShop.setOnClickListener(this);
        binding.tvAiNot.setOnClickListener(this);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(AIAdvertViewModel.class);
        // Runs each time requestAdvert publishes a URL and opens it in WebActivity.
        viewModel.getUrlData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                WebActivity.startWeb(context, url);
            }
        });
        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isBusy) {
                // The loading dialog follows busyState, which requestAdvert sets true before the
                // call and false in both the success and error callbacks.
                if (isBusy) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
    }
}
