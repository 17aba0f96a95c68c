/*
 * Describes the record categories a user can enter, each with a name, icons, unit, color and
 * selected and unselected backgrounds. getRecordItems returns all eight in a fixed order.
 * getShowRecordItems rebuilds the list from the per-user choice saved in preferences and falls
 * back to the full list when nothing is saved. getAddRecordItemType maps a home-page
 * RecordItemData type to this class's constants. value is the only field the constructor leaves
 * unset; it is filled in later through setValue.
 */
package com.velnelor.tangmama.entity;

import com.velnelor.tangmama.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.UserSession;

public class AddRecordItemData {
    /**
     * These codes 1 to 8 are what the type field holds. getAddRecordItemType converts
     * RecordItemData's ITEM_ values into them.
     */
    public static final int XT = 1;//血糖
    public static final int YS = 2;//饮食
    public static final int YD = 3;//运动
    public static final int YDS = 4;//胰岛素
    public static final int JTY = 5;//降糖药
    public static final int A1C = 6;//A1C
    public static final int TZ = 7;//体重
    public static final int XY = 8;//血压

    private String name;//名称

    /**
     * Both image fields hold mipmap resource ids, not bitmaps.
     */
    private int unSelectedImg;//未被选中的图片

    private int selectedImg;//被选中时的图片

    private String value;//录入的值

    private int type;//1=血糖 2=饮食 3=运动 4=胰岛素 5=降糖药 6=A1C 7=体重 8=血压

    private String unit;//单位

    /**
     * Holds an R.color resource id, not an ARGB value, so it must be resolved through resources
     * before it is drawn.
     */
    private int color;//颜色

    private int unSelectedBackground;//未被选中时的背景

    private int selectedBackground;//选中时的背景

    /**
     * The parameter order puts selectedBackground before unSelectedBackground, the reverse of the
     * field order. Callers pass the bg_oval_1_ drawable as selected and the plain bg_oval_
     * drawable as unselected.
     */
    public AddRecordItemData(String name, int unSelectedImg, int selectedImg, int type, String unit, int color, int selectedBackground, int unSelectedBackground) {
        this.name = name;
        this.unSelectedImg = unSelectedImg;
        this.selectedImg = selectedImg;
        this.type = type;
        this.unit = unit;
        this.color = color;
        this.unSelectedBackground = unSelectedBackground;
        this.selectedBackground = selectedBackground;
    }

    /**
     * Each call creates new items, so a caller can change one, for example with setValue, without
     * affecting lists returned to others.
     */
    public static List<AddRecordItemData> getRecordItems() {
        List<AddRecordItemData> recordItemDataList = new ArrayList<>();
        // The order follows the type codes 1 through 8. Blood pressure is given an empty unit
        // string.
        recordItemDataList.add(new AddRecordItemData("血糖", R.mipmap.ic_record_item_xt_01, R.mipmap.ic_record_item_xt_02, XT, "mmol/L", R.color.color_01BA61, R.drawable.bg_oval_1_f2ffe7_01ba61, R.drawable.bg_oval_f2ffe7));
        recordItemDataList.add(new AddRecordItemData("饮食", R.mipmap.ic_record_item_ys_01, R.mipmap.ic_record_item_ys_02, YS, "g", R.color.color_FF973A, R.drawable.bg_oval_1_fff6eb_ffa32c, R.drawable.bg_oval_fff6eb));
        recordItemDataList.add(new AddRecordItemData("运动", R.mipmap.ic_record_item_yd_01, R.mipmap.ic_record_item_yd_02, YD, "min", R.color.color_FF973A, R.drawable.bg_oval_1_fff6eb_ffa32c, R.drawable.bg_oval_fff6eb));
        recordItemDataList.add(new AddRecordItemData("胰岛素", R.mipmap.ic_record_item_yds_01, R.mipmap.ic_record_item_yds_02, YDS, "U", R.color.color_2DCBFF, R.drawable.bg_oval_1_eafaff_2dcbff, R.drawable.bg_oval_eafaff));
        recordItemDataList.add(new AddRecordItemData("降糖药", R.mipmap.ic_record_item_jty_01, R.mipmap.ic_record_item_jty_02, JTY, "片", R.color.color_2DCBFF, R.drawable.bg_oval_1_eafaff_00b9cd, R.drawable.bg_oval_eafaff));
        recordItemDataList.add(new AddRecordItemData("A1C", R.mipmap.ic_record_item_a1c_01, R.mipmap.ic_record_item_a1c_02, A1C, "%", R.color.color_FE5C5C, R.drawable.bg_oval_1_ffeaea_fe5c5c, R.drawable.bg_oval_ffeaea));
        recordItemDataList.add(new AddRecordItemData("体重", R.mipmap.ic_record_item_tz_01, R.mipmap.ic_record_item_tz_02, TZ, "kg", R.color.color_FF973A, R.drawable.bg_oval_1_fff6eb_ff973a, R.drawable.bg_oval_fff6eb));
        recordItemDataList.add(new AddRecordItemData("血压", R.mipmap.ic_record_item_xy_01, R.mipmap.ic_record_item_xy_02, XY, "", R.color.color_FE5C5C, R.drawable.bg_oval_1_ffeaea_fe5c5c, R.drawable.bg_oval_ffeaea));
        return recordItemDataList;
    }

