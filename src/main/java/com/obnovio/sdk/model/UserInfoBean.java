/*
 * Gson form of the user details with no top-level status: data wraps a baby block and a hospital
 * block, and each is null when absent from the JSON. Every class is Serializable so the whole tree
 * can be stored or passed as one object.
 */
package com.obnovio.sdk.model;

import java.io.Serializable;

/** The SDK user's details: the baby and the hospital (驻善) info kept by SPUtil. */
public class UserInfoBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private BabyInfoBean babyInfo;
        private ZsanInfoBean zsanInfo;

        public BabyInfoBean getBabyInfo() {
            return babyInfo;
        }

        public ZsanInfoBean getZsanInfo() {
            return zsanInfo;
        }

        public static class BabyInfoBean implements Serializable {
            private String name;
            private String birthday;

            public String getName() {
                return name;
            }

            public String getBirthday() {
                return birthday;
            }
        }

        public static class ZsanInfoBean implements Serializable {
            /**
             * The only hospital field this class reads.
             */
            private String hospitalName;

            public String getHospitalName() {
                return hospitalName;
            }
        }
    }
}
