/*
 * Filled by Gson from the lookup reply; ConnectBleActivity keeps data only when status is 1 and
 * data is not null, saving its id, the whole UserModelBean and yuchanqi. Both classes are
 * Serializable so the user can be stored or passed whole.
 */
package com.obnovio.sdk.model;

import java.io.Serializable;

/**
 * Reply of the user lookup by mobile number (就诊号, Urls.BIND_MOBILE): the SDK user.
 */
public class BindMobileBean implements Serializable {
    private int status;
    private String msg;
    private UserModelBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public UserModelBean getData() {
        return data;
    }

    public static class UserModelBean implements Serializable {
        private String id;
        private String username;
        private String mobile;
        /** Due date, yyyy-MM-dd. */
        private String yuchanqi;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getYuchanqi() {
            return yuchanqi;
        }
    }
}
