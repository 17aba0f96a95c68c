/*
 * Replays one locally stored monitoring record and uploads it. The record arrives as an intent
 * extra. Its JSON payload is parsed into per-sample heart-rate, movement and toco lists, which
 * feed two scrolling chart views. A countdown timer ticks every 500 ms, advancing a shared sample
 * position; each tick redraws both curves, moves the progress markers and keeps the recorded audio
 * in step. Dragging either chart pauses playback and restarts it at a shifted offset, and the two
 * scroll views copy each other's scroll position. All network replies arrive on one Handler by
 * message code: a data upload yields jianceId, which is saved with the record and then drives the
 * audio upload, the server-time request and the switch to the cloud details screen.
 */
package com.obnovio.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cwkj.bluetooth.data.ByteEntity;
import cn.cwkj.bluetooth.utils.ToastUtils;

import com.obnovio.sdk.R;
import com.obnovio.sdk.base.BaseActivity;
import com.obnovio.sdk.db.RecordDao;
import com.obnovio.sdk.db.TutelagePackageData;
import com.obnovio.sdk.db.bean.Record;
import com.obnovio.sdk.model.AskDoctorResp;
import com.obnovio.sdk.event.MonitorStateEvent;
import com.obnovio.sdk.model.ResponseBean;
import com.obnovio.sdk.model.UploadTimeBean;
import com.obnovio.sdk.net.GZIP;
import com.obnovio.sdk.net.NetsUtils;
import com.obnovio.sdk.net.ParserNetsData;
import com.obnovio.sdk.net.Urls;
import com.obnovio.sdk.net.model.TestModel;
import com.obnovio.sdk.utils.DateTimeTool;
import com.obnovio.sdk.utils.DateUtils;
import com.obnovio.sdk.utils.ExpendableCountDownTimer;
import com.obnovio.sdk.utils.JianhuDataUtils;
import com.obnovio.sdk.utils.SPUtil;
import com.obnovio.sdk.utils.SPUtils;
import com.obnovio.sdk.utils.ToastUtil;
import com.obnovio.sdk.utils.WTXUtils;
import com.obnovio.sdk.utils.floatwindow.MyWindowManager;
import com.obnovio.sdk.view.CurveHorizontalScrollView;
import com.obnovio.sdk.view.CurveMonitorPlayView;
import com.obnovio.sdk.view.dialog.CustomDialog;
import com.obnovio.sdk.view.dialog.UploadDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
/**
 * Serves as the click listener for its buttons and as the scroll listener of both chart scroll
 * views, so one callback can keep the two charts aligned.
 */
public class LocationDetailsActivity extends BaseActivity implements View.OnClickListener, CurveHorizontalScrollView.ScrollViewListener {

    /**
     * True while playback is meant to be running. The play button, the drag listeners and the
     * restart button toggle it, and onFinish clears it.
     */
    public boolean playing;
    public TutelagePackageData tutelagePackageData;
    /**
     * cmdv draws the heart-rate samples and cmdv_toco draws the toco samples. Both are advanced
     * with the same sample index, so their curves stay aligned in time.
     */
    public CurveMonitorPlayView cmdv, cmdv_toco;
    public CurveHorizontalScrollView bhs, bhs_toco;
    /**
     * Read from the "Record" extra. The uploads, the sound path and the duration all come from it.
     */
    public Record record;
    public ImageView iv_play, iv_pause, iv_heart, iv_status, iv_upload, iv_again;
    //加载音频文件
    public MediaPlayer mediaPlayer;
    /**
     * pausedTime is the elapsed playback time in ms where playback resumes. newOffset is
     * pausedTime shifted by a chart drag.
     */
    public long pausedTime, newOffset;
    /**
     * monitorLong is the record duration in ms and becomes the timer length. width is the screen
     * width in pixels, and half of it is where the progress marker stops moving.
     */
    public int monitorLong, width;

    /**
     * 胎心数据
     */
    public List<Integer> frhs = new ArrayList<Integer>();
    /**
     * 子宫数据
     */
    public List<Integer> tocos = new ArrayList<Integer>();

    public TextView tv_taixin, tv_heart, tv_toco, contentTv, taiyinTv, tv_time, tv_status;
    public RelativeLayout rlback, rl_taiyin, rl_askDoc;
    /**
     * One ByteEntity per sample, built by combining the four parsed lists index by index.
     */
    public ArrayList<ByteEntity> list;
    /**
     * Seconds returned by reconvertXDiff for the latest drag; it is multiplied by 1000 to get ms.
     */
    public float diffTime;
    /**
     * Static, so every instance shares it. initData overwrites it from the record duration before
     * the chart x range (minute * 60) is set.
     */
    public static int minute = 20;
    /**
     * Created in config. Its ticks drive the charts, and its consumed time is the playback
     * position used for pausing and seeking.
     */
    public ExpendableCountDownTimer countDownTimer;
    /**
     * Layout params of the two progress markers (jindu, jindu_toco). init must assign them before
     * any timer callback sets their margins.
     */
    public FrameLayout.LayoutParams layoutParams, layoutParams_toco;
    public RelativeLayout tipLayout;
    public ImageView tipClose;
    /**
     * Null until a data upload succeeds (handler code 0). The audio upload, the reply screen and
     * the cloud details screen all send it.
     */
    public String jianceId;
    public LinearLayout jindu, jindu_toco;
    public String soundPath;
    /**
     * Filled by the server-time reply (code 1001), or with local epoch seconds when that reply is
     * empty or not status 1. upzdxjang reads it.
     */
    public String post_date_time;
    /**
     * Movement mark for each sample, handed to cmdv to draw as red hearts.
     */
    public List<Integer> taidongs = new ArrayList<>();

