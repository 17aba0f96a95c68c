package com.velnelor.tangmama.listener;

import com.velnelor.tangmama.entity.chat.SendContentBean;

/**
 * A chat screen that takes what its input tool produced (text, picture, voice, file, video).
 */
public interface OnSendInputListener {
    void onInput(SendContentBean bean);

    default void send(SendContentBean bean) {
        onInput(bean);
    }
}
