package com.velnelor.tangmama.entity.chat;

import java.util.List;

/**
 * An advert message: a list of image cards, each with its text and the link it opens.
 */
public class ChatMsgAdvertData {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private String title;
        private String image_url;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getUrl() {
            return url;
        }
    }
}
