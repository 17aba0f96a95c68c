package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells whether the soft keyboard is open: the visible part of the window is then clearly shorter
 * than the window itself.
 */
public abstract class KeyboardObserver {

    public abstract boolean isOpen();

    public static class ForActivity extends KeyboardObserver {
        private final View root;
        private boolean open;

        /** watchNow: start following layout changes at once (else the first isOpen measures). */
        public ForActivity(Activity activity, boolean watchNow) {
            root = activity.getWindow().getDecorView();
            root.getViewTreeObserver().addOnGlobalLayoutListener(this::measure);
            if (watchNow) {
                measure();
            }
        }

        private void measure() {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            open = root.getHeight() - visible.bottom > root.getHeight() / 5;
        }

        @Override
        public boolean isOpen() {
            measure();
            return open;
        }
    }
}
