/*
 * Encrypts one value with CipherUtils.getKey and writes it under key to store sp via PrefsWriter.
 * A blank sp or key, or a null ctx, skips everything, and any Throwable is swallowed.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class EncryptedStore {
    public static synchronized void storeEncryptedValue(Context ctx, String sp, String key, String value) {
        if (!StringChecks.isBlank(sp) && !StringChecks.isBlank(key) && ctx != null) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put(key, CipherUtils.encrypt(CipherUtils.getKey(), value));
                PrefsWriter.putStringMap(ctx, sp, map);
            } catch (Throwable ignored) {
            }
        }
    }
}
