/*
 * A row of a sectioned list. The flag set at construction decides, through isHeader, whether it is
 * treated as a group header or an item.
 */
package com.velnelor.tangmama.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * 胰岛素类型列表的一项：header 时 object 为分组名，否则为 InsulinTypeData
 */
public class InsulinTypeSection extends JSectionEntity {
    private final boolean header;
    private final Object object;

    public InsulinTypeSection(boolean header, Object object) {
        this.header = header;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    /**
     * Returns Object, so callers must check isHeader before casting.
     */
    public Object getObject() {
        return object;
    }
}
