/*
 * Drives a test screen: onCreate initialises the WTPOCT singleton with this activity, registers
 * one RespBack that shows success data in tv_data and errors in tv_data2, and wires five buttons
 * that send info or history requests with fixed codes. onDestroy calls exit on the same singleton,
 * pairing with init. A separate chain, checkBluetoothPermission then enableBluetooth then
 * isLocationEnable, asks for coarse location and then checks Bluetooth, BLE support and location,
 * closing the activity when permission is refused or BLE is missing.
 */
package com.zenlator.app_sdk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenlator.app_sdk.R;
import com.zenlator.app_sdk.WTPOCT;
import com.zenlator.app_sdk.callback.RespBack;
import com.zenlator.pda.library.entity.EntityMessage;
import com.vise.baseble.utils.BleUtil;

import unnamed.PermissionListener;
import unnamed.PermissionRequester;

public class MainActivity extends Activity {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Shows the data of the latest successful response; tv_data2 shows the latest error text.
     */
    private TextView tv_data;
    private TextView tv_data2;

    /**
     * 检测蓝牙权限
     */
    private void checkBluetoothPermission() {
        // Below API 23 the permission is granted at install time, so setup goes straight to
        // enableBluetooth; from 23 on it is asked for at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Granting continues to enableBluetooth; refusing, or refusing with no further
                // asking, closes the activity instead.
                PermissionRequester.getInstance().with(this).request(new PermissionListener() {
                    @Override
                    public void onRequestAllow(String permissionName) {
                        enableBluetooth();
                    }

                    @Override
                    public void onRequestRefuse(String permissionName) {
                        finish();
                    }

                    @Override
                    public void onRequestNoAsk(String permissionName) {
                        finish();
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                enableBluetooth();
            }
        } else {
            enableBluetooth();
        }
    }

    /**
     * 开启蓝牙支持
     */
    private void enableBluetooth() {
        // At most one branch acts per call: if Bluetooth is off it only asks to turn it on with
        // request code 1, and BLE support and location are checked only when Bluetooth is already
        // on. When every check passes, nothing happens.
        if (!BleUtil.isBleEnable(this)) {
            BleUtil.enableBluetooth(this, 1);
        } else if (!BleUtil.isSupportBle(this)) {
            Toast.makeText(this, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            finish();
        } else if (!isLocationEnable(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("定位服务")
                    .setMessage("您的手机可能需要开启定位服务才能搜索到设备。如果您确定身边有设备，却无法搜索到，请开启定位服务。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(locationIntent, 2);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * 判断定位是否可用
     *
     * @param context 上下文
     * @return 是否可用
     */
    public boolean isLocationEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return networkProvider || gpsProvider;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // Initialised before the callback is registered; exit(this) in onDestroy pairs with this
        // call.
        WTPOCT.getInstance().init(this);

        tv_data =  findViewById(R.id.tv_data);
        tv_data2 =  findViewById(R.id.tv_data2);
        EditText blood_index =  findViewById(R.id.blood_index);
        EditText pump_index =  findViewById(R.id.pump_index);

        // Each reply overwrites the previous text, so only the newest success and newest error
        // stay visible.
        WTPOCT.getInstance().registerCallBack(new RespBack() {
            @Override
            public void success(EntityMessage msg, String data) {
                tv_data.setText(data);
            }

            @Override
            public void failed(String err) {
                tv_data2.setText(err);
            }
        });

        findViewById(R.id.cgms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WTPOCT.getInstance().getHistory("TA004Y",1,2);
            }
        });

        findViewById(R.id.blood_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WTPOCT.getInstance().getInfo("L004UU",1);
            }
        });

        findViewById(R.id.blood_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the typed number as the history index, or 1 when the field is empty; the
                // code L004UY and last argument 1 stay fixed.
                int index;
                if(!TextUtils.isEmpty(blood_index.getText())){
                    index = Integer.parseInt(blood_index.getText().toString());
                }else{
                    index = 1;
                }
                WTPOCT.getInstance().getHistory("L004UY",index,1);
            }
        });

        findViewById(R.id.pump_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WTPOCT.getInstance().getInfo("100000",0);
            }
        });

        findViewById(R.id.pump_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as blood history, but with code 100000 and last argument 0, the 0 also
                // passed by the pump info request.
                int index;
                if(!TextUtils.isEmpty(pump_index.getText())){
                    index = Integer.parseInt(pump_index.getText().toString());
                }else{
                    index = 1;
                }
                WTPOCT.getInstance().getHistory("100000",index,0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        WTPOCT.getInstance().exit(this);
    }
}
