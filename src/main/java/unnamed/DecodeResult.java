/*
 * Holds one decoded barcode result: its text, raw bytes, bit count, format, points, optional
 * metadata and a timestamp. The constructors chain into the six-argument one. The four-argument
 * form stamps the current time, and the five-argument form derives the bit count from the raw
 * bytes. Points and metadata can still grow after construction through addResultPoints,
 * putMetadata and putAllMetadata. The getters return the stored array or map fields themselves.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

public final class DecodeResult {

    /**
     * Not final because addResultPoints may replace it with a longer array.
     */
    private ResultPoint[] resultPoints;

    private final String text;
    private final byte[] rawBytes;
    private final int numBits;

    private final BarcodeFormat format;

    /**
     * Starts null, so getResultMetadata returns null until putMetadata creates a map or
     * putAllMetadata adopts the caller's map.
     */
    private Map<ResultMetadataType, Object> resultMetadata;
    private final long timestamp;

    public DecodeResult(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
        this(text, rawBytes, resultPoints, format, System.currentTimeMillis());
    }

    public DecodeResult(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format, long timestamp) {
        // Bit count is 8 per raw byte, so 3 raw bytes give 24 bits and null rawBytes gives 0.
        this(text, rawBytes, rawBytes == null ? 0 : 8 * rawBytes.length, resultPoints, format, timestamp);
    }

    /**
     * Lets a caller give a bit count that is not a multiple of 8.
     */
    public DecodeResult(String text, byte[] rawBytes, int numBits, ResultPoint[] resultPoints,
                        BarcodeFormat format, long timestamp) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.numBits = numBits;
        this.resultPoints = resultPoints;
        this.format = format;
        this.resultMetadata = null;
        this.timestamp = timestamp;
    }

    public void addResultPoints(ResultPoint[] newPoints) {
        ResultPoint[] oldPoints = resultPoints;
        // With nothing stored yet, newPoints is adopted as is, even when it is null.
        if (oldPoints == null) {
            resultPoints = newPoints;
        } else if (newPoints != null && newPoints.length > 0) {
            // Old points come first and new points follow them: 2 old plus 3 new give 5, with the
            // new ones at indexes 2 to 4. Null or empty newPoints leave the array unchanged.
            ResultPoint[] combinedPoints = new ResultPoint[oldPoints.length + newPoints.length];
            System.arraycopy(oldPoints, 0, combinedPoints, 0, oldPoints.length);
            System.arraycopy(newPoints, 0, combinedPoints, oldPoints.length, newPoints.length);
            resultPoints = combinedPoints;
        }
    }

    public BarcodeFormat getBarcodeFormat() {
        return format;
    }

    public int getNumBits() {
        return numBits;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public Map<ResultMetadataType, Object> getResultMetadata() {
        return resultMetadata;
    }

    public ResultPoint[] getResultPoints() {
        return resultPoints;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void putAllMetadata(Map<ResultMetadataType, Object> metadata) {
        if (metadata != null) {
            if (resultMetadata == null) {
                // The caller's map becomes the store itself, so later putMetadata calls write into
                // that same map.
                resultMetadata = metadata;
            } else {
                // Keys already present are overwritten by the incoming values.
                resultMetadata.putAll(metadata);
            }
        }
    }

    public void putMetadata(ResultMetadataType type, Object value) {
        if (resultMetadata == null) {
            // Created on first use as an EnumMap keyed by ResultMetadataType.
            resultMetadata = new EnumMap<ResultMetadataType, Object>(ResultMetadataType.class);
        }
        resultMetadata.put(type, value);
    }

    /**
     * @return raw text encoded by the barcode
     */
    @Override
    public String toString() {
        // Returns the text field unchanged, which may be null.
        return text;
    }

}
