/*
 * Describes one food in a shared post: name, icon, id, a custom flag, healthLight, the portion
 * weight and a nested PostedFoodElements with the nutrient values. As a FoodRecipeView.FoodItem it
 * reports the name, icon, weight and a carbohydrate figure scaled from the nested per-100 value to
 * the portion weight. It is parcelled field by field, with the nested elements written last as a
 * Parcelable.
 */
package com.velnelor.tangmama.entity.share.ext.food;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnelor.tangmama.widget.share.FoodRecipeView;

public class PostedFoodExt implements FoodRecipeView.FoodItem, Parcelable {

    private String name;
    private String icon;
    private long id;
    private PostedFoodElements elements;
    private float healthLight;
    private float weight;
    private boolean isCustom;

    public PostedFoodExt() {
    }

    public float getHealthLight() {
        return healthLight;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    /**
     * Scales the per-100 value to the portion: carbohydrate 20 with weight 150 gives 20 * 150 /
     * 100 = 30. Throws NullPointerException if setElements was never called, because elements
     * starts null.
     */
    @Override
    public float getCarbohydrate() {
        return elements.getCarbohydrate() * getWeight() / 100;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the held instance itself, so changes made through it change this object's
     * carbohydrate result.
     */
    public PostedFoodElements getRefElements() {
        return this.elements;
    }

    @Override
    public float getWeight() {
        return weight;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setElements(PostedFoodElements elements) {
        this.elements = elements;
    }

    public void setHealthLight(float healthLight) {
        this.healthLight = healthLight;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor. isCustom is written as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeLong(id);
        dest.writeByte((byte) (isCustom ? 1 : 0));
        dest.writeFloat(healthLight);
        dest.writeFloat(weight);
        dest.writeParcelable(elements, flags);
    }

    public PostedFoodExt(Parcel in) {
        name = in.readString();
        icon = in.readString();
        id = in.readLong();
        isCustom = in.readByte() != 0;
        healthLight = in.readFloat();
        weight = in.readFloat();
        // The class loader lets the nested PostedFoodElements class be resolved when it is read
        // back.
        elements = in.readParcelable(PostedFoodElements.class.getClassLoader());
    }

    public static final Creator<PostedFoodExt> CREATOR = new Creator<PostedFoodExt>() {
        @Override
        public PostedFoodExt createFromParcel(Parcel in) {
            return new PostedFoodExt(in);
        }

        @Override
        public PostedFoodExt[] newArray(int size) {
            return new PostedFoodExt[size];
        }
    };
}
