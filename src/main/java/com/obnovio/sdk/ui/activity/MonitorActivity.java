/*
 * Runs a live fetal monitoring screen. Tapping start, or the end of the 15-second countdown,
 * clears the shared PackageData curves and starts NSTService with the session length, start time
 * and audio file name. readDataTimer then reads ParseData.currentRate every 500 ms to update the
 * readouts, extend two linked scrolling curve views and advance the elapsed-time label through
 * handler message 8821. The single handler also receives the server-time reply (1001), the
 * location reply (9999), the re-centre request after a touch (100) and the closing step (7777).
 * Because the service holds the session, pause clears the curves and resume rebuilds them from
 * PackageData and NSTService.currrent_time_long. Stopping saves the audio, inserts a Record on an
 * io thread and, on success, tears down timers and posts 7777 to close or open the finish screen.
 */
package com.obnovio.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cwkj.bluetooth.connect.BluetoothUtils;
import cn.cwkj.bluetooth.data.ByteEntity;
import cn.cwkj.bluetooth.parse.ParseData;

import com.obnovio.sdk.ObnoVioApplication;
import com.obnovio.sdk.R;
import com.obnovio.sdk.base.BaseActivity;
import com.obnovio.sdk.db.PackageData;
import com.obnovio.sdk.db.RecordDao;
import com.obnovio.sdk.db.TutelagePackageData;
import com.obnovio.sdk.db.bean.Record;
import com.obnovio.sdk.event.MonitorStateEvent;
import com.obnovio.sdk.model.Bean;
import com.obnovio.sdk.model.UploadTimeBean;
import com.obnovio.sdk.net.NetsUtils;
import com.obnovio.sdk.net.ParserNetsData;
import com.obnovio.sdk.net.Urls;
import com.obnovio.sdk.service.NSTService;
import com.obnovio.sdk.utils.AndroidScheduler;
import com.obnovio.sdk.utils.CommonUtil;
import com.obnovio.sdk.utils.DateTimeTool;
import com.obnovio.sdk.utils.FixedRateCountDownTimer;
import com.obnovio.sdk.utils.LocalBluetoothManager;
import com.obnovio.sdk.utils.LogUtils;
import com.obnovio.sdk.utils.PopUtils;
import com.obnovio.sdk.utils.SPUUIDUtils;
import com.obnovio.sdk.utils.SPUtil;
import com.obnovio.sdk.utils.SPUtils;
import com.obnovio.sdk.utils.ScreenUtils;
import com.obnovio.sdk.utils.TaiYinUtils;
import com.obnovio.sdk.utils.ToastUtil;
import com.obnovio.sdk.utils.WTXUtils;
import com.obnovio.sdk.utils.floatwindow.MyWindowManager;
import com.obnovio.sdk.view.BaseHorizontalScrollView;
import com.obnovio.sdk.view.BubbleLayout;
import com.obnovio.sdk.view.TocoCurveMonitorDetialView;
import com.obnovio.sdk.view.dialog.MyCustorDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import rx.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
/**
 * Also serves as scroll listener for both curve views, so scrolling either one scrolls the other
 * to the same offset.
 */
public class MonitorActivity extends BaseActivity implements View.OnClickListener, BaseHorizontalScrollView.ScrollViewListener {
    /**
     * Safe heart-rate band, used for the alarm flag and the red/green colouring in onTick, and
     * passed to both chart views as their safe range.
     */
    public int minFHR = 110;
    public int maxFHR = 160;

    public View top1_view, top2_view;

    public FrameLayout frameLayout_start;
    public FrameLayout frameLayout_down;

    public RelativeLayout bottom_layout;
    public LinearLayout rl_start;

    public LinearLayout jindu;
    public LinearLayout jindu_toco;

    /**
     * Rewritten on every reading in onTick and read by timerAlarm's ticks, which play the beep
     * only while it is true.
     */
    public boolean isCall = false;

    /**
     * Screen width in pixels, set by initDrawView and initDrawViewCoto; half of it is the scroll
     * offset that keeps the newest point centred.
     */
    public int width;

    public TocoCurveMonitorDetialView cmdv;
    public TocoCurveMonitorDetialView cmdv_toco;

    public BaseHorizontalScrollView bhs;
    public BaseHorizontalScrollView bhs_toco;

    /**
     * Obtained from LocalBluetoothManager.register with this activity's handler; used here only to
     * send the fuwei command and to stop.
     */
    public BluetoothUtils bluetoothUtils;
    public boolean isConnect;
    public ImageView iv_heart;
    public TextView tv_heart;
    public TextView tv_toco;
    public TextView tv_time;
    public ImageView iv_toco;
    public ImageView iv_taidong;

    /**
     * At most one guide popup exists: showPopUp dismisses any earlier one, and storeDialogState
     * drops it on pause.
     */
    public PopupWindow popupWindow;
    public ScrollView scrollView;

    public String soundName;

    public boolean canSendMsg;
    public String inOroutSide;

    public RecordDao dao;

    /**
     * One-stream pool holding the single alert sound loaded in initData; timerAlarm plays it by
     * sample ID 1.
     */
    public SoundPool alertSound;
    /**
     * Null until alarmTime builds it, so againStart and the teardown methods check for null before
     * using it.
     */
    public CountDownTimer timerAlarm;
    /**
     * Handler code for re-centring the charts; the touch listeners post the same value as the
     * literal 100, 2000 ms after a finger lifts.
     */
    public static final int DELAYTIME = 100;

    /**
     * Built by initMonitor. onPause, restartDrawing, lianjieZhongDuan and its own onFinish set it
     * back to null, so every null check on it means no reading is in progress.
     */
    public FixedRateCountDownTimer readDataTimer;

