// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import android.util.Pair;

import com.dravanex.scale.model.BleUser;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;
import com.yl.pack.YLPacker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QN/Yolanda scale SDK's reader of a measurement's hmac (no registry serves it): the hmac is unpacked with the
 * vendor packer (YLPacker); an hmac that doesn't unpack throws, and the caller reports no data.
 */
public class HmacParser {
    private static final String[] SEGMENTS = {"left_arm", "right_arm", "left_leg", "right_leg", "trunk"};

    private static JSONObject open(String hmac) throws JSONException {
        String plain = YLPacker.b(hmac);
        if (plain == null) throw new JSONException("hmac does not unpack");
        return new JSONObject(plain);
    }

    public static QNBleDevice parseDevice(String hmac) throws JSONException {
        JSONObject o = open(hmac);
        return new QNBleDevice().fromModelAndMac(o.getString("model_id"), o.optString("mac"));
    }

    public static BleUser toBleUser(QNUser user, boolean userScale) {
        return user.toBleUser(user, userScale);
    }

    public static int matchAlgorithm(QNUser user, QNBleDevice device) {
        int a = AlgorithmMatcher.match(user.getUserShape(), user.getUserGoal());
        if (a == 0 || a == 10) a = device.getDefaultAlgorithm();
        return user.hasCustomAlgorithm() ? user.getCustomAlgorithm() : a;
    }

    private static BodyCompositionData segments(JSONObject o, String prefix) throws JSONException {
        double[] r = new double[11];
        r[0] = o.optDouble(prefix + "resistance_500", 0);
        for (int i = 0; i < 5; i++) {
            r[1 + i] = o.getDouble(prefix + "res20_" + SEGMENTS[i]);
            r[6 + i] = o.getDouble(prefix + "res100_" + SEGMENTS[i]);
        }
        return new BodyCompositionData(r, o.optInt(prefix + "segment_flag"));
    }

    /** The standing and the sitting (previous) eight-electrode measurement. */
    public static Pair<BodyCompositionData, BodyCompositionData> parseEightElectrodeData(String hmac, String lastHmac) throws JSONException {
        BodyCompositionData stand = segments(open(hmac), "");
        BodyCompositionData sit = lastHmac == null || lastHmac.isEmpty() ? stand : segments(open(lastHmac), "");
        return new Pair<>(stand, sit);
    }
}
