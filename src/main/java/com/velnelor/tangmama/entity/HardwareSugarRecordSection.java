package com.velnelor.tangmama.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * A row of the meter's record list: a date header (a String) or a HardwareSugarRecordData.
 */
public class HardwareSugarRecordSection extends JSectionEntity {
    private final boolean header;
    private final Object object;

    public HardwareSugarRecordSection(boolean header, Object object) {
        this.header = header;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public Object getObject() {
        return object;
    }
}
