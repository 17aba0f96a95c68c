/*
 * Carries a single int flag, is_unread, which reads 0 until set.
 */
package com.velnelor.tangmama.entity.chat;

public class ChatServiceUnread {

    private int is_unread;

    public int getIs_unread() {
        return is_unread;
    }

    public void setIs_unread(int is_unread) {
        this.is_unread = is_unread;
    }
}
