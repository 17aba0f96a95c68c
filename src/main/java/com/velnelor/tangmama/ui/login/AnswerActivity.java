/*
 * Runs a step-by-step questionnaire in which choosing state 1, 2 or 3 reveals an age row, the
 * Hbsj/Hblx rows that set pregnantType, a section for that state, and a shared Xty/Jty/Yds
 * section. Each answer reveals and scrolls to the next row. Answers go into AnswerViewModel
 * through putBaseInfo, putMenstruationInfo, putDueDateInfo and putBabyInfo under string keys, and
 * submitSave is called on save. The observed pregnant state is the hub: every non-zero value
 * resets the form, so changing state wipes earlier answers. Outside the registration flow, a
 * stored answer is fetched and replayed into the views by fillAnswerInfo.
 */
package com.velnelor.tangmama.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityAnswerBinding;
import com.velnelor.tangmama.entity.AnswerInfoData;
import com.velnelor.tangmama.entity.SugarPlanData;
import com.velnelor.tangmama.ui.MainActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.ChannelAdapter;
import unnamed.ConfirmDialog2;
import unnamed.DateUtils2;
import unnamed.EventMessage;
import unnamed.IdTextWatcher;
import unnamed.NavigationBarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import org.greenrobot.eventbus.EventBus;
/**
 * Implements the click, text and channel listeners itself, so every chip, confirm button and
 * EditText is routed through one onClick or one onTextChanged that switches on the view id.
 */
public class AnswerActivity extends BaseActivity implements View.OnClickListener, IdTextWatcher.Listener, ChannelAdapter.Listener {
    private ActivityAnswerBinding binding;
    private AnswerViewModel viewModel;
    /**
     * Each font is loaded once in initResources. mediumFont also serves as the selection marker:
     * selectOption compares a view's typeface to it by reference to tell whether that chip is
     * already selected.
     */
    private Typeface regularFont;
    private Typeface mediumFont;
    /**
     * Holds the cycle-length picker entries "20" to "45" (26 strings). The picker returns an
     * index, and the caller maps it back through this list.
     */
    private List<String> cycleDayOptions;
    /**
     * Holds the duration picker entries "2" to "7" (6 strings), indexed the same way as
     * cycleDayOptions.
     */
    private List<String> durationOptions;
    /**
     * Created lazily on first use. It keeps the last chosen period start so the date picker
     * reopens on that day, and resetForm replaces it with today only if it already exists.
     */
    private Calendar menstruationStartCalendar;
    /**
     * Created in initResources as today plus 16 weeks and only ever replaced by new instances. The
     * due-date picker and the Mcyj path therefore write into it without a null check.
     */
    private Calendar dueDateCalendar;
    /**
     * Created lazily like menstruationStartCalendar. It preselects the birth-date picker and is
     * passed as null until a date is picked or loaded, so that picker then opens on today.
     */
    private Calendar babyBirthCalendar;
    /**
     * setSelectedStyle appends every view it styles, so entries can repeat. Nothing in this class
     * clears the list; resetForm walks all of it to grey each chip again.
     */
    private List<TextView> selectedViews;
    /**
     * Collects text views filled from a picker or from loaded data, repeats included. resetForm
     * rewrites each one back to R.string.answer_06.
     */
    private List<TextView> filledViews;
    /**
     * Pixel height of the usable content area. It is set by computeContentHeight after the first
     * layout and stays 0 before that, which would make the spacer in showAndScrollTo negative.
     */
    private int contentHeight;
    /**
     * Read from the "key1" extra with a default of true. When true, answering the last question
     * shows llFlow, and save requires a non-empty channel. When false, picking a channel only
     * reveals tvSave.
     */
    private boolean hasFullFlow = true;
    /**
     * Built in initChannelList, which runs from bindClickListeners. saveSource and the submit
     * branch read it, so it must exist before the first save click.
     */
    private ChannelAdapter channelAdapter;

    /**
     * Makes a view VISIBLE if it is not already. tvComplete is the only exception: outside the
     * registration flow it stays hidden whenever viewModel.isAnswerUnchanged() returns false.
     */
    private void showView(View view) {
        if (view == binding.tvComplete && !viewModel.isRegistrationFlow() && !viewModel.isAnswerUnchanged()) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First resets all three state icons to their plain images, color_808080 text and 12sp. It
     * then gives the icon for type 1, 2 or 3 its _select image, color_333333 and 14sp. Any other
     * type leaves all three plain.
     */
    private void updateTypeIcons(int type) {
        binding.ivByz.setImageResource(R.mipmap.ic_wait);
        binding.ivYhy.setImageResource(R.mipmap.ic_pregnent);
        binding.ivBirth.setImageResource(R.mipmap.ic_baby);

        binding.tvByz.setTextColor(getResources().getColor(R.color.color_808080));
        binding.tvYhy.setTextColor(getResources().getColor(R.color.color_808080));
        binding.tvBirth.setTextColor(getResources().getColor(R.color.color_808080));

        binding.tvByz.setTextSize(12);
        binding.tvYhy.setTextSize(12);
        binding.tvBirth.setTextSize(12);

        switch (type) {
            case 1:
                binding.ivByz.setImageResource(R.mipmap.ic_wait_select);
                binding.tvByz.setTextColor(getResources().getColor(R.color.color_333333));
                binding.tvByz.setTextSize(14);
                break;
            case 2:
                binding.ivYhy.setImageResource(R.mipmap.ic_pregnent_select);
                binding.tvYhy.setTextColor(getResources().getColor(R.color.color_333333));
                binding.tvYhy.setTextSize(14);
                break;
            case 3:
                binding.ivBirth.setImageResource(R.mipmap.ic_baby_select);
                binding.tvBirth.setTextColor(getResources().getColor(R.color.color_333333));
                binding.tvBirth.setTextSize(14);
                break;
        }
    }

    /**
     * Expects calendar to be a due date that is 280 days after a period start. It returns the time
     * elapsed since that start as weeks and days, for example "10周3天".
     */
    private String formatDaysLeft(Calendar calendar) {
        StringBuilder result = new StringBuilder();
        Calendar current = Calendar.getInstance();
        // Computes 280 days in seconds minus the seconds remaining until the due date, which gives
        // the seconds elapsed since the start. Example: with the due date 207 days ahead, the
        // result is (280 − 207) days = 73 days in seconds.
        long seconds = 280L * 3600L * 24L - ((calendar.getTimeInMillis() - current.getTimeInMillis()) / 1000L);
        // Covers less than one elapsed day, including due dates more than 279 days ahead, which
        // make the value negative. Both give "0天".
        if (seconds < 3600L * 24L) {
            result.append("0天");
            return result.toString();
        }
        // Continuing the example, 73 days gives weeks = 10 and remain = 3, so the text is "10周3天".
        // With fewer than 7 days only the day part is printed, and an exact multiple of 7 still
        // ends in "0天".
        int days = (int) (seconds / (3600L * 24L));
        int weeks = (days) / 7;
        int remain = (days) % 7;
        if (weeks > 0) {
            result.append(weeks);
            result.append("周");
        }
        result.append(remain).append("天");
        return result.toString();
    }

    /**
     * Uses GONE rather than INVISIBLE so a hidden row takes no space, which keeps the getTop
     * offsets used for scrolling in showAndScrollTo consistent.
     */
    private void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The channel labels come from the string array R.array.perfect_info_channel. The activity
     * passes itself as the listener, so every selection change reaches onChannelChanged.
     */
    private void initChannelList() {
        String[] channels = getResources().getStringArray(R.array.perfect_info_channel);
        channelAdapter = new ChannelAdapter(this, Arrays.asList(channels), this);
        binding.flPerfectChannel.setAdapter(channelAdapter);
    }

    /**
     * Every answer chip, confirm button, tvSave and tvComplete share this activity as their click
     * listener. The method also attaches the text watchers and builds channelAdapter, so initData
     * must call it before anything reads that adapter.
     */
    private void bindClickListeners() {
        binding.ivFinish.setOnClickListener(this);
        binding.tvAnswerYhy.setOnClickListener(this);
        binding.tvAnswerByz.setOnClickListener(this);
        binding.tvAnswerBirth.setOnClickListener(this);
        binding.tvAnswerAgeConfirm.setOnClickListener(this);
        binding.tvAnswerHbsjFront.setOnClickListener(this);
        binding.tvAnswerHbsjAfter.setOnClickListener(this);
        binding.tvAnswerHblxYx.setOnClickListener(this);
        binding.tvAnswerHblxEx.setOnClickListener(this);
        binding.tvAnswerHblxTs.setOnClickListener(this);
        binding.tvAnswerHblxTlbqq.setOnClickListener(this);
        binding.tvAnswerHblxQt.setOnClickListener(this);
        binding.tvAnswerByzYjsj.setOnClickListener(this);
        binding.tvAnswerByzYjjg.setOnClickListener(this);
        binding.tvAnswerByzCxts.setOnClickListener(this);
        binding.tvAnswerByzHeightConfirm.setOnClickListener(this);
        binding.tvAnswerYhyMcyj.setOnClickListener(this);
        binding.tvAnswerYhyDate.setOnClickListener(this);
        binding.tvAnswerYhyYcq.setOnClickListener(this);
        binding.tvAnswerYhyYcqNo.setOnClickListener(this);
        binding.tvAnswerYhyCcyyYes.setOnClickListener(this);
        binding.tvAnswerYhyCcyyNo.setOnClickListener(this);
        binding.tvAnswerYhyCountOne.setOnClickListener(this);
        binding.tvAnswerYhyCountTow.setOnClickListener(this);
        binding.tvAnswerYhyCountMany.setOnClickListener(this);
        binding.tvAnswerYhyHeightConfirm.setOnClickListener(this);
        binding.tvAnswerYhyWeightConfirm.setOnClickListener(this);
        binding.tvAnswerBirthSexMan.setOnClickListener(this);
        binding.tvAnswerBirthSexWoman.setOnClickListener(this);
        binding.tvAnswerBirthSexMany.setOnClickListener(this);
        binding.tvAnswerBirthDate.setOnClickListener(this);
        binding.tvAnswerBirthHeightConfirm.setOnClickListener(this);
        binding.tvAnswerXtyYes.setOnClickListener(this);
        binding.tvAnswerXtyNo.setOnClickListener(this);
        binding.tvAnswerXtyNot.setOnClickListener(this);
        binding.tvAnswerXtyBrandConfirm.setOnClickListener(this);
        binding.tvAnswerJtyYes.setOnClickListener(this);
        binding.tvAnswerJtyNo.setOnClickListener(this);
        binding.tvAnswerYdsYes.setOnClickListener(this);
        binding.tvAnswerYdsNo.setOnClickListener(this);
        binding.tvAnswerYdsbYes.setOnClickListener(this);
        binding.tvAnswerYdsbNo.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
        binding.tvComplete.setOnClickListener(this);

        bindTextWatchers();

        initChannelList();
    }

    /**
     * Shows a single-column wheel picker attached to the content view, with the wheel preset to
     * row step. For example, step 8 over cycleDayOptions starts on "28". The listener receives the
     * chosen row as options1.
     */
    private void showOptionPicker(
            List<String> options, String title, int step,
            OnOptionsSelectListener listener) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(
                context, listener
        )
                .setTitleText(title)
                .setContentTextSize(16)
                .setTextColorCenter(0xFFFF4684)
                .setTextColorOut(0xFF999999)
                .setSubCalSize(16)
                .setSubmitColor(0xFF333333)
                .setCancelColor(0xFF999999)
                .setOutSideCancelable(true)
                .setTitleBgColor(0xFFF1F1F1)
                .setBgColor(Color.WHITE)
                .setDividerColor(0xFFE6E6E6)
                .setLineSpacingMultiplier(2.0f)
                .setDecorView(((ViewGroup) getWindow().getDecorView().findViewById(
                        android.R.id.content)
                ))
                .build();
        // The list is set before setSelectOptions so the preset index refers to rows that already
        // exist.
        pickerView.setPicker(options);
        pickerView.setSelectOptions(step);
        pickerView.show();
    }

