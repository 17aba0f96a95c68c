/*
 * Copies a raw PCM file into a WAV file by writing a 44-byte RIFF header and then the PCM bytes
 * unchanged. The header sizes come from the input file's length, read before copying. Returns
 * false on any IOException; both streams are closed either way.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps a raw PCM file (8 kHz, mono, 16-bit little-endian) in a WAV header.
 */
public class WavWriter {
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;

    public boolean pcmToWav(String pcmPath, String wavPath) {
        try (FileInputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(wavPath)) {
            // The length is taken before copying so the header's sizes match the bytes that
            // follow, e.g. 16000 PCM bytes give a 16044-byte file.
            long dataLength = in.getChannel().size();
            out.write(header(dataLength));
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] header(long dataLength) {
        // 8000 samples/s × 1 channel × 2 bytes = 16000 bytes per second.
        long byteRate = (long) SAMPLE_RATE * CHANNELS * BITS / 8;
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data,
        // e.g. 16000 + 36 = 16036.
        long riffLength = dataLength + 36;
        byte[] h = new byte[44];
        System.arraycopy("RIFF".getBytes(), 0, h, 0, 4);
        putInt(h, 4, riffLength);
        System.arraycopy("WAVEfmt ".getBytes(), 0, h, 8, 8);
        putInt(h, 16, 16);
        // Format tag 1 (PCM) at 20, channel count at 22, and block align at 32 (1 × 16 / 8 = 2
        // bytes per frame). Only low bytes are set, because the array starts zeroed.
        h[20] = 1;
        h[22] = CHANNELS;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        h[32] = (byte) (CHANNELS * BITS / 8);
        h[34] = BITS;
        System.arraycopy("data".getBytes(), 0, h, 36, 4);
        putInt(h, 40, dataLength);
        return h;
    }

    private static void putInt(byte[] h, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            // Writes the low 32 bits little-endian, the byte order RIFF uses: 16036 (0x3EA4)
            // becomes A4 3E 00 00.
            h[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
