/*
 * Turns notification frames from a body scale into weights, impedance data and stored records, and
 * writes configuration frames back. Frames enter through onCharacteristicChanged, which handles
 * the battery and serial-number characteristics itself and passes all others to decode, which
 * switches on byte 0. In the handshake, a 0x12 info frame sets scaleType, the weight divisor and
 * the unit list and sends unit settings. A time sync is then repeated by pollTask until a 0x21
 * reply stops it and starts configuration. During a measurement, real-time weights and final
 * results share lastWeight, lastMeasureTime, isMeasureAcked and the inherited state, and work
 * deferred on the inherited handler reports each result once.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙秤解码实现类
 */
public class BleScaleDecoder extends BaseDecoder implements DecoderCallback {

    /** 蓝牙秤解析回调 */
    public ScaleCallback callback;

    /** 是否已收到首个实时体重 */
    private boolean hasStarted = false;

    /**
     * Read from bit 3 of byte 16 of an info frame of at least 18 bytes. When set, an impedance
     * result without heart rate goes to onUserMeasureData at once instead of an acknowledge frame.
     */
    private boolean isCompatible;

    /** 数据存储 */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storedMeasures =
            new CopyOnWriteArrayList<>();
    /**
     * Packets of a two-packet stored record on device type 127, keyed by the packet index in the
     * low nibble of byte 4. A later record's packet with the same index replaces the earlier
     * entry.
     */
    private HashMap<Integer, byte[]> packetCache = new HashMap<>();
    /**
     * Bit 1 of byte 16 of the info frame, so 0 or 1. It is passed with every weight and set as the
     * lb precision of each result.
     */
    private int precision;

    /** 保存最后一次的体重 */
    private double lastWeight;
    /**
     * Time of the latest real-time weight frame. A final frame counts as a full impedance
     * measurement only if at least 4500 ms have passed since then and the weight is unchanged.
     */
    private long lastMeasureTime;

