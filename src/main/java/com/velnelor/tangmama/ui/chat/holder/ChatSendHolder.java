package com.velnelor.tangmama.ui.chat.holder;

/**
 * Holder of the chat screen's send row (ChatActivity keeps a reference; the row itself is
 * ChatEditToolView).
 */
public class ChatSendHolder {
}
