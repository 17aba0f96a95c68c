/*
 * Builds a Notification from the app, an original notification and an id.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;

import androidx.annotation.NonNull;

public interface NotificationBuilder {
    Notification build(@NonNull Application app, Notification original, int notificationId) throws Exception;
}
