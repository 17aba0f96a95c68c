/*
 * Loads a food's detail for DietDetailActivity and turns its nutrient fields into display rows.
 * After a load, allItemList holds one sorted row per entry of a fixed nutrient catalogue, with
 * values and notes read by reflection from the response's ingredient and lights objects.
 * fastItemList holds copies of the first four rows, or of all rows after refreshFastItems.
 * convertAllItemData rescales fastItemList from the unscaled values in allItemList index by index,
 * so the two lists must keep the same order. The loaded detail, busy state and favorite success
 * reach the activity through LiveData.
 */
package com.velnelor.tangmama.ui.home.diet;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.DietDetailData;
import com.velnelor.tangmama.entity.DietDetailItemData;
import com.velnelor.tangmama.entity.FoodAddItemData;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

public class DietDetailViewModel extends AppViewModel {

    /**
     * Receives the first entity of each successful, non-empty load.
     */
    private final MutableLiveData<DietDetailData> detailLive = new MutableLiveData<>();
    /**
     * Nutrient catalogue, built once on first use by getNormalFoodItems.
     */
    private List<FoodAddItemData> foodAddItems;

    /**
     * Maps each field name of the response's ingredient object to its string value and is looked
     * up by catalogue code. It is rebuilt only when a response has an ingredient; otherwise the
     * previous map stays.
     */
    private HashMap<String, String> ingredientMap;
    /**
     * The same kind of map for the lights object; its values become the row notes.
     */
    private Map<String, String> lightMap;
    /**
     * The list the activity's adapter holds. Loads and refreshes clear and refill it in place and
     * never replace it.
     */
    private List<DietDetailItemData> fastItemList;
    /**
     * Unscaled rows for every catalogue item, in sorted order; convertAllItemData reads its base
     * values from here.
     */
    private List<DietDetailItemData> allItemList = new ArrayList<>();


    public DietDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<DietDetailData> getDetail() {
        return detailLive;
    }

