/*
 * Holds the paged blood sugar records plus the flattened list of date headers and record rows that
 * the fragment's adapter displays directly. requestPage fetches 20 records per page, appends them,
 * rebuilds the sections and reports through the inherited loadingState, listData, finishState and
 * busyState LiveData. refresh resets to page 1 and bumps a generation counter so that replies to
 * older requests are dropped. loadNextPage simply repeats requestPage with the current page.
 * updateRecord and deleteRecord change records by id and then rebuild the sections the same way.
 */
package com.velnelor.tangmama.ui.home.sugar;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.sugar.BloodSugarRecordData;
import com.velnelor.tangmama.entity.sugar.BloodSugarRecordSection;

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

public class BloodSugarRecordViewModel extends AppListViewModel {
    //页码
    private int pageIndex;
    //数据源
    private List<BloodSugarRecordData> records = new ArrayList<>();
    /**
     * Rows in display order: a header section before the first record of each date, then record
     * sections. The adapter holds this same list object, so it is only cleared and refilled, never
     * replaced.
     */
    private List<BloodSugarRecordSection> sections = new ArrayList<>();
    //刷新次数，用于丢弃刷新前发出的请求结果
    private int refreshCount;

    /**
     * Only the keys, the formatted dates, are consulted to tell whether a header already exists;
     * the stored millisecond value is never read.
     */
    private Map<String, Long> dateToIndex = new HashMap<>();

    public BloodSugarRecordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Walks records in their current order and adds a header the first time a date string appears;
     * e.g. records dated today, today, yesterday give [today header, rec, rec, yesterday header,
     * rec]. A date that shows up again after a different date gets no second header, so those rows
     * fall under the header before them.
     */
    private void rebuildSections() {
        dateToIndex.clear();
        sections.clear();
        for (int index = 0; index < records.size(); index++) {
            BloodSugarRecordData record = records.get(index);
            //获取日期字符串
            long time = record.getDateline() * 1000L;
            String date = DateUtils2.formatDate(time);
            //判断 map 中是否包含此日期
            if (!dateToIndex.containsKey(date)) {
                //插入到 map 中用于之后判断
                dateToIndex.put(date, time);
                //添加新的章节
                if (CommonUtils.isToday(time)) {
                    sections.add(new BloodSugarRecordSection(true, "今天"));
                } else {
                    sections.add(new BloodSugarRecordSection(true, date));
                }
            }
            //创建 Section 并增加到 sections 列表中
            sections.add(new BloodSugarRecordSection(false, record));
        }
    }

    //编辑血糖记录
    public void updateRecord(BloodSugarRecordData result) {
        // Matches by id and replaces only the first match; if no record matches, nothing changes
        // and no update is emitted.
        for (int index = 0; index < records.size(); index++) {
            if (result.getId() == records.get(index).getId()) {
                records.set(index, result);
                rebuildSections();
                finishState.setValue(true);
                break;
            }
        }
    }

    public Disposable deleteRecord(final BloodSugarRecordData item, final int position) {
        // busyState is raised before the request and lowered in both callbacks. A retCode of 1
        // removes the first record with the same id; any other code only shows the returned
        // message.
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("bgID", item.getId());
        final Consumer<BaseEmptyEntity> successCallback =
                new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity result) throws Throwable {
                        busyState.setValue(false);
                        if (result.getRetCode() == 1) {
                            for (int i = 0; i < records.size(); i++) {
                                if (item.getId() == records.get(i).getId()) {
                                    records.remove(i);
                                    break;
                                }
                            }
                            rebuildSections();
                            finishState.setValue(true);
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }
                };
        return DataRepository.deleteBloodGlucose(params,
                successCallback, new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        busyState.setValue(false);
                        if (CommonUtils.isSilentError(errorCode)) return;
                        ToastUtils.show(errorMessage);
                    }
                });
    }

    //加载分页数据
    public void requestPage() {
        Map<String, Object> params = new HashMap<>();
        // pageIndex stays 0 until refresh sets it to 1, so the page number sent depends on refresh
        // having run first.
        params.put("page", pageIndex);
        params.put("pageSize", 20);
        params.put("mode", 0);
        // Captures the refresh generation at send time; a reply that arrives after a newer refresh
        // sees a different refreshCount and is dropped.
        final int generation = refreshCount;
        DataRepository.fetchTmmBloodSugarList(params,
                new Consumer<List<BloodSugarRecordData>>() {
                    @Override
                    public void accept(List<BloodSugarRecordData> list) throws Throwable {
                        if (generation != refreshCount) return;
                        // Page 1 replaces the list and stops the spinner; later pages append.
                        if (pageIndex == 1) {
                            loadingState.setValue(false);
                            records.clear();
                        }
                        records.addAll(list);
                        rebuildSections();

                        finishState.setValue(true);
                        // 不足一页了，不用再请求了
                        if (list.size() < 20) {
                            listData.setValue(LoadState.NO_MORE);
                        } else {
                            if (pageIndex > 1) {
                                listData.setValue(LoadState.END);
                            }
                            pageIndex++;
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // A first-page failure clears busyState and loadingState. A later failure sets END and
                        // keeps pageIndex, so the next load asks for the same page again.
                        if (pageIndex == 1) {
                            busyState.setValue(false);
                            loadingState.setValue(false);
                        } else {
                            listData.setValue(LoadState.END);
                        }
                        if (CommonUtils.isSilentError(errorCode)) return;
                        ToastUtils.show(errorMessage);
                    }
                });
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        pageIndex = 1;
        // Incrementing before the request marks every earlier in-flight page request as stale.
        refreshCount++;
        requestPage();
    }

    /**
     * 加载分页
     */
    public void loadNextPage() {
        requestPage();
    }

    /**
     * Returns the live list, so callers see later changes to it.
     */
    public List<BloodSugarRecordData> getRecordList() {
        return records;
    }

    public List<BloodSugarRecordSection> getSectionList() {
        return sections;
    }

}
