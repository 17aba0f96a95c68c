/*
 * Describes the DbHistory entity to ObjectBox: entity id 2, its name, class, id getter, cursor
 * factory and eight properties, with id as the id property. The store reads this through the
 * EntityInfo methods, and DbHistoryCursor reads its property ids from the static Property fields
 * here when it writes values.
 */
package com.zenlator.app_sdk.entity;

import io.objectbox.EntityInfo;
import androidx.annotation.Keep;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
public final class DbHistory_ implements EntityInfo<DbHistory> {

    public static final String __DB_NAME = "DbHistory";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "DbHistory";

    public static final Class<DbHistory> __ENTITY_CLASS = DbHistory.class;

    public static final CursorFactory<DbHistory> __CURSOR_FACTORY = new DbHistoryCursor.Factory();

    
    @Keep
    public static final DbHistoryIdGetter __ID_GETTER = new DbHistoryIdGetter();

    /**
     * Each Property takes its position in __ALL_PROPERTIES first and its model id second; here
     * positions run 0 to 7 and ids 1 to 8, so date_time is at position 2 with id 3.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    public final static Property rf_address = new Property(1, 2, String.class, "rf_address");

    public final static Property date_time = new Property(2, 3, long.class, "date_time");

    public final static Property event_index = new Property(3, 4, int.class, "event_index");

    public final static Property event_type = new Property(4, 5, int.class, "event_type");

    public final static Property supplement_value = new Property(5, 6, int.class, "supplement_value");

    public final static Property sensorIndex = new Property(6, 7, int.class, "sensorIndex");

    public final static Property value = new Property(7, 8, int.class, "value");
    
    /**
     * Array positions equal each property's first constructor argument, from id at 0 to value at
     * 7.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        rf_address,
        date_time,
        event_index,
        event_type,
        supplement_value,
        sensorIndex,
        value
    };

    public final static Property __ID_PROPERTY = id;

    public final static DbHistory_ __INSTANCE = new DbHistory_();

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DbHistory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DbHistory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DbHistory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returns the same text as __ENTITY_NAME.
        return "DbHistory";
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Keep
    public static final class DbHistoryIdGetter implements IdGetter<DbHistory> {
        /**
         * Reads the id through getId; DbHistoryCursor.getId delegates here.
         */
        @Override
        public long getId(DbHistory object) {
            return object.getId();
        }
    }

}
