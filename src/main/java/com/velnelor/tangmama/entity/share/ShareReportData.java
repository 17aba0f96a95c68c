package com.velnelor.tangmama.entity.share;

/**
 * One report reason: its text, the type value sent with the report, and whether it is ticked.
 */
public class ShareReportData {

    private final String name;
    private final int value;
    private boolean select;

    public ShareReportData(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
