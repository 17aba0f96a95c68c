// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is not served for this machine: holds one in-memory Box per entity
// class registered through BoxStoreBuilder (MyObjectBox.builder()).
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

/**
 * Each store starts empty and keeps rows only while it lives, whereas ObjectBox opens persistent
 * database files.
 */
public class BoxStore {
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final byte[] model;
    private long cursorHandles;

    BoxStore(BoxStoreBuilder builder) {
        model = builder.model;
        for (EntityInfo<?> info : builder.entities) {
            entities.put(info.getEntityClass(), info);
        }
    }

    synchronized long nextCursorHandle() {
        return ++cursorHandles + ((long) System.identityHashCode(this) << 32);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }
}
