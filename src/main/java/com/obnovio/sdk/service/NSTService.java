/*
 * Runs one fetal heart monitoring session as an Android service. onCreate posts a notification,
 * which is a foreground one from API 26. onStartCommand resets the shared counters, starts audio
 * recording and playback through TaiYinUtils, and schedules a 500 ms Timer. Each tick copies the
 * current reading from ParseData.currentRate into the static PackageData lists and posts a message
 * to handler. handler ends the session on TIME_OUT or INTERRUPT through finishMonitor, which stops
 * the timer and then calls saveDataDB. saveDataDB writes a Record asynchronously, then opens the
 * finish screen, posts a MonitorStateEvent or shows a dialog. Much of the state is public static,
 * so it is shared beyond this instance.
 */
package com.obnovio.sdk.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import cn.cwkj.bluetooth.data.ByteEntity;
import cn.cwkj.bluetooth.parse.ParseData;

import com.obnovio.sdk.ObnoVioApplication;
import com.obnovio.sdk.R;
import com.obnovio.sdk.db.PackageData;
import com.obnovio.sdk.db.RecordDao;
import com.obnovio.sdk.db.TutelagePackageData;
import com.obnovio.sdk.db.bean.Record;
import com.obnovio.sdk.event.MonitorStateEvent;
import com.obnovio.sdk.ui.activity.MonitorActivity;
import com.obnovio.sdk.ui.activity.MonitorFinishActivity;
import com.obnovio.sdk.utils.AndroidScheduler;
import com.obnovio.sdk.utils.DateTimeTool;
import com.obnovio.sdk.utils.LocalBluetoothManager;
import com.obnovio.sdk.utils.LogUtils;
import com.obnovio.sdk.utils.SPUUIDUtils;
import com.obnovio.sdk.utils.SPUtil;
import com.obnovio.sdk.utils.SPUtils;
import com.obnovio.sdk.utils.TaiYinUtils;
import com.obnovio.sdk.utils.floatwindow.MyWindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
public class NSTService extends Service {
    public static final int START = 0;
    public static final int CHANGE = 1;
    /**
     * handler's message codes: the timer sends REFRESH_VALUE every tick and TIME_OUT or INTERRUPT
     * to end; INTERRUPT is also the state carried by MonitorStateEvent.
     */
    public static final int REFRESH_VALUE = 2;
    public static final int DEFAULT = 3;
    public static final int INTERRUPT = 4;
    public static final int TIME_OUT = 0x0B;
    public ByteEntity byteEntity;
    public Timer timer;
    /**
     * Planned session length in minutes, from the monitor_time_long extra.
     */
    public static int time_long;
    /**
     * Elapsed session time in milliseconds, raised by 500 per tick and stored as the record's
     * duration.
     */
    public static int currrent_time_long;
    /**
     * Gets every tick's fhr1 value; being static, it is shared by all service instances.
     */
    public static List<Integer> list = new ArrayList<>();

    public long t1;
    public long t2;
    public long flag = 10 * 1000;

    /**
     * When true during an active session, the next tick ends the session as an interruption, and
     * saveDataDB reports it as such.
     */
    public static boolean is_breakoff;

    public String voiceName;
    public static int stateFlag = 0;
    public String start_time;


    public static TaiYinUtils taiYinUtils;


