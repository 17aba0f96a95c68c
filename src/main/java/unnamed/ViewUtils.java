/*
 * Turns booleans into View visibility constants, and builds a view's screen rectangle from
 * getLocationOnScreen plus its current width and height.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

/** View visibility values and on-screen bounds. */
public class ViewUtils {

    public static int visibleIf(boolean condition) {
        return condition ? View.VISIBLE : View.GONE;
    }

    /**
     * The reverse sense of visibleIf: true hides the view but keeps its layout space.
     */
    public static int invisibleIf(boolean condition) {
        return condition ? View.INVISIBLE : View.VISIBLE;
    }

    /** The view's rectangle in screen coordinates. */
    public static Rect getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
