/*
 * Holds one food's nutrient values as 27 float fields and carries them across Android Parcels. The
 * no-argument constructor leaves every field at 0f, and the setters fill them. writeToParcel
 * flattens the fields, and the Parcel constructor, reached through CREATOR, rebuilds them. Both
 * walk the fields in the same alphabetical order, calcium through zinc, not in declaration order,
 * and that shared order is the parcel format. PostedFoodExt scales the carbohydrate value by
 * weight / 100, so the values here are read as amounts per 100 units of weight.
 */
package com.velnelor.tangmama.entity.share.ext.food;

import android.os.Parcel;
import android.os.Parcelable;

public class PostedFoodElements implements Parcelable {

    /**
     * Per-100 carbohydrate amount. It is the only value PostedFoodExt reads itself, and it scales
     * the value to the portion weight.
     */
    private float carbohydrate;

    private float fiber;

    private float vitaminA;

    private float vitaminD;

    private float carotene;

    private float vitaminE;

    private float thiamine;

    private float lactoflavin;

    private float niacin;

    private float vitaminC;

    private float natrium;

    private float kalium;

    private float calcium;

    private float magnesium;

    private float iron;

    private float zinc;

    private float manganese;

    private float copper;

    private float iodine;

    private float selenium;

    private float phosphor;

    private float energy;

    private float protein;

    private float fat;

    private float cholesterol;

    /**
     * Used as the names stand. Like every other field, gl and gi are plain floats with no range
     * check, and in the parcel they come after fiber and before iodine.
     */
    private float gl;

    private float gi;


    /**
     * Leaves every field at 0f, so a value that was never set reads back as zero rather than as
     * absent.
     */
    public PostedFoodElements() {
    }

    /**
     * Reads 27 floats in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field here without the same change there shifts every later value into the
     * wrong field. For example, swapping the first two reads would put a food's carbohydrate into
     * calcium and its calcium into carbohydrate.
     */
    public PostedFoodElements(Parcel in) {
        calcium = in.readFloat();
        carbohydrate = in.readFloat();
        carotene = in.readFloat();
        cholesterol = in.readFloat();
        copper = in.readFloat();
        energy = in.readFloat();
        fat = in.readFloat();
        fiber = in.readFloat();
        gi = in.readFloat();
        gl = in.readFloat();
        iodine = in.readFloat();
        iron = in.readFloat();
        kalium = in.readFloat();
        lactoflavin = in.readFloat();
        magnesium = in.readFloat();
        manganese = in.readFloat();
        natrium = in.readFloat();
        niacin = in.readFloat();
        phosphor = in.readFloat();
        protein = in.readFloat();
        selenium = in.readFloat();
        thiamine = in.readFloat();
        vitaminA = in.readFloat();
        vitaminC = in.readFloat();
        vitaminD = in.readFloat();
        vitaminE = in.readFloat();
        zinc = in.readFloat();
    }

    /**
     * Getters return the stored value unchanged; no unit conversion or weight scaling happens in
     * this class.
     */
    public float getCalcium() {
        return calcium;
    }

    public float getCarbohydrate() {
        return carbohydrate;
    }

    public float getCarotene() {
        return carotene;
    }

    public float getCholesterol() {
        return cholesterol;
    }

    public float getCopper() {
        return copper;
    }

    public float getEnergy() {
        return energy;
    }

    public float getFat() {
        return fat;
    }

    public float getFiber() {
        return fiber;
    }

    public float getGi() {
        return gi;
    }

    public float getGl() {
        return gl;
    }

    public float getIodine() {
        return iodine;
    }

    public float getIron() {
        return iron;
    }

    public float getKalium() {
        return kalium;
    }

    public float getLactoflavin() {
        return lactoflavin;
    }

    public float getMagnesium() {
        return magnesium;
    }

    public float getManganese() {
        return manganese;
    }

    public float getNatrium() {
        return natrium;
    }

    public float getNiacin() {
        return niacin;
    }

    public float getPhosphor() {
        return phosphor;
    }

