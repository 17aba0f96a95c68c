package com.velnelor.tangmama.entity.chat;

/**
 * getHospitalInfo's answer for a chat: the title shown in the chat's header.
 */
public class ChatTitleData {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
