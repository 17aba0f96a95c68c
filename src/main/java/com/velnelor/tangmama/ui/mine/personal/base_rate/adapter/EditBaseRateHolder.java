/*
 * Binds one segment row: it shows the time and value, edits the value in place and offers a copy
 * action on empty rows. A typed value is committed to the bound BaseRateData when the field loses
 * focus. It is then reported to the listener by its index in the adapter's list rather than its
 * adapter position.
 */
package com.velnelor.tangmama.ui.mine.personal.base_rate.adapter;

import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.BaseRateData;
import com.velnelor.tangmama.widget.TouchHoldEditText;
import com.blankj.utilcode.util.KeyboardUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EditBaseRateHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener{

    /** 时间 */
    private final TextView timeView;
    /** 数值 */
    private final TouchHoldEditText valueEdit;
    /** 复制 */
    private final TextView copyView;
    /** 复制按钮相关联的项目Adapter */
    private final EditBaseRateAdapter adapter;
    /** 数值监听 */
    private final EditBaseRateAdapter.Listener listener;
    /** 配置的数据 */
    private BaseRateData rate;

    public EditBaseRateHolder(View itemView, EditBaseRateAdapter adapter, EditBaseRateAdapter.Listener listener, InputFilter filter) {
        super(itemView);
        this.adapter = adapter;
        this.listener = listener;
        timeView = itemView.findViewById(R.id.tv_edit_base_rate_time);
        copyView = itemView.findViewById(R.id.tv_edit_base_rate_copy);
        valueEdit = itemView.findViewById(R.id.et_edit_base_rate_value);
        valueEdit.setTouchable(false);
        // The filter instance is shared with every other item holder.
        valueEdit.setFilters(new InputFilter[]{filter});


        itemView.setOnClickListener(this);
        valueEdit.setOnFocusChangeListener(this);
        copyView.setOnClickListener(this);
    }

    public void updateViews() {
        timeView.setText(rate.format());
        // US symbols keep '.' as the decimal separator whatever the device locale, so
        // Double.parseDouble in onFocusChange can read the text back; 0.5 shows as 0.500.
        valueEdit.setText(new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US)).format(rate.getValue()));
        // Layout position 1 is the first item row, with no row above to copy from, so the copy
        // action stays hidden there.
        if (1 == getLayoutPosition()) {
            copyView.setVisibility(View.INVISIBLE);
            copyView.setEnabled(false);
        } else if (0 == rate.getValue()) {
            copyView.setVisibility(View.VISIBLE);
            copyView.setEnabled(true);
        } else {
            copyView.setVisibility(View.INVISIBLE);
            copyView.setEnabled(false);
        }
    }

    /**
     * 绑定数据
     */
    public void bind(BaseRateData rate) {
        this.rate = rate;
        updateViews();
    }

    @Override
    public void onClick(View v) {
        if (v == copyView) {
            adapter.copyValueToEmptyRows(getLayoutPosition());
            if (listener != null) {
                listener.onCopied();
            }
        } else{
            // A tap anywhere else on the row moves focus into the field and opens the keyboard,
            // which runs onFocusChange.
            valueEdit.requestFocus();
            KeyboardUtils.showSoftInput(valueEdit);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        double newRaw = 0;
        if (hasFocus) {
            // A zero value is cleared on focus so typing does not append to "0.000".
            if (0 == rate.getValue()) {
                valueEdit.setText("");
            }
            valueEdit.setSelection(valueEdit.length());
        } else {
            String raw = valueEdit.getText().toString().trim();
            // Empty or unparsable text leaves newRaw at 0, so clearing the field saves 0.
            try {
                newRaw = Double.parseDouble(raw);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            rate.setValue(newRaw);
            updateViews();

            if (listener != null) {
                // The listener gets the index in the adapter's rates list, not the layout
                // position.
                final int index = adapter.indexOfRate(getLayoutPosition());
                listener.onRateChanged(index, newRaw);
            }
        }
    }
}
