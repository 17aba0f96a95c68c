// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: the SDK's
// long-running connection service, which the stand-in does not need to keep.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
