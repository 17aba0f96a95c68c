/*
 * Keeps one user's recent search keywords in AppPreferences and mirrors them in the list the
 * search screen shows. Changes are signalled through the inherited finishState.
 */
package com.velnelor.tangmama.ui.search;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velnelor.tangmama.base.AppViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.UserSession;

public class SearchViewModel extends AppViewModel {

    private List<String> historyList;

    /**
     * Built once when the view model is created from the current user id, so each user id has its
     * own stored list.
     */
    private final String historyKey = "search_history_" + UserSession.getUserId();

    public SearchViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Both this method and loadHistory use historyList directly, so getHistory must have been
     * called first to create it.
     */
    public void clearHistory() {
        AppPreferences.getInstance().remove(historyKey);
        historyList.clear();
        finishState.setValue(true);
    }

    public void loadHistory() {
        List<String> list = AppPreferences.getInstance().getList(historyKey);
        // The list is cleared and refilled rather than replaced, so the adapter holding it sees
        // the new entries.
        historyList.clear();
        historyList.addAll(list);
        finishState.setValue(true);
    }

    public List<String> getHistory() {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        return historyList;
    }

    // Moves the keyword to the front and keeps at most 10 entries
    public void addHistory(String key) {
        // Example: stored [a, b, c] plus b gives [b, a, c]. With ten entries stored, a new keyword
        // makes eleven and the last one is dropped. The in-memory list stays unchanged until
        // loadHistory.
        List<String> list = AppPreferences.getInstance().getList(historyKey);
        int idx = list.indexOf(key);
        if (idx != -1) {
            list.remove(idx);
        }
        list.add(0, key);
        if (list.size() > 10) {
            AppPreferences.getInstance().putList(historyKey, list.subList(0, 10));
        } else {
            AppPreferences.getInstance().putList(historyKey, list);
        }
    }
}
