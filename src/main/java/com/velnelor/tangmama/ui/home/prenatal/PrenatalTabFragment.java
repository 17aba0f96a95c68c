/*
 * Renders one prenatal exam entry as a page: a date line, a finish button and a three-column grid
 * of exam item names. The entry is fetched by the page's position argument from the
 * PrenatalTabViewModel shared with the host activity, so edits made here change the same object
 * the activity holds. Tapping the date opens a day picker and sends a changed date to
 * updateExamDate; tapping finish calls finishPrenatal. After a successful request the view model's
 * loadingState2 redraws the date and button, and busyState shows or hides the loading dialog while
 * a request runs.
 */
package com.velnelor.tangmama.ui.home.prenatal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentPrenatalTabBinding;
import com.velnelor.tangmama.entity.home.HomePrenatalData;
import com.velnelor.tangmama.entity.home.HomePrenatalItemData;
import com.velnelor.tangmama.util.decoration.GridItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DateUtils2;
import org.jetbrains.annotations.NotNull;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import unnamed.TextUtils2;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
public class PrenatalTabFragment extends BaseFragment implements View.OnClickListener {

    private FragmentPrenatalTabBinding binding;

    private PrenatalTabViewModel viewModel;

    private BaseQuickAdapter adapter;

    /**
     * This is the same object held in the view model's list; it stays null if the list was not set
     * when initData ran.
     */
    private HomePrenatalData prenatalData;

