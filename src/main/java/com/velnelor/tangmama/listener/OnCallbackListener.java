package com.velnelor.tangmama.listener;

/**
 * A plain "something happened" callback.
 */
public interface OnCallbackListener {
    void callback();
}