    public TextView tv_taixin;
    public ImageView iv_help;
    public TextView tv_stop;
    public TextView tv_gsfw;
    public TextView tv_hint;
    public BubbleLayout bubbleLayout;
    public FrameLayout.LayoutParams layoutParams;
    public FrameLayout.LayoutParams layoutParams_toco;

    public JSONArray taiYinList;
    public JSONArray dataList;
    public ArrayList<ByteEntity> list;
    public List<Integer> frhs = new ArrayList<>();
    public List<Integer> tocos = new ArrayList<>();
    public List<Integer> taidongs = new ArrayList<Integer>();

    public JSONObject jsonObject;

    public boolean isTimeout = false;
    // seconds elapsed before the help bubble fades out
    public int i = 0;
    public Handler timeHandler = new Handler();
    /**
     * Posted once from setMyContentView one second after setup, then reposts itself each second.
     * On the sixth run, about 6 s in, it fades the help bubble and sets isTimeout, and the else-if
     * stops any further posting.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            i++;
            if (i == 6) {
                startAlphaAnimation();
                isTimeout = true;
            } else if (!isTimeout) {
                timeHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Session length in minutes: 20 gives the 1,200,000 ms cap checked in onTick and a chart x
     * range of (20 + 5) * 60 = 1500.
     */
    public int minute = 20;
    /**
     * Read period in ms for readDataTimer; each 8821 message adds the same 500 ms to timeLong, so
     * the label advances in step with the reads.
     */
    public long INTERVAL = 500;
    public int msgId = 0;
    public int connectCount = 0;
    /**
     * Set when the stop dialog opens and cleared in onStop, so losing window focus to that dialog
     * does not wipe the curves in onWindowFocusChanged.
     */
    public boolean isDialogShowing = false;
    public LinearLayout rl_fuwei_up_layout;
    /**
     * Once restartDrawing has set this, onWindowFocusChanged returns at once; nothing in this
     * class clears it.
     */
    public boolean isOnResume = false;
    /**
     * When true, the stop button saves at once without the confirmation dialog; the value starts
     * from the stored preference and is refreshed by the 9999 reply.
     */
    public boolean isHosInside = false;

    /**
     * Keeps the first 10 digits of the 13-digit millisecond clock, i.e. whole seconds:
     * 1234567890123 becomes "1234567890". The 1001 reply may replace it with the server's time.
     */
    public String startTime = String.valueOf(System.currentTimeMillis()).substring(0, 10);

    public boolean isStart = false;
    public boolean isTuching = false;
    /**
     * Elapsed session time in ms, advanced by 8821 messages and restored from
     * NSTService.currrent_time_long on resume.
     */
    public int timeLong = 0;

    public static MonitorActivity INSTANCE = null;

    /**
     * A 15-second countdown with 1 s ticks; on finish it runs the same start sequence as tapping
     * rl_start.
     */
    public CountDownTimer downTime = new CountDownTimer(15000, 1000) {
        @Override
        public void onFinish() {
            // Shows the live layout and resets the local state and curves before the service is
            // told to start.
            againStart();

            SPUtils.putBoolean(MonitorActivity.this, "save_start", true);
            SPUtils.putBoolean(MonitorActivity.this, "save_database", false);
            Intent intent = new Intent(MonitorActivity.this, NSTService.class).putExtra("is_monitor_start", true)
                    .putExtra("monitor_time_long", minute)
                    .putExtra("monitor_start_time", startTime)
                    .putExtra("monitor_voice_file_name", soundName);
            // From Android O a background start must use startForegroundService, and the service
            // is then expected to promote itself to the foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 14,999 ms left shows "14".
            long totalsecond = millisUntilFinished / 1000;
            tv_hint.setText("" + totalsecond);
        }
    };

    public boolean isZhongDuan = true;
    /**
     * Decides what message 7777 does: saveJiace sets 1, which stops the service and opens the
     * finish screen; back and stop paths set 0, which only closes this screen.
     */
    public int stopGoWere = 0;
    /**
     * Session time in ms of the last manual movement mark; 0 means none yet, which lets the first
     * mark through without a gap check.
     */
    public long lastFMTime = 0;