    /**
     * Each watcher is tagged with its EditText's id, letting the shared onTextChanged callback
     * route the text to the correct view-model map.
     */
    private void bindTextWatchers() {
        binding.etAnswerAge.addTextChangedListener(
                new IdTextWatcher(binding.etAnswerAge.getId(), this)
        );

        binding.etAnswerByzHeight.addTextChangedListener(
                new IdTextWatcher(binding.etAnswerByzHeight.getId(), this)
        );

        binding.etAnswerYhyHeight.addTextChangedListener(
                new IdTextWatcher(binding.etAnswerYhyHeight.getId(), this)
        );

        binding.etAnswerYhyWeight.addTextChangedListener(
                new IdTextWatcher(binding.etAnswerYhyWeight.getId(), this)
        );

        binding.etAnswerBirthHeight.addTextChangedListener(
                new IdTextWatcher(binding.etAnswerBirthHeight.getId(), this)
        );
    }

    /**
     * Loads the fonts, fills both picker lists, creates the tracking lists, schedules the height
     * measurement and presets the due date. It runs after observeViewModel because the posted
     * computeContentHeight reads viewModel.
     */
    @SuppressLint("SimpleDateFormat")
    private void initResources() {
        regularFont = ResourcesCompat.getFont(context, R.font.source_regular);
        mediumFont = ResourcesCompat.getFont(context, R.font.source_medium);
        // 月经周期数据
        cycleDayOptions = new ArrayList<>();
        // The loop runs from 20 to 45 inclusive, so index 8 is "28", matching the preset used in
        // onClick.
        for (int i = 20; i < 46; i++) {
            cycleDayOptions.add(String.valueOf(i));
        }
        // 持续天数数据
        durationOptions = new ArrayList<>();
        // The loop runs from 2 to 7 inclusive, so index 3 is "5", matching the preset used in
        // onClick.
        for (int i = 2; i < 8; i++) {
            durationOptions.add(String.valueOf(i));
        }
        selectedViews = new ArrayList<>();
        filledViews = new ArrayList<>();

        // 计算高度
        binding.scrollView.post(this::computeContentHeight);

        // 40 − 24 = 16 weeks from today. resetForm restores the same default, so the due-date
        // picker opens there when nothing has been chosen.
        dueDateCalendar = Calendar.getInstance();
        dueDateCalendar.add(Calendar.WEEK_OF_YEAR, 40 - 24);
    }

