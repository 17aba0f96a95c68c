/*
 * Collects one record through several input sections (glucose, sport, insulin, drug, A1c, weight,
 * pressure and heart rate), keeping all form state in an AddRecordViewModel scoped to the hosting
 * activity. initData must call observeViewModel first, because setupTimeList reads the viewModel
 * it assigns and onInputChanged writes to it on every edit. Each text field reports edits through
 * its IdTextWatcher to onInputChanged, which stores the text under a form key and often in the
 * item slot numbered like its section. Option pickers and the sugar-time grid write their choices
 * into the form the same way. LiveData from the viewModel picks the visible section, prefills
 * fields from an existing detail and opens the drug picker once its list arrives.
 */
package com.velnelor.tangmama.ui.add;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentAddRecord01Binding;
import com.velnelor.tangmama.entity.A1CData;
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.JtyData;
import com.velnelor.tangmama.entity.SportTypeData;
import com.velnelor.tangmama.entity.SugarTimeData;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Map;

import unnamed.InsulinInputFilter;
import unnamed.DecimalInputFilter;
import unnamed.GlucoseInputFilter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import unnamed.NumberFormatter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import org.jetbrains.annotations.NotNull;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import unnamed.EditTextWrapper;
import unnamed.IdTextWatcher;

/**
 * 添加数据
 *
 */
public class AddRecordFragment01 extends BaseFragment implements View.OnClickListener, IdTextWatcher.Callback {

    /**
     * Scoped to requireActivity(), so other steps of the same activity share these form values. It
     * is assigned in observeViewModel and is null until initData runs.
     */
    private AddRecordViewModel viewModel;
    /**
     * Set in createContentView; every view access in this fragment goes through it.
     */
    private FragmentAddRecord01Binding binding;
    /**
     * Kept as a field so the item click listener can redraw every chip after the selection moves.
     */
    private BaseQuickAdapter timeAdapter;


    /**
     * 运动类型选择
     */
    private int sportTypeIndex = 0;

    /**
     * 增敏剂
     */
    private int insulinSensitizerIndex = 0;

    /**
     * 糖化血红蛋白来源
     */
    private int a1cIndex = 0;


