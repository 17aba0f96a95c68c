// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's body shape of a user (no registry serves it); the app sets none. */
public enum UserShape {
    SHAPE_NONE
}
