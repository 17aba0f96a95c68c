// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/**
 * Stand-in for the QN/Yolanda scale SDK's choice of body-composition algorithm (no registry serves it). With no shape and no goal
 * (the only values the app has) it answers 0: the device's default algorithm.
 */
public class AlgorithmMatcher {
    public static int match(UserShape shape, UserGoal goal) {
        if (shape == null || goal == null) return -1;
        return 0;
    }

    /** The algorithm as sent to a WSP/VA scale; the vendor's athlete table is not known, so unchanged. */
    public static int convert(int athleteType, int algorithm) {
        return algorithm;
    }
}
