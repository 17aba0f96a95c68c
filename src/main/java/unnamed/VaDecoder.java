/*
 * Decodes notifications from a Bluetooth body-composition scale and drives the command exchange
 * with it, turning raw frames into ScaleMeasuredBean results that are passed to DecoderCallback2.
 * The handshake runs in order: packet 0x12 records the device index, capability bits and supported
 * units, then command 19 sends the unit choice. Its reply 0x14 starts repeated time syncs, and the
 * 0x21 reply ends them and triggers either the pending scale settings or the user and visitor
 * sync. Live weight arrives in 0x10 packets; body composition arrives as multi-frame groups
 * buffered in measureQueue (0x10/0x15/0x16), and stored history arrives in storeQueue
 * (0x23/0x24/0x25), with device type 134 switching to five-frame eight-electrode layouts. Delayed
 * steps and retry timers run on the inherited handler, and a static identity hash lets only the
 * newest decoder start the OTA check.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.SimpleScaleUserInfo;
import com.dravanex.scale.model.VaCustomConfig;
import com.dravanex.scale.model.vaconfig.VaScaleConfig;
import com.dravanex.scale.model.vaconfig.VaScaleConfigResult;
import com.dravanex.scale.model.vaconfig.VaScaleUserInfo;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * VA 秤
 */
public class VaDecoder extends BaseDecoder implements ScaleDecoder {

    /**
     * 最近创建的解码器的 identityHashCode
     */
    private static int decoderHashCode;
    /**
     * Flag byte values used in replies: ON_VALUE is compared with result bytes of 0xA1, 0xA3-style
     * replies, 0x14, 0x21 and 0x47; OFF_VALUE is the success value of byte 7 in 0x41 and the
     * screen code sent by syncUser when the screen option is off.
     */
    private static final int OFF_VALUE = 0;
    private static final int ON_VALUE = 1;

    /**
     * 写型号指令是否使用43指令
     */
    public boolean useCmd43;
    /**
     * 是否支持生产配置显示指标
     */
    public boolean supportsProductConfig;
    /**
     * 是否支持显示温度设置
     */
    public boolean supportsTempSetting;
    /**
     * True once onMeasuring has been reported for the current measurement, so that callback fires
     * only once; cleared when a 0x10 packet reports state 0.
     */
    private boolean measuring;
    /**
     * Set by whichever comes first, the delayed otaCheckTask or the first 0x12 packet, so the OTA
     * check or the version report happens at most once.
     */
    private boolean otaStatusNoticed;
    /**
     * Makes onVersions fire only for the first 0x12 packet, even though 0x12 may repeat until 0x21
     * arrives.
     */
    private boolean bleVersionNoticed;
    /**
     * Byte 2 of the 0x12 handshake, echoed into nearly every outgoing command; stays 0 until that
     * packet is seen.
     */
    private int deviceIndex;
    public int protocolVersion;
    /**
     * Unit codes 1, 2, 4, 8 and 16 the scale accepts, rebuilt from scratch on every 0x12 and read
     * by sendUnitConfig to pick the unit to send.
     */
    private final ArrayList<Byte> supportedUnits = new ArrayList<>();
    /**
     * 0-原始值 1-百分比
     */
    private int displayMode;
    /**
     * 同步时间的尝试次数
     */
    private int syncTimeCount;
    /**
     * Receives notifications from the AE02 characteristic and GATT events; handleNotify and
     * onGattEvent forward to it without further decoding.
     */
    private BleTransport bleTransport;
    /**
     * Characteristic the 0x12 handshake arrived on; while it is null setCustomConfig and
     * setCustomUnitMode refuse to send, so both need the handshake first.
     */
    private UUID commandUuid;
    /**
     * Guards the post-0x21 visitor or user sync so it runs once per decoder even if that runnable
     * is posted again.
     */
    private boolean visitSynced;

    /**
     * Holds the device type from scale.s(); type 134 selects the eight-electrode layouts and type
     * 129 the path that buffers the final 0x10 or 0x23 frame instead of parsing it alone.
     */
    private final HeightScaleDeviceInfo scaleInfo;

    /**
     * Byte 11 of 0x12; otaCheckTask starts the OTA check only while this is still 0, meaning no
     * version was received.
     */
    public int bleVersion;
    /**
     * Four values built by sendSyncTime; sendSyncTimeKey and sendVaConfig read it, so both depend
     * on at least one time sync having been sent.
     */
    private int[] timeArray;
    /**
     * Capability bits from byte 10 of 0x12 (bits 3, 4, 5 and 7) and bit 5 of byte 15;
     * supportsHeartRate decides whether heart-rate bytes are read from measurement frames.
     */
    private boolean supportsBodyMetrics;
    private boolean supportsMultiMetric;
    private boolean supportsHeartRate;
    private boolean supportsBodyComposition;
    private boolean supportsScoreFlag;
    /**
     * 是否已经收过0x21命令
     */
    private volatile boolean receivedSyncAck;
    /**
     * Factor for raw weight words: 0.1 by default, 0.01 when bit 0 of byte 10 of 0x12 is set, so
     * raw 6543 reads as 654.3 or 65.43.
     */
    private double weightScale = 0.1;
    /**
     * Stored-record beans waiting to be sent; sendStoredData flushes them when the current record
     * count equals the total, and onDestroy flushes any remainder.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storedBeans = new CopyOnWriteArrayList<>();
    /**
     * Frames of one live body-composition result, collected in arrival order; the 0x16 handler
     * polls them in that same order, so order of insertion fixes which frame is parsed as which.
     */
    private final ConcurrentLinkedQueue<byte[]> measureQueue = new ConcurrentLinkedQueue<>();
    /**
     * Frames of one stored record, collected like measureQueue and consumed by the 0x25 handler.
     */
    private final ConcurrentLinkedQueue<byte[]> storeQueue = new ConcurrentLinkedQueue<>();
    /**
     * MAC octets in reverse string order, filled in the 0x21 handler and mixed into the check
     * values of sendSyncTimeKey and sendVaConfig.
     */
    private int[] macArray;
    /**
     * Fixed 0.1 factor for impedance words and fallback factor for weight when the 0x12 resolution
     * bit is clear.
     */
    private final double defaultScale = 0.1;
    /**
     * Bit 1 of byte 16 of 0x12, attached to every weight result and live reading sent to the
     * callback.
     */
    private int lbPrecision;
    /**
     * Weight of the latest 0x10 reading; parseWeightPacket compares it with the final weight to
     * decide whether impedance was measured completely.
     */
    private double lastWeight;
    /**
     * Makes onReadCommandSent fire only for the first 0x10 packet, and only on scales where
     * scale.a0() is true.
     */
    private boolean readSent = false;
    /**
     * 收到的访客模式信息
     */
    private final List<VaScaleUserInfo> visitorInfos = new ArrayList<>();
    /**
     * Visitor user mask from setVisitUsers, user n at bit n-1; sent with 0xA6 and used to count
     * how many 0xA7 replies to expect.
     */
    private int selectedUnitMask;
    /**
     * Bit 4 of byte 16 of 0x12, also pushed into the scale object; setCustomConfig refuses to send
     * while it is false.
     */
    private boolean supportsCustomConfig;
    /**
     * 是否支持识别体重
     */
    private boolean supportsWeightIdentify;
    /**
     * Bit 7 of byte 17 of 0x12, read only when that packet is longer than 18 bytes; it enables
     * parsing of the extra user fields in composition and metrics frames.
     */
    private boolean supportsExtraInfo;
    /**
     * Result of the visitor processor for a user-254 eight-electrode measurement; the 0x1E reply
     * and sendAdjustVisitorData use it later.
     */
    private ScaleMeasuredBean visitorBean;
    /**
     * Makes onTimeSynced set the one-time flag only when a user exists; with no user, every 0x21
     * that reaches this point reports it again.
     */
    private boolean visitDone = false;
    /**
     * Time of the last 0x10 packet in state 0; parseWeightPacket requires 4500 ms since then to
     * mark impedance as complete. Starting at 0, the first check passes on elapsed time alone.
     */
    private long lastMeasureTime;
    /**
     * This decoder's identity hash; compared with the static decoderHashCode to tell whether a
     * newer decoder has been built since.
     */
    private int decoderHash;

    /**
     * Decided once by syncUser on eight-electrode devices and null before that; chooses the scene
     * name reported after a successful visit reply.
     */
    private Boolean isRegister;
    private final DecoderCallback2 callback;

    /**
     * Runs 3.5 s after construction unless the first 0x12 cancels it; it reports the OTA state
     * path once and only for the newest decoder.
     */
    private final Runnable otaCheckTask;
    /**
     * Posted 3 s after the first frame of an eight-electrode result; if the 0x16 frame does not
     * cancel it, the partial frames are dropped and a 255 ack is sent.
     */
    private final Runnable measureTimeoutTask;
    /**
     * Retry loop for time sync, first run from the 0x14 handler and stopped by the 0x21 reply.
     */
    private final Runnable syncTimeTask;

