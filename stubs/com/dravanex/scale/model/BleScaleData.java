// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.scale.model;

import java.util.Date;

/**
 * Stand-in for the QN/Yolanda scale SDK's measurement record (BleScaleData), which no registry
 * serves. It holds what the decoders and the scale give. The vendor's body-composition formulas
 * (fat, water, muscle... from impedance) and its public-resistance cipher are not available: init
 * fills only the BMI from weight and the user's height; the other metrics stay as the scale sent
 * them; resistances are passed on unciphered and can't be validated.
 */
public class BleScaleData implements Cloneable, java.io.Serializable {
    /** App id the SDK was initialised with. */
    public static String NOW_APP_ID;

    private double weight;
    private double bmi;
    private double bodyfat;
    private double subfat;
    private double visfat;
    private double water;
    private double bone;
    private double muscle;
    private double muscleMass;
    private double protein;
    private double lbm;
    private double score;
    private double heartIndex;
    private double height;
    private double leftWeight;
    private double fatRH;
    private double fatLH;
    private double fatT;
    private double fatRF;
    private double fatLF;
    private double muscleRH;
    private double muscleLH;
    private double muscleT;
    private double muscleRF;
    private double muscleLF;
    private double resistanceRH20;
    private double resistanceLH20;
    private double resistanceT20;
    private double resistanceRF20;
    private double resistanceLF20;
    private double resistanceRH100;
    private double resistanceLH100;
    private double resistanceT100;
    private double resistanceRF100;
    private double resistanceLF100;
    private int bmr;
    private int bodyAge;
    private int bodyShape;
    private int heartRate;
    private int method;
    private int heightMode;
    private int resistance50;
    private int resistance500;
    private int trueResistance50;
    private int trueResistance500;
    private String mac;
    private Date measureTime;
    private String originResistances;
    private boolean hasMeasured;

    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }
    public double getBmi() { return bmi; }
    public void setBmi(double bmi) { this.bmi = bmi; }
    public double getBodyfat() { return bodyfat; }
    public void setBodyfat(double bodyfat) { this.bodyfat = bodyfat; }
    public double getSubfat() { return subfat; }
    public void setSubfat(double subfat) { this.subfat = subfat; }
    public double getVisfat() { return visfat; }
    public void setVisfat(double visfat) { this.visfat = visfat; }
    public double getWater() { return water; }
    public void setWater(double water) { this.water = water; }
    public double getBone() { return bone; }
    public void setBone(double bone) { this.bone = bone; }
    public double getMuscle() { return muscle; }
    public void setMuscle(double muscle) { this.muscle = muscle; }
    public double getMuscleMass() { return muscleMass; }
    public void setMuscleMass(double muscleMass) { this.muscleMass = muscleMass; }
    public double getProtein() { return protein; }
    public void setProtein(double protein) { this.protein = protein; }
    public double getLbm() { return lbm; }
    public void setLbm(double lbm) { this.lbm = lbm; }
    public double getScore() { return score; }
    public void setScore(double score) { this.score = score; }
    public double getHeartIndex() { return heartIndex; }
    public void setHeartIndex(double heartIndex) { this.heartIndex = heartIndex; }
    public double getHeight() { return height; }
    public void setHeight(double height) { this.height = height; }
    public double getLeftWeight() { return leftWeight; }
    public void setLeftWeight(double leftWeight) { this.leftWeight = leftWeight; }
    public double getFatRH() { return fatRH; }
    public void setFatRH(double fatRH) { this.fatRH = fatRH; }
    public double getFatLH() { return fatLH; }
    public void setFatLH(double fatLH) { this.fatLH = fatLH; }
    public double getFatT() { return fatT; }
    public void setFatT(double fatT) { this.fatT = fatT; }
    public double getFatRF() { return fatRF; }
    public void setFatRF(double fatRF) { this.fatRF = fatRF; }
    public double getFatLF() { return fatLF; }
    public void setFatLF(double fatLF) { this.fatLF = fatLF; }
    public double getMuscleRH() { return muscleRH; }
    public void setMuscleRH(double muscleRH) { this.muscleRH = muscleRH; }
    public double getMuscleLH() { return muscleLH; }
    public void setMuscleLH(double muscleLH) { this.muscleLH = muscleLH; }
    public double getMuscleT() { return muscleT; }
    public void setMuscleT(double muscleT) { this.muscleT = muscleT; }
    public double getMuscleRF() { return muscleRF; }
    public void setMuscleRF(double muscleRF) { this.muscleRF = muscleRF; }
    public double getMuscleLF() { return muscleLF; }
    public void setMuscleLF(double muscleLF) { this.muscleLF = muscleLF; }
    public double getResistanceRH20() { return resistanceRH20; }
    public void setResistanceRH20(double resistanceRH20) { this.resistanceRH20 = resistanceRH20; }
    public double getResistanceLH20() { return resistanceLH20; }
    public void setResistanceLH20(double resistanceLH20) { this.resistanceLH20 = resistanceLH20; }
    public double getResistanceT20() { return resistanceT20; }
    public void setResistanceT20(double resistanceT20) { this.resistanceT20 = resistanceT20; }
    public double getResistanceRF20() { return resistanceRF20; }
    public void setResistanceRF20(double resistanceRF20) { this.resistanceRF20 = resistanceRF20; }
    public double getResistanceLF20() { return resistanceLF20; }
    public void setResistanceLF20(double resistanceLF20) { this.resistanceLF20 = resistanceLF20; }
    public double getResistanceRH100() { return resistanceRH100; }
    public void setResistanceRH100(double resistanceRH100) { this.resistanceRH100 = resistanceRH100; }
    public double getResistanceLH100() { return resistanceLH100; }
    public void setResistanceLH100(double resistanceLH100) { this.resistanceLH100 = resistanceLH100; }
    public double getResistanceT100() { return resistanceT100; }
    public void setResistanceT100(double resistanceT100) { this.resistanceT100 = resistanceT100; }
    public double getResistanceRF100() { return resistanceRF100; }
    public void setResistanceRF100(double resistanceRF100) { this.resistanceRF100 = resistanceRF100; }
    public double getResistanceLF100() { return resistanceLF100; }
    public void setResistanceLF100(double resistanceLF100) { this.resistanceLF100 = resistanceLF100; }
    public int getBmr() { return bmr; }
    public void setBmr(int bmr) { this.bmr = bmr; }
    public int getBodyAge() { return bodyAge; }
    public void setBodyAge(int bodyAge) { this.bodyAge = bodyAge; }
    public int getBodyShape() { return bodyShape; }
    public void setBodyShape(int bodyShape) { this.bodyShape = bodyShape; }
    public int getHeartRate() { return heartRate; }
    public void setHeartRate(int heartRate) { this.heartRate = heartRate; }
    public int getMethod() { return method; }
    public void setMethod(int method) { this.method = method; }
    public int getHeightMode() { return heightMode; }
    public void setHeightMode(int heightMode) { this.heightMode = heightMode; }
    public int getResistance50() { return resistance50; }
    public void setResistance50(int resistance50) { this.resistance50 = resistance50; }
    public int getResistance500() { return resistance500; }
    public void setResistance500(int resistance500) { this.resistance500 = resistance500; }
    public int getTrueResistance50() { return trueResistance50; }
    public void setTrueResistance50(int trueResistance50) { this.trueResistance50 = trueResistance50; }
    public int getTrueResistance500() { return trueResistance500; }
    public void setTrueResistance500(int trueResistance500) { this.trueResistance500 = trueResistance500; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public Date getMeasureTime() { return measureTime; }
    public void setMeasureTime(Date measureTime) { this.measureTime = measureTime; }
    public String getOriginResistances() { return originResistances; }
    public void setOriginResistances(String originResistances) { this.originResistances = originResistances; }
    public boolean isHasMeasured() { return hasMeasured; }
    public void setHasMeasured(boolean hasMeasured) { this.hasMeasured = hasMeasured; }

    /** Eight-electrode data: the segment resistances were measured. */
    public boolean isEightData() { return resistanceRH20 > 0 || resistanceT20 > 0; }

    private int lbPrecision;

    public int getLbPrecision() { return lbPrecision; }
    public void setLbPrecision(int lbPrecision) { this.lbPrecision = lbPrecision; }

    /** BMI from a height in cm and a weight in kg. */
    public double calcBmi(int heightCm, double weight) { return bmiOf(weight, heightCm); }

    /** BMI from the weight (kg) and a height in cm; 0 without a height. */
    private static double bmiOf(double weight, double heightCm) {
        if (heightCm <= 0) return 0;
        double m = heightCm / 100.0;
        return Math.round(weight / (m * m) * 10) / 10.0;
    }

    /** Fills what can be computed here (the BMI) for the user and algorithm given. */
    public void init(int method, BleUser user, int flag) {
        this.method = method;
        if (user != null) this.bmi = bmiOf(weight, height > 0 ? height : user.getHeight());
    }

    /** Eight-electrode data: the metrics the vendor computes from the segments; here the BMI. */
    public void calcEightData(BleUser user, boolean babyMode) {
        init(method, user, 0);
    }

    /** Protein-only pass: the BMI from the height given. */
    public void initWithSecAthlete(int areaCode, int height, int age, int gender, int athleteType, double adjust) {
        this.bmi = bmiOf(weight, height);
    }

    /** Height-scale pass: the metrics recomputed with the profile height. */
    public void initHeightScale(int method, BleUser user, double height) {
        this.method = method;
        this.bmi = bmiOf(weight, height);
    }

    /** Eight-electrode pass: keeps the segment resistances given; the BMI from the height. */
    public void calcSpecialtyBodyDataFit(int deviceType, int height, int gender, int age, double whole20,
            double la20, double ra20, double ll20, double rl20, double t20, double la100, double ra100,
            double ll100, double rl100, double t100, double sWhole, double sla20, double sra20, double sll20,
            double srl20, double st20, double sla100, double sra100, double sll100, double srl100, double st100,
            double extra, int standFlag, int sitFlag) {
        resistanceLH20 = la20; resistanceRH20 = ra20; resistanceLF20 = ll20; resistanceRF20 = rl20; resistanceT20 = t20;
        resistanceLH100 = la100; resistanceRH100 = ra100; resistanceLF100 = ll100; resistanceRF100 = rl100; resistanceT100 = t100;
        this.bmi = bmiOf(weight, height);
    }

    /** Protein adjustment factor of the vendor's formula (none here). */
    public static double getAdjustProtein() { return 0; }

    /** The public resistance: passed on as is (the vendor cipher is not available). */
    public int calcEncryptPublicResistance(double weight, int resistance) { return resistance; }

    public double calcDecryptPublicResistance(double weight, double resistance) { return resistance; }

    /** 0: a public resistance can't be validated without the vendor cipher. */
    public int calcCalibrationPublicResistance(double weight, double resistance) { return 0; }

    /** "r50,r500" as passed on (see calcEncryptPublicResistance). */
    public String encryptResistance(double weight, int resistance50, int resistance500) {
        return calcEncryptPublicResistance(weight, resistance50) + "," + calcEncryptPublicResistance(weight, resistance500);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
