package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A shared teaching-video post as the video screens open it: its text, cover, author and videos.
 */
public class ShareInfo {
    private String title;
    private String coverUrl;
    private String nickName;
    private String avatar;
    private String memberId;
    private final List<ShareItem> items = new ArrayList<>();

    public ShareInfo(String title, String coverUrl, String nickName, String avatar, String memberId) {
        this.title = title;
        this.coverUrl = coverUrl;
        this.nickName = nickName;
        this.avatar = avatar;
        this.memberId = memberId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMemberId() {
        return memberId;
    }

    public List<ShareItem> getItems() {
        return items;
    }

    /** One video of the post; videoId is the post's id, which its comments are kept under. */
    public static class ShareItem {
        public final String videoId;
        public final String videoUrl;

        public ShareItem(String videoId, String videoUrl) {
            this.videoId = videoId;
            this.videoUrl = videoUrl;
        }
    }
}
