package com.velnelor.tangmama.entity.chat;

/**
 * sendImMsg's answer: the server id of the stored message.
 */
public class ChatSendData {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
