package unnamed;

/**
 * The QN scale SDK's result callback: a BleErrorCode code (0 OK) and its message.
 */
public interface RegisterCallback {
    void onResult(int code, String msg);
}
