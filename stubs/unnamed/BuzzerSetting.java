// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's buzzer option of a user scale (no registry serves it). */
public enum BuzzerSetting {
    DEFAULT, OPEN, CLOSE
}
