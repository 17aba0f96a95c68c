/*
 * Lazily creates one shared UserDao over the BoxStore from UserDatabase and reads or writes User
 * objects through it.
 */
package com.zenlator.app_sdk.datasvaed.dao;

import android.content.Context;

import com.zenlator.app_sdk.datasvaed.db.UserDatabase;
import com.zenlator.app_sdk.entity.User;

import io.objectbox.BoxStore;

import java.util.List;

public class UserDao {
    private static volatile UserDao instance;

    private BoxStore boxStore;

    private UserDao(Context context) {
        boxStore = UserDatabase.getInstance(context).getBoxStore();
    }

    /**
     * The Context of the first call builds the instance; contexts passed later are ignored.
     */
    public static synchronized UserDao getInstance(Context context) {
        if (instance == null) {
            instance = new UserDao(context);
        }
        return instance;
    }

    public List<User> getAll() {
        return boxStore.boxFor(User.class).query().build().find();
    }

    /**
     * A User with id 0 is added as new; otherwise the stored one with that id is replaced.
     */
    public void insert(User users) {
        boxStore.boxFor(User.class).put(users);
    }

}
