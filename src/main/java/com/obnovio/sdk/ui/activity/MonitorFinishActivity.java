/*
 * Replays one finished fetal monitoring session and uploads it. initData loads the newest stored
 * record for this device's UUID and parses its JSON into heart-rate, movement and contraction
 * (toco) lists. An ExpendableCountDownTimer then walks those samples every 500 ms, drawing both
 * curves, moving a progress marker, scrolling the two charts together and playing the recorded PCM
 * audio from the matching point. Uploads go through NetsUtils, and every reply comes back to one
 * Handler keyed by message code. A successful data upload returns a server id (jianceId), which
 * the sound-file upload and the cloud details screen need.
 */
package com.obnovio.sdk.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.cwkj.bluetooth.data.ByteEntity;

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
import com.obnovio.sdk.utils.CommonUtil;
import com.obnovio.sdk.utils.DateTimeTool;
import com.obnovio.sdk.utils.DateUtils;
import com.obnovio.sdk.utils.ExpendableCountDownTimer;
import com.obnovio.sdk.utils.JianhuDataUtils;
import com.obnovio.sdk.utils.LogUtils;
import com.obnovio.sdk.utils.SPUUIDUtils;
import com.obnovio.sdk.utils.SPUtil;
import com.obnovio.sdk.utils.ToastUtil;
import com.obnovio.sdk.utils.WTXUtils;
import com.obnovio.sdk.utils.audioplayer.PCMPlayer;
import com.obnovio.sdk.utils.floatwindow.MyWindowManager;
import com.obnovio.sdk.view.CurveHorizontalScrollView;
import com.obnovio.sdk.view.CurveMonitorPlayView;
import com.obnovio.sdk.view.dialog.CustomDialog;
import com.obnovio.sdk.view.dialog.UploadDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
/**
 * Relies on setMyContentView having bound the views and set mContext before initData runs, because
 * initData and everything it calls dereference bhs, cmdv, jindu and the other widgets without null
 * checks.
 */
public class MonitorFinishActivity extends BaseActivity implements View.OnClickListener, CurveHorizontalScrollView.ScrollViewListener {
    /**
     * Margins of the heart-rate progress marker (jindu). Each timer callback rewrites the left
     * margin so the marker sits over the sample being played.
     */
    public FrameLayout.LayoutParams layoutParams;
    public FrameLayout.LayoutParams layoutParams_toco;
    public ImageView iv_heart;
    public TextView tv_heart;
    public Context mContext;
    public RelativeLayout rlBack, rl_taiyin, rl_askDoc;
    public CurveHorizontalScrollView bhs;

    public CurveMonitorPlayView cmdv;
    public CurveHorizontalScrollView bhs_toco;
    public CurveMonitorPlayView cmdv_toco;
    public TextView tv_taixin, tv_toco, tv_time, tv_status;
    public TextView taiyinTv;
    public ImageView iv_play, iv_pause, iv_status, taiyinIv;
    public ExpendableCountDownTimer countDownTimer;
    public boolean playing;
    /**
     * Member sample lists filled by initAllPoints and read by index inside the timer. They are
     * appended to, never cleared, so calling initAllPoints twice would double them.
     */
    public List<Integer> frhs = new ArrayList<Integer>();
    public List<Integer> tocos = new ArrayList<Integer>();
    public List<Integer> taidongs = new ArrayList<Integer>();
    public LinearLayout jindu, jindu_toco;
    public String soundPath;
    public PCMPlayer pcmPlayer;
    /**
     * Length of the recording in milliseconds, taken from the record. It is used as the timer
     * length and as the divisor when turning a time offset into an audio seek fraction.
     */
    public int monitorLong;
    public RecordDao recordDao;
    public boolean isTaixinUpload = false;
    public boolean isTaiyinUpload = false;
    public Record record;
    /**
     * Server id returned by a successful data upload (handler code 10001). uploadTaiyin, upzdxjang
     * and gotoCloudDetails send it, and uploadDialog uses an empty value to decide that the data
     * itself must be uploaded first.
     */
    public String jianceId;
    public CustomDialog customDialog;
    /**
     * Epoch seconds as a string, later included in the signed request built by upzdxjang. The
     * handler replaces it with the server's time when the code 1001 reply succeeds.
     */
    public String post_date_time;
    public ImageView iv_again;
    public RelativeLayout tipLayout;
    public ImageView tipClose;
    /**
     * Timer position in milliseconds at the last pause or drag. Resuming calls
     * startAt(pausedTime), and it goes back to 0 on finish and restart, so the next play starts
     * from the beginning.
     */
    public long pausedTime;
    public ArrayList<ByteEntity> list;
    public boolean isAskDocSuc = false;
    /**
     * When true, a successful data upload goes on to upload the sound file. When false, it shows a
     * toast and opens the cloud details screen. Every place in this class that assigns it sets
     * true.
     */
    public boolean isAll = true;
    /**
     * Inclusive heart-rate band, 110 to 160, used both as the chart's safe band and to switch the
     * live readout between green and red.
     */
    public int minFHR = 110;
    public int maxFHR = 160;
    public int width;
    public TutelagePackageData tutelagePackageData;
    /**
     * Chart span in minutes. initData recomputes it from the record duration, and the x axes run
     * from 0 to minute * 60 seconds.
     */
    public int minute = 20;
    /**
     * Seek target computed on finger release: pausedTime plus the dragged distance converted to
     * milliseconds.
     */
    public long newOffset;
    public float diffTime;
    public AskDoctorResp resp;

