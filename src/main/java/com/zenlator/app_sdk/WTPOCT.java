/*
 * Singleton front end that binds to ServiceControl and drives it with EntityMessage commands to
 * read a device's info or history records over Bluetooth LE, returning the results as JSON through
 * a registered RespBack. Call registerCallBack, then init, before getInfo or getHistory, because
 * both the callback and the context are used without null checks. Each request first sends the
 * endian flag and the serial's RF address, then the command itself. Messages sent before the
 * service binds wait in pendingMessages and are flushed in order on connection, and replies arrive
 * at sMessengerView, where handleServiceMsg turns them into RespBean JSON or reports a timeout.
 */
package com.zenlator.app_sdk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.zenlator.app_sdk.callback.RespBack;
import com.zenlator.app_sdk.constant.Constant;
import com.zenlator.app_sdk.datasvaed.dao.UserDao;
import com.zenlator.app_sdk.entity.HistoryBloodBean;
import com.zenlator.app_sdk.entity.HistoryPumpBean;
import com.zenlator.app_sdk.entity.InfoBean;
import com.zenlator.app_sdk.entity.RespBean;
import com.zenlator.app_sdk.entity.User;
import com.zenlator.app_sdk.service.service_control.ServiceControl;
import com.zenlator.app_sdk.util.BytesBeanUtils;
import com.zenlator.app_sdk.util.JSONUtils;
import com.zenlator.pda.library.entity.EntityMessage;
import com.zenlator.pda.library.entity.comm.RFAddress;
import com.vise.baseble.utils.BleUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpManager;
import unnamed.HttpClientConfig;

public class WTPOCT {

    private RespBack respBack;
    private Context context;
    /**
     * The endian value of the last request: 0 selects BytesBeanUtils encoding and HistoryPumpBean
     * parsing, and 1 selects intToBytesBig and HistoryBloodBean.
     */
    private int endian_send;
    /**
     * Serial last used by a delayed request; comparing it with the next serial decides whether the
     * 2000 ms delay is turned back on.
     */
    private String sn_saved;
    private byte[] bondData;
    /**
     * Parsed from the AlertCode.json asset and handed to HistoryPumpBean when parsing endian-0
     * history.
     */
    private JSONObject jsonObject;


    public void registerCallBack(RespBack respBack) {
        this.respBack = respBack;
    }

    public void init(Context context) {

        this.context = context;

        //绑定Service
        Intent intent = new Intent(context, ServiceControl.class);
        // The binding completes asynchronously in sControlConnection, so any command sent before
        // then is queued rather than lost.
        context.bindService(intent, sControlConnection, Context.BIND_AUTO_CREATE);

        String testText = getJson("AlertCode.json",context);

        // A missing or malformed asset makes the JSONObject constructor throw, which also skips
        // the HTTP client setup below and leaves jsonObject null.
        try {
            jsonObject = new JSONObject(testText);
            HttpClientConfig.init(context);
            HttpClientConfig.getInstance().setBaseUrl(HttpManager.baseUrl() + "cgms/v1/")
                    .setTimeout(Constant.REQUESTTIMEOUTINMILLIS, TimeUnit.MILLISECONDS)
                    .R(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void exit(Context context) {
        context.unbindService(sControlConnection);
    }

    /**
     * Created eagerly when the class loads, which also builds the Handler behind sMessengerView,
     * so the first getInstance call must run on a thread that has a Looper.
     */
    private static final WTPOCT ourInstance = new WTPOCT();

    public static WTPOCT getInstance() {
        return ourInstance;
    }

    private WTPOCT() {
    }




    public int  a = 1;

    /**
     * setSN runs before the Bluetooth check, so its failure callback fires first and nothing is
     * sent when Bluetooth is off. The two-byte index follows the endian flag: with endian 1, an
     * index of 300 (0x012C) becomes {0x01, 0x2C}, and any other endian value sends a fresh
     * two-byte array unchanged.
     */
    public void getHistory(final String sn, int i , int endian) {
        setSN(sn,endian);
        if (!BleUtil.isBleEnable(context) || !BleUtil.isSupportBle(context)) return;
        byte[] byteMsg = new byte[2];
        switch (endian) {
            case 0:
                byteMsg = BytesBeanUtils.int2bytes(i);
                break;
            case 1:
                byteMsg = intToBytesBig(i);
                break;
            default:

                break;
        }
        final byte[] finalByteMsg = byteMsg;
        if (isDelay) {
            // The no-argument Handler posts to the caller's Looper, so this must be called from a
            // Looper thread such as the main one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sn_saved = sn;
                    sendHistoryCommend(finalByteMsg);
                }
            }, 2000);
        } else {
            sendHistoryCommend(byteMsg);
        }

    }

    /**
     * True until an info or history reply arrives, and set back to true whenever a different
     * serial is requested, so the first command to a new device waits 2000 ms.
     */
    private boolean isDelay = true;

