/*
 * Connects the phone to a fetal heart monitor over Bluetooth, using a serial number fetched from
 * the server. Tapping llGif sends two requests whose replies come back on `handler` as messages
 * 10110 and 10111. A good 10110 reply goes to setView, which stores the serial, checks overlay
 * permission and Bluetooth, and then lianjie searches for that serial. The listener built in
 * initWtx connects the first matching classic or dual-mode device it finds, while goNow's worker
 * thread posts steps to handler1 to loop a connect animation until isStop becomes 1. A first-run
 * bubble hint fades after about six seconds, and heartSwitch opens a half-screen popup with a
 * guide image.
 */
package com.obnovio.sdk.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.cwkj.bluetooth.connect.BluetoothListener;
import cn.cwkj.bluetooth.connect.BluetoothReceiver;
import cn.cwkj.bluetooth.connect.BluetoothUtils;
import cn.cwkj.bluetooth.utils.ToastUtils;

import com.obnovio.sdk.R;
import com.obnovio.sdk.base.BaseFragment;
import com.obnovio.sdk.event.FindHeartEvent;
import com.obnovio.sdk.model.GetSnResp;
import com.obnovio.sdk.net.NetsUtils;
import com.obnovio.sdk.net.ParserNetsData;
import com.obnovio.sdk.net.Urls;
import com.obnovio.sdk.net.model.TestModel;
import com.obnovio.sdk.service.NSTService;
import com.obnovio.sdk.ui.activity.MonitorActivity;
import com.obnovio.sdk.utils.CommonUtil;
import com.obnovio.sdk.utils.LogUtils;
import com.obnovio.sdk.utils.PopUtils;
import com.obnovio.sdk.utils.SPUtil;
import com.obnovio.sdk.utils.SPUtils;
import com.obnovio.sdk.utils.ToastUtil;
import com.obnovio.sdk.utils.floatwindow.MyWindowManager;
import com.obnovio.sdk.view.BubbleLayout;
import com.obnovio.sdk.view.CustomProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.bumptech.glide.request.target.SimpleTarget;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
public class MonitorFragment extends BaseFragment implements
        View.OnClickListener {

    public LinearLayout llGif;
    public BubbleLayout bubbleLayout;
    public ImageView heartSwitch;
    public LinearLayout findHeartLayout;
    public CountDownTimer countDownTimer;
    /**
     * Set true when showPopUp opens the popup and false when its switch button closes it; being
     * static, it is shared by every instance of this fragment.
     */
    public static boolean isExpand;
    /**
     * Static so that storeDialogState can dismiss the popup without holding a fragment instance.
     */
    public static PopupWindow popupWindow;
    public View normalSpace;
    public View foldSpace;
    /**
     * Used only by setAnimationDown as a 1000 ms translation; the upward animation uses 300 ms
     * instead.
     */
    public final short animationDuringTime = 1000;
    public View alphaView;
    public ImageView ivLanya;
    public ImageView ivDian;
    public ImageView ivTaixinyi;
    public TextView tvStatus;
    public boolean isFetal;

    /**
     * Set once the bubble hint has faded, which stops runnable from posting itself again.
     */
    public boolean isTimeout = false;
    /**
     * Counts runnable ticks, one per second after setMyContentView first posts it.
     */
    public int i = 0;
    public Handler timeHandler = new Handler();
    /**
     * Fades the hint on the sixth tick. Trace: first post at 1000 ms gives i=1, ticks 2 to 5
     * repost, and at i=6 (about 6 s) it fades the bubble and sets isTimeout, so nothing is
     * reposted.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            i++;
            if (i == 6) {
                startAlphaAnimation();
                isTimeout = true;
            } else if (!isTimeout) {
                timeHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void setMyContentView() {
        // Defaults to true, so the hint timer runs until startAlphaAnimation writes false; after
        // that the bubble is hidden at once.
        if (SPUtils.getBoolean(context, "is_show_pop_notice", true)) {
            timeHandler.postDelayed(runnable, 1000);
        } else {
            bubbleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the shared popup and clears the reference. If the popup exists but is not showing,
     * the reference is kept.
     */
    public static void storeDialogState() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // initView binds every view and sets the click listeners before the view is returned, so
        // later callbacks can use these fields.
        View view = inflater.inflate(R.layout.activity_connect, parent, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        normalSpace = view.findViewById(R.id.normal_space);
        foldSpace = view.findViewById(R.id.fold_space);
        ivLanya = (ImageView) view.findViewById(R.id.iv_lanya);
        ivDian = (ImageView) view.findViewById(R.id.iv_dian);
        ivTaixinyi = (ImageView) view.findViewById(R.id.iv_taixinyi);
        tvStatus = (TextView) view.findViewById(R.id.tv_status);
        llGif = (LinearLayout) view.findViewById(R.id.ll_gif);
        bubbleLayout = (BubbleLayout) view.findViewById(R.id.bubble_layout);
        heartSwitch = (ImageView) view.findViewById(R.id.heart_switch);
        findHeartLayout = (LinearLayout) view.findViewById(R.id.find_heart_layout);
        alphaView = view.findViewById(R.id.alpha_view);

        // Only these two views take clicks, and both go to onClick.
        llGif.setOnClickListener(this);
        heartSwitch.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so FindHeartEvent is delivered only while
        // the view exists.
        EventBus.getDefault().register(this);

    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initHandler() {
        // Routes replies by message code: 10110 carries the serial-number reply from getSn, and
        // 10111 carries the online-status reply from getIsOnLine. This handler is also given to
        // BluetoothUtils in initWtx, so the 10000, 10001 and 10002 cases may come from there.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 10001:
                        ToastUtils.showShort(context, "" + msg.obj);
                        break;
                    case 10000:
                        // Code 10000 opens MonitorActivity.
                        Intent i = new Intent(context, MonitorActivity.class);
                        context.startActivity(i);
                        break;
                    case 10110:
                        try {
                            CustomProgress.dismissDia();
                            String data = msg.obj + "";
                            // The raw reply text (msg.obj joined with "") is decoded by
                            // ParserNetsData before any JSON check.
                            String json = ParserNetsData.parser(context, data);
                            Log.e("TAG", "handleMessage: " + json);
                            // Checked before the empty test and passed through to setView
                            // unchanged.
                            boolean contains = json.contains("isUpload");

                            // An empty decoded reply re-enables llGif so the user can tap again.
                            if (TextUtils.isEmpty(json)) {
                                llGif.setEnabled(true);
                                return;
                            }
                            TestModel base = ParserNetsData.fromJson(json, TestModel.class);
                            // The same JSON is read twice: first as TestModel for status and
                            // message, then, on status 1, as GetSnResp for the serial-number data.
                            if (base.getStatus() == 1) {//返回成功SN值
                                GetSnResp dataModel = ParserNetsData.fromJson(json, GetSnResp.class);
                                setView(dataModel, contains);
                            } else {
                                // On a failure status the server message is shown and llGif is
                                // re-enabled, so a retry is possible.
                                responseMsg = base.getMsg().toString();
                                ToastUtil.show(context, responseMsg);
                                llGif.setEnabled(true);
                            }
                        } catch (Exception e) {
                            // Any parse or field error ends up here and re-enables llGif, so the
                            // button is not left disabled.
                            Log.e("TAG", "handleMessage: ");
                            e.printStackTrace();
                            llGif.setEnabled(true);
                        }
                        break;
                    case 10111:
                        try {
                            String data = msg.obj + "";
                            String json = ParserNetsData.parser(context, data);

                            if (TextUtils.isEmpty(json)) {
                                return;
                            }
                            TestModel base = ParserNetsData.fromJson(json, TestModel.class);
                            // Stores the "inOnLine" flag: status 1 gives true and any other status
                            // gives false. An empty reply returns early and keeps the old value.
                            if (base.getStatus() == 1) {//返回在线
                                SPUtils.putBoolean(context, "inOnLine", true);

                            } else {//离线
                                SPUtils.putBoolean(context, "inOnLine", false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10002:
                        // Stops the animation loop first, then shows the message carried in
                        // msg.obj.
                        stopAnimation();
                        ToastUtils.showShort(context, "" + msg.obj);
                        break;
                }
            }
        };

    }

    /**
     * Setting isStop to 1 makes goNow's thread skip its steps and keeps message 8 from starting
     * another cycle. The view checks guard calls that arrive before initView has bound the views.
     */
    private void stopAnimation() {
        isStop = 1;
        if (tvStatus != null) {
            tvStatus.setText("连接胎心监护设备\n触碰屏幕进行连接");
        }
        if (llGif != null) {
            llGif.setEnabled(true);
        }
    }


    public void showPopUp(View view, Context context) {
        // Replaces any earlier popup so that only one exists at a time.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        isExpand = true;

        View popUpView = LayoutInflater.from(context).inflate(R.layout.monitor_popup, null);
        // The popup is as wide as the screen and half as tall.
        popupWindow = new PopupWindow(popUpView, PopUtils.getScreenWidth(context), CommonUtil.getScreenHeight(this.context) / 2);

        ImageView switchBtn = popUpView.findViewById(R.id.switch_btn);

        final ImageView leadImage = popUpView.findViewById(R.id.imageview_lead);
        // Glide downloads the guide image to a file, and the callback shows it in leadImage
        // through the file's URI.
        Glide.with(this).asFile().load("https://media.example/upload/tjsmsdk.jpg")
                .into(new SimpleTarget<File>() {

                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        leadImage.setImageURI(Uri.fromFile(resource));
                    }
                });

        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing reverses showPopUp: it restores the normal spacer, dismisses the popup
                // and animates the title back down.
                if (popupWindow.isShowing()) {
                    normalSpace.setVisibility(View.VISIBLE);
                    foldSpace.setVisibility(View.GONE);
                    popupWindow.dismiss();
                    isExpand = false;
                    setAnimationDown();
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.mystyle);
        popupWindow.setFocusable(false);
        // Neither focusable nor outside-touchable, so touches outside do not close it; only the
        // switch button, storeDialogState or another showPopUp call remove it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // y is the anchor's top minus the popup height minus 10, so the popup's bottom edge sits
        // 10 px above the anchor. Example: anchor at y=1200 with height 900 gives y=290.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight() - 10);

    }

    //弹窗出现时title上移缩小动画
    private void setTranslateAnimationUp() {
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        // The offset uses integer math on the current top. Example: getTop()=250 gives -200. Only
        // the translation is set to 300 ms; the two scale animators keep their default duration.
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(llGif, "translationY", 0f,
                -llGif.getTop() * 4 / 5).setDuration(300);
        ObjectAnimator translationAnim1 = ObjectAnimator.ofFloat(llGif, "scaleX",
                1f, 0.7f);
        ObjectAnimator translationAnim2 = ObjectAnimator.ofFloat(llGif, "scaleY",
                1f, 0.7f);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(translationAnim, translationAnim1, translationAnim2);
        animatorSet.start();
    }

    //当把pop弹窗关闭时title返回原位置的动画
    private void setAnimationDown() {
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        // getTop() is not changed by translationY, so this start value matches the end value of
        // setTranslateAnimationUp.
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(llGif, "translationY", -llGif.getTop() * 4 / 5, 0f
        ).setDuration(animationDuringTime);
        ObjectAnimator translationAnim1 = ObjectAnimator.ofFloat(llGif, "scaleX",
                0.7f, 1f);
        ObjectAnimator translationAnim2 = ObjectAnimator.ofFloat(llGif, "scaleY",
                0.7f, 1f);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(translationAnim, translationAnim1, translationAnim2);
        animatorSet.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each show or hide resets the layout to the unfolded spacer.
        normalSpace.setVisibility(View.VISIBLE);
        foldSpace.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEventMainThread(FindHeartEvent event) {
        if (event != null) {
            if (event.state == 1) {
                findHeartLayout.setVisibility(View.VISIBLE);
            } else {
                findHeartLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    //提示框消失动画
    public void startAlphaAnimation() {
        // Fades from opaque to transparent over 1 s. With fillAfter the bubble stays invisible but
        // keeps its place in the layout.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        if (bubbleLayout != null) {
            bubbleLayout.startAnimation(alphaAnimation);
            // The preference is written only when bubbleLayout is bound, and afterwards
            // setMyContentView hides the hint for good.
            SPUtils.putBoolean(context, "is_show_pop_notice", false);
        }
    }

    @Override
    public void initData() {
        // Sets up the Bluetooth objects that setView, lianjie and onDestroy depend on.
        initWtx();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the animation loop, drops pending timer and animation messages, unregisters the
        // receiver, cancels the timer and stops any search.
        isStop = 1;
        timeHandler.removeCallbacks(runnable);
        handler1.removeCallbacksAndMessages(null);
        if (bluetoothReceiver != null) {
            bluetoothReceiver.unRegister(context);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        bluetoothUtils.stopSearch();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_gif) {//显示悬浮窗
            // Taps are ignored while NSTService reports that monitoring has started.
            if (NSTService.is_monitor_start) {
                return;
            }
            // The two requests run independently, and their replies may arrive in either order as
            // 10110 and 10111.
            getSn();//获取SN值
            getIsOnLine();
        } else if (id == R.id.heart_switch) {
            // The title moves up and shrinks, then the popup opens anchored to alphaView.
            setTranslateAnimationUp();
            showPopUp(alphaView, getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume puts the screen back to its idle state, which also stops a running animation
        // loop.
        stopAnimation();
    }

    private void getIsOnLine() {
        // When offline, both request methods show a toast and send nothing.
        if (NetsUtils.isNetWorkConnected(context)) {
            LinkedHashMap<String, String> lh = new LinkedHashMap<String, String>();
            lh.put("userId", SPUtil.getUserId(context));
            // Sends the user id, and the reply comes back on handler as 10111.
            NetsUtils.requestGetAES(
                    context,
                    lh,
                    Urls.NEW_GET_ISONLINESERVICE, handler,
                    10111);

        } else {
            ToastUtil.show(context, getString(R.string.net_excep_txt));
        }
    }

    /**
     * 获取监护仪的的sn
     */
    private void getSn() {
        if (NetsUtils.isNetWorkConnected(context)) {
            LinkedHashMap<String, String> lh = new LinkedHashMap<String, String>();
            lh.put("userId", SPUtil.getUserId(context));
            // Sends the user id, and the reply comes back on handler as 10110, where it is parsed
            // and passed to setView.
            NetsUtils.requestGet(
                    context,
                    lh,
                    Urls.SN_FUWEI, handler,
                    10110);

        } else {
            ToastUtil.show(context, getString(R.string.net_excep_txt));
        }

    }

    /**
     * Set by setView from the server reply and compared case-insensitively with the serial of each
     * found device.
     */
    public String serialnum = null;
    public String inOroutSide = null;
    public String responseMsg = null;

    private void setView(GetSnResp dataModel, boolean contains) {
        llGif.setEnabled(true);
        // Without overlay permission it requests it and stops, so the user has to tap again after
        // granting it.
        boolean b = MyWindowManager.getInstance().checkPermission(getActivity());
        if (!b) {  //判断是否开启了悬浮窗，没开启有弹框提示
            MyWindowManager.getInstance().applyPermission(getActivity());
            return;
        }
        SPUtils.putBoolean(context, "float_window_permission", true);
        serialnum = dataModel.getData().getSn();
        inOroutSide = dataModel.getData().getInside();
        SPUtils.putString(context, "sn", serialnum);

        // An inside value of "1" marks in-hospital service; any other value, including null, marks
        // out-of-hospital service.
        if ("1".equals(inOroutSide)) {
            SPUtil.setMoniotrLocation(context, true);
            LogUtils.e("开通院内服务");
        } else {
            SPUtil.setMoniotrLocation(context, false);
            LogUtils.e("开通院外服务");
        }
        SPUtils.putInt(context, "fuweiType", dataModel.getData().getFuweiType());
        //开启大屏动画
        ivDian.setBackgroundResource(R.drawable.anim_list);
        animaition = (AnimationDrawable) ivDian.getBackground();
        animaition.setOneShot(true);
        isStop = 0;

        Log.e("TAG", "setView: " + MyWindowManager.getInstance().checkPermission(getActivity()));

        // 当前手机蓝牙未开启
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ToastUtil.show(context, "请打开蓝牙");
            return;
        }
        // Checked again here because the network reply arrives some time after the tap that was
        // first checked in onClick.
        if (NSTService.is_monitor_start) {
            return;
        }

        lianjie();
    }

    //蓝牙连接动画
    public AnimationDrawable animaition = new AnimationDrawable();
    @SuppressLint("HandlerLeak")
    public Handler handler1 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 3) {
                changeScale(ivLanya, false);
            }
            if (msg.what == 4) {
                if (animaition.isRunning()) {
                    animaition.stop();
                }
                animaition.start();
            }
            if (msg.what == 5) {
                changeScale(ivTaixinyi, true);
            }
            if (msg.what == 6) {
                changeScale(ivTaixinyi, false);
            }
            if (msg.what == 7) {
                changeScale(ivLanya, true);
            }
            if (msg.what == 8) {
                // While isStop is still 0, the cycle repeats. Sleeps of 500+500+800+500+1000 make
                // each cycle about 3.3 s long.
                if (isStop == 0) {
                    mThread = null;
                    goNow();
                } else {
                    mThread = null;
                }
            }
        }
    };


    /**
     * 0 lets the connect animation loop run and 1 stops it; it is set by setView, stopAnimation
     * and onDestroy.
     */
    public int isStop = 0;
    public Thread mThread;

    public void goNow() {
        // A non-null mThread means a cycle is still running, so repeated calls never start a
        // second worker thread.
        if (mThread == null) {
            mThread = new Thread() {
                public void run() {
                    try {
                        if (isStop == 0) {
                            handler1.obtainMessage(7).sendToTarget();
                            Thread.sleep(500);
                            handler1.obtainMessage(3).sendToTarget();
                            Thread.sleep(500);
                            handler1.obtainMessage(4).sendToTarget();
                            Thread.sleep(800);
                            handler1.obtainMessage(5).sendToTarget();
                            Thread.sleep(500);
                            handler1.obtainMessage(6).sendToTarget();
                            Thread.sleep(1000);
                        }
                        // Sent even when isStop was already 1, so message 8 always clears mThread.
                        handler1.obtainMessage(8).sendToTarget();

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            };
            mThread.start();
        }

    }

    public void changeScale(ImageView view, Boolean right) {
        if (view != null) {
            ScaleAnimation animation = null;
            // The pivot is the view's center, found by integer division. Example: a width of 101
            // gives 50.0.
            float pivotX = view.getWidth() / 2;
            float pivotY = view.getHeight() / 2;
            // true shrinks the view from 1.0 to 0.9 and false grows it from 0.9 back to 1.0; each
            // runs for 500 ms.
            if (right) {
                animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pivotX,
                        pivotY);
            } else {
                animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                        pivotX, pivotY);
            }
            animation.setDuration(500);
            view.startAnimation(animation);
        }
    }

    //蓝牙连接区+++++++++++++++++++++++++
    public List<BluetoothDevice> deviceBt;
    public BluetoothUtils bluetoothUtils;
    public BluetoothReceiver bluetoothReceiver;
    public BluetoothDevice bluetoothDevice;
    public int jianhushichang = 20;//最大监护时长

    /**
     * 按照设备的sn号去连接设备
     */
    private void connect(BluetoothDevice device, String serialnum) {
        // Connects only when the found serial matches the stored one, ignoring case, and stops
        // searching before connecting.
        if (!TextUtils.isEmpty(serialnum)) {
            if (serialnum.equalsIgnoreCase(this.serialnum)) {
                bluetoothUtils.stopSearch();
                bluetoothUtils.connect(device, false);
            }
        } else {
            Log.i("hwk", "设备序列号错误");
        }
    }

    /**
     * 初始化蓝牙
     */
    private void initWtx() {
        // Gets the BluetoothUtils instance tied to handler and registers the receiver whose
        // listener drives discovery and connection.
        deviceBt = new ArrayList<BluetoothDevice>();
        bluetoothUtils = BluetoothUtils.getInstance(context, handler);
        bluetoothReceiver = new BluetoothReceiver();
        bluetoothReceiver.register(context);
        bluetoothReceiver.setListener(new BluetoothListener() {
            @Override
            public void onStateOn() {
                // When Bluetooth turns on, the seen-device list is cleared. If the user is logged
                // in and a serial is known, the search starts automatically.
                deviceBt.clear();
                if (SPUtil.isLogin(context)) {//如果已经登录，且有设备号则自动搜索
                    if (!TextUtils.isEmpty(serialnum)) {
                        bluetoothUtils.searchDevice(serialnum);
                    }
                }
            }

            @Override
            public void onLocalNameChanged(String extraName) {
            }

            @Override
            public void onRemoteNameChanged(BluetoothDevice device,
                                            String extraName) {
            }

            @Override
            public void onPairingRequest(BluetoothDevice device, String action,
                                         String extra, int extra1) {

            }

            @Override
            public void onRequestBluetoothEnable() {
            }

            @Override
            public void onFound(BluetoothDevice device, String serialnum,
                                short rssi, BluetoothClass cls) {
                // Devices that report no serial are skipped, and deviceBt makes sure each device
                // is handled only the first time it is found.
                if (TextUtils.isEmpty(serialnum))
                    return;
                if (!deviceBt.contains(device)) {
                    deviceBt.add(device);
                    if (MonitorFragment.this.serialnum != null) {
                        //连接符合条件的经典蓝牙设备
                        if (MonitorFragment.this.serialnum.equalsIgnoreCase(serialnum)) {

                            // Type 1 and type 3 are the platform's classic and dual-mode device
                            // types, so low-energy-only devices are skipped.
                            if (device.getType() == 1 || device.getType() == 3) {
                                bluetoothDevice = device;
                                connect(device, serialnum);
                            }
                        }
                    }
                }
            }

            @Override
            public void onDisconnect(BluetoothDevice bt) {
            }

            @Override
            public void onDiscoveryFinished() {
                // A toast appears only when BluetoothUtils found no device. The animation stops in
                // both cases.
                if (!BluetoothUtils.isFoundBluetoothDevice) {
                    ToastUtils.showShort(context, "搜索完成，未找到设备," +
                            "请检查设备是否开启，且放在较近位置");
                }
                stopAnimation();
            }

            @Override
            public void onDiscoveryStarted() {
            }

            @Override
            public void onStateOFF() {
            }

            @Override
            public void onConnect(BluetoothDevice device) {
            }

            @Override
            public void onActionAclDisConnected() {
                // When the link drops, the screen returns to its idle state.
                stopAnimation();
            }

            @Override
            public void remoteClassChanged(BluetoothDevice device, BluetoothClass cls) {
            }
        });
    }

    /**
     * 连接设备动作
     */
    private void lianjie() {
        // Clearing the list lets devices found in an earlier search match again in onFound.
        deviceBt.clear();///清空对象
        tvStatus.setText("连接中...");
        // The animation starts even when no serial is known, and it runs until stopAnimation is
        // called.
        goNow();//开始连接动画
        if (!TextUtils.isEmpty(serialnum)) {
            ToastUtils.showShort(context, "需要去连接的设备号：" + serialnum);
            bluetoothUtils.searchDevice(serialnum);
        } else {
            ToastUtils.showShort(context, "您还没有绑定胎心仪，请先绑定胎心仪");
        }
    }


}
