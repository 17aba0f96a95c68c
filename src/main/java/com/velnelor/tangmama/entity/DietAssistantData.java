package com.velnelor.tangmama.entity;

import java.util.List;

/**
 * A food category of the diet assistant with its subcategories.
 */
public class DietAssistantData {
    private String title;
    private List<SubCategory> subCategoryList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SubCategory> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(List<SubCategory> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public static class SubCategory {
        private int id;
        private String title;
        private String title_img;
        /** The search text a list of this subcategory is opened with, if any. */
        private String keyword;

        public SubCategory() {
        }

        public SubCategory(String title, int id, String keyword) {
            this.title = title;
            this.id = id;
            this.keyword = keyword;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_img() {
            return title_img;
        }
    }
}
