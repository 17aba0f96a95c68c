/*
 * Loads the user's health records one week at a time through DataRepository, groups them by
 * calendar day, and publishes per-day section lists with glucose summary headers, plus chart
 * points, through one LiveData pair for a refresh or reload and another for a load-more page.
 * refresh starts again from the newest week, loadMore reaches one week further back, and
 * reloadCurrentPage fetches every week loaded so far in one request. The page counter, the loaded
 * record list and the set of days already seen are shared across these calls, and are reset only
 * on refresh and reload. Editing a single value goes through submitRecord, which either zeroes
 * that value on the server or deletes the whole record when nothing else remains, then reloads.
 * Which value types appear, and in what order within a record, comes from a per-user list read
 * from AppPreferences when the ViewModel is built.
 */
package com.velnelor.tangmama.ui.home.collect;

import com.velnelor.common.network.util.BaseObserver;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.ChartCollectData;
import com.velnelor.tangmama.entity.DataCollectData;
import com.velnelor.tangmama.entity.DataCollectHeader;
import com.velnelor.tangmama.entity.DataCollectSection;
import com.velnelor.tangmama.entity.RecordItemData;
import com.blankj.utilcode.util.NetworkUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppHolder;
import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.GlucoseRanges;
import unnamed.LoadState;
import unnamed.NumberFormatter;
import unnamed.RequestState;
import unnamed.SchedulerProvider;
import unnamed.ToastUtils;
import unnamed.UserSession;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
/**
 * Drives the inherited actionState, loadingState, requestState and listData fields to report a
 * running edit, the first-load result and the paging state.
 */
public class DataCollectViewModel extends AppListViewModel {

    /**
     * Number of weeks fetched so far. refresh sets it to 0, and each successful refresh or
     * load-more adds one, so after a refresh it is 1.
     */
    private int pageNo;
    /**
     * Formats millisecond timestamps as year-month-day strings. The result is both the
     * day-grouping key in groupByDate and the header title for days other than today and
     * yesterday. SimpleDateFormat keeps internal state, so this instance must not be used from two
     * threads at once.
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    // 已加载的数据详情列表
    private List<AddRecordItemDetail> recordDetails = new ArrayList<>();

    // Sections of a refresh or reload
    private final MutableLiveData<List<DataCollectSection>> primarySections = new MutableLiveData<>();
    // Sections of a load-more page
    private final MutableLiveData<List<DataCollectSection>> secondarySections = new MutableLiveData<>();
    private final MutableLiveData<List<ChartCollectData>> primaryChart = new MutableLiveData<>();
    private final MutableLiveData<List<ChartCollectData>> secondaryChart = new MutableLiveData<>();

    /**
     * Day keys already opened as a group, each mapped to the millisecond time of the first record
     * seen for that day; only the keys are ever read. It persists across load-more pages and is
     * cleared on refresh and reload, before the new data are grouped.
     */
    private Map<String, Long> dayTimestamps = new HashMap<>();
    /**
     * Enabled value types in display order. Each record is expanded into one list row per listed
     * type that has a positive value.
     */
    private final List<RecordItemData> recordItems;

    public DataCollectViewModel(@NonNull Application application) {
        super(application);
        // The key includes the user id, so each user reads their own list; later preference
        // changes are not seen until a new ViewModel is built.
        recordItems = AppPreferences.getInstance().getList("home_record_item_" + UserSession.getUserId(), RecordItemData.class);
    }

    public LiveData<List<DataCollectSection>> getPrimarySectionData() {
        return primarySections;
    }

    public LiveData<List<ChartCollectData>> getPrimaryChartData() {
        return primaryChart;
    }

    /**
     * Returns the internal list itself, which grows by each page's records and is cleared on
     * refresh and reload.
     */
    public List<AddRecordItemDetail> getRecordDetailList() {
        return recordDetails;
    }

    /**
     * Linear search over every loaded page; returns the first record with the id, or null when no
     * loaded record has it.
     */
    public AddRecordItemDetail findDetailById(long id) {
        for (int i = 0; i < recordDetails.size(); i++) {
            if (id == recordDetails.get(i).getId()) {
                return recordDetails.get(i);
            }
        }
        return null;
    }

