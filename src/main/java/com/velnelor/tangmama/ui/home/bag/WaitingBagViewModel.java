/*
 * Keeps the childbirth-bag response for a screen that splits child and mother lists into prepared
 * and unprepared items. loadBagData fills bagData and ends both refresh flags. The four filter
 * getters rebuild their lists from bagData on every call and return empty lists before the first
 * load. toggleBagPrepare flips an item's is_prepare on the server, then locally, and re-emits the
 * matching refresh flag so observers re-read the lists. updateItemNum copies a count changed
 * outside this class back into the stored item.
 */
package com.velnelor.tangmama.ui.home.bag;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppListViewModel;
import com.velnelor.tangmama.entity.home.HomeWaitingBagData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class WaitingBagViewModel extends AppListViewModel {
    /**
     * Null until the first successful loadBagData; each later load replaces the whole object,
     * discarding local edits made to the old one.
     */
    private HomeWaitingBagData bagData;
    /**
     * Separate from the inherited loadingState that loadBagData clears; within this class only
     * setLoading writes it.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> childRefreshing = new MutableLiveData<>();
    public final MutableLiveData<Boolean> motherRefreshing = new MutableLiveData<>();

    public WaitingBagViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Type 1 searches the child list and any other type the mother list. The first item with the
     * same id takes the new num and the scan stops; no match leaves everything unchanged. bagData
     * must already be loaded, or the list access throws a NullPointerException.
     */
    public void updateItemNum(HomeWaitingBagData.HomeWaitingBagBean bagBean) {
        if (bagBean.getType() == 1) {
            for (int i = 0; i < bagData.getChildList().size(); i++) {
                if (bagBean.getId() == bagData.getChildList().get(i).getId()) {
                    bagData.getChildList().get(i).setNum(bagBean.getNum());
                    break;
                }
            }
        } else {
            for (int i = 0; i < bagData.getMotherList().size(); i++) {
                if (bagBean.getId() == bagData.getMotherList().get(i).getId()) {
                    bagData.getMotherList().get(i).setNum(bagBean.getNum());
                    break;
                }
            }
        }
    }

    public LiveData<Boolean> getChildRefreshing() {
        return childRefreshing;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getMotherRefreshing() {
        return motherRefreshing;
    }

    /**
     * Builds a fresh list on each call but holds the same bean objects as bagData, so edits to an
     * item show up in both. An item whose is_prepare is neither 0 nor 1 appears in neither the
     * prepared nor the unprepared list.
     */
    public List<HomeWaitingBagData.HomeWaitingBagBean> getPreparedChildren() {
        List<HomeWaitingBagData.HomeWaitingBagBean> preparedList = new ArrayList<>();
        if (bagData != null) {
            List<HomeWaitingBagData.HomeWaitingBagBean> allChildren = bagData.getChildList();
            for (int i = 0; i < allChildren.size(); i++) {
                if (allChildren.get(i).getIs_prepare() == 1) {
                    preparedList.add(allChildren.get(i));
                }
            }
        }
        return preparedList;
    }

    public List<HomeWaitingBagData.HomeWaitingBagBean> getPreparedMothers() {
        List<HomeWaitingBagData.HomeWaitingBagBean> preparedList = new ArrayList<>();
        if (bagData != null) {
            List<HomeWaitingBagData.HomeWaitingBagBean> allMothers = bagData.getMotherList();
            for (int i = 0; i < allMothers.size(); i++) {
                if (allMothers.get(i).getIs_prepare() == 1) {
                    preparedList.add(allMothers.get(i));
                }
            }
        }
        return preparedList;
    }

    /**
     * Same filter as getPreparedChildren but for is_prepare 0; for example, child flags 1, 0, 0
     * put the last two items here and the first item there.
     */
    public List<HomeWaitingBagData.HomeWaitingBagBean> getUnpreparedChildren() {
        List<HomeWaitingBagData.HomeWaitingBagBean> preparedList = new ArrayList<>();
        if (bagData != null) {
            List<HomeWaitingBagData.HomeWaitingBagBean> allChildren = bagData.getChildList();
            for (int i = 0; i < allChildren.size(); i++) {
                if (allChildren.get(i).getIs_prepare() == 0) {
                    preparedList.add(allChildren.get(i));
                }
            }
        }
        return preparedList;
    }

    public List<HomeWaitingBagData.HomeWaitingBagBean> getUnpreparedMothers() {
        List<HomeWaitingBagData.HomeWaitingBagBean> preparedList = new ArrayList<>();
        if (bagData != null) {
            List<HomeWaitingBagData.HomeWaitingBagBean> allMothers = bagData.getMotherList();
            for (int i = 0; i < allMothers.size(); i++) {
                if (allMothers.get(i).getIs_prepare() == 0) {
                    preparedList.add(allMothers.get(i));
                }
            }
        }
        return preparedList;
    }

    /**
     * Sends an empty parameter map. Success clears loadingState and sets both refresh flags to
     * false so observers see refreshing end; an error clears only loadingState and leaves the
     * refresh flags as they were.
     */
    public void loadBagData() {
        DataRepository.fetchChildbirthBag(new HashMap<>(), response -> {
            loadingState.setValue(false);
            bagData = response;
            childRefreshing.setValue(false);
            motherRefreshing.setValue(false);
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                loadingState.setValue(false);
                if (!CommonUtils.isSilentError(errorCode)) ToastUtils.show(errorMessage);
            }
        });
    }

    /**
     * Returns the stored object itself, not a copy, so callers share its lists.
     */
    public HomeWaitingBagData getBagData() {
        return bagData;
    }

    public void setChildRefreshing(boolean childRefreshing) {
        this.childRefreshing.setValue(childRefreshing);
    }

    public void setLoading(boolean loading) {
        // Emits only when the value changes; starting from false, setLoading(false) does nothing
        // and setLoading(true) emits once.
        if (loading != this.loading.getValue()) {
            this.loading.setValue(loading);
        }
    }

    public void setMotherRefreshing(boolean motherRefreshing) {
        this.motherRefreshing.setValue(motherRefreshing);
    }

    public Disposable toggleBagPrepare(final HomeWaitingBagData.HomeWaitingBagBean bag){
        busyState.setValue(true);
        Map<String, Object> m = new HashMap<>();
        m.put("bag_id", bag.getId());
        // Sends the opposite flag: 1 sends 0, while 0 or any other value sends 1.
        m.put("is_prepare", bag.getIs_prepare() == 1 ? 0 : 1);
        return DataRepository.confirmChildBag(m, (Consumer<BaseEmptyEntity>) response -> {
            busyState.setValue(false);
            if (response.getRetCode() == 1) {
                // Flips the local flag only after the server accepts, recomputing from the current
                // value, so a bean at 1 ends at 0.
                bag.setIs_prepare(bag.getIs_prepare() == 1 ? 0 : 1);
                // re-emit the current value so observers refresh the list
                if (bag.getType() == 1) {
                    // Type 1 re-emits the child flag and any other type the mother flag, the same
                    // split updateItemNum uses; the emitted value stays what it was.
                    childRefreshing.setValue(childRefreshing.getValue());
                } else {
                    motherRefreshing.setValue(motherRefreshing.getValue());
                }
            } else {
                // A return code other than 1 leaves is_prepare untouched and shows the server's
                // message.
                ToastUtils.show(response.getMsg());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                busyState.setValue(false);
                // Transport errors also leave is_prepare untouched; only non-silent codes show a
                // toast.
                if (!CommonUtils.isSilentError(errorCode)) ToastUtils.show(errorMessage);
            }
        });
    }
}
