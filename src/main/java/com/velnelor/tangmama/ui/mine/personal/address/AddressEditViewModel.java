/*
 * Holds the address being edited or created and sends the repository requests that save it, delete
 * it, parse pasted text into it and load the province, city and region lists. setAddress2 must run
 * first, because saveAddress, deleteAddress and discernAddress all read or write the stored
 * address. Each request sets busyState true, clears it in both callbacks, and shows the server
 * message or error text unless CommonUtils.isHandledCode accepts the code. Save and delete then
 * set finishState on success. loadCities fills three index-aligned lists and signals through
 * cityLoadedLiveData when they are ready.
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
import com.velnelor.tangmama.entity.AddressDiscernData;
import com.velnelor.tangmama.entity.CityData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class AddressEditViewModel extends AppViewModel {
    /**
     * A single mutable instance shared with the screen: discernAddress edits it in place and
     * getAddress hands it out directly.
     */
    private AddressData address;

    private final MutableLiveData<AddressData> addressLiveData = new MutableLiveData<>();

    /**
     * Starts at 0 until setAddress2 or setDefaultFlag supplies a value.
     */
    private final MutableLiveData<Integer> defaultFlagLiveData = new MutableLiveData<>(0);
    private final MutableLiveData<Boolean> cityLoadedLiveData = new MutableLiveData<>();

    /**
     * Created lazily by their getters and filled only by loadCities, which appends to them and
     * never clears them.
     */
    private List<CityData> provinces;
    private List<List<CityData>> cities;
    private List<List<List<CityData>>> regions;

    public AddressEditViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Never returns null; regions.get(i).get(j) holds the children of cities.get(i).get(j).
     */
    public List<List<List<CityData>>> getStreetList() {
        if (regions == null) {
            regions = new ArrayList<>();
        }
        return regions;
    }

    public void setAddress2(AddressData address) {
        this.address = address;
        this.addressLiveData.setValue(address);
        // Pushes the address's own flag to its LiveData so observers start from the stored value.
        setDefaultFlag(address.getIs_default());
    }

    /**
     * Only updates the LiveData; saveAddress reads isDefault from the address itself, so the value
     * sent is whatever is_default the address holds.
     */
    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlagLiveData.setValue(defaultFlag);
    }

    public Disposable saveAddress() {
        // Requires setAddress2 to have run, because address is dereferenced right below.
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        // 已有地址带上 id 为修改，否则为新增
        if (address.getId() != 0) {
            map.put("aId", address.getId());
        }
        map.put("addressee", address.getAddressee());
        map.put("mobile", address.getMobile());
        // The street detail goes under addrDetail; the province, city and region names are not
        // sent, only their ids.
        map.put("addrDetail", address.getAddress());
        map.put("provinceId", address.getProvince_id());
        map.put("cityId", address.getCity_id());
        map.put("regionId", address.getRegion_id());
        map.put("isDefault", address.getIs_default());
        return DataRepository.saveAddress(map,
                new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity entity) throws Throwable {
                        busyState.setValue(false);
                        // A retCode of 1 means success; any other code leaves the screen open and
                        // shows the server message.
                        if (entity.getRetCode() == 1) {
                            ToastUtils.show("保存成功");
                            // Tells the owner to close through the inherited finishState.
                            finishState.setValue(true);
                        } else {
                            ToastUtils.show(entity.getMsg());
                        }
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        busyState.setValue(false);
                        // No toast is shown for codes that CommonUtils.isHandledCode reports.
                        if (!CommonUtils.isHandledCode(errCode)) {
                            ToastUtils.show(errMsg);
                        }
                    }
                });
    }

    public Disposable deleteAddress() {
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        // Sends the single id of the current address under the plural aIds key.
        map.put("aIds", address.getId());

        return DataRepository.deleteAddress(map,
                new Consumer<BaseEmptyEntity>() {
                    @Override
                    public void accept(BaseEmptyEntity entity) throws Throwable {
                        busyState.setValue(false);
                        if (entity.getRetCode() == 1) {
                            ToastUtils.show("删除成功");
                            finishState.setValue(true);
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
                });
    }

    /**
     * Sends free text to the server for parsing; on success the parsed name, mobile, street and
     * region ids and names overwrite the current address, while its id and is_default stay, so an
     * edit remains an edit.
     */
    public Disposable discernAddress(String text) {
        busyState.setValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("address", text);

        return DataRepository.discernAddress(map,
                new Consumer<AddressDiscernData>() {
                    @Override
                    public void accept(AddressDiscernData data) throws Throwable {
                        busyState.setValue(false);
                        address.setAddressee(data.getName());
                        address.setMobile(data.getMobile());
                        address.setAddress(data.getStreet());
                        address.setProvince_id(data.getProvince_id());
                        address.setCity_id(data.getCity_id());
                        address.setRegion_id(data.getRegion_id());
                        address.setProvince(data.getProvince());
                        address.setCity(data.getCity());
                        address.setRegion(data.getRegion());
                        // The instance is the same one, but setValue still notifies observers so
                        // they can show the parsed fields.
                        addressLiveData.setValue(address);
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

    public LiveData<AddressData> getAddressData() {
        return addressLiveData;
    }

    public Disposable loadCities() {
        busyState.setValue(true);
        // Sends no parameters; the response is a tree in which each node's getArea_list holds its
        // children or null.
        return DataRepository.fetchAddressTree(new HashMap<>(),
                new Consumer<List<CityData>>() {
                    @Override
                    public void accept(List<CityData> list) throws Throwable {
                        busyState.setValue(false);
                        // Provinces are added in the order returned, so index i here matches index
                        // i in the city and region lists.
                        getProvinceList().addAll(list);
                        // 没有下级的节点用自身补齐，保证三级列表一一对应
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getArea_list() == null) {
                                // A province P with no children gets [P] as its cities and [[P]]
                                // as its regions, so every level still has an entry at index i.
                                List<CityData> _city = new ArrayList<>();
                                _city.add(list.get(i));
                                getCityList().add(_city);

                                List<List<CityData>> _street = new ArrayList<>();
                                _street.add(_city);
                                getStreetList().add(_street);
                            } else {
                                // Stores the province's own child list, not a copy; for example,
                                // province Q with cities C1 (regions D1, D2) and C2 (no children)
                                // yields cities [C1, C2] and regions [[D1, D2], [C2]].
                                getCityList().add(list.get(i).getArea_list());

                                List<List<CityData>> _street = new ArrayList<>();
                                for (int j = 0; j < list.get(i).getArea_list().size(); j++) {
                                    if (list.get(i).getArea_list().get(j).getArea_list() == null) {
                                        List<CityData> _street_ = new ArrayList<>();
                                        _street_.add(list.get(i).getArea_list().get(j));
                                        _street.add(_street_);
                                    } else {
                                        _street.add(list.get(i).getArea_list().get(j).getArea_list());
                                    }
                                }
                                getStreetList().add(_street);
                            }
                        }
                        // Set only after all three lists are complete, so observers can read them
                        // at once; on failure it is never set.
                        cityLoadedLiveData.setValue(true);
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

    /**
     * Never returns null, and the same list instance is returned on every call.
     */
    public List<CityData> getProvinceList() {
        if (provinces == null) {
            provinces = new ArrayList<>();
        }
        return provinces;
    }

    public List<List<CityData>> getCityList() {
        if (cities == null) {
            cities = new ArrayList<>();
        }
        return cities;
    }

    public AddressData getAddress() {
        return address;
    }

    public LiveData<Boolean> getCityLoadedLiveData() {
        return cityLoadedLiveData;
    }

    public LiveData<Integer> getDefaultFlagLiveData() {
        return defaultFlagLiveData;
    }
}
