package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a picture's view by the picture's width/height: a wide picture takes the largest width
 * and a height in proportion, a tall one the largest height and a width in proportion, each
 * kept within its [smallest, largest]. An unknown size gives the largest square.
 */
public class ImageSizeUtils {

    /** The view's size for the picture: {width, height}. */
    public static int[] measure(int minWidth, int maxWidth, int minHeight, int maxHeight, int width, int height) {
        if (width <= 0 || height <= 0) {
            return new int[]{Math.min(maxWidth, maxHeight), Math.min(maxWidth, maxHeight)};
        }
        if (width >= height) {
            int h = Math.max(minHeight, Math.min(maxHeight, (int) ((long) maxWidth * height / width)));
            return new int[]{maxWidth, h};
        }
        int w = Math.max(minWidth, Math.min(maxWidth, (int) ((long) maxHeight * width / height)));
        return new int[]{w, maxHeight};
    }

    public static void applySize(View view, int minWidth, int maxWidth, int minHeight, int maxHeight, int width, int height) {
        int[] size = measure(minWidth, maxWidth, minHeight, maxHeight, width, height);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size[0];
        params.height = size[1];
    }

    /** applySize, then sets the parameters again so the view is laid out anew. */
    public static void applyLayoutSize(View view, int minWidth, int maxWidth, int minHeight, int maxHeight, int width, int height) {
        applySize(view, minWidth, maxWidth, minHeight, maxHeight, width, height);
        view.setLayoutParams(view.getLayoutParams());
    }
}
