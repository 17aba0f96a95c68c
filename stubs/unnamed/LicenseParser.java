// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QN/Yolanda scale SDK's reader of an unpacked licence (JSON: app_id, package_names, update_time_stamp,
 * check_mode, devices [{model_id, value}]) (no registry serves it). Null or malformed text gives null.
 */
public class LicenseParser {
    public static LicenseData parse(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            JSONObject o = new JSONObject(text);
            LicenseData d = new LicenseData();
            d.setAppId(o.getString("app_id"));
            d.setPackageNames(o.optString("package_names", ""));
            d.setUpdateTimestamp(o.optLong("update_time_stamp"));
            d.setCheckMode(o.optInt("check_mode"));
            d.setResistanceEncrypted(o.optInt("resistance_encrypt") == 1);
            d.setProteinSupported(o.optInt("protein") == 1);
            JSONArray devices = o.optJSONArray("devices");
            for (int i = 0; devices != null && i < devices.length(); i++) {
                JSONObject dev = devices.getJSONObject(i);
                d.getAuthDevices().add(new LicenseData.AuthDevice(dev.getString("model_id"), dev.optString("value")));
            }
            return d;
        } catch (JSONException e) {
            return null;
        }
    }
}
