/*
 * Reads and writes the home record item list in AppPreferences under a key built from the user id,
 * the same key HomeViewModelOld reads when it builds the home screen items.
 */
package com.velnelor.tangmama.ui.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.RecordItemData;

import java.util.List;

import unnamed.AppPreferences;
import unnamed.UserSession;

public class RecordItemViewModel extends AppViewModel {

    private MutableLiveData<List<RecordItemData>> records;

    public RecordItemViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Needs records to exist already, so it is reached through getRecords.
     */
    public void loadRecords() {
        List<RecordItemData> recordItemData = AppPreferences.getInstance().getList("home_record_item_" + UserSession.getUserId(), RecordItemData.class);
        records.setValue(recordItemData);
    }

    public LiveData<List<RecordItemData>> getRecords() {
        // Creates the holder lazily; every call then reloads it from preferences.
        if (records == null) {
            records = new MutableLiveData<List<RecordItemData>>();
        }
        loadRecords();
        return records;
    }

    public void saveRecords(List<RecordItemData> list) {
        // Stores the list as given, so its order becomes the order shown on the home screen.
        AppPreferences.getInstance().putList("home_record_item_" + UserSession.getUserId(), list);
    }

}
