// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's choice of height for the metrics: the measured one or the profile's (no registry serves it). */
public enum UserInfoType {
    UserInfoMeasured, UserInfoHeight
}
