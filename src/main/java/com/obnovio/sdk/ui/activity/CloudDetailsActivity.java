/*
 * Shows one cloud-stored fetal monitoring record and replays it. Each onResume requests the
 * record's details by jianceId. The reply is parsed into heart-rate, contraction and movement
 * lists that feed two chart views. A countdown timer then replays the samples, moving a cursor and
 * scrolling both charts together, and plays a local sound file from the matching fraction of its
 * length; dragging either chart moves playback to the dragged-to time. When the server has a sound
 * file that is not stored locally, it is downloaded into the external cache and saved as a local
 * Record row. The status value (1, 2 or 3) sets the doctor button's look and action, and network
 * replies come back through one Handler keyed by the request's what code.
 */
package com.obnovio.sdk.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.cwkj.bluetooth.data.ByteEntity;

import com.obnovio.sdk.R;
import com.obnovio.sdk.base.BaseActivity;
import com.obnovio.sdk.db.RecordDao;
import com.obnovio.sdk.db.TutelagePackageData;
import com.obnovio.sdk.db.bean.Record;
import com.obnovio.sdk.event.JianHuState;
import com.obnovio.sdk.model.AskDoctorResp;
import com.obnovio.sdk.model.CheckAiAskBean;
import com.obnovio.sdk.model.CloudDetailsResp;
import com.obnovio.sdk.model.CommonBean;
import com.obnovio.sdk.event.MonitorStateEvent;
import com.obnovio.sdk.net.NetsUtils;
import com.obnovio.sdk.net.ParserNetsData;
import com.obnovio.sdk.net.Urls;
import com.obnovio.sdk.net.model.TestModel;
import com.obnovio.sdk.ui.AskDoctorActivity;
import com.obnovio.sdk.utils.DateTimeTool;
import com.obnovio.sdk.utils.ExpendableCountDownTimer;
import com.obnovio.sdk.utils.JsonUtils;
import com.obnovio.sdk.utils.LogUtils;
import com.obnovio.sdk.utils.SPUtil;
import com.obnovio.sdk.utils.SPUtils;
import com.obnovio.sdk.utils.ToastUtil;
import com.obnovio.sdk.utils.WTXUtils;
import com.obnovio.sdk.utils.audioplayer.PCMPlayer;
import com.obnovio.sdk.view.CurveHorizontalScrollView;
import com.obnovio.sdk.view.CurveMonitorPlayView;
import com.obnovio.sdk.view.CustomProgress;
import com.obnovio.sdk.view.dialog.AffirmAskDialog;
import com.obnovio.sdk.view.dialog.ChargeDialog;
import com.obnovio.sdk.view.dialog.CustomDialog;
import com.obnovio.sdk.view.dialog.MyCustorDialog;
import com.obnovio.sdk.view.dialog.ShareResultDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import org.greenrobot.eventbus.Subscribe;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
/**
 * Serves as the click listener for every button and as the scroll listener for both chart scroll
 * views, so onClick dispatches by view id and onScrollChanged keeps the two charts at the same
 * scroll position.
 */
