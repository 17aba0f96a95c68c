/*
 * Two code families work together here: MSG_TYPE_* values are what content_type holds, and ITEM_*
 * values are the layouts getItemType returns. The checks in getItemType run in a fixed order,
 * first status, then the system content types, then the sender test against the session user id,
 * then per-type branches, and the first match wins. getItemType may also rewrite content_type
 * while it runs, so a message can read differently after it has been classified.
 */
package com.velnelor.tangmama.entity.chat;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import unnamed.UserSession;

/**
 * One message in a chat list. It implements MultiItemEntity, and getItemType chooses the view layout
 * from status, content_type, sender and, for links, content_link.src_type.
 */
public class ChatMsgData implements MultiItemEntity {

    /**
     * Sided layout codes follow content code times 100, plus 1 for the right side and 2 for the
     * left: MSG_TYPE_VIDEO 5 gives 501 and 502. The shop pair 701 and 702 has no matching content
     * code and comes only from links, and 303 is the left coupon link layout.
     */
    public static final int ITEM_TEXT_RIGHT = 101;
    public static final int ITEM_TEXT_LEFT = 102;
    public static final int ITEM_IMAGE_RIGHT = 201;
    public static final int ITEM_IMAGE_LEFT = 202;
    public static final int ITEM_LINK_RIGHT = 301;
    public static final int ITEM_LINK_LEFT = 302;
    public static final int ITEM_LINK_LEFT_COUPON = 303;
    public static final int ITEM_VOICE_RIGHT = 401;
    public static final int ITEM_VOICE_LEFT = 402;
    public static final int ITEM_VIDEO_RIGHT = 501;
    public static final int ITEM_VIDEO_LEFT = 502;
    public static final int ITEM_FILE_RIGHT = 601;
    public static final int ITEM_FILE_LEFT = 602;
    public static final int ITEM_SHOP_RIGHT = 701;
    public static final int ITEM_SHOP_LEFT = 702;

    /**
     * System layouts are content code times 100 with no side digit, for example MSG_TYPE_ADVERT 9
     * gives 900; the combined types 11 and 12 go back to the sided pattern as 1101 to 1202.
     */
    public static final int ITEM_SYSTEM_NOTICE = 800;
    public static final int ITEM_SYSTEM_ADVERT = 900;
    public static final int ITEM_SYSTEM_ARTICLE = 1000;

    public static final int ITEM_IMAGE_AND_TEXT_RIGHT = 1101;
    public static final int ITEM_IMAGE_AND_TEXT_LEFT = 1102;
    public static final int ITEM_IMAGE_AND_VOICE_RIGHT = 1201;
    public static final int ITEM_IMAGE_AND_VOICE_LEFT = 1202;

    /**
     * Content codes compared with content_type; 7 and 13 to 20 are not defined, and 21 is assigned
     * by getItemType itself when a left-side link turns out to be a coupon.
     */
    public static int MSG_TYPE_TEXT = 1;
    public static int MSG_TYPE_IMAGE = 2;
    public static int MSG_TYPE_LINK = 3;
    public static int MSG_TYPE_VOICE = 4;
    public static int MSG_TYPE_VIDEO = 5;
    public static int MSG_TYPE_FILE = 6;
    public static int MSG_TYPE_NOTICE = 8;
    public static int MSG_TYPE_ADVERT = 9;
    public static int MSG_TYPE_ARTICLE = 10;
    public static int MSG_TYPE_IMAGE_AND_TEXT = 11;
    public static int MSG_TYPE_IMAGE_AND_VOICE = 12;
    public static int MSG_TYPE_COUPON = 21;

    public int recognize_type;

    private long add_time;
    private long chat_id;
    private String chat_type;
    private String code_id;
    private ChatMsgExtendData content_data;
    /**
     * Read by getItemType only for link and coupon content; a null link is allowed and selects the
     * plain link layout.
     */
    private ChatMsgLinkData content_link;
    private String content_text;
    private int content_type;
    private long id;
    private int is_robot;
    /**
     * quotemsg_id is a typed id, while quote_msg further down is an untyped Object, so callers
     * must check and cast it before use.
     */
    private long quotemsg_id;
    private String read_user;
    private String sender_head;
    private long sender_id;
    private String sender_name;
    private int sender_type;
    /**
     * Any value from 16 upward makes getItemType return the system notice layout regardless of
     * content or sender.
     */
    private int status;
    private int user_count;

