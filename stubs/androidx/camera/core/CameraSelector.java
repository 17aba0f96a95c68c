// Stand-in for CameraX 1.0 (androidx.camera), the version the app's camera screen is written for, which no
// registry serves; there is no camera on this host: the lens sees the image file named by the system property
// "tangmama.camera" (see ImageCapture). Only the members the app calls.
package androidx.camera.core;

public class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    final int lensFacing;

    CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public static class Builder {
        private int lensFacing = LENS_FACING_BACK;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
