// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: one to three wheels of options,
// linked (each list hangs off the option chosen before it) or not (setNPicker).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1, wheel2, wheel3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private boolean linked = true;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel(options.labels[0]);
        wheel2 = addWheel(options.labels[1]);
        wheel3 = addWheel(options.labels[2]);
        wheel1.setOnItemSelectedListener(i -> relink(true));
        wheel2.setOnItemSelectedListener(i -> relink(false));
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        linked = true;
        items1 = options1;
        items2 = options2;
        items3 = options3;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        relink(true);
    }

    /** Three independent wheels. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked = false;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        fill(wheel2, options2);
        fill(wheel3, options3);
    }

    private void fill(WheelView wheel, List<T> items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        wheel.setAdapter(new ArrayWheelAdapter<>(items == null ? Collections.<T>emptyList() : items));
    }

    private void relink(boolean fromFirst) {
        if (!linked) {
            return;
        }
        int i1 = wheel1.getCurrentItem();
        if (fromFirst) {
            fill(wheel2, items2 == null || i1 >= items2.size() ? null : items2.get(i1));
        }
        int i2 = wheel2.getCurrentItem();
        fill(wheel3, items3 == null || i1 >= items3.size() || i2 >= items3.get(i1).size() ? null : items3.get(i1).get(i2));
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setCurrentItem(option1);
        relink(true);
        wheel2.setCurrentItem(option2);
        relink(false);
        wheel3.setCurrentItem(option3);
    }

    @Override
    public void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem(), clickView);
        }
    }
}