    /**
     * Seeds post_date_time with local epoch seconds, for example 1700000000123 ms / 1000 gives
     * "1700000000". upzdxjang therefore has a value even when the gettime request is skipped
     * offline or fails.
     */
    public MonitorFinishActivity() {
        post_date_time = String.valueOf((System.currentTimeMillis() / 1000));
    }

    /**
     * Merges four parallel lists into one ByteEntity per index and replaces list. The loop runs
     * over frhs.size(), so each of the other three lists must hold at least that many entries, or
     * get throws IndexOutOfBoundsException.
     */
    private void addData(List<Integer> frhs, List<Integer> taidong_auto,
                         List<Integer> taidong, List<Integer> tocos) {
        list = new ArrayList<ByteEntity>();
        for (int i = 0; i < frhs.size(); i++) {
            ByteEntity byteEntity = new ByteEntity();
            byteEntity.setFhr1(frhs.get(i));
            byteEntity.setTaidong_auto(taidong_auto.get(i));
            byteEntity.setTaidong(taidong.get(i));
            byteEntity.setToco(tocos.get(i));
            list.add(byteEntity);
        }

    }

    @Override
    public void initData() {
        // Removes the floating monitor window so it does not overlay the replay screen.
        MyWindowManager.removeMonitorWindow(this);
        recordDao = new RecordDao(mContext);
        // The device UUID is the lookup key, and only records.get(0) is replayed or uploaded.
        String sn = SPUUIDUtils.getUUID(mContext);

        List<Record> records = recordDao.alrerRecord(sn);
        // With no record, initData stops here. The timer stays null, which is why onClick checks
        // countDownTimer for null before using it.
        if (CommonUtil.isListEmpty(records)) {
            ToastUtil.showShortToast(this, "系统搜索不到您的监护数据，请重新监测。");
            return;
        }
        // Asks for server time early so post_date_time can be updated before any signed request
        // needs it.
        getCurrenttime();
        record = records.get(0);
        minute = WTXUtils.monitorType(record.getDuration());
        soundPath = record.getSoundPath();
        String jsonResult = record.getRecordData();

        Gson jsonParser = new Gson();
        // The record stores its samples as JSON, and Gson maps it onto TutelagePackageData. The
        // lists below are read from that object.
        tutelagePackageData = jsonParser.fromJson(jsonResult, TutelagePackageData.class);


        List<Integer> frhs = tutelagePackageData.getFhr1();
        List<Integer> taidong_auto = tutelagePackageData.getTaidong_auto();
        List<Integer> taidong = tutelagePackageData.getTaidong();
        List<Integer> tocos = tutelagePackageData.getToco();
        monitorLong = record.getDuration();
        // An empty heart-rate list leaves list null. initAllPoints then returns at once, so no
        // timer is created and playback buttons do nothing.
        if (frhs != null && frhs.size() > 0) {
            addData(frhs, taidong_auto, taidong, tocos);
        }

        // Order matters. The chart axes are set from minute before data arrives. init reads the
        // chart padding into layoutParams. initAllPoints then calls config, whose timer callbacks
        // use layoutParams.
        initView();
        initDrawView();
        initDrawViewCoto();
        init();
        initAllPoints(list);
        // Triggers an automatic upload only when the record's inside flag is "0".
        isWifiUpload();
    }

