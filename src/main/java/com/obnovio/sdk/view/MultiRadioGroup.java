/*
 * Makes the RadioButtons found anywhere under this layout at inflation act as one group. attach
 * walks the tree once and hooks each button; a user check calls check, which walks the tree again
 * to check only buttons with that id, records it and notifies the listener. The updating flag
 * keeps the setChecked calls of that walk from re-entering check.
 */
package com.obnovio.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit in nested rows: checking one unchecks the others and tells
 * the listener.
 */
public class MultiRadioGroup extends LinearLayout {
    private OnCheckedChangeListener listener;
    /**
     * Stays NO_ID until something is checked; attach takes the id of the last checked button it
     * meets in tree order.
     */
    private int checkedId = View.NO_ID;
    private boolean updating;

    public MultiRadioGroup(Context context) {
        super(context);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after inflation, so buttons added later are not hooked.
        attach(this);
    }

    private void attach(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                if (button.isChecked()) {
                    checkedId = button.getId();
                }
                button.setOnCheckedChangeListener((b, checked) -> {
                    // Unchecking fires this too; only a check outside a group update counts.
                    if (checked && !updating) {
                        check(b.getId());
                    }
                });
            } else if (child instanceof ViewGroup) {
                attach((ViewGroup) child);
            }
        }
    }

    public void check(int id) {
        updating = true;
        uncheckOthers(this, id);
        updating = false;
        checkedId = id;
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }

    /**
     * Buttons sharing the id all end up checked; an id no button has leaves every button
     * unchecked, yet check still records and reports it.
     */
    private void uncheckOthers(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, id);
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiRadioGroup group, int checkedId);
    }
}
