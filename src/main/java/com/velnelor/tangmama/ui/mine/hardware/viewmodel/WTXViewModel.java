/*
 * Holds the fetal-heart history for its screen and saves audio files. loadHistory raises
 * busyState, fetches the list and publishes it on days as a LinkedHashMap keyed by the first ten
 * characters of each record's monitor time, so groups keep the order in which the server lists
 * them. download runs on its own thread with a new OkHttp client and reports back through a
 * main-looper Handler, so the toast and the caller's callbacks run on the UI thread.
 */
package com.velnelor.tangmama.ui.mine.hardware.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.repository.entity.GetFetalHeartHistoryListEntity;
import com.velnelor.tangmama.repository.entity.Record;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.DataRepository;
import unnamed.ToastUtils;

/**
 * The WTX fetal-heart history: the records grouped by day (newest first), and downloading a
 * record's audio.
 */
public class WTXViewModel extends AppViewModel {

    /**
     * Day key to that day's records in first-seen order; replaced as a whole on each successful
     * load.
     */
    private final MutableLiveData<Map<String, List<Record>>> days = new MutableLiveData<>();
    /**
     * Used by download to run the toast and the chosen callback on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WTXViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Map<String, List<Record>>> getDays() {
        return days;
    }

    public void loadHistory() {
        // setValue, so loadHistory has to be called on the main thread.
        busyState.setValue(true);
        DataRepository.fetchFetalHeartHistory(new BaseObserver<GetFetalHeartHistoryListEntity>() {
            @Override
            public void onSuccess(GetFetalHeartHistoryListEntity data) {
                busyState.setValue(false);
                Map<String, List<Record>> grouped = new LinkedHashMap<>();
                if (data.getList() != null) {
                    for (Record record : data.getList()) {
                        // A null monitor time becomes the empty key; a time shorter than ten
                        // characters is used whole, and a 16-character time keeps only its first
                        // 10 as the day.
                        String time = record.getMonitor_time() == null ? "" : record.getMonitor_time();
                        String day = time.length() >= 10 ? time.substring(0, 10) : time;
                        // Records with the same day key end up in one list even when they are not
                        // adjacent in the response.
                        if (!grouped.containsKey(day)) {
                            grouped.put(day, new ArrayList<>());
                        }
                        grouped.get(day).add(record);
                    }
                }
                days.setValue(grouped);
            }

            @Override
            public void onFailure(int code, String msg) {
                busyState.setValue(false);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Saves url as path/fileName on a worker thread; one of the callbacks then runs on the main
     * thread.
     */
    public void download(String url, String fileName, String path, Runnable onSuccess, Runnable onError) {
        new Thread(() -> {
            // Stays false unless the whole body was written; an IOException or an invalid URL
            // (Request.Builder throws IllegalArgumentException) leaves it false.
            boolean ok = false;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    File dir = new File(path);
                    // The mkdirs result is ignored; if the folder can't be made, opening the
                    // output stream throws and the download counts as failed.
                    dir.mkdirs();
                    try (InputStream in = response.body().byteStream();
                         FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    ok = true;
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            boolean success = ok;
            mainHandler.post(() -> {
                ToastUtils.show(success ? "已保存到 " + path + fileName : "下载失败");
                (success ? onSuccess : onError).run();
            });
        }).start();
    }
}
