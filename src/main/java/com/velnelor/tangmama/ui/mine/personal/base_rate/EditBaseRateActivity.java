/*
 * Edits a list of base rate values shown in a list and a bar chart, with history values drawn as
 * chart points. It works in one of two modes, hourly or half-hourly. initData wires the listeners,
 * creates the view model, builds the adapter and loads the saved setting; the view model's
 * LiveData then fills the list, chart and total. Edits from the adapter turn on edit mode, which
 * shows the save action and makes Back ask to discard or save. A save started from that prompt
 * sets pendingSave, so the screen closes once saving succeeds.
 */
package com.velnelor.tangmama.ui.mine.personal.base_rate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityEditBaseRateBinding;
import com.velnelor.tangmama.entity.BaseRateData;
import com.velnelor.tangmama.ui.mine.personal.base_rate.adapter.EditBaseRateAdapter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import unnamed.ConfirmDialog2;

public class EditBaseRateActivity extends BaseActivity implements View.OnClickListener {
    private ActivityEditBaseRateBinding binding;
    private EditBaseRateViewModel viewModel;
    private EditBaseRateAdapter adapter;
    /**
     * True while there are unsaved edits; it drives the title's save text and the Back prompt.
     */
    private boolean editMode;
    /**
     * Whether the history series is drawn as a line; it toggles on each tap of the last-values
     * icon.
     */
    private boolean showLine;
    /**
     * Set only when saving from the discard prompt, so the saved-state observer finishes the
     * activity; a save from the title keeps the screen open.
     */
    private boolean pendingSave;

    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, EditBaseRateActivity.class));
    }

    private void showDiscardDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setMessage(getString(R.string.base_rate_10))
                .showCancel()
                .setCancelButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit mode is cleared before onBackPressed, so the call reaches super
                        // instead of reopening this dialog.
                        dialog.dismiss();
                        setEditMode(false);
                        onBackPressed();
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        pendingSave = true;
                        addDisposable(viewModel.saveBaseRates(adapter.getData()));
                    }
                })
                .show();
    }

    private void showRateTypeDialog(int type) {
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        // The message depends on the target mode.
        dialog.setMessage(type == EditBaseRateAdapter.MODE_HALF_HOURLY ? getString(R.string.base_rate_11) : getString(R.string.base_rate_12))
                .showCancel()
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Switching mode drops unsaved edits, because the mode-switched observer
                        // clears edit mode and reloads the values.
                        addDisposable(viewModel.switchMode(type));
                    }
                })
                .show();
    }

    /**
     * Gives one value per row in list order; an empty list gives an empty array.
     */
    private double[] toValueArray(List<BaseRateData> data) {
        double[] out = new double[data.size()];
        for (int i = 0, size = data.size(); i < size; i++) {
            out[i] = data.get(i).getValue();
        }
        return out;
    }

    private void setupAdapter() {
        // The adapter is built with the view model's current mode, so observeViewModel must run
        // before this.
        adapter = new EditBaseRateAdapter(context, viewModel.getMode(), new EditBaseRateAdapter.Listener() {
            @Override
            public void onCopied() {
                Log.e(tag, "copyValue:");
                setEditMode(true);
                // A copy can change many rows, so the whole chart and the total are rebuilt.
                refreshChart();
                computeTotal();
            }

            @Override
            public void onRateChanged(int p, double v) {
                Log.e(tag, "editValue: index = " + p);
                // A value of zero or below is ignored, so it neither enters edit mode nor changes
                // the chart bar or the total.
                if (v > 0) {
                    setEditMode(true);
                    binding.chartView.setBarValue(p, v);
                    computeTotal();
                }
            }
        });
        binding.rvView.setLayoutManager(new LinearLayoutManager(context));
        binding.rvView.setAdapter(adapter);
    }

    private void setupListeners() {
        binding.titleView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) return;
                addDisposable(viewModel.saveBaseRates(adapter.getData()));
            }
        });
        binding.ivBaseRateLast.setOnClickListener(this);
        binding.ivBaseRateTime.setOnClickListener(this);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(EditBaseRateViewModel.class);

        // Signals that loading has finished; the list, bars, points and total are then filled from
        // the view model.
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(Boolean bb) {
                if (bb) {
                    showTotal(viewModel.getTotal());
                    double[] con = viewModel.getCurrentRates();
                    double[] result = viewModel.getHistoryRates();
                    adapter.setRateValues(con);
                    binding.chartView.setBarValues(con);
                    binding.chartView.setPointValues(result);
                }
            }
        });

        viewModel.getModeSwitchedState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bb) {
                if (bb) {
                    setEditMode(false);
                    binding.ivBaseRateTime.setImageResource(EditBaseRateAdapter.MODE_HALF_HOURLY == viewModel.getMode() ? R.mipmap.ic_base_rate_02 : R.mipmap.ic_base_rate_01);
                    binding.tvBaseRateTime.setText(viewModel.getMode() == EditBaseRateAdapter.MODE_HALF_HOURLY ? getString(R.string.base_rate_05) : getString(R.string.base_rate_04));

                    //设置列表模式，重新渲染列表数据
                    setRateType(viewModel.getMode());
                    // Runs after setRateType, so the total shown is the view model's total for the
                    // new mode.
                    showTotal(viewModel.getTotal());
                }
            }
        });

        viewModel.getTotalSavedState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bb) {
                if (bb) {
                    setEditMode(false);
                    if (pendingSave) finish();
                }
            }
        });
        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bb) {
                if (bb) showLoadDialog();
                else dismissLoadDialog();
            }
        });
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Outside edit mode the title's right text is empty.
        binding.titleView.setRightText(editMode ? getString(R.string.str_save) : "");
    }


    @SuppressLint("SetTextI18n")
    private void showTotal(double total) {
        // Always shows three decimals, so 1.5 becomes "1.500", followed by the unit string.
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        binding.tvBaseRateTotal.setText(decimalFormat.format(total) + " " + getString(R.string.base_rate_14));
    }


    private void refreshChart() {
        double[] con = toValueArray(adapter.getData());
        double[] result = viewModel.getHistoryRates();
        binding.chartView.setBarValues(con);
        binding.chartView.setPointValues(result);
    }

    private void computeTotal() {
        List<BaseRateData> dd = adapter.getData();
        double value = 0;
        for (int i = 0; i < dd.size(); i++) {
            // Sums each row's total(), then rounds half-up to three places; 1.23456 becomes 1.235.
            value = value + dd.get(i).total();
        }
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
        showTotal(bigDecimal.doubleValue());
    }

    public void setRateType(int rateType) {
        // The adapter rebuilds its rows for the mode first; the view model's current values then
        // fill them, and the chart is redrawn from the adapter data.
        adapter.resetRates(rateType);
        double[] values = viewModel.getCurrentRates();
        adapter.setRateValues(values);
        refreshChart();
    }

    @Override
    public View createContentView() {
        binding = ActivityEditBaseRateBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        setupListeners();
        observeViewModel();
        setupAdapter();

        // The mode icon is set from the view model before loading; the mode label is only set by
        // the mode-switched observer.
        binding.ivBaseRateTime.setImageResource(EditBaseRateAdapter.MODE_HALF_HOURLY == viewModel.getMode() ? R.mipmap.ic_base_rate_02 : R.mipmap.ic_base_rate_01);
        addDisposable(viewModel.fetchBaseRateSetting(true));
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) return;
        int id = v.getId();
        if (id == R.id.iv_base_rate_last) {
            showLine = !showLine;
            if (viewModel.getHistoryList().size() > 0) {
                // The icon and flag always toggle, but the chart line changes only when history
                // data exists.
                binding.chartView.setPointShowLine(showLine);
            }
            binding.ivBaseRateLast.setImageResource(showLine ? R.mipmap.ic_base_rate_02 : R.mipmap.ic_base_rate_01);
        } else if (id == R.id.iv_base_rate_time) {
            // The target is always the other mode; with unsaved edits the user must confirm first.
            int rateType = viewModel.getMode() == EditBaseRateAdapter.MODE_HOURLY ? EditBaseRateAdapter.MODE_HALF_HOURLY : EditBaseRateAdapter.MODE_HOURLY;
            if (editMode) {
                showRateTypeDialog(rateType);
            } else {
                addDisposable(viewModel.switchMode(rateType));
            }
        }
    }


}