    /**
     * Creates the view model and subscribes to all of its streams with this activity as lifecycle
     * owner. This must happen before setFlowType and fetchQrCode are called on viewModel in
     * initData.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(AnswerViewModel.class);
        // Any non-zero state wipes the form, restyles the state icons and reveals the age row. It
        // fires both for user taps and when fillAnswerInfo sets the loaded state.
        viewModel.getPregnantState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A value of 0 means no state is chosen yet, as handleAnswerInfo passes it on. The
                // form is left untouched in that case.
                if (integer != 0) {
                    resetForm();
                }

                if (integer == 1) {
                    updateTypeIcons(1);
                } else if (integer == 2) {
                    updateTypeIcons(2);
                } else if (integer == 3) {
                    updateTypeIcons(3);
                }

                if (integer != 0) {
                    // Reveals the state block and its age row, then scrolls to the age row through
                    // showAndScrollTo.
                    showAndScrollTo(binding.llAnswerState, binding.llAnswerAge);
                }
            }
        });
        // Loaded answers are replayed by handleAnswerInfo, the save result drives navigation, and
        // the busy flag toggles the loading dialog.
        viewModel.getAnswerInfo().observe(this, data -> handleAnswerInfo(data));
        viewModel.getFinishState().observe(this, finish -> onSaveResult(finish));
        viewModel.getBusyState().observe(this, busy -> onLoadingState(busy));

        // An empty image string hides ivAdd. Any other value is loaded into ivAdd through Glide.
        viewModel.qrCodeImage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String image) {
                if (image.isEmpty()) {
                    binding.ivAdd.setVisibility(View.GONE);
                } else {
                    Glide.with(binding.ivAdd)
                            .load(image)
                            .into(binding.ivAdd);
                }
            }
        });
    }

    /**
     * The "key" extra becomes the flow type in initData, with a default of 1 when absent. Without
     * "key1", hasFullFlow keeps its default of true.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("key", type);
        context.startActivity(intent);
    }

    /**
     * Same as launch, but also sets the "key1" extra, which initData reads into hasFullFlow.
     */
    public static void launchWithFlag(Context context, int type, boolean flag) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("key", type);
        intent.putExtra("key1", flag);
        context.startActivity(intent);
    }

    /**
     * The returned disposable is handed to addDisposable. The fetched data arrives later through
     * the getAnswerInfo observer, not as a return value.
     */
    private void loadAnswerInfo() {
        addDisposable(viewModel.fetchAnswerInfo());
    }

    /**
     * Starts from the screen height and subtracts the status bar, a dp padding and any navigation
     * bar. Example: 2340 px screen, 80 px status bar, registration padding of 90.5 dp at 3x (about
     * 271 px) and a 120 px bar leaves about 1869 px.
     */
    private void computeContentHeight() {
        contentHeight = ScreenUtils.getScreenHeight();

        contentHeight -= ImmersionBar.getStatusBarHeight(this);

        // The padding is 50 + 40.5 = 90.5 dp in the registration flow and 40.5 dp otherwise.
        float contentPadding = viewModel.isRegistrationFlow() ? 50 : 0;
        contentPadding += 40 + 0.5f;
        contentHeight -= AutoSizeUtils.dp2px(context, contentPadding);

        // The navigation bar height is removed only when one is reported, so devices without one
        // keep that space.
        if (NavigationBarUtils.hasNavigationBar(this)) {
            contentHeight -= NavigationBarUtils.getNavigationBarHeight();
        }
    }

    /**
     * A loaded answer with pregnant 0 only pushes 0 into the state, which the observer ignores.
     * Any other value fills the whole form.
     */
    private void handleAnswerInfo(AnswerInfoData data) {
        if (data.getPregnant() == 0) {
            viewModel.setPregnantState(
                    data.getPregnant()
            );
        } else {
            fillAnswerInfo(data);
        }
    }

    /**
     * On true, opens MainActivity with the current pregnant state, closes this screen and posts an
     * EventMessage with code 4097. A false value does nothing.
     */
    private void onSaveResult(Boolean finish) {
        if (finish) {
            MainActivity.startWithPregnant(
                    context, viewModel.getPregnantState().getValue()
            );

            finish();

            EventBus.getDefault().post(
                    new EventMessage<>(4097)
            );
        }
    }

    /**
     * Shows the loading dialog while the view model reports busy and dismisses it when busy turns
     * false.
     */
    private void onLoadingState(Boolean busy) {
        if (busy) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    /**
     * Styles the first view as selected and every other view as deselected. It returns at once if
     * the first view already uses mediumFont, so tapping a chosen chip again neither restyles nor
     * re-adds it to selectedViews.
     */
    private void selectOption(
            TextView selectedView, TextView... deselectedViews
    ) {
        if (selectedView.getTypeface() == mediumFont) {
            return;
        }
        setSelectedStyle(selectedView);
        for (int i = 0; i < deselectedViews.length; i++) {
            setDeselectedStyle(deselectedViews[i]);
        }
    }

    /**
     * Rebuilds the filled-in layout from a stored answer. It shows every row the answer covers,
     * hides the confirm buttons, selects matching chips, writes picker texts, and seeds the
     * view-model maps so a save without edits resends the stored values.
     */
    @SuppressLint("SetTextI18n")
    private void fillAnswerInfo(AnswerInfoData data) {
        binding.ivAdd.setVisibility(View.VISIBLE);
        showView(binding.llAnswerAge);

        // Setting the state drives the pregnant-state observer, which resets the form for a
        // non-zero value. The show and select calls that follow are what rebuild the layout.
        viewModel.setPregnantState(data.getPregnant());

        binding.etAnswerAge.setText(data.getAge());
        showView(binding.llAnswerHbsj);
        hideView(binding.tvAnswerAgeConfirm);

        // pregnant_type 1 selects the "After" chip and hides the Hblx row. Values 2 to 5 select
        // Yx, Ex, Ts and Tlbqq, and any other value selects Qt. This matches the "1" to "6"
        // strings stored by onClick.
        if (data.getPregnant_type() == 1) {
            selectOption(binding.tvAnswerHbsjAfter, binding.tvAnswerHbsjFront);
            hideView(binding.llAnswerHblx);
        } else {
            selectOption(binding.tvAnswerHbsjFront, binding.tvAnswerHbsjAfter);
            showView(binding.llAnswerHblx);
            if (data.getPregnant_type() == 2) {
                selectOption(
                        binding.tvAnswerHblxYx,
                        binding.tvAnswerHblxEx,
                        binding.tvAnswerHblxTs,
                        binding.tvAnswerHblxTlbqq,
                        binding.tvAnswerHblxQt
                );
            } else if (data.getPregnant_type() == 3) {
                selectOption(
                        binding.tvAnswerHblxEx,
                        binding.tvAnswerHblxYx,
                        binding.tvAnswerHblxTs,
                        binding.tvAnswerHblxTlbqq,
                        binding.tvAnswerHblxQt
                );
            } else if (data.getPregnant_type() == 4) {
                selectOption(
                        binding.tvAnswerHblxTs,
                        binding.tvAnswerHblxYx,
                        binding.tvAnswerHblxEx,
                        binding.tvAnswerHblxTlbqq,
                        binding.tvAnswerHblxQt
                );
            } else if (data.getPregnant_type() == 5) {
                selectOption(
                        binding.tvAnswerHblxTlbqq,
                        binding.tvAnswerHblxYx,
                        binding.tvAnswerHblxEx,
                        binding.tvAnswerHblxTs,
                        binding.tvAnswerHblxQt
                );
            } else {
                selectOption(
                        binding.tvAnswerHblxQt,
                        binding.tvAnswerHblxYx,
                        binding.tvAnswerHblxEx,
                        binding.tvAnswerHblxTs,
                        binding.tvAnswerHblxTlbqq
                );
            }
        }
        // Seeding these keys means the pregnantType check in the submit branch passes when the
        // user saves a loaded answer without touching it.
        viewModel.putBaseInfo("age", data.getAge());
        viewModel.putBaseInfo("pregnantType", String.valueOf(data.getPregnant_type()));

        // pregnant 1 fills the menstruation fields and 2 fills the due-date fields. Any other
        // value falls through to the baby fields.
        if (data.getPregnant() == 1) {
            showView(binding.llAnswerByz);
            showView(binding.llAnswerByzYjsj);
            showView(binding.llAnswerByzYjjg);
            showView(binding.llAnswerByzCxts);
            showView(binding.llAnswerByzHeight);
            hideView(binding.tvAnswerByzHeightConfirm);

            if (menstruationStartCalendar == null) {
                menstruationStartCalendar = Calendar.getInstance();
            }
            // Stored times are in seconds, so they are multiplied by 1000 into milliseconds. The
            // picker callbacks divide by 1000 when writing them back.
            menstruationStartCalendar.setTimeInMillis(
                    (data.getMenstruation_last_start_time() * 1000L)
            );
            binding.tvAnswerByzYjsj.setText(DateUtils2.formatDate(menstruationStartCalendar.getTimeInMillis())
            );
            filledViews.add(binding.tvAnswerByzYjsj);
            // Cycle length and duration are shown as the number followed by "天", the same form the
            // pickers write.
            binding.tvAnswerByzYjjg.setText(data.getMenstruation() + "天");
            filledViews.add(binding.tvAnswerByzYjjg);
            binding.tvAnswerByzCxts.setText(data.getMenstruation_during_time() + "天");
            filledViews.add(binding.tvAnswerByzCxts);
            binding.etAnswerByzHeight.setText(data.getHeight());

            viewModel.putMenstruationInfo("menstruationLastStartTime", String.valueOf(data.getMenstruation_last_start_time()));
            viewModel.putMenstruationInfo("menstruation", String.valueOf(data.getMenstruation()));
            viewModel.putMenstruationInfo("menstruationDuringTime", String.valueOf(data.getMenstruation_during_time()));
            viewModel.putMenstruationInfo("height", data.getHeight());

        } else if (data.getPregnant() == 2) {
            showView(binding.llAnswerYhy);
            showView(binding.llAnswerYhyYcq);
            showView(binding.llAnswerYhyCcyy);
            showView(binding.llAnswerYhyCount);
            showView(binding.llAnswerYhyHeight);
            showView(binding.llAnswerYhyWeight);
            hideView(binding.llAnswerYhyMcyj);
            hideView(binding.tvAnswerYhyDate);
            hideView(binding.tvAnswerYhyHeightConfirm);
            hideView(binding.tvAnswerYhyWeightConfirm);

            // dueDateCalendar needs no null check here because initResources already created it.
            dueDateCalendar.setTimeInMillis((data.getDue_date() * 1000L));
            // A stored due date means the Ycq "No" chip is shown deselected, the same styling the
            // due-date picker applies.
            setDeselectedStyle(binding.tvAnswerYhyYcqNo);
            binding.tvAnswerYhyYcq.setText(DateUtils2.formatDate(
                    dueDateCalendar.getTimeInMillis()
            ));
            filledViews.add(binding.tvAnswerYhyYcq);


            // babies 1 selects the Yes chip and any other value selects No, matching the "1" and
            // "2" written by onClick.
            if (data.getBabies() == 1) {
                selectOption(binding.tvAnswerYhyCcyyYes, binding.tvAnswerYhyCcyyNo);
            } else {
                selectOption(binding.tvAnswerYhyCcyyNo, binding.tvAnswerYhyCcyyYes);
            }

            // multiple_babies 1 selects One and 2 selects Tow. Any other value selects Many, which
            // onClick stores as "3".
            if (data.getMultiple_babies() == 1) {
                selectOption(
                        binding.tvAnswerYhyCountOne,
                        binding.tvAnswerYhyCountTow,
                        binding.tvAnswerYhyCountMany
                );
            } else if (data.getMultiple_babies() == 2) {
                selectOption(
                        binding.tvAnswerYhyCountTow,
                        binding.tvAnswerYhyCountOne,
                        binding.tvAnswerYhyCountMany
                );
            } else {
                selectOption(
                        binding.tvAnswerYhyCountMany,
                        binding.tvAnswerYhyCountOne,
                        binding.tvAnswerYhyCountTow
                );
            }

            binding.etAnswerYhyHeight.setText(data.getHeight());
            binding.etAnswerYhyWeight.setText(data.getWeight());

            viewModel.putDueDateInfo("dueDate", String.valueOf(data.getDue_date()));
            viewModel.putDueDateInfo("babies", String.valueOf(data.getBabies()));
            viewModel.putDueDateInfo("multipleBabies", String.valueOf(data.getMultiple_babies()));
            viewModel.putDueDateInfo("height", data.getHeight());
            viewModel.putDueDateInfo("weight", data.getWeight());
        } else {
            showView(binding.llAnswerBirth);
            showView(binding.llAnswerBirthSex);
            showView(binding.llAnswerBirthDate);
            showView(binding.llAnswerBirthHeight);
            hideView(binding.tvAnswerBirthHeightConfirm);

            // baby_type 1 selects Man and 2 selects Woman. Anything else selects Many, mirroring
            // the "1" to "3" values from onClick.
            if (data.getBaby_type() == 1) {
                selectOption(
                        binding.tvAnswerBirthSexMan,
                        binding.tvAnswerBirthSexWoman,
                        binding.tvAnswerBirthSexMany
                );
            } else if (data.getBaby_type() == 2) {
                selectOption(
                        binding.tvAnswerBirthSexWoman,
                        binding.tvAnswerBirthSexMan,
                        binding.tvAnswerBirthSexMany
                );
            } else {
                selectOption(
                        binding.tvAnswerBirthSexMany,
                        binding.tvAnswerBirthSexMan,
                        binding.tvAnswerBirthSexWoman
                );
            }

            if (babyBirthCalendar == null) {
                babyBirthCalendar = Calendar.getInstance();
            }
            // babyBirthCalendar is created first if needed, then set from the stored seconds so
            // the birth-date picker reopens on that day.
            babyBirthCalendar.setTimeInMillis((data.getBaby_birth() * 1000L));
            binding.tvAnswerBirthDate.setText(
                    DateUtils2.formatDate(babyBirthCalendar.getTimeInMillis())
            );
            filledViews.add(binding.tvAnswerBirthDate);
            binding.etAnswerBirthHeight.setText(data.getHeight());

            viewModel.putBabyInfo("babyType", String.valueOf(data.getBaby_type()));
            viewModel.putBabyInfo("babyBirth", String.valueOf(data.getBaby_birth()));
            viewModel.putBabyInfo("height", data.getHeight());
        }
        // The shared section is shown for all three states.
        showView(binding.llAnswerCommon);
        showView(binding.llAnswerXty);
        showView(binding.llAnswerJty);
        showView(binding.llAnswerYds);

        // bg_devices 1 selects Yes and shows the brand field with the stored brand, using "" when
        // it is null. 2 selects No and hides the field. Any other value, including the "0" written
        // by onClick, selects Not.
        if (data.getBg_devices() == 1) {
            selectOption(
                    binding.tvAnswerXtyYes,
                    binding.tvAnswerXtyNo,
                    binding.tvAnswerXtyNot
            );
            showView(binding.etAnswerXtyBrand);
            binding.etAnswerXtyBrand.setText(data.getBgm_brand() == null ? "" : data.getBgm_brand());
        } else if (data.getBg_devices() == 2) {
            selectOption(
                    binding.tvAnswerXtyNo,
                    binding.tvAnswerXtyYes,
                    binding.tvAnswerXtyNot
            );
            hideView(binding.etAnswerXtyBrand);
        } else {
            selectOption(
                    binding.tvAnswerXtyNot,
                    binding.tvAnswerXtyYes,
                    binding.tvAnswerXtyNo
            );
        }

        // SUGAR_PLAN_02 selects Jty Yes. Otherwise Jty No is selected: SUGAR_PLAN_04 also selects
        // Yds Yes and Ydsb Yes, SUGAR_PLAN_03 selects Yds Yes and Ydsb No, and any other plan
        // selects Yds No.
        if (data.getInsulin_plan() == SugarPlanData.SUGAR_PLAN_02) {
            selectOption(binding.tvAnswerJtyYes, binding.tvAnswerJtyNo);
        } else {
            selectOption(binding.tvAnswerJtyNo, binding.tvAnswerJtyYes);
            if (data.getInsulin_plan() == SugarPlanData.SUGAR_PLAN_04) {
                showView(binding.llAnswerYdsb);
                selectOption(binding.tvAnswerYdsYes, binding.tvAnswerYdsNo);
                selectOption(binding.tvAnswerYdsbYes, binding.tvAnswerYdsbNo);
            } else if (data.getInsulin_plan() == SugarPlanData.SUGAR_PLAN_03) {
                showView(binding.llAnswerYdsb);
                selectOption(binding.tvAnswerYdsYes, binding.tvAnswerYdsNo);
                selectOption(binding.tvAnswerYdsbNo, binding.tvAnswerYdsbYes);
            } else {
                selectOption(binding.tvAnswerYdsNo, binding.tvAnswerYdsYes);
            }
        }

        // insulinPlan is stored as the raw value from the data, not converted with String.valueOf,
        // the same way onClick stores ints for this key.
        viewModel.putBaseInfo("bgDevices", String.valueOf(data.getBg_devices()));
        viewModel.putBaseInfo("insulinPlan", data.getInsulin_plan());

        // Removes the spacer and hides tvSave last. A freshly loaded answer then starts without
        // the save button, whatever the steps above have shown.
        hideView(binding.viewEmpty);
        binding.tvSave.setVisibility(View.GONE);
    }

    /**
     * Besides applying the pink, medium, bg_5_ffebf0 styling, it records the view in selectedViews
     * so resetForm can undo it.
     */
    private void setSelectedStyle(TextView view) {
        view.setTextColor(getResources().getColor(R.color.color_FF4684));
        view.setTypeface(mediumFont);
        view.setBackgroundResource(R.drawable.bg_5_ffebf0);
        selectedViews.add(view);
    }

    /**
     * Applies the grey, regular, bg_5_f5f5f5 styling. After this, selectOption will restyle the
     * view again because its typeface is no longer mediumFont.
     */
    private void setDeselectedStyle(TextView view) {
        view.setTextColor(getResources().getColor(R.color.color_999999));
        view.setTypeface(regularFont);
        view.setBackgroundResource(R.drawable.bg_5_f5f5f5);
    }

    // 提示重置已填写的信息
    private void confirmReset(int type) {
        // Asks for confirmation before switching state, since the switch wipes existing answers.
        // Cancelling leaves everything as it was.
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setMessage("修改状态会重置已填写信息，确认修改吗？")
                .showCancelButton()
                .setOnConfirmListener(view -> {
                    // On confirm it hides ivAdd, closes the dialog, restores the spacer and clears
                    // the pregnancy data. Only then does it set the new state, whose observer
                    // resets the form and reveals the age row.
                    binding.ivAdd.setVisibility(View.GONE);
                    dialog.dismiss();
                    showView(binding.viewEmpty);
                    viewModel.clearPregnant();
                    viewModel.setPregnantState(type);
                }).show();
    }

    /**
     * Only outside the registration flow does an edit reveal tvSave. Nothing here hides it again;
     * fillAnswerInfo does that after loading.
     */
    private void updateSubmitVisibility() {
        if (!viewModel.isRegistrationFlow()) {
            binding.tvSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a year/month/day wheel limited to the range from startCalendar to endCalendar. It
     * opens on targetCalendar, or on endCalendar when target is null, which for every caller here
     * is today.
     */
    private void showDatePicker(
            OnTimeSelectListener listener,
            Calendar startCalendar,
            Calendar endCalendar,
            Calendar targetCalendar
    ) {
        TimePickerView timePickerView = new TimePickerBuilder(
                this, listener
        )
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(16)
                .setTextColorCenter(0xFFFF4684)
                .setTextColorOut(0xFF999999)
                .setSubCalSize(16)
                .setSubmitColor(0xFF333333)
                .setCancelColor(0xFF999999)
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .setTitleBgColor(0xFFF1F1F1)
                .setBgColor(Color.WHITE)
                .setDividerColor(0xFFE6E6E6)
                .setLineSpacingMultiplier(2.0f)
                .setLabel("年", "月", "日", "",
                        "", "")
                .setRangDate(startCalendar, endCalendar)
                .setDecorView(((ViewGroup) getWindow().getDecorView().findViewById(
                        android.R.id.content)
                ))
                .build();

        // A null target, such as an unset babyBirthCalendar or the Mcyj picker, falls back to the
        // end of the range.
        if (targetCalendar != null) {
            timePickerView.setDate(targetCalendar);
        } else {
            timePickerView.setDate(endCalendar);
        }
        timePickerView.show();
    }

    /**
     * Refreshes tvSave, then reveals parent and child. If both are already visible it stops there
     * and neither resizes the spacer nor scrolls, so re-answering a visible question keeps the
     * scroll position.
     */
    private void showAndScrollTo(LinearLayout parent, LinearLayout child) {
        updateSubmitVisibility();

        // 目标组件已经显示的不需要再滚动
        if (parent.getVisibility() == View.VISIBLE) {
            if (child.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        // Each view is revealed separately, so a hidden parent with an already visible child still
        // ends up showing both.
        if (parent.getVisibility() != View.VISIBLE) {
            parent.setVisibility(View.VISIBLE);
        }
        if (child.getVisibility() != View.VISIBLE) {
            child.setVisibility(View.VISIBLE);
        }

        // 添加空白占满内容未占满部分
        binding.viewEmpty.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the revealed child has been measured. The spacer fills
                // whatever the child leaves of the screen: for example, contentHeight 1800 and a
                // 300 px child give 1500, letting the child scroll to the top even at the end of
                // the form.
                ViewGroup.LayoutParams params = binding.viewEmpty.getLayoutParams();
                params.height = contentHeight - child.getMeasuredHeight();
                Log.e(tag, "run height: " + params.height);
                binding.viewEmpty.setLayoutParams(params);
            }
        });

        // The 150 ms delay gives layout time to place the newly visible views before their getTop
        // values are read.
        binding.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 父布局距离顶部高度
                int parentY = parent.getTop();
                // 子布局距离顶部高度
                int childY = child.getTop();
                Log.e(tag, "run: parentY = " + parentY);
                Log.e(tag, "run: childY = " + childY);
                // child.getTop is relative to parent and parent.getTop is relative to the scroll
                // content, so their sum is the child's offset inside the scroll view.
                binding.scrollView.smoothScrollTo(0, parentY + childY);
            }
        }, 150);
    }

    // 重置表单
    private void resetForm() {
        // 重置选择信息
        viewModel.resetDetailInfo();
        // 表单控件重置
        hideView(binding.llAnswerHbsj);
        hideView(binding.llAnswerHblx);
        // 年龄信息
        showView(binding.tvAnswerAgeConfirm);
        // Clearing the age field also passes through its text watcher, so the empty age reaches
        // the view model after resetDetailInfo has run.
        binding.etAnswerAge.setText("");
        // 备孕信息
        hideView(binding.llAnswerByz);
        hideView(binding.llAnswerByzYjsj);
        hideView(binding.llAnswerByzYjjg);
        hideView(binding.llAnswerByzCxts);
        hideView(binding.llAnswerByzHeight);
        showView(binding.tvAnswerByzHeightConfirm);
        // 孕产信息
        hideView(binding.llAnswerYhy);
        hideView(binding.llAnswerYhyMcyj);
        hideView(binding.llAnswerYhyYcq);
        hideView(binding.llAnswerYhyCcyy);
        hideView(binding.llAnswerYhyCount);
        hideView(binding.llAnswerYhyHeight);
        hideView(binding.llAnswerYhyWeight);
        hideView(binding.tvAnswerYhyDate);
        showView(binding.tvAnswerYhyHeightConfirm);
        showView(binding.tvAnswerYhyWeightConfirm);
        // 产后信息
        hideView(binding.llAnswerBirth);
        hideView(binding.llAnswerBirthSex);
        hideView(binding.llAnswerBirthDate);
        hideView(binding.llAnswerBirthHeight);
        showView(binding.tvAnswerBirthHeightConfirm);
        // 通用
        hideView(binding.llAnswerCommon);
        hideView(binding.llAnswerXty);
        hideView(binding.llAnswerJty);
        hideView(binding.llAnswerYds);
        hideView(binding.llAnswerYdsb);
        // tvComplete is hidden here and comes back only once the last Yds or Ydsb answer is given.
        hideView(binding.tvComplete);

        // 选择标签重置
        for (int i = 0; i < selectedViews.size(); i++) {
            // Every chip ever selected is greyed, including ones outside the state being left,
            // since selectedViews spans all sections.
            setDeselectedStyle(selectedViews.get(i));
        }
        // 清除已填写的内容
        for (int i = 0; i < filledViews.size(); i++) {
            filledViews.get(i).setText(R.string.answer_06);
        }
        // 重置时间
        if (menstruationStartCalendar != null) {
            // Only calendars that already exist are reset to today. A picker never opened keeps
            // its null value and still falls back to its range end.
            menstruationStartCalendar = Calendar.getInstance();
        }
        if (dueDateCalendar != null) {
            // The due-date default is rebuilt to today plus 16 weeks, the same value initResources
            // sets.
            dueDateCalendar = Calendar.getInstance();
            dueDateCalendar.add(Calendar.WEEK_OF_YEAR, 40 - 24);
        }
        if (babyBirthCalendar != null) {
            babyBirthCalendar = Calendar.getInstance();
        }
    }

    /**
     * After the Hbsj/Hblx question is answered, jumps to the first question of the current state's
     * section. The state is unboxed from the LiveData, so it needs a value; states other than 1 to
     * 3 do nothing.
     */
    private void restoreSelection() {
        int type = viewModel.getPregnantState().getValue();
        if (type == 1) {
            showAndScrollTo(binding.llAnswerByz, binding.llAnswerByzYjsj);
        } else if (type == 2) {
            showAndScrollTo(binding.llAnswerYhy, binding.llAnswerYhyYcq);
        } else if (type == 3) {
            showAndScrollTo(binding.llAnswerBirth, binding.llAnswerBirthSex);
        }
    }

    /**
     * Writes the adapter's current channel into the base info under "source" and logs it. The
     * submit branch calls it before checking that the channel is non-empty.
     */
    public void saveSource() {
        Log.i("flowTagAdapter", channelAdapter.getSelectedChannel());
        viewModel.putBaseInfo("source", channelAdapter.getSelectedChannel());
    }

    @Override
    public void onChannelChanged(int position) {
        if (!hasFullFlow) {
            binding.tvSave.setVisibility(View.VISIBLE);
        } else {
            binding.viewEmpty.setVisibility(View.VISIBLE);
            binding.tvComplete.setVisibility(View.VISIBLE);//添加用户渠道,完成问答按钮
        }
    }

    @Override
    public void onTextChanged(int id, Editable s) {
        if (id == binding.etAnswerAge.getId()) {
            viewModel.putBaseInfo("age", s.toString());
        } else if (id == binding.etAnswerByzHeight.getId()) {
            viewModel.putMenstruationInfo("height", s.toString());
        } else if (id == binding.etAnswerYhyHeight.getId()) {
            viewModel.putDueDateInfo("height", s.toString());
        } else if (id == binding.etAnswerYhyWeight.getId()) {
            viewModel.putDueDateInfo("weight", s.toString());
        } else if (id == binding.etAnswerBirthHeight.getId()) {
            viewModel.putBabyInfo("height", s.toString());
        }
        updateSubmitVisibility();
    }

    @Override
    public void initData() {
        // Must be read before any click, since onChannelChanged and the last Yds/Ydsb answers
        // branch on it.
        hasFullFlow = getIntent().getBooleanExtra("key1", true);

        bindClickListeners();
        observeViewModel();

        // "key" defaults to 1. The flow type set here decides isRegistrationFlow for the rest of
        // the screen, including the height padding computed after layout.
        viewModel.setFlowType(
                getIntent().getIntExtra("key", 1)
        );

        // Runs after setFlowType so the posted computeContentHeight sees the final flow type.
        initResources();

        // Outside the registration flow the top banner and ivAdd are hidden, tvComplete gets
        // R.string.str_complete, and the stored answer is loaded after the first layout pass.
        if (!viewModel.isRegistrationFlow()) {
            binding.ivAdd.setVisibility(View.GONE);
            hideView(binding.tvAnswerTop);
            binding.tvComplete.setText(getString(R.string.str_complete));

            // 注册流程不需要加载已填写的信息
            binding.tvAnswerTop.post(() -> loadAnswerInfo());
        }

        // Fetched in every flow. The result reaches ivAdd through the qrCodeImage observer.
        viewModel.fetchQrCode();
    }

    @Override
    public void onClick(View view) {
        // Every click is ignored whenever isNetworkConnected() returns true, including the close
        // button.
        if (isNetworkConnected()) return;
        int id = view.getId();
        if (id == R.id.iv_finish) {
            finish();
        } else if (id == R.id.tv_answer_byz) {
            // When detail answers exist, switching state goes through confirmReset. Otherwise the
            // state is set directly, and its observer resets and reveals the form.
            if (viewModel.hasDetailInfo()) {
                confirmReset(1);
            } else {
                viewModel.setPregnantState(1);
            }
        } else if (id == R.id.tv_answer_yhy) {
            if (viewModel.hasDetailInfo()) {
                confirmReset(2);
            } else {
                viewModel.setPregnantState(2);
            }
        } else if (id == R.id.tv_answer_birth) {
            if (viewModel.hasDetailInfo()) {
                confirmReset(3);
            } else {
                viewModel.setPregnantState(3);
            }
        } else if (id == R.id.tv_answer_age_confirm) {
            // An age that is empty after trimming shows R.string.answer_52 and stops, leaving the
            // confirm button in place so the step can be retried.
            if (TextUtils.isEmpty(binding.etAnswerAge.getText().toString().trim())) {
                showLongToast(getString(R.string.answer_52));
                return;
            }
            binding.etAnswerAge.clearFocus();
            KeyboardUtils.hideSoftInput(this);
            showAndScrollTo(binding.llAnswerAge, binding.llAnswerHbsj);
            hideView(binding.tvAnswerAgeConfirm);
        } else if (id == R.id.tv_answer_hbsj_front) {
            // Choosing Front clears pregnantType, so the submit check fails until one of the Hblx
            // chips writes a value from "2" to "6".
            viewModel.putBaseInfo("pregnantType", "");
            selectOption(binding.tvAnswerHbsjFront, binding.tvAnswerHbsjAfter);
            showAndScrollTo(binding.llAnswerHbsj, binding.llAnswerHblx);
        } else if (id == R.id.tv_answer_hbsj_after) {
            // After writes "1" and hides the Hblx row, so the flow skips straight to the state
            // section through restoreSelection.
            viewModel.putBaseInfo("pregnantType", "1");
            hideView(binding.llAnswerHblx);
            selectOption(binding.tvAnswerHbsjAfter, binding.tvAnswerHbsjFront);
            // restoreSelection opens the state section; if its first row is already visible,
            // nothing scrolls.
            restoreSelection();
        } else if (id == R.id.tv_answer_hblx_yx) {
            viewModel.putBaseInfo("pregnantType", "2");
            selectOption(
                    binding.tvAnswerHblxYx,
                    binding.tvAnswerHblxEx,
                    binding.tvAnswerHblxTs,
                    binding.tvAnswerHblxTlbqq,
                    binding.tvAnswerHblxQt
            );
            restoreSelection();
        } else if (id == R.id.tv_answer_hblx_ex) {
            viewModel.putBaseInfo("pregnantType", "3");
            selectOption(
                    binding.tvAnswerHblxEx,
                    binding.tvAnswerHblxYx,
                    binding.tvAnswerHblxTs,
                    binding.tvAnswerHblxTlbqq,
                    binding.tvAnswerHblxQt
            );
            restoreSelection();
        } else if (id == R.id.tv_answer_hblx_ts) {
            viewModel.putBaseInfo("pregnantType", "4");
            selectOption(
                    binding.tvAnswerHblxTs,
                    binding.tvAnswerHblxYx,
                    binding.tvAnswerHblxEx,
                    binding.tvAnswerHblxTlbqq,
                    binding.tvAnswerHblxQt
            );
            restoreSelection();
        } else if (id == R.id.tv_answer_hblx_tlbqq) {
            viewModel.putBaseInfo("pregnantType", "5");
            selectOption(
                    binding.tvAnswerHblxTlbqq,
                    binding.tvAnswerHblxYx,
                    binding.tvAnswerHblxEx,
                    binding.tvAnswerHblxTs,
                    binding.tvAnswerHblxQt
            );
            restoreSelection();
        } else if (id == R.id.tv_answer_hblx_qt) {
            viewModel.putBaseInfo("pregnantType", "6");
            selectOption(
                    binding.tvAnswerHblxQt,
                    binding.tvAnswerHblxYx,
                    binding.tvAnswerHblxEx,
                    binding.tvAnswerHblxTs,
                    binding.tvAnswerHblxTlbqq
            );
            restoreSelection();
        } else if (id == R.id.tv_answer_byz_yjsj) {
            // The period-start picker covers the last 30 days up to today and opens on the last
            // chosen date or on today.
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.DATE, -30);
            Calendar endDate = Calendar.getInstance();
            showDatePicker(new OnTimeSelectListener() {
                               @Override
                               public void onTimeSelect(Date date, View v) {
                                   if (menstruationStartCalendar == null) {
                                       menstruationStartCalendar = Calendar.getInstance();
                                   }
                                   menstruationStartCalendar.setTime(date);
                                   binding.tvAnswerByzYjsj.setText(DateUtils2.formatDate(date.getTime())
                                   );
                                   // Milliseconds are divided by 1000 so the map holds seconds,
                                   // the unit fillAnswerInfo multiplies back.
                                   viewModel.putMenstruationInfo("menstruationLastStartTime", String.valueOf(date.getTime() / 1000L));
                                   filledViews.add(binding.tvAnswerByzYjsj);
                                   showAndScrollTo(binding.llAnswerByz, binding.llAnswerByzYjjg);
                               }
                           },
                    startDate,
                    endDate,
                    menstruationStartCalendar
            );
        } else if (id == R.id.tv_answer_byz_yjjg) {
            // The wheel opens on index 8, which is "28" in cycleDayOptions. The chosen row's
            // string is stored without the "天" suffix that is displayed.
            showOptionPicker(cycleDayOptions, "月经周期", 8,
                    new OnOptionsSelectListener() {
                        @Override
                        @SuppressLint("SetTextI18n")
                        public void onOptionsSelect(int options1, int options2,
                                      int options3,
                                      View v) {
                            String value = cycleDayOptions.get(options1);
                            binding.tvAnswerByzYjjg.setText(value + "天");
                            viewModel.putMenstruationInfo("menstruation", value);
                            filledViews.add(binding.tvAnswerByzYjjg);
                            showAndScrollTo(binding.llAnswerByz, binding.llAnswerByzCxts);
                        }
                    });
        } else if (id == R.id.tv_answer_byz_cxts) {
            // The wheel opens on index 3, which is "5" in durationOptions. The value is stored as
            // the bare number.
            showOptionPicker(durationOptions, "持续天数", 3,
                    new OnOptionsSelectListener() {
                        @Override
                        @SuppressLint("SetTextI18n")
                        public void onOptionsSelect(int options1,
                                      int options2,
                                      int options3,
                                      View v) {
                            String value = durationOptions.get(options1);
                            binding.tvAnswerByzCxts.setText(value + "天");
                            viewModel.putMenstruationInfo("menstruationDuringTime", value);
                            filledViews.add(binding.tvAnswerByzCxts);
                            showAndScrollTo(binding.llAnswerByz, binding.llAnswerByzHeight);
                        }
                    });
        } else if (id == R.id.tv_answer_byz_height_confirm) {
            // A blank height shows R.string.answer_53 and stops. Otherwise the keyboard closes and
            // the shared Xty row is revealed. The height itself was already stored by
            // onTextChanged.
            if (TextUtils.isEmpty(
                    binding.etAnswerByzHeight.getText().toString().trim())) {
                showLongToast(getString(R.string.answer_53));
                return;
            }
            binding.etAnswerByzHeight.clearFocus();
            KeyboardUtils.hideSoftInput(this);
            showAndScrollTo(binding.llAnswerCommon, binding.llAnswerXty);
            hideView(binding.tvAnswerByzHeightConfirm);
        } else if (id == R.id.tv_answer_yhy_ycq) {
            // The due-date picker allows from 3 weeks ago to 40 weeks ahead and opens on
            // dueDateCalendar, which defaults to today plus 16 weeks.
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.WEEK_OF_YEAR, -3);
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.WEEK_OF_YEAR, 40);
            showDatePicker(new OnTimeSelectListener() {
                               @Override
                               public void onTimeSelect(Date date, View v) {
                                   // Choosing a due date directly hides the Mcyj row and deselects
                                   // the Ycq "No" chip, undoing that alternative path.
                                   hideView(binding.llAnswerYhyMcyj);
                                   setDeselectedStyle(
                                           binding.tvAnswerYhyYcqNo
                                   );
                                   binding.tvAnswerYhyYcq.setText(DateUtils2.formatDate(
                                           date.getTime()
                                   ));
                                   filledViews.add(binding.tvAnswerYhyYcq);
                                   dueDateCalendar.setTime(date);
                                   viewModel.putDueDateInfo(
                                           "dueDate",
                                           String.valueOf(
                                                   date.getTime() / 1000L
                                           )
                                   );
                                   showAndScrollTo(
                                           binding.llAnswerYhy,
                                           binding.llAnswerYhyCcyy
                                   );
                               }
                           },
                    startDate,
                    endDate,
                    dueDateCalendar
            );
        } else if (id == R.id.tv_answer_yhy_ycq_no) {
            // setSelectedStyle is used directly here, so tapping "No" twice adds the chip to
            // selectedViews twice.
            setSelectedStyle(binding.tvAnswerYhyYcqNo);
            showAndScrollTo(binding.llAnswerYhy, binding.llAnswerYhyMcyj);
        } else if (id == R.id.tv_answer_yhy_mcyj) {
            // The Mcyj picker covers 43 weeks ago to today and opens on today, since its target is
            // null.
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.WEEK_OF_YEAR, -43);
            Calendar endDate = Calendar.getInstance();
            showDatePicker(new OnTimeSelectListener() {
                               @Override
                               public void onTimeSelect(Date date, View v) {
                                   binding.tvAnswerYhyMcyj.setText(DateUtils2.formatDate(
                                           date.getTime()
                                   ));
                                   filledViews.add(binding.tvAnswerYhyMcyj);
                                   // The due date is the chosen day plus 40 weeks, for example a
                                   // date 73 days ago gives a due date 207 days ahead. That
                                   // calendar also feeds the elapsed-time text and the "dueDate"
                                   // value.
                                   Calendar tmp =
                                           Calendar.getInstance();
                                   tmp.setTime(date);
                                   tmp.add(Calendar.WEEK_OF_YEAR, 40);
                                   dueDateCalendar.setTime(tmp.getTime());
                                   showView(binding.tvAnswerYhyDate);
                                   // Shows the elapsed time from formatDaysLeft together with
                                   // DateUtils2.formatDateText of the due date, through the
                                   // R.string.answer_22 template. The Ycq text is updated to the
                                   // same date.
                                   binding.tvAnswerYhyDate.setText(
                                           getString(
                                                   R.string.answer_22,
                                                   formatDaysLeft(dueDateCalendar),
                                                   DateUtils2.formatDateText(
                                                           dueDateCalendar.getTimeInMillis())
                                           )
                                   );
                                   binding.tvAnswerYhyYcq.setText(DateUtils2.formatDate(
                                           dueDateCalendar.getTimeInMillis()
                                   ));
                                   // Stored in seconds like the direct due-date path. Either path
                                   // therefore leaves a single "dueDate" value.
                                   viewModel.putDueDateInfo(
                                           "dueDate",
                                           String.valueOf(
                                                   dueDateCalendar.getTimeInMillis() / 1000
                                           )
                                   );
                                   showAndScrollTo(
                                           binding.llAnswerYhy,
                                           binding.llAnswerYhyCcyy
                                   );
                               }
                           },
                    startDate,
                    endDate,
                    null
            );
        } else if (id == R.id.tv_answer_yhy_ccyy_yes) {
            // Yes stores "1" and No stores "2". Both move on to the Count row.
            viewModel.putDueDateInfo("babies", "1");
            selectOption(binding.tvAnswerYhyCcyyYes, binding.tvAnswerYhyCcyyNo);
            showAndScrollTo(binding.llAnswerYhy, binding.llAnswerYhyCount);
        } else if (id == R.id.tv_answer_yhy_ccyy_no) {
            viewModel.putDueDateInfo("babies", "2");
            selectOption(binding.tvAnswerYhyCcyyNo, binding.tvAnswerYhyCcyyYes);
            showAndScrollTo(binding.llAnswerYhy, binding.llAnswerYhyCount);
        } else if (id == R.id.tv_answer_yhy_count_one) {
            // One, Tow and Many store "1", "2" and "3" under "multipleBabies", then reveal the
            // height row.
            viewModel.putDueDateInfo("multipleBabies", "1");
            selectOption(
                    binding.tvAnswerYhyCountOne,
                    binding.tvAnswerYhyCountTow,
                    binding.tvAnswerYhyCountMany
            );
            showAndScrollTo(binding.llAnswerYhy, binding.llAnswerYhyHeight);
        } else if (id == R.id.tv_answer_yhy_count_tow) {
            viewModel.putDueDateInfo("multipleBabies", "2");
            selectOption(
                    binding.tvAnswerYhyCountTow,
                    binding.tvAnswerYhyCountOne,
                    binding.tvAnswerYhyCountMany
            );
            showAndScrollTo(binding.llAnswerYhy, binding.llAnswerYhyHeight);
        } else if (id == R.id.tv_answer_yhy_count_many) {
            viewModel.putDueDateInfo("multipleBabies", "3");
            selectOption(
                    binding.tvAnswerYhyCountMany,
                    binding.tvAnswerYhyCountOne,
                    binding.tvAnswerYhyCountTow
            );
            showAndScrollTo(binding.llAnswerYhy, binding.llAnswerYhyHeight);
        } else if (id == R.id.tv_answer_yhy_height_confirm) {
            // A blank height or weight shows a toast and stops. Weight uses R.string.answer_54,
            // height uses R.string.answer_53.
            if (TextUtils.isEmpty(
                    binding.etAnswerYhyHeight.getText().toString().trim())) {
                showLongToast(getString(R.string.answer_53));
                return;
            }
            binding.etAnswerYhyHeight.clearFocus();
            KeyboardUtils.hideSoftInput(this);
            showAndScrollTo(binding.llAnswerYhy, binding.llAnswerYhyWeight);
            hideView(binding.tvAnswerYhyHeightConfirm);
        } else if (id == R.id.tv_answer_yhy_weight_confirm) {
            if (TextUtils.isEmpty(
                    binding.etAnswerYhyWeight.getText().toString().trim())) {
                showLongToast(getString(R.string.answer_54));
                return;
            }
            binding.etAnswerYhyWeight.clearFocus();
            KeyboardUtils.hideSoftInput(this);
            showAndScrollTo(binding.llAnswerCommon, binding.llAnswerXty);
            hideView(binding.tvAnswerYhyWeightConfirm);
        } else if (id == R.id.tv_answer_birth_sex_man) {
            viewModel.putBabyInfo("babyType", "1");
            selectOption(
                    binding.tvAnswerBirthSexMan,
                    binding.tvAnswerBirthSexWoman,
                    binding.tvAnswerBirthSexMany
            );
            showAndScrollTo(binding.llAnswerBirth, binding.llAnswerBirthDate);
        } else if (id == R.id.tv_answer_birth_sex_woman) {
            viewModel.putBabyInfo("babyType", "2");
            selectOption(
                    binding.tvAnswerBirthSexWoman,
                    binding.tvAnswerBirthSexMan,
                    binding.tvAnswerBirthSexMany
            );
            showAndScrollTo(binding.llAnswerBirth, binding.llAnswerBirthDate);
        } else if (id == R.id.tv_answer_birth_sex_many) {
            viewModel.putBabyInfo("babyType", "3");
            selectOption(
                    binding.tvAnswerBirthSexMany,
                    binding.tvAnswerBirthSexMan,
                    binding.tvAnswerBirthSexWoman
            );
            showAndScrollTo(binding.llAnswerBirth, binding.llAnswerBirthDate);
        } else if (id == R.id.tv_answer_birth_date) {
            // The birth-date picker starts at 1 January 1915 and ends today. Only the date fields
            // are changed; the time of day is kept and then ignored by the year/month/day wheel.
            Calendar startDate = Calendar.getInstance();
            startDate.set(1915, Calendar.JANUARY, 1);
            Calendar endDate = Calendar.getInstance();
            showDatePicker(new OnTimeSelectListener() {
                               @Override
                               public void onTimeSelect(Date date, View v) {
                                   binding.tvAnswerBirthDate.setText(DateUtils2.formatDate(
                                           date.getTime()
                                   ));
                                   filledViews.add(binding.tvAnswerBirthDate);
                                   if (babyBirthCalendar == null) {
                                       babyBirthCalendar =
                                               Calendar.getInstance();
                                   }
                                   babyBirthCalendar.setTime(date);
                                   // Stored as seconds under "babyBirth", the unit fillAnswerInfo
                                   // reads back.
                                   viewModel.putBabyInfo("babyBirth", String.valueOf(date.getTime() / 1000));
                                   showAndScrollTo(
                                           binding.llAnswerBirth,
                                           binding.llAnswerBirthHeight
                                   );
                               }
                           },
                    startDate,
                    endDate,
                    babyBirthCalendar
            );
        } else if (id == R.id.tv_answer_birth_height_confirm) {
            if (TextUtils.isEmpty(
                    binding.etAnswerBirthHeight.getText().toString().trim())) {
                showLongToast(getString(R.string.answer_53));
                return;
            }
            binding.etAnswerBirthHeight.clearFocus();
            KeyboardUtils.hideSoftInput(this);
            showAndScrollTo(binding.llAnswerCommon, binding.llAnswerXty);
            hideView(binding.tvAnswerBirthHeightConfirm);
        } else if (id == R.id.tv_answer_xty_yes) {
            // Yes stores "1" but does not advance. It reveals the brand field and its confirm
            // button, and only the brand confirm moves on to the Jty row.
            viewModel.putBaseInfo("bgDevices", "1");
            selectOption(
                    binding.tvAnswerXtyYes,
                    binding.tvAnswerXtyNo,
                    binding.tvAnswerXtyNot
            );
            showView(binding.etAnswerXtyBrand);
            showView(binding.tvAnswerXtyBrandConfirm);
        } else if (id == R.id.tv_answer_xty_no) {
            viewModel.putBaseInfo("bgDevices", "2");
            selectOption(
                    binding.tvAnswerXtyNo,
                    binding.tvAnswerXtyYes,
                    binding.tvAnswerXtyNot
            );
            hideView(binding.etAnswerXtyBrand);
            hideView(binding.tvAnswerXtyBrandConfirm);
            showAndScrollTo(binding.llAnswerCommon, binding.llAnswerJty);
        } else if (id == R.id.tv_answer_xty_not) {
            // Not stores "0". fillAnswerInfo treats any value other than 1 or 2 as Not.
            viewModel.putBaseInfo("bgDevices", "0");

            selectOption(
                    binding.tvAnswerXtyNot,
                    binding.tvAnswerXtyYes,
                    binding.tvAnswerXtyNo
            );
            hideView(binding.etAnswerXtyBrand);
            hideView(binding.tvAnswerXtyBrandConfirm);
            showAndScrollTo(binding.llAnswerCommon, binding.llAnswerJty);
        } else if (id == R.id.tv_answer_xty_brand_confirm) {
            // A null editable is treated as an empty brand, and the trimmed text is stored under
            // "bgm_brand".
            String bgm_brand = "";
            if (binding.etAnswerXtyBrand.getText() != null) {
                bgm_brand = binding.etAnswerXtyBrand.getText().toString().trim();
            }
            viewModel.putBaseInfo("bgm_brand", bgm_brand);
            selectOption(
                    binding.tvAnswerXtyYes,
                    binding.tvAnswerXtyNo,
                    binding.tvAnswerXtyNot
            );
            showAndScrollTo(binding.llAnswerCommon, binding.llAnswerJty);
        } else if (id == R.id.tv_answer_jty_yes) {
            // Jty Yes stores the int 8 under "insulinPlan", not a string.
            viewModel.putBaseInfo("insulinPlan", 8);
            selectOption(binding.tvAnswerJtyYes, binding.tvAnswerJtyNo);
            showAndScrollTo(binding.llAnswerCommon, binding.llAnswerYds);
        } else if (id == R.id.tv_answer_jty_no) {
            // Jty No writes nothing to "insulinPlan". In this path the value comes later from the
            // Yds and Ydsb answers.
            selectOption(binding.tvAnswerJtyNo, binding.tvAnswerJtyYes);
            showAndScrollTo(binding.llAnswerCommon, binding.llAnswerYds);
        } else if (id == R.id.tv_answer_yds_yes) {
            // Yds Yes reveals the Ydsb row, and one of its two answers then sets "insulinPlan".
            selectOption(binding.tvAnswerYdsYes, binding.tvAnswerYdsNo);
            showAndScrollTo(binding.llAnswerCommon, binding.llAnswerYdsb);
            binding.ivAdd.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_answer_yds_no) {
            // Each final answer shows llFlow in the full flow, offers tvComplete through
            // showView's flow rule, and reveals ivAdd.
            if (hasFullFlow) {
                binding.llFlow.setVisibility(View.VISIBLE);
            }
            showView(binding.tvComplete);
            hideView(binding.llAnswerYdsb);
            selectOption(binding.tvAnswerYdsNo,
                    binding.tvAnswerYdsYes);
            // Yds No hands the value 16 to setInsulinPlan instead of putBaseInfo, and hides Ydsb
            // in case it was open.
            viewModel.setInsulinPlan(16);
            updateSubmitVisibility();
            binding.ivAdd.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_answer_ydsb_yes) {
            if (hasFullFlow) {
                binding.llFlow.setVisibility(View.VISIBLE);
            }
            showView(binding.tvComplete);
            selectOption(binding.tvAnswerYdsbYes, binding.tvAnswerYdsbNo);
            // Ydsb Yes stores 1 and Ydsb No stores 2 under "insulinPlan".
            viewModel.putBaseInfo("insulinPlan", 1);
            updateSubmitVisibility();
            binding.ivAdd.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_answer_ydsb_no) {
            if (hasFullFlow) {
                binding.llFlow.setVisibility(View.VISIBLE);
            }
            showView(binding.tvComplete);
            selectOption(binding.tvAnswerYdsbNo, binding.tvAnswerYdsbYes);
            viewModel.putBaseInfo("insulinPlan", 2);
            updateSubmitVisibility();
            binding.ivAdd.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_save || id == R.id.tv_complete) {
            // tvSave and tvComplete share this path. pregnantType is read back as a String and
            // must be non-empty, so choosing Front without a Hblx subtype blocks saving.
            String pregnantType =
                    (String) viewModel.getBaseInfo("pregnantType");
            if (TextUtils.isEmpty(pregnantType)) {
                showLongToast("请选择确诊糖尿病的类型");
                return;
            }
            // In the full flow the channel is written first and then checked, so an empty "source"
            // can be stored before the toast stops the save.
            if (this.hasFullFlow) {
                saveSource();
                if (TextUtils.isEmpty(channelAdapter.getSelectedChannel())) {
                    showLongToast("请选择结缘途径");
                    return;
                }
            }
            // The save runs through the view model. Its outcome arrives through the finish and
            // busy observers, which drive the dialog and the navigation.
            addDisposable(viewModel.submitSave());
        }
    }

    /**
     * Inflates the view binding, which every other method reads through binding, and returns its
     * root as the screen content.
     */
    @Override
    public View createContentView() {
        binding = ActivityAnswerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
