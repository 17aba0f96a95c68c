/*
 * Builds a meal summary from foods: each added food is scaled from its per-100 g reference values
 * by its own weight, and the results are summed into five totals and a merged list of further
 * nutrient elements. FoodRecipeView reads the foods and totals through RecipeData, and
 * FoodRecipeElementView reads the same object as ElementStatistics. When the object is read from a
 * Parcel, the totals are restored as stored, but the element list is rebuilt from the foods.
 */
package com.velnelor.tangmama.entity.share.ext;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnelor.tangmama.entity.share.ext.food.PostedFoodElementExt;
import com.velnelor.tangmama.entity.share.ext.food.PostedFoodExt;
import com.velnelor.tangmama.widget.share.FoodRecipeElementView;
import com.velnelor.tangmama.widget.share.FoodRecipeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态或者消息-饮食菜谱
 */
public class PostedRecipeExt implements FoodRecipeElementView.ElementStatistics, FoodRecipeView.RecipeData, Parcelable {

    /**
     * Sum of the raw food weights, unlike the four fields below, which hold weight-scaled nutrient
     * amounts.
     */
    private float totalWidget;
    private float totalCarbohydrates;
    private float totalProtein;
    private float totalFat;
    private float totalEnergy;
    private List<PostedFoodExt> foods = new ArrayList<>();
    private List<PostedFoodElementExt> elements = new ArrayList<>();

    public PostedRecipeExt() {
    }

    // value is given per 100 g of the food
    private float calcRealValue(PostedFoodExt ext, float value) {
        // Example: a 250 g food with 4 per 100 g gives 250 / 100 * 4 = 10. The division is done in
        // float, so fractions are kept.
        return ext.getWeight() / 100.0F * value;
    }

    /**
     * Merges one element into the list. If indexOf finds an element equal to it under
     * PostedFoodElementExt.equals, that existing element's value is raised in place by the new
     * value; otherwise the new element is appended. The list therefore holds one entry per
     * distinct element, in the order each first appeared.
     */
    private void interanlAddElements(PostedFoodElementExt element) {
        int index = elements.indexOf(element);
        if (-1 != index) {
            PostedFoodElementExt existsElement = elements.get(index);
            existsElement.setValue(existsElement.getValue() + element.getValue());
        } else {
            elements.add(element);
        }
    }


    /**
     * Adds 21 elements per food, each with a fixed label and unit and scaled by the food's weight;
     * across foods, matching elements are summed by interanlAddElements. Every food's
     * getRefElements() must be non-null here.
     */
    private void internalAddStatisticsElements(PostedFoodExt food) {
        interanlAddElements(new PostedFoodElementExt("膳食纤维", calcRealValue(food, food.getRefElements().getFiber()), "g"));
        interanlAddElements(new PostedFoodElementExt("维生素A", calcRealValue(food, food.getRefElements().getVitaminA()), "μg"));
        interanlAddElements(new PostedFoodElementExt("维生素C", calcRealValue(food, food.getRefElements().getVitaminC()), "mg"));
        interanlAddElements(new PostedFoodElementExt("维生素D", calcRealValue(food, food.getRefElements().getVitaminD()), "mg"));
        interanlAddElements(new PostedFoodElementExt("维生素E", calcRealValue(food, food.getRefElements().getVitaminE()), "mg"));
        interanlAddElements(new PostedFoodElementExt("胡萝卜素", calcRealValue(food, food.getRefElements().getCarotene()), "μg"));
        interanlAddElements(new PostedFoodElementExt("维生素B1", calcRealValue(food, food.getRefElements().getThiamine()), "mg"));
        interanlAddElements(new PostedFoodElementExt("维生素B2", calcRealValue(food, food.getRefElements().getLactoflavin()), "mg"));
        interanlAddElements(new PostedFoodElementExt("烟酸", calcRealValue(food, food.getRefElements().getNiacin()), "mg"));
        interanlAddElements(new PostedFoodElementExt("胆固醇", calcRealValue(food, food.getRefElements().getCholesterol()), "mg"));
        interanlAddElements(new PostedFoodElementExt("镁", calcRealValue(food, food.getRefElements().getMagnesium()), "mg"));
        interanlAddElements(new PostedFoodElementExt("钙", calcRealValue(food, food.getRefElements().getCalcium()), "mg"));
        interanlAddElements(new PostedFoodElementExt("铁", calcRealValue(food, food.getRefElements().getIron()), "mg"));
        interanlAddElements(new PostedFoodElementExt("锌", calcRealValue(food, food.getRefElements().getZinc()), "mg"));
        interanlAddElements(new PostedFoodElementExt("铜", calcRealValue(food, food.getRefElements().getCopper()), "mg"));
        interanlAddElements(new PostedFoodElementExt("锰", calcRealValue(food, food.getRefElements().getManganese()), "mg"));
        interanlAddElements(new PostedFoodElementExt("钾", calcRealValue(food, food.getRefElements().getKalium()), "mg"));
        interanlAddElements(new PostedFoodElementExt("磷", calcRealValue(food, food.getRefElements().getPhosphor()), "mg"));
        interanlAddElements(new PostedFoodElementExt("钠", calcRealValue(food, food.getRefElements().getNatrium()), "mg"));
        interanlAddElements(new PostedFoodElementExt("硒", calcRealValue(food, food.getRefElements().getSelenium()), "μg"));
        interanlAddElements(new PostedFoodElementExt("碘", calcRealValue(food, food.getRefElements().getIodine()), "μg"));
    }

