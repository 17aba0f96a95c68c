/*
 * Lazily opens and then shares one ObjectBox BoxStore for the whole process.
 */
package com.zenlator.app_sdk.datasvaed.db;

import android.content.Context;

import com.zenlator.app_sdk.entity.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * Holds the SDK's one ObjectBox store, opened on first use.
 */
public class UserDatabase {
    private static volatile UserDatabase instance;
    private final BoxStore boxStore;

    private UserDatabase(Context context) {
        // Keeps the application context, so the store does not hold on to the caller's Activity.
        boxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
    }

    /**
     * The method is synchronized, so only the first caller's context builds the store, and later
     * contexts are ignored.
     */
    public static synchronized UserDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new UserDatabase(context);
        }
        return instance;
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }
}
