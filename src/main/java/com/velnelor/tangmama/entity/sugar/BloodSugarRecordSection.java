package com.velnelor.tangmama.entity.sugar;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * A row of the blood-sugar record list: a date header (a String) or a BloodSugarRecordData.
 */
public class BloodSugarRecordSection extends JSectionEntity {
    private final boolean header;
    private final Object object;

    public BloodSugarRecordSection(boolean header, Object object) {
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