    public int getPageNo() {
        return pageNo;
    }

    public LiveData<List<DataCollectSection>> getSecondarySectionData() {
        return secondarySections;
    }

    public LiveData<List<ChartCollectData>> getSecondaryChartData() {
        return secondaryChart;
    }

    /**
     * TextUtils.isEmpty treats null and empty text alike, so both count as zero; any other
     * non-numeric text makes the BigDecimal constructor throw NumberFormatException.
     */
    private static BigDecimal toDecimal(String text) {
        return TextUtils.isEmpty(text) ? BigDecimal.ZERO : new BigDecimal(text);
    }

    /**
     * Whether the record holds no value other than the one of the given data type.
     *
     * @param data The record data content.
     */
    private boolean isSumBelowLimit(DataCollectData data) {
        // The row carries only the one displayed value, so the full record is looked up by id to
        // see the record's other values.
        AddRecordItemDetail detail = findDetailById(data.getId());
        // Float and double values pass through String.valueOf, so 6.5f becomes exactly 6.5 rather
        // than a long binary expansion. Empty or null string fields count as zero, and other text
        // must be numeric. Heart rate, calories, fat, protein and eating insulin are not
        // counted, so they never keep a record alive.
        BigDecimal sum = new BigDecimal(String.valueOf(detail.getBlood_glucose()))
                .add(toDecimal(detail.getCarbohydrate())).add(toDecimal(detail.getWeight()))
                .add(toDecimal(detail.getSport_time())).add(toDecimal(detail.getBase_insulin()))
                .add(toDecimal(detail.getInsulin_sensitizer_number())).add(toDecimal(detail.getA1c()))
                .add(new BigDecimal(String.valueOf(detail.getDiastolic_blood_pressure())))
                .add(new BigDecimal(String.valueOf(detail.getSystolic_blood_pressure())));

        // Removes the value of the edited type itself, so what remains is the sum of the record's
        // other counted values. Type 8 removes both pressures, and a type outside 1 to 8 removes
        // nothing.
        switch (data.getType()) {
            case 1: {
                sum = sum.subtract(new BigDecimal(String.valueOf(detail.getBlood_glucose())));
                break;
            }
            case 2: {
                sum = sum.subtract(new BigDecimal(detail.getWeight()));
                break;
            }
            case 3: {
                sum = sum.subtract(new BigDecimal(detail.getCarbohydrate()));
                break;
            }
            case 4: {
                sum = sum.subtract(new BigDecimal(detail.getSport_time()));
                break;
            }
            case 5: {
                sum = sum.subtract(new BigDecimal(detail.getBase_insulin()));
                break;
            }
            case 6: {
                sum = sum.subtract(new BigDecimal(detail.getInsulin_sensitizer_number()));
                break;
            }
            case 7: {
                sum = sum.subtract(new BigDecimal(detail.getA1c()));
                break;
            }
            case 8: {
                sum = sum.subtract(new BigDecimal(String.valueOf(detail.getDiastolic_blood_pressure())))
                        .subtract(new BigDecimal(String.valueOf(detail.getSystolic_blood_pressure())));
                break;
            }
        }
        // True when the remainder is zero or less. Example: glucose 6.5 and weight "70" with type
        // 1 leave 70, so the result is false and only the glucose is cleared; glucose 6.5 alone
        // leaves 0, so the result is true and the record is deleted.
        return sum.compareTo(BigDecimal.ZERO) >= 1 ? false : true;
    }

    /**
     * Clears one value of a record. If the record would be left with no counted value, the whole
     * record is deleted; otherwise only the fields of that type are reset. Both paths reload every
     * loaded week on success.
     */
    public void submitRecord(Context context, DataCollectData data) {
        if (isSumBelowLimit(data)) {
            // 数据删除
            deleteRecord(context, data);
        } else {
            // 组装数据
            updateRecord(context, data);
        }
    }

