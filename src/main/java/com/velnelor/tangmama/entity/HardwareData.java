/*
 * Describes a kind of hardware device for display: a type code, an icon resource, name and
 * description string resources, and a state text. The int constants name the type codes, and
 * getData builds the fixed list of seven devices, each with an empty state that setState can later
 * replace.
 */
package com.velnelor.tangmama.entity;

import androidx.annotation.StringRes;

import com.velnelor.tangmama.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Info: 硬件数据
 */
public class HardwareData {

    /**
     * Type codes are not declared in numeric order and skip 1 and 2; TZC1 (9) and TXY (6) are
     * declared but no getData entry uses them.
     */
    public static final int HARDWARE_DEVICES_WC = 4;

    public static final int HARDWARE_DEVICES_WT = 3;

    public static final int HARDWARE_DEVICES_MBB = 5;

    public static final int HARDWARE_DEVICES_TZC = 7;

    public static final int HARDWARE_DEVICES_TZC1 = 9;

    public static final int HARDWARE_DEVICES_TXY = 6;

    public static final int HARDWARE_DEVICES_WTX = 10;

    public static final int HARDWARE_DEVICES_CFC = 8;

    public static final int HARDWARE_DEVICES_ASS = 11;

    // 硬件类型
    private int devicesType;
    // 硬件图标
    private int logo;
    // 硬件名称
    @StringRes
    private int name;
    // 硬件描述
    @StringRes
    private int desc;
    // 硬件状态
    private String state;

    /**
     * Arguments are stored as given; in getData, logo receives mipmap resource ids and name and
     * desc receive string resource ids.
     */
    public HardwareData(int devicesType, int logo, int name, int desc, String state) {
        this.devicesType = devicesType;
        this.logo = logo;
        this.name = name;
        this.desc = desc;
        this.state = state;
    }

    /**
     * 获取硬件数据
     */
    public static List<HardwareData> getData() {
        // A new list is built on each call, and its entries follow this add order rather than
        // type-code order, since WTX (10) comes before CFC (8).
        List<HardwareData> list = new ArrayList<>();
        list.add(new HardwareData(HARDWARE_DEVICES_WC, R.mipmap.ic_hardware_wc_01, R.string.hardware_02, R.string.hardware_03, ""));
        list.add(new HardwareData(HARDWARE_DEVICES_WT, R.mipmap.ic_hardware_wt_01, R.string.hardware_04, R.string.hardware_05, ""));
        list.add(new HardwareData(HARDWARE_DEVICES_MBB, R.mipmap.ic_hardware_mbb_01, R.string.hardware_17, R.string.hardware_18, ""));
        list.add(new HardwareData(HARDWARE_DEVICES_TZC, R.mipmap.ic_hardware_tzc_01, R.string.hardware_36, R.string.hardware_37, ""));
        list.add(new HardwareData(HARDWARE_DEVICES_WTX, R.mipmap.ic_hardware_wtx, R.string.hardware_45, R.string.hardware_41, ""));
        list.add(new HardwareData(HARDWARE_DEVICES_CFC, R.mipmap.ic_hardware_cfc_01, R.string.hardware_38, R.string.hardware_39, ""));
        // The ASS entry reuses hardware_03 as its description, the same string resource as the WC
        // entry.
        list.add(new HardwareData(HARDWARE_DEVICES_ASS, R.mipmap.ic_hardware_ass1, R.string.hardware_ass_title, R.string.hardware_03, ""));
        return list;
    }

    public int getDesc() {
        return desc;
    }

    public int getDevicesType() {
        return devicesType;
    }

    public int getLogo() {
        return logo;
    }

    /**
     * Returns a string resource id, not text, so a caller must resolve it through Android
     * resources, for example with getString.
     */
    public int getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public void setDevicesType(int devicesType) {
        this.devicesType = devicesType;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }
}
