// Stand-in for CameraX 1.0 (androidx.camera), the version the app's camera screen is written for, which no
// registry serves; there is no camera on this host: the lens sees the image file named by the system property
// "tangmama.camera" (see ImageCapture). Only the members the app calls.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

/** The camera preview; nothing is drawn, as there is no camera stream here. */
public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
