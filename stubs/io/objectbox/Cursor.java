// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is not served for this machine: the base of the generated
// XCursor classes. Their put() hands the property values to the collect calls, which build a row
// (property id -> value) and store it in the Box's table, assigning a new id when the entity has none.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;
    private static final Map<Long, Cursor<?>> OPEN = new HashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private Map<Integer, Object> row;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        synchronized (OPEN) {
            OPEN.put(cursor, this);
        }
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    void close() {
        synchronized (OPEN) {
            OPEN.remove(cursor);
        }
    }

    private static long collect(long cursorHandle, long keyIfComplete, int flags, Object... idValuePairs) {
        Cursor<?> c;
        synchronized (OPEN) {
            c = OPEN.get(cursorHandle);
        }
        if ((flags & PUT_FLAG_FIRST) != 0 || c.row == null) {
            c.row = new HashMap<>();
        }
        for (int i = 0; i < idValuePairs.length; i += 2) {
            int propertyId = (Integer) idValuePairs[i];
            if (propertyId != 0) {
                c.row.put(propertyId, idValuePairs[i + 1]);
            }
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        long id = c.boxStoreForEntities.boxFor(c.entityInfo.getEntityClass()).store(keyIfComplete, c.row);
        c.row = null;
        return id;
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBA1, byte[] valueBA1, int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idLong3, long valueLong3, int idInt1, int valueInt1, int idInt2, int valueInt2,
            int idInt3, int valueInt3, int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBA1, valueBA1,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, valueInt1, idInt2, valueInt2,
                idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idLong4, valueLong4);
    }
}
