// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is not served for this machine: the table of one entity class, held in
// memory as rows (property id -> value); put() goes through the entity's generated Cursor, reads build
// fresh objects from the rows.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** Stores a row under its id, or under a new one when id is 0; returns the id. */
    synchronized long store(long id, Map<Integer, Object> row) {
        if (id == 0) {
            id = ++lastId;
        } else {
            lastId = Math.max(lastId, id);
        }
        rows.put(id, new HashMap<>(row));
        return id;
    }

    public long put(T entity) {
        Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(store), store.nextCursorHandle(), store);
        try {
            return cursor.put(entity);
        } finally {
            cursor.close();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Every stored object, in id order. */
    public synchronized List<T> getAll() {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : rows.entrySet()) {
            result.add(read(e.getKey(), e.getValue()));
        }
        return result;
    }

    private T read(long id, Map<Integer, Object> row) {
        try {
            T entity = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property p : info.getAllProperties()) {
                Object value = p.isId ? (Object) id : row.get(p.id);
                if (value == null) continue;
                Field field = info.getEntityClass().getDeclaredField(p.name);
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (value instanceof Number) {
                    Number n = (Number) value;
                    value = type == int.class || type == Integer.class ? (Object) n.intValue()
                            : type == long.class || type == Long.class ? (Object) n.longValue()
                            : type == short.class || type == Short.class ? (Object) n.shortValue()
                            : type == byte.class || type == Byte.class ? (Object) n.byteValue()
                            : type == float.class || type == Float.class ? (Object) n.floatValue()
                            : type == double.class || type == Double.class ? (Object) n.doubleValue()
                            : type == boolean.class || type == Boolean.class ? (Object) (n.longValue() != 0) : value;
                }
                field.set(entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + info.getEntityName(), e);
        }
    }
}
