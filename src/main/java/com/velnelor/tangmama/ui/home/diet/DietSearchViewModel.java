/*
 * Keeps the diet search screen's keyword list and a per-user search history. search() fetches
 * keywords from DataRepository and publishes them through getHistoryData(), toggling busyState
 * around the request. addHistory writes a de-duplicated, newest-first list of at most 10 entries
 * to AppPreferences, under a key built from the user id when the ViewModel is created. loadHistory
 * and clearHistory rebuild or empty the in-memory list from getHistoryList(), then set finishState
 * so observers redraw. addHistory does not touch that in-memory list, so a new entry appears only
 * after a later loadHistory.
 */
package com.velnelor.tangmama.ui.home.diet;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 饮食搜索ViewModel
 *
 * 作用：管理饮食搜索关键词和搜索历史
 *
 * 核心功能：
 * 1. 关键词获取：请求关键词列表
 * 2. 历史管理：搜索历史的保存、读取、清除
 * 3. 状态管理：加载状态和刷新状态管理
 * 4. 用户隔离：每个用户独立的搜索历史
 *
 * 架构说明：
 * - 使用LiveData实现响应式UI更新
 * - 继承AppViewModel获得基础功能
 * - 支持用户隔离的数据存储
 *
 * 搜索历史逻辑：
 * - 每个用户独立存储历史记录
 * - 自动去重和排序
 * - 限制最大历史记录数量
 * - 支持清除所有历史
 */
public class DietSearchViewModel extends AppViewModel {

    /**
     * 历史记录存储键名
     * 使用用户ID确保不同用户有独立的历史记录
     */
    private final String historyKey = "diet_search_history_" + UserSession.getUserId();

    /**
     * 请求返回的关键词列表
     */
    private final MutableLiveData<List<String>> historyLiveData = new MutableLiveData<>();

    /**
     * 构造函数
     *
     * @param application 应用程序上下文
     */
    public DietSearchViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 清除所有搜索历史记录
     *
     * 功能：
     * 1. 从本地存储中删除历史记录
     * 2. 清空内存中的历史列表
     * 3. 通知下游刷新状态
     */
    public void clearHistory() {
        AppPreferences.getInstance().remove(historyKey);
        // Goes through getHistoryList() so the clear also works when the list was never created.
        getHistoryList().clear();
        finishState.setValue(true);
    }

    /**
     * 请求关键词列表
     *
     * @return Disposable 请求句柄
     *
     * 功能：
     * 1. 调用数据仓库获取关键词
     * 2. 处理请求成功和失败的回调
     * 3. 更新加载状态和请求结果
     */
    public Disposable search() {
        // 设置加载状态
        busyState.setValue(true);

        return DataRepository.fetchKeywords(new HashMap<>(), new Consumer<List<String>>() {
            @Override
            public void accept(List<String> params) throws Throwable {
                // 处理请求成功的情况
                busyState.setValue(false);
                // Despite its name, historyLiveData carries the fetched keywords, not the saved
                // search history.
                historyLiveData.setValue(params);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int status, String msg) {
                // 处理请求失败的情况
                busyState.setValue(false);
                // The toast is shown only for statuses that CommonUtils.isSuccess rejects;
                // busyState has already been reset either way.
                if (!CommonUtils.isSuccess(status)) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * 获取关键词列表的LiveData
     *
     * @return LiveData<List<String>> 关键词列表
     */
    public LiveData<List<String>> getHistoryData() {
        return historyLiveData;
    }

    /**
     * 加载搜索历史数据
     *
     * 功能：
     * 1. 从本地存储中读取历史记录
     * 2. 更新内存中的历史列表
     * 3. 通知下游刷新状态
     */
    public void loadHistory() {
        // 从本地存储中获取历史记录列表
        List<String> le = AppPreferences.getInstance().getList(historyKey);

        // 清空现有历史并添加新数据
        getHistoryList().clear();
        // Uses the field directly; the getHistoryList() call just above guarantees it is non-null
        // at this point.
        history.addAll(le);

        // 通知下游刷新状态
        finishState.setValue(true);
    }

    /**
     * 成员变量：搜索历史列表
     * 存储搜索历史的内存列表
     */
    private List<String> history;

    /**
     * 获取搜索历史列表
     *
     * @return List<String> 搜索历史列表
     *
     * 功能：
     * 1. 懒加载初始化历史列表
     * 2. 返回历史列表
     */
    public List<String> getHistoryList() {
        if (history == null) {
            history = new ArrayList<>();
        }
        return history;
    }

    /**
     * 添加搜索历史记录
     *
     * @param key 搜索关键词
     *
     * 功能：
     * 1. 从本地存储中获取现有历史记录
     * 2. 去重处理（如果已存在则移除）
     * 3. 添加到列表开头（最新的记录在最前面）
     * 4. 限制最大历史记录数量（最多10条）
     * 5. 保存到本地存储
     */
    public void addHistory(String key) {
        List<String> le = AppPreferences.getInstance().getList(historyKey);

        // A repeated keyword is removed first, so it moves to the front instead of appearing
        // twice.
        int index = le.indexOf(key);
        if (index != -1) {
            le.remove(index);
        }
        le.add(0, key);

        // Example: with 10 stored keywords and a new one, the list grows to 11 and subList(0, 10)
        // drops the oldest, last entry; a repeated keyword leaves the size unchanged.
        if (le.size() > 10) {
            AppPreferences.getInstance().putList(historyKey, le.subList(0, 10));
        } else {
            AppPreferences.getInstance().putList(historyKey, le);
        }
    }
}
