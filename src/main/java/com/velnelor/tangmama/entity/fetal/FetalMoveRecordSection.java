package com.velnelor.tangmama.entity.fetal;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * A row of the fetal-movement history: a date header (a String) or a FetalMoveRecordData.
 */
public class FetalMoveRecordSection extends JSectionEntity {
    private final boolean header;
    private final Object object;

    public FetalMoveRecordSection(boolean header, Object object) {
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
