/*
 * Shows one pregnancy day on the home page: the baby picture, the week and day text, the due date
 * and the baby's size, plus a prenatal reminder date with an unread dot. initData() wires the
 * clicks, creates HomePregnantViewModel, passes it the day from the "key" argument and starts the
 * load, whose result showPregnantData() renders. refreshPregnancyInfo() updates the reminder row
 * separately, on every onResume() and on EventBus messages of type 9. Clicks open the prenatal
 * reminder, the waiting bag list or the pregnancy detail at the current day, and each logs a
 * MobclickAgent event.
 */
package com.velnelor.tangmama.ui.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentHomePregnantBinding;
import com.velnelor.tangmama.entity.home.HomeDayData;
import com.velnelor.tangmama.entity.pregnant.PregnantData;
import com.velnelor.tangmama.ui.home.bag.WaitingBagActivity;
import com.velnelor.tangmama.ui.home.pregnant.PregnantDetailActivity;
import com.velnelor.tangmama.ui.home.prenatal.PrenatalWarnActivity;

import java.util.Calendar;

import org.greenrobot.eventbus.ThreadMode;

import com.umeng.analytics.MobclickAgent;
import unnamed.DateUtils2;
import unnamed.EventMessage;
import unnamed.ImageLoader;
import org.greenrobot.eventbus.Subscribe;
/**
 * 首页孕期
 */
public class HomePregnantFragment extends BaseFragment implements View.OnClickListener {
    private FragmentHomePregnantBinding binding;
    private HomePregnantViewModel viewModel;



    /**
     * All five views share this fragment's onClick(), which tells them apart by view id.
     */
    private void bindClickListeners() {
        binding.rlRoot.setOnClickListener(this);
        binding.rlPrenatalWarn.setOnClickListener(this);
        binding.rlWaitingBag.setOnClickListener(this);
        binding.rlFetal.setOnClickListener(this);
        binding.givView.setOnClickListener(this);
    }


    @Override
    public void initData() {
        bindClickListeners();
        // observeViewModel() assigns viewModel, so it must run before setDayData() and
        // loadPregnantData().
        observeViewModel();
        HomeDayData dayData = getArguments().getParcelable("key");
        viewModel.setDayData(dayData);
        viewModel.loadPregnantData();
    }

    /**
     * 观察ViewModel的状态和数据变化
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(HomePregnantViewModel.class);

        viewModel.getPregnantLiveData().observe(this, data -> {
            showPregnantData(data);
        });


        viewModel.homeStatus.observe(this, data -> {

        });
    }

    private void showPregnantData(PregnantData data) {
        //更新UI
        ImageLoader.load(activity, data.getBaby_pic() + "_2x.png", binding.givView);
        binding.tvPregnantWeek.setText(viewModel.formatWeekDay(data.getDay()));//孕10周+1天
        // The estimated due date is in seconds and is turned into milliseconds before formatting.
        binding.tvDueDate.setText(getString(R.string.home_pregnant_12, DateUtils2.formatDateTime(viewModel.getEstimatedDueDate() * 1000L)));
        binding.tvBabyHeight.setText(data.getBaby_height());
        binding.tvBabyWeight.setText(data.getBaby_weight());
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomePregnantBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (isNetworkAvailable()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_prenatal_warn) {
            // Opening the reminder marks today's date, as formatted by DateUtils2, as read. The
            // next refreshPregnancyInfo(), which onResume() runs on return, then hides the unread
            // dot.
            if (viewModel.isRecentlyUpdated()) {
                String today = DateUtils2.formatDate(Calendar.getInstance().getTimeInMillis());
                viewModel.markRead(today);
            }
            PrenatalWarnActivity.start(activity);
            MobclickAgent.logEvent(activity, "number_home_prenatal");
        } else if (id == R.id.rl_waiting_bag) {
            WaitingBagActivity.start(activity);
            MobclickAgent.logEvent(activity, "number_home_bag");
        } else if (id == R.id.giv_view) {
            // The picture, the root row and the fetal row all open the detail screen at the
            // current day; they differ only in the analytics event name.
            PregnantDetailActivity.startAtIndex(requireActivity(), viewModel.getDayData().getDay());
            MobclickAgent.logEvent(activity, "number_home_baby");
        } else if (id == R.id.rl_root || id == R.id.rl_fetal) {
            PregnantDetailActivity.startAtIndex(requireActivity(), viewModel.getDayData().getDay());
            MobclickAgent.logEvent(activity, "number_home_gestation_detail");
        }
    }

    /**
     * 刷新孕期信息显示
     */
    private void refreshPregnancyInfo() {
        // When the view model reports a recent update, the next record time is shown after
        // converting it from seconds to milliseconds. The dot stays visible until getReadFlag for
        // today's date returns more than 0. Otherwise the date is cleared and the dot hidden.
        if (viewModel.isRecentlyUpdated()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(viewModel.getNextRecordTime() * 1000L);
            binding.tvPrenatalDate.setText(getString(R.string.home_pregnant_10, DateUtils2.formatDate(calendar.getTimeInMillis())));
            String today = DateUtils2.formatDate(Calendar.getInstance().getTimeInMillis());
            binding.ivPrenatalDot.setVisibility(viewModel.getReadFlag(today) > 0 ? View.GONE : View.VISIBLE);
        } else {
            binding.tvPrenatalDate.setText("");
            binding.ivPrenatalDot.setVisibility(View.GONE);
        }
    }

    /**
     * Opts this fragment into EventBus, which registerEvent() needs in order to receive messages.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPregnancyInfo();
    }

    /**
     * Delivered on the main thread because the handler updates views; only type 9 messages refresh
     * the reminder row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage event) {
        if (event.getType() == 9) {
            Log.e(tag, "registerEvent: " + viewModel.getDayData().getDateYmd());
            refreshPregnancyInfo();
        }
    }

    /**
     * Stores the day as a Parcelable under "key", the same key initData() reads.
     */
    public static HomePregnantFragment newInstance(HomeDayData dayData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", dayData);
        HomePregnantFragment fragment = new HomePregnantFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
