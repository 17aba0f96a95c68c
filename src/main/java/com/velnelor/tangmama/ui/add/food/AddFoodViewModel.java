/*
 * Holds the state behind the add-food screen and sends the finished entry to the server. It keeps
 * two lists of FoodAddItemData, candidates and chosen rows, and moves items between them,
 * re-sorting after each move. Two optional entries are tracked apart: they count as chosen when
 * they are missing from the candidate list. submitFood builds a JSON payload from this state,
 * calls DataRepository and reports through busyState and finishState.
 */
package com.velnelor.tangmama.ui.add.food;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.FoodAddItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.ToastUtils;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
/**
 * 添加食物条目数据
 *
 */
public class AddFoodViewModel extends AppViewModel {

    /**
     * Items still offered by the picker; an optional entry missing from here counts as chosen.
     */
    private List<FoodAddItemData> allItems;

    /**
     * Rows shown on screen; created lazily by getSelectedItems with three defaults.
     */
    private List<FoodAddItemData> selectedItems;
    private FoodAddItemData optionalOne;
    private FoodAddItemData optionalTwo;
    /**
     * Local path of the picked photo; an empty string means it was removed.
     */
    private String titleImage;

    public AddFoodViewModel(@NonNull Application application) {
        super(application);
    }


    private String buildOptionJson(String foodName, String foodImage) {
        JSONObject object = new JSONObject();
        try {
            // A fixed weight of 100 is sent with every entry.
            object.put("weight", 100);
            object.put("title", foodName);
            object.put("title_img", foodImage);

            for (int i = 0; i < selectedItems.size(); i++) {
                FoodAddItemData data = selectedItems.get(i);
                // Each chosen row adds its code as the key and its value as the value; a repeated
                // code keeps the later value.
                object.put(data.getCode(), data.getValue());
            }

            // An optional entry is sent only while it is out of the candidate list, that is after
            // setOptionalOneEnabled(false) or setOptionalTwoEnabled(false).
            if (!this.allItems.contains(this.optionalOne)) {
                object.put(this.optionalOne.getCode(), this.optionalOne.getValue());
            }

            if (!this.allItems.contains(this.optionalTwo)) {
                object.put(this.optionalTwo.getCode(), this.optionalTwo.getValue());
            }

        } catch (JSONException e) {
            // On a JSON error the partly filled object is still returned and sent.
            e.printStackTrace();
        }

        return object.toString();
    }

    public Disposable submitFood(String foodName, String foodImage) {

        busyState.setValue(true);
        Map<String, Object> param = new HashMap<>();
        param.put("option_json", buildOptionJson(foodName, foodImage));

        return DataRepository.saveOwnFood(param, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity baseEmptyEntity) throws Throwable {
                busyState.setValue(false);
                // Only a return code of 1 counts as success; any other code shows the server
                // message and keeps the screen open.
                if (baseEmptyEntity.getRetCode() == 1) {
                    finishState.setValue(true);
                } else {
                    ToastUtils.show(baseEmptyEntity.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                busyState.setValue(false);
                // Errors with codes that CommonUtils reports as handled get no toast here.
                if (!CommonUtils.isHandledCode(code)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public void selectItem(int position) {
        // position refers to the candidate list, the same order the picker shows; the item is
        // copied before removal so the index stays valid.
        selectedItems.add(allItems.get(position));
        allItems.remove(position);
        Collections.sort(selectedItems);
    }

    public void deselectItem(int position) {
        // Reverse of selectItem: position refers to the selected list, and the candidate list is
        // re-sorted.
        allItems.add(selectedItems.get(position));
        selectedItems.remove(position);
        Collections.sort(allItems);
    }

    public List<FoodAddItemData> getSelectedItems() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
            // Reads from the full candidate list: the three defaults come from positions 1 to 3
            // and the optional entries from positions 25 and 26, all taken before removeAll
            // shrinks the list.
            selectedItems.add(getAllItems().get(1));
            selectedItems.add(getAllItems().get(2));
            selectedItems.add(getAllItems().get(3));
            optionalOne = getAllItems().get(25);
            optionalTwo = getAllItems().get(26);

            // Only the three defaults leave the candidates; the optional entries stay in the
            // picker until chosen.
            allItems.removeAll(selectedItems);
        }
        return selectedItems;
    }

    public List<FoodAddItemData> getAllItems() {
        if (allItems == null) {
            // Loaded once and then changed in place by the select and enable methods.
            allItems = FoodAddItemData.getNormalData();
        }
        return allItems;
    }

    /**
     * Null until getSelectedItems has run once.
     */
    public FoodAddItemData getOptionalOne() {
        return optionalOne;
    }

    public FoodAddItemData getOptionalTwo() {
        return optionalTwo;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public void setOptionalOneEnabled(boolean enabled) {
        // Adding back after a removal restores the candidate; the sort keeps the picker order
        // stable.
        if (enabled) {
            allItems.add(this.optionalOne);
        } else {
            allItems.remove(this.optionalOne);
        }
        Collections.sort(allItems);
    }

    public void setOptionalTwoEnabled(boolean enabled) {
        if (enabled) {
            allItems.add(this.optionalTwo);
        } else {
            allItems.remove(this.optionalTwo);
        }
        Collections.sort(allItems);
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }
}
