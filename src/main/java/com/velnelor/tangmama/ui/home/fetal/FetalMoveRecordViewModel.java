/*
 * Loads fetal movement records 20 per page and keeps them both as a flat list and as a sectioned
 * list, with a date header before each day's first record. A refresh resets to page 1 and
 * increments a generation counter, so successful responses from earlier requests are discarded.
 * Results go out through inherited live data: loadingState ends a refresh, finishState says the
 * sections changed, loadMoreState reports END or NO_MORE, and busyState covers deletion.
 */
package com.velnelor.tangmama.ui.home.fetal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.fetal.FetalMoveRecordData;
import com.velnelor.tangmama.entity.fetal.FetalMoveRecordSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.DateUtils2;
import unnamed.ErrorCallback;
import unnamed.LoadState;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class FetalMoveRecordViewModel extends AppListViewModel {

    /**
     * The page to request next. It is 0 until refreshRecords sets it to 1.
     */
    private int pageIndex;
    //刷新次数，用于丢弃刷新前发出的请求结果
    private int refreshCount;
    private List<FetalMoveRecordData> records = new ArrayList<>();
    private List<FetalMoveRecordSection> sections = new ArrayList<>();
    /**
     * Maps each date key to the start time of the first record seen for that date; here it only
     * detects when a new date begins.
     */
    private Map<String, Long> dayStartTimes = new HashMap<>();

    public FetalMoveRecordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Rebuilds the sections from scratch, adding a header whenever a record's date key has not
     * been seen yet. For records on Monday at 9:00, Monday at 8:00 and Sunday at 20:00, the result
     * is Monday header, two records, Sunday header, one record. Today's date gets a fixed label
     * instead of the date text.
     */
    private void buildSections() {
        dayStartTimes.clear();
        sections.clear();

        for (int i = 0; i < records.size(); i++) {
            FetalMoveRecordData recordData = records.get(i);
            long startTime = recordData.getStart_time() * 1000L;
            String dateKey = DateUtils2.formatDate(startTime);

            if (!dayStartTimes.containsKey(dateKey)) {
                dayStartTimes.put(dateKey, startTime);
                // Show "Today" label for current date
                if (CommonUtils.isToday(startTime)) {
                    sections.add(new FetalMoveRecordSection(true, "今天"));
                } else {
                    sections.add(new FetalMoveRecordSection(true, dateKey));
                }
            }

            sections.add(new FetalMoveRecordSection(false, recordData));
        }
    }

    /**
     * Delete a fetal movement record
     */
    public Disposable deleteRecord(FetalMoveRecordData data, int position) {
        busyState.setValue(true);

        Map<String, Object> map = new HashMap<>();
        map.put("id", data.getId());

        // On a return code of 1, the first record with a matching id is removed, the sections are
        // rebuilt and finishState tells the list to redraw; any other code shows the server
        // message.
        return DataRepository.deleteFetalMovement(map, (Consumer<BaseEmptyEntity>) emptyEntity -> {
            busyState.setValue(false);
            if (emptyEntity.getRetCode() == 1) {
                // Remove record from list
                for (int i = 0; i < records.size(); i++) {
                    if (data.getId() == records.get(i).getId()) {
                        records.remove(i);
                        break;
                    }
                }
                buildSections();
                finishState.setValue(true);
            } else {
                ToastUtils.show(emptyEntity.getMsg());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String message) {
                busyState.setValue(false);
                if (!CommonUtils.isIgnoredError(errorCode)) {
                    ToastUtils.show(message);
                }
            }
        });
    }

    /**
     * Load fetal movement records
     */
    public void loadRecords() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageIndex);
        map.put("pageSize", 20);
        // The generation is captured before the request, so a success that arrives after a newer
        // refresh returns early.
        final int generation = refreshCount;

        DataRepository.fetchFetalMovementList(map, (Consumer<List<FetalMoveRecordData>>) moveRecordRecords -> {
            if (generation != refreshCount) return;
            // Page 1 replaces the list and ends the refresh animation; later pages append to it.
            if (pageIndex == 1) {
                loadingState.setValue(false);
                records.clear();
            }

            records.addAll(moveRecordRecords);
            buildSections();

            finishState.setValue(true);

            // A page shorter than 20 means the end: NO_MORE is posted and pageIndex stays the
            // same. A full page advances pageIndex, and posts END only for pages after the first.
            // For example, a refresh returning 20 moves to page 2, and a following load returning
            // 7 posts NO_MORE.
            if (moveRecordRecords.size() < 20) {
                loadMoreState.setValue(LoadState.NO_MORE);
            } else {
                if (pageIndex > 1) {
                    loadMoreState.setValue(LoadState.END);
                }
                pageIndex++;
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String message) {
                // A failed first page clears the loading and busy states. A failed later page posts
                // END, and pageIndex is left unchanged so the same page is requested again.
                if (pageIndex == 1) {
                    loadingState.setValue(false);
                    busyState.setValue(false);
                } else {
                    loadMoreState.setValue(LoadState.END);
                }

                if (!CommonUtils.isIgnoredError(errorCode)) {
                    ToastUtils.show(message);
                }
            }
        });
    }

    public List<FetalMoveRecordData> getRecordList() {
        return this.records;
    }

    public List<FetalMoveRecordSection> getSectionList() {
        return this.sections;
    }

    public void loadNextPage() {
        loadRecords();
    }

    public void refreshRecords() {
        // pageIndex and refreshCount change before loadRecords, so the new request reads page 1
        // and captures the new generation.
        this.pageIndex = 1;
        refreshCount++;
        loadRecords();
    }
}
