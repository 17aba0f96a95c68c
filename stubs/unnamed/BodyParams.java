// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's body-composition values to show on a scale (no registry serves it). */
public class BodyParams {
    private final double bodyFatRate, muscleRate, waterRate, boneMass, visceralFat, bmr;

    public BodyParams(double bodyFatRate, double muscleRate, double waterRate, double boneMass, double visceralFat, double bmr) {
        this.bodyFatRate = bodyFatRate;
        this.muscleRate = muscleRate;
        this.waterRate = waterRate;
        this.boneMass = boneMass;
        this.visceralFat = visceralFat;
        this.bmr = bmr;
    }

    public double getBodyFatRate() { return bodyFatRate; }
    public double getMuscleRate() { return muscleRate; }
    public double getWaterRate() { return waterRate; }
    public double getBoneMass() { return boneMass; }
    public double getVisceralFat() { return visceralFat; }
    public double getBmr() { return bmr; }
}