public class CloudDetailsActivity extends BaseActivity implements
        View.OnClickListener, CurveHorizontalScrollView.ScrollViewListener {
    /**
     * Holds this activity once setMyContentView runs, so the anonymous listeners and the Handler
     * can reach resources and show toasts.
     */
    public Context context;
    /**
     * Inclusive heart-rate band: a value from 110 to 160 is shown in green, and any other value,
     * including 0, is shown in red. The same numbers are given to both charts as their safe band.
     */
    public int minFHR = 110;
    public int maxFHR = 160;
    public RecordDao dao;
    public String start_time;
    /**
     * Record length in minutes, read from the intent with a default of 20. It sets the chart x
     * range to minute * 60 seconds and the stored duration to minute * 60 * 1000 ms. Because the
     * field is static, every instance sees the value set last.
     */
    public static int minute = 20;
    public LinearLayout jindu;
    public LinearLayout jindu_toco;

    public FrameLayout.LayoutParams layoutParams;
    public FrameLayout.LayoutParams layoutParams_toco;

    /**
     * Parallel per-sample lists that initAllPoints clears and refills together, so index i in each
     * list is the same sample. The timer reads frhs and tocos at its tickIndex.
     */
    public List<Integer> frhs = new ArrayList<Integer>();
    public List<Integer> tocos = new ArrayList<Integer>();
    public List<Integer> taidongs = new ArrayList<Integer>();
    /**
     * Milliseconds of playback already consumed. Resuming passes this value to startAt, and
     * onRestart and onFinish set it back to 0.
     */
    public long pausedTime; // 暂停的时候时间进度点
    public TextView tv_time;//当前时间
    public ImageView iv_play;
    public ImageView iv_pause;
    /**
     * Tracks whether the timer should be running. It is flipped by the play button and pause(),
     * cleared on touch down and set on touch up and on restart.
     */
    public boolean playing;//播放
    /**
     * Stays null until config runs after the first detail reply, which is why the click handlers
     * check it for null.
     */
    public ExpendableCountDownTimer countDownTimer;
    /**
     * Created on demand in onStart for the current soundPath and reused after that. It is stopped
     * on pause, on drag and on finish, and released in onDestroy.
     */
    public PCMPlayer pcmPlayer;

    /**
     * Once a cursor passes half of this width, it stops moving and the chart scrolls under it
     * instead.
     */
    public int width; //屏幕宽度
    /**
     * Parsed from the reply's jianceshichang field. It sets the timer's total duration and is the
     * divisor for the sound seek fraction.
     */
    public int monitorLong; //检测时长
    /**
     * Samples parsed from the reply's data strings; the old list is cleared before it is replaced.
     */
    public ArrayList<ByteEntity> list;
    /**
     * Time span of the last drag as converted by the chart, and the offset in ms that the timer
     * restarts from.
     */
    public float diffTime;
    public long newOffset;
    /**
     * Record id from the intent. It keys the detail request, the cached file name jianceId.wav,
     * the DB lookups, the upload and the extras passed to the ask screens.
     */
    public String jianceId;
    public CurveMonitorPlayView cmdv;
    public CurveMonitorPlayView cmdv_toco;
    /**
     * Starts as the intent's path. dataDispose may replace it with the DB path or an existing
     * cache file, and saveTaiYin may replace it with the downloaded copy.
     */
    public String soundPath;
    /**
     * Download progress dialog. It is dismissed and set to null before a new one is made, so at
     * most one is held at a time.
     */
    public CustomDialog customDialog;

    /**
     * Request code that verifyStoragePermissions passes when it asks for the two storage
     * permissions below.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;

    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    public ImageView iv_taiyin;

    /**
     * The heart-rate and contraction scroll views. onScrollChanged keeps their scroll positions
     * equal.
     */
    public CurveHorizontalScrollView bhs; //胎心
    public CurveHorizontalScrollView bhs_toco;//宫缩

    public ImageView iv_again;
    public LinearLayout ll_share;
    public TextView tv_taixin;
    public TextView tv_toco;
    public ImageView iv_heart;
    public TextView tv_heart;
    /**
     * Read from the intent with a default of 625. The value 626 makes back finish at once, without
     * the status check.
     */
    public int from_zixun; //从资讯界面跳转
    /**
     * Set just before checkAiAsk when the reply should show the ask dialog instead of calling
     * canAsk. The AI_ASK branch clears it after showing the dialog once.
     */
    public boolean dialogFlag; //弹出医生频道选择对话框
    /**
     * Set to false by each detail reply and to true after the first AI_ASK reply that does not use
     * the dialog. Together with the monitor_finish extra, it skips canAsk only on the automatic
     * check that runs after loading.
     */
    public boolean intentFlag;//第一次进来

    public TextView tv_status;
    public ImageView iv_status;
    /**
     * 1 means the user can ask a doctor, 2 means waiting for a reply and 3 means replied. The
     * value comes from the detail reply, the send-to-hospital reply or a JianHuState event; any
     * other value leaves the button unchanged.
     */
    public int status;

    public RelativeLayout rl_taiyin;
    public TextView tv_taiyin;
    public RelativeLayout tipLayout;
    public ImageView tipClose;
    public TextView title_text;
    /**
     * Latest parsed detail reply. The ask-doctor methods read the inside flag, the hospital id and
     * jianceshichang from it.
     */
    public CloudDetailsResp res;
    /**
     * Sound URL from the server. After a successful upload it is set to a non-empty marker so the
     * record counts as having sound.
     */
    public String taiyin;
    public int taiyinStaus = 0;
    /**
     * What code for the AI-ask check reply, kept apart from the codes 0, 1, 2 and 11 used by the
     * other requests.
     */
    public static final int AI_ASK = 1002;

    @Override
    public void setMyContentView() {
        setContentView(R.layout.activity_cloud_details);
        context = this;
        // This registration pairs with the unregister in onDestroy, and onEventMainThread receives
        // status changes only while it holds.
        EventBus.getDefault().register(this);
        findViewById(R.id.back).setOnClickListener(this);
        dao = new RecordDao(CloudDetailsActivity.this);

        //标题栏
        TextView title = (TextView) findViewById(R.id.title_text);
        tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
        tipClose = (ImageView) findViewById(R.id.tip_close);
        title.setText("云端记录详情");
        jianceId = getIntent().getStringExtra("jianceId");
        // The minute value must be read before initData sets up the chart axes, because those axes
        // use minute * 60.
        minute = getIntent().getIntExtra("minute", 20);
        start_time = getIntent().getStringExtra("start_time");
        soundPath = getIntent().getStringExtra("soundpath");

        // 625 is only the fallback when no extra was passed; 626 is the only value the back
        // handling checks.
        from_zixun = getIntent().getIntExtra("from_zixun", 625);


        //检测界面
        bhs = (CurveHorizontalScrollView) findViewById(R.id.bhs);//胎心滑动视图
        cmdv = (CurveMonitorPlayView) findViewById(R.id.cmdv);//胎心view

        bhs_toco = (CurveHorizontalScrollView) findViewById(R.id.bhs_toco);//宫缩滑动视图
        cmdv_toco = (CurveMonitorPlayView) findViewById(R.id.cmdv_toco);//宫缩view

        //胎心值
        tv_taixin = (TextView) findViewById(R.id.tv_taixin);
        tv_toco = (TextView) findViewById(R.id.tv_toco);

        iv_heart = (ImageView) findViewById(R.id.iv_heart);
        tv_heart = (TextView) findViewById(R.id.tv_heart);

        jindu = (LinearLayout) findViewById(R.id.jindu);//胎心黄色的竖线
        jindu_toco = (LinearLayout) findViewById(R.id.jindu_toco);//宫缩黄色的竖线


        tv_time = (TextView) findViewById(R.id.tv_time);//当前时间
        tv_status = (TextView) findViewById(R.id.tv_status);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        rl_taiyin = (RelativeLayout) findViewById(R.id.rl_taiyin);
        iv_taiyin = (ImageView) findViewById(R.id.iv_taiyin);
        tv_taiyin = (TextView) findViewById(R.id.tv_taiyin);
        iv_again = (ImageView) findViewById(R.id.iv_again);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        iv_play.setOnClickListener(this);
        iv_pause.setOnClickListener(this);
        iv_status.setOnClickListener(this);
        iv_taiyin.setOnClickListener(this);
        iv_again.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        tipClose.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initView();
        initDrawView();
        initDrawViewCoto();
        init();

        recordDao = new RecordDao(this);
    }

    public RecordDao recordDao;
    public String shareLinkUrl = "http://share.example/taiyin/new.html?id=3605838";
    public String shareTitle;

    /**
     * Switches both scroll views to software rendering and makes this activity their scroll
     * listener, so a scroll on either one is mirrored on the other.
     */
    private void initView() {
        bhs.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bhs_toco.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bhs.setOnScrollViewListener((CurveHorizontalScrollView.ScrollViewListener) this);
        bhs_toco.setOnScrollViewListener((CurveHorizontalScrollView.ScrollViewListener) this);
    }

    /**
     * Stretches the heart-rate scroll view to the screen width and sets its chart axes. With
     * minute = 20 the x axis runs from 0 to 1200. The y axis runs from 40 to 220 with limits 60 to
     * 210, and the safe band is 110 to 160.
     */
    private void initDrawView() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        width = mDisplayMetrics.widthPixels;
        ViewGroup.LayoutParams params = bhs.getLayoutParams();
        params.width = width;
        bhs.setLayoutParams(params);

        cmdv.setxMax(minute * 60);// 设置图表X轴最大值
        cmdv.setxMin(0);
        cmdv.setyMax(220);
        cmdv.setyMin(40);
        cmdv.setLimitMin(60);// 设置限制最小值
        cmdv.setLimitMax(210);// 设置限制最大值

        cmdv.setSafeMax(maxFHR);// 设置安全的最大值
        cmdv.setSafeMin(minFHR);// 设置安全的最小值
    }

    //宫缩值
    private void initDrawViewCoto() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        width = mDisplayMetrics.widthPixels;
        ViewGroup.LayoutParams params = bhs_toco.getLayoutParams();
        params.width = width;
        bhs_toco.setLayoutParams(params);

        cmdv_toco.setxMax(minute * 60);// 设置图表X轴最大值
        cmdv_toco.setxMin(0);
        cmdv_toco.setyMax(110);
        cmdv_toco.setyMin(0);
        cmdv_toco.setLimitMin(0);// 设置限制最小值
        cmdv_toco.setLimitMax(100);// 设置限制最大值

        cmdv_toco.setSafeMax(maxFHR);// 设置安全的最大值
        cmdv_toco.setSafeMin(minFHR);// 设置安全的最小值
        cmdv_toco.setDefaltNonormalColor(getResources().getColor(R.color.monitor_blue));
        cmdv_toco.setHuaxianJianDuan(100);
        cmdv_toco.setIsdrawRedPoints(false);
    }

    /**
     * Places both cursor lines at the left padding of their charts, which is where x = 0 is drawn.
     * onRestart calls this again to rewind the cursors.
     */
    private void init() {
        layoutParams = (FrameLayout.LayoutParams) jindu.getLayoutParams();
        layoutParams_toco = (FrameLayout.LayoutParams) jindu_toco.getLayoutParams();
        layoutParams.setMargins(cmdv.getPaddingLeft(), 0, 0, 0);
        layoutParams_toco.setMargins(cmdv_toco.getPaddingLeft(), 0, 0, 0);
    }


    private void config() {
        // Stops the previous timer and sound, keeping its position, before the timer is replaced;
        // playback that was running goes on with the new timer at the end.
        boolean wasPlaying = playing;
        pause();
        // Copied into a final local so the anonymous timer can use it for the sound seek fraction
        // and for the last tick in onFinish.
        final int totalDuration = monitorLong;
        // Ticks every 500 ms and draws one sample per tick, so sample i belongs to i * 500 ms of
        // playback. For example, 30000 ms of consumed time gives index 60.
        countDownTimer = new ExpendableCountDownTimer(totalDuration, 500) {

            // Index of the next sample to draw. Only onTick advances it; onRestart sets it to 0
            // and onStart recalculates it from the start offset.
            public int tickIndex;

            @Override
            public void onTick(long millisUntilFinished) {
                // The clock label comes from the timer's consumed time, not from tickIndex, so it
                // keeps moving after the samples run out.
                tv_time.setText("当前时间：" + DateTimeTool.million2mms(getConsumedTime()));
                try {
                    // Once every sample has been drawn, later ticks return here and leave the
                    // labels, the charts and the cursors as they are.
                    if (tickIndex >= frhs.size()) {
                        return;
                    }
                    final int fhr1 = frhs.get(tickIndex);
                    final int toco = tocos.get(tickIndex);
                    // Extends the drawn curves of both charts up to this sample and asks each one
                    // to redraw.
                    cmdv.add2Position(tickIndex);
                    cmdv.postInvalidate();

                    cmdv_toco.add2Position(tickIndex);
                    cmdv_toco.postInvalidate();

                    // The index advances before the cursor code below, so the cursor stands at the
                    // point after the sample that was just drawn.
                    tickIndex++;

                    tv_toco.setText(toco + "");
                    // A value of 0 is shown as "--", and any other value is shown as its low eight
                    // bits. For example, 140 is shown as "140".
                    tv_taixin.setText(fhr1 == 0 ? "--" : (fhr1 & 0XFF) + "");
                    // The band is inclusive: 110 and 160 are shown in green, while 109, 161 and 0
                    // are shown in red with the small red heart.
                    if (fhr1 >= minFHR && fhr1 <= maxFHR) {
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

                // Converts the sample index into the chart's pixel x position, which drives both
                // the cursor and the scroll.
                float pointX = cmdv.convertPositionX(tickIndex);

                // handleOver is how far the point lies past the screen center. With width 1080, a
                // point at x = 400 gives -140, so the cursor moves to that point. A point at x =
                // 900 gives 360, so the cursor stays at 540 and the chart scrolls by 360.
                float handleOver = pointX - width / 2;
                if (handleOver <= 0) {
                    layoutParams.setMargins((int) pointX - 3, 0, 0, 0);
                } else {
                    layoutParams.setMargins((width / 2), 0, 0, 0);
                }
                // The scroll is skipped while a finger is on the view, so playback does not pull
                // the chart away from the user.
                if (!bhs.isTouching()) {
                    bhs.smoothScrollTo((int) handleOver, 0);
                }

                //宫缩的黄色小竖线跟随移动
                float pointX_Coto = cmdv_toco.convertPositionX(tickIndex);

                // Same centre logic for the contraction cursor, using that chart's own x position.
                float handleOverCoto = pointX_Coto - width / 2;
                if (handleOverCoto <= 0) {
                    // The toco cursor follows the toco view's own pointX_Coto; the scroll below
                    // uses the heart-rate view's handleOver, so both charts scroll together.
                    layoutParams_toco.setMargins((int) pointX_Coto - 3, 0, 0, 0);
                } else {
                    layoutParams_toco.setMargins((width / 2), 0, 0, 0);
                }
                // Both charts scroll by the heart-rate chart's handleOver, so the two stay at the
                // same offset.
                if (!bhs_toco.isTouching()) {
                    bhs_toco.smoothScrollTo((int) handleOver, 0);
                }
            }

            // Runs when iv_again restarts the timer. It clears both curves, scrolls back to the
            // start and puts the cursors at the origin, so playback begins again from sample 0.
            @Override
            public void onRestart() {
                pausedTime = 0;
                tickIndex = 0;
                cmdv.reset();
                bhs.smoothScrollTo(0, 0);

                cmdv_toco.reset();
                bhs_toco.smoothScrollTo(0, 0);

                init();
            }

            @Override
            public void onExtra(long consumedTime, long remainingTime, long updateCount) {
            }

            // Runs on every startAt, whether for play, resume or drag. It clears the charts, draws
            // all samples up to the start point at once, starts the sound at the same fraction and
            // places the cursors and scroll for that point.
            @Override
            public void onStart(final long offset) {
                cmdv.reset();
                cmdv_toco.reset();
                iv_play.setImageResource(R.mipmap.btn_pause);

                // Converts the start offset into a sample index; for example, 30000 / 500 = 60.
                tickIndex = (int) (getOffset() / getInterval());
                layoutParams.setMargins(cmdv.getPaddingLeft(), 0, 0, 0);
                layoutParams_toco.setMargins(cmdv.getPaddingLeft(), 0, 0, 0);

                // These checks only log; playback below goes on only when the file exists.
                if (soundPath != null) {
                    if (!TextUtils.isEmpty(soundPath)) {
                        Log.e("soundPath", soundPath);
                    } else {
                        Log.e("soundPath", "soundPath为空");
                    }
                    // Without an existing file the charts replay silently, and the path can be
                    // filled in later by a finished download.
                    File file = new File(soundPath);
                    if (file.exists()) {
                        Log.e("soundPath", "胎音文件存在");
                        if (file.length() > 0) {
                            Log.e("soundPath", "file.length()=" + file.length());
                        }
                        // The player is built once, for the soundPath current at that time. A
                        // later change to soundPath does not rebuild it.
                        if (null == pcmPlayer) {
                            pcmPlayer = new PCMPlayer(soundPath);
                        }
                        // The player is stopped before seeking, so a resume or a drag always
                        // restarts the sound from the new position.
                        if (pcmPlayer.isPlay()) {
                            pcmPlayer.stop();
                        }
                        if (getOffset() > 0) {
                            // The fraction of the record already played: an offset of 30000 in a
                            // total of 1200000 seeks to 0.025. Values above 1 are capped at the
                            // end of the file.
                            float fr = getOffset() * 1f / totalDuration;
                            pcmPlayer.seekTo(fr > 1 ? 1 : fr);
                        }
                        pcmPlayer.start();
                    }
                }
                // draw2Position draws everything up to the start index in one step, so a seek does
                // not replay every tick.
                cmdv.draw2Position(tickIndex);
                cmdv_toco.draw2Position(tickIndex);
                float pointX = cmdv.convertPositionX(tickIndex);

                // Same centre rule as in onTick, but the cursor sits exactly at pointX here.
                float handleOver = pointX - width / 2;
                if (handleOver <= 0) { //屏幕中线
                    layoutParams.setMargins((int) pointX, 0, 0, 0);
                } else {
                    layoutParams.setMargins((width / 2), 0, 0, 0);
                }
                if (!bhs.isTouching()) {
                    bhs.smoothScrollTo((int) handleOver, 0);
                }

                float pointX_Coto = cmdv_toco.convertPositionX(tickIndex);

                float handleOverCoto = pointX_Coto - width / 2;
                if (handleOverCoto <= 0) { //屏幕中线
                    layoutParams_toco.setMargins((int) pointX_Coto, 0, 0, 0);
                } else {
                    layoutParams_toco.setMargins((width / 2), 0, 0, 0);
                }
                if (!bhs_toco.isTouching()) {
                    bhs_toco.smoothScrollTo((int) handleOver, 0);
                }
            }

            // The extra tick draws any last pending sample and updates the clock. The method then
            // clears playing and pausedTime, so the next press of play starts from the beginning.
            @Override
            public void onFinish() {
                onTick(totalDuration);
                playing = false;
                pausedTime = 0;
                iv_play.setImageResource(R.mipmap.btn_play);
                ToastUtil.show(getApplicationContext(), "播放结束");
                if (null != pcmPlayer) pcmPlayer.stop();
            }


        };

        // The touch listeners are attached again each time config runs, and they use whichever
        // timer is in the field when a touch happens.
        chsOnTouchListener();
        // Because the timer's listener is attached first, a restart during playback goes on from
        // pausedTime with the new timer.
        if (wasPlaying) {
            countDownTimer.startAt(pausedTime);
            playing = true;
        }

    }


    /**
     * 胎心、宫缩view拖动事件监听
     */

    private void chsOnTouchListener() {
        // Touch down pauses playback: it saves the consumed time, cancels the timer and stops the
        // sound. Touch up converts the drag's scroll change into time and restarts from there.
        // Returning false lets the scroll view still handle the drag.
        bhs.setOnTouchListener(new View.OnTouchListener() {

            // Scroll position at touch down, kept per listener so the drag distance can be
            // measured at touch up.
            public int downScrollX;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                final int action = ev.getAction();
                switch (action) {
                    // Playback stops when the finger goes down. If the gesture is cancelled it
                    // falls to default and leaves playback stopped.
                    case MotionEvent.ACTION_DOWN:
                        playing = false;
                        downScrollX = bhs.getScrollX();
                        pausedTime = countDownTimer.getConsumedTime();
                        countDownTimer.cancel();
                        if (null != pcmPlayer) {
                            pcmPlayer.stop();
                        }
                        iv_play.setImageResource(R.mipmap.btn_play);
                        Log.e("手势监听", "bhs chsOnTouchListener ACTION_DOWN");
                        break;
                    // Releasing the finger always resumes playback, even if it was paused before
                    // the touch.
                    case MotionEvent.ACTION_UP:
                        playing = true;
                        int upScrollX = bhs.getScrollX();
                        // A drag that scrolled 300 px further right gives a positive span, and the
                        // resume point moves later by the matching time.
                        diffTime = cmdv.reconvertXDiff(upScrollX - downScrollX);

                        // The cast comes after the multiply, so 2.7 s becomes 2700 ms.
                        newOffset = pausedTime
                                + (long) (diffTime * 1000);
                        countDownTimer.cancel();
                        countDownTimer.startAt(newOffset);
                        Log.e("手势监听", "bhs chsOnTouchListener ACTION_UP");
                        break;
                    default:
                        break;
                }
                return false;//true表示屏蔽
            }

        });

        // Same handling for the contraction chart, measured with that chart's own conversion.
        // onScrollChanged keeps the two scroll positions equal.
        bhs_toco.setOnTouchListener(new View.OnTouchListener() {

            public int downScrollX;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                final int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        playing = false;
                        downScrollX = bhs_toco.getScrollX();
                        pausedTime = countDownTimer.getConsumedTime();
                        countDownTimer.cancel();
                        if (null != pcmPlayer) {
                            pcmPlayer.stop();
                        }
                        iv_play.setImageResource(R.mipmap.btn_play);
                        Log.e("手势监听", "bhs_toco chsOnTouchListener ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_UP:
                        playing = true;
                        int upScrollX = bhs_toco.getScrollX();
                        diffTime = cmdv_toco.reconvertXDiff(upScrollX - downScrollX);

                        newOffset = pausedTime
                                + (long) (diffTime * 1000);
                        countDownTimer.cancel();
                        countDownTimer.startAt(newOffset);
                        Log.e("手势监听", "bhs_toco chsOnTouchListener ACTION_UP");
                        break;
                    default:
                        break;
                }
                return false;//true表示屏蔽
            }

        });
    }

    /**
     * Clears the three lists and refills them from the parsed entries in the same order, so each
     * index holds one sample. It then gives the curves and the heart markers to the charts and
     * rebuilds the timer through config.
     */
    private void initAllPoints(ArrayList<ByteEntity> byteEntityList) {
        {
            if (frhs != null) frhs.clear();
            if (tocos != null) tocos.clear();
            if (taidongs != null) taidongs.clear();
            for (ByteEntity item : byteEntityList) {
                int fhr = item.getFhr1();
                int toco = item.getToco();
                final int redHeart = item.getTaidong();
                frhs.add(fhr);
                tocos.add(toco);
                taidongs.add(redHeart);
            }

            //胎心曲线及胎动红心
            cmdv.setFhrs(frhs);
            cmdv.addRedHearts(taidongs);

            //宫缩曲线
            cmdv_toco.setFhrs(tocos);
            // Every detail reply reaches this call. Because config pauses first and resumes from
            // pausedTime, a refresh keeps the playback position.
            config();
        }
    }

    /**
     * Updates the status button and makes sure a local sound file can be found, then parses the
     * sample strings and sends them to the charts. A download started here finishes later;
     * saveTaiYin then sets soundPath, and the next onStart picks up the file.
     */
    private void dataDispose(CloudDetailsResp res) {
        status = res.getData().getStatus();
        setSatausData();
        taiyin = res.getData().getTaiyin();
        // An empty taiyin means the server has no sound. The upload row is shown only when a
        // non-empty local file exists; it is hidden when soundPath is empty, and it is left as it
        // was when the file is missing or empty.
        if (TextUtils.isEmpty(taiyin)) {
            if (!TextUtils.isEmpty(soundPath)) {
                File file = new File(soundPath);
                if (file.exists()) {
                    if (file.length() > 0) {
                        rl_taiyin.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                rl_taiyin.setVisibility(View.GONE);
            }
        } else {
            // The server already has the sound, so the upload row is hidden and only a local copy
            // is needed.
            rl_taiyin.setVisibility(View.GONE);
            String taiyinPath = dao.queryLocalSound(jianceId);
            // A soundPath given by the intent is downloaded only when that file is missing.
            if (!TextUtils.isEmpty(soundPath)) {
                File file = new File(soundPath);
                if (!file.exists()) {
                    downTaiYin(taiyin);
                }
            } else { // soundPath 为空
                // With no path from the intent, the DB path is used first, then an existing
                // jianceId.wav in the external cache, and the file is downloaded only when neither
                // exists.
                if (TextUtils.isEmpty(taiyinPath)) {
                    String sdPath = getExternalCacheDir().getPath() + File.separator + jianceId + ".wav";
                    File file = new File(sdPath);
                    if (file.exists()) {
                        soundPath = sdPath;
                    } else {
                        downTaiYin(taiyin);
                    }
                } else {
                    soundPath = taiyinPath;
                }
            }
        }
        // When contraction data is present, both strings are parsed together; otherwise only the
        // heart-rate string is parsed.
        String frhs_str = res.getData().getData();
        String tocos_str = res.getData().getTocodata();
        if (null != list) {
            list.clear();
        }
        if (! TextUtils.isEmpty(tocos_str)) {
            list = JsonUtils.generateByteEntityList3(frhs_str, tocos_str);
        } else {
            list = JsonUtils.generateByteEntityList4(frhs_str);
        }

        // 将所有点加入到图表中
        initAllPoints(list);
    }

    public boolean isHosInside = false;

    /**
     * Setting dialogFlag makes the AI_ASK reply show the confirm dialog before canAsk, instead of
     * calling canAsk at once.
     */
    private void chargeDialog(){
        dialogFlag = true;
        checkAiAsk();
    }

    /**
     * Posts the check with a fixed hospitalId of "0". The loading spinner shown here is dismissed
     * in the AI_ASK branch of the handler.
     */
    private void checkAiAsk() {
        if (NetsUtils.isNetWorkConnected(context)) {
            CustomProgress.show(context, "加载中...", false, null);
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
            paramsMap.put("hospitalId", "0");
            paramsMap.put("jianceid", jianceId);
            NetsUtils.requestPost(context, paramsMap,
                    Urls.AI_ASK_URL, handler, AI_ASK);
        } else {
            ToastUtil.show(context,
                    getString(R.string.net_excep_txt));
        }
    }

    /**
     * Asks the server whether this record's hospital accepts questions. Reply 11 either opens the
     * ask screen or shows the server's message.
     */
    private void canAsk() {
        if (NetsUtils.isNetWorkConnected(context)) {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
            paramsMap.put("hospitalId", res.getData().getHospitalid());
            NetsUtils.requestGet(context, paramsMap,
                    Urls.CAN_ASK_URL, handler, 11);
        } else {
            ToastUtil.show(context,
                    getString(R.string.net_excep_txt));
        }
    }

    /**
     * Shows a progress dialog and downloads the URL to a temporary file, then copies the file into
     * the cache on a 200 reply. A previous dialog is closed first, and nothing starts if the
     * activity is finishing.
     */
    private void downTaiYin(final String url) {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        if (isFinishing()) {
            return;
        }
        customDialog = new CustomDialog();
        customDialog.createDialog1(context, "正在下载胎音数据...");
        customDialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(20);
        client.setResponseTimeout(20);
        // Identity encoding asks the server not to compress the body, so the saved bytes and the
        // progress sizes refer to the file itself.
        client.addHeader("Accept-Encoding", "identity");
        client.get(url, new FileAsyncHttpResponseHandler(getApplicationContext()) {

            // On failure the toast asks the user to reopen the page, since nothing retries the
            // download here.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  File file) {
                ToastUtil
                        .show(getApplicationContext(),
                                "下载胎音文件失败，请检查网络，重新进入本页面");
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                LogUtils.e("bytesWritten=" + String.valueOf(bytesWritten)
                        + "   totalSize=" + String.valueOf(totalSize));
                // Percentage from the byte counts; for example, 512000 of 2048000 gives 25.
                int percent = (int) (bytesWritten * 100 / (totalSize));
                LogUtils.e("percent=" + String.valueOf(percent));
                customDialog.updateText("胎音文件下载：" + percent + "%");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                LogUtils.e("  file.length()=" + String.valueOf(file.length()));
                // Only a 200 reply is copied into the cache; the dialog is closed in every case.
                if (statusCode == 200) {
                    saveTaiYin(file);
                } else {
                    ToastUtil.show(context, "下载胎音失败");
                }

                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                }
            }
        });

    }

    /**
     * Copies the downloaded file to jianceId.wav in the external cache and then stores a local
     * Record that points at it. If an error occurs before soundPath is set, the partial copy is
     * deleted.
     */
    private void saveTaiYin(File file) {
        FileInputStream in = null;
        FileOutputStream out = null;
        String path = null;
        try {
            // The cache directory is created if needed, because FileOutputStream does not create
            // parent folders.
            File fileP = new File(getExternalCacheDir().getPath());
            if (!fileP.exists()) {// 判断文件目录是否存在
                fileP.mkdirs();
            }
            in = new FileInputStream(file);
            // The bytes are copied first. soundPath is assigned only after a complete copy and
            // before saveDataDB(), because that record stores soundPath.
            path = getExternalCacheDir().getPath() + File.separator + jianceId + ".wav";
            File file1 = new File(path);
            out = new FileOutputStream(file1);
            // Copies in 1 MiB chunks, writing only the number of bytes each read returns.
            byte[] buffer = new byte[1024 * 1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
            in.close();
            soundPath = path;
            saveDataDB();

        } catch (Exception e) {
            e.printStackTrace();
            // The path equals soundPath only when the copy had finished and saveDataDB then
            // failed, so a complete file is kept.
            if (path != null && !path.equals(soundPath)) {
                new File(path).delete();
            }
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds a local Record for the current user and this jianceId and adds it through the DAO.
     * The samples are stored as JSON and the sound path as soundPath, with the other fields set to
     * fixed values.
     */
    private void saveDataDB() {
        Record mRecord = new Record();
        mRecord.setUserid(SPUtil.getUserId(this));
        mRecord.setLocalrecordid(jianceId);
        mRecord.setRecordStartTime(start_time);
        // The gestational week is calculated from the user's stored due date, which is parsed with
        // the pattern yyyy年MM月dd日.
        mRecord.setGestationalWeeks(DateTimeTool.getGestationaYunlWeek(DateTimeTool.str2Date(SPUtil.getCurrentUserInfo(context).getYuchanqi(),
                "yyyy年MM月dd日")));
        // With minute = 20 this stores 1,200,000 ms.
        mRecord.setDuration(minute * 60 * 1000);
        TutelagePackageData data = new TutelagePackageData();
        // The movement list fills both the automatic and the manual movement fields.
        data.setFhr1(frhs);
        data.setTaidong_auto(taidongs);
        data.setToco(tocos);
        data.setTaidong(taidongs);

        mRecord.setRecordData(new Gson().toJson(data));
        mRecord.setSoundPath(soundPath);
        mRecord.setFeelingId(0);
        mRecord.setUploadStateData(1);
        mRecord.setFeelingString("高兴");
        mRecord.setPurposeId(0);
        mRecord.setPurposeString("日常监护");
        mRecord.setCloudRecordId(0L);
        dao.addDate(this, mRecord);
    }

    /**
     * Requests the record's details. The reply arrives as what 0, and because onResume calls this,
     * each return to the screen reloads it.
     */
    private void getdata() {
        if (NetsUtils.isNetWorkConnected(context)) {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
            paramsMap.put("jianceId", jianceId);
            NetsUtils.requestGet(context, paramsMap,
                    Urls.GET_ADVICEINFODETAIL, handler, 0);
        } else {
            ToastUtil.show(context,
                    getString(R.string.net_excep_txt));
        }
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initHandler() {
        // Network replies are delivered here keyed by the what code passed with each request: 0 is
        // details, 1 is upload, 2 is send to hospital, 11 is can-ask and AI_ASK is the AI check.
        // Each branch catches its own exceptions, so a bad reply only prints a stack trace.
        handler = new Handler() {
            public TestModel testModel;

            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // A reply with status 1 is stored in res, and monitorLong is parsed from
                    // jianceshichang. A non-numeric value throws, which is caught and skips the
                    // display.
                    case 0: //云端记录详情
                        try {
                            String data = msg.obj + "";
                            String parser = ParserNetsData.parser(context, data);
                            if (!TextUtils.isEmpty(parser)) {
                                testModel = ParserNetsData.fromJson(parser, TestModel.class);
                                if (testModel.getStatus() == 1) {
                                    res = ParserNetsData.fromJson(parser, CloudDetailsResp.class);
                                    String jianceshichang = res.getData().getJianceshichang();
                                    intentFlag = false;
                                    monitorLong = Integer.valueOf(jianceshichang);
                                    dataDispose(res);
                                    Log.e("TAG", "handleMessage: " + getIntent().getBooleanExtra("monitor_finish",false));
                                    // When the screen was opened with the monitor_finish extra,
                                    // the AI check runs automatically after each load.
                                    if(getIntent().getBooleanExtra("monitor_finish",false)){ //检测完成
                                        checkAiAsk();
                                    }
                                } else {
                                    ToastUtil.show(context, testModel.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2://发送给医院
                        try {
                            String data = msg.obj + "";
                            String parser = ParserNetsData.parser(context, data);
                            if (!TextUtils.isEmpty(parser)) {
                                AskDoctorResp askDoctorResp = ParserNetsData.fromJson(parser, AskDoctorResp.class);
                                if (askDoctorResp.getStatus() == 1) {
                                    // A successful send moves the record to status 2 and switches
                                    // the button to waiting.
                                    status = 2;
                                    setSatausData();
                                    ToastUtil.showShortToast(context, askDoctorResp.getData());
                                } else {
                                    ToastUtil.showShortToast(context, askDoctorResp.getMsg());
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    case 11: //能否问医
                        try {
                            String data = msg.obj + "";
                            String parser = ParserNetsData.parser(context, data);
                            if (!TextUtils.isEmpty(parser)) {
                                CommonBean testModel = ParserNetsData.fromJson(parser, CommonBean.class);
                                if (testModel.getStatus() == 1) {
                                    goAskDocActivity();
                                } else {
                                    showNoAskDialog(testModel.getMsg());
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    // A successful upload marks taiyin as non-empty, sets the DB sound status to
                    // "1" and hides the upload row. The spinner is closed whatever the outcome.
                    case 1: //上传胎音
                        try {
                            String data = msg.obj + "";
                            String parser = ParserNetsData.parser(context, data);
                            if (!TextUtils.isEmpty(parser)) {
                                TestModel testModel = ParserNetsData.fromJson(parser, TestModel.class);
                                if (testModel.getStatus() == 1) {
                                    ToastUtil.show(context, "胎音文件上传成功");
                                    taiyin = "taiyin";
                                    recordDao.updateStatusTaiyin(jianceId, "1");
                                    rl_taiyin.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        CustomProgress.dismissDia();
                        break;

                    // The spinner is closed first, because checkAiAsk showed it before sending.
                    case AI_ASK:
                        CustomProgress.dismissDia();
                        try {
                            String data = msg.obj + "";
                            String parser = ParserNetsData.parser(context, data);
                            if (!TextUtils.isEmpty(parser)) {
                                CheckAiAskBean checkAiAskBean = ParserNetsData.fromJson(parser, CheckAiAskBean.class);
                                if (checkAiAskBean.getStatus() == 1) {
                                    Log.e("TAG", "handleMessage:0 " + parser);
                                    // States 1 and 2 open the AI ask screen and close this one.
                                    // Other states either show the confirm dialog once, when
                                    // dialogFlag is set, or go on to canAsk.
                                    if (checkAiAskBean.getData().getState() == 1 || checkAiAskBean.getData().getState() == 2) {
                                        Log.e("TAG", "handleMessage:1 " );
                                        Intent intent = new Intent(context, AskDoctorActivity.class);
                                        intent.putExtra("jianceId", jianceId + "");
                                        intent.putExtra("inside_value", res.getData().getInside());
                                        intent.putExtra("ai_ask", true);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        if (dialogFlag) {
                                            Log.e("TAG", "handleMessage:2 " );
                                            showAskDialog();
                                            dialogFlag = false;
                                        } else { //在线问诊没有ai的直接问医生
                                            // Example: opened with monitor_finish, the automatic
                                            // check arrives while intentFlag is false, so canAsk
                                            // is skipped and intentFlag becomes true. A later
                                            // check from a tap gets past this test and calls
                                            // canAsk.
                                            if(! (getIntent().getBooleanExtra("monitor_finish", false) && ! intentFlag)){
                                                Log.e("TAG", "handleMessage:2 " );
                                                canAsk();
                                            }
                                            intentFlag = true;
                                        }
                                    }
                                } else {
                                    // An error reply without a message shows a generic network
                                    // toast.
                                    if (TextUtils.isEmpty(checkAiAskBean.getMsg())) {
                                        ToastUtil.showShortToast(context, "网络异常，请重试。");
                                    } else {
                                        ToastUtil.showShortToast(context, checkAiAskBean.getMsg());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * Sends a question with empty fields and inside set to "1", appending the record id to the
     * URL. The reply arrives as what 2.
     */
    private void askDoctor(String value) {
        if (NetsUtils.isNetWorkConnected(context)) {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
            paramsMap.put("question", "");
            paramsMap.put("inside", "1");
            paramsMap.put("intentions", "");
            paramsMap.put("mood", "");
            paramsMap.put("linkManMobile", "");
            NetsUtils.requestPost(context, paramsMap, Urls.POST_ASK_DOCTOR + value, handler, 2);
        } else {
            ToastUtil.show(context,
                    getString(R.string.net_excep_txt));
        }
    }

    /**
     * Back works like the back button: 626 finishes, status 1 shows the ask prompt and anything
     * else finishes. Returning true means the system's default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) //拦截返回事件
            {
                if (626 == from_zixun) {
                    finish();
                } else {
                    if (status == 1) { //有数据的  而且是1
                        showWYDialog();
                    } else {
                        finish();
                    }
                }
                return true;
            } else
                return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception still consumes the key, so the screen stays open.
            return true;
        }
    }

    /**
     * Explains the monitoring-time rule. Tapping OK sets dialogFlag and runs the AI check.
     */
    private void showConfirmDialog() {
        MyCustorDialog.Builder builder = new MyCustorDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("请尽量监测20分钟问医，特殊情况时，15~20分钟也可以问医。");
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialogFlag = true;
                checkAiAsk();
            }
        });
        builder.create().show();
    }

    /**
     * The dialog appears only when the inOnLine preference is true; otherwise this does nothing.
     * Agreeing calls canAsk, and the dialog is not shown while the activity is finishing.
     */
    private void showAskDialog() {
        if (SPUtils.getBoolean(context, "inOnLine", false)) {
            final AffirmAskDialog dialog = new AffirmAskDialog(this, R.style.Custom_Progress);
            dialog.setCancelable(false);
            dialog.setOnclick(new AffirmAskDialog.onClickImagAgree() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    canAsk();
                }
            });
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Shows the server's reason for refusing the question in a single-button dialog.
     */
    private void showNoAskDialog(String msg) {
        MyCustorDialog.Builder builder = new MyCustorDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(msg);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
        builder.setSingleButton();
    }


    /**
     * Opens the ask screen without the ai_ask extra, and this activity stays open beneath it.
     */
    private void goAskDocActivity() {
        Intent intent = new Intent(context,
                AskDoctorActivity.class);
        intent.putExtra("jianceId", jianceId + "");
        intent.putExtra("inside_value", res.getData().getInside());
        startActivity(intent);
    }

    /**
     * 显示问医
     */
    private void showWYDialog() {
        // Confirm runs the same flow as the status button. Cancel closes the dialog and the
        // activity, and touching outside closes only the dialog.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final MyCustorDialog dialog = new MyCustorDialog(this, R.style.Dialog);
        View layout = inflater.inflate(R.layout.dialog_show_wenyi, null);
        final TextView cancel = (TextView) layout.findViewById(R.id.cancle);
        final TextView posButton = (TextView) layout.findViewById(R.id.posButton);
        dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);// 点击Dialog外部可关闭
        dialog.show();
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wenyi();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Each branch is a separate if on the view id, so a click runs only the branch for its view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            if (626 == from_zixun) {
                finish();
            } else {
                if (status == 1) { //有数据的  而且是1
                    showWYDialog();
                } else {
                    finish();
                }
            }
        }

        // While playing, the consumed time is saved, the timer is cancelled and the sound stopped.
        // While paused, the timer resumes from pausedTime and its onStart restarts the sound.
        if (v.getId() == R.id.iv_play) {
            if (playing) {
                if (null != countDownTimer) {
                    pausedTime = countDownTimer.getConsumedTime();
                    countDownTimer.cancel();
                }
                if (null != pcmPlayer) {
                    pcmPlayer.stop();
                }
                if(null != iv_play) {
                    iv_play.setImageResource(R.mipmap.btn_play);
                }
            } else {
                if(null != countDownTimer) {
                    countDownTimer.startAt(pausedTime);
                }
            }
            // The flag flips even when the timer is still null.
            playing = !playing;
        }
        // pause() does nothing when playback is already stopped.
        if (v.getId() == R.id.iv_pause) {
            pause();
        }
        if (v.getId() == R.id.iv_status) {
            wenyi();
        }
        if (v.getId() == R.id.iv_taiyin) {
            // A fast second tap is ignored, so only one upload starts.
            if (WTXUtils.isDoubleClick()) {
                return;
            }
            uploadTaiyin();
        }

        // restart() leads to the timer's onRestart, which rewinds both charts.
        if (v.getId() == R.id.iv_again) {
           if (null != countDownTimer) {
               countDownTimer.restart();
           }
            playing = true;
        }
        // The share dialog is not cancelable, and its button only closes it.
        if (v.getId() == R.id.ll_share) {
            {
                final ShareResultDialog dialog = new ShareResultDialog(this, R.style.Custom_Progress);
                dialog.setCancelable(false);
                dialog.setOnclick(new ShareResultDialog.onClickImagAgree() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        if(v.getId() == R.id.tip_close){
            tipLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing unless playing, so config can call it before any timer exists. Otherwise it
     * saves the position, stops the timer and the sound and shows the play icon.
     */
    private void pause() {
        if (playing) {
            if (null != countDownTimer) {
                pausedTime = countDownTimer.getConsumedTime();
                countDownTimer.cancel();
            }
            if (null != pcmPlayer) {
                pcmPlayer.stop();
            }
            iv_play.setImageResource(R.mipmap.btn_play);
            playing = !playing;
        }
    }

    /**
     * Status 1 starts the ask flow, while statuses 2 and 3 pause playback and open the reply
     * screen with a wait label.
     */
    private void wenyi() {
        if (status == 1) { //有数据的  而且是1
            if (NetsUtils.isNetWorkConnected(this)) {
                // The inside flag "1" sends the question directly. Otherwise the inOnLine
                // preference chooses between the dialog path through chargeDialog and a direct
                // checkAiAsk.
                if ("1".equals(res.getData().getInside())) {
                    //院内问诊
                    askDoctor(jianceId);
                } else {
                    //院外
                    if (SPUtils.getBoolean(context, "inOnLine", false)) {
                        // jianceshichang is compared as a number: "1200000" passes and "1199999"
                        // gets the time-rule dialog.
                        if (Integer.valueOf(res.getData().getJianceshichang()) >= 1200000) {
                            // A server status of -1 blocks the question and shows the reply's
                            // message instead.
                            if (res.getData().getStatus() == -1) {
                                //页面可以跳转  不可以问医
                                ToastUtil.showShortToast(context, res.getMsg());
                            } else {
                                chargeDialog();
                            }
                        } else {
                            showConfirmDialog();
                        }
                    } else {
                        if (Integer.valueOf(res.getData().getJianceshichang()) >= 1200000) {
                            if (res.getData().getStatus() == -1) {
                                //页面可以跳转  不可以问医
                                ToastUtil.showShortToast(context, res.getMsg());
                            } else {
                                checkAiAsk();
                            }
                        } else {
                            // Without inOnLine, a short record shows a charge dialog whose OK
                            // button still runs the AI check.
                            ChargeDialog.Builder builder = new ChargeDialog.Builder(this);
                            builder.setTitle("温馨提示");
                            builder.setMessage("请尽量监测20分钟问医，特殊情况时，10~20分钟也可以问医。");
                            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    checkAiAsk();
                                }
                            });
                            builder.create().show();
                        }
                    }
                }
            } else {
                ToastUtil.showShortToast(context, getString(R.string.net_excep_txt));
            }
        } else if (status == 2) { //等待回复
            // Playback pauses before the reply screen opens.
            pause();
            Intent intent = new Intent(context, ReplyDetailsActivity.class);
            intent.putExtra("jianceId", jianceId);
            intent.putExtra("yuanIorO", res.getData().getInside());
            intent.putExtra("wait", "等待回复");
            startActivity(intent);
        } else if (status == 3) {
            pause();
            Intent intent = new Intent(context, ReplyDetailsActivity.class);
            intent.putExtra("jianceId", jianceId);
            intent.putExtra("yuanIorO", res.getData().getInside());
            intent.putExtra("wait", "已回复");
            startActivity(intent);
        }
    }

    /**
     * 上传胎音
     */
    private void uploadTaiyin() {
        // Uploads the sound file from the DB path with the record id. The reply arrives as what 1,
        // where the spinner is dismissed.
        if (NetsUtils.isNetWorkConnected(context)) {
            // The old spinner reference is dropped first, so show() makes a new dialog for this
            // activity.
            CustomProgress.setDialogNull();
            CustomProgress.show(CloudDetailsActivity.this, "上传胎音文件中...", false, null);
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
            paramsMap.put("jianceId", jianceId);
            LinkedHashMap<String, String> fileMap1 = new LinkedHashMap<String, String>();
            fileMap1.put("taiyin", new RecordDao(this).querySound(jianceId));
            NetsUtils.upload2(context, paramsMap, fileMap1, Urls.POST_UPLOADTAIYIN, handler,
                    1);
        } else {
            ToastUtil.show(context, getString(R.string.net_excep_txt));
        }
    }

    /**
     * Asks for both read and write storage access when write access is not already granted; 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            int permission = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != 0) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts monitoring state 1 whenever the stored monitor_finish preference is 1.
        if (SPUtils.getInt(CloudDetailsActivity.this, "monitor_finish", -1) == 1){
            EventBus.getDefault().post(new MonitorStateEvent(1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The record is reloaded on each resume; see getdata.
        getdata();
    }

    /**
     * Stops and releases the player, cancels the timer and unregisters from EventBus, so no tick
     * or event reaches the destroyed views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != pcmPlayer) {
            pcmPlayer.stop();
            pcmPlayer = null;
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Copies a scroll on either chart to the other one. The echo stops there, because scrolling a
     * view to its current position reports no change.
     */
    @Override
    public void onScrollChanged(CurveHorizontalScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        if (scrollView == bhs) {
            bhs_toco.scrollTo(x, y);
        } else if (scrollView == bhs_toco) {
            bhs.scrollTo(x, y);
        }
    }

    /**
     * Sets the window's alpha and turns on dimming behind it; for example, 0.5f draws the window
     * half transparent.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Status 1 shows the tip bar and the ask-doctor button, and statuses 2 and 3 hide the tip with
     * their own icon and label. Any other value leaves the views as they are.
     */
    private void setSatausData() {
        if (status == 1) { //去问医生
            tipLayout.setVisibility(View.VISIBLE);
            iv_status.setImageResource(R.mipmap.ask_doctor);
            tv_status.setText("问医生");
        } else if (status == 2) { //等待回复
            iv_status.setImageResource(R.mipmap.wait_reply);
            tv_status.setText("等待回复");
            tipLayout.setVisibility(View.GONE);
        } else if (status == 3) {
            iv_status.setImageResource(R.mipmap.check_reply);
            tv_status.setText("已回复");
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the status from a JianHuState event and refreshes the button and the tip.
     */
    @Subscribe
    public void onEventMainThread(JianHuState jianHuState) {
        status = jianHuState.state;
        setSatausData();
    }
}
