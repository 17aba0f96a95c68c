// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/** Stand-in for the QN/Yolanda scale SDK's last scale and user connected (no registry serves it), for reconnecting. */
public class ScaleSessionStore {
    private static final ScaleSessionStore INSTANCE = new ScaleSessionStore();

    public static ScaleSessionStore getInstance(Context context) { return INSTANCE; }

    public BleScale getScale() { return ScaleLink.scale; }

    public BleUser getBleUser() { return ScaleLink.user; }
}
