/*
 * Looks up the stored postpartum record for the selected day and computes display values from the
 * baby's saved birth date. setHomeDay() must be called before loadBirthData() or
 * getMonthsSinceBirth(). getBirthData() must also be called before loadBirthData(), because the
 * LiveData it posts to is only created there. The local query result is delivered on the main
 * thread to birthDataLiveData.
 */
package com.velnelor.tangmama.ui.home.fragment;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.home.HomeDayData;
import com.velnelor.tangmama.entity.pregnant.PregnantBirthData;

import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

import unnamed.AppPreferences;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import unnamed.SchedulerProvider;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ErrorCallback;
import unnamed.UserSession;

public class HomeBirthViewModel extends AppViewModel {

    private MutableLiveData<PregnantBirthData> birthDataLiveData;
    private HomeDayData homeDay;

    public HomeBirthViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Queries LitePal for PregnantBirthData rows whose day matches the selected day and emits the
     * first one. If no row matches, it reports an error naming the day. A success emits without
     * completing.
     */
    private void queryBirthData(ObservableEmitter e) throws Throwable {
        List<PregnantBirthData> list = LitePal.where("day == ?", String.valueOf(homeDay.getDay())).find(PregnantBirthData.class);
        if (!list.isEmpty()) {
            e.onNext(list.get(0));
        } else {
            e.onError(new Throwable("获取第" + homeDay.getDay() + "天数据异常"));
        }
    }

    /**
     * 计算所选日期距离宝宝出生日期的月数
     * @return 所选日期距离宝宝出生日期的月数
     */
    public int getMonthsSinceBirth() {
        // The stored birth timestamp is in seconds, hence the multiplication by 1000, while
        // homeDay.getTimestamp() is already used as milliseconds. Both are moved to midnight so
        // that only whole days count.
        Calendar babyBirth = Calendar.getInstance();
        babyBirth.setTimeInMillis(getBirthTimestamp() * 1000L);
        babyBirth.set(Calendar.HOUR_OF_DAY, 0);
        babyBirth.set(Calendar.MINUTE, 0);
        babyBirth.set(Calendar.SECOND, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(homeDay.getTimestamp());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long endTime = calendar.getTimeInMillis();
        // Adds one month at a time and returns how many full months fit before the selected day is
        // passed. For example, with a birth on 15 January and a selected day of 20 March, 15
        // February and 15 March are not later but 15 April is, so i = 2 is returned. Past 60
        // months the loop ends and 0 is returned.
        for (int i = 0; i < 60; i++) {
            babyBirth.add(Calendar.MONTH, 1);
            if (babyBirth.getTimeInMillis() > endTime){
                return i;
            }
        }
        return 0;
    }

    public String formatPostpartumDays(int day) {
        StringBuilder dayWeeks = new StringBuilder();
        dayWeeks.append("产后");
        // Splits the day count into weeks and leftover days and leaves out any zero part: 14 gives
        // 产后2周, 3 gives 产后+3天, and 0 gives just 产后.
        int week = day/7;
        int day2 = day%7;
        if (week > 0) {
            dayWeeks.append(week).append("周");
        }
        if (day2 > 0) {
            dayWeeks.append("+").append(day2).append("天");
        }
        return dayWeeks.toString();
    }

    public long getBirthTimestamp() {
        // Stored per user under a key that includes the current user id; 0 is returned when
        // nothing is saved for that user.
        return AppPreferences.getInstance().getLong("app_data_birth_" + UserSession.getUserId(), 0L);
    }

    public HomeDayData getHomeDay() {
        return homeDay;
    }

    public void loadBirthData() {
        busyState.setValue(true);
        // No subscribeOn is used, so the LitePal query runs on the thread that calls
        // loadBirthData().
        Observable.<PregnantBirthData>create(e->queryBirthData(e)).observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer<PregnantBirthData>() {
                    @Override
                    public void accept(PregnantBirthData data) throws Exception {
                        busyState.setValue(false);
                        birthDataLiveData.setValue(data);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        busyState.setValue(false);
                        Log.e(viewModelName,"error: " + errMsg);
                    }
                });
    }


    public LiveData<PregnantBirthData> getBirthData() {
        // Created lazily on the first call. loadBirthData() writes to the field directly and
        // relies on this having run.
        if (null == birthDataLiveData) {
            birthDataLiveData = new MutableLiveData<>();
        }
        return birthDataLiveData;
    }

    public void setHomeDay(HomeDayData homeDay) {
        this.homeDay = homeDay;
    }
}
