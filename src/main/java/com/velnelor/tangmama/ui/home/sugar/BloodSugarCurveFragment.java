/*
 * Shows a blood-sugar screen with four parts: the latest reading with a status colour and tip, a
 * seven-column grid of days, a curve view that draws the days the user selects, and buttons that
 * bind or unbind glucose devices. initData wires the click and touch listeners and builds the day
 * adapter. It then observes BloodSugarCurveViewModel and BloodSugarViewModel, and posts loadDays.
 * onResume and some event-bus messages post loadData to refresh the readings. The day entries are
 * shared objects: the curve view model fills each day's readings, the Guiji observer fills each
 * day's device readings, and the adapter and the curve view both read those same objects.
 */
package com.velnelor.tangmama.ui.home.sugar;

import android.graphics.Typeface;
import unnamed.LinkMovementHelper;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentBloodSugarCurveBinding;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.entity.SugarTimeData;
import com.velnelor.tangmama.entity.sugar.BloodSugarData;
import com.velnelor.tangmama.entity.sugar.BloodSugarDayData;
import com.velnelor.tangmama.entity.sugar.LastBloodValueData;
import com.velnelor.tangmama.repository.entity.GuijiEntity;
import com.velnelor.tangmama.ui.chat.ChatActivity;
import com.velnelor.tangmama.ui.mine.hardware.HardwareSugarActivity;
import com.velnelor.tangmama.ui.mine.hardware.ass.ASSBloodSugarActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.util.decoration.GridItemDecoration;
import com.velnelor.tangmama.viewmodel.ViewModelFactory;
import com.velnelor.tangmama.widget.dialog.ConfirmDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DrawableSpan;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SugarStatusHelper;
import org.jetbrains.annotations.NotNull;
import unnamed.DateUtils2;
import unnamed.UserSession;
import unnamed.EventMessage;
import com.umeng.analytics.MobclickAgent;
public class BloodSugarCurveFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in createContentView; every other method reads it, so they can only run once the view
     * exists.
     */
    private FragmentBloodSugarCurveBinding binding;
    private BloodSugarViewModel sugarViewModel;
    private BloodSugarCurveViewModel curveViewModel;
    /**
     * Raw adapter whose items are BloodSugarDayData, so each read casts.
     */
    private BaseQuickAdapter adapter;


    @Override
    public void initData() {
        // The adapter is built before the observers are registered, because the guijiData and day
        // observers read it.
        initListeners();
        initDayAdapter();
        initCurveViewModel();
        observeSugarViewModel();

        // Posting defers loadDays until the view's queue runs. onResume posts reloadCurve on the
        // same view, so when both are queued, this loadDays runs first and the day list exists
        // before loadData walks it.
        binding.tvTips.post(this::loadDays);
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentBloodSugarCurveBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Every button passes this check first; a true result ends the click with no action.
        if (isNetworkAvailable()) {
            return;
        }

        int i = view.getId();
        if (i == R.id.tv_weice_device) {
            MobclickAgent.onEvent(activity, "number_sugar_manager_bind");
            // 微策
            HardwareSugarActivity.start(activity, HardwareData.HARDWARE_DEVICES_WC);

        } else if (i == R.id.tv_guiji_device) {
            // Whether this binds or unbinds depends on the current bind state, so it is routed
            // through onGuijiClick.
            onGuijiClick();

        } else if (i == R.id.tv_ass_device) {
            ASSBloodSugarActivity.Companion.start(activity);
        }
    }

    /**
     * Each block runs only when its field is non-null, so a missing field keeps the previous text.
     * The glucose and status strings are parsed with Float.parseFloat and Integer.parseInt, which
     * throw NumberFormatException on non-numeric text.
     */
    private void showLastBloodValue(LastBloodValueData lastValue) {
        binding.tvNoData.setVisibility(View.GONE);
        if (lastValue.getBlood_glucose() != null) {
            binding.tvSugarValue.setText(lastValue.getBlood_glucose());
            if (lastValue.getStatus() != null) {
                float bloodValue = Float.parseFloat(lastValue.getBlood_glucose());
                int statusType = Integer.parseInt(lastValue.getStatus());
                // The status level comes from the value and the time-type status together;
                // getStatusColor turns that level into a colour resource for both the value and
                // its unit.
                int color = SugarStatusHelper.calcStatus(bloodValue, statusType);
                int textColor = SugarStatusHelper.getStatusColor(color);
                binding.tvSugarValue.setTextColor(ContextCompat.getColor(activity, textColor));
                binding.tvUnit.setTextColor(ContextCompat.getColor(activity, textColor));
            }
        }

        // The time label depends only on status, so it is set even when no glucose value came
        // back.
        if (lastValue.getStatus() != null) {
            int status = Integer.parseInt(lastValue.getStatus());
            String statusText = SugarTimeData.getTypeToTime(status);
            binding.tvTimeType.setText(statusText);
        }

        if (lastValue.getDateline() != null) {
            binding.tvDate.setVisibility(View.VISIBLE);
            // dateline is in seconds and is scaled to milliseconds for formatting; for example,
            // "90" becomes 90000.
            long dateline = Long.parseLong(lastValue.getDateline());
            binding.tvDate.setText(DateUtils2.formatDateTime(dateline * 1000));
        }
        // A null or empty tip hides the whole tip row; otherwise showTips builds the clickable
        // text.
        if (TextUtils.isEmpty(lastValue.getTips())) {
            binding.tipsLayout.setVisibility(View.GONE);
        } else {
            binding.tipsLayout.setVisibility(View.VISIBLE);
            showTips(lastValue.getTips());
        }

    }

    /**
     * first is compared only with 4 and 11, and any other value leaves both labels unchanged;
     * second true shows the unbind label, false the bind label.
     */
    private void updateBindState(Pair<Integer, Boolean> bindState) {
        if (bindState.first == 4) {
            if (bindState.second) {
                binding.tvWeiceDevice.setText("解绑微策");
            } else {
                binding.tvWeiceDevice.setText("绑定微策");
            }
        } else if (bindState.first == 11) {
            if (bindState.second) {
                binding.tvAssDevice.setText("解绑爱森斯");
            } else {
                binding.tvAssDevice.setText("绑定爱森斯");
            }
        }
    }

    /**
     * 显示提示文字，末尾部分可点击进入聊天
     */
    private void showTips(String tips) {

        Typeface font = ResourcesCompat.getFont(activity, R.font.source_medium);

        // index1 is the length of the formatted tip, which is where the link text starts in the
        // combined string; end = index1 + index2 is where it stops.
        String tipsText = getString(R.string.weight_manage_new_10, tips);
        int index1 = tipsText.length();
        String linkText = getString(R.string.weight_manage_new_09);
        int index2 = linkText.length();

        SpannableStringBuilder builder = new SpannableStringBuilder(tipsText + linkText);
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击后的监听
                ChatActivity.into(activity, UserSession.getCurrent());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //设置文字的画笔
                ds.setColor(ContextCompat.getColor(activity, R.color.color_FFF1CB));
                ds.setTypeface(font);
            }
        };

        int end = index1 + index2;
        builder.setSpan(clickableSpan, index1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable drawable = activity.getResources().getDrawable(R.mipmap.ic_weight_manage_new_01);
        drawable.setTint(ContextCompat.getColor(activity, R.color.color_FFF1CB));
        drawable.setBounds(0, 0, AutoSizeUtils.dp2px(activity, 5.5F), AutoSizeUtils.dp2px(activity, 10));
        DrawableSpan drawableSpan = new DrawableSpan(drawable);
        // The icon replaces the last character of linkText, so linkText must be non-empty. For
        // example, tipsText of 20 chars and linkText of 6 gives a clickable span over 20..26 and the
        // icon over 25..26.
        builder.setSpan(drawableSpan, end - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without a movement method, the TextView never passes taps to the ClickableSpan.
        binding.tvTips.setMovementMethod(LinkMovementHelper.getInstance());

        binding.tvTips.setText(builder);
    }


    /**
     * 绑定Dialog
     */
    private void showBindDialog() {
        // Confirming calls loadH5Url; the URL it produces is opened by the h5Url observer in
        // observeSugarViewModel.
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTitle(getContext().getString(R.string.bind_guiji_title))
                .setContent(getContext().getString(R.string.bind_guiji_content))
                .setConfirm("立即绑定")
                .setConfirmCallback(dialog1 -> {
                    sugarViewModel.loadH5Url();
                    dialog1.dismiss();
                    return null;
                })
                .show();
    }

    /**
     * 解绑Dialog
     */
    private void showUnbindDialog() {

        // Here the cancel button carries the unbind action through clearBindState, and the confirm
        // button only closes the dialog.
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTitle(getContext().getString(R.string.unbind_guiji_title))
                .setContent(getContext().getString(R.string.unbind_guiji_content))
                .setCancel("立即解绑")
                .setConfirm("取消")
                .setConfirmColor(R.color.color_FB558D)
                .setCancelColor(R.color.color_808080)
                .setCancelCallback(dialog1 -> {
                    sugarViewModel.clearBindState();
                    dialog1.dismiss();
                    return null;
                })
                .show();
    }

    private void onGuijiClick() {
        // Boolean.TRUE.equals treats a null state, not yet loaded, as unbound, so the bind dialog
        // is shown.
        if (Boolean.TRUE.equals(sugarViewModel.bindState.getValue())) {
            showUnbindDialog();
        } else {
            showBindDialog();
        }
    }

    private void initListeners() {
        binding.tvWeiceDevice.setOnClickListener(this);
        binding.tvGuijiDevice.setOnClickListener(this);
        binding.tvAssDevice.setOnClickListener(this);
        // Every touch on the overlay is handed to the curve view, and its result decides whether
        // the overlay consumes the gesture.
        binding.touchLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return binding.sugarCurveView.onTouchEvent(motionEvent);
            }
        });
    }


    private void observeSugarViewModel() {
        // A new BloodSugarViewModel is created through the factory, tied to the host activity's
        // lifecycle.
        sugarViewModel = new ViewModelFactory(this, getActivity().getLifecycle()).
                create(BloodSugarViewModel.class);

        sugarViewModel.getDeviceBindData().observe(this, this::updateBindState);

        // When bound, this also requests the Guiji readings, which arrive in the guijiData
        // observer below; the Boolean is unboxed here.
        sugarViewModel.bindState.observe(this, aBoolean -> {
            if (aBoolean) {
                binding.tvGuijiDevice.setText("解绑硅基");
                sugarViewModel.loadGuijiData();
            } else {
                binding.tvGuijiDevice.setText("绑定硅基");
            }
        });

        sugarViewModel.h5Url.observe(this, s -> WebActivity.startWeb(getContext(), s));

        // Puts each Guiji reading into every day whose window contains it, with both ends
        // included. Reading times are in seconds and are scaled to milliseconds before the check,
        // so 1000 s becomes 1,000,000 ms. Each day's list is replaced even when nothing matches.
        sugarViewModel.guijiData.observe(this, list -> {

            for (BloodSugarDayData bloodSugarDayData : (List<BloodSugarDayData>) adapter.getData()) {
                List<GuijiEntity> tmpData = new ArrayList<>();
                for (GuijiEntity guijiEntity : list) {
                    long time = guijiEntity.getTime() * 1000L;
                    if (time >= bloodSugarDayData.getStartTime() && time <= bloodSugarDayData.getEndTime()) {
                        tmpData.add(guijiEntity);
                    }
                }
                bloodSugarDayData.setGuijiEntityList(tmpData);
            }
            // The day objects were changed in place, so the curve must recompute its points and be
            // redrawn to show them.
            binding.sugarCurveView.computePoints();
            binding.sugarCurveView.invalidate();
            binding.tvGuijiDevice.setText("解绑硅基");
        });

        // The first query; its result drives the bindState observer above.
        sugarViewModel.queryBindStatus();
    }


    private void initCurveViewModel() {
        // ViewModelProvider(this) scopes this model to the fragment.
        curveViewModel = new ViewModelProvider(this).get(BloodSugarCurveViewModel.class);
        curveViewModel.lastValue.observe(this, this::showLastBloodValue);
        curveViewModel.getSugarLiveData().observe(this, this::onDaysChanged);
        curveViewModel.getDayLiveData().observe(this, this::onDaysLoaded);
    }

    private void loadDays() {
        curveViewModel.loadDays();
    }

    private void initDayAdapter() {
        (adapter = new BaseQuickAdapter<BloodSugarDayData, BaseViewHolder>
                (R.layout.item_blood_sugar_day) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, BloodSugarDayData item) {

                holder.setText(R.id.tv_day, item.getDay());
                if (item.isSelected()) {
                    holder.setTextColorRes(R.id.tv_day, R.color.white);
                    holder.setBackgroundResource(R.id.tv_day, item.getBgRes());
                } else {
                    holder.setTextColorRes(R.id.tv_day, R.color.color_666666);
                    holder.setBackgroundResource(R.id.tv_day, R.drawable.bg_2_f2f2f2);
                }

            }
        }).setOnItemClickListener(this::onDayItemClick);

        // Seven columns with 12dp spacing, passed to GridItemDecoration with the same column
        // count.
        binding.rvDays.setLayoutManager(new GridLayoutManager(activity, 7));

        int mItemSpace = AutoSizeUtils.dp2px(activity, 12);
        GridItemDecoration decoration = new GridItemDecoration(mItemSpace, 7);
        binding.rvDays.addItemDecoration(decoration);

        binding.rvDays.setAdapter(adapter);
    }

    /**
     * Toggles the tapped day, refreshes only that cell, and adds the day to the curve or removes
     * it, so the grid highlight and the curve stay in step.
     */
    private void onDayItemClick(BaseQuickAdapter adapterTem, View view, int position) {
        if (isNetworkAvailable()) {
            return;
        }

        BloodSugarDayData item = (BloodSugarDayData) adapterTem.getItem(position);
        item.setSelected(!item.isSelected());
        adapter.notifyItemChanged(position);

        if (item.isSelected()) {
            binding.sugarCurveView.addDay(item);
        } else {
            binding.sugarCurveView.removeDay(item);
        }
    }

    /**
     * Replaces the grid contents, then selects and draws the first day by default unless it is
     * already selected; this expects at least one day in the list.
     */
    private void onDaysLoaded(List<BloodSugarDayData> list) {
        adapter.setList(list);
        BloodSugarDayData data = (BloodSugarDayData) adapter.getItem(0);
        if (!data.isSelected()) {
            data.setSelected(true);
            adapter.notifyItemChanged(0);
            binding.sugarCurveView.addDay(data);
        }
    }

    /**
     * Runs after loadData has written fresh readings into the shared day objects; the list
     * argument itself is not read. The whole grid is redrawn, and a selected first day is added to
     * the curve again so the curve picks up its new readings.
     */
    private void onDaysChanged(List<BloodSugarData> list) {
        adapter.notifyDataSetChanged();
        BloodSugarDayData bloodSugarDayData1 = (BloodSugarDayData) adapter.getItem(0);
        if (bloodSugarDayData1.isSelected()) {
            binding.sugarCurveView.addDay(bloodSugarDayData1);
        }
    }

    private void reloadCurve() {
        curveViewModel.loadData();
    }

    private void reloadCurveDelayed() {
        curveViewModel.loadData();
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted on the same view as loadDays. The device bind checks and the Guiji query then
        // refresh the button labels through their observers.
        binding.tvTips.post(this::reloadCurve);
        sugarViewModel.checkDeviceBind(HardwareData.HARDWARE_DEVICES_WC);
        sugarViewModel.checkDeviceBind(HardwareData.HARDWARE_DEVICES_ASS);
        sugarViewModel.queryBindStatus();
    }
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage eventbus) {
        // Codes 1024 and 16 post a full curve reload; 1025 only reloads the Guiji readings.
        if (eventbus.getEventCode() == 1024 ||
                eventbus.getEventCode() == 16) {

            binding.tvTips.post(() -> reloadCurveDelayed());

        } else if (eventbus.getEventCode() == 1025) {
            //获取硅基数据
            sugarViewModel.loadGuijiData();
        }
    }

    public static BloodSugarCurveFragment newInstance() {
        // Carries an empty argument bundle; the fragment reads no arguments.
        Bundle args = new Bundle();

        BloodSugarCurveFragment fragment = new BloodSugarCurveFragment();
        fragment.setArguments(args);
        return fragment;
    }


}
