/*
 * Holds the base-rate editing state for one member: the current segments and a history set, both
 * loaded by fetchBaseRateSetting and refilled in place on each successful response.
 * getCurrentRates and getHistoryRates turn those segments into 24 hourly or 48 half-hourly values
 * according to mode. mode is read from preferences at construction and changes only after
 * switchMode succeeds on the server. saveBaseRates merges edited segments into the current data,
 * posts them as a form string, then refetches. Each network call raises loading first and clears
 * it in both the success and the error callback.
 */
package com.velnelor.tangmama.ui.mine.personal.base_rate;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.BaseRateData;
import com.velnelor.tangmama.entity.BaseRateSetting;
import com.velnelor.tangmama.ui.mine.personal.base_rate.adapter.EditBaseRateAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataRepository;
import unnamed.CommonUtils;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.BaseRateCalculator;
import unnamed.SegmentList;
import unnamed.RateSegment;
import unnamed.UserSession;
import unnamed.AppPreferences;
import unnamed.ToastUtils;
import unnamed.ErrorCallback;

/**
 * 编辑基础胰岛素的ViewModel
 */
public class EditBaseRateViewModel extends AppViewModel {
    /**
     * Created lazily by getDataList; fetchBaseRateSetting clears and refills it rather than
     * replacing it, so list references handed out earlier stay current. getTotal, getCurrentRates
     * and saveBaseRates read the field directly, without the lazy creation.
     */
    private List<BaseRateSetting.DataBean> dataList = null;
    /**
     * Same lazy, refill-in-place handling as dataList; filled from the history list of each
     * successful response.
     */
    private List<BaseRateSetting.DataBean> historyList = null;
    /**
     * A stored preference of 48 selects half-hourly; any other value, including the default 24
     * when nothing is saved, selects hourly. switchMode writes the same key after a successful
     * change.
     */
    @EditBaseRateAdapter.Mode
    private int mode = AppPreferences.getInstance().getInt("base_rate_mode_" + UserSession.getMemberId(), 24) == 48 ?
            EditBaseRateAdapter.MODE_HALF_HOURLY : EditBaseRateAdapter.MODE_HOURLY;

    /**
     * Set true by switchMode once the server accepted the new segment mode and the mode field was
     * updated.
     */
    private final MutableLiveData<Boolean> modeSwitched = new MutableLiveData<>();
    /**
     * Set true after saveBaseRates succeeds and the total has been stored in preferences.
     */
    private final MutableLiveData<Boolean> totalSaved = new MutableLiveData<>();

    public EditBaseRateViewModel(@NonNull Application application) {
        super(application);
    }

    public List<BaseRateSetting.DataBean> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public List<BaseRateSetting.DataBean> getHistoryList(){
        if (historyList == null){
            historyList = new ArrayList<>();
        }
        return historyList;
    }
    /**
     * 获取默认可信数据
     *
     * @return 如果默认数据不存在则返回null
     */
    public double[] getHistoryRates() {
        // Returns null rather than an array when no history was loaded, so callers must check
        // before use.
        if (historyList == null || historyList.size() < 1){
            return null;
        }
        double[] rates = null;

        // Only the half-hourly branch reads these segments; the hourly branch works from the raw
        // list.
        SegmentList<RateSegment> segments = BaseRateCalculator.toSegments(historyList);

        // Any mode other than the two constants leaves rates null.
        switch (mode) {
            case EditBaseRateAdapter.MODE_HOURLY:
                rates = new double[24];
                fillHourlyRates(rates, historyList);
                break;
            case EditBaseRateAdapter.MODE_HALF_HOURLY:
                rates = new double[48];
                fillHalfHourlyRates(rates, segments);
                break;
        }

        return rates;
    }

    public int getMode() {
        return mode;
    }

    public LiveData<Boolean> getTotalSavedState() {
        return totalSaved;
    }

    public LiveData<Boolean> getModeSwitchedState() {
        return modeSwitched;
    }


    /**
     * 获取分段合计
     *
     * @return 分段合计
     */
    public double getTotal() {
        double total = 0;
        // Sums every segment of the current data through BaseRateCalculator; no rounding is
        // applied here, unlike the hourly values.
        SegmentList<RateSegment> segments = BaseRateCalculator.toSegments(dataList);
        total = BaseRateCalculator.calculateTotal(segments.getSegments());
        return total;
    }

