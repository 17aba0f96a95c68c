/*
 * Decodes notification packets from a Wi-Fi height-and-weight scale and runs the command exchanges
 * that follow them, all through one HeightScaleCallback that writes the outgoing bytes and
 * receives the results. decode dispatches on the first byte. Handshake and device-info packets
 * lead to a configuration write and a time sync. Measurement packets become weighing, height and
 * completion callbacks, and two-packet stored records are held until the last index arrives. Three
 * uploads (Wi-Fi SSID and password, certificate-key-token, and mode data) follow one pattern:
 * announce a chunk count, wait for the scale's go-ahead, then send one chunk per acknowledgement.
 * Their counters are advanced only from the reply handlers in decode, so replies must arrive in
 * order; delays and retries run on the inherited handler.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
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

/**
 * WiFi身高秤兼容版本解析器
 */
public class HeightScaleCompatDecoder extends BaseDecoder implements HeightScaleDecoder {

    /**
     * Passes everything to the base decoder and keeps its own typed reference to the callback. It
     * also seeds the device info for the data listener with the scale's model id and the
     * configured weight unit, or -1 when ConfigHolder has no config yet.
     */
    public HeightScaleCompatDecoder(BleScale scale, BleUser user, HeightScaleCallback callback) {
        super(scale, user, callback);
        this.callback = callback;

        heightInfo = new HeightScaleDeviceInfo();
        heightInfo.setModelId(scale.getModelId());
        BleScaleConfig config = ConfigHolder.getInstance().getConfig();
        heightInfo.setConfigWeightUnit(config == null ? -1 : config.getWeightUnit());
    }

    /**
     * Every outgoing packet goes through its writeData and every decoded result through its other
     * methods; the decoder never writes to the link itself.
     */
    public HeightScaleCallback callback;

    /**
     * Makes onReady fire on the first command 33 only, even if the scale repeats that packet;
     * nothing resets it.
     */
    private boolean initialized = false;

    private final boolean legacyMode = false;

    // WiFi 配网命令发送间隔时间
    private static final long RETRY_DELAY_MS = 400;

    // 默认最大发送命令 3 次
    private int retryCount = 3;

    // 由秤支持的重量单位
    private final ArrayList<Byte> weightUnitCodes = new ArrayList<>();

    // 由秤支持的长度单位
    private final ArrayList<Byte> lengthUnitCodes = new ArrayList<>();

    // 由秤支持的播报语种
    private final ArrayList<Byte> voiceCodes = new ArrayList<>();

    // 重量互转比例
    private double weightRatio = 100;

    // 是否支持充电
    private boolean supportsCharging;

    // 是否支持App切换使用场景
    private boolean supportsAppSwitch;

    // 是否支持扫码枪
    private boolean supportsBarcodeScan;

    // 是否支持USB转RS232输出
    private boolean supportsUsb2Rs232;

    // 数据包序号
    private int sendIndex = 0;

    /**
     * Holds the Base64 form of the SSID, cut into chunks by sendWifiInfo. It stays null until the
     * first call, and while null sendWifiChunk does nothing.
     */
    private ArrayList<byte[]> ssidChunks;

    /**
     * Holds an empty list, not null, when no password was given. sendWifiChunk then sends one
     * payload-free packet, so the scale still acknowledges a step.
     */
    private ArrayList<byte[]> passwordChunks;

    // WiFi 配网时发送数据包序号
    private int wifiSendIndex;

    /**
     * Certificate chunks, sent with command 106 only after the scale's user confirmation (command
     * 116) and its go-ahead (command 105).
     */
    private ArrayList<byte[]> certChunks;

    /**
     * Key chunks, sent with command 112 after the last certificate chunk is acknowledged and the
     * scale answers the key count with command 111.
     */
    private ArrayList<byte[]> keyChunks;

    /**
     * Sent whole in one segment packet (command 114) once the last key chunk is acknowledged.
     */
    private String token;

    /**
     * Taken from byte 2 of command 18 and echoed in the config, time-sync, stored-data request and
     * measurement confirmation packets. It stays 0 until command 18 arrives.
     */
    private int deviceId;
    /**
     * Seconds since the epoch that were last sent in the command 32 time sync.
     */
    private long timestamp = 0;
    /**
     * Payloads of command 36 packets waiting to be joined. They are cleared when a packet with
     * sequence 1 starts a new run, or when the queued count does not match at the end.
     */
    private final ConcurrentLinkedQueue<byte[]> pendingPackets = new ConcurrentLinkedQueue<>();
    /**
     * Stored records decoded from command 38 pairs, held until the last index arrives or the
     * decoder is destroyed.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> pendingMeasures = new CopyOnWriteArrayList<>();


    /**
     * Lets state 5 fire once, on the first device-info packet that arrives while measureType is 1.
     */
    private boolean started;
    /**
     * Device info handed to the registered DataListener on each device-info packet. Its MAC,
     * measure mode and weight unit are refreshed before each hand-off.
     */
    private final HeightScaleDeviceInfo heightInfo;
    /**
     * Set together with lastMeasureTime only on stage-0 (weighing) measurement packets.
     */
    private double lastWeight;
    private long lastMeasureTime;
    /**
     * Height in centimetres from the latest measurement packet, copied into the finished record at
     * stage 4.
     */
    private double heightCm;

    // 存储测量数据总数
    private int storeCount;

    /**
     * Raw command 38 packets collected until a pair is complete. If more than two pile up, all of
     * them are discarded.
     */
    private final ConcurrentLinkedQueue<byte[]> storedPackets = new ConcurrentLinkedQueue<>();