    /**
     * Each declared field is made accessible and its value cast to String. An
     * IllegalAccessException is printed and that field is skipped.
     */
    private void parseIngredientFields(DietDetailData detailData) {
        if (detailData == null) {
            return;
        }
        if (detailData.ingredient != null) {
            ingredientMap = new HashMap<>();
            Field[] fields = detailData.ingredient.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                try {
                    ingredientMap.put(fields[i].getName(), (String) fields[i].get(detailData.ingredient));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        if (detailData.lights != null) {
            lightMap = new HashMap<>();
            Field[] fields = detailData.lights.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                try {
                    lightMap.put(fields[i].getName(), (String) fields[i].get(detailData.lights));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Removing index 26 before 25 keeps both removals on their original positions; removing 25
     * first would shift the later entry down to 25.
     */
    public List<FoodAddItemData> getNormalFoodItems() {
        if (foodAddItems == null) {
            foodAddItems = FoodAddItemData.getNormalData();
            foodAddItems.remove(26);
            foodAddItems.remove(25);
        }
        return foodAddItems;
    }

    /**
     * Created on first call. setupAdapter calls this before any load, which fillFastItems relies
     * on because it clears the list with no null check.
     */
    public List<DietDetailItemData> getFastItems() {
        if (fastItemList == null) {
            fastItemList = new ArrayList<>();
        }
        return fastItemList;
    }

    //复制前 requestCounts 条
    private void fillFastItems(List<DietDetailItemData> list, int requestCounts) {
        // Adds copies rather than the same objects, so rescaling fastItemList leaves the base
        // values in allItemList untouched. A count above the list size copies the whole list.
        fastItemList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (i < requestCounts) {
                DietDetailItemData itemData = new DietDetailItemData();
                itemData.setName(list.get(i).getName());
                itemData.setIndex(list.get(i).getIndex());
                itemData.setUnit(list.get(i).getUnit());
                itemData.setValue(list.get(i).getValue());
                itemData.setNote(list.get(i).getNote());
                fastItemList.add(itemData);
            }
        }
    }

    //收藏
    public Disposable toggleFavorite(String id, int isFavorite) {
        // Sends isFavorite as given, with opType "2". A retCode of 1 sets finishState so the
        // activity flips its flag; any other retCode toasts the server message. busyState is
        // cleared on both the result path and the error path.
        busyState.setValue(Boolean.TRUE);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("opType", "2");
        params.put("isFavorite", isFavorite);
        return DataRepository.setFavorite(params, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity entity) throws Throwable {
                busyState.setValue(Boolean.FALSE);
                if (entity.getRetCode() == 1) {
                    finishState.setValue(Boolean.TRUE);
                } else {
                    ToastUtils.show(entity.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int state, String msg) {
                busyState.setValue(Boolean.FALSE);
                if (CommonUtils.checkErrorState(state)) {
                    return;
                }
                ToastUtils.show(msg);
            }
        });
    }

    //依据百分比转化
    public void convertAllItemData(int s) {
        // Row i is rescaled from allItemList row i. Locale.US keeps the decimal point a period, so
        // the adapter's Float.valueOf can parse the result. For example, base "12.5" at s = 200
        // gives 25.00.
        for (int i = 0; i < fastItemList.size(); i++) {
            //如果为空不用转化
            if (TextUtils.isEmpty(fastItemList.get(i).getValue())) {
                continue;
            }
            fastItemList.get(i).setValue(new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Float.parseFloat(allItemList.get(i).getValue()) * s / 100f));
        }
        Log.e(TAG, "convertAllItemData: fastItemList " + fastItemList.get(0).getValue());
        Log.e(TAG, "convertAllItemData: allItemList " + allItemList.get(0).getValue());
    }

    /**
     * Copies every row of allItemList, then rescales them to s so the new rows match the current
     * widget value.
     */
    public void refreshFastItems(int s) {
        fillFastItems(allItemList, allItemList.size());
        convertAllItemData(s);
    }

    public Disposable loadDietDetail(String code) {
        // Only the first entity is used; an empty list clears the busy state and posts nothing.
        busyState.setValue(Boolean.TRUE);
        Map<String, Object> params = new HashMap<>();
        params.put("id", code);
        return DataRepository.fetchFoodDetails(params, new Consumer<List<DietDetailData>>() {
            @Override
            public void accept(List<DietDetailData> entities) throws Throwable {
                busyState.setValue(Boolean.FALSE);
                if (entities.size() > 0) {
                    parseIngredientFields(entities.get(0));
                    allItemList.clear();
                    // Builds one row per catalogue item, in catalogue order, looking up value and
                    // note by the item's code. A missing map or key leaves null, which the adapter
                    // shows as 无.
                    for (int i = 0; i < getNormalFoodItems().size(); i++) {
                        DietDetailItemData normalFoodItem = new DietDetailItemData();
                        normalFoodItem.setName(foodAddItems.get(i).getName());
                        normalFoodItem.setIndex(foodAddItems.get(i).getIndex());
                        normalFoodItem.setUnit(foodAddItems.get(i).getUnit());
                        normalFoodItem.setValue(ingredientMap == null ? null : ingredientMap.get(foodAddItems.get(i).getCode()));
                        normalFoodItem.setNote(lightMap == null ? null : lightMap.get(foodAddItems.get(i).getCode()));
                        allItemList.add(normalFoodItem);
                    }
                    //转换时排序 拿4份
                    Collections.sort(allItemList);
                    // Rows are sorted by the natural ordering of DietDetailItemData. The fast list
                    // is filled before detailLive is set, so the activity's observer redraws the
                    // first four rows.
                    fillFastItems(allItemList, 4);
                    detailLive.setValue(entities.get(0));
                }

            }
        }, new ErrorCallback() {
            @Override
            public void onError(int state, String msg) {
                busyState.setValue(Boolean.FALSE);
                if (CommonUtils.checkErrorState(state)) {
                    return;
                }
                ToastUtils.show(msg);
            }
        });
    }


}
