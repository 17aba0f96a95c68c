/*
 * Describes one outgoing chat message: an int type code taken from the constants below, plus
 * whichever of text, path, size, duration and image paths that type uses. Each static factory
 * creates a fresh bean, sets the type first, and then sets only the fields that message kind
 * needs, so the rest keep their defaults of null or 0. The image, voice and image-and-voice
 * factories read the file length from disk when they are called, so the file should already exist
 * at that path. For a missing file, File.length returns 0 rather than throwing.
 */
package com.velnelor.tangmama.entity.chat;

import java.io.File;
import java.util.List;

/**
 * 发送消息内容
 */
public class SendContentBean {

    /**
     * Type codes stored in type. Readers compare against these values, so changing one changes
     * what existing beans mean.
     */
    public static final int TEXT = 1;
    public static final int IMAGE = 2;
    public static final int VOICE = 3;
    public static final int VIDEO = 4;
    public static final int FILE = 5;
    public static final int IMAGE_AND_TEXT = 6;
    public static final int IMAGE_AND_VOICE = 7;


    public static SendContentBean createTextContent(String text) {
        SendContentBean content = new SendContentBean();
        content.setType(TEXT);
        content.setText(text);
        return content;
    }

    public static SendContentBean createImageContent(String imagePath) {
        SendContentBean content = new SendContentBean();
        content.setType(IMAGE);
        content.setPath(imagePath);
        // Size is read once, at creation time, so a file that grows after this call keeps its
        // older length here.
        content.setSize(new File(imagePath).length());
        return content;
    }

    public static SendContentBean createVoiceContent(String voicePath, long recordTime) {
        SendContentBean content = new SendContentBean();
        content.setType(VOICE);
        content.setPath(voicePath);
        content.setSize(new File(voicePath).length());
        content.setDuration(recordTime);
        return content;
    }

    /**
     * Unlike image and voice, no size is read here, so size stays 0 for video content and for file
     * content.
     */
    public static SendContentBean createVideoContent(String videoPath) {
        SendContentBean content = new SendContentBean();
        content.setType(VIDEO);
        content.setPath(videoPath);
        return content;
    }

    public static SendContentBean createFileContent(String fileName, String filePath) {
        SendContentBean content = new SendContentBean();
        content.setType(FILE);
        // For file messages, text carries the file name rather than message text, and path holds
        // the location.
        content.setText(fileName);
        content.setPath(filePath);
        return content;
    }

    public static SendContentBean createImageAndTextContent(String text, List<String> imagePaths) {
        SendContentBean content = new SendContentBean();
        content.setType(IMAGE_AND_TEXT);
        content.setText(text);
        // The list is stored by reference, so later changes the caller makes to it show up in this
        // bean.
        content.setImagePaths(imagePaths);
        return content;
    }

    public static SendContentBean createImageAndVoiceContent(String voicePath, long recordTime, List<String> imagePaths) {
        SendContentBean content = new SendContentBean();
        content.setType(IMAGE_AND_VOICE);
        content.setPath(voicePath);
        content.setSize(new File(voicePath).length());
        content.setDuration(recordTime);
        content.setImagePaths(imagePaths);
        return content;
    }


    /**
     * 消息分类
     */
    private int type;
    /**
     * 消息内容
     */
    private String text;
    /**
     * 音视频、图片信息
     */
    private long duration;
    private long size;
    /**
     * 图片、音视频信息
     */
    private List<String> imagePaths;
    private String path;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }
}
