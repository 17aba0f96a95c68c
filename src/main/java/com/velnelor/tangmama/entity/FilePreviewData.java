/*
 * Carries a file's message id, path, name and image so it can be passed between Android components
 * as a Parcelable, written out and rebuilt field by field.
 */
package com.velnelor.tangmama.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FilePreviewData implements Parcelable {

    private long msgId;
    private String filePath;
    private String fileName;
    private String fileImage;

    public FilePreviewData(long msgId, String filePath, String fileName, String fileImage) {
        this.msgId = msgId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileImage = fileImage;
    }

    public String getFileImage() {
        return fileImage;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setFileImage(String fileImage) {
        this.fileImage = fileImage;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Fields are written in a fixed order (msgId, filePath, fileName, fileImage), and the
        // Parcel constructor must read them in exactly this order, or values land in the wrong
        // fields.
        dest.writeLong(this.msgId);
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeString(this.fileImage);

    }

    public FilePreviewData(Parcel in) {

        this.msgId = in.readLong();
        this.filePath = in.readString();
        this.fileName = in.readString();
        this.fileImage = in.readString();

    }

    /**
     * Android looks up this public static CREATOR to rebuild instances; createFromParcel delegates
     * to the Parcel constructor, and newArray allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<FilePreviewData> CREATOR = new Parcelable.Creator<FilePreviewData>() {

        @Override
        public FilePreviewData createFromParcel(Parcel source) {
            return new FilePreviewData(source);
        }

        @Override
        public FilePreviewData[] newArray(int size) {
            return new FilePreviewData[size];
        }
    };
}
