// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.scale.model;

import com.dravanex.scale.model.vaconfig.VaScaleConfig;
import com.qn.device.out.QNIndicateConfig;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the QN/Yolanda scale SDK's user sent to a scale (BleUser), which no registry
 * serves: it holds the profile and the per-scale options QNBleApi sets. Gender 0 male, 1 female (as the decoders read it).
 */
public class BleUser implements Cloneable, android.os.Parcelable {
    private String userId;
    private int height;
    private int gender;
    private Date birthday;
    private int athleteType;
    private int algorithm;
    private int areaType;
    private int index;
    private int secret;
    private double clothesWeight;
    private boolean visitor;
    private boolean change;
    private boolean hideName;
    private boolean hideWeight;
    private boolean delayScreenOff;
    private boolean readSn;
    private boolean autoWake;
    private int measureMethod;
    private QNIndicateConfig indicateConfig;
    private VaScaleConfig vaScaleConfig;
    private VaCustomConfig vaCustomConfig;
    private WspCustomConfig wspCustomConfig;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public Date getBirthday() { return birthday; }
    public void setBirthday(Date birthday) { this.birthday = birthday; }
    public int getAthleteType() { return athleteType; }
    public void setAthleteType(int athleteType) { this.athleteType = athleteType; }
    public int getAlgorithm() { return algorithm; }
    public void setAlgorithm(int algorithm) { this.algorithm = algorithm; }
    public int getAreaType() { return areaType; }
    public void setAreaType(int areaType) { this.areaType = areaType; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getSecret() { return secret; }
    public void setSecret(int secret) { this.secret = secret; }
    public double getClothesWeight() { return clothesWeight; }
    public void setClothesWeight(double clothesWeight) { this.clothesWeight = clothesWeight; }
    public boolean isVisitor() { return visitor; }
    public void setVisitor(boolean visitor) { this.visitor = visitor; }
    public boolean isChange() { return change; }
    public void setChange(boolean change) { this.change = change; }
    /** A user still to register on the scale: no slot yet. */
    public boolean isRegist() { return !visitor && index == -1; }
    public boolean isHideName() { return hideName; }
    public void setHideName(boolean hideName) { this.hideName = hideName; }
    public boolean isHideWeight() { return hideWeight; }
    public void setHideWeight(boolean hideWeight) { this.hideWeight = hideWeight; }
    public boolean isDelayScreenOff() { return delayScreenOff; }
    public void setDelayScreenOff(boolean delayScreenOff) { this.delayScreenOff = delayScreenOff; }
    public boolean isReadSn() { return readSn; }
    public void setReadSn(boolean readSn) { this.readSn = readSn; }
    public boolean isAutoWake() { return autoWake; }
    public void setAutoWake(boolean autoWake) { this.autoWake = autoWake; }
    public int getMeasureMethod() { return measureMethod; }
    public void setMeasureMethod(int measureMethod) { this.measureMethod = measureMethod; }
    public QNIndicateConfig getIndicateConfig() { return indicateConfig; }
    public void setIndicateConfig(QNIndicateConfig indicateConfig) { this.indicateConfig = indicateConfig; }
    public VaScaleConfig getVaScaleConfig() { return vaScaleConfig; }
    public void setVaScaleConfig(VaScaleConfig vaScaleConfig) { this.vaScaleConfig = vaScaleConfig; }
    public VaCustomConfig getVaCustomConfig() { return vaCustomConfig; }
    public void setVaCustomConfig(VaCustomConfig vaCustomConfig) { this.vaCustomConfig = vaCustomConfig; }
    public WspCustomConfig getWspCustomConfig() { return wspCustomConfig; }
    public void setWspCustomConfig(WspCustomConfig wspCustomConfig) { this.wspCustomConfig = wspCustomConfig; }

    /** Age in whole years at today's date. */
    public int getAge() {
        if (birthday == null) return 0;
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTime(birthday);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return age;
    }

    @Override
    public BleUser clone() {
        try {
            return (BleUser) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    // What a scale reports of a user it stores: weight and body fat.
    private double weight;
    private double bodyFat;

    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }
    public double getBodyFat() { return bodyFat; }
    public void setBodyFat(double bodyFat) { this.bodyFat = bodyFat; }

    /** The athlete type a scale stores for a user is its activity-level byte, taken as is. */
    public int athleteTypeOf(int activityLevel) {
        return activityLevel;
    }

    // Parcelled field by field, for the SDK's service intents.
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) { FieldParcels.write(this, dest); }

    public static final Creator<BleUser> CREATOR = new Creator<BleUser>() {
        @Override
        public BleUser createFromParcel(android.os.Parcel in) { return FieldParcels.read(new BleUser(), in); }

        @Override
        public BleUser[] newArray(int size) { return new BleUser[size]; }
    };

    private unnamed.UserShape userShape = unnamed.UserShape.SHAPE_NONE;

    public unnamed.UserShape getUserShape() { return userShape; }
    public void setUserShape(unnamed.UserShape userShape) { this.userShape = userShape; }
}
