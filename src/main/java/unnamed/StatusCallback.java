package unnamed;

/**
 * Reports the outcome of an operation as a success flag plus a message.
 */
public interface StatusCallback extends BaseCallback {
    /**
     * 返回结果
     *
     * @param isSuccess 是否成功
     * @param msg       错误信息
     */
    void onResult(boolean isSuccess, String msg);
}