    /**
     * Sends the SSID chunk (command 98) or password chunk (command 102) at wifiSendIndex, labelled
     * with the incremented index, so labels run from 1. Each ack (99 or 103) calls it again until
     * the index reaches the list size; past the end it sends nothing. Example: three SSID chunks
     * go out labelled 1, 2 and 3, and wifiSendIndex ends at 3.
     */
    private void sendWifiChunk(boolean isSsid) {
        int command;
        ArrayList<byte[]> chunks;

        if (isSsid) {
            command = 98;
            chunks = ssidChunks;
        } else {
            command = 102;
            chunks = passwordChunks;
        }

        if (chunks == null) {
            return;
        }

        byte[] cmd;
        // An empty list still sends one packet labelled 1. With no password, the scale's single
        // 103 ack then finds index 1 above size 0, which finishes the Wi-Fi step.
        if (chunks.isEmpty()) {
            cmd = ByteUtils.buildPacket(command, ++wifiSendIndex);
        } else {
            if (wifiSendIndex > chunks.size() - 1) {
                return;
            }
            int[] chunk = ByteConverter.toIntArray(chunks.get(wifiSendIndex));
            cmd = ByteUtils.buildPacket(command, ++wifiSendIndex, chunk);
        }
        callback.writeData(null, cmd);
    }

    /**
     * Posted by sendModeData with a 3-second delay. It reports state 38 unless the command 127
     * reply removes it first.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            updateState(38);
        }
    };

    /**
     * Announces the SSID chunk count (command 96) and reposts itself every RETRY_DELAY_MS until
     * command 97 removes it. With retryCount at 3, the packet goes out at about 0, 400 and 800 ms;
     * the fourth run finds the count at 0 and reports state 21.
     */
    private final Runnable wifiSendTask = new Runnable() {
        @Override
        public void run() {
            if (retryCount <= 0) {
                updateState(21);
                return;
            }
            // 发送SSID分包数量，未收到回复时重发
            wifiSendIndex = 0;
            // Because wifiSendIndex is reset on every resend, chunk sending starts from the first
            // SSID chunk whichever announcement the scale answers.
            byte[] data = ByteUtils.buildPacket(96, ssidChunks.size());
            callback.writeData(null, data);
            retryCount--;
            handler.postDelayed(wifiSendTask, RETRY_DELAY_MS);
        }
    };

    /**
     * Acknowledges a received command 36 packet with command 37, echoing the packet's type byte
     * and the sequence number it carried.
     */
    private void sendChunkAck(byte chunkType, int chunkNo) {
        byte[] data = ByteConverter.buildCommand(37, chunkType, chunkNo);
        callback.writeData(null, data);
    }

    /**
     * Hands a snapshot of the held stored records to onStoredData and then clears the list, so
     * each record is delivered once. Because a copy is delivered, later additions to
     * pendingMeasures do not reach that list.
     */
    private void flushPendingMeasures() {
        if (pendingMeasures.size() > 0) {
            ScaleLogger.info("待发送的存储数据 " + pendingMeasures.size() + "条");
            ArrayList<ScaleMeasuredBean> list = new ArrayList<>(pendingMeasures);
            pendingMeasures.clear();
            callback.onStoredData(list);
        } else {
            ScaleLogger.info("没有待发送的存储数据");
        }
    }

    /**
     * Entry point for notifications. It drops null data and passes everything else, with the
     * characteristic UUID that many replies are written back to, to decode.
     */
    @Override
    @RequiresApi(api = 18)
    public void onCharacteristicChanged(UUID characteristicUuid, byte[] data) {
        if (data == null) {
            return;
        }
        decode(characteristicUuid, data);
    }

