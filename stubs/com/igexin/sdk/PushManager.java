// Stand-in for the Getui push SDK (com.getui:gtsdk), which no registry serves: gives this install a client id (kept in
// preferences) and hands it to the app's GTIntentService (registered, or found among the app's declared services).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    @SuppressWarnings("unchecked")
    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        if (intentService == null) {
            try {
                ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
                for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                    Class<?> c = Class.forName(info.name);
                    if (GTIntentService.class.isAssignableFrom(c)) intentService = (Class<? extends GTIntentService>) c;
                }
            } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
                return;
            }
        }
        if (intentService != null) {
            app.startService(new Intent(app, intentService).putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(app)));
        }
    }
}
