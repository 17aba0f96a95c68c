/*
 * Stand-in for android-gif-drawable's GifDrawable (its decoder is a native library that isn't
 * built for these machines): a drawable that keeps how many times its animation is to loop.
 */
package pl.droidsonroids.gif;

import android.graphics.drawable.ColorDrawable;

public class GifDrawable extends ColorDrawable {

    private int loopCount;

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }
}
