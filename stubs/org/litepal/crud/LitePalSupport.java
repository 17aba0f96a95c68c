// Stand-in for LitePal 3 (org.litepal.guolindev:core), which no registry serves: the base of the stored models.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    protected long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the object (or updates its row once saved); false when the database refuses it. */
    public boolean save() {
        return LitePal.save(this);
    }

    public int delete() {
        int rows = isSaved() ? LitePal.delete(getClass(), baseObjId) : 0;
        baseObjId = 0;
        return rows;
    }
}