    /**
     * Only sends the request when online. The reply arrives on the handler as code 1001, and
     * without it the constructor's local time stays in place.
     */
    private void getCurrenttime() {
        if (NetsUtils.isNetWorkConnected(context)) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            NetsUtils.requestGet(context, params,
                    "https://api.example/?hid=1&m=api&ac=gettime",
                    handler, 1001);
        }
    }

    /**
     * Resets isAll first so that a successful automatic data upload chains on into the sound
     * upload.
     */
    private void isWifiUpload() {
        isAll = true;
        if ("0".equals(record.getInside())) {
            uploadData();
        }
    }

    /**
     * The first dialog choice uploads the data. The second uploads the sound file directly when
     * jianceId is already known, otherwise it uploads the data first, which then chains into the
     * sound upload because isAll is true.
     */
    private void uploadDialog() {
        final UploadDialog uploadDialog = new UploadDialog(this);
        uploadDialog.show();
        uploadDialog.setOperationAction(new UploadDialog.UploadTaiXinAction() {
            @Override
            public void uploadTaiXinData(Object... objs) {
                uploadDialog.dismiss();
                isAll = true;
                uploadData();
            }

            @Override
            public void uploadTaiXinVoiceOrData(Object... objs) {
                uploadDialog.dismiss();
                isAll = true;
                if (TextUtils.isEmpty(jianceId)) {
                    uploadData();
                } else {
                    uploadTaiyin();
                }
            }
        });
    }

    /**
     * Stretches the scroll view to the full screen width, which is also kept in width for
     * centering the marker. Example: a 20-minute record gives an x axis of 0 to 1200 s, y from 40
     * to 220 bpm, drawn limits at 60 and 210, and the safe band 110 to 160.
     */
    private void initDrawView() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 屏幕宽度（像素）
        ViewGroup.LayoutParams params = bhs.getLayoutParams();
        params.width = width;
        bhs.setLayoutParams(params);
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
     * Contraction chart on a 0 to 110 scale with limits 0 to 100, drawn in the monitor blue color
     * and without red points. It shares the time axis with the heart-rate chart so the same index
     * lines up in both.
     */
    private void initDrawViewCoto() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 屏幕宽度（像素）
        ViewGroup.LayoutParams params = bhs_toco.getLayoutParams();
        params.width = width;
        bhs_toco.setLayoutParams(params);
        cmdv_toco.setxMax(minute * 60);
        cmdv_toco.setxMin(0);
        cmdv_toco.setyMax(110);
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
     * Both scroll views report scrolls back to this activity, where onScrollChanged mirrors each
     * one onto the other. Software layers force CPU drawing of the curves.
     */
    private void initView() {
        bhs.setOnScrollViewListener(this);
        bhs_toco.setOnScrollViewListener(this);

        bhs.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bhs_toco.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    /**
     * Places both progress markers at the chart's left padding, which is where sample 0 is drawn.
     * onRestart calls this again to rewind the markers.
     */
    private void init() {
        layoutParams = (FrameLayout.LayoutParams) jindu.getLayoutParams();
        layoutParams_toco = (FrameLayout.LayoutParams) jindu_toco
                .getLayoutParams();
        layoutParams.setMargins(cmdv.getPaddingLeft(), 0, 0, 0);
        layoutParams_toco.setMargins(cmdv_toco.getPaddingLeft(), 0, 0, 0);
    }

    /**
     * Splits the merged entries back into the member lists the charts draw from. Movement values
     * go to addRedHearts as markers on the heart-rate curve. config is called last so the timer
     * exists only once data is loaded.
     */
    private void initAllPoints(ArrayList<ByteEntity> frhAnalysises) {
        if (frhAnalysises == null) return;
        for (ByteEntity frhAnalysis : frhAnalysises) {
            int frh1 = frhAnalysis.getFhr1();
            int toco = frhAnalysis.getToco();
            int taidong = frhAnalysis.getTaidong();
            frhs.add(frh1);
            tocos.add(toco);
            taidongs.add(taidong);
        }
        cmdv.setFhrs(frhs);
        cmdv.addRedHearts(taidongs);
        cmdv_toco.setFhrs(tocos);
        config();
    }

    private void config() {
        // Timer of monitorLong ms ticking every 500 ms, with one sample drawn per tick, so sample
        // i sits at i * 500 ms. For example, a 1,200,000 ms record gives 2400 ticks.
        countDownTimer = new ExpendableCountDownTimer(monitorLong, 500) {

            // Index of the next sample to draw. onStart, onTick and onRestart all read and write
            // it.
            int index;

            @Override
            public void onStart(long offsetTime) {
                // Starting, or starting at an offset, clears both charts and then redraws up to
                // the seek point, so jumping backward removes points drawn later.
                cmdv.reset();
                cmdv_toco.reset();
                iv_play.setImageResource(R.mipmap.btn_pause);
                // Converts the start offset to a sample index, for example 30,000 ms / 500 = 60.
                index = (int) (getOffset() / getInterval());
                layoutParams.setMargins(cmdv.getPaddingLeft(), 0, 0, 0);
                layoutParams_toco.setMargins(cmdv.getPaddingLeft(), 0, 0, 0);

                // Audio is optional. The player is created once and reused, a running instance is
                // stopped before seeking, and the seek fraction is offset / monitorLong capped at
                // 1. For example, 30,000 / 1,200,000 gives 0.025.
                if (soundPath != null) {
                    if (pcmPlayer == null) {
                        pcmPlayer = new PCMPlayer(soundPath);
                    }
                    if (pcmPlayer.isPlay())
                        pcmPlayer.stop();

                    if (getOffset() > 0) {
                        float diff = getOffset() * 1f / monitorLong;
                        if (diff > 1) diff = 1;
                        pcmPlayer.seekTo(diff);
                    }
                    pcmPlayer.start();
                }

                // Draws every point up to index at once, so a seek shows the whole curve before
                // the current point.
                cmdv.draw2Position(index);
                cmdv_toco.draw2Position(index);
                // The marker moves across the screen until it reaches the middle, then stays there
                // while the chart scrolls. With width 1080, x 400 gives diff -140 and a margin of
                // 400. x 900 gives diff 360, a margin of 540 and a scroll to 360.
                float scrollX = cmdv.convertPositionX(index);
                float diff = scrollX - width / 2;
                if (diff <= 0) {
                    layoutParams.setMargins((int) scrollX, 0, 0, 0);
                } else {
                    layoutParams.setMargins(width / 2, 0, 0, 0);
                }
                // Auto-scroll is skipped while a finger is on the chart so it does not fight the
                // user's drag.
                if (!bhs.isTouching())
                    bhs.smoothScrollTo((int) diff, 0);


                float scrollX_toco = cmdv_toco.convertPositionX(index);
                float diff_toco = scrollX_toco - width / 2;
                if (diff_toco <= 0) {
                    layoutParams_toco.setMargins((int) scrollX_toco, 0, 0, 0);
                } else {
                    layoutParams_toco.setMargins(width / 2, 0, 0, 0);
                }
                if (!bhs_toco.isTouching())
                    bhs_toco.smoothScrollTo((int) diff, 0);

            }


            @Override
            public void onTick(long offsetTime) {
                // Shows elapsed playback time rather than the sample index, formatted by
                // DateTimeTool.
                tv_time.setText(new StringBuilder("当前时间：").append(DateTimeTool.million2mms(getConsumedTime())).toString());
                // Reading past the end of frhs or tocos throws IndexOutOfBoundsException. It is
                // caught here, so extra ticks only move the marker and leave the readouts
                // unchanged.
                try {
                    int frh = frhs.get(index);
                    int tocoData = tocos.get(index);
                    cmdv.add2Position(index);
                    cmdv.postInvalidate();

                    cmdv_toco.add2Position(index);
                    cmdv_toco.postInvalidate();
                    index++;
                    tv_toco.setText(tocoData + "");
                    // 0 means no reading and shows a placeholder. Other values are masked to their
                    // low 8 bits, so 140 shows as 140.
                    tv_taixin.setText(frh == 0 ? "--" : String.valueOf((frh & 0xff)));

                    // Inclusive band check. 160 is green, 161 is red, and a 0 reading is also red.
                    if (frh >= minFHR && frh <= maxFHR) {
                        tv_taixin.setTextColor(mContext.getResources().getColor(R.color.monitor_green));
                        tv_heart.setTextColor(mContext.getResources().getColor(R.color.monitor_green));
                        iv_heart.setImageResource(R.mipmap.heart_blue);
                    } else {
                        tv_taixin.setTextColor(mContext.getResources().getColor(R.color.red0));
                        tv_heart.setTextColor(mContext.getResources().getColor(R.color.red0));
                        iv_heart.setImageResource(R.mipmap.red_heart_small);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same marker placement as onStart, but nudged 3 px left while the marker is still
                // moving, which keeps it over the point just drawn.
                float scrollX = cmdv.convertPositionX(index);
                float diff = scrollX - width / 2;
                if (diff <= 0) {
                    layoutParams.setMargins((int) scrollX - 3, 0, 0, 0);
                } else {
                    layoutParams.setMargins(width / 2, 0, 0, 0);
                }
                if (!bhs.isTouching())
                    bhs.smoothScrollTo((int) diff, 0);


                float scrollX_toco = cmdv_toco.convertPositionX(index);
                float diff_toco = scrollX_toco - width / 2;
                if (diff_toco <= 0) {
                    layoutParams_toco.setMargins((int) scrollX_toco - 3, 0, 0, 0);
                } else {
                    layoutParams_toco.setMargins(width / 2, 0, 0, 0);
                }
                if (!bhs_toco.isTouching())
                    bhs_toco.smoothScrollTo((int) diff, 0);

            }

            @Override
            public void onFinish() {
                // Runs one last tick so the final sample is drawn. It then clears pausedTime and
                // the playing flag so the next play press starts from 0.
                onTick(monitorLong);
                playing = false;
                pausedTime = 0;
                iv_play.setImageResource(R.mipmap.btn_play);
                ToastUtil.show(mContext, "播放结束");
                if (pcmPlayer != null) {
                    pcmPlayer.stop();
                }
            }

            @Override
            public void onExtra(long length, long interval, long offset) {
            }

            // Rewinds the sample index, both charts, both scroll positions and the markers to the
            // start. The timer's own position is handled by ExpendableCountDownTimer.restart.
            @Override
            public void onRestart() {
                pausedTime = 0;
                index = 0;
                cmdv.reset();
                bhs.smoothScrollTo(0, 0);
                cmdv_toco.reset();
                bhs_toco.smoothScrollTo(0, 0);
                init();
            }
        };

        // Attached only after the timer exists, because the touch handlers call countDownTimer
        // directly.
        chsOnTouchListener();

    }

    /**
     * Dragging either chart pauses playback. On release, the pixels dragged are converted to
     * seconds by reconvertXDiff and playback resumes from pausedTime plus that amount. For
     * example, 60,000 ms plus 12.5 s gives 72,500 ms. Returning false lets the scroll view still
     * handle the gesture.
     */
    private void chsOnTouchListener() {
        bhs.setOnTouchListener(new View.OnTouchListener() {
            int startScrollX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        playing = false;
                        startScrollX = bhs.getScrollX();
                        // Saves the position before cancel so that release can add the drag offset
                        // to it.
                        pausedTime = countDownTimer.getConsumedTime();
                        countDownTimer.cancel();
                        if (pcmPlayer != null)
                            pcmPlayer.stop();
                        iv_play.setImageResource(R.mipmap.btn_play);
                        break;
                    case MotionEvent.ACTION_UP:
                        playing = true;
                        int endScrollX = bhs.getScrollX();
                        int offsetX = endScrollX - startScrollX;
                        diffTime = cmdv.reconvertXDiff(offsetX);
                        // Scales seconds to milliseconds. A negative drag (scrolling back) moves
                        // the resume point earlier.
                        newOffset = pausedTime + (long) (diffTime * 1000);
                        countDownTimer.cancel();
                        countDownTimer.startAt(newOffset);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Same pause-on-drag and resume-at-offset logic for the contraction chart, measured in
        // that chart's own x scale.
        bhs_toco.setOnTouchListener(new View.OnTouchListener() {
            int startScrollX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        playing = false;
                        startScrollX = bhs_toco.getScrollX();
                        pausedTime = countDownTimer.getConsumedTime();
                        countDownTimer.cancel();
                        if (pcmPlayer != null)
                            pcmPlayer.stop();
                        iv_play.setImageResource(R.mipmap.btn_play);
                        break;
                    case MotionEvent.ACTION_UP:
                        playing = true;
                        int endScrollX = bhs_toco.getScrollX();
                        int offsetX = endScrollX - startScrollX;
                        diffTime = cmdv_toco.reconvertXDiff(offsetX);
                        newOffset = pausedTime + (long) (diffTime * 1000);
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

    @SuppressLint("HandlerLeak")
    @Override
    public void initHandler() {
        // Replies are routed by message code: 10001 for the data upload, 1 for the sound upload, 2
        // for the ask-doctor reply, 1001 for server time and 10012 for the signed request. Each
        // reply arrives as msg.obj and is decoded by ParserNetsData.parser before use.
        handler = new Handler() {
            private AskDoctorResp askDoctorResp;

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    case 10001: {
                        // Without the chain (isAll false) the progress dialog closes now. With the
                        // chain it stays up until uploadTaiyin replaces it.
                        if (!isAll) {
                            if (customDialog != null)
                                customDialog.dismiss();
                        }
                        try {
                            String result = msg.obj + "";
                            String parserResult = ParserNetsData.parser(mContext,
                                    result);
                            // An empty parse result is treated as a network failure. The buttons
                            // go back to the upload state and the dialog closes.
                            if (TextUtils.isEmpty(parserResult)) {
                                toDefaultMonitorstate();
                                ToastUtil.show(MonitorFinishActivity.this, getString(R.string.net_excep_txt));
                                if (customDialog != null)
                                    customDialog.dismiss();
                                return;
                            }
                            ResponseBean wTXResponseBean = ParserNetsData.fromJson(
                                    parserResult, ResponseBean.class);

                            // Status 1 means data carries the new server id. It is saved with the
                            // local record, marked "1", so the upload is remembered.
                            if (wTXResponseBean.status == 1) {
                                jianceId = wTXResponseBean.data;

                                recordDao.updateStatusData(record.getLocalrecordid(), "1", record.getSoundPath(), jianceId);

                                // isAll picks the next step. false ends at the cloud details
                                // screen, or at setExceptionState if the network dropped. true
                                // goes on to upload the sound file if still online.
                                if (!isAll) {
                                    ToastUtil.show(mContext, "监护数据上传成功");
                                    if (NetsUtils.isNetWorkConnected(mContext)) {
                                        gotoCloudDetails();
                                    } else {
                                        setExceptionState();
                                    }
                                } else {
                                    if (NetsUtils.isNetWorkConnected(mContext)) {
                                        uploadTaiyin();
                                    } else {
                                        if (customDialog != null)
                                            customDialog.dismiss();
                                    }
                                }
                            } else {
                                toDefaultMonitorstate();
                                ToastUtil.show(mContext, wTXResponseBean.msg);
                                if (customDialog != null)
                                    customDialog.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            toDefaultMonitorstate();
                            if (customDialog != null)
                                customDialog.dismiss();
                        }
                    }
                    break;

                    // Reply to the sound upload. The dialog always closes, and an empty result or
                    // a non-1 status still moves on to the cloud details screen.
                    case 1:
                        if (customDialog != null)
                            customDialog.dismiss();
                        try {
                            String result = msg.obj + "";
                            String parserResult = ParserNetsData.parser(mContext,
                                    result);
                            if (TextUtils.isEmpty(parserResult)) {
                                gotoCloudDetails();
                                return;
                            }
                            TestModel taiyinResponseBean = ParserNetsData.fromJson(
                                    parserResult, TestModel.class);

                            // On success the sound is marked uploaded both in memory and in the
                            // local database. With the monitor-location flag set, the screen stays
                            // and shows the waiting-for-reply state. Otherwise it moves on.
                            if (taiyinResponseBean.getStatus() == 1) {
                                isTaiyinUpload = true;
                                recordDao.updateStatusTaiyin(jianceId, "1");

                                if (NetsUtils.isNetWorkConnected(mContext)) {
                                    if (SPUtil.getMoniotrLocation(MonitorFinishActivity.this)) {
                                        rl_taiyin.setVisibility(View.GONE);
                                        rl_askDoc.setVisibility(View.VISIBLE);
                                        iv_status.setImageResource(R.mipmap.wait_reply);
                                        tv_status.setText("等待回复");
                                    } else {
                                        gotoCloudDetails();
                                    }
                                } else {
                                    rl_taiyin.setVisibility(View.GONE);
                                    rl_askDoc.setVisibility(View.VISIBLE);
                                }
                            } else {
                                gotoCloudDetails();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Ask-doctor reply. On status 1 the sound upload button is hidden only if the
                    // sound was already uploaded, and the status area switches to
                    // waiting-for-reply. Other statuses show the server's message.
                    case 2:

                        try {
                            String result = msg.obj + "";
                            String parserResult = ParserNetsData.parser(mContext,
                                    result);
                            if (!TextUtils.isEmpty(parserResult)) {
                                askDoctorResp = ParserNetsData.fromJson(parserResult,
                                        AskDoctorResp.class);
                                if (askDoctorResp != null) {
                                    if (askDoctorResp.getStatus() == 1) {
                                        if (isTaiyinUpload) {
                                            rl_taiyin.setVisibility(View.GONE);
                                        } else {
                                            rl_taiyin.setVisibility(View.VISIBLE);
                                        }

                                        isAskDocSuc = true;
                                        rl_askDoc.setVisibility(View.VISIBLE);
                                        iv_status.setImageResource(R.mipmap.wait_reply);
                                        tv_status.setText("等待回复");
                                        ToastUtil.showShortToast(mContext, "询问医生成功");

                                    } else {
                                        ToastUtil.showShortToast(mContext,
                                                askDoctorResp.getMsg());
                                    }

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Server time reply. Any empty or non-1 result falls back to local epoch
                    // seconds, so post_date_time always holds a value after this.
                    case 1001: {// get请求
                        String data1 = msg.obj + "";
                        String data = ParserNetsData.parser(context, data1);
                        if (!TextUtils.isEmpty(data)) {
                            UploadTimeBean mUts = ParserNetsData.fromJson(data,
                                    UploadTimeBean.class);
                            if (mUts != null && mUts.getStatus() == 1) {
                                post_date_time = mUts.getTimes();
                            } else {
                                post_date_time = String
                                        .valueOf((System.currentTimeMillis() / 1000));
                            }
                        } else {
                            post_date_time = String
                                    .valueOf((System.currentTimeMillis() / 1000));
                        }

                        break;
                    }
                    // The reply to the signed request is only logged.
                    case 10012: {
                        String result = msg.obj + "";
                        String parserResult = ParserNetsData.parser(mContext,
                                result);
                        Log.e("TAG", "handleMessage:10012 " + parserResult);
                        break;
                    }
                }
            }
        };
    }

    /**
     * When the monitor-location flag is off, the data must span at least 600,000 ms (10 minutes)
     * and pass hasUsefullData. For example, a 540,000 ms record is rejected with a toast and
     * nothing is sent.
     */
    private void uploadData() {
        if (NetsUtils.isNetWorkConnected(mContext)) {
            if (!SPUtil.getMoniotrLocation(this)) {
                boolean isFull = hasUsefullData(tutelagePackageData);
                long duration = record.getDuration();
                if (duration < 10 * 60 * 1000) {
                    Toast.makeText(context, "胎心数据不满10分钟，请重新监护", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isFull) {
                    Toast.makeText(context, "胎心数据无效，请重新监护", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Stops before showing a dialog on an activity that is already finishing, since
            // Android cannot attach a window to it.
            if (isFinishing()) return;
            customDialog = new CustomDialog();
            customDialog.createDialog1(this, "正在上传监护数据...");
            customDialog.show();

            // The full data string is GZIP-compressed. The toco string is sent exactly as
            // JianhuDataUtils.toco returns it.
            String data = JianhuDataUtils.all(tutelagePackageData);
            String encode_data = GZIP.compress(data);
            String encode_tocodata = JianhuDataUtils.toco(tutelagePackageData);

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("data", encode_data);
            params.put("tocoData", encode_tocodata);
            params.put("intentions", record.getPurposeString());
            params.put("jianceshichang", "" + record.getDuration());
            // The record start time is stored as epoch seconds, so it is multiplied by 1000 before
            // DateUtils formats it.
            params.put("jiancetime", DateUtils.getCurrentLongToTime(Long.parseLong(record.getRecordStartTime()) * 1000));
            params.put("mood", record.getFeelingString());
            params.put("userId", SPUtil.getUserId(mContext));
            params.put("yunzhou", record.getGestationalWeeks());

            params.put("isContainToco", "" + WTXUtils.isToco(record.getSerialNumber()));
            // The monitor-location flag chooses both the endpoint and superId ("1" or "0"). Both
            // replies come back as code 10001.
            if (SPUtil.getMoniotrLocation(mContext)) {
                params.put("superId", "1");
                NetsUtils.requestPost(mContext, params,
                        Urls.UPLOAD_DATA_ASKDOC, handler, 10001);
            } else {
                params.put("superId", "0");
                NetsUtils.requestPost(mContext, params,
                        Urls.POST_UPLOADADVICEDATA, handler, 10001);
            }
        } else {
            ToastUtil.show(this, getString(R.string.net_excep_txt));
        }
    }

    /**
     * Replaces any open dialog, then sends the audio file from soundPath as the "taiyin" part
     * along with jianceId. The reply comes back as code 1. When offline, both action areas are
     * shown so the user can retry.
     */
    private void uploadTaiyin() {
        if (NetsUtils.isNetWorkConnected(mContext)) {
            if (customDialog != null) {
                customDialog.dismiss();
                customDialog = null;
            }
            if (isFinishing()) return;
            customDialog = new CustomDialog();
            customDialog.createDialog1(this, "上传胎音文件中...");
            customDialog.show();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("jianceId", jianceId);

            LinkedHashMap<String, String> parmsFiles = new LinkedHashMap<>();
            parmsFiles.put("taiyin", record.getSoundPath());
            LogUtils.e("record.getSoundPath()" + record.getSoundPath());
            NetsUtils.upload2(mContext, params, parmsFiles,
                    Urls.POST_UPLOADTAIYIN, handler, 1);
        } else {
            taiyinTv.setText("上传胎音");
            rl_taiyin.setVisibility(View.VISIBLE);
            rl_askDoc.setVisibility(View.VISIBLE);
            ToastUtil.show(mContext, "网络异常");
        }
    }

    /**
     * Builds the parameters, computes the signature from them, then adds "sign", so the signature
     * never covers itself. Needs jianceId and post_date_time to be set. The reply comes back as
     * code 10012.
     */
    private void upzdxjang() {
        if (NetsUtils.isNetWorkConnected(context)) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("advice_id", jianceId);
            params.put("user_id", SPUtil.getUserId(this));
            params.put("post_date_time", post_date_time);
            String sign = WTXUtils.getSignUpPhp(params);
            params.put("sign", sign);
            NetsUtils.requestPostPhp(context, params,
                    Urls.PHP + "/zd_upload_ds", handler,
                    10012);
        } else {
            ToastUtil.show(this, "网络连接失败了，请检查网络");
        }
    }

    /**
     * Checks each view id separately. Each branch handles one button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
        if (v.getId() == R.id.iv_play) {
            // Toggles playback. Pausing saves the consumed time, stops audio and swaps the icon.
            // Resuming starts the timer at pausedTime, which is 0 after a finish, so playback then
            // starts over.
            if (playing && countDownTimer != null) {
                pausedTime = countDownTimer.getConsumedTime();
                countDownTimer.cancel();
                if (pcmPlayer != null)
                    pcmPlayer.stop();
                iv_play.setImageResource(R.mipmap.btn_play);
            } else {
                if (countDownTimer != null)
                    countDownTimer.startAt(pausedTime);
            }
            playing = !playing;
        }

        if (v.getId() == R.id.iv_status) {
            if (!NetsUtils.isNetWorkConnected(this)) {
                ToastUtil.show(this, getString(R.string.net_excep_txt));
                return;
            }
            // The reply details screen opens only when the status label shows the
            // waiting-for-reply text.
            String waitStr = tv_status.getText().toString().trim();

            if ("等待回复".equals(waitStr)) {
                Intent intent = new Intent(mContext, ReplyDetailsActivity.class);
                intent.putExtra("jianceId", jianceId + "");
                intent.putExtra("yuanIorO", "1");

                intent.putExtra("wait", "等待回复");
                startActivity(intent);
            }

        }

        // Rewinds through the timer's restart, which leads to onRestart resetting the charts and
        // markers.
        if (v.getId() == R.id.iv_again) {
            if (countDownTimer != null) {
                countDownTimer.restart();
                playing = true;
            }
        }

        if (v.getId() == R.id.iv_taiyin) {
            if (!NetsUtils.isNetWorkConnected(this)) {
                ToastUtil.show(this, getString(R.string.net_excep_txt));
                return;
            }
            // The label text decides the action: the data-upload text opens the upload choice
            // dialog, and the sound-upload text uploads the sound file.
            String s = taiyinTv.getText().toString().trim();
            if ("上传胎心".equals(s)) {
                uploadDialog();
            } else if ("上传胎音".equals(s)) {
                uploadTaiyin();
            }

        }
    }

    /**
     * Returns true as soon as the positive heart-rate samples add up to more than 2100. For
     * example, fifteen samples of 140 make exactly 2100, which is not enough, and a sixteenth
     * makes 2240. Zero or negative samples are skipped, and null data or a null list returns
     * false.
     */
    private boolean hasUsefullData(TutelagePackageData data) {
        boolean hasValid = false;
        boolean hasEnough = false;
        if (data != null && data.getFhr1() != null) {
            int totalTaxin = 0;
            if (data != null && data.getFhr1() != null) {
                for (Integer val : data.getFhr1()) {
                    if (val > 0) {
                        hasValid = true;
                        totalTaxin = totalTaxin + val;
                        if (totalTaxin > 2100) {
                            hasEnough = true;
                            break;
                        }
                    }
                }
            }
        }
        if (!hasValid || !hasEnough) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Passes the server id, the audio path and the minute span on to the cloud screen. It then
     * finishes this activity so Back does not return to the replay.
     */
    private void gotoCloudDetails() {
        Intent intent = new Intent(mContext, CloudDetailsActivity.class);
        intent.putExtra("jianceId", jianceId);
        intent.putExtra("soundpath", record.getSoundPath());
        intent.putExtra("minute", WTXUtils.monitorType(record.getDuration()));
        intent.putExtra("monitor_finish", true);
        startActivity(intent);
        finish();
    }

    /**
     * Puts the buttons back in the state before upload: the data-upload label and icon, the sound
     * area visible and the ask-doctor area hidden.
     */
    private void toDefaultMonitorstate() {
        tv_status.setText("上传胎心");
        iv_status.setImageResource(R.mipmap.btn_uploads);
        rl_taiyin.setVisibility(View.VISIBLE);
        rl_askDoc.setVisibility(View.GONE);
    }

    /**
     * With the monitor-location flag set, shows the waiting-for-reply state while keeping the
     * sound upload area available. Otherwise it falls back to the default upload state.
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
     * Both branches show the sound-upload button and the ask-doctor area. They differ only in
     * whether the status area reads waiting-for-reply or ask-doctor.
     */
    private void toTaiyinDefault() {
        if (SPUtil.getMoniotrLocation(this)) {
            taiyinTv.setText("上传胎音");
            taiyinIv.setImageResource(R.mipmap.btn_uploads);
            tv_status.setText("等待回复");
            iv_status.setImageResource(R.mipmap.wait_reply);
            rl_taiyin.setVisibility(View.VISIBLE);
            rl_askDoc.setVisibility(View.VISIBLE);
        } else {
            taiyinTv.setText("上传胎音");
            taiyinIv.setImageResource(R.mipmap.btn_uploads);
            tv_status.setText("问医生");
            iv_status.setImageResource(R.mipmap.ask_doctor);
            rl_taiyin.setVisibility(View.VISIBLE);
            rl_askDoc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops audio, cancels the timer and closes any dialog so none of them outlives the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pcmPlayer != null) {
            pcmPlayer.stop();
            pcmPlayer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Sends MonitorStateEvent(1) on EventBus every time this screen pauses, including when it
        // opens another activity.
        EventBus.getDefault().post(new MonitorStateEvent(1));
    }

    /**
     * Keeps the heart-rate and contraction charts at the same scroll offset. Both share the same
     * time axis, so the same x lines up the same moment.
     */
    @Override
    public void onScrollChanged(CurveHorizontalScrollView scrollView, int x,
                                int y, int oldx, int oldy) {
        if (scrollView == bhs) {
            bhs_toco.scrollTo(x, y);
        } else if (scrollView == bhs_toco) {
            bhs.scrollTo(x, y);
        }
    }

    @Override
    public void setMyContentView() {
        // Set here because initData and the timer callbacks read mContext and would get null if
        // they ran before this.
        mContext = this;
        setContentView(R.layout.activity_monitor_finish);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        bhs = (CurveHorizontalScrollView) findViewById(R.id.bhs);
        cmdv = (CurveMonitorPlayView) findViewById(R.id.cmdv);
        bhs_toco = (CurveHorizontalScrollView) findViewById(R.id.bhs_toco);
        cmdv_toco = (CurveMonitorPlayView) findViewById(R.id.cmdv_toco);
        tv_taixin = (TextView) findViewById(R.id.tv_taixin);
        iv_heart = (ImageView) findViewById(R.id.iv_heart);
        tv_heart = (TextView) findViewById(R.id.tv_heart);
        tv_toco = (TextView) findViewById(R.id.tv_toco);
        jindu = (LinearLayout) findViewById(R.id.jindu);
        jindu_toco = (LinearLayout) findViewById(R.id.jindu_toco);

        rl_taiyin = (RelativeLayout) findViewById(R.id.rl_taiyin);
        taiyinIv = (ImageView) findViewById(R.id.iv_taiyin);
        taiyinTv = (TextView) findViewById(R.id.tv_taiyin);
        rl_askDoc = (RelativeLayout) findViewById(R.id.rl_ask_doc);

        tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
        tipClose = (ImageView) findViewById(R.id.tip_close);
        tipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setVisibility(View.GONE);
            }
        });

        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        iv_again = (ImageView) findViewById(R.id.iv_again);

        tv_status = (TextView) findViewById(R.id.tv_status);
        iv_status = (ImageView) findViewById(R.id.iv_status);

        // The play, status, again and sound buttons all go to onClick, which sorts them by view
        // id.
        iv_play.setOnClickListener(this);
        iv_pause.setOnClickListener(this);
        taiyinIv.setOnClickListener(this);
        iv_status.setOnClickListener(this);
        iv_again.setOnClickListener(this);
        taiyinIv.setOnClickListener(this);
    }

    /**
     * Request code passed to requestPermissions. The user's answer comes back to the activity's
     * onRequestPermissionsResult with this code.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * 动态授权
     */

    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for both storage permissions together when write access has not been granted. Read
     * access alone is not checked. The call returns at once, and the user's answer arrives later
     * through the activity's permission result callback.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            int permission = ContextCompat.checkSelfPermission(activity,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
