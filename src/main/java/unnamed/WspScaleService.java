/*
 * Runs a single scale connection and turns the scale's Bluetooth traffic into commands and
 * listener events, kept as one lazily created instance. onConnect stores the user and scale and
 * connects through the base class. onCreate builds the decoder and a command sender around
 * wspHelper. onDeviceReady then either starts an OTA transfer or syncs time and reads what the
 * scale supports; after that, onSettingsChanged (or the no-support branch) sets the unit and calls
 * startWifiScan, which leads on to user sync or WiFi binding. Incoming characteristic values go to
 * the OTA transfer for four UUIDs and to the decoder otherwise; decoder callbacks are forwarded to
 * WspUiListener, while local broadcasts with action "action_send_wsp_cmd" become scale commands.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.IndicateConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.model.send.SyncTime;
import com.dravanex.scale.wsp.model.send.UserInfo;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.scale.wsp.model.send.VoiceBroadcastConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 双模秤服务类
 * 处理双模秤连接
 */
public class WspScaleService extends BaseScaleService implements WspBleHelper.WspHelperCallback, ScaleCallback, ScaleLifecycleListener, BleDataListener {

    /**
     * Taken from scale.u() in onConnect. When non-null it is bound after a WiFi scan ends, bound
     * after a 2 s delay in startWifiScan, and it is one of the conditions onWifiReady needs before
     * syncing the user.
     */
    private WSPWiFIInfo wifiInfo;
    /**
     * Set from the settings reply in onSettingsChanged; resetScale refuses to send its command
     * while this is false.
     */
    private boolean deviceReadSupported;
    /**
     * Created lazily by createHelper and reused after that; onCreate hands its current value to
     * WspCommandSender, so commands go through whichever helper exists at that moment.
     */
    private WspBleHelper wspHelper;
    /**
     * Set by onNotifyReady; onDeviceReady starts an OTA transfer only when this is true and the
     * scale carries OTA data with a positive version.
     */
    private boolean otaEnabled;
    /**
     * Null until the first onSettingsChanged, so WiFi scan mode, fat switch and heart-rate checks
     * fall back to their defaults before then.
     */
    private ScaleFunctionConfig deviceSettings;
    /**
     * True from the moment a scan command is sent until onWifiStop; the delayed runnable in
     * startWifiScan skips binding WiFi while it is true.
     */
    private boolean scanningWifi;

    /**
     * One-shot flag: syncUserOnConnect sets it when there is no user slot, the next
     * onSettingsChanged skips applyUserInfo and clears it, and onDestroy resets it.
     */
    private boolean noSetCustom;
    /**
     * Tri-state on purpose: null means syncUserOnConnect has not run yet. It is computed only once
     * per instance and chooses the blocking scene in sendUserInfo and sendUserSlot.
     */
    private Boolean isRegister;
    /**
     * Holds the impedance write in progress; startWriteBlock creates it, onWriteBlockResult sends
     * further packets from it and clears it when the write ends.
     */
    private WriteBlockInfo pendingWrite;
    /**
     * Last heart-rate switch state reported by the scale, passed along whenever user info is
     * re-synced to the listener.
     */
    private boolean heartRateSwitch;
    /**
     * Last visit reply; only a b() value of 1 lets the later user-info syncs run.
     */
    private UserVisitResult lastVisitResult;
    private WspCommandSender commander;
    /**
     * Stays null until startOtaTransfer, so written-characteristic and MTU callbacks are ignored
     * outside an OTA transfer.
     */
    private TransferHandler transfer;
    private WspDoubleDecoder decoder;
    private BleUser user;
    private BleScale scale;
    private WspUiListener listener;

