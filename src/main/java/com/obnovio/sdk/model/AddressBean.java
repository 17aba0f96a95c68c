/*
 * Nested data holders for an address reply: a status int and msg string at the top, and a DataBean
 * holding two address entries, defaultData and ziquData, plus three int settings. The two entry
 * classes have the same first five fields and accessors, so code reading either entry follows the
 * same path. Every field is public and also reachable through its getter and setter. There is no
 * logic or validation; unset object fields stay null and ints stay 0.
 */
package com.obnovio.sdk.model;

public class AddressBean {

    public DataBean data;
    public String msg;
    public int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so a DataBean can be created without an AddressBean instance and holds no
     * reference to one.
     */
    public static class DataBean {

        /**
         * defaultData and ziquData are independent, and either may be null. Callers must check
         * each one before reading its fields.
         */
        public DefaultDataBean defaultData;
        public ZiquDataBean ziquData;
        public int having_goods;
        /**
         * showDefault and showZiqu are ints here but Strings in the entry classes. A value copied
         * between the two levels needs explicit conversion.
         */
        public int showDefault;
        public int showZiqu;

        public DefaultDataBean getDefaultData() {
            return defaultData;
        }

        public void setDefaultData(DefaultDataBean defaultData) {
            this.defaultData = defaultData;
        }

        public ZiquDataBean getZiquData() {
            return ziquData;
        }

        public void setZiquData(ZiquDataBean ziquData) {
            this.ziquData = ziquData;
        }

        public int getHaving_goods() {
            return having_goods;
        }

        public void setHaving_goods(int having_goods) {
            this.having_goods = having_goods;
        }

        public int getShowDefault() {
            return showDefault;
        }

        public void setShowDefault(int showDefault) {
            this.showDefault = showDefault;
        }

        public int getShowZiqu() {
            return showZiqu;
        }

        public void setShowZiqu(int showZiqu) {
            this.showZiqu = showZiqu;
        }

        /**
         * DefaultDataBean and ZiquDataBean share every field except the last, but they are
         * separate types. A field added to one is not picked up by the other.
         */
        public static class DefaultDataBean {

            public String address;
            public String area;
            /**
             * id is an int, so an entry whose id was never set reads as 0.
             */
            public int id;
            public String linkMan;
            public String mobile;
            public String showDefault;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLinkMan() {
                return linkMan;
            }

            public void setLinkMan(String linkMan) {
                this.linkMan = linkMan;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getShowDefault() {
                return showDefault;
            }

            public void setShowDefault(String showDefault) {
                this.showDefault = showDefault;
            }
        }

        /**
         * Mirror of DefaultDataBean, ending in its own showZiqu String. It is also static nested
         * and independent of any outer instance.
         */
        public static class ZiquDataBean {

            public String address;
            public String area;
            public int id;
            public String linkMan;
            public String mobile;
            public String showZiqu;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLinkMan() {
                return linkMan;
            }

            public void setLinkMan(String linkMan) {
                this.linkMan = linkMan;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getShowZiqu() {
                return showZiqu;
            }

            public void setShowZiqu(String showZiqu) {
                this.showZiqu = showZiqu;
            }
        }
    }
}
