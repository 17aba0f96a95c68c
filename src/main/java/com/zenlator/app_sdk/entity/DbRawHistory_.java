/*
 * Describes the DbRawHistory entity to ObjectBox: entity id 3, its name, class, id getter, cursor
 * factory and thirteen properties, with id as the id property. DbRawHistoryCursor reads its
 * property ids from the static Property fields here, and the store reads the rest through the
 * EntityInfo methods.
 */
package com.zenlator.app_sdk.entity;

import io.objectbox.EntityInfo;
import androidx.annotation.Keep;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
public final class DbRawHistory_ implements EntityInfo<DbRawHistory> {

    public static final String __DB_NAME = "DbRawHistory";

    /**
     * Entity id 3, distinct from the 2 used by DbHistory_.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "DbRawHistory";

    public static final Class<DbRawHistory> __ENTITY_CLASS = DbRawHistory.class;

    public static final CursorFactory<DbRawHistory> __CURSOR_FACTORY = new DbRawHistoryCursor.Factory();

    
    @Keep
    public static final DbRawHistoryIdGetter __ID_GETTER = new DbRawHistoryIdGetter();

    /**
     * Property takes position first and model id second; positions run 0 to 12 in field order but
     * ids do not, e.g. record_no is at position 2 with id 18, split at 8 with id 19, and p1 at 9
     * with id 8.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    public final static Property device_id = new Property(1, 2, String.class, "device_id");

    public final static Property record_no = new Property(2, 18, String.class, "record_no");

    public final static Property date_time = new Property(3, 3, long.class, "date_time");

    public final static Property sensorIndex = new Property(4, 4, int.class, "sensorIndex");

    public final static Property event_index = new Property(5, 5, int.class, "event_index");

    public final static Property event_type = new Property(6, 6, int.class, "event_type");

    public final static Property value = new Property(7, 7, int.class, "value");

    public final static Property split = new Property(8, 19, int.class, "split");

    public final static Property p1 = new Property(9, 8, int.class, "p1");

    public final static Property p2 = new Property(10, 9, int.class, "p2");

    public final static Property p3 = new Property(11, 10, int.class, "p3");

    public final static Property p4 = new Property(12, 11, int.class, "p4");
    
    /**
     * Positions in this array equal each property's first constructor argument, so record_no is
     * element 2 and p4 element 12.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        device_id,
        record_no,
        date_time,
        sensorIndex,
        event_index,
        event_type,
        value,
        split,
        p1,
        p2,
        p3,
        p4
    };

    public final static Property __ID_PROPERTY = id;

    public final static DbRawHistory_ __INSTANCE = new DbRawHistory_();

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DbRawHistory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DbRawHistory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DbRawHistory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returns the same text as __ENTITY_NAME.
        return "DbRawHistory";
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Keep
    public static final class DbRawHistoryIdGetter implements IdGetter<DbRawHistory> {
        /**
         * Returns the entity's own id; DbRawHistoryCursor.getId delegates here.
         */
        @Override
        public long getId(DbRawHistory object) {
            return object.getId();
        }
    }

}
