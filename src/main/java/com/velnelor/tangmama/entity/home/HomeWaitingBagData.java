/*
 * Holds two lists of HomeWaitingBagBean items, one under childList and one under motherList, and
 * lets each item travel through an Android Parcel. An item writes its ten fields in writeToParcel
 * and reads them back in the same order in its Parcel constructor, which CREATOR calls when a
 * Parcel is unpacked. The outer holder is not Parcelable itself, so only single items or arrays of
 * items can be passed that way.
 */
package com.velnelor.tangmama.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeWaitingBagData {

    private List<HomeWaitingBagBean> childList;
    private List<HomeWaitingBagBean> motherList;

    public List<HomeWaitingBagBean> getChildList() {
        return childList;
    }

    public List<HomeWaitingBagBean> getMotherList() {
        return motherList;
    }

    public void setChildList(List<HomeWaitingBagBean> childList) {
        this.childList = childList;
    }

    public void setMotherList(List<HomeWaitingBagBean> motherList) {
        this.motherList = motherList;
    }

    /**
     * Item type for both lists; ints and Strings are kept as given, with is_prepare held as an int
     * rather than a boolean.
     */
    public static class HomeWaitingBagBean implements Parcelable {
        private int id;
        private int type;
        private int sort;
        private String name;
        private String num;
        private String unit;
        private String title;
        private String info;
        private String img;
        private int is_prepare;

        /**
         * Reads fields in exactly the order writeToParcel writes them: three ints, six strings,
         * then is_prepare. Swapping any two reads would silently put, for example, the name string
         * into num, or make readInt consume bytes that were written as a string.
         */
        public HomeWaitingBagBean(Parcel parcel) {
            id = parcel.readInt();
            type = parcel.readInt();
            sort = parcel.readInt();
            name = parcel.readString();
            num = parcel.readString();
            unit = parcel.readString();
            title = parcel.readString();
            info = parcel.readString();
            img = parcel.readString();
            is_prepare = parcel.readInt();
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getInfo() {
            return info;
        }

        public int getIs_prepare() {
            return is_prepare;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setIs_prepare(int is_prepare) {
            this.is_prepare = is_prepare;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Returns 0 because no field is a file descriptor, so no special marshalling flags are
         * reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flag) {
            parcel.writeInt(id);
            parcel.writeInt(type);
            parcel.writeInt(sort);
            parcel.writeString(name);
            parcel.writeString(num);
            parcel.writeString(unit);
            parcel.writeString(title);
            parcel.writeString(info);
            parcel.writeString(img);
            parcel.writeInt(is_prepare);
        }

        /**
         * Android looks up this static field by name when rebuilding an item; newArray only
         * allocates an array of i null slots.
         */
        public static final Parcelable.Creator<HomeWaitingBagBean> CREATOR = new Parcelable.Creator<HomeWaitingBagBean>() {
            @Override
            public HomeWaitingBagBean createFromParcel(Parcel parcel) {
                return new HomeWaitingBagBean(parcel);
            }

            @Override
            public HomeWaitingBagBean[] newArray(int i) {
                return new HomeWaitingBagBean[i];
            }
        };
    }
}
