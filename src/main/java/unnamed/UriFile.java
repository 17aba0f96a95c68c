package unnamed;

import android.net.Uri;

/** A picked document: its display name, its size as the provider reports it, and its uri. */
public final class UriFile {
    private final String name;
    private final String size;
    private final Uri uri;

    public UriFile(String name, String size, Uri uri) {
        this.name = name;
        this.size = size;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }
}
