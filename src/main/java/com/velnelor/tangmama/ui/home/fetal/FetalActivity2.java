/*
 * Requests Bluetooth access when the connect item is tapped. Once access is granted, it starts a
 * BleManager connection if none exists and opens the SDK's ConnectBleActivity with the current
 * user's mobile number. The permission set depends on the Android version and is stored in the
 * permissions field right before each request. A refusal only shows a toast.
 */
package com.velnelor.tangmama.ui.home.fetal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.databinding.ActivityFetal2Binding;
import com.obnovio.sdk.ui.activity.ConnectBleActivity;

import unnamed.AppHolder;
import unnamed.BleManager;
import unnamed.PermissionHelper;
import kotlin.jvm.functions.Function1;
import unnamed.ToastUtils;
import kotlin.Unit;
/**
 * 胎心设备连接页面Activity
 *
 * 作用：申请蓝牙相关权限后进入蓝牙设备连接页面
 *
 * 架构说明：
 * - 使用ViewBinding实现视图绑定
 * - 继承BaseActivity获得基础功能
 */
public class FetalActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * 视图绑定对象
     * 用于安全地访问布局中的View组件
     */
    private ActivityFetal2Binding binding;

    /**
     * 静态工厂方法
     * 用于启动FetalActivity2
     *
     * @param activity 启动页面的上下文
     * @param action 通过"key"传递的参数
     */
    public static void start(Context activity, int action) {
        Intent starter = new Intent(activity, FetalActivity2.class);
        starter.putExtra("key", action);
        activity.startActivity(starter);
    }

    /**
     * 初始化数据
     * 设置连接按钮的点击事件：按系统版本申请蓝牙权限，授权后进入设备连接页面
     */
    @Override
    public void initData() {
        binding.llHeartConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android 12 (API 31) and later use the runtime Bluetooth scan, connect and
                // advertise permissions. Older versions need the legacy Bluetooth permissions plus
                // location, which those versions require for Bluetooth scanning.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissions = new String[]{
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_ADVERTISE
                    };
                } else {
                    permissions = new String[]{
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    };
                }
                // The outcome is delivered later to invoke below as a Boolean, together with the
                // rationale text shown to the user.
                PermissionHelper.Companion.request(FetalActivity2.this,
                        "糖妈妈需要使用蓝牙和定位权限用于访问蓝牙设备，请允许",
                        new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean granted) {
                                if (granted) {
                                    // connect() is skipped when a link already exists, but the
                                    // connection screen opens in both cases.
                                    if (!BleManager.getInstance().isConnected()) {
                                        BleManager.getInstance().connect();
                                    }
                                    // Passes the logged-in user's mobile number, taken from
                                    // AppHolder, to the SDK screen.
                                    ConnectBleActivity.startActivity(FetalActivity2.this, AppHolder.getInstance().getUser().getMobile());
                                } else {
                                    ToastUtils.showToast("由于权限被禁止，功能无法正常使用");
                                }
                                // invoke must return a Unit. null is returned because there
                                // is no value to pass on.
                                return null;
                            }
                        },
                        permissions);
            }
        });
    }

    /**
     * Rebuilt on every tap before the request, so it always matches the running Android version.
     */
    public String[] permissions;

    /**
     * 点击事件接口实现，当前无处理
     *
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {}

    /**
     * 创建内容视图
     * 重写父类方法，使用ViewBinding返回根视图
     *
     * @return View 内容视图
     */
    @Override
    public View createContentView() {
        // initData reads binding, so this inflation must already have happened by then.
        binding = ActivityFetal2Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
