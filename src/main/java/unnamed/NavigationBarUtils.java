/*
 * Reads the system's navigation bar height and guesses from the display sizes whether a bar takes
 * up screen space.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

/**
 * 虚拟导航栏的有无与高度
 */
public class NavigationBarUtils {
    public static int getNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        // The size is looked up by name among the platform's dimension resources. When that name
        // is missing, the id is 0 and the method returns 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        // A bar is assumed when the usable area is smaller than the real screen on either axis.
        // With a real height of 2400 and a usable height of 2274 this gives true. The x axis
        // covers a bar placed at the side in landscape.
        return real.y - usable.y > 0 || real.x - usable.x > 0;
    }
}
