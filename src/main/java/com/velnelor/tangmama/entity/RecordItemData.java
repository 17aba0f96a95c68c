/*
 * Defines the record item codes 1 to 9 and an item type holding a code, a display name and a home
 * flag. Static lookups turn a code into Android resource IDs for a colour, two background
 * drawables and an icon. The lookups are pure switches over the codes and share no state. Each
 * returns a resource ID, not a resolved colour or drawable. In the colour and drawable lookups, a
 * code that no branch names gets the same result as ITEM_XT.
 */
package com.velnelor.tangmama.entity;

import com.velnelor.tangmama.R;

public class RecordItemData {
    public static final int ITEM_XT = 1;
    public static final int ITEM_TZ = 2; //体重
    public static final int ITEM_YS = 3;
    public static final int ITEM_YD = 4; //运动
    public static final int ITEM_YDS = 5;
    public static final int ITEM_JTY = 6; //降糖药
    public static final int ITEM_A1C = 7; //糖化血红蛋白
    public static final int ITEM_XY = 8; //血压
    public static final int ITEM_TX = 9;
    /**
     * Equals the count of codes 1 to 9 and also has the same value as ITEM_TX, so a single switch
     * cannot use both as case labels.
     */
    public static final int ITEM_TOTAL = 9; //合计个数

    private int type;
    private String name;
    /**
     * Changeable through setHome; equality and hashing are not overridden, so two items with equal
     * fields are still distinct objects.
     */
    private boolean isHome;

    public RecordItemData(int type, String name, boolean isHome) {
        this.type = type;
        this.name = name;
        this.isHome = isHome;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Example: type 2, name "a" and home true give RecordItemData{type=2, name='a',
        // isHome=true}.
        return "RecordItemData{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", isHome=" + isHome +
                '}';
    }

    /**
     * The starting value is always overwritten because every branch assigns and default shares the
     * ITEM_XT branch, so ITEM_TX or an unknown code such as 0 returns the same colour as ITEM_XT.
     */
    public static int getTypeToColor(int type) {
        int color = R.color.color_FE5C5C;
        switch (type) {
            case RecordItemData.ITEM_XT:
            default:
                color = R.color.color_01BA61;
                break;
            case RecordItemData.ITEM_TZ:
            case RecordItemData.ITEM_YS:
            case RecordItemData.ITEM_YD:
                color = R.color.color_FF973A;
                break;
            case RecordItemData.ITEM_YDS:
            case RecordItemData.ITEM_JTY:
                color = R.color.color_2DCBFF;
                break;
            case RecordItemData.ITEM_A1C:
            case RecordItemData.ITEM_XY:
                color = R.color.color_FE5C5C;
                break;
        }
        return color;
    }

    /**
     * Splits ITEM_TZ from ITEM_YS and ITEM_YD, which getTypeToColor groups together; as in the
     * colour lookup, default returns the ITEM_XT drawable.
     */
    public static int getTypeToDrawable(int type) {
        int drawable = R.drawable.bg_oval_1_ffeaea_fe5c5c;
        switch (type) {
            case RecordItemData.ITEM_XT:
            default:
                drawable = R.drawable.bg_oval_1_f2ffe7_01ba61;
                break;
            case RecordItemData.ITEM_TZ:
                drawable = R.drawable.bg_oval_1_fff6eb_ff973a;
                break;
            case RecordItemData.ITEM_YS:
            case RecordItemData.ITEM_YD:
                drawable = R.drawable.bg_oval_1_fff6eb_ffa32c;
                break;
            case RecordItemData.ITEM_YDS:
                drawable = R.drawable.bg_oval_1_eafaff_2dcbff;
                break;
            case RecordItemData.ITEM_JTY:
                drawable = R.drawable.bg_oval_1_eafaff_00b9cd;
                break;
            case RecordItemData.ITEM_A1C:
            case RecordItemData.ITEM_XY:
                drawable = R.drawable.bg_oval_1_ffeaea_fe5c5c;
                break;
        }
        return drawable;
    }

    /**
     * Uses the same grouping as getTypeToColor, except that ITEM_YDS and ITEM_JTY get separate
     * drawables.
     */
    public static int getTypeToDrawable1(int type) {
        int drawable = R.drawable.bg_oval_ffeaea;
        switch (type) {
            case RecordItemData.ITEM_XT:
            default:
                drawable = R.drawable.bg_oval_f2ffe7;
                break;
            case RecordItemData.ITEM_TZ:
            case RecordItemData.ITEM_YS:
            case RecordItemData.ITEM_YD:
                drawable = R.drawable.bg_oval_fff6eb;
                break;
            case RecordItemData.ITEM_YDS:
                drawable = R.drawable.bg_oval_eafaff;
                break;
            case RecordItemData.ITEM_JTY:
                drawable = R.drawable.bg_oval_eafdff;
                break;
            case RecordItemData.ITEM_A1C:
            case RecordItemData.ITEM_XY:
                drawable = R.drawable.bg_oval_ffeaea;
                break;
        }
        return drawable;
    }

    /**
     * There is no default branch: ITEM_XT breaks at once, and ITEM_XY, ITEM_TX and unknown codes
     * match no case, so all of them return the initial icon; for example, getTypeToIcon(1) and
     * getTypeToIcon(8) give the same ID.
     */
    public static int getTypeToIcon(int type) {
        int icon = R.mipmap.ic_record_item_xy_high;
        switch (type) {
            case RecordItemData.ITEM_XT:
                break;
            case RecordItemData.ITEM_TZ:
                icon = R.mipmap.ic_record_item_tz;
                break;
            case RecordItemData.ITEM_YS:
                icon = R.mipmap.ic_record_item_ys;
                break;
            case RecordItemData.ITEM_YD:
                icon = R.mipmap.ic_record_item_yd;
                break;
            case RecordItemData.ITEM_YDS:
                icon = R.mipmap.ic_record_item_yds;
                break;
            case RecordItemData.ITEM_JTY:
                icon = R.mipmap.ic_record_item_jty;
                break;
            case RecordItemData.ITEM_A1C:
                icon = R.mipmap.ic_record_item_a1c;
                break;
        }
        return icon;
    }
}