    @Override
    public void decode(UUID characteristicUuid, byte[] data) {
        if (data == null || data.length == 0) return;

        // The first byte is a signed Java byte, so command codes above 127 arrive negative; 0x81
        // is therefore matched as -127 below.
        int command = data[0];
        switch (command) {
            // Ready handshake. 300 ms later it starts Wi-Fi provisioning if the scale object
            // already carries Wi-Fi info. Otherwise, if a device-info packet has reported stored
            // records, it requests them with command 34.
            case 33:
                // 初始化完成
                if (!initialized) {
                    initialized = true;
                    callback.onReady();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bleScale.getHeightScaleWifiInfo() != null) {
                            sendWifiInfo(bleScale.getHeightScaleWifiInfo());
                        } else if (storeCount > 0){
                            byte[] data = ByteUtils.buildPacket(34, deviceId);
                            callback.writeData(characteristicUuid, data);
                        }
                    }
                }, 300);
                break;
            // Result of the command 23 configuration write. Bytes 3 to 6 map to the weight unit,
            // length unit, voice and user mode results, and each is true only when its byte is 1.
            case 24:
                if (data.length < 7) {
                    break;
                }
                CompatHeightScaleConfigResult configResult = new CompatHeightScaleConfigResult();
                configResult.setWeightUnitResult(data[3] == 1);
                configResult.setLengthUnitResult(data[4] == 1);
                configResult.setVoiceResult(data[5] == 1);
                configResult.setUserModeResult(data[6] == 1);
                callback.onConfigResult(configResult);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 获取当前时间戳并转换为秒
                        timestamp = System.currentTimeMillis() / 1000;

                        // 将时间戳转换为int数组（小端序）
                        int[] data = new int[4];
                        // Splits the seconds value little-endian and sends only its low 32 bits:
                        // 0x12345678 goes out as 0x78, 0x56, 0x34, 0x12.
                        for (int i = 0; i < 4; i++) {
                            data[i] = (int) ((timestamp >> (i * 8)) & 0xFF);
                        }

                        byte[] cmd = ByteUtils.buildPacket(32, deviceId ,data);
                        callback.writeData(characteristicUuid, cmd);
                    }
                }, 300);
                break;
            // Handshake carrying the scale's device id in byte 2. The reply, command 21, returns
            // that id, the value 1 and a byte derived from the MAC.
            case 18: {
                if (data.length < 3) {
                    break;
                }
                deviceId = ByteConverter.toUnsignedInt(data[2]);
                String[] macArr = bleScale.getMac().split(":");
                // The last and the first MAC octet are each shifted left one bit with the low bit
                // set, and the low eight bits of their AND are sent. Example: last octet 0F gives
                // 0x1F, first octet AA gives 0x155 truncated to 0x55, and 0x55 & 0x1F = 0x15 = 21.
                byte macHex1 = (byte) (Integer.parseInt(macArr[5], 16) << 1 | 1);
                byte macHex0 = (byte) (Integer.parseInt(macArr[0], 16) << 1 | 1);
                // This local shadows the field: this.deviceId in the command is the scale's id,
                // while deviceId is the MAC-derived byte.
                int deviceId = ByteConverter.toUnsignedInt((byte) (macHex0 & (macHex1)));
                byte[] cmd = ByteConverter.buildCommand(
                        21,
                        this.deviceId,
                        1,
                        deviceId);
                callback.writeData(characteristicUuid, cmd);
                break;
            }
            // Device-info packet. The fields up to the stored-record count need 11 bytes; the
            // display units in bytes 14 and 15 are read only when 17 or more bytes arrive.
            case 22:
                if (data.length < 11) {
                    break;
                }
                if (!started && measureType == 1) {
                    started = true;
                    updateState(5);
                }

                // currentWeightUnit and currentMeasureMode are base-decoder fields. They are
                // copied into heightInfo before the listener sees it.
                currentWeightUnit = data[3];
                currentMeasureMode = data[4];
                heightInfo.setMac(bleScale.getMac());
                heightInfo.setMeasureMode(currentMeasureMode);
                heightInfo.setWeightUnit(currentWeightUnit);

                DataListener listener = ListenerRegistry.getInstance().getListener();
                if (listener != null) {
                    listener.onDeviceInfo(heightInfo);
                }

                // 支持的单位
                byte supportWeightUnit = data[5];
                // Each set bit of byte 5 adds its own bit value as a unit code (bit 0 gives 1, bit
                // 1 gives 2, bit 2 gives 4, bit 3 gives 8), so 0x05 yields codes 1 and 4. The
                // lists grow on every device-info packet, but the lookups only use contains, so
                // repeats do not change their answers.
                if ((supportWeightUnit & 0x01) == 0x01) {
                    weightUnitCodes.add((byte) 1);
                    ScaleLogger.debug("支持KG");
                }
                if (((supportWeightUnit >> 1) & 0x01) == 0x01) {
                    weightUnitCodes.add((byte) 2);
                    ScaleLogger.debug("支持LB");
                }
                if (((supportWeightUnit >> 2) & 0x01) == 0x01) {
                    weightUnitCodes.add((byte) 4);
                    ScaleLogger.debug("支持斤");
                }
                if (((supportWeightUnit >> 3) & 0x01) == 0x01) {
                    weightUnitCodes.add((byte) 8);
                    ScaleLogger.debug("支持ST:LB");
                }

                byte supportMeasureMode = data[6];
                // Byte 6 uses the same bit-to-code scheme for length units. These codes are
                // collected, but encodeMeasureMode does not consult them.
                if ((supportMeasureMode & 0x01) == 0x01) {
                    lengthUnitCodes.add((byte) 1);
                    ScaleLogger.debug("支持CM");
                }
                if (((supportMeasureMode >> 1) & 0x01) == 0x01) {
                    lengthUnitCodes.add((byte) 2);
                    ScaleLogger.debug("支持FT:IN");
                }
                if (((supportMeasureMode >> 2) & 0x01) == 0x01) {
                    lengthUnitCodes.add((byte) 4);
                    ScaleLogger.debug("支持IN");
                }
                if (((supportMeasureMode >> 3) & 0x01) == 0x01) {
                    lengthUnitCodes.add((byte) 8);
                    ScaleLogger.debug("支持FT");
                }

                byte supportVoice = data[7];
                // Byte 7 gives the voice codes the same way: bit 0 gives 1 and bit 1 gives 2. Only
                // these two codes are checked by encodeVoiceMode.
                if ((supportVoice & 0x01) == 0x01) {
                    voiceCodes.add((byte) 1);
                    ScaleLogger.debug("支持中文语音播报");
                }
                if (((supportVoice >> 1) & 0x01) == 0x01) {
                    voiceCodes.add((byte) 2);
                    ScaleLogger.debug("支持英文语音播报");
                }

                byte supportConfigInfo = data[8];
                // Bit 0 of byte 8 picks the ratio passed to convertWeight for every later weight,
                // live and stored: set gives 100, clear gives 10. Bits 1 to 5 set the feature
                // flags, and bit 5 is forwarded to the scale object as the impedance-encryption
                // setting.
                if ((supportConfigInfo & 0x01) == 0x01) {
                    weightRatio = 100;
                } else {
                    weightRatio = 10;
                }
                supportsCharging = ((supportConfigInfo >> 1) & 0x01) == 0x01;
                supportsAppSwitch = ((supportConfigInfo >> 2) & 0x01) == 0x01;
                supportsBarcodeScan = ((supportConfigInfo >> 3) & 0x01) == 0x01;
                supportsUsb2Rs232 = ((supportConfigInfo >> 4) & 0x01) == 0x01;
                boolean secureMode = ((supportConfigInfo >> 5) & 0x01) == 0x01;
                super.bleScale.setImpedanceEncrypted(secureMode);

                // Number of records held on the scale. Command 33 requests them only when this is
                // above zero, and the stored record whose index equals it triggers delivery.
                storeCount = ByteConverter.readUInt16(data[9], data[10]);

                ScaleLogger.debug("weightRatio " + weightRatio);
                ScaleLogger.debug("是否支持充电 " + supportsCharging);
                ScaleLogger.debug("是否支持APP切换使用场景 " + supportsAppSwitch);
                ScaleLogger.debug("是否支持扫码枪 " + supportsBarcodeScan);
                ScaleLogger.debug("是否支持Usb2RS232 " + supportsUsb2Rs232);
                ScaleLogger.debug("是否使用阻抗加密 " + secureMode);
                ScaleLogger.debug("storeCount " + storeCount);

                if (data.length >= 17) {
                    byte weightUnit = data[14];
                    byte lengthUnit = data[15];

                    WeightUnit curShowWeightUnit = WeightUnit.fromValue(weightUnit);
                    LengthUnit curShowLengthUnit = LengthUnit.fromValue(lengthUnit);
                    ScaleLogger.debug("curShowWeightUnit " + curShowWeightUnit);
                    ScaleLogger.debug("curShowLengthUnit " + curShowLengthUnit);

                    super.bleScale.setCurShowWeightUnit(curShowWeightUnit);
                    super.bleScale.setCurShowLengthUnit(curShowLengthUnit);
                }

                // The configuration is pushed only after the support bytes above are parsed, so
                // the encoders can fall back to units the scale reported. With no config every
                // value is -1 or NO_CHANGE, and the scale answers with command 24.
                BleScaleConfig config = ConfigHolder.getInstance().getConfig();
                int voice = config == null ? -1 : config.getVoice();
                UserMode userMode = config == null ? UserMode.NO_CHANGE : config.getUserMode();
                int weightUnitValue = config == null ? -1 : config.getWeightUnit();
                int lengthUnitValue = config == null ? -1 : config.getLengthUnit();
                sendConfig(characteristicUuid, weightUnitValue,
                                               lengthUnitValue,
                                               voice,
                                               userMode);
                callback.onSyncStateChanged(false);
                // Only scales with the charging bit get a battery read, 100 ms later; the others
                // report -1 at once.
                if (supportsCharging) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.readBattery(characteristicUuid);
                        }
                    }, 100);
                } else {
                    callback.onBatteryLevel(-1);
                }
                break;
            case 17:
                // 测量结果
                if (data.length < 17) {
                    break;
                }
                // Weights use the ratio from the latest device-info packet, or 100 if none has
                // arrived yet.
                double weightValue = convertWeight(ByteConverter.bytesToInt(data[3], data[4]), weightRatio);

                // Height arrives in tenths: a raw value of 1755 gives 175.5 cm.
                double heightValueLong = (double) ByteConverter.bytesToInt(data[5], data[6]) * 0.1;
                heightCm = heightValueLong;

                int fat = decodeResistance(data[7], data[8]);
                int impedance = decodeResistance(data[9], data[10]);
                int hr = ByteConverter.toUnsignedInt(data[11]);
                // BMI uses the same tenths scaling and is rounded to one decimal through a string:
                // a raw value of 223 gives 22.3.
                double bmi = Double.parseDouble(ByteConverter.formatDecimal((double) ByteConverter.bytesToInt(data[12], data[13]) * 0.1d, 1));
                UserMode userResultMode = UserMode.fromValue(data[15]);
                BodyDataMode bodyDataMode = BodyDataMode.fromValue(data[16]);
                HeightModeStatus heightModeStatus = new HeightModeStatus(userResultMode, bodyDataMode, null);

                if (data.length >= 20) {
                    byte weightUnitValue2 = data[17];
                    byte lengthUnitValue2 = data[18];

                    WeightUnit dataWeightUnit = WeightUnit.fromValue(weightUnitValue2);
                    LengthUnit dataLengthUnit = LengthUnit.fromValue(lengthUnitValue2);
                    super.bleScale.setCurShowWeightUnit(dataWeightUnit);
                    super.bleScale.setCurShowLengthUnit(dataLengthUnit);
                }

                // Byte 14 is the measuring stage: 0 weighing, 1 measuring height, 2 weight done, 3
                // height done, 4 finished, 5 ended. Any other value does nothing.
                if (data[14] == 0) {
                    // 测量重量中
                    updateState(6);
                    lastWeight = weightValue;
                    lastMeasureTime = System.currentTimeMillis();
                    callback.onWeightMeasuring(weightValue, heightModeStatus);
                } else if (data[14] == 1) {
                    // 测量身高中
                    callback.onHeightMeasuring(heightValueLong, heightModeStatus);
                    updateState(10);
                } else if (data[14] == 2) {
                    // 测量重量完成
                    updateState(7);
                    callback.onWeightComplete(weightValue, 0);
                } else if (data[14] == 3) {
                    // 测量身高完成
                    updateState(8);
                } else if (data[14] == 4) {
                    // 测量完成
                    byte[] cmd = ByteUtils.buildConfirmPacket(deviceId, 16);
                    // The confirmation (command 16 with the device id) is written before any
                    // check, so the scale receives it even when the result is then dropped.
                    callback.writeData(characteristicUuid, cmd);

                    // 构建数据对象
                    BleScaleData bleScaleData = buildScaleData(
                            weightValue, Calendar.getInstance().getTime(), fat, impedance, bodyDataMode == BodyDataMode.FAT);
                    // bodyDataMode decides both the fat flag passed to buildScaleData and the
                    // height mode: 2 for FAT, 1 otherwise.
                    bleScaleData.setHeight(heightCm);
                    // FAT模式为2，其他为1
                    bleScaleData.setHeightMode(bodyDataMode == BodyDataMode.FAT ? 2 : 1);
                    bleScaleData.setHeartRate(hr);

                    // The live record uses a copy of the user from buildUser, whereas stored
                    // records use bleUser itself.
                    ScaleMeasuredBean bean = buildMeasuredBean(bleScaleData, buildUser());
                    // With measureType 9 the record is built and confirmed but not reported, and
                    // no state change follows.
                    if (super.measureType == 9) {
                        return;
                    }
                    // 验证数据合法性
                    if (heightCm > 0) {
                        // A height of zero or below ends the measurement with onMeasureEnd and
                        // state 11 instead of reporting a record.
                        updateState(9);
                        bean.setHeightModeStatus(heightModeStatus);
                        bean.getData().setBmi(bmi);
                        // 回调数据到上层
                        callback.onMeasureComplete(bean, bleScale);
                        return;
                    }
                    callback.onMeasureEnd(heightModeStatus);
                    updateState(11);
                } else if (data[14] == 5) {
                    callback.onMeasureEnd(heightModeStatus);
                    updateState(11);
                }
                break;
            // Reply to the SSID count. Any reply stops the resend loop and restores the retry
            // budget. Byte 2 equal to 1 starts chunk sending; anything else reports state 21.
            case 97:
                if (data.length < 3) {
                    break;
                }
                retryCount = 3;
                handler.removeCallbacks(wifiSendTask);
                if (data[2] == 1) {
                    // 开始发送SSID数据包
                    sendWifiChunk(true);
                } else {
                    updateState(21);
                }
                break;
            // Ack of one SSID chunk; a wifiSendIndex of 0 means no chunk has gone out yet, so such
            // acks are ignored. After the last chunk the index resets to 0 and the password chunk
            // count goes out as command 100, or state 21 is reported if there are no password
            // chunks.
            case 99:
                if (ssidChunks != null && wifiSendIndex != 0) {
                    if (wifiSendIndex != ssidChunks.size()) {
                        // 开始发送下一个数据包
                        sendWifiChunk(true);
                    } else {
                        if (passwordChunks != null) {
                            wifiSendIndex = 0;
                            byte[] cmd = ByteUtils.buildPacket(100, passwordChunks.size());
                            callback.writeData(characteristicUuid, cmd);
                        } else {
                            updateState(21);
                        }
                    }
                }
                break;
            // Reply to the password count: 1 sends the first password chunk, and anything else
            // reports state 21.
            case 101:
                if (data.length < 3) {
                    break;
                }
                if (data[2] == 1) {
                    sendWifiChunk(false);
                } else {
                    updateState(21);
                }
                break;
            // Finishing the password reports state 30 and clears sendIndex, which the certificate
            // and key uploads use next.
            case 103:
                if (passwordChunks == null || wifiSendIndex == 0) {
                    return;
                }
                if (wifiSendIndex == passwordChunks.size() || wifiSendIndex > passwordChunks.size()) {
                    // 发送数据包完成

                    updateState(30);
                    sendIndex = 0;
                } else {
                    // 开始发送下一个数据包
                    sendWifiChunk(false);
                }
                break;
            // Reply to the certificate chunk count that follows command 116. 1 starts certificate
            // chunks at sendIndex; anything else reports state 31.
            case 105:
                if (data.length < 3) {
                    break;
                }
                if (data[2] == 1) {
                    sendNextDataChunk(0);
                } else {
                    updateState(31);
                }
                break;
            // After the last certificate chunk, sendIndex restarts at 0 for the key, and the key
            // chunk count goes out as command 110.
            case 107:
                if (certChunks != null && sendIndex != 0) {
                    if (sendIndex == certChunks.size()) {
                        sendIndex = 0;
                        byte[] cmd = ByteUtils.buildPacket(110, keyChunks.size());
                        callback.writeData(characteristicUuid, cmd);
                    } else {
                        // 开始发送下一个数据包
                        sendNextDataChunk(0);
                    }
                }
                break;
            // Reply to the key count: 1 sends the first key chunk, and anything else reports state
            // 31.
            case 111:
                if (data.length < 3) {
                    break;
                }
                if (data[2] == 1) {
                    sendNextDataChunk(1);
                } else {
                    updateState(31);
                }
                break;
            // After the last key chunk, the token is converted by ByteConverter.stringToBytes and
            // sent through buildSegmentPacket with command 114. The scale's verdict arrives as
            // command 115.
            case 113:
                if (keyChunks != null && sendIndex != 0) {
                    if (sendIndex == keyChunks.size()) {
                        sendIndex = 0;
                        byte[] tokenBytes = ByteConverter
                                .stringToBytes(token);
                        byte[] cmd = ByteUtils.buildSegmentPacket(
                                114, 1, ByteConverter.toIntArray(tokenBytes));
                        callback.writeData(characteristicUuid, cmd);
                    } else {
                        // 开始发送下一个数据包
                        sendNextDataChunk(1);
                    }
                }
                break;
            // Success reports state 32 and then state 22, in that order.
            case 115:
                if (data.length < 3) {
                    break;
                }
                if (data[2] == 1) {
                    updateState(32);
                    updateState(22);
                } else {
                    // token发送失败
                    updateState(31);
                }
                break;
            // The scale asks for user confirmation. On 1 the reply is command 117, and 100 ms
            // later the certificate chunk count from the last sendWifiInfo call is announced,
            // which starts the certificate and key upload.
            case 116:
                if (data.length < 3) {
                    break;
                }
                if (data[2] == 1) {
                    // 接受用户确认
                    byte[] cmd1 = ByteUtils.buildPacket(117, 1);
                    callback.writeData(characteristicUuid, cmd1);

                    // 发送证书分包数量
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] cmd2 = ByteUtils.buildPacket(104,
                                    certChunks.size());
                            callback.writeData(characteristicUuid, cmd2);
                        }
                    }, 100);

                } else {
                    updateState(21);
                }

                break;
            // Final result byte: 1 reports state 34, and anything else reports state 35.
            case 119:
                if (data.length < 3) {
                    break;
                }
                int p = data[2] == 1 ? 34 : 35;
                updateState(p);
                break;
            // Reply to sendModeData's command 126. It cancels the 3-second timeout whatever the
            // answer, and 1 sends the first chunk.
            case 127:
                if (data.length < 3) {
                    break;
                }
                handler.removeCallbacks(timeoutTask);
                if (data[2] == 1) {
                    sendNextChunk();
                } else {
                    updateState(38);
                }
                break;
            // Ack of a mode-data chunk, with byte 2 compared to the chunk count. Acking chunk 3 of
            // 3 clears the chunks and reports state 37; any other number sends the next chunk.
            case -127:
                if (data.length < 3) {
                    break;
                }
                // 全部分包已确认时结束发送
                if (ByteConverter.toUnsignedInt(data[2]) == dataChunks.size()) {
                    dataChunks.clear();
                    updateState(37);
                } else {
                    sendNextChunk();
                }
                break;
            // Multi-packet data from the scale. Byte 2 is a type echoed in the ack, byte 4 is this
            // packet's sequence number, and the run completes when byte 4 equals byte 3. The
            // payload runs from byte 5 up to the second-to-last byte.
            case 36:
                if (data.length < 6) {
                    break;
                }
                int curSeq = ByteConverter.toUnsignedInt(data[3]);
                int nextSeq = ByteConverter.toUnsignedInt(data[4]);

                if (nextSeq == 1) {
                    pendingPackets.clear();
                }
                // The payload drops the first five bytes and the final one: a 20-byte packet
                // yields 14 bytes, indices 5 to 18.
                byte[] chunk = new byte[data.length - 6];
                System.arraycopy(data, 5, chunk, 0, chunk.length);

                pendingPackets.offer(chunk);

                // Every packet is acknowledged before any check, including packets whose sequence
                // bytes are zero.
                sendChunkAck(data[2], nextSeq);

                // A zero in either sequence byte reports that the scale has nothing to send, and
                // no joining happens.
                if (curSeq == 0 || nextSeq == 0) {
                    callback.onReceivedDataEmpty();
                    return;
                }

                if (curSeq != nextSeq || curSeq == 0) {
                    return;
                }

                String valueHex = "";
                // Joining happens only when exactly curSeq payloads are queued; otherwise the run
                // is discarded and nothing is reported. Example: curSeq 3 with packets 1, 2 and 3
                // received concatenates their three payloads in arrival order.
                if (!pendingPackets.isEmpty() && pendingPackets.size() == curSeq) {
                    List<Byte> allBytes = new ArrayList<>();
                    for (int i = 0; i < curSeq; i++) {
                        byte[] packet = pendingPackets.poll();
                        for (byte b : packet) {
                            allBytes.add(b);
                        }
                    }
                    Byte[] byteArray = allBytes.toArray(new Byte[allBytes.size()]);
                    byte[] bytes = new byte[byteArray.length];
                    for (int i = 0; i < byteArray.length; i++) {
                        bytes[i] = byteArray[i];
                    }
                    // The joined bytes are converted by ByteConverter.bytesToString and passed to
                    // onReceivedData only if the result is not empty.
                    valueHex = ByteConverter.bytesToString(bytes);
                } else {
                    pendingPackets.clear();
                }

                if (!TextUtils.isEmpty(valueHex)) {
                    callback.onReceivedData(valueHex);
                }
                break;
            case 38:
                // 两个数据包组成一条存储数据
                if (data.length < 6) {
                    ScaleLogger.debug("存储数据长度异常");
                    return;
                }
                // Bytes 3 and 4 carry the record index, and index 0 is ignored. Byte 5 gives the
                // packets per record, and only 2 is decoded.
                int currentStoreIndex = ByteConverter.bytesToInt(data[3], data[4]);
                if (currentStoreIndex == 0) {
                    return;
                }
                int dataPacketSum = ByteConverter.toUnsignedInt(data[5]);
                // A record is decoded only when this packet says two packets and exactly two are
                // queued. A third packet without a completed pair clears the queue.
                storedPackets.add(data);
                if (!(dataPacketSum == 2) || storedPackets.size() != 2) {
                    if (storedPackets.size() > 2) {
                        ScaleLogger.debug("存储数据包数异常");
                        storedPackets.clear();
                    }
                    return;
                }
                // The earlier packet is taken as the first half (time, weight, height, fat,
                // impedance) and the later as the second (heart rate, BMI, height mode). Each must
                // be long enough for its own fields.
                byte[] packet1 = storedPackets.poll();
                byte[] packet2 = storedPackets.poll();
                if (packet1 == null || packet2 == null || packet1.length < 19 || packet2.length < 11) {
                    ScaleLogger.debug("存储数据长度异常");
                    return;
                }
                // Time is a little-endian 32-bit count of seconds in bytes 6 to 9 of the first
                // packet, multiplied by 1000 for the Date: bytes 10 00 00 00 give 16 seconds.
                long time = ((packet1[9] << 24) & 0xff000000)
                        + ((packet1[8] << 16) & 0x00ff0000)
                        + ((packet1[7] << 8) & 0x0000ff00)
                        + (packet1[6] & 0x000000ff);
                // Weight, height, fat and impedance use the same scaling as live measurements,
                // including the current weightRatio.
                double memWeight = convertWeight(ByteConverter.bytesToInt(packet1[10], packet1[11]), weightRatio);
                double memHeight = (double) ByteConverter.bytesToInt(packet1[12], packet1[13]) * 0.1;
                int memFat = decodeResistance(packet1[14], packet1[15]);
                int memImpedance = decodeResistance(packet1[16], packet1[17]);
                int memHeartRate = ByteConverter.toUnsignedInt(packet2[6]);
                double memBmi = Double.parseDouble(ByteConverter.formatDecimal((double) ByteConverter.bytesToInt(packet2[7], packet2[8]) * 0.1d, 1));
                BleScaleData bleScaleData = buildScaleData(
                        memWeight, new Date(time * 1000), memFat, memImpedance, false);
                bleScaleData.setHeight(memHeight);
                // Byte 9 of the second packet is used both as the stored height mode and to pick
                // the HeightMeasureMode in the status.
                bleScaleData.setHeightMode(packet2[9]);
                bleScaleData.setHeartRate(memHeartRate);
                ScaleMeasuredBean lastData = buildMeasuredBean(bleScaleData, bleUser);
                lastData.getData().setBmi(memBmi);
                ScaleLogger.debug("存储数据bmi " + memBmi);
                HeightMeasureMode mode = HeightMeasureMode.fromValue(packet2[9]);
                lastData.setHeightModeStatus(new HeightModeStatus(null, null, mode));
                // Records accumulate until the one whose index equals storeCount arrives.
                // Otherwise doOnDestroy flushes whatever is left.
                pendingMeasures.add(lastData);
                if (currentStoreIndex == storeCount) {
                    flushPendingMeasures();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delivers any stored records still held, so they reach the callback even when the decoder is
     * torn down before the last index arrives.
     */
    @Override
    public void doOnDestroy() {
        ScaleLogger.info("HeightScaleCompatDecoderImpl doOnDestroy");
        flushPendingMeasures();
    }

    /**
     * Starts the mode-data upload. A null mode, BAR_CODE or an empty value returns false;
     * otherwise the value is split into chunks, state 36 is reported, the 3-second timeout is
     * armed, and the mode and chunk count are announced as command 126. The chunks then go out one
     * per acknowledgement through commands 127 and 0x81.
     */
    @Override
    public boolean sendModeData(UserMode userMode, String value) {
        if (userMode == null || userMode == UserMode.BAR_CODE) {
            //数据异常
            return false;
        }

        if (TextUtils.isEmpty(value)) {
            return false;
        }

        byte[] valueByte = ByteConverter.stringToBytes(value);
        dataChunks = ByteConverter.splitBytes(valueByte, 16, 16);
        dataIndex = 0;
        updateState(36);
        handler.postDelayed(timeoutTask, 3000);
        byte[] cmd = ByteConverter.buildCommand(
                126, userMode.getValue(), dataChunks.size());
        callback.writeData(null, cmd);
        return true;
    }

    /**
     * Chunks of the current mode-data upload, replaced on each sendModeData call and cleared after
     * the final acknowledgement.
     */
    private ArrayList<byte[]> dataChunks;
    /**
     * Number of mode-data chunks sent so far, so the next chunk to send is dataChunks[dataIndex].
     */
    private int dataIndex = 0;

    /**
     * Sends chunk dataIndex as command 128 with the 1-based label dataIndex + 1: the first call
     * sends element 0 labelled 1. The -127 handler stops calling it once the acknowledged number
     * equals the chunk count.
     */
    private void sendNextChunk() {
        dataIndex += 1;
        byte[] data = ByteConverter.buildCommand(
                128,
                dataIndex,
                dataChunks.get(dataIndex - 1));
        callback.writeData(null, data);
    }

    /**
     * Writes command 23 with the device id and the requested weight unit, length unit, voice and
     * user mode. Each value is first narrowed by its encoder to what the scale reported, with -1
     * or NO_CHANGE where nothing applies.
     */
    private void sendConfig(UUID characteristicUuid, int weightUnit, int lengthUnit, int voice, UserMode userMode) {
        byte weightUnitValue = encodeWeightUnitCode(weightUnit);
        byte lengthUnitValue = encodeMeasureMode(lengthUnit);
        byte voiceValue = encodeVoiceMode(voice);
        int filteredUserMode = filterUserMode(userMode).getValue();

        byte[] cmd = ByteConverter.buildCommand(
                23, deviceId, weightUnitValue, lengthUnitValue, voiceValue, filteredUserMode);
        callback.writeData(characteristicUuid, cmd);
    }

    /**
     * Maps a requested weight unit code to one the scale supports, falling back jin to kg, the
     * stone codes to lb, and lb to kg; -1 means nothing fits. Example: requesting 4 on a scale
     * reporting codes 1 and 2 returns 1. Requesting 8 on a scale reporting only code 1 becomes 2,
     * then 1 through the LB check.
     */
    private byte encodeWeightUnitCode(int weightUnit) {
        int weightUnitValue = -1;

        boolean supportKg = weightUnitCodes.contains((byte) 1);
        boolean supportLb = weightUnitCodes.contains((byte) 2);
        boolean supportJin = weightUnitCodes.contains((byte) 4);
        boolean supportStlb = weightUnitCodes.contains((byte) 8);
        // decode only ever adds codes 1, 2, 4 and 8, so this is false and a request for 16 becomes
        // 2 before the LB check.
        boolean supportLbSt = weightUnitCodes.contains((byte) 16);


        // Codes other than 1, 2, 4, 8 and 16 leave the value at -1.
        switch (weightUnit) {
            case 1:
                if (!supportKg) return -1;
                weightUnitValue = 1;
                break;
            case 2:
                weightUnitValue = 2;
                break;
            case 4:
                if (!supportJin) {
                    if (supportKg) {
                        weightUnitValue = 1;
                    } else {
                        return -1;
                    }
                } else {
                    weightUnitValue = 4;
                }
                break;
            case 8:
                if (!supportStlb) {
                    weightUnitValue = 2;
                } else {
                    weightUnitValue = 8;
                }
                break;
            case 16:
                if (!supportLbSt) {
                    weightUnitValue = 2;
                } else {
                    weightUnitValue = 8;
                }
                break;
        }
        // 秤不支持LB时退回KG
        if (weightUnitValue == 2 && !supportLb) {
            if (supportKg) {
                return 1;
            }
            return -1;
        }
        return (byte) weightUnitValue;
    }

    /**
     * Passes 1 (Chinese) or 2 (English) through only when the scale reported that voice; anything
     * else becomes -1.
     */
    private byte encodeVoiceMode(int voice) {
        int voiceValue = -1;

        boolean supportZh = voiceCodes.contains((byte) 1);
        boolean supportEn = voiceCodes.contains((byte) 2);

        switch (voice) {
            case 1:
                if (supportZh) voiceValue = 1;
                break;
            case 2:
                if (supportEn) voiceValue = 2;
                break;
        }

        return (byte) voiceValue;
    }

    /**
     * Lets FAMILY or BUSINESS through only when the scale reported support for switching use
     * scenarios from the app. Every other mode, and every mode on scales without that bit, becomes
     * NO_CHANGE.
     */
    private UserMode filterUserMode(UserMode userMode) {
        UserMode finalUserMode = UserMode.NO_CHANGE;
        if (supportsAppSwitch) {
            switch (userMode) {
                case FAMILY:
                    finalUserMode = UserMode.FAMILY;
                    break;
                case BUSINESS:
                    finalUserMode = UserMode.BUSINESS;
                    break;
            }
        }
        return finalUserMode;
    }

    /**
     * Passes length unit codes 1, 2, 4 and 8 through unchanged and turns anything else into -1.
     * Unlike the weight and voice encoders, it does not check the scale's supported list.
     */
    private byte encodeMeasureMode(int measureMode) {
        int measureModeValue = -1;

        switch (measureMode) {
            case 1:
                measureModeValue = 1;
                break;
            case 2:
                measureModeValue = 2;
                break;
            case 4:
                measureModeValue = 4;
                break;
            case 8:
                measureModeValue = 8;
                break;
        }

        return (byte) measureModeValue;
    }

    /**
     * Passed as both size arguments of ByteConverter.splitBytes for the SSID, password,
     * certificate and key.
     */
    private static final int MAX_OFFSET_VALUE = 16;

    /**
     * Validates the Wi-Fi info, stores the chunked SSID, password, certificate and key plus the
     * token, and starts the SSID count announcement. Each failure reports a state code (201, 202,
     * 26, 28 or 29) and returns false before any field changes. The certificate and key are sent
     * only later, after the scale's command 116.
     */
    @Override
    public boolean sendWifiInfo(HeightScaleWiFIInfo info) {
        String ssid = info.getSsid();
        String pwd = info.getPassword();
        String cer = info.getCert();
        String key = info.getKey();
        String tokenValue = info.getToken();

        if (ssid == null) {
            // 数据异常
            updateState(201);
            return false;
        }

        byte[] pwdByte;
        if (TextUtils.isEmpty(pwd)) {
            pwdByte = new byte[0];
        } else {
            pwdByte = ByteConverter.stringToBytes(pwd);
        }

        // The SSID is Base64-encoded without line breaks before chunking, so its chunks carry the
        // encoded text rather than the raw name.
        byte[] ssidByte = ByteConverter
                .stringToBytes(Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP));

        // The 32 limit is checked on the raw SSID's character count, while the 64 limit applies to
        // the password's converted byte length.
        if (info.getSsid()
                .length() > 32) {
            // ssid不能大于32
            updateState(201);
            return false;
        }
        if (pwdByte.length > 64) {
            // pwd不能大于64字节
            updateState(202);
            return false;
        }
        if (TextUtils.isEmpty(cer)) {
            // cer证书文件为空
            updateState(26);
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            // key证书文件为空
            updateState(28);
            return false;
        }
        if (TextUtils.isEmpty(tokenValue)) {
            // token加密串为空
            updateState(29);
            return false;
        }

        ArrayList<byte[]> chunksSsid = ByteConverter
                .splitBytes(ssidByte, MAX_OFFSET_VALUE, MAX_OFFSET_VALUE);

        ArrayList<byte[]> chunksPwd;
        if (pwdByte.length > 0) {
            chunksPwd = ByteConverter
                    .splitBytes(pwdByte, MAX_OFFSET_VALUE, MAX_OFFSET_VALUE);
        } else {
            chunksPwd = new ArrayList<>();
        }

        ssidChunks = chunksSsid;
        passwordChunks = chunksPwd;
        token = tokenValue;

        byte[] cerByteData = ByteConverter
                .stringToBytes(cer);
        byte[] keyByteData = ByteConverter
                .stringToBytes(key);

        certChunks = ByteConverter.splitBytes(cerByteData, MAX_OFFSET_VALUE, MAX_OFFSET_VALUE);
        keyChunks = ByteConverter.splitBytes(keyByteData, MAX_OFFSET_VALUE, MAX_OFFSET_VALUE);

        // 开始配网
        sendIndex = 0;
        // The certificate/key counter and the retry budget are reset so a repeated call starts
        // from scratch; wifiSendIndex is reset inside wifiSendTask itself.
        retryCount = 3;

        // State 20 is reported before the first packet is written, and the announcement then runs
        // on the handler.
        updateState(20);

        handler.post(wifiSendTask);

        return true;
    }

    /**
     * Sends the certificate chunk (key 0, command 106) or the key chunk (any other value, command
     * 112) at sendIndex, labelled with the incremented index, so labels run from 1. Both uploads
     * share sendIndex, which is why the 107 handler resets it before the key starts. With no
     * chunks, or past the end, nothing is sent.
     */
    private void sendNextDataChunk(int key) {
        int command;
        ArrayList<byte[]> chunks;
        if (key == 0) {
            command = 106;
            chunks = certChunks;
        } else {
            command = 112;
            chunks = keyChunks;
        }

        if (chunks == null || chunks.isEmpty()) {
            return;
        }

        if (sendIndex > chunks.size() - 1) {
            return;
        }

        int[] chunk = ByteConverter.toIntArray(chunks.get(sendIndex));

        byte[] cmd = ByteUtils.buildPacket(command, ++sendIndex, chunk);

        callback.writeData(null, cmd);
    }

    /**
     * Builds a new BleUser for the live record and sets only six fields on it from bleUser:
     * birthday, gender, height, athlete type, shape and clothes weight.
     */
    private BleUser buildUser() {
        BleUser user = new BleUser();
        user.setBirthday(this.bleUser.getBirthday());
        user.setGender(this.bleUser.getGender());
        user.setHeight(this.bleUser.getHeight());
        user.setAthleteType(this.bleUser.getAthleteType());
        user.setUserShape(this.bleUser.getUserShape());
        user.setClothesWeight(this.bleUser.getClothesWeight());
        return user;
    }
}
