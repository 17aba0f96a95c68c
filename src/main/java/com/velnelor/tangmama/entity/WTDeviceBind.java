/*
 * Holds a member's list of bound pump devices together with a goods link, as received in one
 * reply. Both classes implement Serializable, so the whole object, list included, can be written
 * by Java serialization, for example into an Intent extra. That works only while WTDeviceData and
 * the concrete list class stay Serializable; otherwise writing throws NotSerializableException.
 */
package com.velnelor.tangmama.entity;

import java.io.Serializable;
import java.util.List;

public class WTDeviceBind implements Serializable {

    private String goods_url;
    /**
     * Null until set; nothing here replaces a null with an empty list, so callers iterating it
     * must check first.
     */
    private  List<WTDeviceData> bind_pump;

    public List<WTDeviceData> getBind_pump() {
        return bind_pump;
    }

    public void setBind_pump(List<WTDeviceData> bind_pump) {
        this.bind_pump = bind_pump;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    /**
     * One bound pump. No serialVersionUID is declared, so Java derives one from the class shape,
     * and adding or removing a field makes previously serialized copies unreadable.
     */
    public static class WTDeviceData implements Serializable {
        /**
         * add_time : 2019-12-25 09:10:19
         * capacity : 30
         * endian : 1
         * id : 28
         * last_index : 0
         * last_time : 2019-12-25 09:19:33
         * member_id : 16
         * pump_no : 500610
         * update_time : null
         */

        private String add_time;
        private int capacity;
        private int endian;
        private long id;
        private int last_index;
        private String last_time;
        private long member_id;
        /**
         * pump_no and the time fields are held as Strings; update_time may be null, as the sample
         * above shows.
         */
        private String pump_no;
        private String update_time;

        public String getAdd_time() {
            return add_time;
        }

        public int getCapacity() {
            return capacity;
        }

        public int getEndian() {
            return endian;
        }

        public long getId() {
            return id;
        }

        public int getLast_index() {
            return last_index;
        }

        public String getLast_time() {
            return last_time;
        }

        public long getMember_id() {
            return member_id;
        }

        public String getPump_no() {
            return pump_no;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setCapacity(int capacity) {
            this.capacity = capacity;
        }

        public void setEndian(int endian) {
            this.endian = endian;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLast_index(int last_index) {
            this.last_index = last_index;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public void setMember_id(long member_id) {
            this.member_id = member_id;
        }

        public void setPump_no(String pump_no) {
            this.pump_no = pump_no;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

    }
}
