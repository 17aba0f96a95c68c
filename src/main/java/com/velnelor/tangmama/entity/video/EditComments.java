/*
 * Collects a comment being written: its text, picture list, at-user and link maps, and a
 * per-instance code.
 */
package com.velnelor.tangmama.entity.video;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class EditComments {
    private String text;

    private List<String> pics;

    /**
     * Created once and final; getAtUsers returns this live map, so callers add entries to it
     * directly rather than through a setter.
     */
    private final HashMap<String, Long> atUsers = new HashMap<>();

    private final HashMap<String, String> links = new HashMap<>(); // 跳链配置

    private String code;// 发帖主观标识（用于区分是否已发送，防止重复发帖使用）

    public EditComments() {
        // Each new instance gets a fresh random UUID; setCode can replace it.
        code = UUID.randomUUID().toString();
    }

    public HashMap<String, Long> getAtUsers() {
        return atUsers;
    }

    public String getCode() {
        return code;
    }

    public HashMap<String, String> getLinks() {
        return links;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getText() {
        return text;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setText(String text) {
        this.text = text;
    }
}
