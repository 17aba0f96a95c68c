/*
 * Stand-in for android-gif-drawable's GifImageView: the library decodes GIFs in a native library
 * that isn't built for these machines' JVM, so this view shows its image as a plain ImageView does
 * (the first frame of a GIF).
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GifImageView extends AppCompatImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
