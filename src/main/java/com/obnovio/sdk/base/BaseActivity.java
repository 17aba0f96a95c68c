package com.obnovio.sdk.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obnovio.sdk.service.NSTService;

/**
 * Base of the SDK's screens: context is the screen shown last; a screen sets its content in
 * setMyContentView, its handler in initHandler, then loads in initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static Context context;
    public Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setMyContentView();
        initHandler();
        initData();
    }

    public abstract void setMyContentView();

    public void initHandler() {
    }

    public abstract void initData();

    /** Ends the monitoring service. */
    public void stopMonitorService() {
        stopService(new Intent(this, NSTService.class));
    }
}
