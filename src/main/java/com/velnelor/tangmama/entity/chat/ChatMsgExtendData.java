/*
 * Holds media details attached to a message: a source path, a thumbnail, a duration, a size, a
 * list of image paths, and speech-to-text status and text. Each constructor fills only its own
 * fields and leaves the rest at null or 0.
 */
package com.velnelor.tangmama.entity.chat;

import java.util.List;

public class ChatMsgExtendData {

    private long duration;
    private long size;
    private String src_file;
    private String thumb_photo;
    private List<String> imagePaths;

    private int audioToTextStatus;
    private String audioToTextContent;

    public String getAudioToTextContent() {
        return audioToTextContent;
    }

    public void setAudioToTextContent(String audioToTextContent) {
        this.audioToTextContent = audioToTextContent;
    }

    public int getAudioToTextStatus() {
        return audioToTextStatus;
    }

    public void setAudioToTextStatus(int audioToTextStatus) {
        this.audioToTextStatus = audioToTextStatus;
    }

    /**
     * No no-argument constructor exists because these four are declared, so every instance must be
     * built through one of them.
     */
    public ChatMsgExtendData(String src_file, String thumb_photo) {
        this.src_file = src_file;
        this.thumb_photo = thumb_photo;
    }


    /**
     * Overloaded with the String, String form; an int or long second argument selects this one,
     * for example new ChatMsgExtendData(path, 3000) sets duration 3000.
     */
    public ChatMsgExtendData(String src_file, long duration) {
        this.src_file = src_file;
        this.duration = duration;
    }


    public ChatMsgExtendData(String src_file) {
        this.src_file = src_file;
        this.duration =0;

    }


    /**
     * Leaves src_file null, so code reading the source path must handle list-only instances.
     */
    public ChatMsgExtendData(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public long getDuration() {
        return duration;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public long getSize() {
        return size;
    }

    public String getSrc_file() {
        return src_file;
    }

    public String getThumb_photo() {
        return thumb_photo;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSrc_file(String src_file) {
        this.src_file = src_file;
    }

    public void setThumb_photo(String thumb_photo) {
        this.thumb_photo = thumb_photo;
    }
}
