/*
 * Wraps each path in a LocalMedia that carries only its path, then hands the list to
 * PictureSelector's external preview, which loads images through the shared Glide engine. The
 * other methods forward to preview.
 */
package unnamed;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Full-screen preview of a list of images (URLs or local paths), opened at one of them. */
public class ImagePreviewLauncher {

    public static void preview(Activity activity, List<String> paths, int position) {
        List<LocalMedia> media = new ArrayList<>();
        // List order is kept, so paging through the preview follows the order of paths.
        for (String path : paths) {
            LocalMedia m = new LocalMedia();
            m.setPath(path);
            media.add(m);
        }
        // position indexes into paths, so 0 opens the first image.
        PictureSelector.create(activity)
                .themeStyle(com.luck.picture.lib.R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineFactory.get())
                .openExternalPreview(position, media);
    }

    public static void preview(Activity activity, List<String> paths) {
        preview(activity, paths, 0);
    }

    public static void show(Activity activity, List<String> paths, int position) {
        preview(activity, paths, position);
    }

    public static void start(Activity activity, List<String> paths, int position) {
        preview(activity, paths, position);
    }
}
