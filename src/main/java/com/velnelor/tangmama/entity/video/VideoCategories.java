/*
 * Models a video category holding a list of child categories. Each child is Parcelable, so it can
 * be written to and rebuilt from an Android Parcel; the outer category is not. Both levels build a
 * readable text form in toString. cate_id is an int on the outer class but a String on the child.
 */
package com.velnelor.tangmama.entity.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoCategories {

    private int parent_id;
    private int cate_id;
    private String cate_name;
    private int level;
    private List<SubCategoriesBean> sub_categories;

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<SubCategoriesBean> getSub_categories() {
        return sub_categories;
    }

    public void setSub_categories(List<SubCategoriesBean> sub_categories) {
        this.sub_categories = sub_categories;
    }

    @Override
    public String toString() {
        // Example: parent_id 0, cate_id 5, cate_name "A", level 1 and a null list give
        // "VideoCategories{parent_id=0, cate_id=5, cate_name='A', level=1, sub_categories=null}".
        // A non-null list prints each child through its own toString.
        return "VideoCategories{" +
                "parent_id=" + parent_id +
                ", cate_id=" + cate_id +
                ", cate_name='" + cate_name + '\'' +
                ", level=" + level +
                ", sub_categories=" + sub_categories +
                '}';
    }

    public static class SubCategoriesBean implements Parcelable {

        private int parent_id;
        private String cate_id;
        private String cate_name;
        private int level;

        /**
         * This is the only declared constructor. It must read in the order writeToParcel writes:
         * int, String, String, int. A mismatch shifts the values into the wrong fields.
         */
        public SubCategoriesBean(Parcel in) {
            parent_id = in.readInt();
            cate_id = in.readString();
            cate_name = in.readString();
            level = in.readInt();
        }

        /**
         * Android's Parcelable contract requires this public static final field named CREATOR.
         * newArray returns an array of the given size whose slots are all null.
         */
        public static final Creator<SubCategoriesBean> CREATOR = new Creator<SubCategoriesBean>() {
            @Override
            public SubCategoriesBean createFromParcel(Parcel in) {
                return new SubCategoriesBean(in);
            }

            @Override
            public SubCategoriesBean[] newArray(int size) {
                return new SubCategoriesBean[size];
            }
        };

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        @Override
        public String toString() {
            // cate_id is quoted because it is a String: parent_id 5, cate_id "12", cate_name "B",
            // level 2 gives "SubCategoriesBean{parent_id=5, cate_id='12', cate_name='B',
            // level=2}".
            return "SubCategoriesBean{" +
                    "parent_id=" + parent_id +
                    ", cate_id='" + cate_id + '\'' +
                    ", cate_name='" + cate_name + '\'' +
                    ", level=" + level +
                    '}';
        }

        @Override
        public int describeContents() {
            // Returning 0 means the parcel carries no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 5, "12", "B", 2 for the example above, in the same order the Parcel
            // constructor reads them back.
            dest.writeInt(parent_id);
            dest.writeString(cate_id);
            dest.writeString(cate_name);
            dest.writeInt(level);
        }
    }
}