    /**
     * Returns the same shared object the timer samples.
     */
    public ByteEntity getMonitorData() {
        return ParseData.currentRate;
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate() {
        super.onCreate();

        // Posted before any start command, so the notification exists as soon as the service is
        // created.
        sendNotification();
        Log.e("TAG", "onCreate:------service " );
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("service onDestroy----");
        // Destroying the service only stops the timer; no record is saved on this path.
        stopNSTService();

    }

    public String address;

    public String bondedDeviceAddress;
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Disposable mDisposable;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("TAG", "onStartCommand:------service " );
        // A null intent, as on a sticky restart by the system, skips all setup, so no timer or
        // recording starts.
        if (intent!=null){
            currrent_time_long = 0;
            is_breakoff = false;

            // monitor_finish goes to 0 here, 1 on timeout and 2 on interruption.
            SPUtils.putInt(this, "monitor_finish", 0);

            is_monitor_start = intent.getBooleanExtra("is_monitor_start", false);
            // A missing extra gives 0 minutes, and the first tick then ends the session at once,
            // since 500 > 0.
            time_long = intent.getIntExtra("monitor_time_long", 0);
            voiceName = intent.getStringExtra("monitor_voice_file_name");
            start_time = intent.getStringExtra("monitor_start_time");
            Log.d("TAG", "onStartCommand:------start_time "+start_time );
            LogUtils.e("time_long=" + time_long + " voiceName=" + voiceName);

            //开始录制胎音
            TaiYinUtils.getInstance(getApplicationContext());
            TaiYinUtils.start(getApplicationContext(), "" + start_time);
            // 开始播放胎音
            TaiYinUtils.getInstance(getApplicationContext()).playVoice();
            startCountTimer(time_long);
        }
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * 停止时释放资源
     */
    public void stopNSTService() {
        // Cancelling the timer stops further ticks, so no samples are added and no more messages
        // are sent after this.
        cancelCountTimer();

        is_monitor_start = false;
        LogUtils.e("stopNSTService");
    }

    private void cancelCountTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public static boolean is_monitor_start;


    private void finishMonitor() {
        LogUtils.e("finishMonitor");
        // The timer is stopped before saving so the PackageData lists and currrent_time_long no
        // longer change while the record is built.
        stopNSTService();
        saveDataDB();

    }

    private void saveDataDB() {

        // 生成录音编号id
        SPUUIDUtils.saveUUID(this);

        Record record = new Record();
        // inside is "1" when SPUtil.getMoniotrLocation returns true, else "0".
        if (SPUtil.getMoniotrLocation(this)) {
            record.setInside("1");
        } else {
            record.setInside("0");
        }
        record.setUserid(SPUtil.getUserId(this));
        record.setLocalrecordid(SPUUIDUtils.getUUID(this));
        record.setSerialNumber(SPUtils.getString(this, "sn", ""));
        record.setUploadStateTaiyin(0);
        record.setRecordStartTime(start_time);
        String fuwei = DateTimeTool.getGestationaYunlWeek(DateTimeTool
                .toDate(SPUtil.getYuChanQi(this)));
        record.setGestationalWeeks(fuwei);
        // In milliseconds: a 20-minute timeout stores 1200000, and an interruption stores the time
        // reached.
        record.setDuration(currrent_time_long);
        Log.e("jianhu--", "存的  currrent_time_long--" + currrent_time_long);
        // Gathers the four PackageData lists into one object, which Gson serialises below into
        // recordData.
        TutelagePackageData data = new TutelagePackageData();
        data.setFhr1(PackageData.fhr1);
        data.setTaidong_auto(PackageData.taidong_auto);
        data.setToco(PackageData.toco);
        data.setTaidong(PackageData.taidong);

        record.setRecordData(new Gson().toJson(data));
        record.setSoundPath(voiceName);
        // Feeling and purpose are always saved as id 0 with their default text, and cloudRecordId
        // as 0L.
        record.setFeelingId(0);
        record.setFeelingString("高兴");
        record.setPurposeId(0);
        record.setPurposeString("日常监护");
        record.setCloudRecordId(0L);

        try {
            // The audio is saved before the database insert; an exception here skips the insert
            // and goes to the catch.
            TaiYinUtils.getInstance(this.getApplicationContext()).save();

            // The insert runs on an io thread and the callback on the main thread, so the callback
            // may start activities and post to the window.
            new RecordDao(this).addDate(this, record)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidScheduler.mainThread())
                    .subscribe(new Action1<Long>() {

                        @Override
                        public void call(Long aaLong) {

                            // addDate reports a failed insert as -1; any other value counts as
                            // success.
                            if (aaLong.intValue() != -1) {
                                // is_breakoff still holds why the session ended: TIME_OUT clears
                                // it, and INTERRUPT leaves it set.
                                if (is_breakoff) {

                                    if (ObnoVioApplication.getInstance().isMonitor) {
                                        LogUtils.e("在监护页面,通知监测页面链接中断");
                                        EventBus.getDefault().post(new MonitorStateEvent(INTERRUPT));
                                    }else {
                                        //弹窗提示 中断
                                        LogUtils.e("弹窗提示中断");
                                        toShowInterruptPage();
                                    }

                                } else {
                                    if (ObnoVioApplication.getInstance().isMonitor) {
                                        LogUtils.e("在监护页面,通知监测页面跳转到监护完成页面");
                                        // FLAG_ACTIVITY_NEW_TASK is needed because a service has
                                        // no activity task to start into.
                                        startActivity(new Intent(NSTService.this, MonitorFinishActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    }else {
                                        //弹窗去上傳
                                        toShowInterruptPage();
                                        LogUtils.e("不在监护页面,弹窗提示去上傳");
                                    }

                                    LogUtils.e("数据插入成功");
                                }
                            } else {
                                LogUtils.e("数据插入失败");
                            }

                            // 循环计数归零
                            currrent_time_long = 0;

                            // Runs on every callback, success or failure, so the counter is
                            // cleared and Bluetooth disconnected either way.
                            LocalBluetoothManager.disconnectBluetooth();
                        }
                    });
        } catch (Exception e) {
            // On an exception, no record is saved; the session is ended and reported as interrupted.
            LogUtils.e("e=" + e.getMessage());
            // Repeats the callback's cleanup so the counter and Bluetooth end the same way when
            // saving throws.
            currrent_time_long = 0;
            LocalBluetoothManager.disconnectBluetooth();
            if (ObnoVioApplication.getInstance().isMonitor) {
                EventBus.getDefault().post(new MonitorStateEvent(INTERRUPT));
            } else {
                toShowInterruptPage();
            }
        }
        LogUtils.e("NSTservice+onComplete ");
    }

    /**
     * Created with no Looper argument while the service is being built, so it handles messages on
     * that thread, normally the main thread. The timer thread therefore sends messages here
     * instead of touching the window.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_OUT:
                    // Sets the duration to exactly the planned length; e.g. 20 minutes gives
                    // 1200000, though the count has already passed 1200000.
                    currrent_time_long = time_long*60*1000;
                    is_monitor_start = false;
                    // Cleared so the save callback takes the finished branch, not the interruption
                    // one.
                    is_breakoff = false;
                    //结束监护,保存本地数据
                    SPUtils.putInt(NSTService.this, "monitor_finish", 1);
                    finishMonitor();
                    break;

                case REFRESH_VALUE:
                    if (byteEntity != null) {
                        MyWindowManager.setMonitorWindowValue(String.valueOf(byteEntity.getFhr1()));
                    }
                    break;

                case INTERRUPT:
                    is_monitor_start = false;
                    // is_breakoff is left true here, so the save callback reports an interruption.
                    SPUtils.putInt(NSTService.this, "monitor_finish", 2);
                    finishMonitor();

                    LogUtils.e("NSTService+is_breakoff=" + is_breakoff);
                    break;
            }
        }
    };

    // 通知中断
    private void toShowInterruptPage() {
        // Posted through handler so the dialog is shown on handler's thread, also when called from
        // the catch block.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyWindowManager.getInstance().showMonitorFinishDialog(ObnoVioApplication.getInstance());
            }
        });
    }


    private void sendNotification() {
        // From API 26 the notification goes through send26 and startForeground; below that it is
        // only posted with notify, and the service is not made foreground.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            send26();
        } else {
            final Intent notificationIntent = new Intent(this, MonitorActivity.class);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_sdk_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_sdk_launcher))

                    .setContentTitle("通知")
                    .setContentText("胎心监护正在后台运行")
                    .setContentIntent(PendingIntent.getActivities(this, 100, new Intent[]{notificationIntent}, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true);
            Notification notification = builder.build();
            final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(1, notification);
        }
    }

    @SuppressLint("WrongConstant")
    private void send26() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(this, MonitorActivity.class);
            Intent[] intents = new Intent[]{intent};

            //根据唯一的pendingIntent的id可以更新此pendingIntent
            PendingIntent pendingIntent = PendingIntent.getActivities(this,
                    100, intents, PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String channelId = "channel_1";
            String channelName = "123";

            //创建一个channel对象
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on each service creation is harmless.
            manager.createNotificationChannel(channel);

            Notification notification = null;
            notification = new Notification.Builder(this, channelId)
                    .setContentTitle("通知")
                    .setContentText("胎心监护正在后台运行")
                    .setSmallIcon(R.mipmap.ic_sdk_launcher)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();

            startForeground(1, notification);
        }
    }

    private void startCountTimer(final int time_long) {
        // Cancelling any earlier timer first keeps a second start command from running two timers
        // at once.
        cancelCountTimer();
        timer = new Timer();
        // 每 500ms 采集一次当前数据，超时则结束，连接中断则通知
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                // 发送更新
                byteEntity = ParseData.currentRate;
                // Runs on the Timer's own thread; it reads the shared current reading and leaves
                // all UI work to handler.
                list.add(byteEntity.getFhr1());
                handler.sendEmptyMessage(REFRESH_VALUE);

                PackageData.fhr1.add(byteEntity.getFhr1());
                PackageData.toco.add(byteEntity.getToco());
                PackageData.taidong.add(byteEntity.getTaidong());
                PackageData.taidong_auto
                        .add(byteEntity.getTaidong_auto());
                // Each tick adds 500, matching the period passed to schedule below.
                currrent_time_long += 500;

                Log.e("jianhu--", "监护中-currrent_time_long--"+currrent_time_long);
                // Worked example: time_long 20 gives a limit of 1200000 ms. With the first tick at
                // 500, the count first exceeds it at 1200500, on the 2401st tick, which sends
                // TIME_OUT. Until then, an is_breakoff that is set while is_monitor_start is true
                // sends INTERRUPT instead.
                if (currrent_time_long > time_long*60*1000){
                    Log.e("jianhu--", "监护结束currrent_time_long--"+currrent_time_long);
                    handler.sendEmptyMessage(TIME_OUT);

                }

                else if (is_breakoff&&(currrent_time_long<=time_long*60*1000)&&is_monitor_start) {
                    // 通知页面有链接中断
                    handler.sendEmptyMessage(INTERRUPT);
                }

            }
        };
        // First run at delay 0, then every 500 ms until cancelCountTimer.
        timer.schedule(task, 0, 500);
    }

}