    private String timeStr;
    public int is_stream_stop;
    private String thought_content;
    private int sending;
    private Object quote_msg;

    private ChatMsgVideoData content_video;

    private ChatMsgFileData content_file;

    private ChatMsgAdvertData content_advert;

    /**
     * imageList is separate from the Object field image_list declared lower down; setting one
     * leaves the other untouched.
     */
    private List<String> imageList;

    public long getAdd_time() {
        return add_time;
    }

    public long getChat_id() {
        return chat_id;
    }

    public String getChat_type() {
        return chat_type;
    }

    public String getCode_id() {
        return code_id;
    }

    public ChatMsgExtendData getContent_data() {
        return content_data;
    }

    public ChatMsgLinkData getContent_link() {
        return content_link;
    }

    public String getContent_text() {
        return content_text;
    }

    public int getContent_type() {
        return content_type;
    }

    public long getId() {
        return id;
    }

    public int getIs_robot() {
        return is_robot;
    }

    public long getQuotemsg_id() {
        return quotemsg_id;
    }

    public String getRead_user() {
        return read_user;
    }

    public String getSender_head() {
        return sender_head;
    }

    public long getSender_id() {
        return sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public int getSender_type() {
        return sender_type;
    }

    public int getStatus() {
        return status;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setChat_id(long chat_id) {
        this.chat_id = chat_id;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public void setContent_data(ChatMsgExtendData content_data) {
        this.content_data = content_data;
    }

    public void setContent_link(ChatMsgLinkData content_link) {
        this.content_link = content_link;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_robot(int is_robot) {
        this.is_robot = is_robot;
    }

    public void setQuotemsg_id(long quotemsg_id) {
        this.quotemsg_id = quotemsg_id;
    }

    public void setRead_user(String read_user) {
        this.read_user = read_user;
    }

    public void setSender_head(String sender_head) {
        this.sender_head = sender_head;
    }

    public void setSender_id(long sender_id) {
        this.sender_id = sender_id;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setSender_type(int sender_type) {
        this.sender_type = sender_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getThought_content() {
        return thought_content;
    }

    public void setThought_content(String thought_content) {
        this.thought_content = thought_content;
    }

    public int getSending() {
        return sending;
    }

    public void setSending(int sending) {
        this.sending = sending;
    }

    public Object getImage_list() {
        return image_list;
    }

    public void setImage_list(Object image_list) {
        this.image_list = image_list;
    }


    public ChatMsgVideoData getContent_video() {
        return content_video;
    }

    public void setContent_video(ChatMsgVideoData content_video) {
        this.content_video = content_video;
    }

    public ChatMsgFileData getContent_file() {
        return content_file;
    }

    public void setContent_file(ChatMsgFileData content_file) {
        this.content_file = content_file;
    }

    public ChatMsgAdvertData getContent_advert() {
        return content_advert;
    }

    public void setContent_advert(ChatMsgAdvertData content_advert) {
        this.content_advert = content_advert;
    }

    public Object getQuote_msg() {
        return quote_msg;
    }

    public void setQuote_msg(Object quote_msg) {
        this.quote_msg = quote_msg;
    }

    private Object image_list;

    @Override
    public int getItemType() {

        // Checked before anything else, so a message with status 16 and content_type 1 still comes
        // back as ITEM_SYSTEM_NOTICE, not a text layout.
        if (status >= 16) {
            return ITEM_SYSTEM_NOTICE;
        }

        // Notice, advert and article content are classified before the sender test, so they never
        // get a side and never trigger the user id lookup.
        if (content_type == MSG_TYPE_NOTICE) {
            return ITEM_SYSTEM_NOTICE;
        }

        if (content_type == MSG_TYPE_ADVERT) {
            return ITEM_SYSTEM_ADVERT;
        }

        if (content_type == MSG_TYPE_ARTICLE) {
            return ITEM_SYSTEM_ARTICLE;
        }

        // messages sent by the current user are shown on the right side
        if (sender_type == 1 && sender_id == Long.parseLong(UserSession.getUserId())) {
            // Reached only when sender_type is 1 and sender_id equals the parsed session user id;
            // because && short-circuits, the id is parsed only for sender_type 1, and
            // Long.parseLong throws NumberFormatException if that id is not decimal text.
            if (content_type == MSG_TYPE_TEXT) {
                return ITEM_TEXT_RIGHT;
            } else if (content_type == MSG_TYPE_IMAGE) {
                return ITEM_IMAGE_RIGHT;
            } else if (content_type == MSG_TYPE_LINK) {
                // src_type 3 selects the shop layout and 30 the advert layout; there is no coupon
                // case on this side, so an own link with src_type 11 shows as ITEM_LINK_RIGHT.
                if (content_link != null && content_link.src_type == 3) {
                    return ITEM_SHOP_RIGHT;
                } else if (content_link != null && content_link.src_type == 30) {
                    // content_type is already MSG_TYPE_LINK in this branch, so the call leaves it
                    // at 3.
                    setContent_type(MSG_TYPE_LINK);
                    return ITEM_SYSTEM_ADVERT;
                } else {
                    return ITEM_LINK_RIGHT;
                }
            } else if (content_type == MSG_TYPE_VOICE) {
                return ITEM_VOICE_RIGHT;
            } else if (content_type == MSG_TYPE_VIDEO) {
                return ITEM_VIDEO_RIGHT;
            } else if (content_type == MSG_TYPE_FILE) {
                return ITEM_FILE_RIGHT;
            }else if (content_type == MSG_TYPE_IMAGE_AND_TEXT) {
                return ITEM_IMAGE_AND_TEXT_RIGHT;
            }else if (content_type == MSG_TYPE_IMAGE_AND_VOICE) {
                return ITEM_IMAGE_AND_VOICE_RIGHT;
            }
        } else {
            // Everything not matched as the current user's own message lands here, including other
            // users and any sender_type other than 1; is_robot is not consulted.
            if (content_type == MSG_TYPE_TEXT) {
                return ITEM_TEXT_LEFT;
            } else if (content_type == MSG_TYPE_IMAGE) {
                return ITEM_IMAGE_LEFT;
            } else if (content_type == MSG_TYPE_LINK) {
                if (content_link != null && content_link.src_type == 3) {
                    return ITEM_SHOP_LEFT;
                } else if (content_link != null && content_link.src_type == 30) {
                    setContent_type(MSG_TYPE_LINK);
                    return ITEM_SYSTEM_ADVERT;
                } else if (content_link != null && content_link.src_type == 11) {
                    // Rewrites content_type from 3 to 21, so a later call skips this branch and
                    // takes the coupon check below, which still returns 303 while src_type stays
                    // 11.
                    setContent_type(MSG_TYPE_COUPON);
                    return ITEM_LINK_LEFT_COUPON;
                } else {
                    return ITEM_LINK_LEFT;
                }
            } else if (content_type == MSG_TYPE_COUPON && content_link != null && content_link.src_type == 11) {
                return ITEM_LINK_LEFT_COUPON;
            } else if (content_type == MSG_TYPE_VOICE) {
                return ITEM_VOICE_LEFT;
            } else if (content_type == MSG_TYPE_VIDEO) {
                return ITEM_VIDEO_LEFT;
            } else if (content_type == MSG_TYPE_FILE) {
                return ITEM_FILE_LEFT;
            }else if (content_type == MSG_TYPE_IMAGE_AND_TEXT) {
                return ITEM_IMAGE_AND_TEXT_LEFT;
            }else if (content_type == MSG_TYPE_IMAGE_AND_VOICE) {
                return ITEM_IMAGE_AND_VOICE_LEFT;
            }
        }

        // Fallback for unmatched codes on either side, such as content_type 0, 7, or 21 on the
        // right side.
        return ITEM_SYSTEM_NOTICE;
    }
}
