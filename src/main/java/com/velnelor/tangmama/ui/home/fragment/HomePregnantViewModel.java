/*
 * Backs the pregnant-stage home card. The caller sets a HomeDayData first. loadPregnantData then
 * looks up the PregnantData row for that day in the local LitePal database off the main thread and
 * posts it to the LiveData returned by getPregnantLiveData. loadHomeStatus fetches user status
 * through DataRepository into homeStatus. The next record time, due date and read flags are kept
 * in AppPreferences under keys that contain the current user id, so each user on a device keeps
 * separate values. getPregnantLiveData has to be called before a load succeeds, because the
 * success handler writes into the field that it creates lazily.
 */
package com.velnelor.tangmama.ui.home.fragment;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.HomeStatusData;
import com.velnelor.tangmama.entity.home.HomeDayData;
import com.velnelor.tangmama.entity.pregnant.PregnantData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

import unnamed.DataRepository;
import unnamed.CommonUtils;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.SchedulerProvider;
import org.jetbrains.annotations.NotNull;
import unnamed.DateUtils2;
import unnamed.UserSession;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import unnamed.AppPreferences;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import unnamed.ToastUtils;
import unnamed.ErrorCallback;

public class HomePregnantViewModel extends AppViewModel {
    /**
     * The day being shown, set through setDayData. Both loadPregnantData and isRecentlyUpdated
     * dereference it, so it must be set before either is called.
     */
    private HomeDayData dayData;
    /**
     * Created lazily by getPregnantLiveData and written only by the success handler in
     * loadPregnantData.
     */
    private MutableLiveData<PregnantData> pregnantLiveData;
    public final MutableLiveData<HomeStatusData> homeStatus = new MutableLiveData<>();

    public HomePregnantViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Splits the day count into whole weeks and leftover days and leaves out any zero part. For
     * example, 45 gives 6 weeks and 3 days, "孕6周3天"; 14 gives "孕2周"; 0 gives just "孕".
     */
    public String formatWeekDay(int totalDays) {
        StringBuilder sb = new StringBuilder()
                .append("孕");

        int pregnantWeekNum = totalDays / 7;
        int pregnantDayNum = totalDays % 7;

        if (pregnantWeekNum > 0) {
            sb.append(pregnantWeekNum)
                    .append("周");
        }

        if (pregnantDayNum > 0) {
            sb.append(pregnantDayNum)
                    .append("天");
        }

        return sb.toString();
    }

    public HomeDayData getDayData() {
        return dayData;
    }

    /**
     * The value is in seconds, since isRecentlyUpdated multiplies it by 1000. A value of 0 means
     * no record time is stored for the current user.
     */
    public long getNextRecordTime() {
        return AppPreferences.getInstance().getLong("app_data_pregnant_next_" + UserSession.getUserId(), 0L);
    }

    /**
     * Returns 1 after markRead for the same url, otherwise 0. The key includes the current next
     * record time, so storing a new record time makes every earlier flag read as 0.
     */
    public int getReadFlag(String url) {
        return AppPreferences.getInstance().getInt("app_data_pregnant_next_read_" + getNextRecordTime() + "_" + UserSession.getUserId() + "_" + url, 0);
    }


    /**
     * Raises the busy flag, runs the query on the schedulers from applySchedulers and lowers the
     * flag on both paths. If no row exists for the day, the error is only logged and the LiveData
     * keeps its previous value.
     */
    public void loadPregnantData() {
        busyState.setValue(true);

        Observable.create(new ObservableOnSubscribe<PregnantData>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<PregnantData> emitter) throws Exception {
                        // The day is passed as a string bind argument, and only the first matching
                        // row is used.
                        List<PregnantData> dataList = LitePal.where("day == ?", String.valueOf(dayData.getDay())).find(PregnantData.class);
                        if (!dataList.isEmpty()) {
                            emitter.onNext(dataList.get(0));
                        } else {
                            emitter.onError(new Throwable("获取第" + dayData.getDay() + "天数据异常"));
                        }
                    }
                })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new Consumer<PregnantData>() {
                    @Override
                    public void accept(PregnantData data) throws Exception {
                        busyState.setValue(false);
                        pregnantLiveData.setValue(data);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        busyState.setValue(false);
                        Log.e(viewModelName, "error: " + message);
                    }
                });
    }

    /**
     * Creates the LiveData on first access, so observers and loadPregnantData share the same
     * instance.
     */
    public LiveData<PregnantData> getPregnantLiveData() {
        if (pregnantLiveData == null) {
            pregnantLiveData = new MutableLiveData<>();
        }
        return pregnantLiveData;
    }

    public void loadHomeStatus() {
        // Sends an empty parameter map. Errors that CommonUtils.isSilentError flags are dropped,
        // and any other error message is shown as a toast.
        DataRepository.fetchTmmUserInfo(new HashMap<>(), new Consumer<HomeStatusData>() {
            @Override
            public void accept(HomeStatusData data) throws Throwable {
                homeStatus.setValue(data);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                if (!CommonUtils.isSilentError(code)) {
                    ToastUtils.show(message);
                }
            }
        });
    }


    /**
     * Returns seconds since the epoch. When the user has no stored date, the default is sixteen
     * weeks from now: called at time T, it yields T plus 112 days, in seconds.
     */
    public long getEstimatedDueDate() {
        //如果没有预产期使用默认的预产期
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.WEEK_OF_YEAR, 16);

        long timeInSeconds = calendar.getTimeInMillis() / 1000;

        return AppPreferences.getInstance().getLong("app_data_pregnant_edc_" + UserSession.getUserId(), timeInSeconds);
    }

    /**
     * True only when the shown day is today and the stored record time falls in the same year and
     * month, 0 to 2 days on from today's day of month. For example, if today is the 10th, a record
     * on the 12th gives an interval of 2 and returns true, while the 13th gives 3 and returns
     * false. A record on the 1st of next month fails the month check.
     */
    public boolean isRecentlyUpdated() {
        long recordTime = getNextRecordTime();

        if (recordTime > 0) {
            Calendar currentCalendar = Calendar.getInstance();

            // Both dates are compared as formatted strings, so only the calendar day counts, not
            // the time of day.
            String curDay = DateUtils2.formatDate(currentCalendar.getTimeInMillis());
            String targetDay = DateUtils2.formatDate(dayData.getTimestamp());
            if (TextUtils.equals(curDay, targetDay)) {
                Calendar targetCalendar = Calendar.getInstance();
                targetCalendar.setTimeInMillis(recordTime * 1000L);

                int curDayOfMonth = currentCalendar.get(Calendar.DAY_OF_MONTH);
                int targetDayOfMonth = targetCalendar.get(Calendar.DAY_OF_MONTH);

                int dayInterval = targetDayOfMonth - curDayOfMonth;
                return currentCalendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR) &&
                        currentCalendar.get(Calendar.MONTH) == targetCalendar.get(Calendar.MONTH) &&
                        dayInterval < 3 && dayInterval >= 0;
            }


            return false;

        } else {
            return false;
        }
    }

    public void setDayData(HomeDayData dayData) {
        this.dayData = dayData;
    }

    /**
     * Writes the flag that getReadFlag reads, using the same key built from the current record
     * time, user id and url.
     */
    public void markRead(String url) {
        AppPreferences.getInstance().put("app_data_pregnant_next_read_" + getNextRecordTime() + "_" + UserSession.getUserId() + "_" + url, 1);
    }
}
