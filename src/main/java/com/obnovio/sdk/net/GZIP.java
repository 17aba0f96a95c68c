/*
 * Turns text into gzip bytes encoded as single-line Base64, and back again; failures fall back to
 * a value instead of throwing.
 */
package com.obnovio.sdk.net;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Text gzip-compressed and Base64-encoded, and back. */
public class GZIP {
    public static String compress(String text) {
        // null and "" come back unchanged, so they are never given a gzip header.
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Closing the gzip stream writes its trailer, so the bytes are read only after this
            // block ends.
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(text.getBytes("UTF-8"));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // On an I/O error the text is returned uncompressed.
            return text;
        }
    }

    public static String uncompress(String text) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            // Bad Base64 or bytes that are not gzip give null, not an exception.
            return null;
        }
    }
}
