/*
 * Holds one share topic with its name, tag, memo, cover image, counts, status and creation time.
 * It also provides a factory for a placeholder "more" entry.
 */
package com.velnelor.tangmama.entity.share;

/**
 * 话题
 */
public class ShareTopicData {
    private long add_time;
    private int content_count;
    private String memo;
    private String name;
    private int status;
    private String tag_name;
    private String title_img;
    /**
     * An int, while add_time is a long, so the placeholder's Integer.MIN_VALUE is the lowest value
     * this field can hold.
     */
    private int topic_id;
    private int view_count;

    /**
     * Builds a topic whose topic_id is Integer.MIN_VALUE and whose name is "更多" ("more"), while
     * every other field keeps its default of 0 or null. Code that lists topics can check topic_id
     * against Integer.MIN_VALUE to tell this entry apart from a real topic.
     */
    public static ShareTopicData createMoreShareTopic() {
        ShareTopicData topicData = new ShareTopicData();
        topicData.setTopic_id(Integer.MIN_VALUE);
        topicData.setName("更多");
        return topicData;
    }

    public long getAdd_time() {
        return add_time;
    }

    public int getContent_count() {
        return content_count;
    }

    public String getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTitle_img() {
        return title_img;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public int getView_count() {
        return view_count;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setContent_count(int content_count) {
        this.content_count = content_count;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }
}