    /**
     * 获取当前最新的速率值
     */
    public double[] getCurrentRates() {
        double[] rates = null;
        SegmentList<RateSegment> segments = BaseRateCalculator.toSegments(dataList);
        // Same conversion as getHistoryRates but over the current data; the array length of 24 or
        // 48 matches EditBaseRateAdapter.segmentCountFor for the same mode, which setRateValues
        // relies on.
        switch (mode) {
            case EditBaseRateAdapter.MODE_HOURLY:
                rates = new double[24];
                fillHourlyRates(rates, dataList);
                break;
            case EditBaseRateAdapter.MODE_HALF_HOURLY:
                rates = new double[48];
                fillHalfHourlyRates(rates, segments);
                break;
        }

        return rates;
    }

    /**
     * 填充每一个小时的基础胰岛素值
     *
     * @param rates 存储每小时的一个容器
     */
    public void fillHourlyRates(double[] rates, List<BaseRateSetting.DataBean> list) {
        int ratesLen = rates.length;
        SegmentList<RateSegment> segments;
        // Each hour gets its own pass, and the list is converted afresh every time so the masking
        // segments added for the previous hour are not carried over.
        for (int i = 0; i < ratesLen; i++) {
            segments = BaseRateCalculator.toSegments(list);
            // Adds segments over minutes 0 to 60·i and 60·(i+1) to 1440 so only hour i is left
            // uncovered; for i = 3 that adds 0–180 and 240–1440, leaving 180–240. The first and
            // the last hour skip the side that would be empty.
            if (i != 0) {
                segments.add(new BaseRateData(0, 60 * i));
            }
            if (i + 1 < ratesLen) {
                segments.add(new BaseRateData(60 * (i + 1), 1440));
            }

            double total = BaseRateCalculator.calculateMaskedTotal(segments.getSegments());
            // BigDecimal(double) takes the exact binary value before HALF_UP keeps two decimals,
            // so 0.125 becomes 0.13, while 1.005, stored just below the half, becomes 1.0.
            BigDecimal b = new BigDecimal(total);
            total = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            rates[i] = total;
        }
    }

    /**
     * 填充每一个半小时的基础胰岛素值
     */
    public void fillHalfHourlyRates(double[] rates, SegmentList<RateSegment> segments) {
        int index = 0;
        // Segments must be BaseRateData in time order whose spans add up to 1440 minutes. Each
        // segment writes its value once per started 30 minutes, so 60–150 at 0.5 fills three slots
        // and 0–45 fills two. More than 48 slots throws ArrayIndexOutOfBoundsException, and fewer
        // leave trailing zeros.
        for (RateSegment segment : segments.getSegments()) {
            BaseRateData rateData = (BaseRateData)segment;
            int begin = rateData.start();
            int end = rateData.end();
            for (int i = begin; i < end; ) {
                rates[index] = rateData.getValue();
                index++;
                i += 30;
            }
        }
    }

