/*
 * Represents a share category tab with an id, name, parent id, level and a list of sub-categories.
 * Both the tab and each sub-category are Parcelable so Android can pass them between components.
 * Each class writes and reads its four scalar fields as a matched pair through writeToParcel and
 * the Parcel constructor. The sub-category list does not travel through the parcel, so a tab
 * rebuilt from a Parcel has sub_categories null until setSub_categories is called.
 */
package com.velnelor.tangmama.entity.share;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShareTabData implements Parcelable {
    private int cate_id;
    private String cate_name;
    private int parent_id;
    private int level;
    private List<SubCategoriesBean> sub_categories;

    /**
     * Reads parent_id, cate_id, cate_name, level, which is not the declaration order; it only has
     * to match writeToParcel. Swapping the two leading reads would silently exchange the parent
     * and category ids, because both are ints.
     */
    public ShareTabData(Parcel in) {
        parent_id = in.readInt();
        cate_id = in.readInt();
        cate_name = in.readString();
        level = in.readInt();
    }

    public static final Creator<ShareTabData> CREATOR = new Creator<ShareTabData>() {
        @Override
        public ShareTabData createFromParcel(Parcel in) {
            return new ShareTabData(in);
        }

        @Override
        public ShareTabData[] newArray(int size) {
            return new ShareTabData[size];
        }
    };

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

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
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
    public int describeContents() {
        return 0;
    }

    /**
     * Writes parent_id before cate_id to match the constructor's read order, and leaves
     * sub_categories out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(parent_id);
        dest.writeInt(cate_id);
        dest.writeString(cate_name);
        dest.writeInt(level);
    }


    /**
     * Mirrors the tab's four fields and uses the same write and read order, but it holds no nested
     * list, so a sub-category goes through a parcel completely.
     */
    public static class SubCategoriesBean implements Parcelable {
        public SubCategoriesBean(Parcel in) {
            parent_id = in.readInt();
            cate_id = in.readInt();
            cate_name = in.readString();
            level = in.readInt();
        }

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

        /**
         * Must stay in step with the SubCategoriesBean Parcel constructor, in the order parent_id,
         * cate_id, cate_name, level.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(parent_id);
            dest.writeInt(cate_id);
            dest.writeString(cate_name);
            dest.writeInt(level);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        private int cate_id;
        private String cate_name;
        private int parent_id;
        private int level;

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

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
