/*
 * Holds one page of system notices plus the single sender account they share. The fields have only
 * getters, so only a deserializer that writes fields directly can fill them.
 */
package com.velnelor.tangmama.entity.chat;

import java.util.List;

/**
 * One page of system notices (getTmmSysMsg) and the account that sends them.
 */
public class ChatNoticeData {
    private List<ChatNoticeMsgData> list;
    /**
     * One sender for the whole page, not one per notice.
     */
    private SenderInfo sender_info;

    public List<ChatNoticeMsgData> getList() {
        return list;
    }

    public SenderInfo getSender_info() {
        return sender_info;
    }

    public static class SenderInfo {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