    /**
     * 保存到服务器，然后更新数据
     */
    public Disposable saveBaseRates(List<BaseRateData> segments) {
        loading.setValue(true);
        // The stored current data is the base. Each edited segment is added on top as a new
        // BaseRateData with the same start, end and value, so the caller's objects are not placed
        // in the segment list.
        SegmentList<RateSegment> rateSegments = BaseRateCalculator.toSegments(dataList);
        int count = segments.size();
        for (int i = 0; i < count; i++) {
            BaseRateData segment = segments.get(i);
            BaseRateData rateSegment = new BaseRateData(segment.start(), segment.end());
            rateSegment.setValue(segment.getValue());
            rateSegments.add(rateSegment);
        }
        List<BaseRateData> baseRateDataList = new ArrayList<>();
        // The total and the collected rate list both come from the merged segments, so the saved
        // total matches the submitted ranges.
        final double total = BaseRateCalculator.calculateTotal(rateSegments.getSegments());
        BaseRateCalculator.collectRates(rateSegments.getSegments(), baseRateDataList);
        // Built as a form-style string: the total, then verMark, then one startTime[], endTime[]
        // and baseRate[] triple per collected rate, with begin and end multiplied by 60. Every
        // pair, including the last, ends with '&'.
        StringBuilder sb = new StringBuilder();
        sb.append("baseRateTotal").append("=").append(total).append("&");//基础胰岛素总量
        sb.append("verMark").append("=").append(2).append("&");
        for (int i = 0; i < baseRateDataList.size(); i++) {
            BaseRateData data = baseRateDataList.get(i);
            sb.append("startTime[]").append("=").append(data.getBeginTime() * 60).append("&");
            sb.append("endTime[]").append("=").append(data.getEndTime() * 60).append("&");
            sb.append("baseRate[]").append("=").append(data.getValue()).append("&");
        }
        return DataRepository.addBaseRate(sb,  new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity res) throws Throwable {
                        loading.setValue(false);
                        // On success the data is refetched with reset false, and the total is
                        // stored as its string form, e.g. 24.5 is stored as "24.5".
                        if (res.getRetCode() == 1) {
                            fetchBaseRateSetting(false);
                            AppPreferences.getInstance().putString("base_rate_total_" + UserSession.getMemberId(), total + "");
                            totalSaved.setValue(true);
                        } else {
                            // Return codes that CommonUtils reports as handled get no toast here;
                            // the same rule applies in every callback below.
                            if (!CommonUtils.isHandledRetCode(res.getRetCode())) {
                                ToastUtils.show(res.getMsg());
                            }
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Loading is cleared on errors as well, so the indicator is switched off
                        // on every outcome.
                        loading.setValue(false);
                        if (!CommonUtils.isHandledErrorCode(code)) {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    /**
     * 切换显示的分段的模式
     */
    public Disposable switchMode(final int mode) {
        loading.setValue(true);
        // The mode parameter shadows the field; the field is written only inside the success
        // callback, through EditBaseRateViewModel.this.
        final int baseRateSegment = mode ==
                EditBaseRateAdapter.MODE_HALF_HOURLY ? 48 : 24;
        Map<String, Object> params = new HashMap<>();
        params.put("opItem", "32");
        params.put("baseRateSegment", baseRateSegment);
        return DataRepository.saveSettings(params
                , new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity res) throws Throwable {
                        loading.setValue(false);
                        // The preference and the field change only after the server returns 1, so
                        // a failed request leaves both unchanged, and the next construction reads
                        // the same key.
                        if (res.getRetCode() == 1) {
                            AppPreferences.getInstance().putInt("base_rate_mode_" + UserSession.getMemberId(), baseRateSegment);
                            EditBaseRateViewModel.this.mode = mode;
                            modeSwitched.setValue(true);
                        } else {
                            if (!CommonUtils.isHandledRetCode(res.getRetCode())) {
                                ToastUtils.show(res.getMsg());
                            }
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        loading.setValue(false);
                        if (!CommonUtils.isHandledErrorCode(code)) {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    /**
     * 加载基础胰岛素配置
     */

    public Disposable fetchBaseRateSetting(boolean reset) {
        loading.setValue(true);
        Map<String, Object> params = new HashMap<>();
        // memberID comes from the current session, the same id used in the preference keys.
        params.put("memberID", UserSession.getMemberId());
        return DataRepository.fetchBaseRate(params, new Consumer<BaseRateSetting>() {
                    @Override
                    public void accept(BaseRateSetting baseRateSetting) throws Throwable {
                        loading.setValue(false);
                        if (baseRateSetting.getRetCode() == 1){
                            // Both lists are cleared and refilled in place. The reset argument is
                            // passed on through finishState, so observers receive this call's
                            // flag; saveBaseRates always passes false.
                            getDataList().clear();
                            getDataList().addAll(baseRateSetting.getData());
                            getHistoryList().clear();
                            getHistoryList().addAll(baseRateSetting.getHistoryList());
                            finishState.setValue(reset);

                        } else {
                            if (!CommonUtils.isHandledRetCode(baseRateSetting.getRetCode())) {
                                ToastUtils.show(baseRateSetting.getMsg());
                            }
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        loading.setValue(false);
                        if (!CommonUtils.isHandledErrorCode(code)) {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

}