    /**
     * 使用指定用户进行连接
     *
     * @param scale    {@linkplain BleScale} 蓝牙广播体重数据对象
     * @param user     {@linkplain BleUser} 用户信息
     * @param callback {@linkplain DecoderCallback2} 输出回调
     */
    public VaDecoder(BleScale scale, BleUser user, DecoderCallback2 callback) {
        // Base class setup comes first because the tasks and later lines use the inherited
        // handler, scale and user.
        super(scale, user, callback);
        otaCheckTask = new Runnable() {
            @Override
            public void run() {
                try {
                    Log2.warn("hasNoticeOTAStatusOrBleVer " + otaStatusNoticed);
                    // Sets the flag before the checks so a second run, or a later 0x12, will not
                    // report again.
                    if (otaStatusNoticed) {
                        Log2.warn("VADecoderImpl checkIsNeedSendOtaData hasNoticeOTAStatusOrBleVer");
                        return;
                    }
                    otaStatusNoticed = true;
                    // A newer decoder overwrote the static hash in its constructor, so this older
                    // instance does nothing.
                    if (decoderHash != decoderHashCode) {
                        Log2.warn("VADecoderImpl checkIsNeedSendOtaData selfHashCode " + decoderHash
                                + " DECODER_HASH_CODE " + decoderHashCode);
                        Log2.warn("VADecoderImpl checkIsNeedSendOtaData 有差异，不处理！");
                    } else {
                        Log2.debug("checkIsNeedSendOtaData 检查，" + decoderHash + " 当前bleVersion "
                                + bleVersion);
                        DebugTrace.log("checkIsNeedSendOtaData 检查 bleVersion" + bleVersion + "------------------"
                                + decoderHash);
                        // A bleVersion of 0 means no 0x12 has reported a version yet, so the OTA
                        // check is started instead.
                        if (bleVersion == 0) {
                            OtaState.startOtaCheck();
                        }
                    }
                } catch (Exception e) {
                    Log2.warn("VADecoderImpl checkIsNeedSendOtaData出错 selfHashCode " + decoderHash
                            + " DECODER_HASH_CODE " + decoderHashCode);
                }
            }
        };
        measureTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // Drops frames of the incomplete result so the next result starts with an empty
                // queue.
                measureQueue.clear();
                byte[] bytes = ByteUtils.buildAckPacket(deviceIndex, 255);
                VaDecoder.this.callback.sendData(null, bytes);
            }
        };
        syncTimeTask = new Runnable() {
            @Override
            public void run() {
                try {
                    Log2.debug("trySyncTimeActionCount: " + syncTimeCount);
                    Log2.debug("hasReceive0x21: " + receivedSyncAck);
                    if (receivedSyncAck) {
                        Log2.warn("已收到0x21，终止定时器");
                    } else if (syncTimeCount < 5) {
                        syncTimeCount++;
                        sendSyncTime();
                        handler.postDelayed(syncTimeTask, 500L);
                    } else {
                        Log2.warn("未能收到0x21 主动断开");
                        VaDecoder.this.callback.disconnect();
                    }
                } catch (Exception e) {
                    Log2.warn("syncTimeOrDisconnectAction 出错 " + e);
                }
            }
        };
        // Writes the same value to both fields, so the static one always names the last decoder
        // constructed.
        decoderHash = decoderHashCode = System.identityHashCode(this);
        Log2.warn("VADecoderImpl 初始化 " + decoderHash);
        Log2.info("connectWithoutUser " + (user == null));
        this.callback = callback;
        scaleInfo = new HeightScaleDeviceInfo();
        // Device type decides eight-electrode (134) and buffered (129) handling everywhere else in
        // the class.
        scaleInfo.setDeviceType(scale.s());
        BleScaleConfig config = ConfigHolder.getInstance().getConfig();
        if (config != null) {
            scaleInfo.setProductId(config.e());
        }
        bleTransport = new BleTransport("VA");
        // No OTA check is scheduled while an upgrade is in progress; removeCallbacks first keeps a
        // second posting from queueing the task twice.
        if (!OtaState.isUpgrading()) {
            try {
                Log2.warn("checkIsNeedSendOtaData 添加定时器 " + decoderHash);
                handler.removeCallbacks(otaCheckTask);
                handler.postDelayed(otaCheckTask, 3500L);
            } catch (Exception e) {
                Log2.warn("VADecoderImpl 检查是否需要下发更新包出错 " + e);
            }
        }
    }

    /**
     * 解析体重数据包
     *
     * @param bodyData BODY_DATA1数据包
     * @return {@linkplain ScaleMeasuredBean} 数据对象
     */
    private ScaleMeasuredBean parseWeightPacket(byte[] bodyData) {
        // Live frame layout: bytes 5-6 weight, 7-8 and 9-10 two impedance words, 11-12 body fat in
        // tenths, 13 heart rate, byte 3 a state byte stored on the profile.
        double weightKg = toWeight(ByteConverter.combineBytes(bodyData[5], bodyData[6]), weightScale);
        int impedanceStandard = bytesToValue(bodyData[7], bodyData[8]);
        int impedance400 = bytesToValue(bodyData[9], bodyData[10]);

        // Raw impedance of 60000 (0xEA60) or more is replaced by 0, and the same cut is applied to
        // both words.
        if (impedanceStandard >= 0xEA60) {
            impedanceStandard = 0;
        }

        if (impedance400 >= 0xEA60) {
            impedance400 = 0;
        }

        // True only when the final weight equals the last live reading and at least 4.5 s passed
        // since the stable state; for example 65.3 after 65.3 with the stable state 5 s ago gives
        // true, while 65.4 gives false.
        boolean impedanceFlag = lastWeight == weightKg && System.currentTimeMillis() - lastMeasureTime >= 4500L;
        Log2.info("本次测量时是否有完整的阻抗测量：" + impedanceFlag);
        // Body fat comes in tenths of a percent: raw 235 gives 23.5.
        double bodyFat = ByteConverter.combineBytes(bodyData[11], bodyData[12]) * 0.1;
        int heartRate = 0;
        if (supportsHeartRate) {
            heartRate = bodyData[13] & 0xFF;
        }

        BleScaleData scaleData = createScaleData(weightKg, Calendar.getInstance().getTime(), impedanceStandard, impedance400, impedanceFlag);
        scaleData.setMethod(scale.a());
        scaleData.setHeartRate(heartRate);
        scaleData.setBodyfat(bodyFat);
        ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(scaleData, user.clone());
        // Byte 3 goes into the same profile field (x0) that the other parsers fill with the user
        // index.
        int deviceState = bodyData[3] & 0x00FF;
        scaleMeasuredBean.p().x0(deviceState);
        return scaleMeasuredBean;
    }

    /**
     * 填充身体成分指标数据
     *
     * @param bodyData1         BODY_DATA2数据包
     * @param scaleMeasuredBean 数据对象
     */
    private void fillBodyComposition(byte[] bodyData1, ScaleMeasuredBean scaleMeasuredBean) {
        // Composition frame layout: 3-4 BMI, 5-6 water, 7-8 muscle, 9 visceral fat, 10 body age,
        // 11-12 BMR, 13-14 protein, then device-specific bytes from 15 on.
        BleScaleData scaleData = scaleMeasuredBean.i();
        double bmi = ByteConverter.combineBytes(bodyData1[3], bodyData1[4]) * 0.1;
        scaleData.setBmi(bmi);

        double water = ByteConverter.combineBytes(bodyData1[5], bodyData1[6]) * 0.1;
        scaleData.setWater(water);

        int muscleRate = ByteConverter.combineBytes(bodyData1[7], bodyData1[8]);
        // displayMode 1 sends muscle as a percent in tenths of the weight, otherwise as hundredths
        // of a kilogram: raw 452 at 70 kg gives 45.2% of 70 = 31.64 kg in mode 1, and raw 3164
        // gives 31.64 kg in mode 0.
        double muscleMass = displayMode == 1
                ? (muscleRate * 0.1 * scaleData.getWeight() / 100.0)
                : (muscleRate * 0.01);
        scaleData.setMuscleMass(muscleMass);

        int visceralFat = bodyData1[9] & 0x00FF;
        scaleData.setVisfat(visceralFat);

        int bodyAge = bodyData1[10] & 0x00FF;
        scaleData.setBodyAge(bodyAge);

        // On eight-electrode devices BMR is not read from the frame.
        if (!isEightElectrodeDevice()) {
            int bmr = ByteConverter.combineBytes(bodyData1[11], bodyData1[12]);
            scaleData.setBmr(bmr);
        }

        double protein = ByteConverter.combineBytes(bodyData1[13], bodyData1[14]) * 0.1;
        scaleData.setProtein(protein);

        if (isEightElectrodeDevice()) {
            // Live eight-electrode frames passed here are 16 bytes long, so this block is skipped
            // for them; the 19-byte stored frame supplies body fat from bytes 15-16 and, with
            // heart rate support, heart rate from byte 17.
            if (bodyData1.length > 16) {
                double bodyFat = ByteConverter.combineBytesScaled(bodyData1[15], bodyData1[16], 0.1);
                scaleData.setBodyfat(bodyFat);
                if (supportsHeartRate) {
                    int heartRate = bodyData1[17] & 0xFF;
                    scaleData.setHeartRate(heartRate);
                }
            }
        } else {
            if (bodyData1.length >= 20) {
                // Extra user fields need a frame of at least 20 bytes, the extras capability from
                // 0x12, and a user index other than 240, the 0xF0 index the stored path also
                // treats specially.
                if (supportsExtraInfo && scaleMeasuredBean.p().x() != 240) {
                    SimpleScaleUserInfo simpleScaleUserInfo = new SimpleScaleUserInfo();
                    int age = ByteConverter.byteToInt(bodyData1[15]);
                    int height = ByteConverter.byteToInt(bodyData1[16]);
                    // Target weight is an unsigned word in tenths: 0x02, 0x8A is 650, giving 65.0.
                    double targetWeight = ByteConverter.combineBytesUnsigned(bodyData1[17], bodyData1[18]) * 0.1;
                    simpleScaleUserInfo.p(age);
                    simpleScaleUserInfo.h(height);
                    simpleScaleUserInfo.q(targetWeight);
                    scaleMeasuredBean.y(simpleScaleUserInfo);
                }
            }
        }
    }

    /**
     * 解析历史数据包
     *
     * @param storedData STORED_DATA1数据包
     * @return {@linkplain ScaleMeasuredBean} 数据对象
     */
    private ScaleMeasuredBean parseStoredPacket(byte[] storedData) {
        // Stored frame layout: byte 5 user index, 6-9 timestamp, 10-11 weight, 12-15 two impedance
        // words, 16-17 body fat in tenths, 18 heart rate.
        int storedUserIndex = storedData[5] & 0x00FF;
        double weightKg = toWeight(ByteConverter.combineBytes(storedData[10], storedData[11]), weightScale);
        int impedanceLow = bytesToValue(storedData[12], storedData[13]);
        int impedanceHigh = bytesToValue(storedData[14], storedData[15]);

        if (impedanceLow >= 0xEA60) {
            impedanceLow = 0;
        }
        if (impedanceHigh >= 0xEA60) {
            impedanceHigh = 0;
        }

        double bodyFat = 0.1 * ByteConverter.combineBytes(storedData[16], storedData[17]);
        int heartRate = ByteConverter.byteToInt(storedData[18]);
        long timestamp = 0;
        // Timestamp is little-endian seconds: bytes 0x10, 0x20, 0x30, 0x40 give 0x40302010;
        // TimeOffset is added before converting to milliseconds.
        for (int i = 0; i < 4; i++) {
            timestamp |= (long) (storedData[i + 6] & 0xFF) << (i * 8);
        }
        long testTimestamp = (TimeOffset.getOffset() + timestamp) * 1000L;

        BleScaleData scaleData = createScaleData(weightKg, new Date(testTimestamp), impedanceLow, impedanceHigh, false);
        scaleData.setMethod(scale.a());
        scaleData.setBodyfat(bodyFat);
        scaleData.setHeartRate(heartRate);
        if (storedData.length >= 19) {
            heartRate = ByteConverter.byteToInt(storedData[18]);
            scaleData.setHeartRate(heartRate);
        }
        ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(scaleData, user.clone());
        scaleMeasuredBean.x(2);
        scaleMeasuredBean.p().x0(storedUserIndex);
        return scaleMeasuredBean;
    }

    /**
     * 填充身体成分指标
     *
     * @param storedData2       STORED_DATA3数据包
     * @param scaleMeasuredBean 数据对象
     */
    private void fillBodyMetrics(byte[] storedData2, ScaleMeasuredBean scaleMeasuredBean) {
        // Metrics frame layout: 3 heart index in tenths, 4-5 bone, 6-7 lean body mass, 8-9
        // subcutaneous fat, 10-11 muscle, 12-13 score, 14 body shape, 15 an optional threshold.
        BleScaleData scaleData = scaleMeasuredBean.i();
        if (supportsHeartRate) {
            double heart_index = (storedData2[3] & 0x00FF) * 0.1;
            scaleData.setHeartIndex(heart_index);
        }

        double bone = ByteConverter.combineBytes(storedData2[4], storedData2[5]);
        // Bone and lean mass use the same rule as muscle mass: a percent in tenths of the weight
        // when displayMode is 1, hundredths of a kilogram otherwise.
        double boneMass = displayMode == 1
                ? (bone * 0.1 * scaleData.getWeight() / 100.0)
                : (bone * 0.01);
        scaleData.setBone(boneMass);

        // Lean body mass and score are not read from the frame on eight-electrode devices.
        if (!isEightElectrodeDevice()) {
            int lbm = ByteConverter.combineBytes(storedData2[6], storedData2[7]);
            if (displayMode == 1) {
                scaleData.setLbm(lbm * 0.1 * scaleData.getWeight() / 100.0);
            } else {
                scaleData.setLbm(lbm * 0.01);
            }
        }

        double subfat = ByteConverter.combineBytes(storedData2[8], storedData2[9]) * 0.1;
        scaleData.setSubfat(subfat);

        double muscle = ByteConverter.combineBytes(storedData2[10], storedData2[11]) * 0.1;
        scaleData.setMuscle(muscle);

        if (!isEightElectrodeDevice()) {
            double score = ByteConverter.combineBytes(storedData2[12], storedData2[13]) * 0.1;
            scaleData.setScore(score);
        }

        int bodyShape = storedData2[14] & 0x00FF;
        scaleData.setBodyShape(bodyShape);

        // The threshold at byte 15 is read only from frames of 17 bytes or more, with the extras
        // capability, and only if the bean already carries the object returned by o().
        if (storedData2.length >= 17) {
            if (supportsExtraInfo) {
                if (scaleMeasuredBean.o() != null) {
                    int fatThreshold = ByteConverter.byteToInt(storedData2[15]);
                    scaleMeasuredBean.o().l(fatThreshold);
                }
            }
        }
    }

    /**
     * 向APP发送历史数据集合
     */
    private void sendStoredData() {
        // Hands a copy to the callback and empties the buffer, so beans delivered in this call are
        // not delivered again by the next flush or by onDestroy.
        if (storedBeans.size() > 0) {
            Log2.warn("待发送的存储数据 " + storedBeans.size() + "条");
            List<ScaleMeasuredBean> sendBeans = new ArrayList<>(storedBeans);
            storedBeans.clear();
            callback.onStoredData(sendBeans, scale.v());
        } else {
            Log2.warn("没有待发送的存储数据");
        }
    }

    /**
     * 解析实时八电极数据
     *
     * @param bodyData1 BODY_DATA1
     * @param bodyData2 BODY_DATA2
     * @param bodyData3 BODY_DATA3
     * @param bodyData4 BODY_DATA4
     * @param bodyData5 BODY_DATA5
     * @return {@linkplain ScaleMeasuredBean} 数据对象
     */
    private ScaleMeasuredBean parseEightElectrode(byte[] bodyData1, byte[] bodyData2, byte[] bodyData3, byte[]
            bodyData4, byte[] bodyData5) {

        // Frame 1 holds the user index at byte 2, weight at 5-6 and six raw impedance words at
        // 7-18; frames 2 and 3 continue at byte 2-3 and then 5-18, skipping byte 4; frame 3 bytes
        // 15-16 hold body fat and byte 17 heart rate. Every impedance word is scaled by
        // defaultScale.
        int userIndex = bodyData1[2] & 0x00FF;
        double weightKg = toWeight(ByteConverter.combineBytes(bodyData1[5], bodyData1[6]), weightScale);
        double originLH20K = bytesToScaled(bodyData1[7], bodyData1[8], defaultScale);
        double originLH100K = bytesToScaled(bodyData1[9], bodyData1[10], defaultScale);
        double originRH20K = bytesToScaled(bodyData1[11], bodyData1[12], defaultScale);
        double originRH100K = bytesToScaled(bodyData1[13], bodyData1[14], defaultScale);
        double originLF20K = bytesToScaled(bodyData1[15], bodyData1[16], defaultScale);
        double originLF100K = bytesToScaled(bodyData1[17], bodyData1[18], defaultScale);
        double originRF20K = bytesToScaled(bodyData2[2], bodyData2[3], defaultScale);
        double originRF100K = bytesToScaled(bodyData2[5], bodyData2[6], defaultScale);
        double originT20K = bytesToScaled(bodyData2[7], bodyData2[8], defaultScale);
        double originT100K = bytesToScaled(bodyData2[9], bodyData2[10], defaultScale);
        double LH20K = bytesToScaled(bodyData2[11], bodyData2[12], defaultScale);
        double LH100K = bytesToScaled(bodyData2[13], bodyData2[14], defaultScale);
        double RH20K = bytesToScaled(bodyData2[15], bodyData2[16], defaultScale);
        double RH100K = bytesToScaled(bodyData2[17], bodyData2[18], defaultScale);
        double LF20K = bytesToScaled(bodyData3[2], bodyData3[3], defaultScale);
        double LF100K = bytesToScaled(bodyData3[5], bodyData3[6], defaultScale);
        double RF20K = bytesToScaled(bodyData3[7], bodyData3[8], defaultScale);
        double RF100K = bytesToScaled(bodyData3[9], bodyData3[10], defaultScale);
        double T20K = bytesToScaled(bodyData3[11], bodyData3[12], defaultScale);
        double T100K = bytesToScaled(bodyData3[13], bodyData3[14], defaultScale);
        double bodyFat = ByteConverter.combineBytesScaled(bodyData3[15], bodyData3[16], 0.1);

        Log2.info("originLH20K: " + originLH20K);
        Log2.info("originLH100K: " + originLH100K);
        Log2.info("originRH20K: " + originRH20K);
        Log2.info("originRH100K: " + originRH100K);
        Log2.info("originLF20K: " + originLF20K);
        Log2.info("originLF100K: " + originLF100K);
        Log2.info("originRF20K: " + originRF20K);
        Log2.info("originRF100K: " + originRF100K);
        Log2.info("originT20K: " + originT20K);
        Log2.info("originT100K: " + originT100K);
        Log2.info("LH20K: " + LH20K);
        Log2.info("LH100K: " + LH100K);
        Log2.info("RH20K: " + RH20K);
        Log2.info("RH100K: " + RH100K);
        Log2.info("LF20K: " + LF20K);
        Log2.info("LF100K: " + LF100K);
        Log2.info("RF20K: " + RF20K);
        Log2.info("RF100K: " + RF100K);
        Log2.info("T20K: " + T20K);
        Log2.info("T100K: " + T100K);

        int heartRate = 0;
        if (supportsHeartRate) {
            heartRate = bodyData3[17] & 0xFF;
        }

        // Impedance counts as complete when the first raw left-hand value is above 0.
        boolean impedanceFlag = originLH20K > 0d;
        Log2.info("本次测量时是否有完整的阻抗测量：" + impedanceFlag);

        BleScaleData scaleData = createEightElectrodeData(weightKg, Calendar.getInstance().getTime(), impedanceFlag,
                LH20K, LH100K, RH20K, RH100K, LF20K, LF100K, RF20K, RF100K, T20K, T100K,
                originLH20K, originLH100K, originRH20K, originRH100K, originLF20K, originLF100K, originRF20K, originRF100K, originT20K, originT100K);
        scaleData.setMethod(7);
        scaleData.setHeartRate(heartRate);
        ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(scaleData, user.clone());
        // A second bean built from a clone of the data goes to the visitor processor, so it sees
        // the values before calcEightData and the frame fills change the first bean.
        ScaleMeasuredBean pScaleMeasuredBean = createMeasuredBean((BleScaleData) scaleData.clone(), user.clone());
        scaleMeasuredBean.x(2);
        scaleMeasuredBean.p().x0(userIndex);
        pScaleMeasuredBean.p().x0(userIndex);
        // User index 254 marks a visitor: body fat from the frame and the composition and metrics
        // frames are applied only to other users.
        if (scaleMeasuredBean.p().x() != 254) {
            scaleMeasuredBean.i().setBodyfat(bodyFat);
        }
        scaleMeasuredBean.i().calcEightData(scaleMeasuredBean.p(), true);

        if (scaleMeasuredBean.p().x() != 254) {
            fillBodyComposition(bodyData4, scaleMeasuredBean);
            fillBodyMetrics(bodyData5, scaleMeasuredBean);
            // 填充完数据后再设置一次体脂
            scaleMeasuredBean.i().setBodyfat(bodyFat);
        }

        if (supportsHeartRate) {
            scaleData.setHeartRate(heartRate);
        }

        if (scaleMeasuredBean.p().x() != 254) {
            Log2.info("VA八电极秤 用户 最终得到 " + scaleMeasuredBean);
            return scaleMeasuredBean;
        }
        // 254 为游客
        VisitorProcessor visitorProcessor = VisitorProcessorHolder.getInstance().getProcessor();
        if (visitorProcessor != null) {
            visitorBean = visitorProcessor.processVisitor(scale.n(), pScaleMeasuredBean, true);
        }

        Log2.info("VA八电极秤 游客 最终得到 " + visitorBean);
        return visitorBean;
    }

    /**
     * 解析八电极存储数据
     *
     * @param storedData  存储八电极数据
     * @param storedData1 存储八电极数据
     * @param storedData2 存储八电极数据
     * @param storedData3 存储八电极数据
     * @param storedData4 存储八电极数据
     * @return {@linkplain ScaleMeasuredBean} 数据对象
     */
    private ScaleMeasuredBean parseStoredEightElectrode(byte[] storedData, byte[] storedData1, byte[] storedData2, byte[]
            storedData3, byte[] storedData4) {
        // Stored eight-electrode layout: frame 1 has the user index at byte 1, timestamp at 5-8,
        // weight at 9-10 and impedances at 11-18; frames 2 and 3 carry impedances at 1-2 and 5-18;
        // frame 4 is the 19-byte composition frame whose bytes 15-16 hold body fat; frame 5 holds
        // metrics.
        int storedUserIndex = storedData[1] & 0x00FF;
        double weightKg = toWeight(ByteConverter.combineBytes(storedData[9], storedData[10]), weightScale);
        double originLH20K = bytesToScaled(storedData[11], storedData[12], defaultScale);
        double originLH100K = bytesToScaled(storedData[13], storedData[14], defaultScale);
        double originRH20K = bytesToScaled(storedData[15], storedData[16], defaultScale);
        double originRH100K = bytesToScaled(storedData[17], storedData[18], defaultScale);
        double originLF20K = bytesToScaled(storedData1[1], storedData1[2], defaultScale);
        double originLF100K = bytesToScaled(storedData1[5], storedData1[6], defaultScale);
        double originRF20K = bytesToScaled(storedData1[7], storedData1[8], defaultScale);
        double originRF100K = bytesToScaled(storedData1[9], storedData1[10], defaultScale);
        double originT20K = bytesToScaled(storedData1[11], storedData1[12], defaultScale);
        double originT100K = bytesToScaled(storedData1[13], storedData1[14], defaultScale);
        double LH20K = bytesToScaled(storedData1[15], storedData1[16], defaultScale);
        double LH100K = bytesToScaled(storedData1[17], storedData1[18], defaultScale);
        double RH20K = bytesToScaled(storedData2[1], storedData2[2], defaultScale);
        double RH100K = bytesToScaled(storedData2[5], storedData2[6], defaultScale);
        double LF20K = bytesToScaled(storedData2[7], storedData2[8], defaultScale);
        double LF100K = bytesToScaled(storedData2[9], storedData2[10], defaultScale);
        double RF20K = bytesToScaled(storedData2[11], storedData2[12], defaultScale);
        double RF100K = bytesToScaled(storedData2[13], storedData2[14], defaultScale);
        double T20K = bytesToScaled(storedData2[15], storedData2[16], defaultScale);
        double T100K = bytesToScaled(storedData2[17], storedData2[18], defaultScale);

        // Unlike the live parser, completeness here is judged from the first processed left-hand
        // value, not the raw one.
        boolean impedanceFlag = LH20K > 0;
        Log2.info("本次测量时是否有完整的阻抗测量：" + impedanceFlag);

        // 4字节时间戳
        long timestamp = 0;
        for (int i = 0; i < 4; i++) {
            timestamp |= (long) (storedData[i + 5] & 0xFF) << (i * 8);
        }
        long testTimestamp = 1000L * (TimeOffset.getOffset() + timestamp);

        BleScaleData scaleData = createEightElectrodeData(weightKg, new Date(testTimestamp), impedanceFlag,
                LH20K, LH100K, RH20K, RH100K, LF20K, LF100K, RF20K, RF100K, T20K, T100K,
                originLH20K, originLH100K, originRH20K, originRH100K, originLF20K, originLF100K, originRF20K, originRF100K, originT20K, originT100K);

        scaleData.setMethod(7);
        ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(scaleData, user.clone());
        scaleMeasuredBean.x(2);
        scaleMeasuredBean.p().x0(storedUserIndex);
        // For user index 240 (0xF0) only weight and impedances are kept; no body fat,
        // eight-electrode calculation or composition is applied.
        if (scaleMeasuredBean.p().x() != 240) {
            double bodyFat = ByteConverter.combineBytesScaled(storedData3[15], storedData3[16], 0.1);
            scaleMeasuredBean.i().setBodyfat(bodyFat);
            scaleMeasuredBean.i().calcEightData(scaleMeasuredBean.p(), true);
            fillBodyComposition(storedData3, scaleMeasuredBean);
            fillBodyMetrics(storedData4, scaleMeasuredBean);
        }

        Log2.info("VA八电极秤 存储数据 最终得到 " + scaleMeasuredBean);
        return scaleMeasuredBean;
    }

    /**
     * 解析八电极实时数据，不做游客处理
     *
     * @param bodyData1 八电极数据
     * @param bodyData2 八电极数据
     * @param bodyData3 八电极数据
     * @param bodyData4 八电极数据
     * @param bodyData5 八电极数据
     * @return 返回数据对象
     */
    private ScaleMeasuredBean parseEightElectrodeLite(byte[] bodyData1, byte[] bodyData2, byte[] bodyData3, byte[]
            bodyData4, byte[] bodyData5) {

        // Same frame layout as parseEightElectrode but without calcEightData and without visitor
        // handling; its bean is delivered through onRawBodyData next to the full result.
        int userIndex = bodyData1[2] & 0x00FF;
        double weightKg = toWeight(ByteConverter.combineBytes(bodyData1[5], bodyData1[6]), weightScale);
        double originLH20K = bytesToScaled(bodyData1[7], bodyData1[8], defaultScale);
        double originLH100K = bytesToScaled(bodyData1[9], bodyData1[10], defaultScale);
        double originRH20K = bytesToScaled(bodyData1[11], bodyData1[12], defaultScale);
        double originRH100K = bytesToScaled(bodyData1[13], bodyData1[14], defaultScale);
        double originLF20K = bytesToScaled(bodyData1[15], bodyData1[16], defaultScale);
        double originLF100K = bytesToScaled(bodyData1[17], bodyData1[18], defaultScale);
        double originRF20K = bytesToScaled(bodyData2[2], bodyData2[3], defaultScale);
        double originRF100K = bytesToScaled(bodyData2[5], bodyData2[6], defaultScale);
        double originT20K = bytesToScaled(bodyData2[7], bodyData2[8], defaultScale);
        double originT100K = bytesToScaled(bodyData2[9], bodyData2[10], defaultScale);

        double LH20K = bytesToScaled(bodyData2[11], bodyData2[12], defaultScale);
        double LH100K = bytesToScaled(bodyData2[13], bodyData2[14], defaultScale);
        double RH20K = bytesToScaled(bodyData2[15], bodyData2[16], defaultScale);
        double RH100K = bytesToScaled(bodyData2[17], bodyData2[18], defaultScale);
        double LF20K = bytesToScaled(bodyData3[2], bodyData3[3], defaultScale);
        double LF100K = bytesToScaled(bodyData3[5], bodyData3[6], defaultScale);
        double RF20K = bytesToScaled(bodyData3[7], bodyData3[8], defaultScale);
        double RF100K = bytesToScaled(bodyData3[9], bodyData3[10], defaultScale);
        double T20K = bytesToScaled(bodyData3[11], bodyData3[12], defaultScale);
        double T100K = bytesToScaled(bodyData3[13], bodyData3[14], defaultScale);

        double bodyFat = ByteConverter.combineBytesScaled(bodyData3[15], bodyData3[16], 0.1);

        int heartRate = 0;
        if (supportsHeartRate) {
            heartRate = bodyData3[17] & 0xFF;
        }

        boolean impedanceFlag = originLH20K > 0d;
        BleScaleData scaleData = createEightElectrodeData(weightKg, Calendar.getInstance().getTime(), impedanceFlag,
                LH20K, LH100K, RH20K, RH100K, LF20K, LF100K, RF20K, RF100K, T20K, T100K,
                originLH20K, originLH100K, originRH20K, originRH100K, originLF20K, originLF100K, originRF20K, originRF100K, originT20K, originT100K);
        scaleData.setMethod(7);
        scaleData.setHeartRate(heartRate);
        ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(scaleData, user.clone());
        scaleMeasuredBean.x(2);
        scaleMeasuredBean.p().x0(userIndex);
        if (scaleMeasuredBean.p().x() != 254) {
            scaleMeasuredBean.i().setBodyfat(bodyFat);
        }

        if (scaleMeasuredBean.p().x() != 254) {
            fillBodyComposition(bodyData4, scaleMeasuredBean);
            fillBodyMetrics(bodyData5, scaleMeasuredBean);
            // 填充完数据后再设置一次体脂
            scaleMeasuredBean.i().setBodyfat(bodyFat);
        }

        if (supportsHeartRate) {
            scaleData.setHeartRate(heartRate);
        }

        return scaleMeasuredBean;
    }

    /**
     * Device type 134 is the eight-electrode model; a null device info counts as not
     * eight-electrode.
     */
    private boolean isEightElectrodeDevice() {
        HeightScaleDeviceInfo scaleInfo = this.scaleInfo;
        return scaleInfo != null && scaleInfo.getDeviceType() == 134;
    }

    /**
     * 发送访客模式
     */
    private void sendVisitorMask() {
        // Command 0xA6 carries the visitor mask; the scale answers with one 0xA7 packet per
        // selected visitor.
        byte[] bytes = ByteConverter.packBytes(0xA6, selectedUnitMask);
        callback.sendData(AdvertUuids.WRITE_UUID, bytes);
    }

    private void sendSyncTimeKey() {
        // Mixes the four time values with XOR and adds the MAC octets shifted left; with time 1,
        // 2, 3, 4 the XOR part is 4, and with every octet 0x10 the MAC part is 3×0x20 + 3×0x40 =
        // 0x120, giving 0x124.
        int sum1 = timeArray[0] ^ timeArray[1] ^ timeArray[2];
        int sum2 = timeArray[3] ^ sum1;
        int sum3 = macArray[0] << 1;
        int sum4 = macArray[1] << 1;
        int sum5 = macArray[2] << 1;
        int sum6 = macArray[3] << 2;
        int sum7 = macArray[4] << 2;
        int sum8 = macArray[5] << 2;

        int crc = sum2 + (sum3 + sum4 + sum5 + sum6 + sum7 + sum8);
        byte[] bytes = ByteConverter.packBytes(0x40, deviceIndex, crc);
        callback.sendData(null, bytes);
    }

    /**
     * 发送VA设置指令 包括过滤阻抗 过滤体重 温度提示
     */
    private void sendVaSettings() {
        // Sends command 0x46; its 0x47 reply triggers sendVaConfig. It runs only after 0x21 found
        // a non-null pending setting.
        ScaleSetting setting = DeviceManager.getInstance().getSetting();

        // 控制状态信息
        int value = 0;
        // Bit 0 is set when the precision is within 0.01 of 0.1, bit 1 follows the weight flag,
        // and bit 6 the temperature flag only when 0x12 reported temperature support; precision
        // 0.1 with weight flag on and temperature unsupported gives value 3.
        boolean filterLowResistance = Math.abs(setting.getPrecision() - 0.1) < 0.01;
        value = ByteConverter.setBit(value, 0, filterLowResistance ? 1 : 0);
        value = ByteConverter.setBit(value, 1, setting.isWeightFlag() ? 1 : 0);
        value = ByteConverter.setBit(value, 6, (setting.isTempFlag() && supportsTempSetting) ? 1 : 0);

        int unit = 0;
        // Unit A values 1 to 4 are sent as 0 to 3, and only with product config support; anything
        // else sends 0.
        if (supportsProductConfig && (setting.getUnitA() > 0 && setting.getUnitA() <= 4)) {
            unit = setting.getUnitA() - 1;
        }
        int unit1 = 0;
        // The second unit byte is 0 only with product config support and a unit B above 0 other
        // than 3; in every other case it is 1.
        if (supportsProductConfig && (setting.getUnitB() > 0 && setting.getUnitB() != 3)) {
            unit1 = 0;
        } else {
            unit1 = 1;
        }
        byte[] bytes = ByteConverter.packBytes(0x46, deviceIndex, value, 0, 0, 0, 0, 0, unit, unit1);
        callback.sendData(null, bytes);
    }

    /**
     * 发送配置给体脂秤
     */
    private void sendVaConfig() {
        ScaleSetting setting = DeviceManager.getInstance().getSetting();
        int sum1 = timeArray[0];
        int sum2 = timeArray[1];
        int sum3 = timeArray[2];
        // Java precedence makes this (t0+1)^(t1+1)^(t2+1), then XOR with t3+1; with time 1, 2, 3,
        // 4 that is 2^3^4 = 5 and 5^5 = 0. The MAC octets are shifted right here, so with every
        // octet 0x10 the sum is 3×8 + 3×4 = 36 and the check value 36.
        int sum4 = sum1 + 1 ^ sum2 + 1 ^ sum3 + 1;
        int sum5 = timeArray[3];
        int sum6 = sum4 ^ sum5 + 1;
        int sum7 = macArray[0] >> 1;
        int sum8 = macArray[1] >> 1;
        int sum9 = macArray[2] >> 1;
        int sum10 = macArray[3] >> 2;
        int sum11 = macArray[4] >> 2;
        int sum12 = macArray[5] >> 2;
        int crc = sum6 + (sum7 + sum8 + sum9 + sum10 + sum11 + sum12);
        // Each code string is parsed as hexadecimal into two bytes; a non-hex string throws
        // NumberFormatException here.
        byte[] mainBytes = ByteConverter.intToBytes(Integer.parseInt(setting.getCodeA(), 16), 2);
        byte[] handBytes = ByteConverter.intToBytes(Integer.parseInt(setting.getCodeB(), 16), 2);
        byte[] spareBytes = ByteConverter.intToBytes(Integer.parseInt(setting.getCodeC(), 16), 2);
        byte[] navigatorBytes = ByteConverter.intToBytes(Integer.parseInt(setting.getCodeD(), 16), 2);

        int category = setting.getCategory();
        byte[] args;

        int socialType = 0;
        // Categories 3, 2 and 9 map to 1, 2 and 3; any other category sends 0.
        switch (category) {
            case 3:
                socialType = 1;
                break;
            case 2:
                socialType = 2;
                break;
            case 9:
                socialType = 3;
                break;
        }

        byte gender = setting.isSexFlag() ? (byte) 1 : (byte) 2;

        // With useCmd43 the packet starts with command 0x43, the device index and the check value;
        // without it the check value takes the first position and no 0x43 is sent. The scale
        // answers with 0x41.
        if (useCmd43) {
            args = ByteConverter.packBytes(0x43, deviceIndex,
                    crc,
                    mainBytes,
                    0, 0,
                    handBytes, spareBytes, navigatorBytes,
                    (byte) socialType, gender);
        } else {
            args = ByteConverter.packBytes(crc, deviceIndex,
                    mainBytes,
                    0, 0,
                    handBytes, spareBytes, navigatorBytes,
                    (byte) socialType, gender);
        }
        callback.sendData(null, args);
    }

    /**
     * 向体脂秤发送缓存的配置
     */
    private boolean sendScaleConfig() {
        // Returns false without sending when the scale supports neither option, or when the stored
        // config asks for a unit setting or unit change the scale does not support; the 0x1A reply
        // carries the result.
        if (!scale.Z() && !scale.c0()) {
            return false;
        }
        VaScaleConfig vaScaleConfig = user.B() != null ? user.B() : new VaScaleConfig();
        Log2.info("sendVaScaleConfig: " + vaScaleConfig);
        if (!scale.Z() && vaScaleConfig.b() != UnitSetting.NO_SET) {
            return false;
        }
        if (!scale.c0() && vaScaleConfig.c() != UnitChangeSetting.NO_CHANGE) {
            return false;
        }
        byte[] bytes = vaScaleConfig.a(deviceIndex);
        callback.sendData(null, bytes);
        return true;
    }

    /**
     * 发送单位配置给体脂秤
     */
    private void sendUnitConfig(UUID uuid) {
        // Without a stored config the target unit is 1 and the unit type 16; appId and the screen
        // flag come from the user's custom config, the screen flag only when scale.Y() is true.
        BleScaleConfig config = ConfigHolder.getInstance().getConfig();
        int targetUnit = null == config ? 1 : config.e();
        int unitType = null == config ? 16 : config.c();
        int appId = null == user || null == user.A() ? 0 : user.A().b();
        int hasScreen = null == user || null == user.A() || !scale.Y() ? 0 : user
                .A().c();
        boolean supportsKg = supportedUnits.contains((byte) 1);
        boolean supportsLb = supportedUnits.contains((byte) 2);
        boolean supportsJin = supportedUnits.contains((byte) 4);
        boolean supportsStLb = supportedUnits.contains((byte) 8);
        boolean supportsSt = supportedUnits.contains((byte) 16);

        int tryUnit = 1;
        // Maps the target to a unit the scale can show: 4 falls back to 1, and 8 or 16 fall back
        // to 2 when unsupported; an unknown target keeps 1.
        switch (targetUnit) {
            case 1:
                tryUnit = 1;
                break;
            case 2:
                tryUnit = 2;
                break;
            case 4:
                tryUnit = supportsJin ? 4 : 1;
                break;
            case 8:
                tryUnit = supportsStLb ? 8 : 2;
                break;
            case 16:
                tryUnit = supportsSt ? 16 : 2;
                break;
            default:
        }

        byte unit = (byte) 1;
        // Picks the first supported unit in a preference order that starts with the tried unit;
        // target 16 with only units 1 and 2 supported tries 2 and sends 2. Cases 8 and 16 are
        // reached only when those units are supported.
        switch (tryUnit) {
            case 1:
                if (supportsKg) {
                    unit = (byte) 1;
                } else if (supportsJin) {
                    unit = (byte) 4;
                } else if (supportsLb) {
                    unit = (byte) 2;
                } else if (supportsStLb) {
                    unit = (byte) 8;
                } else if (supportsSt) {
                    unit = (byte) 16;
                } else {
                    unit = supportedUnits.size() > 0 ? supportedUnits.get(0) : (byte) 1;
                }
                break;
            case 2:
                if (supportsLb) {
                    unit = (byte) 2;
                } else if (supportsStLb) {
                    unit = (byte) 8;
                } else if (supportsSt) {
                    unit = (byte) 16;
                } else if (supportsKg) {
                    unit = (byte) 1;
                } else if (supportsJin) {
                    unit = (byte) 4;
                } else {
                    unit = supportedUnits.size() > 0 ? supportedUnits.get(0) : (byte) 1;
                }
                break;
            case 4:
                unit = supportsJin ? (byte) 4 : (byte) 1;
                break;
            case 8:
                unit = supportsStLb ? (byte) 8 : (byte) 1;
                break;
            case 16:
                unit = (byte) 16;
                break;
            default:
        }

        Log2.info("supportKg：" + supportsKg);
        Log2.info("supportLb：" + supportsLb);
        Log2.info("supportJin：" + supportsJin);
        Log2.info("supportStLb：" + supportsStLb);
        Log2.info("supportSt：" + supportsSt);
        Log2.info("targetUnit：" + targetUnit);
        Log2.info("tryUnit：" + tryUnit);
        Log2.info("unit：" + unit);

        // Command 19 gets an extra trailing 1 for device type 143; the scale answers with 0x14,
        // which starts the time sync.
        byte[] bytes = scale.s() == 143
                ? ByteUtils.buildCommand(19,
                deviceIndex,
                unit,
                unitType,
                appId,
                hasScreen,
                0,
                1)
                : ByteUtils.buildCommand(19,
                deviceIndex,
                unit,
                unitType,
                appId,
                hasScreen,
                0);
        callback.sendData(uuid, bytes);
    }

    @Override
    public void sendAdjustVisitorData(ScaleMeasuredBean scaleMeasuredBean) {
        if (scaleMeasuredBean == null) {
            Log2.info("sendAdjustVisitorData: bean is null");
            return;
        }
        // The second byte is 18 when scale.Q() adds the extended metric block and 11 otherwise.
        int control2 = scale.Q() ? 18 : 11;

        int gbc = 0x10;
        // Each value is scaled and split big-endian into two bytes; body fat 23.46 becomes 235,
        // sent as 0x00, 0xEB.
        int high = (int) Math.round(scaleMeasuredBean.i().getBodyfat() * 10);
        int highBodyFat = high >> 8 & 0x00FF;
        int lowBodyFat = high & 0x00FF;

        high = (int) Math.round(scaleMeasuredBean.i().getBmi() * 10);
        int highBmi = high >> 8 & 0x00FF;
        int lowBmi = high & 0x00FF;

        high = (int) Math.round(scaleMeasuredBean.i().getMuscle() * 10);
        int highMuscle = high >> 8 & 0x00FF;
        int lowMuscle = high & 0x00FF;

        high = (int) Math.round(scaleMeasuredBean.i().getWater() * 10);
        int highWater = high >> 8 & 0x00FF;
        int lowWater = high & 0x00FF;

        high = (int) Math.round(scaleMeasuredBean.i().getMuscleMass() * 100);
        int highSubCutaneous = high >> 8 & 0x00FF;
        int lowSubCutaneous = high & 0x00FF;

        high = (int) Math.round(scaleMeasuredBean.i().getBone() * 100);
        int highBone = high >> 8 & 0x00FF;
        int lowBone = high & 0x00FF;

        int visceralFat = scaleMeasuredBean.i().getVisfat();
        int bodyAge = scaleMeasuredBean.i().getBodyAge();

        List<Byte> packet = new ArrayList<>();
        packet.add((byte) 0x1C);

        packet.add((byte) control2);
        packet.add((byte) deviceIndex);
        packet.add((byte) gbc);

        packet.add((byte) highBodyFat);
        packet.add((byte) lowBodyFat);
        packet.add((byte) highBmi);
        packet.add((byte) lowBmi);
        packet.add((byte) highMuscle);
        packet.add((byte) lowMuscle);

        if (scale.Q()) {
            packet.add((byte) highWater);
            packet.add((byte) lowWater);
            packet.add((byte) highSubCutaneous);
            packet.add((byte) lowSubCutaneous);
            packet.add((byte) highBone);
            packet.add((byte) lowBone);
            packet.add((byte) visceralFat);
            packet.add((byte) bodyAge);
        }

        // Check byte is the low 8 bits of the sum of all previous signed bytes; the scale answers
        // with 0x1E, which delivers visitorBean.
        int sum = 0;
        for (int i = 0; i < packet.size(); i++) {
            sum += packet.get(i);
        }
        packet.add((byte) sum);
        byte[] bytes = ByteConverter.listToBytes(packet);
        Log2.info("sendAdjustVisitorData: " + ByteConverter.toHexString(bytes));
        callback.sendData(null, bytes);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onBodyFatResult(UUID uuid, double bodyFatResult, int lbPrecision, double heart,
                                int state) {

    }

    /**
     * 切换用户
     *
     * @param user 用户信息
     */
    @Override
    public void switchUser(BleUser user) {
        // The new user is pushed to the scale right away.
        this.user = user;
        Log2.info("switchUser: " + user.x());
        syncUser();
    }

    /**
     * 设置体脂秤配置
     *
     * @param setting 单位设置
     * @return 是否设置成功
     */
    @Override
    public boolean setScaleConfig(UnitSetting setting) {
        // Needs a non-null user; the unit setting is saved on the user's VA config before sending,
        // so later 0x21 replies send it again.
        VaScaleConfig vaScaleConfig = user.B() != null ? user.B() : new VaScaleConfig();
        vaScaleConfig.f(setting);
        user.A0(vaScaleConfig);
        return sendScaleConfig();
    }

    /**
     * 删除用户
     *
     * @param userIndex 待删除用户的位掩码
     * @param type      删除类型
     */
    @Override
    public void deleteUser(int userIndex, int type) {
        byte[] bytes;
        // Command 0xA0 subcommand 4 carries the user bit mask; scale.H() scales get one more zero
        // byte, matching the screen byte syncUser adds for them. The reply is an 0xA1 with a
        // delete type.
        if (scale.H()) {
            bytes = ByteUtils.buildCommand(0xA0,
                    0x04, userIndex, 0, 0, 0,
                    0, 0, 0, 0, 0,
                    0);
        } else {
            bytes = ByteUtils.buildCommand(0xA0,
                    0x04, userIndex, 0, 0, 0,
                    0, 0, 0, 0, 0);
        }
        Log2.info("deleteUser: " + ByteConverter.toHexString(bytes));
        callback.sendData(null, bytes);
    }

    /**
     * 删除多个用户
     *
     * @param indexList 序号
     */
    @Override
    public void deleteUsers(List<Integer> indexList) {
        // User n sets bit n-1, so users 1 and 3 give mask 5; indexes of 0 or below are ignored.
        int userIds = 0;
        for (Integer item : indexList) {
            if (item > 0) {
                userIds |= 1 << (item - 1);
            }
        }
        deleteUser(userIds, 0);
    }

    /**
     * 通知接收
     *
     * @param uuid   特征
     * @param packet 包含的数据
     */
    @Override
    public void handleNotify(UUID uuid, byte[] packet) {
        // A one-byte notification on the status characteristic carries a wait time and is not
        // dispatched by command byte.
        if (uuid.equals(AdvertUuids.STATUS_UUID) && packet.length == 1) {
            int waitTime = packet[0] & 0x00FF;
            callback.onStatusReceived(waitTime);
            return;
        }
        if (uuid.equals(BleCharacteristic.JIE_LI_CHARACTERISTIC_AE02.getUuid())) {
            BleTransport bleTransport = this.bleTransport;
            if (bleTransport != null) {
                bleTransport.handleData(packet);
            }
            return;
        }

        // Every other packet is dispatched on its first byte, the command code.
        switch (packet[0]) {
            case (byte) 0xA1: {
                // In 0xA1 byte 2 is the result type, byte 3 the user index and byte 4 the success
                // flag; types 1, 2 and 5 are handled below and any other type is treated as a
                // delete result.
                int index = packet[3] & 0xFF;
                byte type = packet[2];
                if (type == 1) {
                    UserRegisterResult result = new UserRegisterResult();
                    boolean success = packet[4] == ON_VALUE;
                    result.e(success);
                    if (success) {
                        result.g(index);
                        result.f(user.w());
                        // The assigned index is stored on the user before syncUser, so the
                        // repeated sync sends subcommand 2 with this index instead of registering
                        // again.
                        user.x0(index);
                        user.o0(true);
                        syncUser();
                        Log2.info("注册用户成功,userIndex=" + index);
                    } else {
                        result.f(user.w());
                        Log2.error("注册用户失败，超过秤端最大用户");
                    }
                    callback.onUserRegisterResult(result);
                    return;
                }
                if (type == 2) {
                    int visitResult = packet[4] & 0xFF;
                    UserVisitResult result = new UserVisitResult();
                    result.c(index);
                    result.e(visitResult);
                    callback.onUserVisitResult(result);
                    Log2.info("用户(" + index + ")访问结果：" + visitResult
                            + "，1-访问成功 0-访问失败");
                    if (visitResult == 1) {
                        int readMask;
                        // Byte 3 of -2 is index 254, the visitor. The read mask always has bit 0
                        // and sets bit n for user n (not n-1 as in delete masks): index 3 gives
                        // (1<<3)|1 = 9, and visitor users 2 and 5 give 1|4|32 = 37.
                        if (packet[3] != -2) {
                            readMask = (1 << index) | 1;
                        } else if (user.A() != null && user.A().a() != null && !user.A().a().isEmpty()) {
                            readMask = 1;
                            for (Integer visitIndex : user.A().a()) {
                                if (visitIndex > 0 && visitIndex < 9) {
                                    readMask |= 1 << visitIndex;
                                }
                            }
                        } else {
                            readMask = 1;
                        }
                        byte[] maskBytes = ByteConverter.intToBytes(readMask, 2);
                        // Command 0x22 asks for stored records; the scale answers with 0x23, 0x24
                        // and 0x25 frames.
                        byte[] bytes = ByteUtils.buildCommand(0x22, deviceIndex, maskBytes[0], maskBytes[1]);
                        callback.sendData(uuid, bytes);
                        Log2.info("发送读取用户存储数据指令：" + ByteConverter.toHexString(bytes));
                        if (isEightElectrodeDevice()) {
                            SceneListener sceneListener = SceneListenerHolder.getInstance().getListener();
                            if (sceneListener != null) {
                                // isRegister is filled by syncUser on eight-electrode devices,
                                // which is the only case reaching this line.
                                String scene = isRegister ? "scene_register_scale_user"
                                        : "scene_overwrite_when_connect";
                                sceneListener.onScene(scale.n(), scene, user.w(), scale.s());
                            }
                        }
                    }
                    return;
                }
                if (type == 5) {
                    boolean success = packet[4] == ON_VALUE;
                    callback.onSyncUserInfoResult(index, success);
                    return;
                }
                boolean success = packet[4] == ON_VALUE;
                UserDefinedDeleteResult result = new UserDefinedDeleteResult();
                result.b(success);
                callback.onUserDeleteResult(result);
                Log2.info("删除用户结果： " + success);
                Log2.info("开始同步用户信息");
                syncUser();
                return;
            }
            case (byte) 0xA3: {
                boolean success = packet[2] == ON_VALUE;
                Log2.info("秤端回复设置识别重量结果 " + success);
                callback.onIdentifyWeightResult(success);
                // State 1 lets the resistance write-back continue after the weight is accepted; -1
                // ends it.
                if (success) {
                    callback.onOverwriteResistanceState(1);
                    return;
                }
                Log2.info("反写体重失败，直接结束反写阻抗的任务");
                callback.onOverwriteResistanceState(-1);
                return;
            }
            case (byte) 0xA5: {
                // Byte 2 names the acknowledged pack: 0x21 moves to state 2, 0x22 to state 0, 0
                // reports failure, and any other value is ignored.
                if (packet[2] == 0x21) {
                    Log2.info("反写阻抗第一包完成");
                    callback.onOverwriteResistanceState(2);
                } else if (packet[2] == 0x22) {
                    Log2.info("反写阻抗第二包完成");
                    callback.onOverwriteResistanceState(0);
                } else if (packet[2] == 0) {
                    Log2.info("反写阻抗失败，直接结束反写阻抗的任务");
                    callback.onOverwriteResistanceState(-1);
                }
                return;
            }
            case (byte) 0xA7: {
                // Replies expected is the number of bits shared by byte 2 and the stored mask;
                // mask 0b101 with byte 2 0b111 expects two replies.
                int visitorCount = Integer.bitCount(packet[2] & selectedUnitMask);
                if (visitorCount > 0) {
                    VaScaleUserInfo info = new VaScaleUserInfo();
                    info.A(ByteConverter.byteToInt(packet[3]));
                    info.B(ByteConverter.combineBytesUnsigned(packet[4], packet[5]));
                    info.p(ByteConverter.byteToInt(packet[6]));
                    info.h(ByteConverter.byteToInt(packet[7]));
                    info.q(ByteConverter.combineBytesUnsigned(packet[8], packet[9]) * 0.1);
                    info.l(ByteConverter.byteToInt(packet[10]));
                    info.y(ByteConverter.byteToInt(packet[11]));
                    info.x(ByteConverter.byteToInt(packet[12]));
                    info.C(ByteConverter.combineBytesUnsigned(packet[13], packet[14]) * 0.01);
                    visitorInfos.add(info);
                    // When all expected replies have arrived, user indexes are listed from the
                    // bits of byte 2 of this last packet, user n for bit n-1, and the buffer is
                    // emptied for the next request.
                    if (visitorInfos.size() == visitorCount) {
                        ArrayList<Integer> visitorIndexes = new ArrayList<>();
                        for (int i = 1; i < 9; i++) {
                            if ((packet[2] & 1 << i - 1) != 0) {
                                visitorIndexes.add(i);
                            }
                        }
                        callback.onVisitUserInfos(new ArrayList<>(visitorIndexes), new ArrayList<>(visitorInfos));
                        visitorInfos.clear();
                    }
                    return;
                }
                // No shared bits means no visitors: pending infos are dropped and empty lists are
                // reported.
                visitorInfos.clear();
                callback.onVisitUserInfos(new ArrayList<>(), new ArrayList<>());
                return;
            }
            case 0x10: {
                if (scale.a0() && !readSent) {
                    readSent = true;
                    Log2.info("发送读取命令");
                    callback.onReadCommandSent(uuid);
                }
                double weightKg;
                if (isEightElectrodeDevice()) {
                    // Byte 4 high nibble is the frame count and low nibble the frame number; 0x31
                    // means frame 1 of 3.
                    int total = (packet[4] >> 4) & 0x0f;
                    int cur = packet[4] & 0x0f;
                    byte type = packet[3];
                    weightKg = toWeight(ByteConverter.combineBytes(packet[5], packet[6]), weightScale);

                    if (cur == 1) {
                        this.lastWeight = weightKg;
                    }

                    // Type 0 in a single frame is the stable weight (state 6) and type 1 the fat
                    // measurement (state 7); both fall through to the live weight callback.
                    if (type == 0 && total == 1) {
                        measuring = false;
                        setState(6);
                        lastMeasureTime = System.currentTimeMillis();
                    } else if (type == 1 && total == 1) {
                        Log2.info("正在测量体脂");
                        setState(7);
                        if (!measuring) {
                            measuring = true;
                            callback.onMeasuring(lastWeight, lbPrecision);
                        }
                    } else {
                        // Three-frame groups start a final result: frame 1 resets the queue and
                        // starts the 3 s timeout, frames 2 and 3 are appended, and 0x15 and 0x16
                        // must follow to reach five frames.
                        if (total == 3) {
                            if (!measuring) {
                                measuring = true;
                                callback.onMeasuring(lastWeight, lbPrecision);
                            }

                            Log2.info("收到VA八电极秤测量完成数据 当前包数: " + cur + " 总包数: " +
                                    total);
                            if (cur == 1) {
                                handler.removeCallbacks(measureTimeoutTask);
                                measureQueue.clear();
                                measureQueue.add(packet);
                                handler.postDelayed(measureTimeoutTask, 3000L);
                            } else if (cur == 2 || cur == 3) {
                                measureQueue.add(packet);
                            }

                            Log2.info("收到VA八电极秤测量完成数据 bodyDatas长度: " + measureQueue.size());
                        }
                        return;
                    }
                } else {
                    // Byte 4 is the state: 0 stable, 1 fat measuring, 18 heart rate, 2 final; any
                    // other state is dropped without a live weight.
                    byte measureState = packet[4];
                    weightKg = toWeight(ByteConverter.combineBytes(packet[5], packet[6]), weightScale);
                    this.lastWeight = weightKg;
                    if (measureState == 0) {
                        measuring = false;
                        setState(6);
                        lastMeasureTime = System.currentTimeMillis();
                    } else if (measureState == 1) {
                        Log2.info("正在测量体脂");
                        setState(7);
                        if (!measuring) {
                            measuring = true;
                            callback.onMeasuring(lastWeight, lbPrecision);
                        }
                    } else {
                        if (measureState == 18) {
                            Log2.info("正在测量心率");
                            setState(8);
                            return;
                        }
                        if (measureState == 2) {
                            if (!measuring) {
                                measuring = true;
                                callback.onMeasuring(weightKg, lbPrecision);
                            }

                            // Device type 129 waits for 0x15 and 0x16 and parses all three frames
                            // together.
                            if (scaleInfo.getDeviceType() == 129) {
                                Log2.info("进入VA TN屏多指标逻辑");
                                measureQueue.clear();
                                measureQueue.add(packet);
                                return;
                            }
                            Log2.info("本次测量完成");
                            // The final weight is acknowledged with 0x10 first and parsed 200 ms
                            // later.
                            byte[] bytes = ByteUtils.buildAckPacket(deviceIndex, 0x10);
                            callback.sendData(uuid, bytes);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ScaleMeasuredBean bean = parseWeightPacket(packet);
                                    bean.x(2);
                                    // State 9 marks a delivered result, so a repeated final packet
                                    // does not deliver it twice.
                                    if (state != 9) {
                                        setState(9);
                                        bean.i()
                                                .setLbPrecision(lbPrecision);
                                        callback.onWeightResult(bean, scale.v());
                                    }
                                }
                            }, 200L);
                        }
                        return;
                    }
                }
                callback.onRealtimeWeight(weightKg, 0.0, scale.v(), lbPrecision);
                return;
            }
            case 0x12: {
                // Once 0x21 has arrived, repeated handshakes are ignored, which keeps device index
                // and flags from changing mid-session.
                if (receivedSyncAck) {
                    Log2.debug("已响应过0x21命令 不再处理0x12");
                    return;
                }

                deviceIndex = ByteConverter.byteToInt(packet[2]);
                protocolVersion = packet[9];
                bleVersion = packet[11];
                if (!bleVersionNoticed) {
                    bleVersionNoticed = true;
                    DebugTrace.log("收到bleVersion " + bleVersion + "------------------" + decoderHash);
                    Log2.warn("hasNoticeOTAStatusOrBleVer " + otaStatusNoticed);
                    callback.onVersions(protocolVersion, bleVersion);
                    // When the OTA timer has not fired yet, it is cancelled and the received
                    // version is reported instead.
                    if (!otaStatusNoticed) {
                        handler.removeCallbacks(otaCheckTask);
                        otaStatusNoticed = true;
                        callback.onBleVersion(bleVersion);
                    }
                }

                byte flags = packet[10];
                // Bit 0 of byte 10 picks the weight resolution; flags 0x21 give 0.01 and heart
                // rate support.
                weightScale = ((flags & 1) == 1) ? 0.01 : defaultScale;

                supportsBodyMetrics = ((flags >> 3) & 0x01) == 1;
                supportsMultiMetric = ((flags >> 4) & 0x01) == 1;
                supportsHeartRate = ((flags >> 5) & 0x01) == 1;
                supportsBodyComposition = ((flags >> 7) & 0x01) == 1;
                supportsScoreFlag = ((packet[15] >> 5) & 0x01) == 1;

                byte extraFlags = packet[16];
                lbPrecision = (extraFlags >> 1) & 0x01;
                supportsTempSetting = ((extraFlags >> 2) & 0x01) == 1;
                supportsProductConfig = ((extraFlags >> 3) & 0x01) == 1;
                supportsCustomConfig = ((extraFlags >> 4) & 0x01) == 1;
                scale.R0(supportsCustomConfig);
                supportsWeightIdentify = ((extraFlags >> 5) & 0x01) == 1;
                useCmd43 = ((extraFlags >> 6) & 0x01) == 1;
                scale.Q0(((extraFlags >> 7) & 0x01) == 1);
                Log2.info("是否支持显示温度设置 " + supportsTempSetting);
                Log2.info("是否支持生产配置显示指标 " + supportsProductConfig);
                Log2.info("写型号指令是否使用43指令 " + useCmd43);

                boolean isOldUnitStandard;
                boolean isOldUnitStandardEffect;

                // Byte 17 is read only when the packet has more than 18 bytes; shorter packets use
                // the old unit table and leave supportsExtraInfo unchanged.
                if (packet.length > 18) {
                    byte unitFlags = packet[17];
                    isOldUnitStandard = (unitFlags & 0x01) == 1;
                    isOldUnitStandardEffect = (unitFlags >> 1 & 0x01) == 0;
                    supportsExtraInfo = (unitFlags >> 7 & 0x01) == 1;
                } else {
                    isOldUnitStandard = false;
                    isOldUnitStandardEffect = true;
                }

                supportedUnits.clear();
                // Old table: kg and lb always, jin when bit 1 or 2 of byte 10 is set, st:lb with
                // bit 2, st with both; bits 1 and 2 set give 1, 2, 4, 8, 16, and only bit 1 gives
                // 1, 2, 4.
                if (isOldUnitStandardEffect) {
                    supportedUnits.add((byte) 1);
                    supportedUnits.add((byte) 2);
                    if (((packet[10] >> 1) & 0x01) == 1 || ((packet[10] >> 2) & 0x01) == 1) {
                        supportedUnits.add((byte) 4);
                    }
                    if (((packet[10] >> 2) & 0x01) == 1) {
                        supportedUnits.add((byte) 8);
                    }
                    if (((packet[10] >> 1) & 0x01) == 1 && ((packet[10] >> 2) & 0x01) == 1) {
                        supportedUnits.add((byte) 16);
                    }
                } else {
                    // New table: bits 2 to 6 of byte 17 map to units 1, 2, 4, 8 and 16.
                    if ((packet[17] >> 2 & 0x01) == 1) {
                        supportedUnits.add((byte) 1);
                    }
                    if ((packet[17] >> 3 & 0x01) == 1) {
                        supportedUnits.add((byte) 2);
                    }
                    if ((packet[17] >> 4 & 0x01) == 1) {
                        supportedUnits.add((byte) 4);
                    }
                    if ((packet[17] >> 5 & 0x01) == 1) {
                        supportedUnits.add((byte) 8);
                    }
                    if ((packet[17] >> 6 & 0x01) == 1) {
                        supportedUnits.add((byte) 16);
                    }
                }
                Log2.info("isOldUnitStandardEffect：" + isOldUnitStandardEffect);

                byte[] unitBitArray = new byte[supportedUnits.size()];
                Log2.debug("decoder code1：" + System.identityHashCode(this));

                for (int i = 0; i < supportedUnits.size(); i++) {
                    unitBitArray[i] = supportedUnits.get(i);
                    Log2.info("此秤支持的单位：" + supportedUnits.get(i));
                }
                callback.onSupportedUnits(unitBitArray);
                callback.onFeatureSupport(supportsCustomConfig, supportsWeightIdentify, supportsExtraInfo);
                scale.S0(isOldUnitStandard);
                callback.onOldUnitStandard(isOldUnitStandard);
                // Stored so later unit config changes can be sent on the same characteristic.
                commandUuid = uuid;

                sendUnitConfig(uuid);
                return;
            }
            case 0x14: {
                Log2.debug("decoder code2：" + System.identityHashCode(this));
                // Byte 5 is the reply flag and bit 0 of byte 3 the display mode that the muscle,
                // bone and lean-mass conversions use.
                boolean enableScreenReturn = packet[5] == ON_VALUE;
                displayMode = packet[3] & 1;
                Log2.info("秤端显示: " + (displayMode == 1 ? "百分比" : "原始值"));
                Log2.info("设置秤端单位与息屏时间的回复: " + enableScreenReturn);

                // Time sync starts only once: not after 0x21, and not when the retry count shows
                // the loop already ran.
                if (receivedSyncAck) {
                    Log2.debug("已响应过0x21命令 不再同步时间");
                } else if (syncTimeCount > 0) {
                    Log2.debug("已执行过同步时间定时器，不再启动");
                } else {
                    syncTimeTask.run();
                }

                if (packet.length >= 11) {
                    int hardwareVersion = ByteConverter.combineBytesUnsigned(packet[6], packet[7]);
                    Log2.info("硬件版本号 " + hardwareVersion);
                    callback.onHardwareVersion(hardwareVersion);
                }
                callback.onUnitConfigResult(enableScreenReturn);
                return;
            }
            case 0x15: {
                // Second live frame; 0x16 closes the group.
                measureQueue.add(packet);
                return;
            }
            case 0x16: {
                measureQueue.add(packet);
                if (isEightElectrodeDevice()) {
                    handler.removeCallbacks(measureTimeoutTask);
                    // A full result is exactly five frames of 20, 20, 20, 16 and 16 bytes; a wrong
                    // length drops them without an ack, a wrong count clears the queue and sends
                    // ack 255.
                    if (measureQueue.size() == 5) {
                        byte[] bodyData1 = measureQueue.poll();
                        byte[] bodyData2 = measureQueue.poll();
                        byte[] bodyData3 = measureQueue.poll();
                        byte[] bodyData4 = measureQueue.poll();
                        byte[] bodyData5 = measureQueue.poll();
                        if (bodyData1.length == 20 && bodyData2.length == 20 && bodyData3.length == 20
                                && bodyData4.length == 16 && bodyData5.length == 16) {
                            Log2.info("VA八电极秤 本次测量完成");
                            byte[] bytes = ByteUtils.buildAckPacket(deviceIndex, 0x10);
                            callback.sendData(uuid, bytes);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ScaleMeasuredBean bean = parseEightElectrode(bodyData1, bodyData2, bodyData3, bodyData4, bodyData5);
                                    ScaleMeasuredBean liteBean = parseEightElectrodeLite(bodyData1, bodyData2, bodyData3, bodyData4, bodyData5);
                                    // Non-visitors get the raw and the full result; a visitor's
                                    // adjusted data is sent back to the scale, and the 0x1E reply
                                    // delivers it.
                                    if (state != 9 && bean != null) {
                                        if (bean.p().x() != 254) {
                                            setState(9);
                                            liteBean.i().setLbPrecision(lbPrecision);
                                            callback.onRawBodyData(liteBean, scale);
                                            bean.i().setLbPrecision(lbPrecision);
                                            callback.onMeasureItemsResult(bean, scale.v());
                                        } else {
                                            sendAdjustVisitorData(visitorBean);
                                        }
                                    }
                                }
                            }, 200L);
                            return;
                        }
                        measureQueue.clear();
                        Log2.error("VA八电极秤 人体成分数据长度异常");
                        return;
                    }
                    Log2.info("VA八电极秤 人体成分数据接收异常");
                    measureQueue.clear();
                    byte[] bytes = ByteUtils.buildAckPacket(deviceIndex, 255);
                    callback.sendData(uuid, bytes);
                    return;
                }
                // Other scales need exactly three frames totalling at least 47 bytes; otherwise
                // nothing is acked or parsed.
                if (measureQueue.size() == 3) {
                    byte[] bodyData1 = measureQueue.poll();
                    byte[] bodyData2 = measureQueue.poll();
                    byte[] bodyData3 = measureQueue.poll();
                    if (bodyData1.length + bodyData2.length + bodyData3.length < 47) {
                        Log2.error("人体成分数据长度异常");
                        return;
                    }
                    Log2.info("本次测量完成");
                    byte[] bytes = ByteUtils.buildAckPacket(deviceIndex, 0x10);
                    callback.sendData(uuid, bytes);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ScaleMeasuredBean bean = parseWeightPacket(bodyData1);
                            fillBodyComposition(bodyData2, bean);
                            fillBodyMetrics(bodyData3, bean);
                            bean.x(2);
                            if (state != 9) {
                                setState(9);
                                bean.i().setLbPrecision(lbPrecision);
                                callback.onMeasureItemsResult(bean, scale.v());
                            }
                        }
                    }, 200L);
                    return;
                }
                Log2.warn("人体成分数据接收异常");
                return;
            }
            case 0x1A: {
                VaScaleConfigResult result = new VaScaleConfigResult();
                // Bits 0 and 1 of byte 3 report the results of the two config switches.
                result.e(ByteConverter.getBit(packet[3], 0) == 1);
                result.f(ByteConverter.getBit(packet[3], 1) == 1);
                Log2.info("设置功能开关结果 => " + result);
                callback.onVaScaleConfigResult(result);
                return;
            }
            case 0x1E: {
                int status = packet[3] & 0x00FF;
                Log2.info("访客模式平滑结果 => " + (status == 1));
                // Delivers the visitor bean prepared by parseEightElectrode once, using the same
                // state 9 guard as other results.
                if (state != 9) {
                    setState(9);
                    visitorBean.i().setLbPrecision(lbPrecision);
                    callback.onRawBodyData(visitorBean, scale);
                    callback.onMeasureItemsResult(visitorBean, scale.v());
                }
                return;
            }
            case 0x21: {
                Log2.debug("decoder code3：" + System.identityHashCode(this));
                Log2.info("同步时间的回复: " + (packet[3] == ON_VALUE));

                // Only the first 0x21 is handled; this flag also stops the time sync loop and
                // later 0x12 packets.
                if (receivedSyncAck) {
                    return;
                }

                receivedSyncAck = true;

                if (packet.length >= 6) {
                    int battery = ByteConverter.byteToInt(packet[4]);
                    // Battery byte 4 is read when the packet has 6 or more bytes; values up to 11
                    // count as low.
                    boolean lowBattery = battery <= 11;
                    Log2.info("当前电量 " + battery + " 是否低电 " + lowBattery);
                    callback.onBattery(battery, lowBattery);
                }

                // A pending scale setting takes this branch instead of the user sync: the key goes
                // out now, settings 200 ms later, and the 0x46 to 0x47 to 0x41 chain follows.
                if (DeviceManager.getInstance().getSetting() != null) {
                    String[] macArr = scale.n().split(":");
                    macArray = new int[6];
                    for (int i = 0; i < macArr.length; i++) {
                        // Octets are stored in reverse, so the last octet of the string lands at
                        // index 0.
                        macArray[macArr.length - 1 - i] = Integer.parseInt(macArr[i], 16);
                    }
                    Log2.info("macArray " + ByteConverter.intArrayToHexString(macArray));
                    sendSyncTimeKey();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendVaSettings();
                        }
                    }, 200L);
                    return;
                }

                if (!visitDone) {
                    if (user == null) {
                        callback.onTimeSynced();
                        return;
                    }
                    callback.onTimeSynced();
                    visitDone = true;
                }

                long delay;
                // With a saved VA config it is sent after 500 ms and the user sync is pushed back
                // to 1000 ms so the two commands do not go out together.
                if (user.B() != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendScaleConfig();
                        }
                    }, 500L);
                    delay = 1000L;
                } else {
                    delay = 0L;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!visitSynced) {
                            visitSynced = true;
                            // Queued visit users take priority over the normal user sync; the
                            // queue is drained and reset so they are sent once.
                            List<VisitUser> usersVisit = VisitUserQueue.getInstance().getUsers();
                            if (usersVisit != null && !usersVisit.isEmpty()) {
                                ArrayList<VisitUser> arrayList = new ArrayList<>();
                                arrayList.addAll(usersVisit);
                                usersVisit.clear();
                                VisitUserQueue.getInstance().setUsers(null);
                                sendVisitUsers(arrayList);
                            } else {
                                syncUser();
                            }
                        }
                    }
                }, delay);
                return;
            }
            case 0x23: {
                // 存储数据
                if (isEightElectrodeDevice()) {
                    // In eight-electrode stored frames byte 4 packs frame count and frame number
                    // like live 0x10 frames; a frame count of 0 means no records.
                    int curCNT = packet[3] & 0x00FF;
                    int total = packet[4] >> 4 & 0x0f;
                    int cur = packet[4] & 0x0f;
                    if (total == 0) {
                        Log2.info("VA八电极 没有存储数据");
                        return;
                    }
                    Log2.info("curCNT: " + curCNT);
                    Log2.info("收到VA八电极秤存储数据 当前包数: " + cur + " 总包数: " +
                            total);
                    Log2.info("收到VA八电极秤存储数据 bodyDatas长度: " + storeQueue.size());

                    if (cur == 1) {
                        storeQueue.clear();
                        int totalCNT = packet[2] & 0x00FF;
                        int storeUserIndex = packet[1] & 0x00FF;
                        Log2.info("totalCNT: " + totalCNT);
                        Log2.info("storeUserIndex: " + storeUserIndex);

                        long timestamp = 0;
                        for (int i = 0; i < 4; i++) {
                            timestamp |= (long) (packet[i + 5] & 0xFF) << (i * 8);
                        }
                        long startTimestamp = System.currentTimeMillis();
                        long endTimestamp = (TimeOffset.getOffset() + timestamp) * 1000L;
                        // A record is kept only if its time is not in the future and at most 365
                        // days old (31,536,000,000 ms); otherwise it is dropped.
                        if (endTimestamp <= startTimestamp
                                && startTimestamp - endTimestamp <= 1000 * 60 * 60 * 24 * 365L) {
                            storeQueue.add(packet);
                            return;
                        }
                        Log2.info("VA八电极秤 存储的测量时间不正确，则丢弃数据");
                        return;
                    }
                    // Frames 2 and 3 are appended without a time check; they rely on frame 1
                    // having reset the queue.
                    if (cur == 2 || cur == 3) {
                        storeQueue.add(packet);
                    }
                    return;
                }
                // Other scales: byte 3 is the record total, byte 4 the current record and byte 5
                // the user index.
                int total = packet[3] & 0x00FF;
                if (total == 0) {
                    Log2.info("没有存储数据");
                    return;
                }
                int curCNT = packet[4] & 0x00FF;
                int storeUserIndex = packet[5] & 0x00FF;
                Log2.info("totalCNT: " + total);
                Log2.info("curCNT: " + curCNT);
                Log2.info("storeUserIndex: " + storeUserIndex);

                long timestamp = 0;
                for (int i = 0; i < 4; i++) {
                    timestamp |= (long) (packet[i + 6] & 0xFF) << (i * 8);
                }

                long startTimestamp = System.currentTimeMillis();
                long endTimestamp = (TimeOffset.getOffset() + timestamp) * 1000L;

                if (endTimestamp <= startTimestamp
                        && startTimestamp - endTimestamp <= 1000 * 60 * 60 * 24 * 365L) {

                    // Device type 129 buffers this frame and waits for 0x24 and 0x25.
                    if (scaleInfo.getDeviceType() == 129) {
                        Log2.info("存储数据 进入VA-TN逻辑");
                        storeQueue.clear();
                        storeQueue.add(packet);
                        return;
                    }

                    // 解析数据
                    double weight = toWeight(ByteConverter.combineBytes(packet[10], packet[11]), weightScale);
                    int impedanceStandard = bytesToValue(packet[12], packet[13]);
                    int impedance400 = bytesToValue(packet[14], packet[15]);

                    if (impedanceStandard >= 0xEA60) {
                        impedanceStandard = 0;
                    }

                    if (impedance400 >= 0xEA60) {
                        impedance400 = 0;
                    }

                    double bodyFat = ByteConverter.combineBytes(packet[16],
                            packet[17]) * 0.1;
                    int heartRate = ByteConverter.byteToInt(packet[18]);

                    BleScaleData scaleData = createScaleData(weight, new Date(endTimestamp),
                            impedanceStandard, impedance400, false);
                    scaleData.setMethod(scale.a());
                    scaleData.setHeartRate(heartRate);
                    ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(scaleData,
                            user.clone());
                    scaleMeasuredBean.x(2);
                    scaleMeasuredBean.p().x0(storeUserIndex);

                    // 用户序号 0xF0 时不计算体脂
                    if (packet[5] != (byte) 0xF0) {
                        // The bean is replaced with the result of f(); a null result drops this
                        // record.
                        scaleMeasuredBean = scaleMeasuredBean.f();
                        if (scaleMeasuredBean == null) {
                            return;
                        }
                        scaleMeasuredBean.i().setBodyfat(bodyFat);
                    }
                    scaleMeasuredBean.i().setLbPrecision(lbPrecision);
                    storedBeans.add(scaleMeasuredBean);
                    Log2.info("storeList:" + storedBeans.size());
                    // The batch is flushed when the current record number reaches the total.
                    if (total == curCNT) {
                        sendStoredData();
                    }
                    return;
                }
                Log2.info("存储的测量时间不正确，则丢弃数据");
                return;
            }
            case 0x24: {
                storeQueue.add(packet);
                return;
            }
            case 0x25: {
                // 存储数据
                storeQueue.add(packet);
                if (isEightElectrodeDevice()) {
                    if (storeQueue.size() == 5) {
                        byte[] storedData = storeQueue.poll();
                        byte[] storedData1 = storeQueue.poll();
                        byte[] storedData2 = storeQueue.poll();
                        byte[] storedData3 = storeQueue.poll();
                        byte[] storedData4 = storeQueue.poll();
                        if (storedData.length == 20 && storedData1.length == 20 && storedData2.length == 20
                                && storedData3.length == 19 && storedData4.length == 16) {
                            int totalCNT = storedData[2] & 0x00FF;
                            int curCNT = storedData[3] & 0x00FF;
                            ScaleMeasuredBean scaleMeasuredBean = parseStoredEightElectrode(storedData, storedData1,
                                    storedData2, storedData3, storedData4);
                            scaleMeasuredBean.i().setLbPrecision(lbPrecision);
                            storedBeans.add(scaleMeasuredBean);
                            Log2.info("storeList:" + storedBeans.size());
                            if (totalCNT == curCNT) {
                                sendStoredData();
                            }
                            return;
                        }
                        Log2.warn("VA八电极秤 存储数据人体成分数据长度异常");
                    }
                    return;
                }
                if (storeQueue.size() == 3) {
                    byte[] storedData = storeQueue.poll();
                    byte[] storedData1 = storeQueue.poll();
                    byte[] storedData2 = storeQueue.poll();
                    // Other scales need three frames totalling at least 52 bytes; totals come from
                    // bytes 3 and 4 of the first frame.
                    if (storedData.length + storedData1.length + storedData2.length < 52) {
                        Log2.info("人体成分存储数据长度异常");
                        return;
                    }
                    int totalCNT = storedData[3] & 0x00FF;
                    int curCNT = storedData[4] & 0x00FF;
                    ScaleMeasuredBean scaleMeasuredBean = parseStoredPacket(storedData);
                    fillBodyComposition(storedData1, scaleMeasuredBean);
                    fillBodyMetrics(storedData2, scaleMeasuredBean);

                    scaleMeasuredBean.i().setLbPrecision(lbPrecision);
                    storedBeans.add(scaleMeasuredBean);
                    Log2.info("storeList:" + storedBeans.size());
                    if (totalCNT == curCNT) {
                        sendStoredData();
                    }
                }
                return;
            }
            case 0x41: {
                // Byte 7 equal to OFF_VALUE means success; the pending setting is cleared either
                // way, so a later 0x21 will not send it again.
                boolean isSetWeight = packet[7] == OFF_VALUE;
                Log2.info("秤体重量信息设置: " + isSetWeight);
                DeviceManager.getInstance().setSetting(null);
                if (isSetWeight) {
                    callback.onScaleSettingSuccess();
                } else {
                    callback.onScaleSettingFailed();
                }
                return;
            }
            case 0x47: {
                boolean isSetSetting = packet[3] == ON_VALUE;
                Log2.info("设置秤体功能: " + isSetSetting);
                // On success the config command follows after 200 ms.
                if (!isSetSetting) {
                    callback.onScaleSettingFailed();
                    return;
                }
                // 设置完就发送VA配置
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendVaConfig();
                    }
                }, 200L);
                return;
            }
            default:
                return;
        }
    }

    /**
     * 发送设置的访客模式信息 用户可设置多个
     *
     * @param vUsers {@linkplain VisitUser}
     */
    @Override
    public void sendVisitUsers(ArrayList<VisitUser> vUsers) {
        // Builds the same mask as deleteUsers, user n at bit n-1, and sends it through deleteUser
        // as command 0xA0 subcommand 4.
        int userIds = 0;
        for (VisitUser item : vUsers) {
            if (item.b() > 0) {
                userIds |= 1 << (item.b() - 1);
            }
        }
        deleteUser(userIds, 0);
    }

    @Override
    public void onReceive(UUID characteristic, byte[] value) {
        if (value == null) {
            return;
        }
        handleNotify(characteristic, value);
    }

    /**
     * 解除连接监听
     */
    @Override
    public void onDestroy() {
        Log2.warn("VaDecoderImpl doOnDestroy");
        Log2.warn("取消checkIsNeedSendOtaData " + decoderHash);
        // Both timers are cancelled so they cannot run after the decoder is gone, and buffered
        // stored records are flushed.
        handler.removeCallbacks(otaCheckTask);
        Log2.warn("取消syncTimeOrDisconnectAction");
        handler.removeCallbacks(syncTimeTask);
        sendStoredData();
    }

    /**
     * 反写阻抗数据
     *
     * @param type         反写包类型 1-第一包 2-第二包
     * @param measuredData 阻抗数据
     */
    @Override
    public void overwriteResistance(int type, MeasuredData measuredData) {
        if (measuredData == null) {
            return;
        }
        if (measuredData.getBodyCompositionData() == null) {
            return;
        }
        // Type 1 sends pack 0x21 and type 2 pack 0x22; any other type sends nothing. The scale
        // answers each with 0xA5.
        if (1 == type) {
            BodyCompositionData bodyCompositionData = measuredData.getBodyCompositionData();
            // Each resistance is sent in tenths as two big-endian bytes: 512.34 gives 5123, sent
            // as 0x14, 0x03.
            int value = (int) Math.round(bodyCompositionData.getPack1Resistance1() * 10);
            int high1 = limitByte(value >> 8 & 0x00FF);
            int low1 = limitByte(value & 0x00FF);

            value = (int) Math.round(bodyCompositionData.getPack1Resistance2() * 10);
            int high2 = limitByte(value >> 8 & 0x00FF);
            int low2 = limitByte(value & 0x00FF);

            value = (int) Math.round(bodyCompositionData.getPack1Resistance3() * 10);
            int high3 = limitByte(value >> 8 & 0x00FF);
            int low3 = limitByte(value & 0x00FF);

            value = (int) Math.round(bodyCompositionData.getPack1Resistance4() * 10);
            int high4 = limitByte(value >> 8 & 0x00FF);
            int low4 = limitByte(value & 0x00FF);

            value = (int) Math.round(bodyCompositionData.getPack1Resistance5() * 10);
            int high5 = limitByte(value >> 8 & 0x00FF);
            int low5 = limitByte(value & 0x00FF);

            List<Byte> packList1 = new ArrayList<>();
            packList1.add((byte) 0xA4);//command
            // 0x0F equals the final packet length: 14 bytes plus the check byte.
            packList1.add((byte) 0x0F);//packListLen
            packList1.add((byte) measuredData.getIndex());//index
            packList1.add((byte) 0x21);//包类型
            packList1.add((byte) high1);
            packList1.add((byte) low1);
            packList1.add((byte) high2);
            packList1.add((byte) low2);
            packList1.add((byte) high3);
            packList1.add((byte) low3);
            packList1.add((byte) high4);
            packList1.add((byte) low4);
            packList1.add((byte) high5);
            packList1.add((byte) low5);

            // Check byte is the low 8 bits of the sum of all previous signed bytes.
            int sum1 = 0;

            for (int i = 0; i < packList1.size(); i++) {
                sum1 += packList1.get(i);
            }

            packList1.add((byte) sum1);// 校验和
            byte[] bytes1 = ByteConverter.listToBytes(packList1);
            Log2.info("overwriteResistance pack1：" + ByteConverter.toHexString(bytes1));
            callback.sendData(null, bytes1);
        } else if (2 == type) {
            BodyCompositionData bodyCompositionData = measuredData.getBodyCompositionData();
            int value = (int) Math.round(bodyCompositionData.getPack2Resistance1() * 10);
            int high1 = limitByte(value >> 8 & 0x00FF);
            int low1 = limitByte(value & 0x00FF);

            value = (int) Math.round(bodyCompositionData.getPack2Resistance2() * 10);
            int high2 = limitByte(value >> 8 & 0x00FF);
            int low2 = limitByte(value & 0x00FF);

            value = (int) Math.round(bodyCompositionData.getPack2Resistance3() * 10);
            int high3 = limitByte(value >> 8 & 0x00FF);
            int low3 = limitByte(value & 0x00FF);

            value = (int) Math.round(bodyCompositionData.getPack2Resistance4() * 10);
            int high4 = limitByte(value >> 8 & 0x00FF);
            int low4 = limitByte(value & 0x00FF);

            value = (int) Math.round(bodyCompositionData.getPack2Resistance5() * 10);
            int high5 = limitByte(value >> 8 & 0x00FF);
            int low5 = limitByte(value & 0x00FF);

            List<Byte> packList2 = new ArrayList<>();
            packList2.add((byte) 0xA4);//command
            packList2.add((byte) 0x0F);//packListLen
            packList2.add((byte) measuredData.getIndex());//index
            packList2.add((byte) 0x22);//包类型
            packList2.add((byte) high1);
            packList2.add((byte) low1);
            packList2.add((byte) high2);
            packList2.add((byte) low2);
            packList2.add((byte) high3);
            packList2.add((byte) low3);
            packList2.add((byte) high4);
            packList2.add((byte) low4);
            packList2.add((byte) high5);
            packList2.add((byte) low5);

            int sum1 = 0;

            for (int i = 0; i < packList2.size(); i++) {
                sum1 += packList2.get(i);
            }
            packList2.add((byte) sum1);// 校验和
            byte[] bytes2 = ByteConverter.listToBytes(packList2);
            Log2.info("overwriteResistance pack2：" + ByteConverter.toHexString(bytes2));
            callback.sendData(null, bytes2);
        }
    }

    @Override
    public void sendSyncTime() {
        // Keeps the time values for sendSyncTimeKey and sendVaConfig; the device index comes from
        // the last 0x12.
        long timestamp = System.currentTimeMillis();
        timeArray = ByteUtils.buildTimeArray(timestamp);
        byte[] bytes = ByteUtils.buildSyncTimePacket(deviceIndex, timestamp);
        Log2.info("timeArray " + ByteConverter.intArrayToHexString(timeArray));
        callback.sendData(null, bytes);
    }

    /**
     * 设置是否显示温度 是否使用磅精度
     *
     * @param displayTempMode 是否显示温度
     * @param lowPrecision    lb单位精度设置
     * @return {boolean} 是否设置成功
     */
    @Override
    public boolean setCustomConfig(boolean displayTempMode, boolean lowPrecision) {
        // Needs custom config support and a completed handshake; the temperature flag is stored
        // inverted before the unit config is sent again with the updated settings.
        if (!supportsCustomConfig || commandUuid == null) {
            return false;
        }
        VaCustomConfig customConfig = user.A() != null ? user.A() : new VaCustomConfig();
        customConfig.l(!displayTempMode);
        customConfig.n(lowPrecision);
        user.z0(customConfig);
        sendUnitConfig(commandUuid);
        return true;
    }

    /**
     * 同步用户信息
     *
     * @param user 用户信息
     * @return 是否发送
     */
    @Override
    public boolean syncUserInfo(BleUser user) {
        // Only scales where scale.Q() is true accept subcommand 5; the reply is 0xA1 type 5.
        if (!scale.Q()) {
            return false;
        }

        int index = user.x();
        int gender = user.s() == 1 ? 0 : 1;
        int age = user.a();

        int height = user.getHeight();
        // Height is clamped to 40..240 and sent in tenths: 175 becomes 1750, sent as 0x06, 0xD6.
        if (height < 40) {
            height = 40;
        } else if (height > 240) {
            height = 240;
        }
        byte[] heightByte = ByteConverter.intToBytes(height * 10, 2);
        int unit = user.f();
        int lbPrecision = user.q();

        byte[] weightBytes = ByteConverter.intToBytes(user.y(), 2);

        byte[] bytes = ByteUtils.buildCommand(0xA0,
                0x05,
                index,
                weightBytes[0],
                weightBytes[1],
                gender,
                age,
                heightByte[0],
                heightByte[1],
                unit,
                lbPrecision);
        Log2.info("syncUserInfo: " + ByteConverter.toHexString(bytes));
        callback.sendData(null, bytes);
        return true;
    }

    /**
     * 发送识别重量指令
     *
     * @param weight 重量
     * @return 是否发送
     */
    @Override
    public boolean identifyWeight(Double weight) {
        // Needs weight identify support, a positive weight and a user index from 1 to 8.
        if (!supportsWeightIdentify || weight <= 0 || user == null || user.x() <= 0 || user.x() >= 9) {
            return false;
        }
        // Weight is sent in hundredths, keeping only the low 16 bits: 65.43 gives 6543, sent as
        // 0x19, 0x8F. The reply is 0xA3.
        int integer = (int) Math.round(weight * 100);
        int high = (integer >> 8) & 0x00FF;
        int low = integer & 0x00FF;
        byte[] bytes = ByteUtils.buildCommand(0xA2, user.x(), high, low);
        Log2.info("identifyWeight: " + ByteConverter.toHexString(bytes));
        callback.sendData(null, bytes);
        return true;
    }

    @Override
    public void onGattEvent(BluetoothGatt gatt, int eventType, int status) {
        BleTransport bleTransport = this.bleTransport;
        if (bleTransport != null) {
            bleTransport.handleGattEvent(gatt, eventType, status);
        }
    }

    /**
     * 发送用户信息
     */
    @Override
    public void syncUser() {
        if (user == null) {
            Log2.info("尚未传递用户信息 不进行同步");
            return;
        }
        int gender = user.s() == 1 ? 0 : 1;
        int age = user.a();

        int height = user.getHeight();
        if (height < 40) {
            height = 40;
        } else if (height > 240) {
            height = 240;
        }
        byte[] heightByte = ByteConverter.intToBytes(height * 10, 2);
        int unit = user.f();

        // Eight-electrode devices override the unit byte with 0x11 or 0x07 unless user.K() is
        // true.
        if (!user.K() && isEightElectrodeDevice()) {
            unit = user.h() == 1 ? 0x11 : 0x07;
        }
        int lbPrecision = user.q();
        int screenCode = user.E() ? ON_VALUE : OFF_VALUE;
        // Decided only on the first sync: register means not a visitor and no index yet (-1).
        if (isEightElectrodeDevice() && isRegister == null) {
            isRegister = !user.S() && user.x() == -1;
            Log2.info("本次连接isRegister " + isRegister);
        }

        int command;
        int control;
        int weightHigh;
        int weightLow;
        // Visitors use index 254 and fixed weight bytes; a user without an index sends subcommand
        // 1 with index 0 (register), and others send subcommand 2 with their index (visit).
        if (user.S()) {
            control = 254;
            weightHigh = 255;
            weightLow = 238;
            command = 2;
        } else {
            control = user.x();
            byte[] weightBytes = ByteConverter.intToBytes(user.y(), 2);
            weightHigh = weightBytes[0];
            weightLow = weightBytes[1];
            if (control <= 0) {
                control = 0;
                command = 1;
            } else {
                command = 2;
            }
        }

        // scale.H() scales get a trailing screen byte; the reply is 0xA1 type 1 or 2.
        byte[] bytes = scale.H()
                ? ByteUtils.buildCommand(0xA0,
                command,
                control,
                weightHigh,
                weightLow,
                gender,
                age,
                heightByte[0],
                heightByte[1],
                unit,
                lbPrecision,
                screenCode)
                : ByteUtils.buildCommand(0xA0,
                command,
                control,
                weightHigh,
                weightLow,
                gender,
                age,
                heightByte[0],
                heightByte[1],
                unit,
                lbPrecision);
        Log2.info("syncUserInfo: " + ByteConverter.toHexString(bytes));
        callback.sendData(null, bytes);
    }

    /**
     * 设置自定义单位
     *
     * @param isOpen 是否打开
     * @return 是否设置成功
     */
    @Override
    public boolean setCustomUnitMode(boolean isOpen) {
        // Needs scale.Y() and a completed handshake; the flag is stored on the user's custom
        // config and sent with a new unit config.
        if (!scale.Y() || commandUuid == null) {
            return false;
        }
        VaCustomConfig customConfig = user.A() != null ? user.A() : new VaCustomConfig();
        customConfig.i(isOpen);
        user.z0(customConfig);
        sendUnitConfig(commandUuid);
        return true;
    }

    /**
     * 设置访客模式信息 用户可设置多个
     *
     * @param visitUsers 访客用户序号
     * @return 是否设置成功
     */
    @Override
    public boolean setVisitUsers(List<Integer> visitUsers) {
        if (!scale.b0()) {
            return false;
        }
        // Pending visitor infos from an earlier request are dropped before the new mask is set.
        visitorInfos.clear();
        int userIds = 0;
        for (Integer visitUser : visitUsers) {
            if (visitUser > 0) {
                // User n sets bit n-1: users 1 and 3 give mask 5, sent with 0xA6 after 500 ms.
                userIds |= 1 << (visitUser - 1);
            }
        }
        selectedUnitMask = userIds;
        handler.postDelayed(() -> sendVisitorMask(), 500L);
        return scale.b0();
    }

}
