/*
 * Each PictureSelector hook starts a fresh Glide request tied to the given context. Single and
 * preview images load as they are, while folder covers and grid cells are centre-cropped to fill
 * their views.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image engine over Glide (album grid, folders, preview). One shared instance,
 * reached under any of the names the screens use.
 */
public class ImageEngineFactory implements ImageEngine {

    /**
     * Holds no state, so one eagerly built instance serves every screen; all four static getters
     * return it.
     */
    private static final ImageEngineFactory instance = new ImageEngineFactory();

    public static ImageEngineFactory create() { return instance; }
    public static ImageEngineFactory createEngine() { return instance; }
    public static ImageEngineFactory get() { return instance; }
    public static ImageEngineFactory getInstance() { return instance; }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads into imageView exactly as the three-argument form does.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes a still image, so an animated picture shows only its first frame as a
        // folder cover.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
