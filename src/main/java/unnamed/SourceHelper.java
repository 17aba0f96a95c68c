package unnamed;

import android.content.Context;

/** Held by FetalHeartLineSmallView; nothing is read through it yet. */
public class SourceHelper {

    private final Context context;

    private SourceHelper(Context context) {
        this.context = context;
    }

    public static SourceHelper create(Context context) {
        return new SourceHelper(context);
    }
}
