/*
 * Writes User objects into the ObjectBox store: the factory creates a cursor per transaction, and
 * put maps the name and age fields to their property ids from User_ in one native collect call.
 */
package com.zenlator.app_sdk.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
public final class UserCursor extends Cursor<User> {

    private final static User_.UserIdGetter ID_GETTER
            = User_.__ID_GETTER;

    private final static int __ID_name
            = User_.name.id;
    private final static int __ID_age
            = User_.age.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(User user) {
        return ID_GETTER.getId(user);
    }

    @Override
    public final long put(User user) {
        String name = user.getName();
        // A null name is sent with property id 0, the same id every unused slot carries, so no
        // name value is written.
        int __id1 = null != name ? __ID_name : 0;
        long id = collect313311(cursor, user.getId(), 3,
                __id1, name, 0, null, 0, null,
                0, null, __ID_age, user.getAge(),
                0, 0L, 0, 0L, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // The id returned by the store is written back into the object, so later puts target the
        // same record.
        user.setId(id);
        return id;
    }

    @Internal
    public static final class Factory implements CursorFactory<User> {

        @Override
        public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserCursor(tx, cursor, boxStore);
        }
    }

}
