package com.zenlator.app_sdk.util;

import java.io.Closeable;
import java.io.IOException;

public final class WebUtils {
    private WebUtils() {
    }

    /** Closes the stream, ignoring a null one or a failure to close. */
    public static void closeInputStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
