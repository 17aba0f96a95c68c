/*
 * Runs a one-hour fetal movement counting session and lists recent records under it. Starting a
 * session stores a start time in the view model's local data. Each tap raises the total count, and
 * raises the valid count only when at least five minutes have passed since the last valid tap.
 * Ending the session submits it, offers an early submit, or offers to discard it, depending on how
 * long it ran. The screen switches between an idle layout and a running layout, and the running
 * layout resumes its countdown from the stored start time; records arrive through observed live
 * data, and each row's more button offers deletion.
 */
package com.velnelor.tangmama.ui.home.fetal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentFetalMoveBinding;
import com.velnelor.tangmama.entity.fetal.FetalMoveLocalData;
import com.velnelor.tangmama.entity.fetal.FetalMoveRecordData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Calendar;
import java.util.List;

import unnamed.CommonDialog;
import unnamed.CommonUtils;
import unnamed.CountdownTimer;
import unnamed.DateUtils2;
import pl.droidsonroids.gif.GifDrawable;
import org.jetbrains.annotations.NotNull;
public class FetalMoveFragment extends BaseFragment implements View.OnClickListener {

    private FragmentFetalMoveBinding binding;
    private FetalMoveViewModel viewModel;
    private BaseQuickAdapter adapter;
    /**
     * Holds the running countdown's subscription so that showIdleState and onDestroy can stop it;
     * each startCountdown call replaces it.
     */
    private Disposable countdownDisposable;
    /**
     * Loaded on the first rejected tap and then reused for every later shake.
     */
    private Animation shakeAnimation;

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentFetalMoveBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    @Override
    public void initData() {

        bindClickListeners();
        setupList();
        observeViewModel();

        // Posting defers the choice between the idle and running layouts until the view's message
        // queue runs it, after initData has returned.
        binding.tipsText01.post(this::restoreState);
    }

    private void setRecordData(List list) {
        adapter.setList(list);
    }