    /**
     * Example: foods of 100 g and 50 g with 20 and 10 carbohydrate per 100 g give
     * totalCarbohydrates 20 + 5 = 25 and totalWidget 150.
     */
    private void internalAddStatisticsTotal(PostedFoodExt food) {
        this.totalWidget += food.getWeight();
        this.totalCarbohydrates += calcRealValue(food, food.getRefElements().getCarbohydrate());
        this.totalProtein += calcRealValue(food, food.getRefElements().getProtein());
        this.totalFat += calcRealValue(food, food.getRefElements().getFat());
        this.totalEnergy += calcRealValue(food, food.getRefElements().getEnergy());
    }

    /**
     * Besides the Parcel constructor, this is the only way foods, totals and elements change. Each
     * call appends the food and adds its scaled values, so adding the same food twice counts it
     * twice. Nothing is ever subtracted.
     */
    public void add(PostedFoodExt foodExt) {
        // The three steps are independent of each other, but all must run for each food so that
        // foods, totals and elements describe the same set.
        this.foods.add(foodExt);
        internalAddStatisticsTotal(foodExt);
        internalAddStatisticsElements(foodExt);
    }

    @Override
    public List<? extends FoodRecipeElementView.ElementItem> getElements() {
        return elements;
    }

    @Override
    public List<PostedFoodExt> getFoods() {
        return foods;
    }

    @Override
    public float getTotalCarbohydrates() {
        return totalCarbohydrates;
    }

    @Override
    public float getTotalEnergy() {
        return totalEnergy;
    }

    @Override
    public float getTotalFat() {
        return totalFat;
    }

    @Override
    public float getTotalProtein() {
        return totalProtein;
    }

    @Override
    public float getTotalWidget() {
        return totalWidget;
    }

    /**
     * The recipe serves as its own element statistics, so the same instance feeds both views.
     */
    @Override
    public FoodRecipeElementView.ElementStatistics getExtElementsStatistics() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five totals, then the foods, are written in this order. The Parcel constructor below
        // reads them back in the same order and sums the elements again from the foods.
        dest.writeFloat(this.totalWidget);
        dest.writeFloat(this.totalCarbohydrates);
        dest.writeFloat(this.totalProtein);
        dest.writeFloat(this.totalFat);
        dest.writeFloat(this.totalEnergy);
        dest.writeTypedList(this.foods);
    }

    public PostedRecipeExt(Parcel in) {
        this.totalWidget = in.readFloat();
        this.totalCarbohydrates = in.readFloat();
        this.totalProtein = in.readFloat();
        this.totalFat = in.readFloat();
        this.totalEnergy = in.readFloat();
        this.foods = in.createTypedArrayList(PostedFoodExt.CREATOR);
        // Only the elements are recomputed here; calling add or internalAddStatisticsTotal would
        // add every food's totals a second time on top of the values just read. The elements list
        // starts empty from its field initializer, so each food's elements are merged exactly
        // once.
        for (PostedFoodExt food : foods) {
            internalAddStatisticsElements(food);
        }
    }

    public static final Creator<PostedRecipeExt> CREATOR = new Creator<PostedRecipeExt>() {
        @Override
        public PostedRecipeExt createFromParcel(Parcel source) {
            return new PostedRecipeExt(source);
        }

        @Override
        public PostedRecipeExt[] newArray(int size) {
            return new PostedRecipeExt[size];
        }
    };

}
