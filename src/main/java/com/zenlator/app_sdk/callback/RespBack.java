package com.zenlator.app_sdk.callback;

import com.zenlator.pda.library.entity.EntityMessage;

/**
 * Replies of WTPOCT: the pump's message with its content as JSON, or a failure text.
 */
public interface RespBack {
    void success(EntityMessage entityMessage, String json);

    void failed(String message);
}
