// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's user goal (no registry serves it); the app sets none. */
public enum UserGoal {
    GOAL_NONE
}
