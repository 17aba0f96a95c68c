/*
 * Holds a content Uri together with its display name and a size kept as a String.
 */
package com.velnelor.tangmama.entity.chat;

import android.net.Uri;

public class UriFileData {

    public Uri uri;
    public String displayName;
    public String size;
}
