/*
 * Writes DbRawHistory objects into an ObjectBox store. put spreads the thirteen properties over
 * two native calls, the first opening the record and the second finishing it, and the store
 * creates this cursor through Factory for each transaction.
 */
package com.zenlator.app_sdk.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;
import androidx.annotation.Keep;
public final class DbRawHistoryCursor extends Cursor<DbRawHistory> {
    private static final DbRawHistory_.DbRawHistoryIdGetter ID_GETTER = DbRawHistory_.__ID_GETTER;

    /**
     * Ids come from DbRawHistory_; record_no and split use 18 and 19, so ids do not follow field
     * order.
     */
    private static final int __ID_device_id = DbRawHistory_.device_id.id;
    private static final int __ID_record_no = DbRawHistory_.record_no.id;
    private static final int __ID_date_time = DbRawHistory_.date_time.id;
    private static final int __ID_sensorIndex = DbRawHistory_.sensorIndex.id;
    private static final int __ID_event_index = DbRawHistory_.event_index.id;
    private static final int __ID_event_type = DbRawHistory_.event_type.id;
    private static final int __ID_value = DbRawHistory_.value.id;
    private static final int __ID_split = DbRawHistory_.split.id;
    private static final int __ID_p1 = DbRawHistory_.p1.id;
    private static final int __ID_p2 = DbRawHistory_.p2.id;
    private static final int __ID_p3 = DbRawHistory_.p3.id;
    private static final int __ID_p4 = DbRawHistory_.p4.id;

    public DbRawHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DbRawHistory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DbRawHistory entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DbRawHistory entity) {
        String device_id = entity.getDevice_id();
        // A null device_id or record_no gets property id 0 and is skipped, so that string is not
        // written.
        int __id1 = device_id != null ? __ID_device_id : 0;
        String record_no = entity.getRecord_no();
        int __id2 = record_no != null ? __ID_record_no : 0;

        // Opens the record with key 0 and only PUT_FLAG_FIRST: both strings, then date_time,
        // sensorIndex and event_index in the long slots and event_type, value and split in the int
        // slots.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id1, device_id, __id2, record_no, 0, null, 0, null,
                __ID_date_time, entity.getDate_time(), __ID_sensorIndex, entity.getSensorIndex(),
                __ID_event_index, entity.getEvent_index(), __ID_event_type, entity.getEvent_type(),
                __ID_value, entity.getValue(), __ID_split, entity.getSplit(),
                0, 0, 0, 0);
        // Comes second because only this call carries PUT_FLAG_COMPLETE and the real entity id; it
        // adds p1 to p4 and returns the id the store assigned, e.g. a new entity with id 0 gets a
        // fresh id.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_p1, entity.getP1(), __ID_p2, entity.getP2(), __ID_p3, entity.getP3(),
                __ID_p4, entity.getP4());
        entity.setId(__assignedId);
        return __assignedId;
    }
    @Keep
    public static final class Factory implements CursorFactory<DbRawHistory> {
        @Override
        public Cursor<DbRawHistory> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DbRawHistoryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
