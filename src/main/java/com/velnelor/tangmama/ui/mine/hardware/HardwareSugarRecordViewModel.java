/*
 * Pages through a device's record list 20 entries per request and flattens the results into a
 * day-grouped list for display. refresh() restarts at page 1 and loadMore() asks for whatever page
 * the last full response left in page. Each successful response is appended to records, and
 * buildSections() then regenerates sections from the whole list. busyState covers only first-page
 * loads, while listData reports whether more pages exist.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import io.reactivex.rxjava3.disposables.Disposable;
import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.HardwareSugarRecordData;
import com.velnelor.tangmama.entity.HardwareSugarRecordSection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.LoadState;
import unnamed.ToastUtils;

public class HardwareSugarRecordViewModel extends AppListViewModel {

    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat weekDateFormat = new SimpleDateFormat("yyyy年MM月dd日 EEEE");
    private List<HardwareSugarRecordData> records = new ArrayList<>();
    /**
     * Next page to request. refresh sets it to 1, and it advances only after a response containing
     * a full 20 entries.
     */
    private int page;
    private long bgmId;
    /**
     * Cleared at the start of every rebuild, so it only reflects days seen in the current pass
     * over records.
     */
    private Map<String, Long> seenDateKeys = new HashMap<>();
    /**
     * Flat adapter list mixing header entries (flag true) and record entries (flag false).
     */
    private List<HardwareSugarRecordSection> sections = new ArrayList<>();

    public HardwareSugarRecordViewModel(@NonNull Application application) {
        super(application);
    }

    public long getBgmId() {
        return bgmId;
    }

    public void setBgmId(long bgmId) {
        this.bgmId = bgmId;
    }

    public List<HardwareSugarRecordData> getRecords() {
        return records;
    }

    public List<HardwareSugarRecordSection> getSections() {
        return sections;
    }

    /**
     * Does not touch page, so it relies on a prior refresh and on successful full pages to have
     * set it.
     */
    public Disposable loadMore() {
        return requestPage();
    }

    public Disposable refresh() {
        page = 1;
        return requestPage();
    }

    // Groups the records by day, inserting a header section before the first record of each day
    private void buildSections () {
        seenDateKeys.clear();
        sections.clear();
        for (int i = 0;i < records.size();i++) {
            HardwareSugarRecordData record = records.get(i);
            // The dateline is in seconds and is scaled to milliseconds for the formatters, e.g.
            // 1,700,000,000 becomes 1,700,000,000,000.
            long dateLine = record.getDateline() * 1000L;
            String key = dateFormat.format(dateLine);
            // For records on day A, A, B this yields header A, item, item, header B, item. A day
            // that reappears later in the list gets no second header.
            if (!seenDateKeys.containsKey(key)) {
                seenDateKeys.put(key, dateLine);
                if (CommonUtils.isToday(dateLine)) {
                    sections.add(new HardwareSugarRecordSection(true, "今天"));
                } else {
                    String weekDate = weekDateFormat.format(dateLine);
                    sections.add(new HardwareSugarRecordSection(true, weekDate));
                }
            }
            sections.add(new HardwareSugarRecordSection(false, record));
        }
    }

    private Disposable requestPage() {
        // Only the first page shows the busy indicator; later pages rely on the list footer.
        if (page == 1) busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("bgmID", bgmId);
        params.put("page", page);
        params.put("pageSize", 20);
        return DataRepository.fetchHardwareSugarData(params, new Consumer<List<HardwareSugarRecordData>>() {
            @Override
            public void accept(List<HardwareSugarRecordData> data) throws Throwable {
                if (page == 1) busyState.setValue(false);
                // The clear happens here, not in refresh, so the old list stays visible until
                // replacement data arrives.
                if (page == 1) records.clear();
                records.addAll(data);
                buildSections();
                finishState.setValue(true);
                // With 20 entries the page goes from 1 to 2. With 7 entries the state becomes
                // NO_MORE and page stays put.
                if (data.size() < 20) {
                    listData.setValue(LoadState.NO_MORE);
                } else {
                    // A full first page leaves listData untouched; END is only signalled for later
                    // pages.
                    if (page > 1) listData.setValue(LoadState.END);
                    ++page;
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // On failure page is not advanced, so the next loadMore retries the same page.
                if (page == 1) busyState.setValue(false);
                else listData.setValue(LoadState.END);
                ToastUtils.show(msg);
            }
        });
    }
}