    public void getInfo(final String sn, int endian) {
        setSN(sn,endian);
        if (!BleUtil.isBleEnable(context) || !BleUtil.isSupportBle(context)) return;
        if (isDelay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sn_saved = sn;
                    sendInfoCommend();
                }
            }, 2000);
        } else {
            sendInfoCommend();
        }

    }

    private void sendInfoCommend() {
        EntityMessage message1 = new EntityMessage(2, 0,
                0, 0, 2, 0, null);
        sendToService(message1);
    }

    private void sendHistoryCommend(byte[] data) {
        // handleServiceMsg recognizes the reply to this command by target port 5 and parameter 1.
        EntityMessage message1 = new EntityMessage(2, 0,
                5, 5, 2, 1, data);
        sendToService(message1);
    }

    private void insert(String name, int age) {
        User user = new User();
        user.setName(name);
        user.setAge(age);
        UserDao.getInstance(context).insert(user);
    }

    private void query() {
        List<User> userList = UserDao.getInstance(context).getAll();
        for (User user : userList) {
            Log.e("aaaaaaaaaa", "查询：" + user.toString());
        }
    }


    /**
     * sn must be non-null because of the equals call below. Two configuration messages go out
     * before any command: one carries the endian flag as a single byte, and one carries the RF
     * address bytes derived from the serial.
     */
    private void setSN(String sn,int ed) {
        if (bluetoothErr()) return;
        endian_send = ed;

        if (!sn.equals(sn_saved)) {
            isDelay = true;
            bondData = null;
        }

        EntityMessage message1 = new EntityMessage(2, 1,
                1, 1, 1, 1000, new byte[]{(byte) ed});
        sendToService(message1);


        RFAddress rfAddress = new RFAddress(sn);
        byte[] rfByte = rfAddress.getByteArray();
        EntityMessage message = new EntityMessage(2, 1,
                1, 1, 1, 3, rfByte);
        sendToService(message);
    }


    /**
     * Returns true, after reporting the reason to respBack, only when BLE is disabled or
     * unsupported. Disabled location services open the system settings but still return false, so
     * the request continues.
     */
    private boolean bluetoothErr() {
        if (!BleUtil.isBleEnable(context)) {
            respBack.failed("蓝牙系统状态异常");
            return true;
        }
        if (!BleUtil.isSupportBle(context)) {
            respBack.failed("该设备不支持蓝牙");
            return true;
        }
        if (!isLocationEnable(context)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Required because the activity is started from a plain Context rather than an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return false;
    }

    /**
     * Keeps only the low 16 bits, high byte first; 70000 (0x11170) becomes {0x11, 0x70}.
     */
    private static byte[] intToBytesBig(int value) {
        byte[] src = new byte[2];
        byte byte0 = (Integer.valueOf(value & 0xff)).byteValue();
        byte byte1 = (Integer.valueOf(value >> 8 & 0xff)).byteValue();
        src[0] = byte1;
        src[1] = byte0;
        return src;
    }

    private ServiceConnection sControlConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            sMessengerControl = new Messenger(service);
            // The queue is copied and cleared before resending, so each held message is sent once,
            // in the order it was queued.
            List<EntityMessage> pending = new ArrayList<>(pendingMessages);
            pendingMessages.clear();
            for (EntityMessage m : pending) {
                sendToService(m);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, sendToService queues messages again until the service reconnects.
            sMessengerControl = null;
        }
    };

    @SuppressLint("HandlerLeak")
    private Messenger sMessengerView = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EntityMessage message = new EntityMessage();
            message.setAll(msg.getData());

            handleServiceMsg(message);
        }
    });

    private void handleServiceMsg(EntityMessage message) {

        // The checks below are independent: a message with data can match the history or info
        // reply, and any message is checked separately for a timeout event.
        if (message.getData() != null) {

            // history response
            if (message.getTargetPort() == 5 && message.getParameter() == 1) {
                // Any reply of either kind turns off the 2000 ms delay, so later commands to the
                // same serial are sent at once.
                isDelay = false;
                byte[] data = message.getData();


                RespBean bean = new RespBean();
                bean.setType("WTHistory");
                // For an endian value other than 0 or 1 no content is set, and the bean is
                // serialized without it.
                switch (endian_send) {
                    case 0:
                        bean.setContent(new HistoryPumpBean(data,jsonObject));
                        break;
                    case 1:
                        bean.setContent(new HistoryBloodBean(data));
                        break;
                    default:

                        break;
                }
                // Failures in serialization or in the client callback are printed and swallowed,
                // so a throwing callback does not stop the handler.
                try {
                    respBack.success(message,JSONUtils.toJSON(bean));
                    Log.e("json",JSONUtils.toJSON(bean));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                insert("aaa"+a, a);
                a++;
            }

            // device info response
            if (message.getTargetPort() == 0 && message.getParameter() == 0) {
                isDelay = false;
                byte[] data = message.getData();
                InfoBean infoBean = new InfoBean(data,endian_send);
                RespBean bean = new RespBean();
                bean.setType("WTDeviceInfo");
                bean.setContent(infoBean);
                try {
                    respBack.success(message,JSONUtils.toJSON(bean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                query();
            }
        }

        // connection timeout
        if (message.getOperation() == EntityMessage.OPERATION_EVENT) {
            if (message.getEvent() == EntityMessage.EVENT_TIMEOUT) {
                // Clearing the saved serial makes the next setSN see a change, which turns the
                // 2000 ms delay back on even for the same device.
                sn_saved = null;
                respBack.failed("蓝牙连接超时");
            }
        }
    }

    /**
     * Lines are joined without separators; on an IOException the text read so far is returned,
     * which can be empty, and the reader is closed in either case.
     */
    private static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    private final List<EntityMessage> pendingMessages = new ArrayList<>();

    /**
     * With no bound messenger the message is held for onServiceConnected. If send throws a
     * RemoteException, the message is dropped, not re-queued.
     */
    private void sendToService(EntityMessage message) {
        if (sMessengerControl == null) {
            pendingMessages.add(message);
            return;
        }
        if (sMessengerControl != null) {
            Message msg = Message.obtain();
            msg.setData(message.getAll());
            msg.replyTo = sMessengerView;
            try {
                sMessengerControl.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private Messenger sMessengerControl = null;

    private boolean isLocationEnable(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Location counts as enabled when either the network or the GPS provider is on.
        return networkEnabled || gpsEnabled;
    }
}
