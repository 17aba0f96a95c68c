/*
 * Filled by Gson with getters only; id tells one notice from another and content is its text.
 */
package com.obnovio.sdk.model;

import java.io.Serializable;

/** The home notice last shown. */
public class IndexDialogBean implements Serializable {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