    /** 更新结果超时任务 */
    private Runnable resultTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs 1500 ms after the last real-time weight of 5 or more, because each real-time
            // frame removes and reposts it. Only a nonzero weight still in state 6 is finished
            // here.
            if (lastWeight != 0) {
                if (callback != null && state == 6) {
                    setState(7);
                    // Shared with the final-result runnables, so onWeightFinished goes out at most
                    // once per measurement; each real-time frame clears it.
                    if (!isMeasureAcked) {
                        isMeasureAcked = true;
                        callback.onWeightFinished(lastWeight, precision);
                    }
                }
            }
        }
    };

    /**
     * Passed to decodeWeight for every weight. It stays 100.0 until a 0x12 frame sets it from bit
     * 0 of byte 10.
     */
    private double weightDivisor = 100.0;

    /** 轮询间隔 */
    private final long pollIntervalMs = 250;
    /**
     * Counts pollTask runs since the last 0x21 frame; only runs 0, 1 and 2 write a time-sync
     * frame.
     */
    private int pollCount;
    /**
     * True once onWeightFinished has been sent for the current measurement; cleared by each
     * real-time weight frame.
     */
    private boolean isMeasureAcked;

    /**
     * Zero until the end of the first 0x12 handling, then the time of the latest one. Time-sync,
     * MAC and body-parameter frames read it at the moment they are built.
     */
    private long lastPacketTime = 0L;
    /**
     * Unsigned byte 2 of the info frame, put into every outgoing frame and 0 until that frame
     * arrives. The value 0xFF enables the extended flags, and 0x21 turns on heart rate.
     */
    private int scaleType;
    /**
     * From bit 4 of byte 10 when scaleType is 0xFF. Together with scaleType 32, it makes the first
     * real-time weight request a battery read instead of reporting -1.
     */
    private boolean isExtendedMode;

    /**
     * From bit 5 of byte 10 when scaleType is 0xFF; it enables heart rate through
     * isHeartRateEnabled.
     */
    private boolean hasExtendedFlag;
    /**
     * From bit 6 of byte 12 when scaleType is 0xFF; only passed into the body-parameter frame.
     */
    private boolean isSpecialModel;
    /**
     * Set by the scale's 0x1B reply and cleared when sendFatModeSwitch sends a request. It is
     * volatile because handler runnables read it. Together with getFatMode it decides whether
     * types 135 and 142 report only weight and BMI.
     */
    private volatile boolean isFatModeEnabled;
    /**
     * Set when sendFatModeSwitch asks for a report, so the next 0x1B reply goes to onFatModeResult
     * once.
     */
    private boolean isFatModePending;
    /**
     * Per-electrode resistances for device type 127, filled from two live packets. The earlier
     * packet supplies LH20K, LH100K, RH20K, RH100K and LF20K, and the last packet supplies the
     * rest; buildScaleData reads them all.
     */
    private double resistanceLH20K;
    private double resistanceLH100K;
    private double resistanceRH20K;
    private double resistanceRH100K;
    private double resistanceLF20K;
    private double resistanceLF100K;
    private double resistanceRF20K;
    private double resistanceRF100K;
    private double resistanceT20K;
    private double resistanceT100K;
    /** 支持的单位 */
    private final ArrayList<Byte> supportedUnits = new ArrayList<>();
    /**
     * Guards the single move from state 1 to state 5 on the first full info frame.
     */
    private boolean hasSentInit;

    /**
     * Created in the constructor. It writes a time-sync frame on its first three runs and keeps
     * reposting itself every pollIntervalMs until a 0x21 frame removes it.
     */
    private Runnable pollTask;
    /**
     * Factor passed to decodeResistance for every electrode value.
     */
    private double impedanceScale = 0.1;
    /**
     * Holds scale type, unit, MAC and versions. It is handed to the registered DataListener on
     * each full info frame, and its unit is applied to stored single-packet records.
     */
    private HeightScaleDeviceInfo deviceInfo;

    public BleScaleDecoder(BleScale scale, BleUser user, ScaleCallback callback) {
        super(scale, user, callback);
        this.callback = callback;
        deviceInfo = new HeightScaleDeviceInfo();
        deviceInfo.setScaleType(scale.getDeviceType());
        // With no configuration, deviceInfo keeps its starting unit, and stored records only take
        // that unit when it is nonzero.
        BleScaleConfig config = ConfigHolder.getInstance().getConfig();
        if (config != null) {
            deviceInfo.setUnit(config.getUnit());
        }

        pollTask= new Runnable() {
            @Override
            public void run() {
                // With pollCount at 0, 1 and 2 a frame is written, so at most three time syncs go
                // out per round; after that the task only reschedules itself.
                if (pollCount < 3) {
                    // Reads lastPacketTime when the task runs, not when the task was created.
                    byte[] frame = CommandBuilder.buildTimeSync(scaleType, lastPacketTime);
                    BleScaleDecoder.this.callback.writeToScale(null, frame);
                }
                pollCount++;
                handler.postDelayed(this, pollIntervalMs);
            }
        };

        // These two device types are marked weight-only. They are also the only types that
        // sendFatModeSwitch acts on and the only ones whose result can drop to weight and BMI.
        if (scale.getDeviceType() == 135 || scale.getDeviceType() == 142) {
            scale.setWeightOnly(true);
        }
    }

    /** 由八电极电阻值构建蓝牙秤数据对象 */
    private BleScaleData buildScaleData(double weight, Date createTime, boolean isPending) {
        // setHasMeasured receives the caller's impedance flag, which the type 127 path computes
        // from an unchanged weight and a gap of at least 4500 ms.
        BleScaleData data = new BleScaleData();
        data.setHasMeasured(isPending);
        data.setWeight(weight);
        data.setMeasureTime(createTime);
        data.setMac(bleScale.getMac());
        data.setMethod(7);

        // The two-electrode values are the sums of the left and right foot values at each
        // frequency, truncated to int; for example, LF20K 250.6 and RF20K 248.7 give 499.
        data.setResistance50((int) (resistanceLF20K + resistanceRF20K));
        data.setResistance500((int) (resistanceLF100K + resistanceRF100K));

        data.setTrueResistance50((int) (resistanceLF20K + resistanceRF20K));
        data.setTrueResistance500((int) (resistanceLF100K + resistanceRF100K));
        data.setResistanceLF20(resistanceLF20K);
        data.setResistanceLF100(resistanceLF100K);

        data.setResistanceLH20(resistanceLH20K);
        data.setResistanceLH100(resistanceLH100K);

        data.setResistanceRF20(resistanceRF20K);
        data.setResistanceRF100(resistanceRF100K);

        data.setResistanceRH20(resistanceRH20K);
        data.setResistanceRH100(resistanceRH100K);

        data.setResistanceT20(resistanceT20K);
        data.setResistanceT100(resistanceT100K);

        fillScaleData(data);
        return data;
    }

    /** 从阻抗法含用户信息的数据帧中构建一个包含简单用户属性的用户对象 */
    private BleUser buildBleUser(byte[] data) {
        // Starts from the stored user's attributes, so a short frame still yields a full user; the
        // frame then overrides them.
        BleUser user = new BleUser();
        user.setBirthday(bleUser.getBirthday());
        user.setAthleteType(bleUser.getAthleteType());
        user.setHeight(bleUser.getHeight());
        user.setGender(bleUser.getGender());
        user.setAlgorithm(bleUser.getAlgorithm());
        user.setClothesWeight(bleUser.getClothesWeight());

        // Frames of 15 bytes or more carry user id, gender, height and activity level in bytes 11
        // to 14.
        if (data.length > 14) {
            // Byte 11 is concatenated as a signed Java byte, so 0x05 gives "5" and 0x85 gives
            // "-123".
            user.setUserId(data[11] + "");
            // The value 0x01 maps to gender 0 and anything else to 1; sendUnitSettings writes the
            // reverse mapping.
            boolean isMale = (data[12] & 0xFF) == 0x01;
            user.setGender(isMale ? 0 : 1);

            user.setHeight(data[13] & 0xFF);
            int activityLevel = data[14] & 0xFF;
            user.setAthleteType(bleUser.athleteTypeOf(activityLevel));
            // Frames of 19 bytes or more also carry weight and body fat as two-byte values at
            // 15-16 and 17-18, each scaled by 0.1; for example, a raw 700 gives 70.0.
            if (data.length > 18) {
                user.setWeight(ByteUtils.toUnsignedShort(data[15], data[16]) * 0.1);
                user.setBodyFat(ByteUtils.toUnsignedShort(data[17], data[18]) * 0.1);
            }
        }
        return user;
    }

    /** 发送存储的体重数据 */
    private void flushStoredData() {
        // The list is copied and cleared before the callback, so records added while the callback
        // runs go into the next batch and none is sent twice.
        if (storedMeasures.size() > 0) {
            LogUtils.debug("待发送的存储数据 " + storedMeasures.size() + "条");
            ArrayList<ScaleMeasuredBean> storedData = new ArrayList<>(storedMeasures);
            storedMeasures.clear();
            callback.onStoredData(storedData);
        } else {
            LogUtils.debug("没有待发送的存储数据");
        }
    }

    /**
     * 判断是否需要计算心率
     *
     * @return 如果支持读取心率数据则返回true，否则返回false
     */
    private boolean isHeartRateEnabled() {
        // Decides whether an impedance result is reported now or waits for a heart-rate frame with
        // byte 5 equal to 2.
        return scaleType == 0x21 || hasExtendedFlag;
    }

    /** 解析由两包组成的一条存储数据 */
    private void parseStoredPackets(byte[] first, byte[] second) {
        // The first packet holds the weight at 9-10, the timestamp at 5-8 and resistances from
        // byte 11 on; the second packet continues from byte 5.
        int weightRaw = ByteUtils.toUnsignedShort(first[9], first[10]);
        double weight = decodeWeight(weightRaw, weightDivisor);
        // A zero weight marks an empty record, which is skipped without being stored.
        if (weight == 0) {
            return;
        }

        long timestamp = 0L;
        // Bytes 5 to 8 form a little-endian 32-bit seconds count; for example, 10 00 00 00 gives
        // 16. Masking each byte keeps the sign bits out of the long.
        for (int i = 0; i < 4; i++) {
            timestamp |= ((long) (first[5 + i] & 0xFF)) << (i * 8);
        }

        long now = System.currentTimeMillis();
        long measureTimeMs = (TimeOffset.getBaseSeconds() + timestamp) * 1000;

        // Records stamped in the future or more than 365 days old (31,536,000,000 ms) are dropped.
        // The log shows the two nibbles of byte 3.
        if (now < measureTimeMs || (now - measureTimeMs > 365L * 24 * 60 * 60 * 1000)) {
            LogUtils.info("存储的测量时间不正确，则丢弃数据：" +
                    ((first[3] >> 4) & 0x0F) + "-" + (first[3] & 0x0F));
            return;
        }

        double lh20k = decodeResistance(first[11], first[12], impedanceScale);
        double lh100k = decodeResistance(first[13], first[14], impedanceScale);
        double rh20k = decodeResistance(first[15], first[16], impedanceScale);
        // RH100K is split across packets: its first byte is the last one of packet one, and its
        // second byte is the first payload byte of packet two.
        double rh100k = decodeResistance(first[17], second[5], impedanceScale);
        double lf20k = decodeResistance(second[6], second[7], impedanceScale);
        double lf100k = decodeResistance(second[8], second[9], impedanceScale);
        double rf20k = decodeResistance(second[10], second[11], impedanceScale);
        double rf100k = decodeResistance(second[12], second[13], impedanceScale);
        double t20k = decodeResistance(second[14], second[15], impedanceScale);
        double t100k = decodeResistance(second[16], second[17], impedanceScale);

        // These are the same truncated foot sums that buildScaleData computes.
        int imp50 = (int) (lf20k + rf20k);
        int imp500 = (int) (lf100k + rf100k);

        BleScaleData data = new BleScaleData();
        // Stored records pass false here, where live results pass the impedance flag.
        data.setHasMeasured(false);
        data.setWeight(weight);
        data.setMeasureTime(new Date(measureTimeMs));
        data.setMac(bleScale.getMac());
        data.setMethod(7);

        data.setResistance50(imp50);
        data.setResistance500(imp500);

        data.setTrueResistance50(imp50);
        data.setTrueResistance500(imp500);
        data.setResistanceLF20(lf20k);
        data.setResistanceLF100(lf100k);

        data.setResistanceLH20(lh20k);
        data.setResistanceLH100(lh100k);

        data.setResistanceRF20(rf20k);
        data.setResistanceRF100(rf100k);

        data.setResistanceRH20(rh20k);
        data.setResistanceRH100(rh100k);

        data.setResistanceT20(t20k);
        data.setResistanceT100(t100k);

        fillScaleData(data);
        // Stored records use the saved user rather than one read from a frame, and wait in
        // storedMeasures until flushStoredData.
        ScaleMeasuredBean bean = buildMeasuredBean(data, bleUser);
        bean.getData().setLbPrecision(precision);
        storedMeasures.add(bean);
    }

    /** 发送单位设置，目标单位不支持时按秤支持的单位回退 */
    private void sendUnitSettings(UUID serviceUuid, int unitSetting, int precisionSetting) {
        // Unit codes are the bit values 1, 2, 4, 8 and 16 from the last 0x12 frame; an empty list
        // makes every flag false.
        boolean hasKg = supportedUnits.contains((byte)1);
        boolean hasLb = supportedUnits.contains((byte)2);
        boolean hasJin = supportedUnits.contains((byte)4);
        boolean hasStLb = supportedUnits.contains((byte)8);
        boolean hasSt = supportedUnits.contains((byte)16);

        int result;
        // The first pass picks a unit to try. Codes 4, 8 and 16 are kept only if supported;
        // otherwise 4 falls back to 1, and 8 or 16 fall back to 2. A target of 2 stays 2, and any
        // other target becomes 1.
        switch (unitSetting) {
            case 4:
                result = hasJin ? 4 : 1;
                break;
            case 8:
                result = hasStLb ? 8 : 2;
                break;
            case 16:
                result = hasSt ? 16 : 2;
                break;
            case 2:
                result = 2;
                break;
            default:
                result = 1;
                break;
        }

        byte unit;
        // The second pass resolves 1 and 2 through preference chains, while 4, 8 and 16 only reach
        // here when supported. For example, target 16 on a scale listing only 1 and 2 tries 2, and
        // since lb is supported, the unit is 2. With no supported units, both chains end at 1.
        switch (result) {
            case 1:
                if (hasKg) {
                    unit = 1;
                } else if (hasJin) {
                    unit = 4;
                } else if (hasLb) {
                    unit = 2;
                } else if (hasStLb) {
                    unit = 8;
                } else if (hasSt) {
                    unit = 16;
                } else if (supportedUnits.size() > 0) {
                    unit = supportedUnits.get(0);
                } else {
                    unit = 1;
                }
                break;
            case 2:
                if (hasLb) {
                    unit = 2;
                } else if (hasStLb) {
                    unit = 8;
                } else if (hasSt) {
                    unit = 16;
                } else if (hasKg) {
                    unit = 1;
                } else if (hasJin) {
                    unit = 4;
                } else if (supportedUnits.size() > 0) {
                    unit = supportedUnits.get(0);
                } else {
                    unit = 1;
                }
                break;
            case 4:
                unit = (byte) result;
                break;
            case 8:
                unit = (byte) result;
                break;
            case 16:
                unit = (byte) result;
                break;
            default:
                unit = 1;
                break;
        }

        LogUtils.info("supportKg：" + hasKg);
        LogUtils.info("supportLb：" + hasLb);
        LogUtils.info("supportJin：" + hasJin);
        LogUtils.info("supportStLb：" + hasStLb);
        LogUtils.info("supportSt：" + hasSt);
        LogUtils.info("targetUnit：" + unitSetting);
        LogUtils.info("tryUnit：" + result);
        LogUtils.info("unit：" + unit);

        // Gender is written inverted: stored gender 1 goes out as 0, and any other value goes out
        // as 1.
        byte[] frame = CommandBuilder.build(19, scaleType, unit, precisionSetting,
                bleUser.getHeight(), bleUser.getAge(), bleUser.getGender() == 1 ? 0 : 1);
        callback.writeCommand(serviceUuid, frame);
    }

    /** 延时发送设备信息和身体参数 */
    private void sendDeviceInfoDelayed(UUID uuid) {
        // Without body parameters nothing is sent; the 0x21 handler only calls this when they
        // exist.
        final BodyParams fatInfo = DeviceManager.getInstance().getBodyParams();
        if (fatInfo != null) {
            // The MAC frame goes at 300 ms and the body parameters at 500 ms, so the two arrive
            // apart and in this order.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] frame1 = CommandBuilder.buildMacInfo(scaleType, bleScale.getMac(), lastPacketTime);
                    callback.writeExtended(uuid, frame1);
                }
            }, 300);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both versions are signed bytes 9 and 11 of the last 0x12 info frame.
                    boolean isAdult = firmwareVersion > 25 && protocolVersion > 23;
                    byte[] frame2 = CommandBuilder.buildBodyParams(isSpecialModel, scaleType, bleScale.getMac(), isAdult, lastPacketTime,
                            fatInfo.getBodyFatRate(), fatInfo.getMuscleRate(), fatInfo.getWaterRate(),
                            fatInfo.getBoneMass(), fatInfo.getVisceralFat(), fatInfo.getBmr());
                    callback.writeExtended(uuid, frame2);
                }
            }, 500);
        }
    }

    /**
     * Sent only when bleScale.isGravityEnabled() holds and g() is positive. The value is rounded half up to four
     * decimals, then scaled by 10000 into two bytes, e.g. 0.25 becomes 2500.
     */
    public void sendWeightCorrection() {
        if (bleScale.isGravityEnabled() && bleScale.getGravity() > 0) {
            LogUtils.warn("设置重力加速度补偿值 " + bleScale.getGravity());
            double correction = new BigDecimal(bleScale.getGravity())
                    .setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() * 10000;
            byte[] payload = ByteUtils.intToBytes((int) correction, 2);
            byte[] frame = ByteUtils.buildFrame(28, scaleType, payload);
            callback.writeCommand(null, frame);
        }
    }

    /** 设置秤端体脂测量模式 */
    public void sendFatModeSwitch(boolean enable, boolean isPending) {
        // Only types 135 and 142 get this command; for any other type the call does nothing.
        if (bleScale.getDeviceType() == 135 || bleScale.getDeviceType() == 142) {
            // Cleared before sending, so results are not treated as fat-mode until the scale's
            // 0x1B reply confirms it.
            isFatModeEnabled = false;
            // A false isPending leaves an earlier request's flag as it is; only the next 0x1B
            // reply clears it.
            if (isPending) {
                isFatModePending = true;
            }
            byte[] frame = CommandBuilder.build(26, scaleType, enable ? 1 : 0);
            callback.writeCommand(null, frame);
        }
    }

    @Override
    public void requestModel() {
        // A 0x41 reply ends this exchange and clears the stored body parameters.
        byte[] frame = CommandBuilder.buildModelQuery();
        callback.writeExtended(null, frame);
    }

    @Override
    public void doOnDestroy() {
        LogUtils.debug("QNDecoderImpl doOnDestroy");
        // Records still waiting are delivered before teardown.
        flushStoredData();
    }

    /**
     * The result sent back to the scale after a measurement (QNBleProtocolHandler): the weight in
     * the unit chosen and the body fat as the shown value. The frame has no room for the BMI.
     */
    public void sendWeightAndUnit(UUID uuid, double bodyFat, double weight, double bmi, int unit) {
        sendWeightInfo(uuid, weight, unit, bodyFat, 0);
    }

    @Override
    public void sendWeightInfo(UUID uuid, double weight, int unit, double value, int status) {
        // Both values are scaled by 10 and rounded, then split into high and low bytes; for
        // example, 65.37 gives 654, sent as 2 and 142.
        int weightRaw = (int) Math.round(weight * 10);
        int valueRaw = (int) Math.round(value * 10);
        byte[] result = CommandBuilder.build(31, scaleType, 16,
                weightRaw >> 8, weightRaw & 0xFF,
                unit,
                valueRaw >> 8, valueRaw & 0xFF,
                status);
        callback.writeCommand(uuid, result);
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCharacteristicChanged(UUID uuid, byte[] data) {
        if (data == null) return;

        // The battery level is reported only for a one-byte value on the battery characteristic;
        // other lengths fall through to decode.
        if (uuid.equals(AdvertUuids.BATTERY_LEVEL) && data.length == 1) {
            int state = data[0] & 0xFF;
            callback.onBatteryLevel(state);
            return;
        } else if (uuid.toString().equals("00002a25-0000-1000-8000-00805f9b34fb")) {
            String model = ByteUtils.toAsciiString(data);
            callback.onSerialNumber(model);
            return;
        }

        decode(uuid, data);
    }

    @Override
    public void decode(UUID uuid, byte[] data) {
        if (data == null) {
            return;
        }

        // Byte 0 selects the frame kind, and kinds not listed are ignored.
        switch (data[0]) {
            case (byte) 0xFD:
                // A byte 2 of 0x71 marks a switch-state reply, and bit 0 of byte 3 is the state.
                if (data[2] == 0x71) {
                    boolean enabled = (data[3] & 0x01) == 0x01;
                    callback.onSwitchState(enabled ? 1 : 0);
                }
                break;
            case (byte) 0x10: {
                // Bytes 3-4 hold the weight. Byte 5 selects a real-time weight (0), an impedance
                // result (1), a heart-rate result (2) or a plain weight update (0x11, 0x12).
                double weight = decodeWeight(ByteUtils.toUnsignedShort(data[3], data[4]), weightDivisor);
                if (data[5] == 0) {
                    // On the first real-time weight of the connection, scales of type 32 or in
                    // extended mode are asked for their battery level, and others report -1.
                    if (!hasStarted) {
                        hasStarted = true;
                        if (scaleType == 32 || isExtendedMode) {
                            callback.readBatteryLevel(uuid);
                        } else {
                            callback.onBatteryLevel(-1);
                        }
                    }
                    // Each real-time frame restarts the measurement with state 6, a cleared ack
                    // flag, and a new reference weight and time for the impedance check.
                    setState(6);
                    isMeasureAcked = false;
                    lastWeight = weight;
                    lastMeasureTime = System.currentTimeMillis();

                    double lbWeight = 0.0;
                    // Frames whose byte 1 is 14 also carry a second weight at bytes 11-12;
                    // otherwise 0.0 is reported.
                    if (data[1] == (byte) 14) {
                        int lbValue = ByteUtils.toUnsignedShort(data[11], data[12]);
                        lbWeight = decodeWeight(lbValue, weightDivisor);
                    }
                    callback.onRealTimeWeight(weight, lbWeight, precision);

                    // Reposting on every frame makes the timeout count from the last real-time
                    // weight. Weights under 5 only cancel it, so an emptied scale does not finish.
                    handler.removeCallbacks(resultTimeoutTask);
                    if (weight >= 5) {
                        handler.postDelayed(resultTimeoutTask, 1500);
                    }
                } else if (data[5] == 1) {
                    // Type 127 sends its impedance in several packets. Byte 6 holds the packet
                    // count in its high nibble and the current packet in its low nibble, and each
                    // packet is acknowledged by echoing that byte.
                    if (bleScale.getDeviceType() == 127) {
                        int counter = (data[6] >> 4) & 0x0F;
                        int subIndex = data[6] & 0x0F;
                        LogUtils.info("count => " + counter);
                        LogUtils.info("current => " + subIndex);

                        byte[] ack = CommandBuilder.build(31, scaleType, 16, data[6]);
                        callback.writeCommand(uuid, ack);

                        // Equal nibbles mark the last packet; for example, byte 6 of 0x22 is
                        // packet 2 of 2. Earlier packets only fill fields.
                        if (counter == subIndex) {
                            resistanceLF100K = decodeResistance(data[7], data[8], impedanceScale);
                            resistanceRF20K = decodeResistance(data[9], data[10], impedanceScale);
                            resistanceRF100K = decodeResistance(data[11], data[12], impedanceScale);
                            resistanceT20K = decodeResistance(data[13], data[14], impedanceScale);
                            resistanceT100K = decodeResistance(data[15], data[16], impedanceScale);
                            LogUtils.info("解析到的电阻 LH100K => " + resistanceLF100K);
                            LogUtils.info("解析到的电阻 RH20K => " + resistanceRF20K);
                            LogUtils.info("解析到的电阻 RH100K => " + resistanceRF100K);
                            LogUtils.info("解析到的电阻 T20K => " + resistanceT20K);
                            LogUtils.info("解析到的电阻 T100K => " + resistanceT100K);

                            long duration = System.currentTimeMillis() - lastMeasureTime;
                            LogUtils.info("上次体重 => " + lastWeight);
                            LogUtils.info("本次体重 => " + weight);
                            LogUtils.info("时间差值 => " + duration);

                            // A full impedance measurement needs an unchanged weight and at least
                            // 4500 ms since the last real-time frame; a gap of 4400 ms gives
                            // false.
                            boolean hasImpedance = lastWeight == weight && duration >= 4500;
                            LogUtils.info("本次测量时是否有完整的阻抗测量：" + hasImpedance);

                            BleScaleData scale = buildScaleData(weight,
                                    Calendar.getInstance().getTime(), hasImpedance);
                            // The raw bean is built from clones before calcEightData runs, so it
                            // keeps the uncomputed values while scale itself is computed.
                            ScaleMeasuredBean bean = buildMeasuredBean((BleScaleData) scale.clone(), bleUser.clone());
                            scale.calcEightData(bleUser, true);

                            final ScaleMeasuredBean rawBean = bean;
                            // The report is deferred 200 ms. State 9 keeps onRawMeasureData and
                            // onMeasureResult to one call each if the last packet repeats, and
                            // onWeightFinished is sent here unless the timeout already sent it.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ScaleMeasuredBean bean = buildMeasuredBean(scale, bleUser);
                                    LogUtils.info("本次测量数据: " + bean.toString());
                                    if (state != 9) {
                                        setState(9);
                                        callback.onRawMeasureData(rawBean, bleScale);
                                        bean.getData().setLbPrecision(precision);
                                        callback.onMeasureResult(bean, bleScale);
                                    }
                                    if (!isMeasureAcked) {
                                        isMeasureAcked = true;
                                        callback.onWeightFinished(weight, precision);
                                    }
                                }
                            }, 200);
                        } else {
                            resistanceLH20K = decodeResistance(data[7], data[8], impedanceScale);
                            resistanceLH100K = decodeResistance(data[9], data[10], impedanceScale);
                            resistanceRH20K = decodeResistance(data[11], data[12], impedanceScale);
                            resistanceRH100K = decodeResistance(data[13], data[14], impedanceScale);
                            resistanceLF20K = decodeResistance(data[15], data[16], impedanceScale);
                            LogUtils.info("解析到的电阻 LF20K => " + resistanceLH20K);
                            LogUtils.info("解析到的电阻 LF100K => " + resistanceLH100K);
                            LogUtils.info("解析到的电阻 RF20K => " + resistanceRH20K);
                            LogUtils.info("解析到的电阻 RF100K => " + resistanceRH100K);
                            LogUtils.info("解析到的电阻 LH20K => " + resistanceLF20K);
                        }
                    } else {
                        // Readings of 60000 or more are treated as absent and set to 0.
                        int r50 = decodeImpedance(data[6], data[7]);
                        int r500 = decodeImpedance(data[8], data[9]);
                        if (r50 >= 60000) {
                            r50 = 0;
                        }
                        if (r500 >= 60000) {
                            r500 = 0;
                        }

                        boolean hasImpedance = lastWeight == weight
                                && (System.currentTimeMillis() - lastMeasureTime) >= 4500;
                        LogUtils.info("本次测量时是否有完整的阻抗测量：" + hasImpedance);
                        BleScaleData scale = createScaleData(weight,
                                Calendar.getInstance().getTime(), r50, r500, hasImpedance);
                        // Uses the same second-weight rule as real-time frames, stored here as the
                        // left weight.
                        if (data[1] == (byte) 14) {
                            int lbValue = ByteUtils.toUnsignedShort(data[11], data[12]);
                            scale.setLeftWeight(decodeWeight(lbValue, weightDivisor));
                        }

                        // The user is rebuilt from the frame, so a frame carrying user data
                        // overrides the stored id, gender, height and activity.
                        final ScaleMeasuredBean measuredBean = buildMeasuredBean(scale, buildBleUser(data));
                        // Without heart rate the scale is answered now: compatible scales pass the
                        // data to onUserMeasureData, and others get an acknowledge frame.
                        if (!isHeartRateEnabled()) {
                            if (isCompatible) {
                                callback.onUserMeasureData(uuid, measuredBean);
                            } else {
                                byte[] frame_10 = CommandBuilder.buildAck(scaleType, 16);
                                callback.writeCommand(uuid, frame_10);
                            }
                        }

                        // After 200 ms, a scale without heart rate gets its result once under
                        // state 9. With heart rate, only state 8 is set and the data passed on,
                        // and the result waits for a frame with byte 5 equal to 2.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isHeartRateEnabled()) {
                                    if (state != 9) {
                                        setState(9);
                                        measuredBean.getData().setLbPrecision(precision);
                                        // For these device values, when bleScale.getFatMode() is false and
                                        // the scale confirmed fat mode, only the weight and a BMI
                                        // from the user's height are reported instead of a full
                                        // result.
                                        if ((bleScale.getDeviceType() == 135 || bleScale.getDeviceType() == 142)
                                                && bleScale.getFatMode() != null
                                                && !bleScale.getFatMode()
                                                && isFatModeEnabled) {
                                            measuredBean.getData().setBmi(measuredBean.getData().calcBmi(bleUser.getHeight(), measuredBean.getData().getWeight()));
                                            callback.onWeightOnlyResult(measuredBean);
                                        } else {
                                            callback.onMeasureResult(measuredBean, bleScale);
                                        }
                                    }
                                } else {
                                    setState(8);
                                    callback.onUserMeasureData(uuid, measuredBean);
                                }
                                if (!isMeasureAcked) {
                                    isMeasureAcked = true;
                                    callback.onWeightFinished(weight, precision);
                                }
                            }
                        }, 200);
                    }
                } else if (data[5] == 2) {
                    // Heart-rate results are acknowledged first, then decoded like impedance
                    // results, with the heart rate taken from byte 10.
                    byte[] frame_his = CommandBuilder.buildAck(scaleType, 16);
                    callback.writeCommand(uuid, frame_his);

                    int r50 = decodeImpedance(data[6], data[7]);
                    int r500 = decodeImpedance(data[8], data[9]);
                    if (r50 >= 60000) {
                        r50 = 0;
                    }
                    if (r500 >= 60000) {
                        r500 = 0;
                    }

                    boolean hasImpedance = lastWeight == weight
                            && (System.currentTimeMillis() - lastMeasureTime) >= 4500;
                    LogUtils.info("本次测量时是否有完整的阻抗测量：" + hasImpedance);
                    BleScaleData scale = createScaleData(weight,
                            Calendar.getInstance().getTime(), r50, r500, hasImpedance);
                    if (data[1] == (byte) 14) {
                        int lbValue = ByteUtils.toUnsignedShort(data[11], data[12]);
                        scale.setLeftWeight(decodeWeight(lbValue, weightDivisor));
                    }
                    scale.setHeartRate(data[10] & 0xFF);

                    ScaleMeasuredBean resultBean = buildMeasuredBean(scale, buildBleUser(data));
                    // State 9 keeps a repeated frame from reporting the result twice.
                    if (state != 9) {
                        setState(9);

                        resultBean.getData().setLbPrecision(precision);
                        if ((bleScale.getDeviceType() == 135 || bleScale.getDeviceType() == 142)
                                && bleScale.getFatMode() != null
                                && !bleScale.getFatMode()
                                && isFatModeEnabled) {
                            resultBean.getData().setBmi(resultBean.getData().calcBmi(bleUser.getHeight(), resultBean.getData().getWeight()));
                            callback.onWeightOnlyResult(resultBean);
                        } else {
                            callback.onMeasureResult(resultBean, bleScale);
                        }
                    }
                } else if (data[5] == 0x11 || data[5] == 0x12) {
                    // These updates report the weight only and leave the state, the timeout and
                    // the reference weight untouched.
                    double lbWeight = 0.0;
                    if (data[1] == (byte) 14) {
                        int lbValue = ByteUtils.toUnsignedShort(data[11], data[12]);
                        lbWeight = decodeWeight(lbValue, weightDivisor);
                    }
                    callback.onRealTimeWeight(weight, lbWeight, precision);
                }
                break;
            }
            case (byte) 0x14:
                // With quick connect, the time sync starts on this frame instead of 300 ms after
                // the info frame.
                if (callback.isQuickConnect()) {
                    byte[] timeFrame = CommandBuilder.buildTimeSync(scaleType, lastPacketTime);
                    callback.writeToScale(uuid, timeFrame);
                    handler.postDelayed(pollTask, pollIntervalMs);
                }
                // The hardware version comes from bytes 6-7, and only when the frame has at least
                // 11 bytes.
                if (data.length >= 11) {
                    int version = ByteUtils.toVersion(data[6], data[7]);
                    LogUtils.info("硬件版本号 " + version);
                    callback.onHardwareVersion(version);
                }
                break;
            case (byte) 0x12:
                // scaleType is taken even from short frames; everything after this needs at least
                // 15 bytes.
                scaleType = ByteUtils.toUnsignedByte(data[2]);
                if (data.length < 15) {
                    break;
                }
                if (!hasSentInit && state == 1) {
                    hasSentInit = true;
                    setState(5);
                }
                firmwareVersion = data[9];
                protocolVersion = data[11];
                deviceInfo.setMac(bleScale.getMac());
                deviceInfo.setProtocolVersion(protocolVersion);
                deviceInfo.setFirmwareVersion(firmwareVersion);
                DataListener listener = ListenerRegistry.getInstance().getListener();
                if (listener != null) {
                    listener.onDeviceInfo(deviceInfo);
                }

                // Bit 0 of byte 10 picks the divisor: set gives 100.0, clear gives 10.0.
                weightDivisor = (data[10] & 0x01) == 0x01 ? 100.0 : 10.0;

                BleScaleConfig configInfo = ConfigHolder.getInstance().getConfig();
                // Without a configuration, the target defaults to unit 1 and precision 16.
                int targetUnit = configInfo == null ? 1 : configInfo.getUnit();
                int targetPrecision = configInfo == null ? 16 : configInfo.getPrecision();
                // Precision and the compatibility flag need at least 18 bytes; shorter frames keep
                // the earlier values.
                if (data.length > 17) {
                    precision = (data[16] >> 1) & 0x01;
                    isCompatible = (data[16] >> 3 & 0x01) == 1;
                }
                // Frames of 18 bytes or fewer, or with bit 1 of byte 17 clear, use the unit rules
                // from byte 10; otherwise bits 2-6 of byte 17 list the units one by one.
                boolean isOldUnitStandardEffect = data.length > 18 ? ((data[17] >> 1) & 0x01) == 0 : true;
                supportedUnits.clear();
                if (isOldUnitStandardEffect) {
                    supportedUnits.add((byte) 1);
                    supportedUnits.add((byte) 2);
                    // Under the byte 10 rules, kg and lb are always listed; bit 1 or bit 2 adds 4,
                    // bit 2 adds 8, and both together add 16. For example, a byte 10 of 0x06 lists
                    // all five codes.
                    if (((data[10] >> 1) & 1) == 0x01 || ((data[10] >> 2) & 1) == 0x01) {
                        supportedUnits.add((byte)4);
                    }
                    if (((data[10] >> 2) & 1) == 0x01) {
                        supportedUnits.add((byte) 8);
                    }
                    if (((data[10] >> 1) & 1) == 0x01 && ((data[10] >> 2) & 1) == 0x01) {
                        supportedUnits.add((byte) 16);
                    }
                } else {
                    // Bits 2 to 6 map to codes 1, 2, 4, 8 and 16; for example, a byte 17 of 0x0E
                    // lists only 1 and 2.
                    if (((data[17] >> 2) & 0x01) == 0x01) {
                        supportedUnits.add((byte)1);
                    }
                    if (((data[17] >> 3) & 0x01) == 0x01) {
                        supportedUnits.add((byte)2);
                    }
                    if (((data[17] >> 4) & 0x01) == 0x01) {
                        supportedUnits.add((byte)4);
                    }
                    if (((data[17] >> 5) & 0x01) == 0x01) {
                        supportedUnits.add((byte) 8);
                    }
                    if (((data[17] >> 6) & 0x01) == 0x01) {
                        supportedUnits.add((byte) 16);
                    }
                }

                LogUtils.info("isOldUnitStandardEffect：" + isOldUnitStandardEffect);
                byte[] unitArray = new byte[supportedUnits.size()];
                for (int i = 0; i < supportedUnits.size(); i++) {
                    unitArray[i] = supportedUnits.get(i);
                    LogUtils.info("此秤支持的单位：" + String.valueOf(supportedUnits.get(i)));
                }
                callback.onSupportedUnits(unitArray);

                // Extended flags are read only for scale type 0xFF; other types keep their earlier
                // values.
                if (scaleType == 0xFF) {
                    isExtendedMode = ((data[10] >> 4) & 0x01) == 0x01;
                    hasExtendedFlag = ((data[10] >> 5) & 0x01) == 0x01;
                    isSpecialModel = ((data[12] >> 6) & 0x01) == 0x01;
                }
                callback.onScaleInfo(bleScale.getMac(), bleScale.getModelId());
                callback.onHeartRateSupport(isHeartRateEnabled());
                // Sent right after the unit list is rebuilt, because sendUnitSettings falls back
                // based on that list.
                sendUnitSettings(uuid, targetUnit, targetPrecision);

                // Without quick connect, the first time sync goes out 300 ms later, and pollTask
                // then repeats it.
                if (!callback.isQuickConnect()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] timeFrame = CommandBuilder.buildTimeSync(scaleType, lastPacketTime);
                            callback.writeToScale(uuid, timeFrame);
                            handler.postDelayed(pollTask, pollIntervalMs);
                        }
                    }, 300);
                }
                // Set after the time sync is scheduled, so the delayed frame is built with this
                // new value.
                lastPacketTime = System.currentTimeMillis();
                callback.onVersionInfo(firmwareVersion, protocolVersion);
                break;
            case (byte) 0x1B: {
                // A byte 3 of 1 confirms fat mode.
                boolean isEffective = data[3] == 0x01;
                isFatModeEnabled = isEffective;
                LogUtils.info("设置秤体测脂模式是否成功: " + isFatModeEnabled);
                if (isFatModePending) {
                    isFatModePending = false;
                    callback.onFatModeResult(isFatModeEnabled);
                }
                break;
            }
            case (byte) 0x1D:
                LogUtils.info("设置秤端设置是否成功: " + (data[3] == 0x01));
                break;
            case (byte) 0x21: {
                // This reply ends the time-sync polling and resets its counter for a later round.
                pollCount = 0;
                handler.removeCallbacks(pollTask);
                BodyParams bodyParams = DeviceManager.getInstance().getBodyParams();
                if (bodyParams == null) {
                    // Without body parameters, the scale gets onConfigStart and a gravity
                    // correction if enabled. Command 34 follows after 550 ms for types 135 and
                    // 142, or after 250 ms for others.
                    long timeout = (bleScale.getDeviceType() == 135
                            || bleScale.getDeviceType() == 142) ? 300 : 0;
                    callback.onConfigStart(null);
                    sendWeightCorrection();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] frame_8 = CommandBuilder.build(34, scaleType);
                            callback.writeToScale(uuid, frame_8);
                        }
                    }, timeout + pollIntervalMs);
                } else {
                    // With body parameters, a config-start frame goes now, and the MAC and body
                    // parameters follow at 300 and 500 ms.
                    byte[] frame_7 = CommandBuilder.buildConfigStart(scaleType);
                    callback.writeExtended(uuid, frame_7);
                    sendDeviceInfoDelayed(uuid);
                }
                // Called at once, before any of the delayed frames above are written.
                callback.onConfigFinished();
                break;
            }
            case (byte) 0x23: {
                int scaleCategory = bleScale.getDeviceType();
                if (scaleCategory == 127) {
                    // Byte 3 holds the total and current record in its nibbles, and byte 4 the
                    // total and current packet. A total of 0 ends decode with nothing stored.
                    int totalRecords = (data[3] >> 4) & 0x0F;
                    if (totalRecords == 0) {
                        LogUtils.info("没有存储数据");
                        return;
                    }
                    int currentRecord = data[3] & 0x0F;
                    LogUtils.info("总的存储数据笔数: " + totalRecords);
                    LogUtils.info("当前存储数据笔数: " + currentRecord);

                    int totalPacketCount = (data[4] >> 4) & 0x0F;
                    int currentPacketIndex = data[4] & 0x0F;
                    LogUtils.info("存储数据总包数: " + totalPacketCount);
                    LogUtils.info("存储数据当前包数: " + currentPacketIndex);

                    // The last packet triggers parsing only once the cache holds as many entries
                    // as the packet total.
                    packetCache.put(currentPacketIndex, data);
                    if (currentPacketIndex == totalPacketCount) {
                        Set<Map.Entry<Integer, byte[]>> cacheEntries = packetCache.entrySet();
                        if (cacheEntries.size() == totalPacketCount) {
                            byte[] firstPacket = null;
                            byte[] secondPacket = null;
                            Iterator<Map.Entry<Integer, byte[]>> iterator = cacheEntries.iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<Integer, byte[]> entry = iterator.next();
                                int index = entry.getKey();
                                byte[] value = entry.getValue();
                                // Index 1 is taken as the first packet and any other index as the
                                // second.
                                if (index == 1) {
                                    firstPacket = value;
                                } else {
                                    secondPacket = value;
                                }
                            }

                            if (firstPacket == null || secondPacket == null) {
                                LogUtils.info("两包数据有一包数据为null");
                            } else if (((firstPacket[3] & 0x0F) == (secondPacket[3] & 0x0F))) {
                                parseStoredPackets(firstPacket, secondPacket);
                            } else {
                                LogUtils.info("两包数据的CurCNT不一致，不属于同一条存储数据");
                            }
                        }
                    }

                    // The last packet of the last record flushes all parsed records in one
                    // callback.
                    if (totalRecords == currentRecord && totalPacketCount == currentPacketIndex) {
                        LogUtils.info("storeList:" + storedMeasures.size());
                        flushStoredData();
                    }
                } else {
                    // Other scales send one packet per record: weight at 9-10, little-endian
                    // seconds at 5-8, impedance at 11-14, heart rate at 15, and a second weight at
                    // 16-17.
                    double weight = decodeWeight(ByteUtils.toUnsignedShort(data[9], data[10]), weightDivisor);
                    if (weight == 0) {
                        return;
                    }
                    long timestamp = 0;
                    for (int i = 0; i < 4; i++) {
                        timestamp |= ((long) (data[5 + i] & 0xFF)) << (i * 8);
                    }

                    long now = System.currentTimeMillis();
                    long measureTimeMs = (TimeOffset.getBaseSeconds() + timestamp) * 1000;
                    // Follows the same rule as type 127: future times and records older than 365
                    // days are dropped.
                    if (now < measureTimeMs || (now - measureTimeMs > 365L * 24 * 60 * 60 * 1000)) {
                        LogUtils.info("存储的测量时间不正确，则丢弃数据");
                        return;
                    }

                    int r50 = decodeImpedance(data[11], data[12]);
                    int r500 = decodeImpedance(data[13], data[14]);
                    if (r50 >= 60000) {
                        r50 = 0;
                    }
                    if (r500 >= 60000) {
                        r500 = 0;
                    }

                    BleScaleData scale = createScaleData(weight, new Date(measureTimeMs), r50, r500, false);
                    if (isHeartRateEnabled()) {
                        scale.setHeartRate(data[15] & 0xFF);
                    }
                    if (data[1] == (byte) 14) {
                        int lbValue = ByteUtils.toUnsignedShort(data[16], data[17]);
                        scale.setLeftWeight(decodeWeight(lbValue, weightDivisor));
                    }

                    ScaleMeasuredBean bean = buildMeasuredBean(scale, bleUser);
                    // The unit from deviceInfo replaces the bean's unit only when it is nonzero.
                    if (deviceInfo != null && deviceInfo.getUnit() != 0) {
                        bean.setUnit(deviceInfo.getUnit());
                    }
                    bean.getData().setLbPrecision(precision);
                    storedMeasures.add(bean);

                    LogUtils.info("storeList:" + storedMeasures.size());
                    // The batch is flushed when byte 3 equals byte 4.
                    if (data[3] == data[4]) {
                        flushStoredData();
                    }
                }
                break;
            }
            case (byte) 0x41:
                // Logs bytes 4 and 3, in that order, as four hex digits.
                LogUtils.info("获取型号:" + String.format("%02X%02X",
                        Byte.valueOf(data[4]), Byte.valueOf(data[3])));
                // Body parameters are cleared on every model reply, so the next 0x21 frame takes
                // the path without them.
                DeviceManager.getInstance().setBodyParams(null);
                callback.onModelReceived();
                break;
        }
    }
}
