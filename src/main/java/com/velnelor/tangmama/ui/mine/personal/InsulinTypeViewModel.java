/*
 * Builds the grouped insulin list for InsulinTypeActivity from the local LitePal database. The
 * activity first passes group ids through setSelectedIds and then calls loadSections, which
 * queries on an io scheduler and publishes the list to sectionsData on the main thread. busyState
 * is raised before the work and lowered when it succeeds or fails. getSections exposes the list as
 * read-only LiveData for the activity to observe.
 */
package com.velnelor.tangmama.ui.mine.personal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.InsulinTypeData;
import com.velnelor.tangmama.entity.InsulinTypeSection;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import unnamed.ErrorCallback;
import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import unnamed.SchedulerProvider;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

/**
 * @FileName: InsulinTypeViewModel
 * @Description: 按类型分组加载胰岛素列表
 */
public class InsulinTypeViewModel extends AppViewModel {

    /**
     * Group ids matched against the pid column; they must be set before loadSections runs.
     */
    private int[] selectedIds;

    public final MutableLiveData<List<InsulinTypeSection>> sectionsData = new MutableLiveData<>();

    public InsulinTypeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the subscription so the caller can dispose of it with its own lifecycle; busyState
     * uses setValue on the calling thread, so this must be called on the main thread.
     */
    public Disposable loadSections() {
        busyState.setValue(Boolean.TRUE);
        return Observable.create(new ObservableOnSubscribe<List<InsulinTypeSection>>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<List<InsulinTypeSection>> emitter) throws Exception {
                List<InsulinTypeSection> sections = new ArrayList<>();
                //每个类型一个分组头，其下为该类型的胰岛素
                for (int id : selectedIds) {
                    // Each id gives one header labelled by getTypeName, followed by every row
                    // whose pid equals that id, so ids [4, 7] yield a header, the rows of 4, a
                    // header, the rows of 7; an id with no rows still gets its header, and an
                    // empty array yields an empty list.
                    sections.add(new InsulinTypeSection(true, getTypeName(id)));
                    List<InsulinTypeData> all = LitePal.where("pid == ?", String.valueOf(id))
                            .find(InsulinTypeData.class);
                    for (int i = 0; i < all.size(); i++) {
                        sections.add(new InsulinTypeSection(false, all.get(i)));
                    }
                }
                // Only one list is emitted; an exception thrown while building it goes to the
                // error callback instead.
                emitter.onNext(sections);
            }
        }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer<List<InsulinTypeSection>>() {
                    @Override
                    public void accept(List<InsulinTypeSection> data) throws Exception {
                        // Clearing busy before publishing lets the loading dialog close before the
                        // activity's section observer runs.
                        busyState.setValue(Boolean.FALSE);
                        sectionsData.setValue(data);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        busyState.setValue(Boolean.FALSE);
                        ToastUtils.show(errorMessage);
                    }
                });
    }

    /**
     * Maps ids 4 to 7 to the rapid, short, intermediate and long-acting labels; every other id
     * gets the premixed label.
     */
    private String getTypeName(int type) {
        if (type == 4) {
            return "速效";
        } else if (type == 5) {
            return "短效";
        } else if (type == 6) {
            return "中效";
        } else if (type == 7) {
            return "长效";
        }
        return "预混";
    }

    public LiveData<List<InsulinTypeSection>> getSections() {
        return sectionsData;
    }

    public void setSelectedIds(int[] selectedIds) {
        this.selectedIds = selectedIds;
    }
}
