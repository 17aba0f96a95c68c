/*
 * Reads the asset twice: first only its bounds, to pick a power-of-two sample size, then the
 * pixels at that size, so a large image is never decoded at full resolution.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Decodes an image from the app's assets, scaled down to about the requested size. */
public class BitmapLoader {

    /** Null when the asset is missing or unreadable. */
    public static Bitmap decodeBitmap(Context context, String assetPath, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getAssets().open(assetPath)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // The sample doubles while the next halving would still cover both requested sides;
            // for example, 4000x3000 asked for 1000x1000 stops at 2 (4000/4=1000 but 3000/4=750),
            // giving 2000x1500.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // A second stream is opened because the bounds pass has already read the first one.
            try (InputStream in = context.getAssets().open(assetPath)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
