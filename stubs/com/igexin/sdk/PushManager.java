// Stand-in for the Getui push SDK (com.getui:gtsdk), which no registry serves: gives this install a client id (kept in
// preferences) and hands it to the app's GTIntentService (registered, or the service the manifest declares for
// Getui's message action). Pass-through messages are the lines of the text file named by the system property
// "tangmama.push" (one message a line, e.g. a JSON payload); once the client id is handed over they arrive in order,
// one every 30 seconds, and go to the same service. Without the file no message arrives.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;

public class PushManager {
    static final String ACTION_MESSAGE = "com.igexin.sdk.action.service.message";
    private static final long MESSAGE_INTERVAL = 30_000;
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

    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        Intent service = new Intent(ACTION_MESSAGE).setPackage(app.getPackageName());
        if (intentService != null) {
            service = new Intent(app, intentService);
        } else {
            List<ResolveInfo> found = app.getPackageManager().queryIntentServices(service, 0);
            if (found.isEmpty()) return;
            service.setClassName(app, found.get(0).serviceInfo.name);
        }
        app.startService(new Intent(service).putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(app)));
        String file = System.getProperty("tangmama.push");
        if (file == null) return;
        try {
            List<String> lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
            lines.removeIf(String::isBlank);
            Handler handler = new Handler(Looper.getMainLooper());
            for (int i = 0; i < lines.size(); i++) {
                Intent message = new Intent(service).putExtra(GTIntentService.EXTRA_MESSAGE_ID, "standin-" + i)
                        .putExtra(GTIntentService.EXTRA_PAYLOAD, lines.get(i).getBytes(StandardCharsets.UTF_8));
                handler.postDelayed(() -> app.startService(message), MESSAGE_INTERVAL * (i + 1));
            }
        } catch (IOException e) {
            android.util.Log.e("PushManager", "no push messages: " + e);
        }
    }
}
