package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

/** Writes PCM bytes to a file in chunks, reporting the share written in percent. */
public class PcmFileWriter {

    public interface ProgressListener {
        void onProgressUpdate(double progress);
    }

    /** True when every byte was written. */
    public static boolean writeFile(String path, byte[] data, ProgressListener listener) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            int chunk = 4096;
            for (int off = 0; off < data.length; off += chunk) {
                int n = Math.min(chunk, data.length - off);
                out.write(data, off, n);
                if (listener != null) {
                    listener.onProgressUpdate((off + n) * 100.0 / data.length);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
