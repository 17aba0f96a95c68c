package com.velnelor.tangmama.entity;

/**
 * A local file to upload through OssUploader: its suffix (without the dot) and its path.
 */
public class OssFileData {

    private final String suffix;

    private final String path;

    public OssFileData(String suffix, String path) {
        this.suffix = suffix;
        this.path = path;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getPath() {
        return path;
    }
}