    public float getProtein() {
        return protein;
    }

    public float getSelenium() {
        return selenium;
    }

    public float getThiamine() {
        return thiamine;
    }

    public float getVitaminA() {
        return vitaminA;
    }

    public float getVitaminC() {
        return vitaminC;
    }

    public float getVitaminD() {
        return vitaminD;
    }

    public float getVitaminE() {
        return vitaminE;
    }

    public float getZinc() {
        return zinc;
    }

    /**
     * Setters store the value as given, with no check for negative values or NaN.
     */
    public void setCalcium(float calcium) {
        this.calcium = calcium;
    }

    public void setCarbohydrate(float carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setCarotene(float carotene) {
        this.carotene = carotene;
    }

    public void setCholesterol(float cholesterol) {
        this.cholesterol = cholesterol;
    }

    public void setCopper(float copper) {
        this.copper = copper;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public void setFiber(float fiber) {
        this.fiber = fiber;
    }

    public void setGi(float gi) {
        this.gi = gi;
    }

    public void setGl(float gl) {
        this.gl = gl;
    }

    public void setIodine(float iodine) {
        this.iodine = iodine;
    }

    public void setIron(float iron) {
        this.iron = iron;
    }

    public void setKalium(float kalium) {
        this.kalium = kalium;
    }

    public void setLactoflavin(float lactoflavin) {
        this.lactoflavin = lactoflavin;
    }

    public void setMagnesium(float magnesium) {
        this.magnesium = magnesium;
    }

    public void setManganese(float manganese) {
        this.manganese = manganese;
    }

    public void setNatrium(float natrium) {
        this.natrium = natrium;
    }

    public void setNiacin(float niacin) {
        this.niacin = niacin;
    }

    public void setPhosphor(float phosphor) {
        this.phosphor = phosphor;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public void setSelenium(float selenium) {
        this.selenium = selenium;
    }

    public void setThiamine(float thiamine) {
        this.thiamine = thiamine;
    }

    public void setVitaminA(float vitaminA) {
        this.vitaminA = vitaminA;
    }

    public void setVitaminC(float vitaminC) {
        this.vitaminC = vitaminC;
    }

    public void setVitaminD(float vitaminD) {
        this.vitaminD = vitaminD;
    }

    public void setVitaminE(float vitaminE) {
        this.vitaminE = vitaminE;
    }

    public void setZinc(float zinc) {
        this.zinc = zinc;
    }

    /**
     * Returns 0 because only primitive floats are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields alphabetically to match the Parcel constructor. The flags argument is not
     * used because nothing nested is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(calcium);
        dest.writeFloat(carbohydrate);
        dest.writeFloat(carotene);
        dest.writeFloat(cholesterol);
        dest.writeFloat(copper);
        dest.writeFloat(energy);
        dest.writeFloat(fat);
        dest.writeFloat(fiber);
        dest.writeFloat(gi);
        dest.writeFloat(gl);
        dest.writeFloat(iodine);
        dest.writeFloat(iron);
        dest.writeFloat(kalium);
        dest.writeFloat(lactoflavin);
        dest.writeFloat(magnesium);
        dest.writeFloat(manganese);
        dest.writeFloat(natrium);
        dest.writeFloat(niacin);
        dest.writeFloat(phosphor);
        dest.writeFloat(protein);
        dest.writeFloat(selenium);
        dest.writeFloat(thiamine);
        dest.writeFloat(vitaminA);
        dest.writeFloat(vitaminC);
        dest.writeFloat(vitaminD);
        dest.writeFloat(vitaminE);
        dest.writeFloat(zinc);
    }

    /**
     * Parcelable needs this static field. readParcelable uses it to rebuild an instance through
     * the Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Creator<PostedFoodElements> CREATOR = new Creator<PostedFoodElements>() {
        @Override
        public PostedFoodElements createFromParcel(Parcel in) {
            return new PostedFoodElements(in);
        }

        @Override
        public PostedFoodElements[] newArray(int size) {
            return new PostedFoodElements[size];
        }
    };
}