    /**
     * Only the position is stored; the entry itself is looked up in the shared view model during
     * initData.
     */
    public static PrenatalTabFragment newInstance(int pos) {
        Bundle args = new Bundle();
        args.putInt("key", pos);
        PrenatalTabFragment fragment = new PrenatalTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentPrenatalTabBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initData() {
        bindClickListeners();
        initRecyclerView();
        observeViewModel();
        // viewModel is assigned in observeViewModel, so this line must follow that call.
        prenatalData = viewModel.getPrenatalData(getArguments().getInt("key"));

        // Deferred to a later main-thread pass; loadItems does nothing when no entry was found.
        binding.prenatalCompleteText.post(this::loadItems);
    }

    private void initRecyclerView() {
        adapter = new BaseQuickAdapter<HomePrenatalItemData, BaseViewHolder>(R.layout.item_prenatal_tab) {
            @Override
            public void convert(@NotNull BaseViewHolder baseViewHolder, HomePrenatalItemData item) {
                // The main-item marker is hidden for any item not flagged as stressed, so only
                // names from main_item_name show it.
                baseViewHolder.setGone(R.id.tv_prenatal_main, !item.isStress());
                baseViewHolder.setText(R.id.tv_prenatal_item, item.getTitle());
            }
        };
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Uses 25 dp spacing for a 3-column grid, matching the span count of the layout manager.
        binding.recyclerView.addItemDecoration(new GridItemDecoration(AutoSizeUtils.dp2px(activity, 25), 3));
        binding.recyclerView.setAdapter(adapter);
    }

    private void bindClickListeners() {
        binding.prenatalDateLayout.setOnClickListener(this);
        binding.prenatalCompleteText.setOnClickListener(this);
    }

    /**
     * Fires on each success of updateExamDate or finishPrenatal; the value itself is ignored
     * because the entry was already changed in place.
     */
    private void onExamDateChanged(Boolean aBoolean) {
        updateViews();
    }

    private void onSubmitStateChanged(Boolean aBoolean) {
        if (aBoolean) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void observeViewModel() {
        // Scoped to the activity, so every page and the activity share one view model and one
        // list.
        viewModel = new ViewModelProvider(requireActivity()).get(PrenatalTabViewModel.class);
        viewModel.getLoadingState2().observe(this, value -> onExamDateChanged(value));
        viewModel.getBusyState().observe(this, value -> onSubmitStateChanged(value));
    }

    private void showExamDatePicker() {
        TimePickerView pickerView;
        Calendar selectedDate = Calendar.getInstance();
        // The picker opens on the current exam date, which is stored as a year-month-day string.
        selectedDate.setTimeInMillis(DateUtils2.parseYmd(prenatalData.getExam_date()));
        Calendar startDate = Calendar.getInstance();
        // Week bounds are epoch seconds, and multiplying by 1000L keeps the product in long
        // arithmetic; the selectable range is widened by two weeks on each side.
        startDate.setTimeInMillis(prenatalData.getWeek_time_start() * 1000L);
        startDate.add(Calendar.WEEK_OF_YEAR, -2);

        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(prenatalData.getWeek_time_end() * 1000L);
        endDate.add(Calendar.WEEK_OF_YEAR, +2);

        // The picker shows only year, month and day columns, with empty unit labels and no
        // wrap-around, and is attached to the activity's content view.
        pickerView = new TimePickerBuilder(requireContext(), new OnTimeSelectListener() { //时间选择后回调
            @Override
            public void onTimeSelect(Date date, View v) { //选中事件回调
                String s = DateUtils2.formatYmd(date.getTime());

                // The entry is changed locally before the request is sent, and the returned
                // Disposable is handed to addRequest.
                if (!TextUtils.equals(prenatalData.getExam_date(), s))/*如果选中的时间和原来的不一致*/ {
                    prenatalData.setExam_date(s);
                    addRequest(viewModel.updateExamDate(date.getTime(), prenatalData));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(16)
                .setSubmitColor(0xFFFF4684)
                .setCancelColor(0xFF999999)
                .setTitleSize(16)
                .setTitleColor(0xFF333333)
                .setTextColorOut(0xFF999999)
                .isCenterLabel(true)
                .isCyclic(false)
                .setTitleBgColor(0xFFF1F1F1)
                .setBgColor(Color.WHITE)
                .setDividerColor(0xFFE6E6E6)
                .setLineSpacingMultiplier(2.0F)
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)
                .setDecorView((ViewGroup) requireActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // The initial selection is set after build; the builder's range limits which dates the
        // user can reach.
        pickerView.setDate(selectedDate);
        pickerView.show();
    }

    @Override
    public void onClick(View v) {
        if (isNetworkAvailable()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.rl_prenatal_date) {
            showExamDatePicker();
        } else if (id == R.id.tv_prenatal_complete) {
            // On success the entry's finish flag is set, and updateViews then disables this
            // button.
            addRequest(viewModel.finishPrenatal(prenatalData));
        }
    }

    private void loadItems() {
        if (null == prenatalData) {
            return;
        }

        updateViews();

        List<HomePrenatalItemData> list = new ArrayList<>();

        // Main items come first and are flagged true, then other items flagged false; e.g. main
        // "A、B" and other "C" gives A and B marked and C unmarked.
        List<String> stringList = TextUtils2.split("、", prenatalData.getMain_item_name());
        for (int i = 0; i < stringList.size(); i++) {
            HomePrenatalItemData data = new HomePrenatalItemData(true, stringList.get(i));
            list.add(data);
        }

        List<String> stringList1 = TextUtils2.split("、", prenatalData.getOther_item_name());
        for (int i = 0; i < stringList1.size(); i++) {
            HomePrenatalItemData data = new HomePrenatalItemData(false, stringList1.get(i));
            list.add(data);
        }
        adapter.setList(list);
    }

    @Override
    public boolean isStatisticsEnabled() {
        return false;
    }

    public void updateViews() {
        // The wording depends on whether a date has been confirmed: set_exam_date of 1 picks
        // prenatal_warn_04, and anything else picks prenatal_warn_05; both receive the exam date
        // and the forecast time as format arguments.
        binding.prenatalDateText.setText(getString(prenatalData.getSet_exam_date() == 1 ?
                R.string.prenatal_warn_04 : R.string.prenatal_warn_05, prenatalData.getExam_date(), prenatalData.getForecast_exam_time()));

        // The finish button is usable only while is_finish is 0; once finished, it is disabled and
        // greyed.
        binding.prenatalCompleteText.setEnabled(prenatalData.getIs_finish() == 0);
        binding.prenatalCompleteText.setBackgroundResource(prenatalData.getIs_finish() == 0 ?
                R.drawable.bg_app_btn : R.drawable.bg_22_eeeeee);
        binding.prenatalCompleteText.setTextColor(ContextCompat.getColor(activity, prenatalData.getIs_finish() == 0 ?
                R.color.white : R.color.color_666666));
    }
}
