/*
 * Builds a day-by-day pregnancy calendar from the due date saved for the current user and
 * publishes it as LiveData. It also splits a gestational day count into weeks and days for the
 * screen to read. loadPregnantWeekData does the date arithmetic inside an Observable, and
 * postWeekData delivers the finished list into pregnantWeekData, which getPregnantWeekData
 * exposes. setGestationDays and resetDays write the weeks and days fields that the two getters
 * return.
 */
package com.velnelor.tangmama.ui.home.pregnant;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.pregnant.PregnantWeekData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.DateUtils2;
import io.reactivex.rxjava3.core.Observable;
import unnamed.SchedulerProvider;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class PregnantDetailViewModel extends AppViewModel {

    /**
     * Whole weeks and leftover days, written only by setGestationDays and resetDays.
     */
    private int weeks;
    private int days;
    private final MutableLiveData<List<PregnantWeekData>> pregnantWeekData = new MutableLiveData<>();

    public PregnantDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Uses setValue rather than postValue, so this must run on the main thread; the scheduler
     * transformer in loadPregnantWeekData is what brings the list here.
     */
    private void postWeekData(List<PregnantWeekData> entity) throws Throwable {
        Log.e(viewModelName, "getPregnantWeekData: 周数据生成成功");
        pregnantWeekData.setValue(entity);
    }

    public int getDays() {
        return days;
    }

    public int getWeeks() {
        return weeks;
    }

    public void loadPregnantWeekData() {
        // The due date is stored in epoch seconds under a per-user key; when none is stored, the
        // current time in seconds is used, so the calendar then ends today.
        long pregnantEdc = AppPreferences.getInstance().getLong("app_data_pregnant_edc_" + UserSession.getUserId(), Calendar
                .getInstance().getTimeInMillis() / 1000);
        Observable
                .<List<PregnantWeekData>>create(emitter -> {
                    List<PregnantWeekData> entity = new ArrayList<>();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(pregnantEdc * 1000);
                    // Start from the first day of pregnancy (280 days before the due date)
                    calendar.add(Calendar.DAY_OF_YEAR, -280);
                    // Covers weeks 0 to 40 inclusive: week 0 holds 6 days, weeks 1 to 39 hold 7,
                    // and week 40 holds 1, giving 6 + 39*7 + 1 = 280 days.
                    for (int i = 0; i <= 40; i++) {
                        PregnantWeekData weekData = new PregnantWeekData();
                        weekData.setWeek(i);
                        List<PregnantWeekData.PregnantWeekDayData> dayDataList = new ArrayList<>();
                        int maxDay = i == 0 ? 6 : 7;
                        if (i == 40) {
                            maxDay = 1;
                        }
                        for (int j = 1; j <= maxDay; j++) {
                            // The calendar is advanced before each day is read, so the first day
                            // falls 279 days before the due date and day 280 lands exactly on it.
                            calendar.add(Calendar.DAY_OF_YEAR, 1);
                            PregnantWeekData.PregnantWeekDayData dayData = new PregnantWeekData
                                    .PregnantWeekDayData();
                            long time = calendar.getTimeInMillis();
                            if (i > 0) {
                                // Numbers days continuously across weeks: week 1 with j=1 gives 7,
                                // week 39 with j=7 gives 279, and week 40 with j=1 gives 280.
                                dayData.setDay((i - 1) * 7 + 6 + j);
                            } else {
                                dayData.setDay(j);
                            }
                            dayData.setDateMd(DateUtils2.formatMonthDay(time));
                            dayData.setDateYmd(DateUtils2.formatYmd(time));
                            dayData.setTimestamp(time);
                            dayDataList.add(dayData);
                        }
                        weekData.setWeekDays(dayDataList);
                        entity.add(weekData);
                    }
                    // The complete list is emitted once, and no onComplete follows.
                    emitter.onNext(entity);
                }).compose(SchedulerProvider.ioToMain())
                .subscribe(list -> postWeekData(list), throwable -> ToastUtils.show(throwable.getMessage()));
    }

    public LiveData<List<PregnantWeekData>> getPregnantWeekData() {
        return pregnantWeekData;
    }

    /**
     * Clears only days; weeks keeps its last value.
     */
    public void resetDays() {
        days = 0;
    }

    /**
     * Below 7 the count maps to week 0 with days one less, e.g. 3 gives 0 weeks 2 days; from 7 on
     * it splits plainly, e.g. 7 gives 1 week 0 days and 17 gives 2 weeks 3 days.
     */
    public void setGestationDays(int gestationalDays) {
        if (gestationalDays < 7) {
            weeks = 0;
            days = gestationalDays - 1;
        } else {
            weeks = gestationalDays / 7;
            days = gestationalDays % 7;
        }
    }
}