    @Override
    public void setMyContentView() {

        // The sound file is named after startTime inside the cache folder. Message 1001 rebuilds this
        // name whenever the server time replaces startTime.
        soundName = getExternalCacheDir().getPath() + File.separator + startTime + ".wav";

        // Keeps the display on for the whole session so the live curve stays visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_monitor);
        // Stores this activity as the shared BaseActivity context, which showPopUp and message
        // 7777 read through BaseActivity.context.
        context = this;
        INSTANCE = this;
        findViewById(R.id.back).setOnClickListener(this);
        TextView text = (TextView) findViewById(R.id.title_text);
        text.setText("胎心监护");

        tv_stop = (TextView) findViewById(R.id.tv_stop);
        tv_stop.setOnClickListener(this);

        bhs = (BaseHorizontalScrollView) findViewById(R.id.bhs);
        cmdv = (TocoCurveMonitorDetialView) findViewById(R.id.cmdv);

        bhs_toco = (BaseHorizontalScrollView) findViewById(R.id.bhs_toco);
        cmdv_toco = (TocoCurveMonitorDetialView) findViewById(R.id.cmdv_toco);

        rl_fuwei_up_layout = (LinearLayout) findViewById(R.id.rl_fuwei_up);

        bottom_layout = (RelativeLayout) findViewById(R.id.bottom);
        tv_taixin = (TextView) findViewById(R.id.tv_taixin);

        iv_heart = (ImageView) findViewById(R.id.iv_heart);
        tv_heart = (TextView) findViewById(R.id.tv_heart);
        tv_toco = (TextView) findViewById(R.id.tv_toco);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_taidong = (ImageView) findViewById(R.id.iv_taidong);
        tv_gsfw = (TextView) findViewById(R.id.tv_gsfw);
        iv_toco = (ImageView) findViewById(R.id.iv_toco);
        iv_help = (ImageView) findViewById(R.id.iv_help);
        jsonObject = new JSONObject();
        bubbleLayout = (BubbleLayout) findViewById(R.id.bubble_layout);
        top1_view = findViewById(R.id.top1_view);
        top2_view = findViewById(R.id.top2_view);
        // Contraction readout and its button are hidden unless the stored device serial is
        // recognised as a toco device.
        if (!WTXUtils.isToco(SPUtils.getString(context, "sn", ""))) {
            tv_gsfw.setVisibility(View.INVISIBLE);
            iv_toco.setVisibility(View.INVISIBLE);
        }

        jindu = (LinearLayout) findViewById(R.id.jindu);
        jindu_toco = (LinearLayout) findViewById(R.id.jindu_toco);
        iv_taidong.setOnClickListener(this);
        iv_toco.setOnClickListener(this);
        taiYinList = new JSONArray();
        dataList = new JSONArray();
        frameLayout_start = (FrameLayout) findViewById(R.id.frameLayout_start);
        rl_start = (LinearLayout) findViewById(R.id.rl_start);
        rl_start.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        frameLayout_down = (FrameLayout) findViewById(R.id.frameLayout_down);
        tv_hint = (TextView) findViewById(R.id.tv_hint);

        // Starts the one-second counter that fades the help bubble after six seconds.
        timeHandler.postDelayed(runnable, 1000);

        // A stored dialog_state of 1 reopens the guide popup on entry.
        if (SPUtils.getInt(this, "dialog_state", -1) == 1) {
            top1_view.setVisibility(View.GONE);
            top2_view.setVisibility(View.VISIBLE);
            showPopUp(iv_help, this);
        }
        // Before a session starts, the readout bar is hidden and only the fuwei button row is
        // shown.
        bottom_layout.setVisibility(View.GONE);
        rl_fuwei_up_layout.setVisibility(View.VISIBLE);
        LogUtils.e("setMyContentView");

        // Paired with the unregister in onDestroy; MonitorStateEvent posts reach onEventMainThread
        // only while registered.
        EventBus.getDefault().register(this);
        findViewById(R.id.up_img_fuwei).setOnClickListener(this);

    }

    @Override
    public void initData() {

        dao = new RecordDao(context);

        LocalBluetoothManager.getInstance();
        // Bluetooth callbacks are delivered to the handler, so initHandler must already have
        // created it.
        bluetoothUtils = LocalBluetoothManager.register(context, handler);

        // Set before initDrawView, because the chart x range and the timer lengths are derived
        // from it.
        minute = 20;

        alertSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        alertSound.load(getApplicationContext(), R.raw.didi, 1);

        // Views are configured first, then init reads their left padding for the indicator
        // margins.
        initView();
        initDrawView();
        initDrawViewCoto();
        init();
        // Asks for server time; the reply (1001) may replace startTime and soundName.
        getCurrenttime();

        // With no running service the start panel is shown; otherwise restartDrawing takes over on
        // resume.
        if (!NSTService.is_monitor_start) {
            frameLayout_start.setVisibility(View.VISIBLE);
            frameLayout_down.setVisibility(View.GONE);
        }

        // Starts from the cached location flag so the stop button works offline, then asks the
        // server for a fresh one.
        isHosInside = SPUtil.getMoniotrLocation(this);
        getIsInOrOutSide();
    }

