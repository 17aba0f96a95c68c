/*
 * A plain holder for a message payload. It has a chat id, a method string, an int doctor flag, and
 * lists of message ids and user ids. It has no logic; the getters return what the setters stored.
 */
package com.velnelor.tangmama.mqtt;

import java.util.List;

public class MqttMsgData {

    /**
     * These two fields are capitalised, unlike the others, and the getters and setters keep that
     * form.
     */
    private String ImChatID;
    private String Method;
    private int is_doctor;
    /**
     * Both lists stay null until set, and the setters keep the caller's list references.
     */
    private List<String> msg_id;
    private List<String> user_id;

    public String getImChatID() {
        return ImChatID;
    }

    public void setImChatID(String ImChatID) {
        this.ImChatID = ImChatID;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String Method) {
        this.Method = Method;
    }

    public int getIs_doctor() {
        return is_doctor;
    }

    public void setIs_doctor(int is_doctor) {
        this.is_doctor = is_doctor;
    }

    public List<String> getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(List<String> msg_id) {
        this.msg_id = msg_id;
    }

    public List<String> getUser_id() {
        return user_id;
    }

    public void setUser_id(List<String> user_id) {
        this.user_id = user_id;
    }
}
