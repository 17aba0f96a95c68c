package com.velnelor.tangmama.entity;

/**
 * An article category (a tab of the article lists): its name and the type its articles are
 * fetched by.
 */
public class ArticleClassify {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
