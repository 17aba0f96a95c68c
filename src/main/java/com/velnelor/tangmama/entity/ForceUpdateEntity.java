/*
 * Read-only update-check reply: the update mode, plus the offered version string and its
 * description text.
 */
package com.velnelor.tangmama.entity;

/**
 * forceUpdate 返回：need_update 0 不更新，1 强制更新，其他为可选更新
 */
public class ForceUpdateEntity {
    private int need_update;
    private String version;
    private String content;

    public int getNeed_update() {
        return need_update;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
