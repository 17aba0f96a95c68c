// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

/** Stand-in for the QN/Yolanda scale SDK's holder of open connections (no registry serves it): release closes the one open. */
public class ConnectionManager {
    private static ConnectionManager instance;
    private final Context context;

    private ConnectionManager(Context context) { this.context = context.getApplicationContext(); }

    public static synchronized ConnectionManager getInstance(Context context) {
        if (instance == null) instance = new ConnectionManager(context);
        return instance;
    }

    public void release() {
        ScaleLink.stop(context);
    }
}
