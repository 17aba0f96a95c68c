// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: wheels for the date/time columns
// that setType turns on, within the range given; submit reports the date.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * On submit, a date outside startDate or endDate is only clamped to that bound; the library
 * instead limits the month and day wheels themselves to the range while scrolling.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] columns = new WheelView[6];
    private final int startYear, endYear;

    public TimePickerView(PickerOptions options) {
        super(options);
        startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            columns[i] = addWheel(options.labels[i]);
            columns[i].setAdapter(new NumericWheelAdapter(ranges[i][0], ranges[i][1]));
            columns[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }
        columns[0].setOnItemSelectedListener(i -> fitDays());
        columns[1].setOnItemSelectedListener(i -> fitDays());
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + columns[0].getCurrentItem(), columns[1].getCurrentItem(), 1);
        int day = columns[2].getCurrentItem();
        columns[2].setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        columns[2].setCurrentItem(day);
    }

    public void setDate(Calendar date) {
        Calendar c = date != null ? date : Calendar.getInstance();
        columns[0].setCurrentItem(c.get(Calendar.YEAR) - startYear);
        columns[1].setCurrentItem(c.get(Calendar.MONTH));
        fitDays();
        columns[2].setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        for (int i = 3; i < 6; i++) {
            columns[i].setCurrentItem(c.get(FIELDS[i]));
        }
    }

    @Override
    public void returnData(View clickView) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + columns[0].getCurrentItem(), columns[1].getCurrentItem(), columns[2].getCurrentItem() + 1,
                columns[3].getCurrentItem(), columns[4].getCurrentItem(), columns[5].getCurrentItem());
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) {
            c.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) {
            c.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), clickView);
        }
    }
}
