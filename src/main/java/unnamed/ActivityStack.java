/*
 * A process-wide list of activities in the order they were added, used to look up, find or finish
 * activities.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's open activities in start order (BaseActivity adds and removes itself); the last one is
 * the current activity.
 */
public class ActivityStack {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first matching entry; an activity added twice leaves one entry behind.
        activities.remove(activity);
    }

    public Activity currentActivity() {
        // Returns null when the list is empty, and otherwise the most recently added entry.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishCurrentActivity() {
        Activity current = currentActivity();
        if (current != null) {
            // The entry is removed before finish is called, so the activity is already off the
            // list when it begins finishing.
            activities.remove(current);
            current.finish();
        }
    }

    /** Finishes every open activity of the class. */
    public void finishActivity(Class<? extends Activity> clazz) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            // Compares exact classes, so subclasses of clazz are neither finished nor matched by
            // contains.
            if (a.getClass() == clazz) {
                // Removing through the iterator lets the loop delete entries while it walks the
                // list without a ConcurrentModificationException.
                it.remove();
                a.finish();
            }
        }
    }

    public boolean contains(Class<? extends Activity> clazz) {
        for (Activity a : activities) {
            if (a.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }
}
