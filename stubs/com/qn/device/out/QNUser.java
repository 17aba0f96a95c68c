// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.model.BleUser;

import java.util.Date;

import unnamed.UserGoal;
import unnamed.UserInfoType;
import unnamed.UserShape;

/**
 * Stand-in for the QN/Yolanda SDK's user profile (QNUser), which no registry serves: it holds the
 * profile QNBleApi builds and turns it into the BleUser sent to a scale. Gender is "male" or
 * "female"; heightChoice 1 makes the profile height win over a measured one.
 */
public class QNUser implements Parcelable, Cloneable {
    private String userId;
    private int height;
    private String gender;
    private Date birthday;
    private int athleteType;
    private UserShape userShape = UserShape.SHAPE_NONE;
    private UserGoal userGoal = UserGoal.GOAL_NONE;
    private double clothesWeight;
    private int heightChoice;
    private int secret;
    private int index;
    private int customAlgorithm = -1;
    private int measureMethod;
    private boolean showName = true;
    private boolean showWeight = true;
    private QNIndicateConfig indicateConfig;
    private BleUser bleUser;

    public QNUser() {
    }

    public QNUser init(String userId, int height, String gender, Date birthday, int athleteType, UserShape shape,
                       UserGoal goal, double clothesWeight, int heightChoice, int secret, QNIndicateConfig config) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthday = birthday;
        this.athleteType = athleteType;
        this.userShape = shape;
        this.userGoal = goal;
        this.clothesWeight = clothesWeight;
        this.heightChoice = heightChoice;
        this.secret = secret;
        this.indicateConfig = config;
        return this;
    }

    /** The scale's view of this user; null when the gender is neither "male" nor "female". */
    public BleUser toBleUser(QNUser user, boolean userScale) {
        if (user.bleUser != null) return user.bleUser;
        if (!"male".equals(user.gender) && !"female".equals(user.gender)) return null;
        BleUser u = new BleUser();
        u.setUserId(user.userId);
        u.setHeight(user.height);
        u.setGender("male".equals(user.gender) ? 0 : 1);
        u.setBirthday(user.birthday);
        u.setAthleteType(user.athleteType);
        u.setClothesWeight(user.clothesWeight);
        u.setSecret(user.secret);
        u.setIndex(userScale ? user.index : 0);
        u.setIndicateConfig(user.indicateConfig);
        return u;
    }

    public BleUser buildBleUser(QNUser user, boolean userScale) {
        return toBleUser(user, userScale);
    }

    public void setBleUser(BleUser bleUser) { this.bleUser = bleUser; }
    public String getUserId() { return userId; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getGender() { return gender; }
    public Date getBirthday() { return birthday; }
    public int getAthleteType() { return athleteType; }
    public UserShape getUserShape() { return userShape; }
    public UserGoal getUserGoal() { return userGoal; }
    public double getClothesWeight() { return clothesWeight; }
    public int getSecret() { return secret; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public boolean hasCustomAlgorithm() { return customAlgorithm >= 0; }
    public int getCustomAlgorithm() { return customAlgorithm; }
    public void setCustomAlgorithm(int customAlgorithm) { this.customAlgorithm = customAlgorithm; }
    public int getMeasureMethod() { return measureMethod; }
    public void setMeasureMethod(int measureMethod) { this.measureMethod = measureMethod; }
    public boolean isShowName() { return showName; }
    public boolean isShowWeight() { return showWeight; }
    public QNIndicateConfig getIndicateConfig() { return indicateConfig; }

    public UserInfoType getHeightDecision() {
        return heightChoice == 1 ? UserInfoType.UserInfoHeight : UserInfoType.UserInfoMeasured;
    }

    /** Age in whole years at today's date. */
    public int getAge() {
        BleUser u = toBleUser(this, false);
        return u == null ? 0 : u.getAge();
    }

    @Override
    public QNUser clone() {
        try {
            return (QNUser) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "QNUser{userId=" + userId + ", height=" + height + ", gender=" + gender + ", birthday=" + birthday
                + ", athleteType=" + athleteType + ", shape=" + userShape + ", goal=" + userGoal + "}";
    }

    protected QNUser(Parcel in) {
        userId = in.readString();
        height = in.readInt();
        gender = in.readString();
        long b = in.readLong();
        birthday = b == -1 ? null : new Date(b);
        athleteType = in.readInt();
        userShape = UserShape.values()[in.readInt()];
        userGoal = UserGoal.values()[in.readInt()];
        clothesWeight = in.readDouble();
        heightChoice = in.readInt();
        secret = in.readInt();
        index = in.readInt();
        customAlgorithm = in.readInt();
        measureMethod = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(height);
        dest.writeString(gender);
        dest.writeLong(birthday == null ? -1 : birthday.getTime());
        dest.writeInt(athleteType);
        dest.writeInt(userShape.ordinal());
        dest.writeInt(userGoal.ordinal());
        dest.writeDouble(clothesWeight);
        dest.writeInt(heightChoice);
        dest.writeInt(secret);
        dest.writeInt(index);
        dest.writeInt(customAlgorithm);
        dest.writeInt(measureMethod);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<QNUser> CREATOR = new Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(Parcel in) { return new QNUser(in); }

        @Override
        public QNUser[] newArray(int size) { return new QNUser[size]; }
    };
}
