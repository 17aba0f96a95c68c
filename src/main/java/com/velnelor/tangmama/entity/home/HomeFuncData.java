/*
 * Describes one home-screen function tile: a type code from the HOME_ constants, a drawable id and
 * a string resource id. getHomeFuncList builds the tiles that are offered, in their display order,
 * as new objects on each call.
 */
package com.velnelor.tangmama.entity.home;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.velnelor.tangmama.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFuncData {

    // 血糖管理
    public static final int HOME_XTGL = 1;
    public static final int HOME_TZGL = 2;
    // 血压管理
    public static final int HOME_XYGL = 3;
    public static final int HOME_TTX = 4;
    public static final int HOME_WYS = 5;
    public static final int HOME_SWK = 6;

    // ai问诊
    public static final int HOME_AI = 7;
    // 问题库
    public static final int HOME_WTK = 8;

    // 唐妈课程
    public static final int HOME_TMKC = 9;
    // 唐妈商城
    public static final int HOME_TMSC = 10;

    public static final int HOME_BSC = 11;


    // 加入社区
    public static final int HOME_JRSQ = 12;

    /**
     * One of the HOME_ codes. It identifies the tile on its own, so the icon and title resources
     * can change without affecting it.
     */
    private int type;
    @DrawableRes
    private int img;
    @StringRes
    private int title;

    /**
     * img and title are resource ids, not images or text. The annotations let lint flag an id of
     * the wrong resource kind.
     */
    public HomeFuncData(int type, @DrawableRes int img, @StringRes int title) {
        this.type = type;
        this.img = img;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImg() {
        return img;
    }

    public void setImg(@DrawableRes int img) {
        this.img = img;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(@StringRes int title) {
        this.title = title;
    }

    /**
     * Returns a new ArrayList of eight tiles on each call, so a caller may reorder or remove
     * entries without affecting later calls. The list order is the insertion order below; the
     * numeric order of the constants plays no part.
     */
    public static List<HomeFuncData> getHomeFuncList() {
        List<HomeFuncData> list = new ArrayList<>();

        list.add(new HomeFuncData(HOME_WYS, R.mipmap.ic_home_func_zxys, R.string.home_func_05));
        list.add(new HomeFuncData(HOME_TZGL, R.mipmap.ic_home_func_tzxy, R.string.home_func_02));
        list.add(new HomeFuncData(HOME_JRSQ, R.mipmap.ic_home_func_jrsq, R.string.home_func_11));
        list.add(new HomeFuncData(HOME_TTX, R.mipmap.ic_home_func_ttx, R.string.home_func_04));

        list.add(new HomeFuncData(HOME_SWK, R.mipmap.ic_home_func_swk, R.string.home_func_06));
        list.add(new HomeFuncData(HOME_TMKC, R.mipmap.ic_home_func_tmkc, R.string.home_func_09));
        list.add(new HomeFuncData(HOME_BSC, R.mipmap.ic_home_func_ktzs, R.string.home_func_12));
        list.add(new HomeFuncData(HOME_TMSC, R.mipmap.ic_home_func_tmsc, R.string.home_func_10));

        return list;
    }
}
