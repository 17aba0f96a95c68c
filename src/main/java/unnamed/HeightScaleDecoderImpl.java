/*
 * Decodes BLE notifications from a height-and-weight scale and drives its multi-step exchanges
 * through the shared handler and the writer callback. handleNotification branches on the first
 * byte: live and final weight frames, a device-info frame that sets the decoding flags and
 * schedules config, time-sync and stored-data requests, stored records that are buffered until the
 * last one arrives, and replies that advance Wi‑Fi provisioning and QR-code transfers one packet
 * at a time. sendWifiInfo and sendQrCode start those transfers. Progress between notifications is
 * kept in fields such as packetIndex, listIndex, qrIndex and the packet lists. Weight frames use
 * divisor 100 and hold mode off until a device-info frame sets them, and onDestroy flushes any
 * buffered stored records.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeightScaleDecoderImpl extends BaseDecoder implements HeightScaleDecoder {

    /**
     * Gap in milliseconds between resends of the SSID-count command while the scale has not
     * replied.
     */
    private final static long DELAY_TIME = 400;
    /**
     * Sequence byte from the latest weight or device-info frame; it is echoed in ACKs, the device
     * config, time sync and the stored-data request.
     */
    private int packetSeq;
    /**
     * Number of stored records announced in byte 13 of the device-info frame; the stored record
     * whose index byte equals it triggers the flush, and a value of zero or less skips the upload
     * request.
     */
    private int totalPackets;
    /**
     * Last decoded height, which is the raw value times 0.1 (raw 1725 gives 172.5).
     */
    private double height;
    /**
     * Bit 5 of the flags byte. When set, final frames with status 1 do not finish the measurement
     * and stored records carry a heart rate.
     */
    private boolean isHoldMode;
    /**
     * Lets the move from state 1 to state 5 happen only once per decoder.
     */
    private boolean hasSentStart;

    /**
     * Passed to decodeWeight; bit 0 of the flags byte sets it to 100 or 10.
     */
    private double divisor = 100.0;
    private HeightScaleDeviceInfo deviceInfo;

    private long lastSyncSeconds = 0;
    /**
     * Together with lastSyncTime, holds the last live weight and its wall-clock time in ms. A
     * final weight equal to it at least 4500 ms later counts as stabilized.
     */
    private double lastWeight;
    private long lastSyncTime;

    /**
     * Remaining sends of the SSID-count command; it is reset to 3 by reply 97 and by each new
     * sendWifiInfo.
     */
    private int retryCount = 3;
    private ArrayList<byte[]> ssidPackets;
    private ArrayList<byte[]> passwordPackets;
    private ArrayList<byte[]> listAPackets;
    private ArrayList<byte[]> listBPackets;
    private String accessToken;
    /**
     * Count of SSID or password packets sent so far, which is also the 1-based index of the last
     * one. Both phases share it, and it is reset to 0 between them.
     */
    private int packetIndex;
    /**
     * Same counter as packetIndex but for the list A and list B packets; it is reset between the
     * two lists.
     */
    private int listIndex = 0;
    private int qrIndex = 0;
    private ArrayList<byte[]> qrCodePackets;

    /**
     * Payload chunks of a multi-frame text message; they are polled in order of arrival and
     * cleared when frame 1 arrives.
     */
    private ConcurrentLinkedQueue<byte[]> pendingFrames = new ConcurrentLinkedQueue<>();

    public HeightScaleCallback writer;

    /**
     * The flags in this group come from the flags byte (byte 10) of the device-info frame and pick
     * the lock byte in sendDeviceConfig.
     */
    private boolean supportsMode4;
    private boolean isMode8;
    private boolean isMode16;
    private boolean autoConfirm;

    /**
     * Posted 1500 ms after a status-4 frame whose byte 15 is 1. It moves to state 7 when in state
     * 6 with a nonzero live weight and a writer, or when in state 10.
     */
    private Runnable resultTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if ((lastWeight != 0 && writer != null && state == 6) || state == 10) {
                setState(7);
            }
        }
    };

    /**
     * Stored records buffered until the last announced one arrives or onDestroy runs.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> pendingMeasures = new CopyOnWriteArrayList<>();

    /**
     * Fills deviceInfo with the device type and, if a config exists, the unit. The device-info
     * frame completes it and hands it to the registered DataListener.
     */
    public HeightScaleDecoderImpl(BleScale scale, BleUser bleUser, HeightScaleCallback writer) {
        super(scale, bleUser, writer);
        this.writer = writer;
        deviceInfo = new HeightScaleDeviceInfo();
        deviceInfo.setScaleType(scale.getDeviceType());
        BleScaleConfig config = ConfigHolder.getInstance().getConfig();
        if (config != null) {
            deviceInfo.setUnit(config.getUnit());
        }
    }

    /**
     * Sends command 96 with the SSID packet count and reschedules itself until reply 97 removes
     * it. With retryCount 3 it writes at 0, 400 and 800 ms, then moves to state 21 at 1200 ms.
     */
    private Runnable sendPacketsTask = new Runnable() {
        @Override
        public void run() {
            if (retryCount > 0) {
                // Restarts the SSID phase from the first packet on every resend.
                packetIndex = 0;
                byte[] command = ByteUtils.buildCommand(96, ssidPackets.size());
                writer.write(null, command);
                retryCount--;

                //未收到回复时重发
                handler.postDelayed(sendPacketsTask, DELAY_TIME);
            } else {
                setState(21);
            }
        }
    };

    /**
     * Posted for 3000 ms by sendQrCode and removed by reply 127; if it runs, the QR transfer ends
     * in state 38.
     */
    private Runnable qrTimeoutTask = new Runnable() {
        @Override
        public void run() {
            setState(38);
        }
    };

    /**
     * Branches on data[0] as a signed byte, so 0x81 is matched as -127. Each case checks a minimum
     * length before indexing, and short frames are dropped silently.
     */
    @Override
    public void handleNotification(UUID service, byte[] data) {
        if (data == null) {
            return;
        }
        switch (data[0]) {
            case 16: {
                // Bytes up to 15 are read unconditionally; the mode bytes 16 to 18 are read only
                // when the frame is at least 19 bytes long.
                if (data.length < 16) {
                    return;
                }
                packetSeq = ByteConverter.toUnsigned(data[2]);

                int stillWeight = ByteConverter.toUInt16(data[3], data[4]);
                double weight = decodeWeight(stillWeight, divisor);
                int height = ByteConverter.toUInt16(data[11], data[12]);
                this.height = (double) height * 0.1;
                // Two impedances from bytes 6-7 and 8-9; readings of 60000 or more are later
                // reported as 0.
                int impedance1 = decodeResistance(data[6], data[7]);
                int impedance2 = decodeResistance(data[8], data[9]);

                HeightModeStatus modeStatus = null;
                if (data.length >= 19) {
                    UserMode userMode = UserMode.fromValue(data[16]);
                    BodyDataMode bodyDataMode = BodyDataMode.fromValue(data[17]);
                    modeStatus = new HeightModeStatus(userMode, bodyDataMode, null);
                }

                //实时称重
                if (data[5] == 0x00) {
                    setState(6);
                    lastWeight = weight;
                    lastSyncTime = System.currentTimeMillis();

                    writer.onRealTimeWeight(weight, modeStatus);
                }
                //测量完成
                else if (data[5] == 0x01) {
                    // Final frames are ACKed with the echoed sequence before any state check, so
                    // repeated frames are acknowledged too.
                    byte[] response = ByteUtils.buildAck(packetSeq, 16);
                    writer.write(service, response);
                    if (impedance1 >= 60000) {
                        impedance1 = 0;
                    }
                    if (impedance2 >= 60000) {
                        impedance2 = 0;
                    }
                    boolean isStabilized = false;
                    // Example: a live 65.3 at time t and a final 65.3 at t+5000 ms gives true; the
                    // same final at t+3000 ms, or a final of 65.4, gives false.
                    if (lastWeight == weight && ((System.currentTimeMillis() - lastSyncTime) >= 4500)) {
                        isStabilized = true;
                    }
                    BleScaleData bleScaleData = buildScaleData(weight, Calendar.getInstance().getTime(), impedance1, impedance2, isStabilized);
                    bleScaleData.setHeight(this.height);

                    // This reads the local raw height, not this.height; any raw height above 0
                    // marks height mode 2.
                    if (height > 0) {
                        bleScaleData.setHeightMode(2);
                    }
                    ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(bleScaleData, createBleUser());

                    // The state-9 check stops repeated final frames from reporting the result
                    // twice. In hold mode the state becomes 8 and no result is sent.
                    if (!isHoldMode) {//hold模式不确认结果
                        if (state != 9) {
                            setState(9);
                            scaleMeasuredBean.setHeightModeStatus(modeStatus);
                            finishMeasure(scaleMeasuredBean, stillWeight, height);
                        }
                    } else {
                        setState(8);
                    }

                    // Called for every status-1 frame, including duplicates and hold mode.
                    writer.onWeightReceived(weight, 0);
                } else if (data[5] == 0x02) {
                    byte[] response = ByteUtils.buildAck(packetSeq, 16);
                    writer.write(service, response);
                    if (impedance1 >= 60000) {
                        impedance1 = 0;
                    }
                    if (impedance2 >= 60000) {
                        impedance2 = 0;
                    }
                    boolean isStabilized = false;
                    if (lastWeight == weight && ((System.currentTimeMillis() - lastSyncTime) >= 4500)) {
                        isStabilized = true;
                    }
                    BleScaleData bleScaleData = buildScaleData(weight, Calendar.getInstance().getTime(), impedance1, impedance2, isStabilized);
                    bleScaleData.setHeight(this.height);
                    bleScaleData.setHeartRate(data[10] & 0xFF);

                    ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(bleScaleData, createBleUser());

                    if (state != 9) {
                        setState(9);
                        scaleMeasuredBean.setHeightModeStatus(modeStatus);
                        finishMeasure(scaleMeasuredBean, stillWeight, height);
                    }
                } else if (data[5] == 0x03) {
                    // The raw, unscaled height is passed to onHeightRequest.
                    int height1 = ByteConverter.toUInt16(data[11], data[12]);
                    writer.onHeightRequest(height1, modeStatus);
                    setState(10);
                } else if (data[5] == 0x04) {
                    // Computed before branching on byte 15, so inside the 0x00 branch it is always
                    // 1.
                    int userHeight = (data[15] & 0xFF) + 1;
                    if (data[15] == 0x00) {
                        byte[] response = ByteUtils.buildAck(packetSeq, 16);
                        writer.write(service, response);
                        if (impedance1 >= 60000) {
                            impedance1 = 0;
                        }
                        if (impedance2 >= 60000) {
                            impedance2 = 0;
                        }
                        BleScaleData bleScaleData = buildScaleData(weight, Calendar.getInstance().getTime(), impedance1, impedance2, false);
                        bleScaleData.setHeight(this.height);
                        bleScaleData.setHeightMode(userHeight);
                        bleScaleData.setHeartRate(data[10] & 0xFF);
                        ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(bleScaleData, createBleUser());
                        // Once a result has been reported, later status-4 frames are only ACKed.
                        if (state == 9) {
                            return;
                        }

                        // A raw height of 0 reports the mode status and moves to state 11 instead
                        // of finishing.
                        if (!(height > 0.0)) {
                            writer.onModeStatus(modeStatus);
                            setState(11);
                        } else {
                            setState(9);
                            scaleMeasuredBean.setHeightModeStatus(modeStatus);
                            finishMeasure(scaleMeasuredBean, stillWeight, height);
                        }
                    } else if (data[15] == 0x01) {
                        //重制超时上报，等待测量结果
                        handler.removeCallbacks(resultTimeoutTask);
                        // The timeout is cancelled for every such frame but rearmed only when the
                        // weight is at least 5.0.
                        if (weight >= 5.0) {
                            handler.postDelayed(resultTimeoutTask, 1500L);
                        }
                    }
                } else if (data[5] == 0x05) {
                    writer.onModeStatus(modeStatus);
                    setState(11);
                }
                break;
            }
            case 18: {
                if (data.length < 15) {
                    return;
                }
                // Device-info frame: it sets the versions, flags and lock support, then sends
                // config at once, time sync at 300 ms and the stored-data request at 600 ms.
                packetSeq = ByteConverter.toUnsigned(data[2]);

                totalPackets = data[13];
                if (state == 1 && !hasSentStart) {
                    hasSentStart = true;
                    setState(5);
                }

                firmwareVersion = data[9];
                bleVersion = data[11];
                deviceInfo.setMac(bleScale.getMac());
                deviceInfo.setProtocolVersion(bleVersion);
                deviceInfo.setFirmwareVersion(firmwareVersion);

                DataListener dataListener = ListenerRegistry.getInstance().getListener();
                if (dataListener != null) {
                    dataListener.onDeviceInfo(deviceInfo);
                }

                // Example flags byte 0x35 (bits 0, 2, 4 and 5 set): divisor 100, supportsMode4 and
                // isMode8 true, isMode16 false because bit 1 is clear, autoConfirm and hold mode
                // true.
                divisor = (data[10] & 0x1) == 1 ? 100.0 : 10.0;//WeightDivisor: 0:*10，1:*100
                autoConfirm = ((data[10] >> 4) & 0x1) == 1;
                isHoldMode = ((data[10] >> 5) & 0x1) == 1;
                supportsMode4 = ((data[10] >> 1) & 0x1) == 1 || ((data[10] >> 2) & 0x1) == 1;
                isMode8 = ((data[10] >> 2) & 0x1) == 1;
                isMode16 = ((data[10] >> 1) & 0x1) == 1 && ((data[10] >> 2) & 0x1) == 1;

                // Lock support comes from bit 2 of byte 16 and is only read for frames longer than
                // 17 bytes.
                if (data.length > 17) {
                    bleScale.setLockSupported(((data[16] >> 2) & 0x1) == 1);
                }

                // Despite their names, these locals carry the configured unit and length unit
                // (both 1 without a config) into sendDeviceConfig.
                int bodyDataMode;
                int height;
                BleScaleConfig config = ConfigHolder.getInstance().getConfig();
                if (config != null) {
                    bodyDataMode = config.getUnit();
                    height = config.getLengthUnit();
                } else {
                    bodyDataMode = 1;
                    height = 1;
                }

                sendDeviceConfig(service, bodyDataMode, height);

                //时间同步，秒数按小端序拆成4字节
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unix seconds are split least significant byte first; 1000 seconds
                        // (0x3E8) gives E8, 03, 00, 00.
                        lastSyncSeconds = System.currentTimeMillis() / 1000L;
                        int[] s = new int[4];
                        for (int i = 0; i < s.length; ++i) {
                            s[i] = (int) (lastSyncSeconds >> 8 * i) & 0xFF;
                        }
                        byte[] response = ByteUtils.buildCommand(32, packetSeq, s);
                        writer.write(service, response);
                    }
                }, 300L);

                //有存储数据时请求上传
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // totalPackets is read when the task runs, not when it is posted.
                        if (totalPackets > 0) {
                            byte[] data = ByteUtils.buildCommand(34, packetSeq);
                            writer.write(service, data);
                        }
                    }
                }, 600L);

                writer.onHoldMode(isHoldMode);

                // Auto-confirm calls onAutoConfirm after 100 ms; otherwise onManualConfirm is
                // called at once with -1.
                if (autoConfirm) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writer.onAutoConfirm(service);
                        }
                    }, 100L);

                } else {
                    writer.onManualConfirm(-1);
                }
                break;
            }
            case 35: {
                //存储数据，时间戳单位为秒
                if (data.length < 18) {
                    return;
                }
                // Stored record layout: sequence index in byte 3, timestamp in bytes 4-7, weight
                // in 8-9, impedances in 10-13, heart rate in 14, height in 15-16 and height mode
                // in 17.
                int stillWeight = ByteConverter.toUInt16(data[8], data[9]);
                double weight = decodeWeight(stillWeight, divisor);
                int height = ByteConverter.toUInt16(data[15], data[16]);
                this.height = (double) height * 0.1;
                int heightMode = data[17] & 0xFF;
                // Records with zero weight are dropped before they reach the buffer, so they also
                // cannot trigger the flush.
                if (weight == 0.0) {
                    return;
                }
                // Little-endian seconds converted to ms; bytes E8 03 00 00 give 1000 s, which is
                // 1,000,000 ms.
                long timestamp = ((data[7] << 24 & 0xFF000000) + (data[6] << 16 & 0xFF0000) + (data[5] << 8 & 0xFF00)
                        + (data[4] & 0xFF)) * 1000L;
                int impedance1 = decodeResistance(data[10], data[11]);
                int impedance2 = decodeResistance(data[12], data[13]);
                if (impedance1 >= 60000) {
                    impedance1 = 0;
                }
                if (impedance2 >= 60000) {
                    impedance2 = 0;
                }
                BleScaleData bleScaleData = buildScaleData(weight, new Date(timestamp), impedance1, impedance2, false);
                bleScaleData.setHeight(this.height);
                bleScaleData.setHeightMode(heightMode);
                // Byte 14 is taken as heart rate only when hold mode is set.
                if (isHoldMode) {
                    bleScaleData.setHeartRate(data[14] & 0xFF);
                }
                // Stored records use the session user object directly, while live results get a
                // copy from createBleUser.
                ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(bleScaleData, bleUser);
                if (data.length >= 20) {
                    // The measure mode is read from byte 17, the same byte as heightMode, and only
                    // when the frame has at least 20 bytes.
                    HeightMeasureMode heightMeasureMode = HeightMeasureMode.fromValue(data[17]);
                    scaleMeasuredBean.setHeightModeStatus(new HeightModeStatus(null, null, heightMeasureMode));
                }
                // BMI comes from the raw weight and raw height, as in finishMeasure.
                double bmi = calcLegacyBmi(stillWeight, height);
                scaleMeasuredBean.getData().setBmi(bmi);
                ScaleLogger.print("存储数据bmi " + bmi);
                pendingMeasures.add(scaleMeasuredBean);
                //最后一条存储数据到达后统一上报
                if (data[3] == totalPackets) {
                    flushPendingMeasures();
                }
                break;
            }
            case 116: {
                if (data.length < 3) {
                    return;
                }
                // Success answers with command 117, then sends the list A count (command 104) 100
                // ms later; any other value ends in state 21.
                if (data[2] == 1) {
                    byte[] result = ByteUtils.buildCommand(117, 1);
                    writer.write(service, result);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] listdata = ByteUtils.buildCommand(104, listAPackets.size());
                            writer.write(service, listdata);
                        }
                    }, 100L);
                } else {
                    setState(21);
                }
                break;
            }
            case 97: {
                if (data.length < 3) {
                    return;
                }
                // Reply to the SSID count: it stops the resend loop whatever the result, then
                // sends the first SSID packet on success.
                retryCount = 3;
                handler.removeCallbacks(sendPacketsTask);
                if (data[2] == 1) {
                    sendCredentialPacket(true);
                } else {
                    setState(21);
                }
                break;
            }
            case 105: {
                if (data.length < 3) {
                    return;
                }
                if (data[2] == 1) {
                    // Reply to the list A count: on success the first list A packet goes out.
                    sendWifiPackets(0);
                } else {
                    setState(31);
                }
                break;
            }
            case 99: {
                // Per-packet ACK in the SSID phase; a packetIndex of 0 means nothing has been
                // sent, so the frame is ignored. After the last packet the counter restarts and
                // the password count (command 100) is sent.
                if (ssidPackets != null && packetIndex != 0) {
                    if (packetIndex == ssidPackets.size()) {
                        if (passwordPackets != null) {
                            //重新开始计数
                            packetIndex = 0;
                            byte[] command = ByteUtils.buildCommand(100, passwordPackets.size());
                            writer.write(service, command);
                        } else {
                            setState(21);
                        }
                    } else {
                        sendCredentialPacket(true);
                    }
                }
                break;
            }
            case 101: {
                if (data.length < 3) {
                    return;
                }
                if (data[2] == 1) {
                    // Reply to the password count; with an empty password the single packet
                    // carries only its index.
                    sendCredentialPacket(false);
                } else {
                    setState(21);
                }
                break;
            }
            case 103: {
                if (passwordPackets != null && packetIndex != 0) {
                    // Example with an empty password: the only packet is sent with index 1, so at
                    // this ACK packetIndex 1 exceeds size 0 and the phase ends in state 30.
                    if (packetIndex == passwordPackets.size() || packetIndex > passwordPackets.size()) {
                        setState(30);
                        listIndex = 0;
                    } else {
                        sendCredentialPacket(false);
                    }
                }
                break;
            }
            case 111: {
                if (data.length < 3) {
                    return;
                }
                if (data[2] == 1) {
                    // Reply to the list B count: on success the first list B packet goes out.
                    sendWifiPackets(1);//发送ApList B
                } else {
                    setState(31);
                }
                break;
            }
            case 107: {
                // Per-packet ACK for list A; after the last packet it sends the list B count
                // (command 110).
                if (listAPackets != null && listIndex != 0) {
                    if (listIndex == listAPackets.size()) {
                        listIndex = 0;
                        byte[] command = ByteUtils.buildCommand(110, listBPackets.size());
                        writer.write(service, command);
                    } else {
                        sendWifiPackets(0);
                    }
                }
                break;
            }
            case 113: {
                // Per-packet ACK for list B; after the last packet it sends the access token with
                // command 114.
                if (listBPackets != null && listIndex != 0) {
                    if (listIndex == listBPackets.size()) {
                        listIndex = 0;
                        byte[] command = ByteUtils.buildExtendedCommand(114, 1, ByteConverter.toIntArray(ByteConverter.toBytes(accessToken)));
                        writer.write(service, command);
                    } else {
                        sendWifiPackets(1);//发送ApList B
                    }
                }
                break;
            }
            case 115: {
                if (data.length < 3) {
                    return;
                }
                if (data[2] == 1) {
                    // Token accepted: the state passes through 32 and ends at 22.
                    setState(32);
                    setState(22);
                } else {
                    setState(31);
                }
                break;
            }
            case 127: {
                if (data.length < 3) {
                    return;
                }
                // Reply to the QR start: the timeout is cancelled in either case, and success
                // sends packet 1.
                handler.removeCallbacks(qrTimeoutTask);
                if (data[2] == 1) {
                    sendQrPacket();
                } else {
                    setState(38);
                }
                break;
            }
            case -127: {
                if (data.length < 3) {
                    return;
                }
                // Byte 2 is the index of the acknowledged packet. With 3 packets, ACKs 1 and 2
                // send the next packet and ACK 3 ends in state 37.
                boolean isAllSend = ByteConverter.toUnsigned(data[2]) == qrCodePackets.size();
                if (isAllSend) {
                    qrCodePackets.clear();
                    setState(37);
                } else {
                    sendQrPacket();
                }
                break;
            }
            case 119: {
                if (data.length < 3) {
                    return;
                }
                // Byte 2 equal to 1 selects state 34; any other value selects state 35.
                boolean isRequestInformation = data[2] == 1;
                setState(isRequestInformation ? 34 : 35);
                break;
            }
            case 36: {
                //分包数据，全部收到后拼接
                if (data.length < 6) {
                    return;
                }
                int packetNum = ByteConverter.toUnsigned(data[3]);
                int currentNum = ByteConverter.toUnsigned(data[4]);
                if (currentNum == 1) {
                    pendingFrames.clear();
                }
                byte[] data1 = new byte[data.length - 6];
                System.arraycopy(data, 5, data1, 0, data1.length);
                pendingFrames.offer(data1);

                sendAck(data[2], currentNum);

                // A count or frame number of 0 means there is no history and is reported with
                // onHistoryEmpty.
                if (packetNum != 0 && currentNum != 0) {
                    if (packetNum == currentNum && packetNum != 0) {
                        StringBuilder historyText = new StringBuilder();
                        // Frames are joined only when the buffered count matches the announced
                        // count; otherwise the buffer is discarded without a callback.
                        if (!pendingFrames.isEmpty() && pendingFrames.size() == packetNum) {
                            List<Byte> byteList = new ArrayList<>();
                            for (int i = 0; i < packetNum; i++) {
                                byte[] frame = pendingFrames.poll();
                                for (byte b : frame) {
                                    byteList.add(b);
                                }
                            }

                            Byte[] array = byteList.toArray(new Byte[byteList.size()]);
                            byte[] dataBytes = new byte[array.length];
                            for (int i = 0; i < array.length; i++) {
                                dataBytes[i] = array[i];
                            }
                            historyText.append(ByteConverter.bytesToString(dataBytes));
                        } else {
                            pendingFrames.clear();
                        }

                        if (!TextUtils.isEmpty(historyText.toString())) {
                            writer.onHistoryText(historyText.toString());
                        }
                    }
                } else {
                    writer.onHistoryEmpty();
                }
                break;
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onNotification(UUID service, byte[] data) {
        if (data == null) {
            return;
        }
        handleNotification(service, data);
    }

    @Override
    public void onDestroy() {
        ScaleLogger.log("HeightScaleDecoderImpl doOnDestroy");
        flushPendingMeasures();
    }

    /**
     * Copies the buffer into a plain list and clears it before the callback, so each record is
     * delivered only once.
     */
    private void flushPendingMeasures() {
        int size = pendingMeasures.size();
        if (size > 0) {
            ScaleLogger.log("待发送的存储数据 " + size + "条");
            List<ScaleMeasuredBean> pendingMeasures = new ArrayList<>(this.pendingMeasures);
            this.pendingMeasures.clear();
            writer.onStoredMeasures(pendingMeasures);
        } else {
            ScaleLogger.log("没有待发送的存储数据");
        }
    }

    @Override
    public boolean sendWifiInfo(HeightScaleWiFIInfo heightScaleWiFIInfo) {
        String ssid = heightScaleWiFIInfo.getSsid();
        String password = heightScaleWiFIInfo.getPassword();
        String listA = heightScaleWiFIInfo.getListA();
        String listB = heightScaleWiFIInfo.getListB();
        String token = heightScaleWiFIInfo.getToken();
        if (ssid == null) {
            setState(
                    201);
            return false;
        }

        byte[] pwd;
        if (TextUtils.isEmpty(password)) {
            pwd = new byte[0];
        } else {
            pwd = ByteConverter.toBytes(password);
        }

        // The SSID is Base64-encoded without line breaks before it is split, while the length
        // limit checks the raw string's character count.
        byte[] ssidData = ByteConverter.toBytes(Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP));
        if (heightScaleWiFIInfo.getSsid().length() > 32) {
            setState(201);
            return false;
        } else if (pwd.length > 64) {
            setState(202);
            return false;
        } else if (TextUtils.isEmpty(listA)) {
            setState(26);
            return false;
        } else if (TextUtils.isEmpty(listB)) {
            setState(28);
            return false;
        } else if (TextUtils.isEmpty(token)) {
            setState(29);
            return false;
        } else {
            //开始配网
            //wifi名拆包
            ArrayList<byte[]> ssidPackets = ByteConverter.split(ssidData, 16, 16);
            //pwd拆包
            ArrayList<byte[]> pwdPackets;
            // An empty password gives an empty list, which leads to a single index-only packet.
            if (pwd.length > 0) {
                pwdPackets = ByteConverter.split(pwd, 16, 16);
            } else {
                pwdPackets = new ArrayList<>();
            }
            this.ssidPackets = ssidPackets;
            this.passwordPackets = pwdPackets;
            this.accessToken = token;

            //listA拆包
            byte[] listAData = ByteConverter.toBytes(listA);
            byte[] listBData = ByteConverter.toBytes(listB);
            ArrayList<byte[]> listUar = ByteConverter.split(listAData, 16, 16);
            ArrayList<byte[]> listBar = ByteConverter.split(listBData, 16, 16);
            this.listAPackets = listUar;
            this.listBPackets = listBar;
            // Counters are reset so that a new session does not continue from the previous one.
            this.listIndex = 0;
            this.retryCount = 3;
            setState(20);
            handler.post(sendPacketsTask);
            return true;
        }
    }

    @Override
    public boolean sendQrCode(UserMode userMode, String qrCode) {
        boolean result = false;
        if (userMode != null && userMode != UserMode.BAR_CODE) {
            if (TextUtils.isEmpty(qrCode)) {
                return false;
            } else {
                ArrayList<byte[]> qrCodePackets = ByteConverter.split(ByteConverter.toBytes(qrCode), 16, 16);
                this.qrCodePackets = qrCodePackets;
                this.qrIndex = 0;
                setState(36);
                handler.postDelayed(qrTimeoutTask, 3000L);
                byte[] command = ByteConverter.buildFrame(126, userMode.getValue(), qrCodePackets.size());
                writer.write(null, command);
                result = true;
            }
        }

        return result;
    }

    /**
     * Type 0 sends the next list A packet as command 106, and any other type sends the next list B
     * packet as command 112. The index is 1-based, and nothing is sent once the list is exhausted
     * or empty.
     */
    private void sendWifiPackets(int type) {
        int msgType;
        ArrayList<byte[]> packets;
        if (type == 0) {
            msgType = 106;
            packets = listAPackets;
        } else {
            msgType = 112;
            packets = listBPackets;
        }

        if (packets != null && !packets.isEmpty()) {
            if (listIndex <= packets.size() - 1) {
                byte[] packetBytes = packets.get(listIndex++);
                int[] packet = ByteConverter.toIntArray(packetBytes);
                byte[] command = ByteUtils.buildCommand(msgType, listIndex, packet);
                writer.write(null, command);
            }
        }
    }

    /**
     * Sends the next SSID packet (command 98) or password packet (command 102) with a 1-based
     * index. An empty list still sends one frame carrying only the index, and a null list sends
     * nothing.
     */
    private void sendCredentialPacket(boolean isSsid) {
        int msgType;
        ArrayList<byte[]> packets;
        if (isSsid) {
            msgType = 98;
            packets = ssidPackets;
        } else {
            msgType = 102;
            packets = passwordPackets;
        }
        if (packets == null) {
            return;
        }

        byte[] command;
        if (!packets.isEmpty()) {
            if (packetIndex > packets.size() - 1) {
                return;
            }
            int[] packet = ByteConverter.toIntArray(packets.get(packetIndex));
            command = ByteUtils.buildCommand(msgType, ++packetIndex, packet);
        } else {
            //空密码只发送序号
            command = ByteUtils.buildCommand(msgType, ++packetIndex);
        }
        writer.write(null, command);
    }

    /**
     * Copies six profile fields into a new BleUser, so each measured bean gets its own user
     * object.
     */
    private BleUser createBleUser() {
        BleUser bleUser = new BleUser();
        bleUser.setBirthday(this.bleUser.getBirthday());
        bleUser.setAthleteType(this.bleUser.getAthleteType());
        bleUser.setHeight(this.bleUser.getHeight());
        bleUser.setGender(this.bleUser.getGender());
        bleUser.setAlgorithm(this.bleUser.getAlgorithm());
        bleUser.setClothesWeight(this.bleUser.getClothesWeight());
        return bleUser;
    }

    /**
     * Computes BMI only for device types 138 and 139 from raw weight (divided by 100) and raw
     * height (divided by 1000); other types, non-positive inputs or an exception give 0. Example
     * with weight 6500 and height 1700: type 138 gives 22.5; type 139 gives 22.5 for BLE versions
     * 5 and 6 (3823 to 2248 to 225) and 22.4 for other versions (382352 to 224).
     */
    private double calcLegacyBmi(int stillWeight, int height) {
        double bmi = 0.0;
        ScaleLogger.log("calcOldDeviceBmi calcWeight: " + stillWeight + " calcHeight: " + height);
        if (stillWeight > 0 && height > 0) {
            try {
                if (bleScale.getDeviceType() == 138) {
                    ScaleLogger.log("旧版CP30B计算bmi");
                    bmi = ((int) ((((double) stillWeight / 100.0) / Math.pow(((double) height / 1000.0), 2.0) + 0.05) * 10.0)) * 0.1;
                } else if (bleScale.getDeviceType() == 139) {
                    ScaleLogger.log("旧版CP30C计算bmi  bleVersion: " + bleVersion);
                    int calcResult = bleVersion == 5 || bleVersion == 6 ? (stillWeight * 1000 / height * 1000 / height + 5) / 10 : stillWeight * 100000 / height / height;
                    bmi = (double) calcResult * 0.1;
                }
            } catch (Exception ex) {
                ScaleLogger.log("calcOldDeviceBmi error: " + ex);
                bmi = 0.0;
            }
        }

        ScaleLogger.log("calcOldDeviceBmi result: " + bmi);
        return bmi > 0.0 ? bmi : 0.0;
    }

    /**
     * Attaches the BMI to the bean before handing it to onMeasureResult.
     */
    private void finishMeasure(ScaleMeasuredBean scale, int stillWeight, int height) {
        double bmi = this.calcLegacyBmi(stillWeight, height);
        scale.getData().setBmi(bmi);
        writer.onMeasureResult(scale, this.bleScale);
    }

    /**
     * Builds the ACK for a text frame as command 37 carrying the received command byte and the
     * frame number.
     */
    private void sendAck(byte cmd, int index) {
        byte[] data = ByteConverter.buildFrame(37, cmd, index);
        writer.write(null, data);
    }

    private void sendQrPacket() {
        // Incremented before the lookup, so the first packet is sent with index 1.
        qrIndex++;
        byte[] qrData = qrCodePackets.get(qrIndex - 1);
        byte[] data = ByteConverter.buildFrame(128, qrIndex, qrData);
        writer.write(null, data);
    }

    /**
     * Maps the configured unit to a lock byte and falls back when the scale lacks that mode: unit
     * 4 without mode-4 support sends 0x01, and unit 16 on a scale with only isMode8 sends 0x08.
     * The second byte is the default user mode (1 or 2) only for device type 139 and 0 otherwise.
     */
    private void sendDeviceConfig(UUID service, int lockUnitMode, int defaultUserMode) {
        int lockBytes;
        switch (lockUnitMode) {
            case 2:
                lockBytes = 0x02;
                break;
            case 4:
                lockBytes = supportsMode4 ? 0x04 : 0x01;
                break;
            case 8:
                lockBytes = isMode8 ? 0x08 : 0x02;
                break;
            case 16:
                lockBytes = isMode16 ? 0x10 : (isMode8 ? 0x08 : 0x02);
                break;
            default:
                lockBytes = 0x01;
                break;
        }

        int byte1 = 0x0;
        if (bleScale.getDeviceType() == 139) {
            byte1 = ((defaultUserMode == 1 || defaultUserMode == 2)) ? defaultUserMode : 0x00;
        }

        byte[] bytes = ByteUtils.buildCommand(19, packetSeq, lockBytes, byte1, 0x00, 0x00, 0x00);
        writer.write(service, bytes);
    }
}
