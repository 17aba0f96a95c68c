/*
 * Each setter checks one table against its stored version and, when stale, fetches that table's
 * rows by type and hands them to replace. replace deletes the table, saves the new rows and only
 * then stores the version. All pending downloads share one CompositeDisposable, cleared in
 * onCleared.
 */
package com.velnelor.tangmama.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.velnelor.tangmama.entity.pregnant.PregnantBirthData;
import com.velnelor.tangmama.entity.pregnant.PregnantData;
import com.velnelor.tangmama.entity.pregnant.PregnantPrepareData;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.AppPreferences;
import unnamed.DataRepository;
import unnamed.ErrorCallback;

/**
 * Keeps the day texts in LitePal (PregnantPrepareData, PregnantData, PregnantBirthData) in step
 * with the versions the home status reports (v_1, v_2, v_3): a table is downloaded again, and
 * replaced, only when the server's version differs from the one stored with it.
 */
public class PregnantViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void setPrepareData(int version) {
        if (isStale("pregnant_prepare_version", version)) {
            disposables.add(DataRepository.fetchPregnantPrepareData(params(1),
                    list -> replace(PregnantPrepareData.class, list, "pregnant_prepare_version", version), errorCallback()));
        }
    }

    public void setPregnantData(int version) {
        if (isStale("pregnant_data_version", version)) {
            disposables.add(DataRepository.fetchPregnantData(params(2),
                    list -> replace(PregnantData.class, list, "pregnant_data_version", version), errorCallback()));
        }
    }

    public void setBirthData(int version) {
        if (isStale("pregnant_birth_version", version)) {
            disposables.add(DataRepository.fetchPregnantBirthData(params(3),
                    list -> replace(PregnantBirthData.class, list, "pregnant_birth_version", version), errorCallback()));
        }
    }

    private boolean isStale(String key, int version) {
        // Stale when the stored version differs (never stored reads as -1) or when the table is
        // empty anyway: stored 3, server 3 but zero rows still fetches again.
        return AppPreferences.getInstance().getInt(key, -1) != version || LitePal.count(tableOf(key)) == 0;
    }

    /**
     * Maps each preference key to its table; any other key falls to PregnantData, the table
     * setPregnantData uses.
     */
    private static Class<?> tableOf(String key) {
        switch (key) {
            case "pregnant_prepare_version":
                return PregnantPrepareData.class;
            case "pregnant_birth_version":
                return PregnantBirthData.class;
            default:
                return PregnantData.class;
        }
    }

    /** type follows the pregnancy status: 1 trying to conceive, 2 pregnant, 3 after birth. */
    private static Map<String, Object> params(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        return params;
    }

    /** Runs on the io thread the repository delivers on. */
    private static <T extends LitePalSupport> void replace(Class<T> table, List<T> list, String key, int version) {
        // A null list leaves the rows and the stored version as they were, so the next call tries
        // again.
        if (list == null) {
            return;
        }
        LitePal.deleteAll(table);
        LitePal.saveAll(list);
        // Stored last, so a failure before this point leaves the old version and the next call
        // fetches again.
        AppPreferences.getInstance().putInt(key, version);
    }

    private static ErrorCallback errorCallback() {
        // Errors are dropped; the stored version does not change, so a later call retries.
        return new ErrorCallback() {
            @Override
            public void onError(int errorCode, String error) {
            }
        };
    }

    @Override
    protected void onCleared() {
        // Disposes pending downloads; a cancelled fetch never reaches replace.
        disposables.clear();
    }
}
