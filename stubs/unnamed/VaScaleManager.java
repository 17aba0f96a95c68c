// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import java.util.List;

/** Stand-in for the QN/Yolanda scale SDK's VA-scale manager (no registry serves it): connects through ScaleLink; commands go to the connected scale. */
public class VaScaleManager {
    private static VaScaleManager instance;

    public static synchronized VaScaleManager getInstance(Context context) {
        if (instance == null) instance = new VaScaleManager();
        return instance;
    }

    public void connect(Context context, BleScale scale, BleUser user) { ScaleLink.start(context, scale, user); }

    public void disconnect() {
        if (ScaleLink.scale != null) ScaleLink.scale = null;
    }

    /** Raw data for the scale (firmware): needs a connected VA scale. */
    public boolean applyData(byte[] data, OtaCallback callback) { return ScaleLink.command() && data != null; }

    public boolean switchUser(BleUser user) {
        if (!ScaleLink.command()) return false;
        ScaleLink.user = user;
        return true;
    }

    public boolean applyWeight(double weight) { return ScaleLink.command(); }

    public boolean deleteUsers(List<Integer> indexes) { return ScaleLink.command(); }

    public boolean setEightMode(boolean open) { return ScaleLink.command(); }

    public boolean setMeasureMode(boolean landMode, boolean eightMode) { return ScaleLink.command(); }
}
