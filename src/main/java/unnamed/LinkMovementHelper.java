package unnamed;

import android.text.method.LinkMovementMethod;

/** LinkMovementMethod (clickable spans in a TextView): one shared instance, or a new one. */
public class LinkMovementHelper extends LinkMovementMethod {

    private static LinkMovementHelper instance;

    public static LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }

    public static LinkMovementHelper create() {
        return new LinkMovementHelper();
    }
}