    private void observeViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(AddRecordViewModel.class);
        viewModel.getMapDataLiveData().observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> stringObjectMap) {
            }
        });

        // Prefills the form from an existing record. Each setText fires the watchers added to that
        // field, so prefilled values can also pass through onInputChanged. Glucose is shown with
        // String.valueOf unchanged, decimal fields go through NumberFormatter.formatDecimal with
        // 1, and pressures and heart rate go through formatNumber.
        viewModel.getDetailLiveData().observe(this, new Observer<AddRecordItemDetail>() {
            @Override
            public void onChanged(AddRecordItemDetail data) {

                binding.etBloodGlucose.setText(String.valueOf(data.getBlood_glucose()));
                binding.etSportTime.setText(NumberFormatter.formatDecimal(data.getSport_time(), 1));
                binding.etEatingInsulin.setText(NumberFormatter.formatDecimal(data.getEating_insulin(), 1));
                binding.etBaseInsulin.setText(NumberFormatter.formatDecimal(data.getBase_insulin(), 1));
                binding.etInsulinSensitizerNumber.setText(NumberFormatter.formatDecimal(data.getInsulin_sensitizer_number(), 1));
                binding.etA1c.setText(NumberFormatter.formatDecimal(data.getA1c(), 1));
                binding.etDiastolicBloodPressure.setText(NumberFormatter.formatNumber(String.valueOf(data.getDiastolic_blood_pressure())));
                binding.etSystolicBloodPressure.setText(NumberFormatter.formatNumber(String.valueOf(data.getSystolic_blood_pressure())));
                binding.etHeartRate.setText(NumberFormatter.formatNumber(String.valueOf(data.getHeart_rate())));
                // Weight is not written into etWeight here. Weight and carbohydrate go straight
                // into item slots 7 and 2, the same numbers the type LiveData uses for those
                // sections.
                viewModel.setItemValue(7, data.getWeight());//设置体重默认值
                viewModel.setItemValue(2, data.getCarbohydrate());//设置碳水键默认值

            }
        });

        // Types 2 and 7 skip showSection, so the visibility left by the previous type stays as it
        // was. Any other value, e.g. 4, shows llInsulin and hides the rest.
        viewModel.getTypeLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 2 || integer == 7) {

                } else {
                    showSection(integer);
                }

            }
        });

        // Unlike the other observers, this one is observed with the activity as lifecycle owner.
        // Each emission of a non-empty list opens the drug picker at the last chosen index; an
        // empty list shows a toast instead. A list loaded after onClick's fetchJtyData request
        // reaches the picker this way if that request posts to this LiveData.
        viewModel.getJtyLiveData().observe(requireActivity(), new Observer<List<JtyData>>() {
            @Override
            public void onChanged(List<JtyData> data) {
                if (!data.isEmpty()) {
                    showOptionPicker(5, data, insulinSensitizerIndex);
                } else {
                    showLongToast("无可选降糖药");
                }

            }
        });

    }

    /**
     * Builds a five-column grid from viewModel.getSugarTimes(). It reads viewModel while building,
     * so it must run after observeViewModel.
     */
    private void setupTimeList() {

        timeAdapter = new BaseQuickAdapter<SugarTimeData, BaseViewHolder>(
                R.layout.item_record_xt_time, viewModel.getSugarTimes()) {

            @Override
            public void convert(@NotNull BaseViewHolder holder, SugarTimeData sugarTimeData) {
                // The chip whose type equals the viewModel's current type gets the filled
                // background and pink text; all others get the outlined style and grey text.
                if (sugarTimeData.getType() == viewModel.getCurrentType()) {

                    holder.setBackgroundResource(R.id.tv_record_xt_time, R.drawable.bg_2_ffe4eb);
                    holder.setTextColorRes(R.id.tv_record_xt_time, R.color.color_FF4684);

                } else {
                    holder.setBackgroundResource(R.id.tv_record_xt_time, R.drawable.bg_2_1_ffffff_ff4684);
                    holder.setTextColorRes(R.id.tv_record_xt_time, R.color.color_999999);
                }
                holder.setText(R.id.tv_record_xt_time, sugarTimeData.getTitle());
            }
        };

        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Position i indexes the same list the adapter was built from, so the tapped
                // item's type becomes the current type.
                viewModel.setCurrentType(viewModel.getSugarTimes().get(i).getType());
                // A full refresh is needed because both the old and the new chip change style.
                // Redrawing only position i would leave the old chip highlighted.
                timeAdapter.notifyDataSetChanged();
                // Runs after setCurrentType, so the form receives the newly chosen type.
                viewModel.putFormValue("bgCheckStatus", viewModel.getCurrentType());
            }
        });
        binding.rvSugarTime.setLayoutManager(new GridLayoutManager(activity, 5));
        binding.rvSugarTime.setAdapter(timeAdapter);
    }

    /**
     * The arguments bundle is empty; the fragment takes all its data from the shared viewModel.
     */
    public static AddRecordFragment01 newInstance() {
        Bundle args = new Bundle();
        AddRecordFragment01 fragment = new AddRecordFragment01();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the one section matching type (1 glucose, 3 sport, 4 insulin, 5 drug, 6 A1c, 7 weight,
     * 8 pressure) and hides all others. A value outside these, such as 2, hides every section.
     */
    private void showSection(int type) {
        if (type == 1) {
            binding.llBloodGlucose.setVisibility(View.VISIBLE);
        } else {
            binding.llBloodGlucose.setVisibility(View.GONE);
        }
        if (type == 3) {
            binding.llSport.setVisibility(View.VISIBLE);
        } else {
            binding.llSport.setVisibility(View.GONE);
        }
        if (type == 4) {
            binding.llInsulin.setVisibility(View.VISIBLE);
        } else {
            binding.llInsulin.setVisibility(View.GONE);
        }
        if (type == 5) {
            binding.llInsulinSensitizer.setVisibility(View.VISIBLE);
        } else {
            binding.llInsulinSensitizer.setVisibility(View.GONE);
        }

        if (type == 6) {
            binding.llA1c.setVisibility(View.VISIBLE);
        } else {
            binding.llA1c.setVisibility(View.GONE);
        }
        if (type == 7) {
            binding.llWeight.setVisibility(View.VISIBLE);
        } else {
            binding.llWeight.setVisibility(View.GONE);
        }
        if (type == 8) {
            binding.llBloodPressure.setVisibility(View.VISIBLE);
        } else {
            binding.llBloodPressure.setVisibility(View.GONE);
        }
    }


    /**
     * Gives each numeric field a filter bound to that same field through an EditTextWrapper, and a
     * watcher carrying the field's view id so onInputChanged can tell the fields apart. The three
     * picker rows and the next button all route to onClick.
     */
    private void setupInputs() {
        binding.etBloodGlucose.setFilters(new InputFilter[]{new GlucoseInputFilter(new EditTextWrapper(binding.etBloodGlucose))});
        binding.etBloodGlucose.addTextChangedListener(new IdTextWatcher(binding.etBloodGlucose.getId(), this));

        binding.rlAddRecordYdType.setOnClickListener(this);

        // The DecimalInputFilter limits differ per field: 1440.0 here, 99.0 for the drug count,
        // 300.0 for weight, 299.0 for both pressures and 199.0 for heart rate.
        binding.etSportTime.setFilters(new InputFilter[]{new DecimalInputFilter(1440.0, new EditTextWrapper(binding.etSportTime))});
        binding.etSportTime.addTextChangedListener(new IdTextWatcher(binding.etSportTime.getId(), this));
        // The description field has no filter; onInputChanged stores it exactly as typed.
        binding.etSportDesc.addTextChangedListener(new IdTextWatcher(binding.etSportDesc.getId(), this));

        binding.etEatingInsulin.setFilters(new InputFilter[]{new InsulinInputFilter(new EditTextWrapper(binding.etEatingInsulin))});
        binding.etEatingInsulin.addTextChangedListener(new IdTextWatcher(binding.etEatingInsulin.getId(), this));

        binding.etBaseInsulin.setFilters(new InputFilter[]{new InsulinInputFilter(new EditTextWrapper(binding.etBaseInsulin))});
        binding.etBaseInsulin.addTextChangedListener(new IdTextWatcher(binding.etBaseInsulin.getId(), this));
        binding.rlAddRecordJtyType.setOnClickListener(this);

        binding.etInsulinSensitizerNumber.setFilters(new InputFilter[]{new DecimalInputFilter(99.0, new EditTextWrapper(binding.etInsulinSensitizerNumber))});
        binding.etInsulinSensitizerNumber.addTextChangedListener(new IdTextWatcher(binding.etInsulinSensitizerNumber.getId(), this));

        // A1c reuses the glucose filter instead of a decimal limit.
        binding.etA1c.setFilters(new InputFilter[]{new GlucoseInputFilter(new EditTextWrapper(binding.etA1c))});
        binding.etA1c.addTextChangedListener(new IdTextWatcher(binding.etA1c.getId(), this));
        binding.rlAddRecordA1c.setOnClickListener(this);

        binding.etWeight.setFilters(new InputFilter[]{new DecimalInputFilter(300.0, new EditTextWrapper(binding.etWeight))});
        binding.etWeight.addTextChangedListener(new IdTextWatcher(binding.etWeight.getId(), this));

        binding.etDiastolicBloodPressure.setFilters(new InputFilter[]{new DecimalInputFilter(299.0, new EditTextWrapper(binding.etDiastolicBloodPressure))});
        binding.etDiastolicBloodPressure.addTextChangedListener(new IdTextWatcher(binding.etDiastolicBloodPressure.getId(), this));

        binding.etSystolicBloodPressure.setFilters(new InputFilter[]{new DecimalInputFilter(299.0, new EditTextWrapper(binding.etSystolicBloodPressure))});
        binding.etSystolicBloodPressure.addTextChangedListener(new IdTextWatcher(binding.etSystolicBloodPressure.getId(), this));

        binding.etHeartRate.setFilters(new InputFilter[]{new DecimalInputFilter(199.0, new EditTextWrapper(binding.etHeartRate))});
        binding.etHeartRate.addTextChangedListener(new IdTextWatcher(binding.etHeartRate.getId(), this));
        binding.btnNext.setOnClickListener(this);

    }

    /**
     * @param type     3：运动类型 5：增敏剂 6：糖化血红蛋白来源
     * @param dataList 可选项
     * @param sportTypeIndex 默认选中项
     */
    private void showOptionPicker(int type, List dataList, int sportTypeIndex) {
        // Opens a one-column picker over dataList attached to the activity's content view. Only
        // i1, the first-column index, is read. The parameter named sportTypeIndex is the starting
        // selection for every picker code, not only for sport.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(requireContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionSelect(int i1, int i2, int i3, View v) {
                // dataList is a raw List, so each branch casts its element to the type the caller
                // passes for that code: sport types for 3, drugs for 5 and A1c sources for 6. Any
                // other code leaves the form unchanged.
                if (type == 3) {
                    SportTypeData sportTypeData = (SportTypeData) dataList.get(i1);
                    binding.tvSportType.setText(sportTypeData.getSport());
                    // The field is reached through AddRecordFragment01.this because the parameter
                    // sportTypeIndex hides it. An unqualified assignment would change only the
                    // parameter, and the next sport picker would reopen at the old index.
                    AddRecordFragment01.this.sportTypeIndex = i1;
                    viewModel.putFormValue("sportType", sportTypeData.getType());
                } else if (type == 5) {
                    JtyData jtyData = (JtyData) dataList.get(i1);
                    binding.tvInsulinSensitizer.setText(jtyData.getTitle());
                    AddRecordFragment01.this.insulinSensitizerIndex = i1;
                    // The form stores the drug's id, not its list position; the position is kept
                    // only to reopen the picker on it.
                    viewModel.putFormValue("insulinSensitizerID", jtyData.getId());
                } else if (type == 6) {
                    A1CData a1CData = (A1CData) dataList.get(i1);
                    binding.tvA1cSource.setText(a1CData.getA1c());
                    AddRecordFragment01.this.a1cIndex = i1;
                    viewModel.putFormValue("a1cSource", a1CData.getType());
                }
            }
        }).setContentTextSize(16)
                .setSubmitColor(0xFFFF4684)
                .setCancelColor(0XFF999999)
                .setTitleSize(16)
                .setTitleColor(0xFF333333)
                .setOuterTextColor(0xFF999999)
                .setCancelableOutside(true)
                .setTitleBackgroundColor(0xFFF1F1F1)
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(0XFFE6E6E6)
                .setLineSpacingMultiplier(2.0f)
                .setDecorView((ViewGroup) requireActivity()
                        .getWindow()
                        .getDecorView()
                        .findViewById(android.R.id.content))
                .build();
        pvOptions.setItems(dataList);
        // Because each callback saved its index, reopening a picker starts on the item chosen last
        // time. On the first opening it starts at index 0.
        pvOptions.setSelection(sportTypeIndex);
        pvOptions.show();
    }

    @Override
    public void initData() {
        // The order matters: observeViewModel assigns viewModel, setupTimeList reads it
        // immediately, and the watchers from setupInputs reach it on every edit.
        observeViewModel();
        setupInputs();
        setupTimeList();
    }

    /**
     * Routes each edit by view id. Glucose, sport time, both insulins, A1c and weight go through
     * viewModel.formatDecimal before they are stored; the drug count, description, pressures and
     * heart rate are stored as typed. Most branches write both a form key and the slot of their
     * section number, e.g. a weight edit updates slot 7 and the weight key.
     */
    @Override
    public void onInputChanged(int id, Editable s) {
        if (id == binding.etBloodGlucose.getId()) {
            String str = viewModel.formatDecimal(s.toString());
            viewModel.setItemValue(1, str);
            viewModel.putFormValue("bloodGlucose", str);
        } else if (id == binding.etSportTime.getId()) {
            String str = viewModel.formatDecimal(s.toString());
            viewModel.setItemValue(3, str);
            viewModel.putFormValue("sportTime", str);
        } else if (id == binding.etSportDesc.getId()) {
            viewModel.putFormValue("sportDesc", s.toString());
        } else if (id == binding.etEatingInsulin.getId()) {
            // Eating insulin updates only its form key; slot 4 is written from base insulin alone.
            String text = viewModel.formatDecimal(s.toString());
            viewModel.putFormValue("eatingInsulin", text);
        } else if (id == binding.etBaseInsulin.getId()) {
            String text = viewModel.formatDecimal(s.toString());
            viewModel.setItemValue(4, text);
            viewModel.putFormValue("baseInsulin", text);
        } else if (id == binding.etInsulinSensitizerNumber.getId()) {
            String text = s.toString();
            viewModel.setItemValue(5, text);
            viewModel.putFormValue("insulinSensitizerNumber", text);
        } else if (id == binding.etA1c.getId()) {
            String text = viewModel.formatDecimal(s.toString());
            viewModel.setItemValue(6, text);
            viewModel.putFormValue("a1c", text);
        } else if (id == binding.etWeight.getId()) {
            String text = viewModel.formatDecimal(s.toString());
            viewModel.setItemValue(7, text);
            viewModel.putFormValue("weight", text);
        } else if (id == binding.etDiastolicBloodPressure.getId()) {
            String text = s.toString();
            viewModel.putFormValue("diastolicBloodPressure", text);
            // Both pressure fields make this call only after their own value is in the form, so
            // anything it reads from the form already holds this edit.
            viewModel.setBloodPressureValue(8);
        } else if (id == binding.etSystolicBloodPressure.getId()) {
            String text = s.toString();
            viewModel.putFormValue("systolicBloodPressure", text);
            viewModel.setBloodPressureValue(8);
        } else if (id == binding.etHeartRate.getId()) {
            String text = s.toString();
            // Heart rate goes into slot 8 through setItemUnit, so it shares slot 8 with the
            // pressures.
            viewModel.setItemUnit(8, text);
            viewModel.putFormValue("heartRate", text);
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Inflated without a parent; the root becomes the fragment's view, and binding serves
        // every later view access.
        binding = FragmentAddRecord01Binding.inflate(layoutInflater);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        if (isNetworkAvailable()) {
            return;
        }
        // The keyboard is hidden before a picker opens or the step advances, so it does not cover
        // the picker.
        KeyboardUtils.hideSoftInput(requireActivity());
        int id = view.getId();
        if (id == R.id.rl_add_record_yd_type) {
            showOptionPicker(3, viewModel.getSportTypes(), sportTypeIndex);
        } else if (id == R.id.rl_add_record_jty_type) {
            // Uses the cached drug list when it has entries. Otherwise it starts fetchJtyData and
            // registers it with addRequest, and the picker is left to the Jty observer.
            if (viewModel.getJtyLiveData().getValue() != null && viewModel.getJtyLiveData().getValue().size() > 0) {
                showOptionPicker(5, viewModel.getJtyLiveData().getValue(), insulinSensitizerIndex);
            } else {
                addRequest(viewModel.fetchJtyData());
            }
        } else if (id == R.id.rl_add_record_a1c) {
            // The A1c picker uses the viewModel's list directly and reopens at the last chosen
            // source.
            showOptionPicker(6, viewModel.getA1cList(), a1cIndex);
        } else if (id == R.id.btn_next) {
            ((AddRecordActivity) requireActivity()).nextStep();
        }
    }

}