    /**
     * When true, a successful data upload chains into the audio upload and keeps the progress
     * dialog open. When false, the dialog closes and the cloud details screen opens. Every upload
     * path shown here sets it to true first.
     */
    public boolean isAll = true;
    /**
     * Created in initData. It writes the upload states of the record and of its audio.
     */
    public RecordDao recordDao;

    /**
     * Binds the views and listeners and reads the Record extra. initData reads record and these
     * views, so this must run first.
     */
    @Override
    public void setMyContentView() {
        context = this;
        setContentView(R.layout.activity_location_details);
        rlback = findViewById(R.id.rl_back_location);
        rlback.setOnClickListener(this);
        record = (Record) getIntent().getSerializableExtra("Record");
        bhs = (CurveHorizontalScrollView) findViewById(R.id.bhs);
        cmdv = (CurveMonitorPlayView) findViewById(R.id.cmdv);
        bhs_toco = (CurveHorizontalScrollView) findViewById(R.id.bhs_toco);
        cmdv_toco = (CurveMonitorPlayView) findViewById(R.id.cmdv_toco);

        tv_taixin = (TextView) findViewById(R.id.tv_taixin);
        iv_heart = findViewById(R.id.iv_heart);
        tv_heart = findViewById(R.id.tv_heart);
        tv_toco = findViewById(R.id.tv_toco);
        jindu = findViewById(R.id.jindu);
        jindu_toco = findViewById(R.id.jindu_toco);

        // contentTv and tv_status are both bound to R.id.tv_status, so they refer to the same
        // view.
        contentTv = findViewById(R.id.tv_status);
        tv_time = findViewById(R.id.tv_time);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        iv_again = (ImageView) findViewById(R.id.iv_again);

        rl_taiyin = findViewById(R.id.rl_taiyin);
        iv_upload = findViewById(R.id.iv_upload);
        taiyinTv = findViewById(R.id.tv_taiyin);
        tv_status = findViewById(R.id.tv_status);
        iv_status = findViewById(R.id.iv_status);
        rl_askDoc = findViewById(R.id.rl_ask_doc);

        iv_play.setOnClickListener(this);
        iv_pause.setOnClickListener(this);
        iv_upload.setOnClickListener(this);
        iv_again.setOnClickListener(this);
        iv_status.setOnClickListener(this);

        tipLayout = findViewById(R.id.tip_layout);//提示框
        tipClose = findViewById(R.id.tip_close);//关闭提示框
        tipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Builds the playback state in a fixed order. First the record JSON is parsed, then the charts
     * are configured and init assigns the marker layout params. Next, initAllPoints creates the
     * timer through config, whose callbacks use those params. The automatic upload check comes
     * last.
     */
    @Override
    public void initData() {
        mediaPlayer = new MediaPlayer();
        recordDao = new RecordDao(context);
        soundPath = record.getSoundPath();
        // Runs only when the record is not yet uploaded (state 0) and the stored "monitor_finish"
        // flag is 1. It then removes the floating monitor window and posts MonitorStateEvent(1) to
        // the subscribers.
        if (record.getUploadStateData() == 0 && SPUtils.getInt(LocationDetailsActivity.this, "monitor_finish", -1) == 1) {
            MyWindowManager.removeMonitorWindow(getApplicationContext());
            EventBus.getDefault().post(new MonitorStateEvent(1));
        }

        // This value also sets the chart x range, since initDrawView uses minute * 60 as xMax.
        minute = WTXUtils.monitorType(record.getDuration());
        String recordData = record.getRecordData();

        Gson jp = new Gson();
        tutelagePackageData = jp.fromJson(recordData, TutelagePackageData.class);
        List<Integer> fhr = tutelagePackageData.getFhr1();
        List<Integer> taidongAuto = tutelagePackageData.getTaidong_auto();
        List<Integer> taidong = tutelagePackageData.getTaidong();
        List<Integer> toco = tutelagePackageData.getToco();
        monitorLong = record.getDuration();
        list = new ArrayList<ByteEntity>();
        // The loop runs over the fhr count, so the other three lists must be at least as long or
        // get(i) throws IndexOutOfBoundsException. Any extra entries are ignored.
        for (int i = 0; i < fhr.size(); i++) {
            ByteEntity byteEntity = new ByteEntity();
            byteEntity.setFhr1(fhr.get(i));
            byteEntity.setTaidong_auto(taidongAuto.get(i));
            byteEntity.setTaidong(taidong.get(i));
            byteEntity.setToco(toco.get(i));
            list.add(byteEntity);
        }
        initView();
        initDrawView();
        initDrawViewCoto();
        init();

        initAllPoints(list);
        isWifiUpload();
    }

    /**
     * inside 为 "0" 时，直接上传监护数据
     */
    private void isWifiUpload() {
        //默认是true
        isAll = true;
        if ("0".equals(record.getInside())) {
            uploadData();
        }
    }

    /**
     * Posts the monitoring data; the reply arrives on handler code 0. Unless getMoniotrLocation is
     * true, it first refuses records shorter than 600000 ms (10 minutes) or without enough
     * heart-rate data, showing only a toast.
     */
    private void uploadData() {
        if (NetsUtils.isNetWorkConnected(context)) {
            if (!SPUtil.getMoniotrLocation(this)) {
                if (record.getDuration() < 10 * 60 * 1000) {
                    Toast.makeText(context, "胎心数据不满10分钟，请重新监护", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!hasUsefullData(tutelagePackageData)) {
                    Toast.makeText(context, "胎心数据无效，请重新监护", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            customDialog = new CustomDialog();
            customDialog.createDialog1(context, "正在上传监控数据...");
            customDialog.show();
            // The full payload goes through JianhuDataUtils.all and GZIP.compress. The toco series
            // is sent separately, uncompressed.
            String data = GZIP.compress(JianhuDataUtils.all(tutelagePackageData));
            String toco = JianhuDataUtils.toco(tutelagePackageData);
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("data", data);
            params.put("tocoData", toco);
            params.put("intentions", record.getPurposeString());
            params.put("jianceshichang", record.getDuration() + "");
            // A start time containing "-" is sent as it is. Any other value is parsed as epoch
            // seconds and multiplied by 1000 before formatting, so "1500" becomes 1500000 ms.
            if (record.getRecordStartTime().contains("-")) {
                params.put("jiancetime", record.getRecordStartTime());
            } else
                params.put("jiancetime", DateUtils.getCurrentLongToTime(Long.valueOf(record.getRecordStartTime()) * 1000));

            params.put("mood", record.getFeelingString());
            String userId = SPUtil.getUserId(context);
            params.put("userId", userId);
            params.put("yunzhou", record.getGestationalWeeks());
            params.put("isContainToco", WTXUtils.isToco(record.getSerialNumber()) + "");
            // An inside value of "1" posts to UPLOAD_DATA_ASKDOC with superId "1". Any other value
            // posts to POST_UPLOADADVICEDATA with superId "0". Both routes reply on code 0.
            if ("1".equals(record.getInside())) {
                params.put("superId", "1");
                NetsUtils.requestPost(context, params, Urls.UPLOAD_DATA_ASKDOC, handler, 0);//上传监测的数据,重点是拿到数据id
            } else {
                params.put("superId", "0");
                NetsUtils.requestPost(context, params, Urls.POST_UPLOADADVICEDATA, handler, 0);//上传监测的数据,重点是拿到数据id
            }
        } else {
            // Without a network only a toast is shown and no dialog is created.
            ToastUtil.show(context, getString(R.string.net_excep_txt));
        }
    }

    /**
     * @return true 有用
     */
    private boolean hasUsefullData(TutelagePackageData tutelagePackageData) {

        // The data counts as usable once the positive heart-rate samples add up to more than 2100;
        // zero and negative samples are skipped. For example, fifteen samples of 140 sum to
        // exactly 2100 and fail, while a sixteenth brings the sum to 2240 and passes. Null data or
        // a null list returns false.
        boolean isOk = false, isHas60 = false;

        if (tutelagePackageData != null && tutelagePackageData.getFhr1() != null) {
            int fhrSum = 0;
            for (Integer fhr : tutelagePackageData.getFhr1()) {
                if (fhr > 0) {
                    isOk = true;
                    fhrSum += fhr;
                    if (isOk && fhrSum > 2100) {
                        isHas60 = true;
                        break;
                    }
                }
            }

        }
        boolean result = false;
        if (isOk && isHas60) {
            result = true;
        }
        return result;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initHandler() {
        // Dispatches network replies by what: 0 for the data upload, 1 for the audio upload, 2 for
        // ask-doctor, 1001 for the server time and 10012 for the upzdxjang reply. Each body first
        // goes through ParserNetsData.parser, and an empty result is handled as a failure.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:// 上传监护数据
                        // While isAll is true the dialog stays open, so uploadTaiyin can reuse it
                        // and change its text.
                        if (!isAll)
                            if (customDialog != null)
                                customDialog.dismiss();
                        try {
                            String result = msg.obj + "";
                            result = ParserNetsData.parser(context, result);
                            if (!TextUtils.isEmpty(result)) {
                                ResponseBean responseBean = ParserNetsData.fromJson(result, ResponseBean.class);
                                if (responseBean.status == 1) {
                                    // The response data is the new jianceId. It is saved with
                                    // upload state "1" before any follow-up call, so later uploads
                                    // and screens can use it.
                                    jianceId = responseBean.data;
                                    //上传成功
                                    recordDao.updateStatusData(record.getLocalrecordid(), "1", record.getSoundPath(), jianceId);
                                    // This request is asynchronous; its 1001 reply fills
                                    // post_date_time independently of the steps below.
                                    getCurrenttime();//请求服务器的时间

                                    if (!isAll) {
                                        ToastUtil.show(context, "监护数据上传成功");
                                        if (NetsUtils.isNetWorkConnected(context)) {
                                            gotoCloudDetails();
                                        } else {
                                            setExceptionState();
                                        }
                                    } else {
                                        // Starts the chained audio upload. If the network has
                                        // dropped by now, only the dialog is closed.
                                        if (NetsUtils.isNetWorkConnected(context)) {
                                            uploadTaiyin();
                                        } else {
                                            if (customDialog != null)
                                                customDialog.dismiss();
                                        }
                                    }
                                } else {
                                    // On a rejected upload the status controls return to the
                                    // "上传胎心" state and the server message is shown.
                                    toDefaultMonitorstate();
                                    ToastUtil.show(context, responseBean.msg);
                                    customDialog.dismiss();
                                }

                            } else {
                                toDefaultMonitorstate();
                                ToastUtil.show(context, getString(R.string.net_excep_txt));
                                customDialog.dismiss();
                            }

                        } catch (Exception e) {
                            // A parse error also restores the default status and closes the
                            // dialog.
                            e.printStackTrace();
                            toDefaultMonitorstate();
                            customDialog.dismiss();
                        }
                        break;
                    case 1:// 上传胎音
                        // Every audio reply closes the dialog first, whatever its outcome.
                        if (customDialog != null)
                            customDialog.dismiss();
                        try {
                            String result = msg.obj + "";
                            result = ParserNetsData.parser(context, result);
                            if (!TextUtils.isEmpty(result)) {
                                TestModel phpModel = ParserNetsData.fromJson(result, TestModel.class);
                                if (phpModel.getStatus() == 1) {
                                    //更新数据库，监测记录详情表中taiyin已经上传
                                    recordDao.updateStatusTaiyin(jianceId, "1");
                                    // After the audio state is stored, a true getMoniotrLocation
                                    // keeps this screen and shows the "等待回复" status. Otherwise the
                                    // cloud details screen opens and this one finishes.
                                    if (NetsUtils.isNetWorkConnected(context)) {
                                        if (SPUtil.getMoniotrLocation(LocationDetailsActivity.this)) {
                                            rl_taiyin.setVisibility(View.GONE);
                                            rl_askDoc.setVisibility(View.VISIBLE);
                                            iv_status.setImageResource(R.mipmap.wait_reply);
                                            tv_status.setText("等待回复");
                                        } else {
                                            gotoCloudDetails();
                                        }
                                    } else {//网络异常
                                        rl_taiyin.setVisibility(View.GONE);
                                        rl_askDoc.setVisibility(View.VISIBLE);
                                        ToastUtils.showShort(LocationDetailsActivity.this, getString(R.string.net_excep_txt));
                                    }
                                } else {//上传失败
                                    // A failed upload leaves the audio button labelled "上传胎音", so
                                    // the next tap retries only the audio.
                                    toTaiyinDefault();
                                }
                            } else {
                                toTaiyinDefault();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:// 询问医生
                        try {
                            String result = msg.obj + "";
                            result = ParserNetsData.parser(context, result);
                            if (!TextUtils.isEmpty(result)) {
                                AskDoctorResp doctorResp = ParserNetsData.fromJson(result, AskDoctorResp.class);
                                // Only status 1 opens cloud details. Any other status does nothing
                                // in this branch.
                                if (doctorResp.getStatus() == 1) {
                                    gotoCloudDetails();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 没有 break：继续按服务器时间处理
                    case 1001: {// 请求当前系统时间
                        String timeResult = msg.obj + "";
                        timeResult = ParserNetsData.parser(context, timeResult);
                        if (!TextUtils.isEmpty(timeResult)) {
                            UploadTimeBean timeBean = ParserNetsData.fromJson(timeResult, UploadTimeBean.class);
                            if (timeBean != null && timeBean.getStatus() == 1) {
                                post_date_time = timeBean.getTimes();
                            } else {
                                // Falls back to local time in whole seconds, so 1234567 ms gives
                                // "1234".
                                post_date_time = String.valueOf(System.currentTimeMillis() / 1000L);
                            }
                        } else {
                            post_date_time = String.valueOf(System.currentTimeMillis() / 1000L);
                        }
                        break;
                    }
                    // The reply to upzdxjang is only logged.
                    case 10012:
                        String result = msg.obj + "";
                        Log.e("TAG", "handleMessage: " + ParserNetsData.parser(context, result));
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Progress dialog shared by the data upload and the chained audio upload. uploadData creates
     * it.
     */
    public CustomDialog customDialog;

    /**
     * Sends the record's sound file under the "taiyin" key, with jianceId as a form field; the
     * reply comes back on code 1. jianceId stays null until a data upload succeeds, which is why
     * uploadDialog checks it first.
     */
    private void uploadTaiyin() {
        if (NetsUtils.isNetWorkConnected(context)) {
            if (customDialog != null) {
                customDialog.updateText("上传胎音文件中...");
            }
            // 获取String参数
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("jianceId", jianceId);
            // 获取上传的文件key和文件路径
            LinkedHashMap<String, String> fileKey2Path = new LinkedHashMap<String, String>();
            fileKey2Path.put("taiyin", record.getSoundPath());
            NetsUtils.upload2(context, params, fileKey2Path, Urls.POST_UPLOADTAIYIN,
                    handler, 1);
        } else {
            ToastUtil.show(this, getString(R.string.net_excep_txt));
        }
    }

    /**
     * Opens the cloud details screen with jianceId, the sound path and the minute value. It then
     * finishes this screen, so going back does not return here.
     */
    private void gotoCloudDetails() {
        Intent intent = new Intent(context, CloudDetailsActivity.class);
        intent.putExtra("monitor_finish", true);
        intent.putExtra("jianceId", jianceId);
        intent.putExtra("soundpath", record.getSoundPath());
        intent.putExtra("minute", WTXUtils.monitorType(record.getDuration()));
        startActivity(intent);
        finish();
    }


    /**
     * Posts advice_id, user_id and post_date_time, plus a sign computed by WTXUtils.getSignUpPhp
     * over those three entries. The sign is added last, so it is not part of its own input. The
     * reply uses code 10012. post_date_time stays null until a 1001 reply has arrived.
     */
    private void upzdxjang() {
        if (NetsUtils.isNetWorkConnected(context)) {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("advice_id", jianceId);
            String userId = SPUtil.getUserId(this);
            params.put("user_id", userId);
            params.put("post_date_time", post_date_time);
            params.put("sign", WTXUtils.getSignUpPhp(params));
            NetsUtils.requestPostPhp(context, params, Urls.PHP + "/zd_upload_ds", handler, 10012);
        } else
            ToastUtil.show(this, "网络连接失败了，请检查网络");
    }

    /**
     * Sends a GET with no parameters; the reply comes back on code 1001. Without a network nothing
     * is sent and post_date_time keeps its current value.
     */
    private void getCurrenttime() {
        if (NetsUtils.isNetWorkConnected(context)) {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            NetsUtils.requestGet(context, params, "https://hospital.example/?hid=1&m=api&ac=gettime", handler, 1001);
        }
    }

    /**
     * Puts both scroll views on software layers and routes their scroll events to onScrollChanged,
     * which keeps the two in step.
     */
    private void initView() {
        bhs.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bhs_toco.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bhs.setOnScrollViewListener((CurveHorizontalScrollView.ScrollViewListener) this);
        bhs_toco.setOnScrollViewListener((CurveHorizontalScrollView.ScrollViewListener) this);
    }

    /**
     * Splits the samples into three index-aligned lists and hands them to the chart views. It
     * calls config last, so the timer is created only after the data is in place.
     */
    private void initAllPoints(ArrayList<ByteEntity> bytes) {
        for (ByteEntity entity : bytes) {
            int fhr = entity.getFhr1();
            int toco = entity.getToco();
            int taidongValue = entity.getTaidong();
            frhs.add(fhr);
            tocos.add(toco);
            taidongs.add(taidongValue);
        }
        cmdv.setFhrs(frhs);
        cmdv.addRedHearts(taidongs);
        cmdv_toco.setFhrs(tocos);
        config();

    }

    /**
     * Configures the heart-rate chart: the x axis runs from 0 to minute * 60, the y axis from 40
     * to 220, with limit lines at 60 and 210 and minFHR..maxFHR as the safe band. The scroll view
     * is sized to the screen width.
     */
    private void initDrawView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = bhs.getLayoutParams();
        layoutParams.width = width;
        bhs.setLayoutParams(layoutParams);
        cmdv.setxMax(minute * 60);
        cmdv.setxMin(0);
        cmdv.setyMax(220);
        cmdv.setyMin(40);
        cmdv.setLimitMin(60);
        cmdv.setLimitMax(210);
        cmdv.setSafeMax(maxFHR);
        cmdv.setSafeMin(minFHR);
    }

    /**
     * Configures the toco chart with the same x range, a y axis of 0 to 110, limits of 0 and 100,
     * a blue normal colour and no red points. It also takes minFHR..maxFHR as its safe band.
     */
    private void initDrawViewCoto() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = bhs_toco.getLayoutParams();
        layoutParams.width = width;
        bhs_toco.setLayoutParams(layoutParams);
        cmdv_toco.setxMax(minute * 60);
        cmdv_toco.setxMin(0);
        cmdv_toco.setyMax(110);
        cmdv_toco.setyMin(0);
        //toco 最大值
        cmdv_toco.setLimitMin(0);
        cmdv_toco.setLimitMax(100);
        cmdv_toco.setSafeMax(maxFHR);
        cmdv_toco.setSafeMin(minFHR);
        cmdv_toco.setDefaltNonormalColor(getResources().getColor(R.color.monitor_blue));

        cmdv_toco.setHuaxianJianDuan(100);
        cmdv_toco.setIsdrawRedPoints(false);
    }

    /**
     * This inclusive range sets both the chart safe band and the green or red colour of the live
     * reading.
     */
    public int minFHR = 110;
    public int maxFHR = 160;

    /**
     * Creates the timer with the record duration and a 500 ms interval. Each tick draws one more
     * sample, so a position equals elapsed ms divided by 500. The drag listeners are installed at
     * the end because they need the timer.
     */
    private void config() {
        int duration = monitorLong;
        countDownTimer = new ExpendableCountDownTimer(duration, 500) {
            // Index of the next sample to draw; both charts share it.
            private int position;

            @Override
            public void onTick(long millisUntilFinished) {
                tv_time.setText("当前时间：" + DateTimeTool.million2mms(getConsumedTime()));
                try {
                    // When position passes the end of the lists, get throws. The exception is
                    // caught, and only the marker and scroll code below still runs.
                    int fhrValue = frhs.get(position);
                    int tocoValue = tocos.get(position);
                    cmdv.add2Position(position);//添加曲线上的点
                    cmdv.postInvalidate();
                    cmdv_toco.add2Position(position);
                    cmdv_toco.postInvalidate();
                    position++;
                    tv_toco.setText(tocoValue + "");
                    // A zero reading shows "--". Any other value is masked to its low 8 bits, so
                    // 140 shows as 140.
                    tv_taixin.setText(fhrValue == 0 ? "--" : String.valueOf(0xFF & fhrValue));
                    // Zero lies below minFHR, so a "--" reading is shown in red.
                    if (fhrValue >= minFHR && fhrValue <= maxFHR) {
                        tv_taixin.setTextColor(context.getResources().getColor(R.color.monitor_green));
                        tv_heart.setTextColor(context.getResources().getColor(R.color.monitor_green));
                        iv_heart.setImageResource(R.mipmap.heart_blue);
                    } else {
                        tv_taixin.setTextColor(context.getResources().getColor(R.color.red0));
                        tv_heart.setTextColor(context.getResources().getColor(R.color.red0));
                        iv_heart.setImageResource(R.mipmap.red_heart_small);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // s is how far the next point lies past mid-screen. With a width of 1080, a point
                // at x 400 gives s = -140: the marker moves to 397 and the chart does not need to
                // scroll. A point at x 900 gives s = 360: the marker stays at 540 and the chart
                // scrolls to 360.
                float nextPointTest = cmdv.convertPositionX(position);
                float s = nextPointTest - width / 2;
                if (s <= 0) {
                    layoutParams.setMargins((int) nextPointTest - 3, 0, 0, 0);
                } else {
                    layoutParams.setMargins(width / 2, 0, 0, 0);
                }
                // Auto-scroll is skipped while the user is touching the chart, so it does not
                // fight the drag.
                if (!bhs.isTouching()) {
                    bhs.smoothScrollTo((int) s, 0);
                }
                float coto = cmdv_toco.convertPositionX(position);
                float sSto = coto - width / 2;
                if (sSto <= 0) {
                    layoutParams_toco.setMargins((int) coto - 3, 0, 0, 0);
                } else {
                    layoutParams_toco.setMargins(width / 2, 0, 0, 0);
                }
                if (!bhs_toco.isTouching()) {
                    bhs_toco.smoothScrollTo((int) s, 0);
                }
            }

            @Override
            public void onStart(long offset) {
                // Both charts are cleared and redrawn up to position, which is the start offset
                // counted in ticks; an offset of 3000 ms gives position 6.
                cmdv.reset();
                cmdv_toco.reset();
                iv_play.setImageResource(R.mipmap.btn_pause);
                position = (int) (getOffset() / getInterval());
                layoutParams.setMargins(cmdv.getPaddingLeft(), 0, 0, 0);
                layoutParams_toco.setMargins(cmdv.getPaddingLeft(), 0, 0, 0);
                //声音播放
                if (soundPath != null) {
                    try {
                        mediaPlayer.reset();
                        //根据文件地址来获取音频地址
                        mediaPlayer.setDataSource(soundPath);
                        //准备播放
                        mediaPlayer.prepare();
                        mediaPlayer.seekTo((int) getOffset());
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                cmdv.draw2Position(position);
                cmdv_toco.draw2Position(position);
                //胎心
                float nextPointTest = cmdv.convertPositionX(position);
                float s = nextPointTest - width / 2;
                if (s <= 0) {
                    layoutParams.setMargins((int) nextPointTest, 0, 0, 0);
                } else {
                    layoutParams.setMargins(width / 2, 0, 0, 0);
                }
                if (!bhs.isTouching()) {
                    bhs.smoothScrollTo((int) s, 0);
                }
                //子宫
                float nextPointoco = cmdv_toco.convertPositionX(position);
                if (nextPointoco - width / 2 <= 0) {
                    layoutParams_toco.setMargins((int) nextPointoco, 0, 0, 0);
                } else {
                    layoutParams_toco.setMargins(width / 2, 0, 0, 0);
                }
                if (!bhs_toco.isTouching()) {
                    bhs_toco.smoothScrollTo((int) s, 0);
                }
            }

            @Override
            public void onFinish() {
                // One last tick with the full duration so the final state is drawn.
                onTick(duration);
                playing = false;
                // Setting pausedTime to 0 makes the next play press start from the beginning.
                pausedTime = 0;
                iv_play.setImageResource(R.mipmap.btn_play);
                ToastUtil.show(getApplicationContext(), "播放结束");
                mediaPlayer.stop();
                mediaPlayer.reset();
            }

            @Override
            public void onRestart() {
                // Restarts from zero: position and both charts are reset and both scroll views
                // return to the start. init puts the markers back at the left padding.
                pausedTime = 0;
                position = 0;
                cmdv.reset();
                bhs.smoothScrollTo(0, 0);
                cmdv_toco.reset();
                bhs_toco.smoothScrollTo(0, 0);
                init();
            }


            @Override
            public void onExtra(long d1, long d2, long d3) {
            }
        };
        chsOnTouchListener();
    }

    /**
     * Reads the marker layout params and places both markers at cmdv's left padding. It must run
     * before any timer callback uses layoutParams.
     */
    private void init() {
        layoutParams = (FrameLayout.LayoutParams) jindu.getLayoutParams();
        layoutParams_toco = (FrameLayout.LayoutParams) jindu_toco.getLayoutParams();
        layoutParams.setMargins(cmdv.getPaddingLeft(), 0, 0, 0);
        layoutParams_toco.setMargins(cmdv.getPaddingLeft(), 0, 0, 0);
    }

    private void chsOnTouchListener() {
        bhs.setOnTouchListener(new View.OnTouchListener() {
            private int startScrollX;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A press pauses playback. The consumed time is saved before the timer is
                    // cancelled, so no elapsed time is lost, and the audio is paused too.
                    case MotionEvent.ACTION_DOWN:
                        playing = false;
                        startScrollX = bhs.getScrollX();
                        pausedTime = countDownTimer.getConsumedTime();
                        countDownTimer.cancel();
                        mediaPlayer.pause();
                        iv_play.setImageResource(R.mipmap.btn_play);
                        break;
                    // A release resumes at the saved time shifted by the drag distance. Returning
                    // false lets the scroll view still perform the drag itself.
                    case MotionEvent.ACTION_UP:
                        playing = true;
                        int endScrollX = bhs.getScrollX();
                        int diffScrollX = endScrollX - startScrollX;
                        // Converts the dragged pixel distance into seconds on the chart. The cast
                        // to long comes after scaling, so 2.7 s becomes 2700 ms. Dragging
                        // left gives a negative shift.
                        diffTime = cmdv.reconvertXDiff(diffScrollX);
                        newOffset = pausedTime + (long) (diffTime * 1000L);
                        countDownTimer.cancel();
                        countDownTimer.startAt(newOffset);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Same pause-and-seek handling for the toco chart, using its own scroll distance and
        // conversion.
        bhs_toco.setOnTouchListener(new View.OnTouchListener() {
            private int startScrollX;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        playing = false;
                        startScrollX = bhs_toco.getScrollX();
                        pausedTime = countDownTimer.getConsumedTime();
                        countDownTimer.cancel();
                        mediaPlayer.pause();
                        iv_play.setImageResource(R.mipmap.btn_play);
                        break;
                    case MotionEvent.ACTION_UP:
                        playing = true;
                        int endScrollX = bhs_toco.getScrollX();
                        int diffScrollX = endScrollX - startScrollX;
                        diffTime = cmdv_toco.reconvertXDiff(diffScrollX);
                        newOffset = pausedTime + (long) (diffTime * 1000L);
                        countDownTimer.cancel();
                        countDownTimer.startAt(newOffset);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The view ids are checked in separate ifs, and each branch handles one view.
        if (view.getId() == R.id.rl_back_location) {
            finish();
        }
        if (view.getId() == R.id.iv_play) {
            // Pausing stores the consumed time first, so startAt(pausedTime) later resumes at the
            // same point. playing flips after either branch; on resume with a null timer nothing
            // starts, yet the flag still flips.
            if (playing) {
                pausedTime = countDownTimer.getConsumedTime();
                countDownTimer.cancel();
                mediaPlayer.pause();
                iv_play.setImageResource(R.mipmap.btn_play);
            } else {
                if (countDownTimer != null) {
                    countDownTimer.startAt(pausedTime);
                }
            }
            playing = !playing;
        }
        // The action depends on the audio label text: "上传胎心" opens the upload choice dialog and
        // "上传胎音" uploads only the audio. Any other label does nothing.
        if (view.getId() == R.id.iv_upload) {
            if (!NetsUtils.isNetWorkConnected(this)) {
                ToastUtil.show(this, getString(R.string.net_excep_txt));
                return;
            }
            if ("上传胎心".equals(taiyinTv.getText().toString().trim())) {
                uploadDialog();
            } else if ("上传胎音".equals(taiyinTv.getText().toString().trim())) {
                uploadTaiyin();
            }

        }
        if (view.getId() == R.id.iv_status) {
            if (!NetsUtils.isNetWorkConnected(this)) {
                ToastUtil.show(this, getString(R.string.net_excep_txt));
                return;
            }
            // Only the "等待回复" status opens the reply screen, passing jianceId and the "1" source
            // flag.
            if ("等待回复".equals(tv_status.getText().toString().trim())) {
                Intent intent = new Intent(context, ReplyDetailsActivity.class);
                intent.putExtra("jianceId", jianceId + "");
                //"1"代表来自原始数据详情页
                intent.putExtra("yuanIorO", "1");
                intent.putExtra("wait", "等待回复");
                startActivity(intent);
            }

        }
        if (view.getId() == R.id.iv_again) {
            // Restarts from zero; the timer's onRestart resets the charts and the markers.
            countDownTimer.restart();//从新开始
            playing = true;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player and cancels the timer, so no further ticks or audio run after the
        // screen closes.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onScrollChanged(CurveHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (scrollView == bhs) {
            bhs_toco.scrollTo(x, y);
        } else if (scrollView == bhs_toco) {
            bhs.scrollTo(x, y);
        }
    }

    /**
     * Both choices close the dialog and set isAll, so a successful data upload chains into the
     * audio upload. The second choice skips the data upload when jianceId is already set.
     */
    private void uploadDialog() {
        UploadDialog dialog = new UploadDialog(LocationDetailsActivity.this);
        dialog.show();
        dialog.setOperationAction(new UploadDialog.UploadTaiXinAction() {
            @Override
            public void uploadTaiXinData(Object... args) {
                dialog.dismiss();
                isAll = true;
                uploadData();
            }

            @Override
            public void uploadTaiXinVoiceOrData(Object... args) {
                dialog.dismiss();
                isAll = true;
                boolean isUpload = TextUtils.isEmpty(jianceId);
                if (isUpload) {
                    uploadData();//jianceId 由 uploadData 的结果赋值，初始值为null
                } else {
                    uploadTaiyin();
                }
            }
        });
    }


    /**
     * Used after a data upload when the network is gone. With getMoniotrLocation true, the status
     * reads "等待回复" and the audio row stays visible; otherwise the default state is restored.
     */
    private void setExceptionState() {
        if (SPUtil.getMoniotrLocation(this)) {
            rl_taiyin.setVisibility(View.VISIBLE);
            rl_askDoc.setVisibility(View.GONE);
            iv_status.setImageResource(R.mipmap.wait_reply);
            tv_status.setText("等待回复");
        } else {
            toDefaultMonitorstate();
        }
    }


    /**
     * State before any data upload: the status reads "上传胎心" with the upload icon, the audio row is
     * shown and the ask-doctor row is hidden.
     */
    private void toDefaultMonitorstate() {
        tv_status.setText("上传胎心");
        iv_status.setImageResource(R.mipmap.btn_uploads);
        rl_taiyin.setVisibility(View.VISIBLE);
        rl_askDoc.setVisibility(View.GONE);
    }

    /**
     * Resets the audio button to "上传胎音" and shows both rows. The status reads "等待回复" when
     * getMoniotrLocation is true and "问医生" otherwise.
     */
    private void toTaiyinDefault() {
        if (SPUtil.getMoniotrLocation(this) == true) {
            taiyinTv.setText("上传胎音");
            iv_upload.setImageResource(R.mipmap.btn_uploads);
            tv_status.setText("等待回复");
            iv_status.setImageResource(R.mipmap.wait_reply);
            rl_taiyin.setVisibility(View.VISIBLE);
            rl_askDoc.setVisibility(View.VISIBLE);
        } else {
            taiyinTv.setText("上传胎音");
            iv_upload.setImageResource(R.mipmap.btn_uploads);
            tv_status.setText("问医生");
            iv_status.setImageResource(R.mipmap.ask_doctor);
            rl_taiyin.setVisibility(View.VISIBLE);
            rl_askDoc.setVisibility(View.VISIBLE);
        }

    }
}
