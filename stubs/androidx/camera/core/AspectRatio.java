// Stand-in for CameraX 1.0 (androidx.camera), the version the app's camera screen is written for, which no
// registry serves; there is no camera on this host: the lens sees the image file named by the system property
// "tangmama.camera" (see ImageCapture). Only the members the app calls.
package androidx.camera.core;

public class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;
}
