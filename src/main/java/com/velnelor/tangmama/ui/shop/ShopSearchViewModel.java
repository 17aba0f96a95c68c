/*
 * Keeps each user's shop search history in AppPreferences under a key that ends with the user id,
 * newest first and capped at 10 entries. history is an in-memory copy that loadHistory refills and
 * clearHistory empties, and each of them then sets finishState so the screen can redraw.
 * addHistory writes only to preferences.
 */
package com.velnelor.tangmama.ui.shop;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velnelor.tangmama.base.AppViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.UserSession;

public class ShopSearchViewModel extends AppViewModel {
    private final String historyKey;
    private List<String> history;

    public ShopSearchViewModel(@NonNull Application application) {
        super(application);
        historyKey = "shop_search_history_" + UserSession.getUserId();
    }

    public void clearHistory() {
        AppPreferences.getInstance().remove(historyKey);
        // history is created only by getHistory, so that getter must have run before this.
        history.clear();
        finishState.setValue(true);
    }

    public void loadHistory() {
        final List<String> searchList = AppPreferences.getInstance().getStringList(historyKey);
        history.clear();
        history.addAll(searchList);
        finishState.setValue(true);
    }

    public List<String> getHistory() {
        if (history == null) {
            history = new ArrayList<>();
        }
        return history;
    }

    public void addHistory(String keyword) {
        List<String> list = AppPreferences.getInstance().getStringList(historyKey);
        // A repeated query moves to the front: with [b, a] stored, adding a gives [a, b]; an
        // eleventh entry makes only the first 10 get saved.
        int i = list.indexOf(keyword);
        if (i != -1) {
            list.remove(i);
        }
        list.add(0, keyword);
        if (list.size() > 10) {
            AppPreferences.getInstance().putStringList(historyKey, list.subList(0, 10));
        } else {
            AppPreferences.getInstance().putStringList(historyKey, list);
        }
    }

}
