package com.velnelor.tangmama.entity.share.ext.food;

import com.velnelor.tangmama.widget.share.FoodRecipeElementView;

import java.util.Objects;

/**
 * One nutrient of a posted recipe (name, amount, unit). Two elements are equal when their names
 * match, so PostedRecipeExt sums the amounts of the same nutrient.
 */
public class PostedFoodElementExt implements FoodRecipeElementView.ElementItem {

    private final String name;
    private float value;
    private final String unit;

    public PostedFoodElementExt(String name, float value, String unit) {
        this.name = name;
        this.value = value;
        this.unit = unit;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PostedFoodElementExt)) return false;
        return Objects.equals(name, ((PostedFoodElementExt) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
