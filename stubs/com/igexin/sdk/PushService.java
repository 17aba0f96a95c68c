// Stand-in for the Getui push SDK (com.getui:gtsdk), which no registry serves: the push connection service the app
// declares; no Getui server is reachable, so it only keeps running.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
