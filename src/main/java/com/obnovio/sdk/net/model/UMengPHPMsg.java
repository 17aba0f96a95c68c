/*
 * Mirrors the JSON of a push message, as shown in the sample comments, as a tree of nested beans.
 * The top level holds app key, timestamp, type and production flag. The payload holds body text,
 * display type and extra. The extra holds an integer handleType and a handleData object with a
 * topic URL and thread id. Each level has public fields plus getters and setters that only read or
 * write them. Data is read by walking getPayload, then getBody or getExtra, then getHandleData.
 * Field names keep the JSON key spellings, underscores included.
 */
package com.obnovio.sdk.net.model;

//友盟php 消息通知model
public class UMengPHPMsg {

    /**
     * appkey : <UMENG_APP_KEY>
     * device_tokens : <DEVICE_TOKEN>
     * type : unicast
     * production_mode : false
     * payload : {"body":{"ticker":"示例","title":"服务应答通知","text":"胎音异常情况讨论","play_vibrate":"false","play_lights":"false","play_sound":"true","after_open":"go_app"},"display_type":"notification","extra":{"handleType":5,"handleData":{"topic_url":"www.topic.example","threadid":6579}}}
     */

    public String appkey;
    /**
     * Kept as a String, so a numeric timestamp arrives as text and must be parsed before any
     * arithmetic.
     */
    public String timestamp;
    public String type;
    /**
     * A real boolean, unlike the play_* switches in BodyBean, which hold the text "true" or
     * "false".
     */
    public boolean production_mode;
    /**
     * Null until set; every nested getter chain starts here, so readers must check it before
     * calling getBody or getExtra.
     */
    public PayloadBean payload;

    public String getAppkey() {
        return appkey;
    }



    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public boolean isProduction_mode() {
        return production_mode;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProduction_mode(boolean production_mode) {
        this.production_mode = production_mode;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    /**
     * Static nested, so it can be created without an outer UMengPHPMsg instance.
     */
    public static class PayloadBean {
        /**
         * body : {"ticker":"示例","title":"服务应答通知","text":"胎音异常情况讨论","play_vibrate":"false","play_lights":"false","play_sound":"true","after_open":"go_app"}
         * display_type : notification
         * extra : {"handleType":5,"handleData":{"topic_url":"www.topic.example","threadid":6579}}
         */

        public BodyBean body;
        /**
         * Holds the display kind as text, notification in the sample.
         */
        public String display_type;
        public ExtraBean extra;

        public BodyBean getBody() {
            return body;
        }



        public String getDisplay_type() {
            return display_type;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }



        public void setDisplay_type(String display_type) {
            this.display_type = display_type;
        }

        public void setExtra(ExtraBean extra) {
            this.extra = extra;
        }

        /**
         * Holds the visible text of the notice plus its sound, light, vibrate and open-action
         * switches, all as strings.
         */
        public static class BodyBean {
            /**
             * ticker : 示例
             * title : 服务应答通知
             * text : 胎音异常情况讨论
             * play_vibrate : false
             * play_lights : false
             * play_sound : true
             * after_open : go_app
             */

            public String ticker;
            public String title;
            public String text;
            /**
             * Compare these with the string "true"; they are not booleans.
             */
            public String play_vibrate;
            public String play_lights;
            public String play_sound;
            /**
             * The open action as text, go_app in the sample.
             */
            public String after_open;

            public String getTicker() {
                return ticker;
            }

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public String getPlay_vibrate() {
                return play_vibrate;
            }

            public String getPlay_lights() {
                return play_lights;
            }

            public String getPlay_sound() {
                return play_sound;
            }

            public String getAfter_open() {
                return after_open;
            }

            public void setTicker(String ticker) {
                this.ticker = ticker;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setPlay_vibrate(String play_vibrate) {
                this.play_vibrate = play_vibrate;
            }

            public void setPlay_lights(String play_lights) {
                this.play_lights = play_lights;
            }

            public void setPlay_sound(String play_sound) {
                this.play_sound = play_sound;
            }

            public void setAfter_open(String after_open) {
                this.after_open = after_open;
            }
        }

        /**
         * Pairs an integer handleType, 5 in the sample, with a handleData object.
         */
        public static class ExtraBean {
            /**
             * handleType : 5
             * handleData : {"topic_url":"www.topic.example","threadid":6579}
             */

            public int handleType;
            /**
             * Null until set, so getHandleData can return null.
             */
            public HandleDataBean handleData;

            public int getHandleType() {
                return handleType;
            }

            public HandleDataBean getHandleData() {
                return handleData;
            }

            public void setHandleType(int handleType) {
                this.handleType = handleType;
            }

            public void setHandleData(HandleDataBean handleData) {
                this.handleData = handleData;
            }

            /**
             * Holds a topic URL string and an integer thread id, 6579 in the sample.
             */
            public static class HandleDataBean {
                /**
                 * topic_url : www.topic.example
                 * threadid : 6579
                 */

                public String topic_url;
                /**
                 * An int, so a thread id above 2147483647 cannot be held.
                 */
                public int threadid;

                public String getTopic_url() {
                    return topic_url;
                }

                public int getThreadid() {
                    return threadid;
                }

                public void setTopic_url(String topic_url) {
                    this.topic_url = topic_url;
                }

                public void setThreadid(int threadid) {
                    this.threadid = threadid;
                }
            }
        }
    }
}