    /**
     * Cleared at the end of onDestroy, so the next getInstance builds a fresh service with a newly
     * registered receiver.
     */
    private static WspScaleService instance;
    /**
     * Translates local broadcasts into scale commands; the command type is an int extra, and each
     * type reads its own extra before sending anything.
     */
    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (!action.equals("action_send_wsp_cmd")) {
                return;
            }
            // A missing type extra yields 0, which falls through to the inner default and is
            // ignored.
            int type = intent.getIntExtra("extra_wsp_cmd_type", 0);
            // Checked once before the switch, so every case below can call the commander without
            // its own null check.
            if (!isLinked(WspScaleService.this) || getCommander(WspScaleService.this) == null || getDecoder(WspScaleService.this) == null) {
                WspLogger.warn("发送双模秤交互命令，但是双模秤未连接");
                return;
            }
            // Types 800–802, 809 and 810 are handled here and 813–819 in the nested switch; any
            // other value, such as 803 or 811, does nothing.
            switch (type) {
                case 800:
                    SyncTime syncTime = intent.getParcelableExtra("extra_type_sync_time");
                    if (syncTime == null) {
                        WspLogger.warn("设置时间，但是传递的对象为空");
                        return;
                    } else {
                        getCommander(WspScaleService.this).syncTime(syncTime.a());
                        return;
                    }
                case 801:
                    // -1 is both the default and the rejected value, so a missing extra and an
                    // explicit -1 are treated the same.
                    int position = intent.getIntExtra("extra_type_user_register", -1);
                    if (position == -1) {
                        WspLogger.warn("注册用户，但是传递参数为空");
                        return;
                    } else {
                        // Besides sending the register command, the position is also stored on the
                        // user through y0.
                        getCommander(WspScaleService.this).registerUser(position);
                        getUser(WspScaleService.this).y0(position);
                        return;
                    }
                case 802:
                    VisitUser visitUser = intent.getParcelableExtra("extra_type_user_visit");
                    if (visitUser == null) {
                        WspLogger.warn("访问用户，但是传递参数为空");
                        return;
                    } else {
                        // The visit's b() goes in as the slot and a() as the code, and both pass
                        // through the same blocking check as a connect-time access.
                        forwardUserSlot(WspScaleService.this, visitUser.b(), visitUser.a());
                        return;
                    }
                case 809:
                    getCommander(WspScaleService.this).readWeightFeatures();
                    WspLogger.info("读取用户体重特征值");
                    return;
                case 810:
                    getCommander(WspScaleService.this).readBodyCompositionSupport();
                    WspLogger.info("读取人体成分特征值");
                    return;
                default:
                    switch (type) {
                        case 813:
                            ArrayList<VisitUser> users = intent.getParcelableArrayListExtra("extra_type_user_list_delete");
                            // A null or empty list is only logged; nothing is sent to the scale.
                            if (users != null && !users.isEmpty()) {
                                WspLogger.info("删除多个用户，userArrayList=" + users);
                                getCommander(WspScaleService.this).deleteVisitUsers(users);
                                return;
                            } else {
                                WspLogger.info("删除多个用户，但是传递对象为空");
                                return;
                            }
                        case 814:
                            UserInfo userInfo = intent.getParcelableExtra("extra_type_user_info_modify");
                            if (userInfo == null) {
                                WspLogger.warn("修改用户信息，但是传递对象为空");
                                return;
                            } else {
                                forwardUserInfo(WspScaleService.this, userInfo);
                                return;
                            }
                        case 815:
                            getCommander(WspScaleService.this).queryWifiConnection();
                            return;
                        case 816:
                            ArrayList<VisitUser> deleteUserArrayList = intent.getParcelableArrayListExtra("EXTRA_TYPE_USER_DEFINED_LIST_DELETE");
                            // Same empty rule as type 813, but these users go through the custom
                            // delete command, whose reply arrives in onCustomUserDeleted.
                            if (deleteUserArrayList != null && !deleteUserArrayList.isEmpty()) {
                                WspLogger.debug("自定义删除多个用户，deleteUserArrayList=" + deleteUserArrayList.toString());
                                getCommander(WspScaleService.this).deleteUsersCustom(deleteUserArrayList);
                                return;
                            } else {
                                WspLogger.debug("自定义删除多个用户，但是传递对象为空");
                                return;
                            }
                        case 817:
                            getCommander(WspScaleService.this).notifyScreenConnectTime();
                            return;
                        case 818:
                            // 0 is the default for a missing extra, so a weight of exactly 0 is
                            // taken as absent and nothing is sent.
                            double measureRecord = intent.getDoubleExtra("EXTRA_TYPE_UPDATE_MEASURE_RECORD", 0);
                            if (0 != measureRecord) {
                                // The record is written to the slot the user currently holds, read
                                // from user.x().
                                getCommander(WspScaleService.this).updateLatestMeasurement(getUser(WspScaleService.this).x(), measureRecord);
                                return;
                            } else {
                                WspLogger.debug("自定义更新用户最新测量记录，但是传递体重为0");
                                return;
                            }
                        case 819:
                            int version = intent.getIntExtra("EXTRA_TYPE_START_OTA_VERSION",0);
                            long other = intent.getLongExtra("EXTRA_TYPE_START_OTA_OTHER",0L);
                            // Both values must be non-zero: version 3 with other 0 is logged and
                            // dropped.
                            if (version != 0 && 0 != other) {
                                getCommander(WspScaleService.this).setOtaCommand(version, other);
                                return;
                            } else {
                                WspLogger.debug("自定义OTA升级命令参数错误，version="+ version +",other="+other);
                                return;
                            }
                        default:
                            return;
                    }
            }
        }
    };

    /**
     * 构造方法
     */
    private WspScaleService() {
    }

    /**
     * Registers the command receiver on the local broadcast manager; onDestroy unregisters it, so
     * each instance is registered once.
     */
    private WspScaleService(Context context) {
        super(context);
        //设置过滤器
        IntentFilter filter = new IntentFilter();
        //添加过滤内容
        filter.addAction("action_send_wsp_cmd");
        //注册过滤器,用于监听交互数据,发送给秤
        LocalBroadcastManager.getInstance(context).registerReceiver(commandReceiver, filter);
    }

    /**
     * These static accessors give the anonymous receiver and the delayed runnable access to the
     * instance's private state.
     */
    public static boolean isLinked(WspScaleService service) {
        return service.connected;
    }

    public static WspCommandSender getCommander(WspScaleService service) {
        return service.commander;
    }

    public static WspDoubleDecoder getDecoder(WspScaleService service) {
        return service.decoder;
    }

    public static BleUser getUser(WspScaleService service) {
        return service.user;
    }

    public static void forwardUserSlot(WspScaleService service, int slot, int code) {
        service.sendUserSlot(slot, code);
    }

    public static void forwardUserInfo(WspScaleService service, UserInfo userInfo) {
        service.sendUserInfo(userInfo);
    }

    public static boolean isScanningWifi(WspScaleService service) {
        return service.scanningWifi;
    }

    public static WSPWiFIInfo getWifiInfo(WspScaleService service) {
        return service.wifiInfo;
    }

    /**
     * 手动释放资源
     */
    @Override
    public void close() {
        // Manual release goes through the full teardown, including clearing the singleton.
        onDestroy();
    }
    /**
     * 获取单例
     *
     * @param context 上下文
     * @return 返回双模秤单例服务
     */
    public static WspScaleService getInstance(Context context) {
        // The context passed on the first call is kept; contexts passed later are ignored until
        // onDestroy clears the instance.
        if (instance == null) {
            instance = new WspScaleService(context);
        }
        return instance;
    }

    /**
     * 初始化连接时的用户同步
     */
    private void syncUserOnConnect() {
        // Chooses between accessing, registering or clearing cached users, based on user.S(), the
        // slot from x() and the code from y().
        if (user == null) {
            WspLogger.warn("wsp传入用户对象为空,不进行用户访问等操作");
            return;
        }
        // With S() false and no slot (x() is -1), the next settings reply must not push user info,
        // so the one-shot flag is raised.
        if (!user.S() && !user.S() && this.user.x() == -1) {
            noSetCustom = true;
            WspLogger.debug("设置 noSetCustom true");
        }
        // Only the first call on an instance decides this; later reconnect syncs keep the same
        // scene choice.
        if (isRegister == null) {
            isRegister = !user.S() && this.user.x() == -1;
            WspLogger.debug("本次连接isRegister " + isRegister);
        }

        // With S() true, the fixed slot 0xAA and code 9999 are used: stored on the user and sent
        // as full info when Q() is true, or sent as a plain access otherwise; only scales with G()
        // go on to sendUserConfig.
        if (user.S()) {
            if (user.Q()) {
                this.user.x0(0xAA);
                this.user.y0(9999);
                UserInfo userInfo = WspUtils.buildUserInfo(user, this.scale);
                sendUserInfo(userInfo);
            } else {
                sendUserSlot(0xAA, 9999);
            }
            if (!scale.G()) {
                return;
            }
        } else if (user.x() == -1) {
            List<VisitUser> list;
            if (user.y() != -1) {
                list = VisitUserCache.getInstance().getList();
                if (list == null || list.isEmpty()) {
                    commander.registerUser(this.user.y());
                    return;
                }
            } else {
                list = VisitUserCache.getInstance().getList();
                if (list == null || list.isEmpty()) {
                    return;
                }
            }
            // The copy is taken before clear(), so the list handed to the commander is not emptied
            // along with the cached one.
            ArrayList<VisitUser> arrayList = new ArrayList<>();
            arrayList.addAll(list);
            list.clear();
            VisitUserCache.getInstance().setList(null);
            commander.deleteUsersCustom(arrayList);
            return;
        } else {
            if (user.y() != -1) {
                List<VisitUser> list = VisitUserCache.getInstance().getList();
                if (list == null || list.isEmpty()) {
                    if (user.Q()) {
                        UserInfo userInfo = WspUtils.buildUserInfo(user, scale);
                        sendUserInfo(userInfo);
                    } else {
                        sendUserSlot(this.user.x(), this.user.y());
                    }
                } else {
                    ArrayList<VisitUser> arrayList = new ArrayList<>();
                    arrayList.addAll(list);
                    list.clear();
                    VisitUserCache.getInstance().setList(null);
                    commander.deleteUsersCustom(arrayList);
                }
            }
            if (!scale.G()) {
                return;
            }
        }
        // Reached only for scales where G() is true, after the access or delete has been queued.
        sendUserConfig();
    }

    /**
     * Three cases: a scale with E() true starts a scan; with no stored WiFi info the user is
     * synced at once; otherwise cached deletes and WiFi binding run after a 2 s delay.
     */
    private void startWifiScan() {
        if (scale.E()) {
            // Normal mode unless the settings reply asked for scan mode, in which case W() picks
            // the alternate WiFi mode over the plain one.
            int benchMode = ScaleFunctionConfig.MODE_NORMAL;
            if (deviceSettings !=null && deviceSettings.isScanWifiMode()) {
                benchMode = scale.W()?
                        ScaleFunctionConfig.MODE_WIFI_ALT:ScaleFunctionConfig.MODE_WIFI;
            }
            commander.startWifiScan(benchMode);
            scanningWifi = true;
            WspLogger.info("wsp秤开启了wifi扫描");
        } else if (wifiInfo == null) {
            syncUserOnConnect();
        } else {
            if(handler != null){
                // The runnable checks the decoder again because onDestroy may have cleared it
                // during the 2000 ms wait; nothing is posted if there is no handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getDecoder(WspScaleService.this)!=null) {
                            List<VisitUser> list = VisitUserCache.getInstance().getList();
                            if (list != null && !list.isEmpty()) {
                                ArrayList<VisitUser> arrayList = new ArrayList<>();
                                arrayList.addAll(list);
                                list.clear();
                                VisitUserCache.getInstance().setList(null);
                                getCommander(WspScaleService.this).deleteUsersCustom(arrayList);
                            }
                            // If a scan started during the delay, binding is left to onWifiStop,
                            // which binds the same info once the scan ends.
                            if (!isScanningWifi(WspScaleService.this)) {
                                getDecoder(WspScaleService.this).bindWifi(getWifiInfo(WspScaleService.this));
                            }
                        }
                    }
                }, 2000L);
            }
        }
    }

    /**
     * 发送用户配置数据
     */
    private void sendUserConfig() {
        if (scale != null && scale.G()) {
            // The name is sent only for a positive slot and a non-null name, with its char length
            // given next to it.
            if (user.x() > 0 && user.w() != null) {
                commander.setUserName(user.x(), user.w().length(), user.w());
            }
            IndicateConfig indicateConfig = user.t();
            if (indicateConfig != null) {
                // Indicators are sent with 0 as the first argument whenever the user has a config,
                // whether or not a name was sent.
                commander.setDisplayIndicators(0, indicateConfig);
            }
        }
    }

    /**
     * 发送用户信息
     *
     * @param info 用户信息
     */
    private void sendUserInfo(UserInfo info) {
        // Only scales with L() true can be blocked; when checkBlock says to wait, the info is not
        // sent now, and onWriteBlockResult sends it after the impedance write.
        if (scale.L()) {
            SceneBlocker blocker = SceneManager.getInstance().getSceneBlocker();
            if (blocker != null) {
                // isRegister stays null until syncUserOnConnect first sets it, and null counts as
                // not registering. When checkBlock returns true nothing is sent now, and
                // onWriteBlockResult sends the access after the write ends.
                String blockScene = Boolean.TRUE.equals(isRegister) ? "scene_register_scale_user" : "scene_overwrite_when_connect";
                boolean needWaitBlock = blocker.checkBlock(address, blockScene, user.w(), this.scale.s());
                WspLogger.debug("是否需要等待反写阻抗再访问用户或同步用户信息 " + needWaitBlock);
                if (needWaitBlock) return;
            }

        }
        // Reached when L() is false, when there is no blocker, or when checkBlock returns false.
        commander.setUserInfo(info);
    }

    /**
     * 获取测量单位
     */
    private int mapMeasureType(int type, boolean deviceReadSupported) {
        // 8 maps to 3, 16 maps to 5 when the flag is set and to 2 otherwise, and every other type
        // passes through; for example 16 with false gives 2.
        if (type == 8) {
            return 3;
        } else if (type != 16) {
            return type;
        } else {
            return deviceReadSupported ? 5 : 2;
        }
    }

    /**
     * 发送测量单位
     * @param mode 测量单位
     */
    @Override
    public void sendMode(int mode) {
        commander.setWeightUnit(mode);
    }

    /**
     * 获取用户特征值
     */
    private void requestBodyFeatures() {
        commander.readBodyCompositionSupport();
    }




    /**
     * 发送用户索引和code
     * @param slot 用户索引
     * @param code 用户code
     */
    private void sendUserSlot(int slot, int code) {
        // Mirrors sendUserInfo: only L() scales consult the blocker, and a blocked access is
        // replayed by onWriteBlockResult with the user's own slot and code.
        if (scale.L()) {
            SceneBlocker blocker = SceneManager.getInstance().getSceneBlocker();
            if (blocker != null) {
                // Same blocking rule as sendUserInfo; keep the two in step. A null isRegister
                // counts as not registering here as well.
                String blockScene = Boolean.TRUE.equals(isRegister) ? "scene_register_scale_user" : "scene_overwrite_when_connect";
                boolean needWaitBlock = blocker.checkBlock(address, blockScene, user.w(), this.scale.s());
                WspLogger.debug("是否需要等待反写阻抗再访问用户或同步用户信息 " + needWaitBlock);
                if (needWaitBlock) return;
            }
        }

        commander.accessUser(slot, code);
    }

    @Override
    public void onConnect(Context context, BleScale bleScale, BleUser bleUser) {
        // Without both a user and a scale the connection is not started: with no helper the
        // service is torn down, and otherwise only the helper is released.
        if (bleUser == null || bleScale == null) {
            if (wspHelper == null) {
                onDestroy();
            } else {
                wspHelper.release();
            }
            return;
        }
        user = bleUser;
        scale = bleScale;
        // The scale's n() value becomes the address used for the connection, the blocker check and
        // the listener.
        address = bleScale.n();
        wifiInfo = scale.u();
        WspLogger.debug("wsp连接传入的用户信息：" + user);
        WspLogger.debug("wsp连接传入的秤端信息：" + scale);

        // The listener survives reconnects and only gets the new address; onDestroy is the only
        // place that drops it.
        if (listener == null) {
            listener = new WspUiListener(address, this.context);
        } else {
            listener.setAddress(address);
        }
        super.connect(address);
    }

    @Override
    public void onUserSync() {
        if (listener != null) {
            listener.syncUser();
        }
    }

    @Override
    public void onScanStateChange(boolean state) {
        if (listener != null) {
            listener.scanStateChanged(state);
        }
    }

    @Override
    public void onDeviceReady() {
        // The base class runs first; the rest of the setup assumes commander and scale are already
        // set.
        super.onDeviceReady();
        WspOTAInfo otaInfo = scale.t();
        if (otaInfo != null) {
            byte[] data = otaInfo.f();
            int versionCode = otaInfo.g();
            // With OTA allowed, non-null data and a positive version, the transfer starts and all
            // the normal setup below is skipped.
            if (otaEnabled && data != null && 0 < versionCode) {
                startOtaTransfer(versionCode, data);
                return;
            }
        }
        commander.syncTime(new Date());
        // The serial number is read only when C() is true and either G() or V() is true.
        if ((scale.G() || scale.V()) && scale.C()) {
            commander.readSerialNumber();
        }

        // 设置秤端经纬度信息
        if (scale != null && scale.G()) {
            String latitude = scale.i();
            String longitude = scale.l();
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                if (WspUtils.isValidCoordinate(latitude) && WspUtils.isValidCoordinate(longitude)) {
                    commander.setScaleLocation(longitude, latitude);
                } else {
                    WspLogger.error("wsp秤bow定制版收到的经纬度格式错误，lat=" + latitude + ",lon=" + longitude);
                }
            }
        }

        // With U() true, the reply to readWspSupport reaches onSettingsChanged, which sets the
        // unit and starts the WiFi step; otherwise both happen here, with the weight-only flag
        // fixed at false.
        if (scale.U()) {
            WspLogger.notice("秤端支持读取设备信息, 准备读取支持的具体信息");
            commander.readWspSupport();
        } else {
            WspLogger.debug("秤端不支持读取设备信息，如果设置了仅显示st单位，默认转lb");
            BleScaleConfig config = ConfigManager.getInstance().getConfig();
            if (config != null) {
                sendMode(mapMeasureType(config.e(), false));
            }
            startWifiScan();
        }
    }

    @Override
    public void onErrorCode(int code) {
        ToastHelper.show(context, code);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built from the user and scale stored by onConnect, then registered so measurement data
        // is decoded by it; onDestroy removes it again.
        decoder = new WspDoubleDecoder(scale, user, this);
        commander = new WspCommandSender(wspHelper);
        //获取注册中心,用于注册双模秤消息解析,获取测量数据
        ScaleRegistry.getInstance().setDecoder(decoder);
    }

    @Override
    public void onMeasureStateChange(int state) {
        WspLogger.verbose("onMeasureStateChange--newState:"+state);
        // Measure states arriving after teardown or before connection are dropped.
        if (!connected) {
            return;
        }
        if (listener != null) {
            listener.setMeasureState(state);
        }
    }

    @Override
    public void onDestroy() {
        // The decoder is released and unregistered first so no more data is decoded; the listener
        // gets state 0 before it is dropped, and the singleton is cleared last.
        if (decoder != null) {
            decoder.release();
        }
        decoder = null;
        ScaleRegistry.getInstance().setDecoder(null);
        if (wspHelper != null) {
            wspHelper.enableNotifications();
        }
        //返回连接状态 是否是已连接或连接后断开的
        if (connected) {
            wspHelper.release();
        }
        connected = false;
        if (listener != null) {
            listener.setMeasureState(0);
        }
        address = null;
        listener = null;
        noSetCustom = false;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(commandReceiver);
        WspLogger.verbose("秤连接服务onDestroy");
        super.onDestroy();
        instance = null;
    }

    @Override
    public BaseBleHelper createHelper() {
        // Returns the same helper on every call once created.
        if (wspHelper == null) {
            wspHelper = new WspBleHelper(context);
        }
        return wspHelper;
    }

    @Override
    public void onCharacteristicValue(BluetoothGattCharacteristic characteristic, int status) {
        if (characteristic == null) {
            return;
        }
        //获取这个特征的唯一值
        UUID uuid = characteristic.getUuid();
        //获取特征值
        byte[] value = characteristic.getValue();
        // Empty payloads are dropped, and so is all traffic while the decoder is null, including
        // OTA notifications.
        if (value == null || value.length == 0) {
            return;
        }
        if (decoder == null) {
            WspLogger.warn("wspDoubleDecoder 为null");
            return;
        }
        //交互的特征值(OTA升级相关)
        if (WspUuids.uuid1.equals(uuid) || WspUuids.uuid2.equals(uuid) || WspUuids.uuid3.equals(uuid) || WspUuids.uuid4.equals(uuid)) {
            transfer.onNotify(uuid, characteristic.getValue());
            return;
        }
        //测量数据
        decoder.decodeCharacteristic(characteristic, status);
    }

    @Override
    public void onCharacteristicWritten(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Write confirmations matter only while an OTA transfer exists.
        if (transfer != null) {
            transfer.onCharacteristicWrite(gatt, characteristic);
        }
    }

    @Override
    public void onRawData(byte[] data) {

    }

    @Override
    public void onIntValue(int value) {
        if (listener != null) {
            listener.intValue(value);
        }
    }

    @Override
    public void onUserRegistered(UserRegisterResult result) {
        if (listener != null) {
            listener.userRegistered(result);
        }
    }

    @Override
    public void onUserVisitResult(UserVisitResult result) {
        // The visit result is remembered only while a listener exists; a b() of 1 also triggers a
        // read of body composition support.
        if (listener != null) {
            lastVisitResult = result;
            listener.visitResult(result);
            if (result.b() == 1) {
                requestBodyFeatures();
            }
        }
    }

    @Override
    public void onUserDeleted(UserDeleteResult result) {
        if (listener != null) {
            listener.userDeleted(result);
        }
    }

    /**
     * 手动设置用户体重数据
     * @param weight        体重
     * @return              true: OK  false：ERROR
     */
    public boolean updateMeasureRecord(Double weight) {
        // Requires a ready user, K() true and a slot from 1 to 8; for example slot 9 returns false
        // and sends nothing.
        if (isUserReady() && scale.K() && user.x() > 0 && user.x() < 9) {
            commander.updateLatestMeasurement(user.x(), weight);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否可以向秤端反写阻抗信息
     */
    public boolean isBlockWriteAvailable() {
        // True only with a ready user and a scale where L() is true; null scales give false.
        if (isUserReady()) {
            if (scale != null && scale.L()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCustomSwitch(boolean isOpen) {
        if (listener != null) {
            listener.customSwitch(isOpen);
        }
    }

    @Override
    public void onFlagSwitch(boolean isOpen) {
        if (listener != null) {
            listener.flagSwitch(isOpen);
        }
    }

    @Override
    public void onWifiStop() {
        // Acknowledges the end of the scan, clears the scanning flag, then binds the stored WiFi
        // info if there is any.
        commander.replyWifiScanEnd();
        scanningWifi = false;
        WSPWiFIInfo info = wifiInfo;
        if (info != null) {
            decoder.bindWifi(info);
        }
    }

    /**
     * 心率开关
     */
    @Override
    public void onSwitchHeartRate(boolean isOpen) {
        heartRateSwitch = isOpen;
    }

    @Override
    public void onVisitComplete() {
        // Body fat data is enabled on every visit completion; the user is re-synced to the
        // listener only when Q() is true, B() is false and the last visit had b() equal to 1.
        commander.enableBodyFatData();
        //再次同步用户信息
        if (user.Q() && listener != null && !scale.B()) {
            if (lastVisitResult != null && lastVisitResult.b() == 1) {
                listener.syncUserInfo(user.w(), user.x(), heartRateSwitch);
            }
        }
    }

    @Override
    public void onSyncUser() {
       syncUserOnConnect();
    }


    @Override
    public void onWifiInfo(WSPWiFIInfo info) {
        if (listener != null) {
            listener.wifiInfo(info);
        }
    }

    /**
     * 发送扫描wifi命令
     */
    public void sendScanWifiCommand() {
        WspLogger.debug("发送扫描wifi命令时秤端的连接状态: " + connected);
        // Does nothing until onCreate has built the commander; the flag is set before sending, and
        // the mode is chosen the same way as in startWifiScan.
        if (commander != null) {
            scanningWifi = true;
            int benchMode = ScaleFunctionConfig.MODE_NORMAL;
            if (deviceSettings != null && deviceSettings.isScanWifiMode()) {
                benchMode = scale.W() ?
                        ScaleFunctionConfig.MODE_WIFI_ALT : ScaleFunctionConfig.MODE_WIFI;
            }
            commander.startWifiScan(benchMode);
        }
    }

    @Override
    public void onScaleMeasuredBean(ScaleMeasuredBean scaleMeasuredBean, BleScale bleScale) {

    }

    @Override
    public void onSettingsChanged(ScaleFunctionConfig settings) {
        deviceSettings = settings;
        // Both fields are stored before anything is sent, so later checks in this method and the
        // WiFi step see the new settings.
        deviceReadSupported = settings.isDeviceReadSupported();
        WspLogger.notice("秤端回复支持读取设备信息, 准备改变秤体单位");
        BleScaleConfig config = ConfigManager.getInstance().getConfig();
        if (config != null) {
            // Here the unit mapping gets the weight-only flag from the reply, so type 16 maps to 5
            // on weight-only scales.
            sendMode(mapMeasureType(config.e(), settings.isWeightOnly()));
        }

        boolean isBodyScale = false;
        if (deviceSettings!=null) {
            isBodyScale = deviceSettings.isFatEnabled();
        }
        listener.settingsChanged(isBodyScale, scale.K());
        // The fat switch is sent only when fat is enabled and the user has a C() config, with its
        // b() value negated.
        if (deviceSettings != null && deviceSettings.isFatEnabled() && user.C() != null) {
            commander.setFatMeasurementSwitch(!user.C().b(), user.C().c());
        }
        notifyScaleReady();
        // Skipped exactly once after a registration-style sync; the flag is cleared here so the
        // next settings reply applies user info again.
        if (!noSetCustom) {
            commander.applyUserInfo(WspUtils.buildUserInfo(user, this.scale), settings);
        } else {
            noSetCustom = false;
            WspLogger.debug("是注册 不设置开关");
        }
        // The WiFi step comes last, after the unit, fat switch and user info have been queued.
        startWifiScan();
    }

    /**
     * 对秤发送原始数据
     */
    @Override
    public void sendRawBytes(byte[] data) {
        commander.sendWifiConfig(data);
    }

    /**
     * 发送历史数据
     */
    @Override
    public void onHistoryRecords(List<ScaleMeasuredBean> measuredBeanList) {
        if (listener != null) {
            listener.historyRecords(measuredBeanList, scale.S(), scale);
        }
    }

    @Override
    public void onMeasuredResult(ScaleMeasuredBean measuredBean, boolean isOffLine) {
        if (listener != null) {
            // When the scale's x() is true, the screen connect time is sent before the result is
            // forwarded.
            if (scale!=null && scale.x()) {
                commander.notifyScreenConnectTime();
            }
            listener.measuredResult(measuredBean, scale.S(), isOffLine, scale);
        }
    }

    @Override
    public void onLocation(double x, double y) {
        if (listener != null) {
            listener.updateLocation(x, y, 0, scale);
        }
    }

    /**
     * 响应秤端返回的扫描wifi
     */
    @Override
    public void sendByte(byte value) {
        commander.replyWifiScan(value);
    }

    @Override
    public void onUpdateDone() {
        if (listener != null) {
            listener.updateDone();
        }
    }

    @Override
    public void onClearAll() {
        commander.enableWeightData();
    }

    @Override
    public void onWeightChanged(double weight, int isStable) {
        // Live weight changes reach the listener only when user.S() is true.
        if (user.S()) {
            if (listener != null) {
                listener.weightChanged(weight, isStable);
            }
        }
    }

    /**
     * 秤停止测量
     */
    @Override
    public void stopMeasuring() {
        if (listener != null) {
            listener.stopMeasuring();
        }
    }

    @Override
    public void onDeviceName(String name) {
        if (listener != null) {
            listener.deviceName(name);
        }
    }

    /**
     * 发送声音配置
     */
    public void sendVoiceConfig(VoiceBroadcastConfig config) {
        commander.setVoiceBroadcast(config);
    }

    @Override
    public void onFullMeasure(double weight, boolean isStable, boolean isComputed, int type, double impedance) {
        if (listener != null) {
           listener.fullMeasure(weight, isStable, isComputed, type, impedance);
        }
    }

    @Override
    public void onCustomUserDeleted(UserDefinedDeleteResult result) {
        if (listener != null) {
            listener.customUserDeleted(result);
        }
        // Runs after the cached users are deleted, only for scales where G() is false and either
        // B() is false or there is no WiFi info: with a code and a slot the user is accessed, and
        // with a code but no slot the user is registered.
        if (scale != null && !scale.G()) {
            if (!scale.B() || wifiInfo == null) {
                if (user.y() != -1) {
                    if (user.x() != -1) {
                        if (user.Q()) {
                            sendUserInfo(WspUtils.buildUserInfo(user, this.scale));
                        } else {
                            sendUserSlot(user.x(), user.y());
                        }
                    } else {
                        commander.registerUser(user.y());
                    }
                }
            }
        }
    }

    @Override
    public void syncUserAfterBleTransfer() {
        // Runs only after a visit whose result had b() equal to 1.
        if (lastVisitResult != null && lastVisitResult.b() == 1) {
            WspLogger.debug("Qardio秤 在onSetBleTransfer后同步用户信息");
            listener.syncUserInfo(user.w(), user.x(), heartRateSwitch);
        }
    }

    @Override
    public void syncUserAfterHeartRate() {
        // Also needs a settings reply, and stays silent when that reply marks heart rate as
        // closed.
        if (deviceSettings != null) {
            if (lastVisitResult != null && lastVisitResult.b() == 1 && !deviceSettings.isHeartRateClosed()) {
                WspLogger.debug("Qardio秤 在onSwitchHeartRate后同步用户信息");
                listener.syncUserInfo(user.w(), user.x(), heartRateSwitch);
            }
        }
    }

    @Override
    public void onMtuSet(int mtu) {
        // The packet size must come from the negotiated MTU before the transfer starts, so these
        // two calls stay in this order.
        if (transfer != null) {
            transfer.setPacketSize(mtu);
            transfer.startTransfer();
        }
    }

    public boolean sendIntegerList(List<Integer> list) {
        // The ids are sent only with a ready user; the return value tells the caller whether
        // anything was sent.
        if(isUserReady()){
            commander.deleteUsersByIds(list);
            return true;
        } else {
            return false;
        }
    }

    public boolean resetScale(){
        // Sends the reset only when the last settings reply reported device reading support.
        if (deviceReadSupported) {
            commander.reset();
            return true;
        }
        return false;
    }



    /**
     * OTA数据传输
     * @param version       版本信息
     * @param data          数据
     */
    public void startOtaTransfer(int version, byte[] data) {
        // The sender is created before the start command, so the scale's replies on the OTA UUIDs
        // find a transfer to receive them; the data length goes with the version.
        transfer = new OtaSender(scale, data, this);
        commander.startBleOta(version, data.length);
    }

    @Override
    public void onNotify(UUID uuid, byte[] data) {
        // Packets produced by the transfer are written out through the helper on the given UUID.
        wspHelper.writeData(uuid, data);
    }

    @Override
    public void onQueueFinished() {
        if (listener != null) {
            listener.queueFinished();
        }
    }

    @Override
    public void onMeasureStarted() {
        if (listener != null) {
            listener.measureStarted();
        }
    }

    @Override
    public void onMeasureResult(ScaleMeasuredBean measuredBean, BleScale bleScale) {
        if (listener != null) {
            listener.onMeasureResult(measuredBean, scale);
        }
    }

    @Override
    public void onBleSwitch(boolean isOpen) {
        if (listener != null) {
            listener.bleSwitch(isOpen);
        }
    }

    /**
     * 语音类型
     * @param type  类型
     */
    public void setMeasureMode(int type) {
        commander.playFixedVoice(type);
    }

    @Override
    public void onScaleMeasured(ScaleMeasuredBean scaleMeasuredBean) {
        // Measured data is sent back to the scale only when R() is true.
        if (scale.R()) {
            commander.sendAdjustVisitorData(scaleMeasuredBean);
        }
    }

    @Override
    public void setMeasureEnabled(boolean isOpen) {
        // Enabling asks the helper for a larger MTU, whose result arrives in onMtuSet; disabling
        // only stops measuring at the listener.
        if (isOpen) {
            wspHelper.requestLargeMtu();
        } else {
            stopMeasuring();
        }

    }

    /**
     * 是否准备ota升级
     * @param isOk      ready
     */
    @Override
    public void onNotifyReady(boolean isOk) {
        otaEnabled = isOk;
    }



    /**
     *
     * 设置wsp设备开关参数
     * @param v1                  是否开启手动模式
     * @param v2                  是否开启人体成分
     */
    public boolean setSettingFlags(boolean v1, boolean v2) {
        // Needs a ready user and a settings reply with fat enabled; the user's C() config stores
        // the negation of v1 and v2 as given, then both flags are sent.
        if (isUserReady() && this.deviceSettings!= null && deviceSettings.isFatEnabled()) {
            if (user.C() != null) {
                user.C().e(!v1);
                user.C().f(v2);
            }
            commander.setFatMeasurementSwitch(v1, v2);
            return true;
        } else {
            return false;
        }
    }

    /**
     * wifi切换状态
     * @param isOpen            true: 开 值为false: 关闭
     */
    @Override
    public void onWifiSwitch(boolean isOpen) {
        if (listener != null) {
            listener.wifiSwitch(isOpen);
        }
    }

    @Override
    public void onWifiReady() {
        boolean support = true;
        // The user is synced only with stored WiFi info and a scale where G() or B() is true.
        if (wifiInfo == null || !(scale.G() || scale.B())) {
            support = false;
        }
        if (support) {
            syncUserOnConnect();
        }
    }

    /**
     * 向秤端用户坑位反写阻抗信息
     */
    public void startWriteBlock(BlockWriteData writeData, String scene) {
        if (isUserReady() && scale.L()) {
            // Only slots 1 to 8 are written; the scene is kept with the data so onWriteBlockResult
            // knows whether a blocked access must be replayed.
            if (user != null && writeData != null && user.x() > 0 && user.x() < 9) {
                pendingWrite = new WriteBlockInfo(user.x(), scene,writeData);
                WspLogger.debug("向坑位" + user.x() + " 反写阻抗信息");
                commander.setLatestMeasurement(pendingWrite);
            }
        }
    }

    @Override
    public void onWriteBlockResult(int result) {
        if (isUserReady() && scale.L() && pendingWrite != null) {
            // -1 and 0 end the write, and only 0 counts as success for the listener; any other
            // value is the next packet to send, for example 2 sends packet 2 and keeps the pending
            // write.
            if (result == -1 || result == 0) {
                String scene = pendingWrite.getScene();
                // These are the two scenes that sendUserInfo and sendUserSlot block on, so the
                // deferred access goes straight to the commander without a second blocker check.
                if (scene.equals("scene_register_scale_user") || scene.equals("scene_overwrite_when_connect")) {
                    if (user.Q()) {
                        UserInfo userInfo = WspUtils.buildUserInfo(user, this.scale);
                        commander.setUserInfo(userInfo);
                    } else {
                        commander.accessUser(user.x(), user.y());
                    }
                }
                listener.writeBlockDone(pendingWrite.getScene(), result == 0);
                WspLogger.debug("阻抗反写结束，清除缓存");
                pendingWrite = null;
            } else {
                WspLogger.debug("尝试反写第" + result + "包阻抗");
                commander.setOverwriteResistance(result, pendingWrite);
            }
        }
    }

}
