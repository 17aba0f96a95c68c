/*
 * Holds one prenatal item title and whether it is marked with an emphasising star.
 */
package com.velnelor.tangmama.entity.home;

public class HomePrenatalItemData {

    // 是否需要加星号强调
    private boolean isStress;
    private String title;

    public HomePrenatalItemData(boolean isStress, String title) {
        this.isStress = isStress;
        this.title = title;
    }

    public boolean isStress() {
        return isStress;
    }

    /**
     * Named setStress to match the isStress getter, treating it as a boolean property called
     * stress.
     */
    public void setStress(boolean stress) {
        isStress = stress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
