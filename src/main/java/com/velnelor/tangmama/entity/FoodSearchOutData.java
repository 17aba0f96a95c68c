/*
 * Wraps a list of search hits; foodList stays null until setFoodList stores a list reference.
 */
package com.velnelor.tangmama.entity;

import java.util.List;

/**
 * Info: 搜索食物的返回
 */
public class FoodSearchOutData {

    private List<FoodSearchData> foodList;

    public List<FoodSearchData> getFoodList() {
        return foodList;
    }

    public void setFoodList(List<FoodSearchData> foodList) {
        this.foodList = foodList;
    }

}