    /**
     * Removes the row at the emitted position, then rebinds every row after it so their positions
     * match again; for example, with 5 rows and position 2 removed, getItemCount is 4 and rows 2
     * and 3 are rebound.
     */
    private void removeRecordItem(Integer position) {
        adapter.getData().remove(position.intValue());
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, (adapter.getItemCount() - position));
    }

    private void toggleLoading(Boolean loading) {
        if (loading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records are reloaded on every resume, deferred the same way as restoreState.
        binding.tipsText01.post(this::loadData);
    }

    private void loadData() {
        viewModel.loadRecords();
    }

    @Override
    public void onClick(View v) {
        if (isNetworkAvailable()) return;

        int id = v.getId();
        if (id == R.id.tv_move_start) {
            // Record start time
            viewModel.getLocalData().setStartTime(Calendar.getInstance().getTimeInMillis());
            viewModel.saveLocalData();
            showRunningState();
        } else if (id == R.id.giv_move_once) {
            // Every tap counts toward the total. A tap counts as valid only if 300000 ms have
            // passed since validTime: with a valid tap at 10:00:00, a tap at 10:03:00 gives 180000
            // and only shakes the hint, while a tap at 10:05:00 counts and moves validTime
            // forward.
            viewModel.getLocalData().addTotalNum();
            binding.moveTotalText.setText(getString(R.string.fetal_09, viewModel.getLocalData().getTotalNum()));

            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Check if 5 minutes have passed since last valid count
            if ((currentTime - viewModel.getLocalData().getValidTime()) >= (5 * 60 * 1000)) {
                viewModel.getLocalData().setValidTime(currentTime);
                viewModel.getLocalData().addValidNum();
                binding.moveValidText.setText(getString(R.string.fetal_09, viewModel.getLocalData().getValidNum()));
                playMoveEffect();
            } else {
                shakeHint();
            }
            // Saved in both branches so that the total count is kept even when the tap is not
            // valid.
            viewModel.saveLocalData();
        } else if (id == R.id.ll_move_end) {
            // End move
            long duration = Calendar.getInstance().getTimeInMillis() - viewModel.getLocalData().getStartTime();
            // The elapsed milliseconds pick the outcome. At an hour or more a full 3600 seconds is
            // submitted. From 30 minutes to under an hour the early-end dialog gets the elapsed
            // seconds, for example 2700 after 45 minutes. Under 30 minutes the user can only
            // discard the session.
            if (duration >= (60 * 60 * 1000)) {
                // Full hour reached
                addRequest(viewModel.submitMoveCount(3600));
            } else if (duration >= (30 * 60 * 1000)) {
                // At least 30 minutes, show early end dialog
                showEarlyEndDialog((int) (duration / 1000));
            } else {
                // Less than 30 minutes, show end dialog
                showEndDialog();
            }
        }
    }

    /**
     * Counts down from the given seconds, narrowed to int. Tapping is enabled when the countdown
     * starts, each tick shows the seconds left, and at the end zero is shown and tapping is
     * disabled again.
     */
    private void startCountdown(long secondsRemaining) {
        countdownDisposable = CountdownTimer.start(((int) secondsRemaining), new CountdownTimer.Listener() {
            @Override
            public void onStart() {
                binding.moveGifImage.setEnabled(true);
            }

            @Override
            public void onTick(long secondsRemaining) {
                binding.moveTimeText.setText(CommonUtils.formatSeconds(secondsRemaining));
            }

            @Override
            public void onFinish() {
                binding.moveTimeText.setText(CommonUtils.formatSeconds(0L));
                binding.moveGifImage.setEnabled(false);
            }
        });
    }

    private void setupList() {
        // Initialize adapter
        adapter = new BaseQuickAdapter<FetalMoveRecordData, BaseViewHolder>(R.layout.item_fetal_move_record) {

            @Override
            public void convert(@NotNull BaseViewHolder baseViewHolder, FetalMoveRecordData moveRecordRecord) {
                // Record times are stored in seconds and multiplied by 1000 to get milliseconds
                // for formatting.
                baseViewHolder.setText(R.id.tv_fetal_move_time, DateUtils2.formatTime(moveRecordRecord.getStart_time() * 1000L) +
                        " - " +
                        DateUtils2.formatTime(moveRecordRecord.getEnd_time() * 1000L));

                baseViewHolder.setText(R.id.tv_fetal_move_valid, getString(R.string.fetal_09, moveRecordRecord.getEffective_count()));
                baseViewHolder.setText(R.id.tv_fetal_move_total, getString(R.string.fetal_09, moveRecordRecord.getActual_click()));
                baseViewHolder.setText(R.id.tv_fetal_move_estimate, getString(R.string.fetal_09, moveRecordRecord.getHour12_effective_count()));
            }
        };
        // Only the more button forwards child clicks, and that click opens the delete
        // confirmation.
        adapter.addChildClickViewIds(R.id.tv_fetal_move_more);
        adapter.setOnItemChildClickListener(this::onRecordItemClick);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
    }

    private void onRecordItemClick(BaseQuickAdapter adapter, View view, int position) {
        FetalMoveRecordData data = (FetalMoveRecordData) this.adapter.getItem(position);
        showRecordDialog(data, position);
    }

    /**
     * Confirming dismisses the dialog before the delete request is registered with addRequest; the
     * list itself changes only through the view model's observed data.
     */
    private void showRecordDialog(FetalMoveRecordData data, int position) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(getString(R.string.fetal_25))
                .setOnConfirmListener(v -> {
                    dialog.dismiss();
                    addRequest(viewModel.deleteRecord(data, position));
                })
                .setOnCancelListener((View v) -> dialog.dismiss())
                .show();
    }

    private void bindClickListeners() {
        binding.moveStartText.setOnClickListener(this);
        binding.moveGifImage.setOnClickListener(this);
        binding.moveEndLayout.setOnClickListener(this);
    }

    /**
     * Four streams are observed, with the fragment as owner: loading resets the layout to idle,
     * records replace the list, count removes one row by position, and busy toggles the load
     * dialog.
     */
    private void observeViewModel() {
        // Initialize ViewModel
        viewModel = new ViewModelProvider(this).get(FetalMoveViewModel.class);
        viewModel.getLoading().observe(this, this::onResetEvent);
        viewModel.getRecords().observe(this, this::setRecordData);
        viewModel.getCount().observe(this, this::removeRecordItem);
        viewModel.getBusyState().observe(this, this::toggleLoading);
    }

    /**
     * A positive stored start time means a session is in progress; otherwise the idle layout is
     * shown.
     */
    private void restoreState() {
        if (viewModel.getStartTime() > 0L) {
            showRunningState();
        } else {
            showIdleState();
        }
    }

    /**
     * The countdown is disposed first so that no later tick overwrites the reset time text. The
     * counts return to zero, the start button comes back, the tap image and end controls are
     * hidden, and a full hour is shown.
     */
    private void showIdleState() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        binding.tipsText01.setText(R.string.fetal_06);
        binding.tipsText02.setVisibility(View.GONE);
        binding.moveTotalText.setText(getString(R.string.fetal_09, 0));
        binding.moveValidText.setText(getString(R.string.fetal_09, 0));

        binding.moveStartText.setVisibility(View.VISIBLE);
        binding.moveGifImage.setImageResource(R.mipmap.ic_fetal_move_10);
        binding.moveGifImage.setVisibility(View.GONE);
        binding.moveTimeText.setText(CommonUtils.formatSeconds(3600L));
        binding.moveEndLayout.setVisibility(View.GONE);
    }

    private void onResetEvent(Boolean event) {
        showIdleState();
    }

    private void showRunningState() {
        FetalMoveLocalData localData = viewModel.getLocalData();
        binding.tipsText01.setText(R.string.fetal_18);
        binding.tipsText02.setVisibility(View.VISIBLE);
        binding.moveTotalText.setText(getString(R.string.fetal_09, localData.getTotalNum()));
        binding.moveValidText.setText(getString(R.string.fetal_09, localData.getValidNum()));

        binding.moveStartText.setVisibility(View.GONE);
        binding.moveGifImage.setVisibility(View.VISIBLE);

        binding.moveEndLayout.setVisibility(View.VISIBLE);
        // With 20 min 30 s elapsed, elapsedTime / 1000 is 1230, so the countdown resumes at 2370
        // seconds. Outside the open range of zero to one hour, zero is shown and tapping stays
        // disabled.
        long elapsedTime = Calendar.getInstance().getTimeInMillis() - localData.getStartTime();

        if (elapsedTime > 0 && elapsedTime < (60 * 60 * 1000)) {
            long remainingSeconds = 3600 - elapsedTime / 1000;
            startCountdown(remainingSeconds);
        } else {
            binding.moveTimeText.setText(CommonUtils.formatSeconds(0L));
           binding.moveGifImage.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps its listener from writing to the binding after the
        // fragment is destroyed.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * One loop makes the tap effect play once. It applies only when the loaded image is a
     * GifDrawable.
     */
    private void playMoveEffect() {
        binding.moveGifImage.setImageResource(R.mipmap.ic_fetal_move_09);
        Drawable drawable = binding.moveGifImage.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable frameDrawable = (GifDrawable) drawable;
            frameDrawable.setLoopCount(1);
        }
    }

    /**
     * Offered for sessions under 30 minutes. Confirming clears the local data and returns to idle
     * without submitting anything; cancelling keeps the session running.
     */
    private void showEndDialog() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(getString(R.string.fetal_19))
                .setConfirmButton(getString(R.string.fetal_20), v -> onEndConfirmed(dialog, v))
                .setCancelButton(getString(R.string.fetal_21), v -> dialog.dismiss())
                .show();
    }

    private void onEndConfirmed(CommonDialog dialog, View view) {
        dialog.dismiss();
        viewModel.resetLocalData();
        showIdleState();
    }

    private void shakeHint() {
        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.text_shake);
            // CycleInterpolator: cycle = 3.0
            shakeAnimation.setInterpolator(new CycleInterpolator(3.0f));
        }
        // The hint line is shaken when a tap comes too soon to count as valid.
        binding.tipsText02.startAnimation(shakeAnimation);
    }

    /**
     * elapsedTime is in seconds. The message shows the whole minutes left in the hour: with 2700
     * seconds, 2700 / 60 is 45 and the dialog shows 15. Confirming submits those elapsed seconds.
     */
    private void showEarlyEndDialog(int elapsedTime) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(getString(R.string.fetal_22, (60 - (elapsedTime / 60))))
                .setConfirmButton(getString(R.string.fetal_23), v -> onDeleteEndConfirmed(dialog, elapsedTime, v))
                .setCancelButton(getString(R.string.fetal_24), v -> dialog.dismiss())
                .show();
    }

    private void onDeleteEndConfirmed(CommonDialog dialog, int totalSeconds, View view) {
        dialog.dismiss();
        addRequest(viewModel.submitMoveCount(totalSeconds));
    }

    /**
     * The arguments bundle is empty; nothing is read from it.
     */
    public static FetalMoveFragment newInstance() {

        Bundle args = new Bundle();

        FetalMoveFragment fragment = new FetalMoveFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
