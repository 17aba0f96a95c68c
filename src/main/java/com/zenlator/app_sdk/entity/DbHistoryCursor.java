/*
 * Writes DbHistory objects into an ObjectBox store: put gathers the entity's values with their
 * property ids from DbHistory_ and hands them to the native cursor in one call, and Factory lets
 * the store create this cursor for each transaction.
 */
package com.zenlator.app_sdk.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;
import androidx.annotation.Keep;
public final class DbHistoryCursor extends Cursor<DbHistory> {
    private static final DbHistory_.DbHistoryIdGetter ID_GETTER = DbHistory_.__ID_GETTER;

    /**
     * Model property ids, not field positions, tell the store which property each value fills.
     */
    private static final int __ID_rf_address = DbHistory_.rf_address.id;
    private static final int __ID_date_time = DbHistory_.date_time.id;
    private static final int __ID_event_index = DbHistory_.event_index.id;
    private static final int __ID_event_type = DbHistory_.event_type.id;
    private static final int __ID_supplement_value = DbHistory_.supplement_value.id;
    private static final int __ID_sensorIndex = DbHistory_.sensorIndex.id;
    private static final int __ID_value = DbHistory_.value.id;

    public DbHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DbHistory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DbHistory entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DbHistory entity) {
        String rf_address = entity.getRf_address();
        // A null rf_address is sent with property id 0, so its slot is skipped and no string is
        // written.
        int __id1 = rf_address != null ? __ID_rf_address : 0;

        // Everything fits in one call, so it is flagged both first and complete; unused string,
        // byte-array, float and double slots are passed as 0 and null.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, rf_address, 0, null, 0, null, 0, null,
                __ID_date_time, entity.getDate_time(), __ID_event_index, entity.getEvent_index(),
                __ID_event_type, entity.getEvent_type(), __ID_supplement_value, entity.getSupplement_value(),
                __ID_sensorIndex, entity.getSensorIndex(), __ID_value, entity.getValue(),
                0, 0, 0, 0);
        // Writes the store's id back, so an entity put with id 0 carries its new id afterwards.
        entity.setId(__assignedId);
        return __assignedId;
    }
    @Keep
    public static final class Factory implements CursorFactory<DbHistory> {
        @Override
        public Cursor<DbHistory> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DbHistoryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
