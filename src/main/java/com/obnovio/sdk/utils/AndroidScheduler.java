/*
 * Gives RxJava 1 code a scheduler that runs each action on the Android main thread by posting it
 * through a Handler on the main looper.
 */
package com.obnovio.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** RxJava 1 scheduler on the Android main thread. */
public class AndroidScheduler {
    private static final Scheduler MAIN = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    public static Scheduler mainThread() {
        return MAIN;
    }
}
