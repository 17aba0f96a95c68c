/*
 * Holds ObjectBox metadata for the User entity: database and entity names, entity id, cursor
 * factory, id getter and three Property descriptors, all exposed through the EntityInfo getters.
 * MyObjectBox registers __INSTANCE, and UserCursor reads the property ids and the id getter from
 * here.
 */
package com.zenlator.app_sdk.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
public final class User_ implements EntityInfo<User> {

    public static final String __DB_NAME = "User";

    /**
     * Must match the entity id 4 given to User in MyObjectBox's model.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "User";

    public static final Class<User> __ENTITY_CLASS = User.class;

    public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();

    @Internal
    public static final UserIdGetter __ID_GETTER = new UserIdGetter();

    public final static User_ __INSTANCE = new User_();

    /**
     * Arguments give position in __ALL_PROPERTIES, model property id, Java type and name; the
     * extra true is passed only for id, the property getIdProperty returns. Ids 1 to 3 must match
     * the model, and UserCursor sends name and age under these ids.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");

    public static final Property name = new Property(1, 2, String.class, "name");

    public static final Property age = new Property(2, 3, int.class, "age");

    /**
     * Order follows each Property's first argument, 0 to 2.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            age
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Internal
    public static final class UserIdGetter implements IdGetter<User> {

        @Override
        public long getId(User object) {
            return object.getId();
        }
    }

}