    /**
     * Sends the stored inside value (falling back to the inOroutSide field) to the location
     * endpoint for this user. The reply arrives as message 9999; without a network only a toast is
     * shown and the cached flag stays in force.
     */
    private void getIsInOrOutSide() {
        if (NetsUtils.isNetWorkConnected(context)) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            String inside = SPUtils.getString(context, "inOroutSide", inOroutSide);
            params.put("inside", inside);
            NetsUtils.requestGet(context, params, Urls.LOCATION_TAG_URL
                    + SPUtil.getUserId(context), handler, 9999);
        } else {
            ToastUtil.show(context, getString(R.string.net_excep_txt));
        }
    }

    /**
     * Places both progress indicators at the charts' left padding, the x of the first point. The
     * layout params kept here are later moved by onTick and reset by againStart.
     */
    private void init() {
        layoutParams = (FrameLayout.LayoutParams) jindu.getLayoutParams();
        layoutParams_toco = (FrameLayout.LayoutParams) jindu_toco.getLayoutParams();
        layoutParams.setMargins(cmdv.getPaddingLeft(), 0, 0, 0);
        layoutParams_toco.setMargins(cmdv_toco.getPaddingLeft(), 0, 0, 0);
    }

    /**
     * Builds a full-width popup half the screen tall at the bottom, loads the guide image into it
     * as a file, and dismisses any earlier popup first. It is neither focusable nor closed by
     * outside touches, so only its switch button closes it and restores top1_view.
     */
    public void showPopUp(View view, Context context) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.monitor_popup, null);
        popupWindow = new PopupWindow(contentView, PopUtils.getScreenWidth(context), CommonUtil.getScreenHeight(BaseActivity.context) / 2);

        ImageView ImageView = (ImageView) contentView.findViewById(R.id.switch_btn);
        scrollView = (ScrollView) contentView.findViewById(R.id.lead_scrollview);
        ImageView leadlImageview = (ImageView) contentView.findViewById(R.id.imageview_lead);

        Glide.with(this).asFile()
                .load("https://ketang.example/upload/tjsmsdk.jpg")
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        leadlImageview.setImageURI(Uri.fromFile((resource)));
                    }
                });

        ImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    top1_view.setVisibility(View.VISIBLE);
                    top2_view.setVisibility(View.GONE);
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.mystyle);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // An explicit background drawable is set alongside the outside-touch setting.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * A stored monitor_dialog_state of 1 skips the dialog and closes at once. The positive button
     * only stores that choice and keeps the screen open; the negative button closes.
     */
    private void backDialog() {
        if (SPUtils.getInt(context, "monitor_dialog_state", 0) == 1) {
            finish();
            return;
        }
        MyCustorDialog.Builder builder = new MyCustorDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(getString(R.string.monitor_back_notice));
        builder.setPositiveButton("以后不再显示", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SPUtils.putInt(context, "monitor_dialog_state", 1);
            }
        });
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Picks the message from timeLong against 600,000 ms: 600,000 counts as short, 600,500 as
     * long. Confirming saves the session; continuing calls restartDrawing, which redraws the
     * curves and builds a new read timer.
     */
    private void stopDialog() {
        String content = timeLong > (10 * 60 * 1000) ? "确定完成本次监测吗?" :
                "确定完成本次监测吗?\n您的监测未满10分钟，不能咨询医生。";
        MyCustorDialog.Builder builder = new MyCustorDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(content);
        builder.setPositiveButton("确认完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                saveJiace();
            }
        });
        builder.setNegativeButton("继续监测", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                restartDrawing();
            }
        });
        builder.create().show();
        isDialogShowing = true;
    }

    /**
     * While the service is running, a MonitorStateEvent with state 0 is posted as the screen
     * closes; both branches use the same exit animation.
     */
    @Override
    public void finish() {
        super.finish();

        if (NSTService.is_monitor_start) {
            EventBus.getDefault().post(new MonitorStateEvent(0));
            overridePendingTransition(0, R.anim.monitor_exit);
        } else {
            overridePendingTransition(0, R.anim.monitor_exit);
        }
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initHandler() {

        // A single handler for network replies, touch follow-up, elapsed-time ticks and the
        // closing step; each case is picked by msg.what.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    // Runs 2 s after a finger lifts. Each chart whose last lift is more than 2000
                    // ms old scrolls so the newest point sits mid-screen, e.g. x = 1500 with width
                    // 1080 gives offset 960. Clearing isTuching lets onTick resume following.
                    case DELAYTIME:
                        if (System.currentTimeMillis() - bhs.getLastActionUp() > 2000) {
                            bhs.smoothScrollTo((int) (cmdv.getCurrentPositionX() - width / 2), 0);
                        }
                        if (System.currentTimeMillis() - bhs_toco.getLastActionUp() > 2000) {
                            bhs_toco.smoothScrollTo((int) (cmdv_toco.getCurrentPositionX() - width / 2), 0);
                        }
                        isTuching = false;
                        LogUtils.e("DELAYTIME_end");
                        break;

                    // Posted by toDefault after a successful database insert; this screen always
                    // closes, and it only opens the finish screen when saveJiace set stopGoWere to
                    // 1.
                    case 7777:
                        if (stopGoWere == 1) {
                            stopMonitorService();
                            Intent intent = new Intent(BaseActivity.context, MonitorFinishActivity.class);
                            MonitorActivity.this.startActivity(intent);
                        }
                        finish();
                        break;

                    case 8821:
                        // one read interval has passed
                        timeLong += 500;
                        // Redraws the mm:ss label from the updated total.
                        jianceShichang(timeLong);
                        break;

                    // On status 1 the server's time becomes startTime and the audio file name is
                    // rebuilt from it. The service gets both values in its start intent, so a
                    // reply that lands after start changes only what saveDataDB records.
                    case 1001:
                        String result = "" + msg.obj;
                        UploadTimeBean upBean = null;
                        result = ParserNetsData.parser(context, result);
                        if (!TextUtils.isEmpty(result)) {
                            upBean = ParserNetsData.fromJson(result, UploadTimeBean.class);
                            if (upBean != null && upBean.getStatus() == 1) {
                                startTime = upBean.getTimes();
                                soundName = getExternalCacheDir().getPath() + File.separator + startTime + ".wav";
                            }
                        }

                        break;

                    // Inside values of 0 and 1 set the flag; any other value leaves it as it was,
                    // and the flag is still written back to preferences.
                    case 9999:
                        result = "" + msg.obj;
                        Bean bean = null;
                        String parserStr = ParserNetsData.parser(context, result);
                        if (!TextUtils.isEmpty(parserStr)) {
                            bean = ParserNetsData.fromJson(parserStr, Bean.class);
                            if (bean != null && bean.getData() != null) {
                                int index = bean.getData().getInside();
                                if (0 == index) {
                                    isHosInside = false;
                                } else if (1 == index) {
                                    isHosInside = true;
                                }
                                SPUtil.setMoniotrLocation(MonitorActivity.this, isHosInside);
                            }
                        }

                        break;

                    default:
                        break;
                }

            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // During a session, back asks for confirmation (guarded against double taps) and
            // resets stopGoWere so 7777 only closes; before a session it closes directly.
            if (isStart) {
                stopGoWere = 0;
                if (WTXUtils.isDoubleClick())
                    return;
                stopDialog();
            } else {
                finish();
            }

        }
        // Manual movement marks count only while a session is running.
        if (v.getId() == R.id.iv_taidong && isStart) {
            addReadHeart();
        }

        if (v.getId() == R.id.up_img_fuwei) {
            // The 3000 ms gap is measured from lastFMTime, which only addReadHeart updates. With a
            // mark at 10,000 ms and consumedTime 12,000 ms the command is not sent.
            long consumedTime = readDataTimer != null ? readDataTimer.getConsumedTime() : timeLong;
            if (lastFMTime == 0 || (consumedTime - lastFMTime) >= 3000) {
                int fuweitype = SPUtils.getInt(context, "fuweiType", 1);
                bluetoothUtils.setFuWei(fuweitype);
            }
        }
        if (v.getId() == R.id.tv_stop) {
            // Outside the hospital the user confirms first; inside, the session is saved at once.
            if (!isHosInside) {
                stopDialog();
            } else {
                saveJiace();
            }

        }
        // Resets the screen, flags the session as started but not yet saved, and starts the
        // service with its length in minutes, start time and audio file name.
        if (v.getId() == R.id.rl_start) {
            againStart();
            SPUtils.putBoolean(this, "save_start", true);
            SPUtils.putBoolean(this, "save_database", false);
            Intent intent = new Intent(this, NSTService.class).putExtra("is_monitor_start", true)
                    .putExtra("monitor_time_long", minute)
                    .putExtra("monitor_start_time", startTime)
                    .putExtra("monitor_voice_file_name", soundName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

        if (v.getId() == R.id.iv_help) {
            top1_view.setVisibility(View.GONE);
            top2_view.setVisibility(View.VISIBLE);
            showPopUp(iv_help, context);
        }

    }

    /**
     * Switches to the live layout and resets every per-session value. The 8821 message is handled
     * only after this method returns on the main thread, so it runs after timeLong is zeroed and
     * the label moves to 500 ms, which still reads 00:00. The shared PackageData lists are cleared
     * so saves and redraws hold only the new session.
     */
    private void againStart() {
        frameLayout_start.setVisibility(View.GONE);
        frameLayout_down.setVisibility(View.GONE);
        rl_fuwei_up_layout.setVisibility(View.GONE);
        bottom_layout.setVisibility(View.VISIBLE);

        isStart = true;
        handler.sendMessage(handler.obtainMessage(8821));
        if (timerAlarm != null) {
            timerAlarm.start();
        }

        if (readDataTimer != null) {
            readDataTimer.cancel();
            readDataTimer.startAt(0);
        }

        timeLong = 0;
        tv_time.setText("已监测 00:00");

        PackageData.toco.clear();
        PackageData.fhr1.clear();
        PackageData.taidong_auto.clear();

        PackageData.taidong.clear();

        cmdv.reset();
        cmdv.postInvalidate();

        cmdv_toco.reset();
        cmdv_toco.postInvalidate();

        bhs.scrollTo(0, 0);
        bhs_toco.scrollTo(0, 0);

        layoutParams.setMargins(cmdv.getPaddingLeft(), 0, 0, 0);
        layoutParams_toco.setMargins(cmdv_toco.getPaddingLeft(), 0, 0, 0);

        tv_stop.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the beep timer over the remaining session time, ticking every tickUnits * 5000 ms.
     * With tickUnits 1 and timeLong 0 it runs 1,200,000 ms and beeps every 5 s while isCall is
     * true, then releases the sound pool.
     */
    private void alarmTime(int tickUnits) {
        timerAlarm = new CountDownTimer(minute * 60 * 1000 - timeLong, tickUnits * 5000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (isCall) {
                    alertSound.play(1, 1, 1, 0, 0, 1);
                }
            }

            @Override
            public void onFinish() {
                alertSound.release();
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same handling as the on-screen back button but without the double-tap guard; the event
        // is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isStart) {
                stopGoWere = 0;
                stopDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onEventMainThread(MonitorStateEvent event) {
        // The interrupt state tears down local playback and the timers, then shows the finish dialog through
        // the floating window using the application context.
        if (event.state == NSTService.INTERRUPT) {
            lianjieZhongDuan();
            MyWindowManager windowManager = MyWindowManager.getInstance();
            windowManager.showMonitorFinishDialog(getApplicationContext());
        }
    }

    /**
     * Does nothing unless the application flag isMonitor is set. It stores a fresh UUID as the
     * local record id and serialises the four PackageData curves to JSON with Gson, adding
     * location, device serial, start time, gestational week and the service's duration. The insert
     * runs on an io thread and reports on the main thread; -1 means failure, in which case the
     * screen stays open with its timers stopped.
     */
    private void saveDataDB() {
        ObnoVioApplication.getInstance();
        if (!ObnoVioApplication.isMonitor) {
            return;
        }
        SPUUIDUtils.saveUUID(context);
        Record record = new Record();
        if (SPUtil.getMoniotrLocation(context)) {
            record.setInside("1");
        } else {
            record.setInside("0");
        }

        record.setUserid(SPUtil.getUserId(this));
        record.setLocalrecordid(SPUUIDUtils.getUUID(context));
        record.setSerialNumber(SPUtils.getString(context, "sn", ""));
        record.setUploadStateTaiyin(0);
        record.setRecordStartTime(startTime);
        String gestationaYunlWeek = DateTimeTool.getGestationaYunlWeek(DateTimeTool.toDate(SPUtil.getYuChanQi(context)));
        record.setGestationalWeeks(gestationaYunlWeek);
        record.setDuration(NSTService.currrent_time_long);
        TutelagePackageData tutelagePackageData = new TutelagePackageData();
        tutelagePackageData.setFhr1(PackageData.fhr1);
        tutelagePackageData.setTaidong_auto(PackageData.taidong_auto);
        tutelagePackageData.setToco(PackageData.toco);
        tutelagePackageData.setTaidong(PackageData.taidong);
        String tutelageJsonData = new Gson().toJson(tutelagePackageData);
        record.setRecordData(tutelageJsonData);
        String soundpath = SPUtils.getString(this, "soundpath", "");
        record.setSoundPath(soundpath);

        // Feeling, purpose and cloud id get fixed starting values for every saved record.
        record.setFeelingId(0);
        record.setFeelingString("高兴");
        record.setPurposeId(0);
        record.setPurposeString("日常监护");
        record.setCloudRecordId(0L);

        dao.addDate(this, record).subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (aLong.intValue() != -1) {
                            toDefault();
                            LogUtils.e("数据插入成功");
                        } else {
                            LogUtils.e("数据插入失败");
                        }
                    }
                });
    }

    /**
     * Stops the read, countdown and alarm timers, releases the sound pool, blanks the readouts and
     * hands off to message 7777 to close.
     */
    private void toDefault() {

        if (readDataTimer != null) {
            readDataTimer.cancel();
        }
        if (downTime != null) {
            downTime.cancel();
        }
        if (alertSound != null) {
            alertSound.release();
        }
        if (timerAlarm != null) {
            timerAlarm.cancel();
        }
        tv_taixin.setText("--");
        tv_toco.setText("0");
        handler.sendMessage(handler.obtainMessage(7777));
    }

    /**
     * Clears the connection state and restarts message numbering from 0.
     */
    private void disConnect() {
        isConnect = false;
        msgId = 0;
        canSendMsg = false;

    }

    /**
     * Formats milliseconds as mm:ss with zero padding: 754,500 ms gives 754 s, so 12 minutes and
     * 34 seconds, "12:34". Minutes are not capped, so 3,600,000 ms shows "60:00". The parameter
     * shadows the field, which is left unchanged.
     */
    private void jianceShichang(int timeLong) {
        String h = "";
        String m = "";
        long s = 0;
        timeLong = timeLong / 1000;
        long c = timeLong / 60;
        s = timeLong - c * 60;
        if (c < 10) {
            m = "0" + c;
        } else {
            m = "" + c;
        }
        if (s < 10) {
            h = "0" + s;
        } else {
            h = "" + s;
        }

        tv_time.setText("已监测 " + m + ":" + h);
    }

    private void initView() {
        // Returning true for a move with decreasing x swallows it, so the chart can only be
        // dragged back toward earlier data. The start x is not updated on a swallowed move, so
        // later moves are still compared with the last accepted one. Any lift marks the user as
        // touching and asks for a re-centre 2 s later.
        bhs.setOnTouchListener(new View.OnTouchListener() {
            float a;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        a = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getX() - a < 0) {
                            return true;
                        }
                        a = event.getX();
                        isTuching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTuching = true;
                        Message message = handler.obtainMessage(100);
                        handler.sendMessageDelayed(message, 2000);
                        break;
                }
                return false;
            }
        });

        bhs_toco.setOnTouchListener(new View.OnTouchListener() {
            float a;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        a = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getX() - a < 0) {
                            return true;
                        }
                        a = event.getX();
                        isTuching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTuching = true;
                        Message message = handler.obtainMessage(100);
                        handler.sendMessageDelayed(message, 2000);
                        break;
                }
                return false;
            }
        });
        // Both charts report scrolls here, and onScrollChanged mirrors each one onto the other.
        bhs.setOnScrollViewListener(this);
        bhs_toco.setOnScrollViewListener(this);

        bhs.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bhs_toco.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void toast(String msg) {
        Log.i(ContentValues.TAG, msg);
        Toast.makeText(MonitorActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * When the service is not running, playback and timers are torn down on stop; while it runs
     * they are left alone so monitoring continues.
     */
    @Override
    public void onStop() {
        super.onStop();
        isDialogShowing = false;
        if (!NSTService.is_monitor_start) {
            lianjieZhongDuan();
        }
    }

    /**
     * Closes tone playback first, catching any failure so the timers below are still cancelled.
     * Only readDataTimer is set to null, so initMonitor builds a fresh one on the next resume.
     */
    private void lianjieZhongDuan() {
        try {
            TaiYinUtils.getInstance(getApplicationContext()).closeVoiceAndReleaseVoice();
            Log.i("bluetooth", "关闭胎音");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (readDataTimer != null) {
            readDataTimer.cancel();
            readDataTimer = null;
        }

        if (downTime != null) {
            downTime.cancel();
        }
        if (alertSound != null) {
            alertSound.release();
        }

        if (timerAlarm != null) {
            timerAlarm.cancel();
        }
    }

    /**
     * Abandons the session: the recorded tone audio is deleted, all timers stop, the readouts are
     * blanked and bluetooth is stopped.
     */
    private void fangqiJiance() {
        isZhongDuan = false;
        try {
            TaiYinUtils.getInstance(getApplicationContext()).delete();
            LogUtils.e("fangqiJiance删除胎音");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (readDataTimer != null) {
            readDataTimer.cancel();
        }

        if (readDataTimer != null) {
            readDataTimer.cancel();
        }
        if (downTime != null) {
            downTime.cancel();
        }
        if (alertSound != null) {
            alertSound.release();
        }

        if (timerAlarm != null) {
            timerAlarm.cancel();
        }

        tv_taixin.setText("--");
        tv_toco.setText("0");
        bluetoothUtils.stop();
    }

    /**
     * Unregisters from EventBus, matching the registration in setMyContentView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    /**
     * The mark's position is elapsed time divided by the read interval, e.g. 61,000 ms / 500 =
     * sample 122, and marks are at least 5 s apart. The newest entry of PackageData.taidong is
     * overwritten with 1 and the position is added to taidong_copy. On an empty list the mark is
     * still drawn and lastFMTime advances, but nothing is stored.
     */
    public void addReadHeart() {
        if (readDataTimer != null) {
            long consumedtime = timeLong;
            int positon = (int) (consumedtime / readDataTimer.getInterval());
            LogUtils.e("positon=" + positon + "  consumedtime=" + consumedtime + "   lastFMtime=" + lastFMTime);
            // at most one manual fetal movement mark every 5 seconds
            if (lastFMTime == 0 || ((consumedtime - lastFMTime) >= 5 * 1000)) {
                cmdv.addRedHeart(positon);
                cmdv.invalidate();
                cmdv_toco.invalidate();
                lastFMTime = consumedtime;
                List<Integer> taidong = PackageData.taidong;
                if (CommonUtil.isListEmpty(taidong)) {
                    return;
                }
                taidong.remove(taidong.size() - 1);
                taidong.add(1);
                PackageData.taidong_copy.add(positon);
            }

        }
    }

    /**
     * Returns null for null or empty input; otherwise two lowercase hex digits per byte, so {0x0A,
     * (byte) 0xFF} gives "0aff". Masking with 0xFF stops sign extension, without which 0xFF would
     * print as "ffffffff".
     */
    public String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }

        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once restartDrawing has run, focus changes are ignored.
        if (isOnResume) {
            return;
        }
        // On gaining focus with the service running, it rebuilds the charts from PackageData and
        // restores elapsed time, like restartDrawing but without starting a read timer. On losing
        // focus it clears the curves unless the stop dialog caused the loss.
        if (hasFocus) {
            LogUtils.e("MonitorActivity_hasFocus");
            if (!NSTService.is_monitor_start) return;
            initView();
            initDrawView();
            initDrawViewCoto();
            init();

            cmdv.addListPoint(PackageData.fhr1);
            cmdv.addRedHearts(PackageData.taidong);
            cmdv_toco.addListPoint(PackageData.toco);
            cmdv.invalidate();
            cmdv_toco.invalidate();

            rl_start.setVisibility(View.GONE);
            tv_stop.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);

            isStart = true;

            timeLong = NSTService.currrent_time_long;
            jianceShichang(timeLong);
        } else {
            LogUtils.e("MonitorActivity_lostFocus");
            if (NSTService.is_monitor_start && !isDialogShowing) {
                cmdv.reset();
                cmdv.postInvalidate();

                cmdv_toco.reset();
                cmdv_toco.postInvalidate();
            }
        }
    }

    /**
     * Drops the guide popup and stops reading; the charts are cleared only when a timer was
     * running, and onResume redraws them from PackageData.
     */
    @Override
    public void onPause() {
        super.onPause();
        storeDialogState();
        if (readDataTimer != null) {
            readDataTimer.cancel();
            readDataTimer = null;

            cmdv_toco.reset();
            cmdv.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        restartDrawing();
    }

    /**
     * With the service running, any old read timer is dropped, the charts are redrawn from the
     * service's PackageData lists and elapsed time comes from NSTService. Without the service,
     * tone playback is prepared instead. Either way initMonitor then starts a new read timer for
     * the remaining time.
     */
    private void restartDrawing() {
        if (NSTService.is_monitor_start) {
            if (readDataTimer != null) {
                readDataTimer.cancel();
                readDataTimer = null;
            }
            isOnResume = true;
            cmdv.reset();
            cmdv.postInvalidate();
            cmdv_toco.reset();
            cmdv_toco.postInvalidate();

            // redraw the curves collected by the service so far
            cmdv.addListPoint(PackageData.fhr1);
            cmdv.addRedHearts(PackageData.taidong);
            cmdv_toco.addListPoint(PackageData.toco);
            cmdv.invalidate();
            cmdv_toco.invalidate();

            rl_start.setVisibility(View.GONE);
            tv_stop.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);

            isStart = true;

            timeLong = NSTService.currrent_time_long;
            jianceShichang(timeLong);
        } else {
            TaiYinUtils.getInstance(getApplicationContext()).playVoiceInit(getApplicationContext());
        }
        initMonitor();
    }

    @Override
    public void supportFinishAfterTransition() {
        super.supportFinishAfterTransition();
    }

    /**
     * Dismisses and drops a showing guide popup so it does not outlive the paused window.
     */
    private void storeDialogState() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Scales x so the width becomes half the screen width, and y by screen width * 11/27 divided
     * by the bitmap width. On a 1080-pixel screen a 540 x 540 bitmap becomes 540 x 440.
     */
    public Bitmap getbitmap(Bitmap btm) {
        int w1 = btm.getWidth();
        int h1 = btm.getHeight();
        float widthPixels = ScreenUtils.widthPixels(context);

        ScreenUtils.heightPixels(context);
        Log.d("screen", "" + widthPixels);
        float width = w1;
        Matrix matrix = new Matrix();
        matrix.postScale(widthPixels / 2.0f / width, widthPixels * 11f / 27f / width);
        return Bitmap.createBitmap(btm, 0, 0, w1, h1, matrix, true);
    }

    /**
     * Setting stopGoWere to 1 makes message 7777 stop the service and open the finish screen.
     * Audio save and database save are in separate try blocks, so a failed audio save does not
     * block the record insert.
     */
    private void saveJiace() {
        isZhongDuan = false;
        stopGoWere = 1;
        try {
            TaiYinUtils.getInstance(getApplicationContext()).save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (readDataTimer != null) {
            readDataTimer.cancel();
        }
        try {
            saveDataDB();
        } catch (Exception e) {
            LogUtils.e("异常：" + e.getMessage());
        }
    }

    private void initMonitor() {
        LogUtils.e("initMonitor.minute=" + minute);
        // Runs for the time left in the session, e.g. resuming at 300,000 ms gives 900,000 ms.
        // Each read returns ParseData.currentRate, the latest parsed sample, so the same object
        // can be seen on several ticks.
        readDataTimer = new FixedRateCountDownTimer<ByteEntity>(minute * 60 * 1000 - timeLong, INTERVAL) {

            @Override
            public ByteEntity readData() {
                return ParseData.currentRate;
            }

            @Override
            public void onStart(long endTime, long duration) {

            }

            @Override
            public void onExtra(long extraTime, long cycle) {

            }

            @Override
            public void onTick(long consumedTime, ByteEntity byteEntity) {
                // A tick with no parsed sample yet changes nothing, so the elapsed time also stops
                // advancing.
                if (byteEntity != null) {

                    // isCall is false only when minFHR < rate <= maxFHR; any other reading,
                    // including 0, raises the alarm flag.
                    if (byteEntity.getFhr1() > minFHR) {
                        if (byteEntity.getFhr1() <= maxFHR) {
                            isCall = false;
                        } else {
                            isCall = true;
                        }

                    } else {
                        isCall = true;
                    }

                    // Red marks a reading outside [minFHR, maxFHR]; within the band it is green
                    // with the blue heart.
                    if (byteEntity.getFhr1() < minFHR || byteEntity.getFhr1() > maxFHR) {
                        tv_taixin.setTextColor(context.getResources().getColor(R.color.red0));
                        tv_heart.setTextColor(context.getResources().getColor(R.color.red0));
                        iv_heart.setImageResource(R.mipmap.red_heart_small);
                    } else {
                        tv_taixin.setTextColor(context.getResources().getColor(R.color.monitor_green));
                        tv_heart.setTextColor(context.getResources().getColor(R.color.monitor_green));
                        iv_heart.setImageResource(R.mipmap.heart_blue);
                    }
                    // A rate of 0 shows as "--" but is still plotted as a point.
                    tv_taixin.setText(byteEntity.getFhr1() == 0 ? "--" : String.valueOf(byteEntity.getFhr1()));
                    tv_toco.setText("" + byteEntity.getToco());
                    cmdv.addPoint(byteEntity.getFhr1());
                    cmdv.invalidate();
                    cmdv_toco.addPoint(byteEntity.getToco());
                    cmdv_toco.invalidate();

                    // follow the newest point unless the user is scrolling
                    if (!isTuching) {
                        if (!bhs.isTouching() && ((System.currentTimeMillis() - bhs.getLastActionUp()) > (2000))) {
                            bhs.smoothScrollTo((int) (cmdv.getCurrentPositionX() - width / 2), 0);
                        }
                        if (!bhs_toco.isTouching() && ((System.currentTimeMillis() - bhs_toco.getLastActionUp()) > (2000))) {
                            bhs_toco.smoothScrollTo((int) (cmdv.getCurrentPositionX() - width / 2), 0);
                        }
                    }

                    // Until the newest point passes mid-screen the indicators follow it with a 7
                    // px offset; after that they stay at the centre while the chart scrolls. With
                    // width 1080, x = 300 gives a margin of 307 and x = 800 gives 540.
                    float currentPositionX = cmdv.getCurrentPositionX();
                    if (currentPositionX - width / 2 <= 0) {
                        layoutParams.setMargins((int) currentPositionX + 7, 0, 0, 0);
                        layoutParams_toco.setMargins((int) currentPositionX + 7, 0, 0, 0);
                    } else {
                        layoutParams.setMargins(width / 2, 0, 0, 0);
                        layoutParams_toco.setMargins(width / 2, 0, 0, 0);
                    }

                    // The end test uses the service's elapsed time against the session cap,
                    // 1,200,000 ms for 20 minutes; past it the timer stops itself.
                    if (NSTService.currrent_time_long < minute * 60 * 1000) {
                        handler.sendMessage(handler.obtainMessage(8821));

                    } else {
                        onFinish();
                    }

                }
            }

            @Override
            public void onRestart() {

            }

            // Cancels and drops the timer so later null checks treat reading as stopped.
            @Override
            public void onFinish() {
                if (readDataTimer != null) {
                    readDataTimer.cancel();
                    readDataTimer = null;
                }
            }

        };
        // Starts only if the new timer is not already running.
        if (!readDataTimer.isAlive()) {
            readDataTimer.start();
        }
    }

    @Override
    public void onScrollChanged(BaseHorizontalScrollView v, int l, int t, int oldl, int oldt) {
        if (v == bhs) {
            bhs_toco.scrollTo(l, t);
        } else if (v == bhs_toco) {
            bhs.scrollTo(l, t);
        }
    }

    /**
     * Fades the help bubble out over one second and keeps it invisible after the animation ends.
     */
    public void startAlphaAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        animation.setFillAfter(true);

        bubbleLayout.startAnimation(animation);

    }

    /**
     * The heart-rate chart spans 40 to 220 on y with limits 60 and 210, and 5 minutes beyond the
     * session on x: 20 minutes gives 1500. Its scroll view is sized to the full screen width.
     */
    private void initDrawView() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;

        ViewGroup.LayoutParams layoutParams = bhs.getLayoutParams();
        layoutParams.width = width;
        bhs.setLayoutParams(layoutParams);

        cmdv.setxMax((minute + 5) * 60);
        cmdv.setxMin(0);
        cmdv.setyMax(220);
        cmdv.setyMin(40);
        cmdv.setLimitMin(60);
        cmdv.setLimitMax(210);
        cmdv.setSafeMax(maxFHR);
        cmdv.setSafeMin(minFHR);
        LogUtils.e("initDrawView");
    }

    /**
     * The contraction chart spans 0 to 110 on y, 10 above its 0 to 100 limits, and draws its line
     * in blue without red marks.
     */
    private void initDrawViewCoto() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;

        ViewGroup.LayoutParams layoutParams = bhs_toco.getLayoutParams();
        layoutParams.width = width;
        bhs_toco.setLayoutParams(layoutParams);
        cmdv_toco.setxMax((minute + 5) * 60);
        cmdv_toco.setxMin(0);
        cmdv_toco.setyMax(100 + 10);
        cmdv_toco.setyMin(0);
        cmdv_toco.setLimitMin(0);
        cmdv_toco.setLimitMax(100);
        cmdv_toco.setSafeMax(maxFHR);
        cmdv_toco.setSafeMin(minFHR);

        cmdv_toco.setDefaltNonormalColor(getResources().getColor(R.color.monitor_blue));
        cmdv_toco.setHuaxianJianDuan(100);
        cmdv_toco.setIsdrawRedPoints(false);
    }

    /**
     * Requests server time for message 1001; with no network the local startTime stays without
     * notice.
     */
    private void getCurrenttime() {
        if (NetsUtils.isNetWorkConnected(context)) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            String url = "https://hospital.example/?hid=1&m=api&ac=gettime";
            NetsUtils.requestGet(context, params, url, handler, 1001);
        }
    }

}
