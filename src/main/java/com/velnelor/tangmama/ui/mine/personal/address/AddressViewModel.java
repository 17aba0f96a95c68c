/*
 * Loads the user's address list from the repository and deletes single entries, exposing the
 * results as LiveData for the list screen. loadAddresses replaces the whole list, while
 * deleteAddress only reports the removed position so the screen can drop that row. Both methods
 * toggle the inherited busyState around the request and toast failures unless
 * CommonUtils.isHandledCode accepts the code.
 */
package com.velnelor.tangmama.ui.mine.personal.address;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.AddressData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class AddressViewModel extends AppViewModel {
    private final MutableLiveData<List<AddressData>> addressList = new MutableLiveData<>();
    /**
     * Carries the adapter index of the last successful delete, not the address id.
     */
    private final MutableLiveData<Integer> deletedPosition = new MutableLiveData<>();

    public AddressViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Requires a loaded list: the id is read from addressList's current value at position, so a
     * null value or an out-of-range index throws before any request is sent.
     */
    public Disposable deleteAddress(int position) {
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("aIds", addressList.getValue().get(position).getId());
        return DataRepository.deleteAddress(map,
                new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity entity) throws Throwable {
                        busyState.setValue(false);
                        if (entity.getRetCode() == 1) {
                            // Posts the position that was passed in, once the server returns
                            // retCode 1.
                            deletedPosition.setValue(position);
                        } else {
                            ToastUtils.show(entity.getMsg());
                        }
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        busyState.setValue(false);
                        if (!CommonUtils.isHandledCode(errCode)) {
                            ToastUtils.show(errMsg);
                        }
                    }
                }
        );
    }

    public Disposable loadAddresses() {
        busyState.setValue(true);
        // Sends an empty parameter map; on success the whole list is replaced, even by an empty
        // one.
        return DataRepository.fetchAddresses(
                new HashMap<>(16),
                new Consumer<List<AddressData>>() {
                    @Override
                    public void accept(List<AddressData> data) throws Throwable {
                        busyState.setValue(false);
                        addressList.setValue(data);
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        busyState.setValue(false);
                        if (!CommonUtils.isHandledCode(errCode)) {
                            ToastUtils.show(errMsg);
                        }
                    }
                });
    }

    public LiveData<List<AddressData>> getAddressList() {
        return addressList;
    }

    public LiveData<Integer> getDeletedPosition() {
        return deletedPosition;
    }
}
