/*
 * Holds a video's source path, size and thumbnail, and builds preview URLs by appending an image
 * snapshot query to the source path.
 */
package com.velnelor.tangmama.entity.chat;

public class ChatMsgVideoData {

    private long size;
    private String src_file;
    private String thumb_photo;


    public ChatMsgVideoData(String src_file) {
        this.src_file = src_file;
    }

    /**
     * Builds the URL by plain concatenation with a 336 by 336 size, so a null src_file gives a
     * string beginning with null.
     */
    public String getPreviewPath(){
        return src_file+"?x-oss-process=video/snapshot,t_1,f_jpg,w_336,h_336,m_fast,ar_auto";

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

    public void setSize(long size) {
        this.size = size;
    }

    public void setSrc_file(String src_file) {
        this.src_file = src_file;
    }

    public void setThumb_photo(String thumb_photo) {
        this.thumb_photo = thumb_photo;
    }

    /**
     * Same query with the given size; width 200 and height 100 yield w_200,h_100.
     */
    public String getPreviewPath(int width , int height){
        return src_file+"?x-oss-process=video/snapshot,t_1,f_jpg,w_"+width+",h_"+height+",m_fast,ar_auto";


    }

    /**
     * Static form of the fixed-size preview, for a path with no instance at hand.
     */
    public static String getPreviewPath(String srcFile){
        return srcFile+"?x-oss-process=video/snapshot,t_1,f_jpg,w_336,h_336,m_fast,ar_auto";

    }
}