    /**
     * 修改数据
     *
     * @param data The record data content.
     */
    private void updateRecord(Context context, DataCollectData data) {
        // Marks an edit as running; the observer's onComplete sets it back to false.
        actionState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        // The record is sent again with its id and its time in seconds (the row timestamp is in
        // milliseconds), plus zeroed fields for the edited type only; fields of other types are
        // not put in the map.
        map.put("bgID", data.getId());
        map.put("dateline", data.getTimestamp() / 1000L);
        if (data.getType() == 1) {
            map.put("bloodGlucose", "0");
        } else if (data.getType() == 2) {
            map.put("weight", "0");
        } else if (data.getType() == 3) {
            // Food entries also zero calories, fat and protein, which isSumBelowLimit does not
            // count, so the whole food entry is cleared together.
            map.put("carbohydrate", "0");
            map.put("calories", "0");
            map.put("fat", "0");
            map.put("protein", "0");
        } else if (data.getType() == 4) {
            map.put("sportTime", "0");
        } else if (data.getType() == 5) {
            map.put("eatingInsulin", "0");
            map.put("baseInsulin", "0");
        } else if (data.getType() == 6) {
            map.put("insulinSensitizerID", "0");
            map.put("insulinSensitizerNumber", "0");
        } else if (data.getType() == 7) {
            map.put("a1c", "0");
            map.put("a1cSource", "0");
        } else if (data.getType() == 8) {
            map.put("diastolicBloodPressure", "0");
            map.put("systolicBloodPressure", "0");
            map.put("heartRate", "");
        }
        DataRepository.saveBloodGlucose(map, new BaseObserver<BaseEmptyEntity>(context) {
            @Override
            public void onError(int retCode, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onComplete() {
                actionState.setValue(false);
            }

            @Override
            public void onSuccess(BaseEmptyEntity result) {
                // A result code of 1 is success; then every loaded week is fetched again so the
                // list and charts show the change. Any other code shows the server message and
                // keeps the current list.
                if (result.getRetCode() == 1) {
                    reloadCurrentPage();
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }
        });
    }

    /**
     * 按照 日期 拆分二维数组
     *
     * @param list data details
     *
     * @return two-dimensional array
     */
    private List<List<AddRecordItemDetail>> groupByDate(List<AddRecordItemDetail> list) {
        // Splits a date-ordered list into runs of the same day. A new run starts only when a day
        // key not yet in dayTimestamps appears, so a record from a day already seen, even on an
        // earlier page, joins the current run. Example: keys A, A, B, A give [[A, A], [B, A]].
        List<AddRecordItemDetail> data = new ArrayList<>();
        List<List<AddRecordItemDetail>> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AddRecordItemDetail item = list.get(i);
            // Dateline is in seconds; it is scaled to milliseconds for the formatter and the
            // stored timestamp.
            long timestamp = item.getDateline() * 1000L;
            String formatDate = dateFormat.format(timestamp);
            if (!dayTimestamps.containsKey(formatDate)) {
                dayTimestamps.put(formatDate, timestamp);
                if (!data.isEmpty()) {
                    // A copy is stored because data is cleared and reused for the next day.
                    lists.add(new ArrayList<>(data));
                }
                data.clear();
            }
            data.add(item);
        }
        // The last run never meets a new day key, so it is added after the loop.
        if (!data.isEmpty()) {
            lists.add(new ArrayList<>(data));
        }

        return lists;
    }

    /**
     * Turns one fetched page into list sections and chart points; primary picks the refresh and
     * reload LiveData pair, otherwise the load-more pair is used. With no subscribeOn, the body of
     * create runs on the thread that calls subscribe, and only delivery of the result moves to
     * SchedulerProvider.mainThread().
     */
    private void buildSections(boolean primary, List<AddRecordItemDetail> result) {
        // Build the section list with header data through Rx
        // Output content-related data to the chart through LiveData
        Observable.create((ObservableOnSubscribe<List<DataCollectSection>>) emitter -> {
                    List<DataCollectSection> sectionList = new ArrayList<>();
                    List<ChartCollectData> chartList = new ArrayList<>();
                    List<List<AddRecordItemDetail>> data = groupByDate(result);
                    for (int i = 0; i < data.size(); i++) {
                        DataCollectHeader header = new DataCollectHeader();
                        List<AddRecordItemDetail> currentList = data.get(i);
                        List<Float> bloodGlucoveList = new ArrayList<>();
                        BigDecimal bloodGlucoseTotal = new BigDecimal("0");
                        BigDecimal bloodGlucoseMorningTime = new BigDecimal("0");
                        BigDecimal bloodGlucoseNightTime = new BigDecimal("0");
                        int bloodGlucoseCount = 0;
                        int belowCount = 0;
                        int aboveCount = 0;
                        int morningCount = 0;
                        int nightCount = 0;
                        List<DataCollectData> items = new ArrayList<>();
                        // For each record of the day, every type in recordItems is checked in list
                        // order, so one record can yield several rows, ordered as in the
                        // preferences list.
                        for (int j = 0; j < currentList.size(); j++) {
                            AddRecordItemDetail currentDetail = currentList.get(j);
                            long timestamp = currentDetail.getDateline() * 1000L;
                            for (int k = 0; k < recordItems.size(); k++) {
                                RecordItemData recordItemData = recordItems.get(k);
                                switch (recordItemData.getType()) {
                                    case 1: {
                                        // blood glucose data
                                        float value = currentDetail.getBlood_glucose();
                                        // Only positive readings count; a zero reading adds
                                        // nothing to the rows, the chart or the day's statistics.
                                        if (value > 0) {
                                            bloodGlucoveList.add(value);
                                            bloodGlucoseCount++;
                                            bloodGlucoseTotal = bloodGlucoseTotal.add(new BigDecimal(String.valueOf(value)));
                                            // A result of -1 is counted as below range and 1 as
                                            // above range, judged for this check status; any other
                                            // result counts toward neither.
                                            int state = GlucoseRanges.of(AppHolder.getInstance().getContext()).classify(value, currentDetail.getCheck_status());
                                            if (state == -1) {
                                                belowCount++;
                                            }
                                            if (state == 1) {
                                                aboveCount++;
                                            }
                                            // Check status 7 feeds the sleep average and 1 the
                                            // fasting average; other statuses count only toward
                                            // the overall average.
                                            if (currentDetail.getCheck_status() == 7) {
                                                nightCount++;
                                                bloodGlucoseNightTime = bloodGlucoseNightTime.add(new BigDecimal(String.valueOf(value)));
                                            }
                                            if (currentDetail.getCheck_status() == 1) {
                                                morningCount++;
                                                bloodGlucoseMorningTime = bloodGlucoseMorningTime.add(new BigDecimal(String.valueOf(value)));
                                            }
                                            // Glucose rows carry the check status as text and the
                                            // device id; String.valueOf on the float makes 6.5f
                                            // show as "6.5".
                                            items.add(new DataCollectData(currentDetail.getId(), 1, String.valueOf(value),
                                                    timestamp, String.valueOf(currentDetail.getCheck_status()), currentDetail.getBgm_devices_id()));
                                            chartList.add(new ChartCollectData(1, String.valueOf(value), currentDetail.getCheck_status(), timestamp));
                                        }
                                        break;
                                    }
                                    case 2: {
                                        // Weight data
                                        String weight = currentDetail.getWeight();
                                        // Empty text is skipped; text that is not a number makes
                                        // parseDouble throw, which ends this emission before
                                        // anything is posted and reaches the ErrorCallback.
                                        if (!TextUtils.isEmpty(weight) && Double.parseDouble(weight) > 0) {
                                            items.add(new DataCollectData(currentDetail.getId(), 2, weight, timestamp, "kg"));
                                            chartList.add(new ChartCollectData(2, weight, timestamp));
                                        }
                                        break;
                                    }
                                    case 3: {
                                        // Carbohydrate data
                                        String carbohydrate = currentDetail.getCarbohydrate();
                                        if (!TextUtils.isEmpty(carbohydrate) && Double.parseDouble(carbohydrate) > 0) {
                                            items.add(new DataCollectData(currentDetail.getId(), 3, carbohydrate, timestamp, "g"));
                                            chartList.add(new ChartCollectData(3, carbohydrate, timestamp));
                                        }
                                        break;
                                    }
                                    case 4: {
                                        // Exercise data
                                        String sportTime = currentDetail.getSport_time();
                                        if (!TextUtils.isEmpty(sportTime) && Double.parseDouble(sportTime) > 0) {
                                            items.add(new DataCollectData(currentDetail.getId(), 4, sportTime, timestamp, "min"));
                                            chartList.add(new ChartCollectData(4, sportTime, timestamp));
                                        }
                                        break;
                                    }
                                    case 5: {
                                        // Insulin data
                                        String baseInsulin = currentDetail.getBase_insulin();
                                        if (!TextUtils.isEmpty(baseInsulin) && Double.parseDouble(baseInsulin) > 0) {
                                            items.add(new DataCollectData(currentDetail.getId(), 5, baseInsulin, timestamp, "U"));
                                            chartList.add(new ChartCollectData(5, baseInsulin, timestamp));
                                        }
                                        break;
                                    }
                                    case 6: {
                                        // Oral Drugs
                                        String drugNumber = currentDetail.getInsulin_sensitizer_number();
                                        if (!TextUtils.isEmpty(drugNumber) && Double.parseDouble(drugNumber) > 0) {
                                            items.add(new DataCollectData(currentDetail.getId(), 6, drugNumber, timestamp, "片"));
                                            chartList.add(new ChartCollectData(6, drugNumber, timestamp));
                                        }
                                        break;
                                    }
                                    case 7: {
                                        // Glycated hemoglobin data
                                        String a1c = currentDetail.getA1c();
                                        if (!TextUtils.isEmpty(a1c) && Float.parseFloat(a1c) > 0) {
                                            items.add(new DataCollectData(currentDetail.getId(), 7, a1c, timestamp, "%"));
                                            chartList.add(new ChartCollectData(7, a1c, timestamp));
                                        }
                                        break;
                                    }
                                    case 8: {
                                        // Blood pressure data
                                        double lowValue = currentDetail.getDiastolic_blood_pressure();
                                        double highValue = currentDetail.getSystolic_blood_pressure();
                                        double heart = currentDetail.getHeart_rate();
                                        // A reading is kept when either pressure is positive, so a
                                        // missing one shows as zero.
                                        if (lowValue > 0 || highValue > 0) {
                                            // The row text puts the systolic value first and the
                                            // diastolic second, and the heart rate goes in the
                                            // unit slot. The chart value is systolic then
                                            // diastolic joined by a comma; for example, systolic
                                            // 120 and diastolic 80 give "120.0,80.0".
                                            String lowStr = NumberFormatter.format(String.valueOf(highValue));
                                            String highStr = NumberFormatter.format(String.valueOf(lowValue));
                                            items.add(new DataCollectData(currentDetail.getId(), 8, lowStr + " | " +
                                                    highStr, timestamp, NumberFormatter.format(String.valueOf(heart)), currentDetail.getBgm_devices_id()));
                                            chartList.add(new ChartCollectData(8, highValue + "," + lowValue, timestamp));
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // Blood sugar average and standard deviation calculation
                        if (bloodGlucoseCount > 0) {
                            // Average with one decimal, truncated toward zero. Example: 5.0, 6.0
                            // and 7.3 sum to 18.3, and 18.3 divided by 3 gives 6.1.
                            double avg = bloodGlucoseTotal.divide(new BigDecimal(String.valueOf(bloodGlucoseCount)), 1, BigDecimal.ROUND_DOWN).doubleValue();
                            header.setAverage(avg);
                            double total = 0;
                            // Population standard deviation around the truncated average, dividing
                            // by the count rather than the count minus one. For the example, the
                            // squared gaps 1.21, 0.01 and 1.44 sum to 2.66; 2.66 / 3 is about
                            // 0.887, and its root is about 0.94, which NumberFormatter.round takes
                            // to one place.
                            for (int l = 0; l < bloodGlucoveList.size(); l++) {
                                total += (bloodGlucoveList.get(l) - avg) * (bloodGlucoveList.get(l) - avg);
                            }
                            // Standard deviation calculation
                            header.setDeviation(NumberFormatter.round(Math.sqrt(total / bloodGlucoseCount), 1));
                        }

                        // Counts are always set, so a day without glucose readings gets zeros,
                        // while average, deviation, fasting and sleep are left as the new header
                        // holds them.
                        header.setLowCount(belowCount);
                        header.setHighCount(aboveCount);
                        // Fasting and sleep averages use the same one-decimal truncation, and each
                        // is set only when at least one matching reading exists.
                        if (morningCount > 0) {
                            header.setFasting(bloodGlucoseMorningTime.divide(new BigDecimal(String.valueOf(morningCount)), 1,
                                    BigDecimal.ROUND_DOWN).doubleValue());
                        }
                        if (nightCount > 0) {
                            header.setSleep(bloodGlucoseNightTime.divide(new BigDecimal(String.valueOf(nightCount)), 1,
                                    BigDecimal.ROUND_DOWN).doubleValue());
                        }
                        // The header time comes from the first record of the run; groupByDate adds
                        // only non-empty runs, so this element exists.
                        long timestamp = currentList.get(0).getDateline() * 1000L;
                        String formatRecordDate = dateFormat.format(timestamp);
                        if (CommonUtils.isToday(timestamp)) {
                            header.setTitle("今天");
                        } else if (CommonUtils.isYesterday(timestamp)) {
                            header.setTitle("昨天");
                        } else {
                            header.setTitle(formatRecordDate);
                        }
                        header.setTimestamp(timestamp);
                        // Only the first day of a refresh or reload starts expanded. Those modes
                        // clear recordDetails before this runs, and the page's records are added
                        // only in the subscriber below; on load-more pages recordDetails already
                        // holds earlier records, so no header opens.
                        if (recordDetails.isEmpty() && i == 0) {
                            header.setOpen(true);
                        }
                        // 如果存在一组数据，则填充数据到列表
                        if (!items.isEmpty()) {
                            // A day with no displayable value gets no header and no rows, though
                            // its key stays in dayTimestamps. The header row is flagged true and
                            // each value row false.
                            sectionList.add(new DataCollectSection(true, header));
                            for (int m = 0; m < items.size(); m++) {
                                DataCollectData detail = items.get(m);
                                sectionList.add(new DataCollectSection(false, detail));
                            }
                        }
                    }
                    // Chart points are posted from inside create, before the sections are emitted;
                    // postValue hands each value to the main thread.
                    if (primary){
                        primaryChart.postValue(chartList);
                    }else {
                        secondaryChart.postValue(chartList);
                    }
                    // Emits one list and never calls onComplete.
                    emitter.onNext(sectionList);
                })
                .observeOn(SchedulerProvider.mainThread())
                .subscribe((Consumer<List<DataCollectSection>>) dataCollects -> {
                    // Appended once the sections are built, so every id in the published rows can
                    // be found by findDetailById.
                    recordDetails.addAll(result);
                    if (primary) {
                        primarySections.postValue(dataCollects);
                    } else {
                        secondarySections.postValue(dataCollects);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * 删除数据
     *
     * @param data The record data content.
     */
    private void deleteRecord(Context context, DataCollectData data) {
        // Only the record id is sent, so the whole record, with every value type, is removed.
        // Success reloads every loaded week; a result code other than 1 shows the server message.
        actionState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("bgID", data.getId());
        DataRepository.deleteBloodGlucoseCallback(map, new BaseObserver<BaseEmptyEntity>(context) {
            @Override
            public void onError(int retCode, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onComplete() {
                actionState.setValue(false);
            }

            @Override
            public void onSuccess(BaseEmptyEntity result) {
                if (result.getRetCode() == 1) {
                    reloadCurrentPage();
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }
        });
    }

    public void loadMore() {
        // Asks for the week just older than those loaded. Example: with pageNo 1 the window runs
        // from 13 days ago to 6 days ago at midnight. pageNo rises only after success, so a failed
        // attempt asks for the same week again.
        fetchPage(2, pageNo + 1, pageNo);
    }

    public void refresh() {
        // Resets to the newest week: the window starts 6 days ago and ends tomorrow, both at
        // midnight, so it covers the last seven calendar days including today.
        pageNo = 0;
        fetchPage(1, pageNo + 1, pageNo);
    }

    public void reloadCurrentPage() {
        // Fetches from the start of the oldest loaded week through tomorrow in one request and
        // replaces the list, without changing pageNo. With pageNo 2 the window starts 13 days ago;
        // with pageNo 0 the start is tomorrow, the same as the end.
        fetchPage(3, pageNo, 0);
    }

    /**
     * A week number n becomes a bound 7n - 1 days before today at local midnight, and both bounds
     * are sent in seconds. Mode 1 is refresh, 2 load-more and 3 reload; the mode decides which
     * state fields change and which LiveData pair receives the result.
     */
    private void fetchPage(int mode, int startWeekNumber, int endWeekNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("item", 0);
        Calendar startTime = Calendar.getInstance();
        startTime.add(Calendar.DATE, startWeekNumber * -7 + 1);
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);
        map.put("startTime", startTime.getTimeInMillis() / 1000L);

        Calendar endTime = Calendar.getInstance();
        endTime.add(Calendar.DATE, endWeekNumber * -7 + 1);
        endTime.set(Calendar.HOUR_OF_DAY, 0);
        endTime.set(Calendar.MINUTE, 0);
        endTime.set(Calendar.SECOND, 0);
        endTime.set(Calendar.MILLISECOND, 0);
        map.put("endTime", endTime.getTimeInMillis() / 1000L);
        DataRepository.fetchDataCollect(map, entity -> {
            if (entity.getRetCode() == 1) {
                // Refresh and reload replace the data: the shared record list and day keys are
                // cleared here, before buildSections, so days are grouped afresh and the first
                // header can open.
                if (mode == 1 || mode == 3) {
                    loadingState.setValue(true);
                    if (entity.getData().isEmpty()) {
                        requestState.setValue(RequestState.EMPTY);
                    } else {
                        requestState.setValue(RequestState.SUCCESS);
                    }
                    recordDetails.clear();
                    dayTimestamps.clear();
                }

                // Reload fetches weeks already counted, so it leaves the page count alone.
                if (mode != 3) {
                    pageNo++;
                }
                // A have_history of 0 sets NO_MORE in every mode; otherwise only load-more sets
                // END.
                if (entity.getHave_history() == 0) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    if (mode == 2) listData.setValue(LoadState.END);
                }

                // Only load-more goes to the secondary LiveData pair; refresh and reload both go
                // to the primary one.
                buildSections(mode == 2 ? false : true, entity.getData());

            } else {
                // On a result code other than 1 the current list and pageNo are kept; the EMPTY
                // check reads the data that came with the failing response.
                if (mode == 1 || mode == 3) {
                    loadingState.setValue(true);
                    if (entity.getData().isEmpty()) {
                        requestState.setValue(RequestState.EMPTY);
                    }
                } else {
                    listData.setValue(LoadState.END);
                }

                ToastUtils.show(entity.getMsg());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // For a failed request, refresh and reload set the error state only when
                // NetworkUtils.L() returns false and otherwise keep their request state; load-more
                // just gets END.
                if (mode == 1 || mode == 3) {
                    loadingState.setValue(true);
                    if (!NetworkUtils.L()) {
                        requestState.setValue(RequestState.ERROR);
                    }
                } else {
                    listData.setValue(LoadState.END);
                }
                // Codes that CommonUtils.isSilentError accepts are not shown as a toast.
                if (!CommonUtils.isSilentError(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }
}