    /**
     * 获取要显示的RecordItem 参照手机中App的选择变化
     *
     * @return 要显示的List<RecordItem>
     */
    public static List<AddRecordItemData> getShowRecordItems() {
        //获取保存的选择
        List<RecordItemData> list = AppPreferences.getInstance().getList("home_record_item_" + UserSession.getUserId(), RecordItemData.class);
        // The saved key includes the user id, so each user keeps a separate selection. An empty
        // saved list means no choice was stored, and all eight default items are returned.
        if (list.isEmpty()) {
            return getRecordItems();
        }
        List<AddRecordItemData> recordItemDataList = new ArrayList<>();
        int size = list.size();
        RecordItemData itemDetail;
        // The output follows the saved order, not the default order. Each saved entry yields one
        // new item, so a duplicated type appears twice, and unrecognized types are skipped, so the
        // result can be shorter than the saved list or even empty.
        for (int i = 0; i < size; i++) {
            itemDetail = list.get(i);
            switch (itemDetail.getType()) {
                // Each case repeats the arguments used in getRecordItems for that category, so
                // changing an icon, unit, color or background means editing both places.
                case RecordItemData.ITEM_XT:
                    recordItemDataList.add(new AddRecordItemData("血糖", R.mipmap.ic_record_item_xt_01, R.mipmap.ic_record_item_xt_02, XT, "mmol/L", R.color.color_01BA61, R.drawable.bg_oval_1_f2ffe7_01ba61, R.drawable.bg_oval_f2ffe7));
                    break;
                case RecordItemData.ITEM_TZ:
                    recordItemDataList.add(new AddRecordItemData("体重", R.mipmap.ic_record_item_tz_01, R.mipmap.ic_record_item_tz_02, TZ, "kg", R.color.color_FF973A, R.drawable.bg_oval_1_fff6eb_ff973a, R.drawable.bg_oval_fff6eb));
                    break;
                case RecordItemData.ITEM_YS:
                    recordItemDataList.add(new AddRecordItemData("饮食", R.mipmap.ic_record_item_ys_01, R.mipmap.ic_record_item_ys_02, YS, "g", R.color.color_FF973A, R.drawable.bg_oval_1_fff6eb_ffa32c, R.drawable.bg_oval_fff6eb));
                    break;
                case RecordItemData.ITEM_YD:
                    recordItemDataList.add(new AddRecordItemData("运动", R.mipmap.ic_record_item_yd_01, R.mipmap.ic_record_item_yd_02, YD, "min", R.color.color_FF973A, R.drawable.bg_oval_1_fff6eb_ffa32c, R.drawable.bg_oval_fff6eb));
                    break;
                case RecordItemData.ITEM_YDS:
                    recordItemDataList.add(new AddRecordItemData("胰岛素", R.mipmap.ic_record_item_yds_01, R.mipmap.ic_record_item_yds_02, YDS, "U", R.color.color_2DCBFF, R.drawable.bg_oval_1_eafaff_2dcbff, R.drawable.bg_oval_eafaff));
                    break;
                case RecordItemData.ITEM_JTY:
                    recordItemDataList.add(new AddRecordItemData("降糖药", R.mipmap.ic_record_item_jty_01, R.mipmap.ic_record_item_jty_02, JTY, "片", R.color.color_2DCBFF, R.drawable.bg_oval_1_eafaff_00b9cd, R.drawable.bg_oval_eafaff));
                    break;
                case RecordItemData.ITEM_A1C:
                    recordItemDataList.add(new AddRecordItemData("A1C", R.mipmap.ic_record_item_a1c_01, R.mipmap.ic_record_item_a1c_02, A1C, "%", R.color.color_FE5C5C, R.drawable.bg_oval_1_ffeaea_fe5c5c, R.drawable.bg_oval_ffeaea));
                    break;
                case RecordItemData.ITEM_XY:
                    recordItemDataList.add(new AddRecordItemData("血压", R.mipmap.ic_record_item_xy_01, R.mipmap.ic_record_item_xy_02, XY, "", R.color.color_FE5C5C, R.drawable.bg_oval_1_ffeaea_fe5c5c, R.drawable.bg_oval_ffeaea));
                    break;
                default:
                    break;
            }
        }
        return recordItemDataList;
    }

    /**
     * 将首页记录项的类型转换为本类的类型并返回
     */
    public static int getAddRecordItemType(int type) {
        int addRecordType;
        // Example: ITEM_A1C gives A1C (6). ITEM_XT and any unrecognized value both fall through to
        // XT (1), so the result is always one of the eight constants.
        switch (type) {
            case RecordItemData.ITEM_TZ:
                addRecordType = TZ;//体重
                break;
            case RecordItemData.ITEM_YS:
                addRecordType = YS;//饮食
                break;
            case RecordItemData.ITEM_YD:
                addRecordType = YD;//运动
                break;
            case RecordItemData.ITEM_YDS:
                addRecordType = YDS;//胰岛素
                break;
            case RecordItemData.ITEM_JTY:
                addRecordType = JTY;//降糖药
                break;
            case RecordItemData.ITEM_A1C:
                addRecordType = A1C;//A1C
                break;
            case RecordItemData.ITEM_XY:
                addRecordType = XY;//血压
                break;
            case RecordItemData.ITEM_XT:
            default:
                addRecordType = XT;//血糖
                break;
        }
        return addRecordType;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public int getSelectedBackground() {
        return selectedBackground;
    }

    public int getSelectedImg() {
        return selectedImg;
    }


    public int getType() {
        return type;
    }

    public int getUnSelectedBackground() {
        return unSelectedBackground;
    }

    public int getUnSelectedImg() {
        return unSelectedImg;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns null until setValue has been called, because the constructor never sets value.
     */
    public String getValue() {
        return value;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectedBackground(int selectedBackground) {
        this.selectedBackground = selectedBackground;
    }

    public void setSelectedImg(int selectedImg) {
        this.selectedImg = selectedImg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnSelectedBackground(int unSelectedBackground) {
        this.unSelectedBackground = unSelectedBackground;
    }

    public void setUnSelectedImg(int unSelectedImg) {
        this.unSelectedImg = unSelectedImg;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
