/*
 * Builds byte frames for body-fat scale commands and passes each one to the single BleTransport2
 * given at construction, wrapped in a CommandItem tagged with a characteristic UUID. Frames built
 * here for the ffe2 and fff2 characteristics start with an opcode and end with a checksum byte,
 * which is the low eight bits of the sum of all preceding bytes. Writes to the 00002a..
 * characteristics carry raw little-endian fields with no opcode or checksum, and a few methods
 * send an item with no data at all. Most multi-byte values go low byte first, but the OTA version
 * and two voice-broadcast fields go high byte first. Composite methods such as setUserInfo,
 * applyUserInfo, deleteUser and deleteVisitUsers only chain the single-command methods, so frames
 * reach the transport in the order of those calls. No state is kept besides the transport
 * reference.
 */
package unnamed;

import com.dravanex.scale.model.IndicateConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.wsp.model.send.UserInfo;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.scale.wsp.model.send.VoiceBroadcastConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;

/**
 * BLE 体脂秤命令发送实现类。
 *
 * <p>封装所有 BLE 秤命令，通过 {@link BleTransport2} 发送。
 */
public class BleScaleCommandSender implements ScaleCommandApi {

    /**
     * This is the only state the class keeps; every method ends by handing its CommandItem to it.
     * The constructor stores whatever it receives, null included, so a null transport fails on the
     * first send.
     */
    private BleTransport2 transport;

    /**
     * 创建 BLE 命令发送器。
     *
     * @param sender 蓝牙传输通道
     */
    public BleScaleCommandSender(BleTransport2 sender) {
        this.transport = sender;
    }

    /**
     * 使能体重数据通知。
     *
     * <p>通过 Characteristic 00002a9d 使能体重数据通知。
     */
    @Override
    public void enableWeightData() {
        // 使能通知
        CommandItem commandItem = new CommandItem();
        // Only a characteristic is set and no data, so how this item is handled is left to the
        // transport. readBodyCompositionSupport, readWeightSupport, readSerialNumber and
        // enableBodyFatData build their items the same way.
        commandItem.setCharacteristic("00002a9d-0000-1000-8000-00805f9b34fb");
        Logger3.i("使能体重数据命令");
        transport.send(commandItem);
    }

    /**
     * 查询秤当前 WIFI 连接状态。
     */
    @Override
    public void queryWifiConnection() {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000fff2-0000-1000-8000-00805f9b34fb");
        // This frame comes from ByteUtils.buildPacket rather than the hand-summed layout used
        // elsewhere, so its bytes are whatever that helper produces for these two arguments.
        byte[] data = ByteUtils.buildPacket(118, 1);
        commandItem.setData(data);
        Logger3.i("查询WIFI连接命令：" + ByteConverter.toHexString(data));
        transport.send(commandItem);
    }

    /**
     * 设置数据传输模式，是否打开蓝牙传输功能。
     *
     * @param enable true-启用 BLE 传输，false-关闭
     */
    @Override
    public void setBleTransfer(boolean enable) {
        // 设置是否打开蓝牙传输功能
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        data.add((byte) 0x20);
        // The boolean becomes 1 or 0 and the third byte is a fixed 0x00 pad; enable=true gives the
        // frame 20 01 00 21.
        data.add((byte) (enable ? 1 : 0));
        data.add((byte) 0x00);
        int checksum = 0;
        // This is the checksum rule shared by every checksummed frame here: summing the signed
        // Byte values and masking with 0xFF yields the same low byte as an unsigned sum, because
        // both agree modulo 256.
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);
        data.add((byte) (checksum & 0xFF));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("isBleTransfer:" + ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 更新用户最新的测量记录。
     *
     * <p>向秤推送 App 端的最新测量结果（体重）。
     *
     * @param userId        用户索引
     * @param latestWeight  最新体重（Kg）
     */
    @Override
    public void updateLatestMeasurement(int userId, double latestWeight) {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");

        // 手机记录的最新体重，lsb为0.05kg
        int weight = (int) Math.round(latestWeight/0.05); // 20.05-》401
        List<Byte> data = new ArrayList<>();
        data.add((byte)0x07);
        // userId is cut to one byte, and the two weight bytes follow low byte first. For userId 1
        // and 20.05 kg the frame is 07 01 91 01 9A, since 7+1+0x91+1 = 154 = 0x9A.
        data.add((byte)userId);
        data.add((byte)(weight&0xff));
        data.add((byte)((weight>>8)&0xff));
        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);
        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("更新用户最新测量记录：" + ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 将 App 计算的高精度体成分数据回传给秤。
     *
     * <p>回传字段：体脂率、BMI、肌肉量。
     *
     * @param bodyComposition 体成分数据
     */
    @Override
    public void sendAdjustVisitorData(ScaleMeasuredBean bodyComposition) {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        // app计算返回秤的最新的高精度体成分数据
        int scale = 10;
        int fat = (int) Math.round(bodyComposition.i().getBodyfat() * scale); // 实际回传的是体脂率
        int bmi = (int)Math.round(bodyComposition.i().getBmi()*scale); // 实际回传的是bmi
        // 肌肉率回传使用肌肉量数据，单位kg，10倍
        int muscle = (int)Math.round((bodyComposition.i().getMuscle() / 100.00) * bodyComposition.i().getWeight()*scale); // 得到最新的肌肉量数据

        // The frame is 0x16, three little-endian pairs and the checksum, eight bytes in all.
        // Negative or oversized results are masked into 16 bits rather than rejected.
        List<Byte> data = new ArrayList<>();
        data.add((byte)0x16);
        data.add((byte)(fat&0xff));
        data.add((byte)((fat>>8)&0xff));
        data.add((byte)(bmi&0xff));
        data.add((byte)((bmi>>8)&0xff));
        data.add((byte)(muscle&0xff));
        data.add((byte)((muscle>>8)&0xff));
        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);
        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("sendAdjustVisitorData："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 设置 OTA 升级命令。
     *
     * @param status    OTA 状态
     * @param version   目标版本号
     */
    @Override
    public void setOtaCommand(int status, long version) {
        // 写 Characteristic    0000ffe2-0000-1000-8000-00805f9b34fb
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        // 0x04 and a fixed 1 lead the frame, and status is cut to one byte.
        data.add((byte)0x04);
        data.add((byte)1);
        data.add((byte)status);
        // Unlike the other multi-byte fields, the version goes high byte first, and only its low
        // 32 bits are used: 0x01020304 is sent as 01 02 03 04.
        data.add((byte)((version >>24 ) & 0xFF));
        data.add((byte)((version >>16 ) & 0xFF));
        data.add((byte)((version >>8 ) & 0xFF));
        data.add((byte)(version & 0xFF));
        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);
        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("设置OTA命令："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 设置用户出生日期。
     *
     * <p>通过写 Characteristic 00002a85 设置出生日期（年、月、日）。
     *
     * @param userId 用户索引
     * @param userBirth 出生日期
     */
    @Override
    public void setUserBirthday(int userId, Date userBirth) {
        // 通过写Characteristic 00002a85-0000-1000-8000-00805f9b34fb设置用户出生日期
        CommandItem commandItem = new CommandItem();
        // The user index travels on the CommandItem itself, not in the payload; the other per-user
        // 00002a.. writes do the same.
        commandItem.setUserIndex(userId);
        commandItem.setCharacteristic("00002a85-0000-1000-8000-00805f9b34fb");
        // Calendar.getInstance uses the default time zone, so year, month and day are read in
        // local time, unlike syncTime, which switches to UTC. A null userBirth throws in setTime.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(userBirth);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1. The payload is year low byte, year high byte,
        // month and day, with no opcode or checksum.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        List<Byte> data = new ArrayList<>();
        data.add((byte)(year&0xFF));
        data.add((byte)((year>>8)&0xFF));
        data.add((byte)month);
        data.add((byte)day);

        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("设置用户出生日期命令:" + ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 设置秤的控制参数。
     *
     * @param userInfo 用户信息
     */
    @Override
    public void setScaleControl(UserInfo userInfo) {
        // Values from these accessors are each cut to one byte with no range check, unlike
        // setUserHeight and setUserAge, which clamp; a height of 180 is sent as 0xB4.
        int height = userInfo.getHeight();
        int gender = userInfo.e();
        int age = userInfo.c();

        // 通过写Characteristic    0000ffe2-0000-1000-8000-00805f9b34fb 设置秤属性
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        data.add((byte)0x13);
        data.add((byte)gender);
        data.add((byte)height);
        data.add((byte)age);
        int checksum = 0;
        // The frame is 13, the three values and the checksum. For gender 1, height 180 and age 30
        // the sum 0x13+1+0xB4+0x1E gives the checksum 0xE6.
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);

        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));

        Logger3.i("scaleControl:" + ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 应用用户信息并下发到秤（根据 SettingFlags 选择下发的指令）。
     *
     * @param userInfo 用户信息
     * @param settingFlags 设置标志（控制哪些设置需要下发）
     */
    @Override
    public void applyUserInfo(UserInfo userInfo, SettingFlags settingFlags) {
        // Each flag is tested on its own, so any subset of the four commands can go out, always in
        // this order. With no flag set, nothing is sent.
        if (settingFlags.isScaleControl()){
            setScaleControl(userInfo);
        }
        if (settingFlags.isHideWeight()){
            setHideWeight(userInfo.s());
        }
        if (settingFlags.isHeartRateClosed()){
            setHeartRateClosed(userInfo.o());
        }
        if (settingFlags.isBleTransfer()){
            setBleTransfer(userInfo.n());
        }
    }

    /**
     * 读取 Body Composition Support (2A9B) 特征。
     *
     * <p>通过读 Characteristic 00002a9b 获取体成分支持特征。
     */
    @Override
    public void readBodyCompositionSupport() {
        // 读Characteristic    00002a9b-0000-1000-8000-00805f9b34fb 获取Body Composition Support (2A9B)
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("00002a9b-0000-1000-8000-00805f9b34fb");
        Logger3.i("读取人体成分支持特征命令");
        transport.send(commandItem);
    }

    /**
     * 通知秤息屏连接时间。
     */
    @Override
    public void notifyScreenConnectTime() {
        // 通过写Characteristic    0000ffe2-0000-1000-8000-00805f9b34fb 通知秤息屏连接时间
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        data.add((byte)0x06);
        data.add((byte)1);
        data.add((byte)0);

        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);

        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("通知秤息屏连接时间："+ ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 设置最新的测量记录（体重）。
     *
     * @param scaleMeasuredBean 测量数据
     */
    @Override
    public void setLatestMeasurement(MeasuredData scaleMeasuredBean) {
        // A null input or a null body composition makes this a silent no-op. Otherwise getType()
        // is used as the user id and only the weight is forwarded to updateLatestMeasurement,
        // which cuts that id to one byte.
        if (scaleMeasuredBean == null) {
            return;
        }
        BodyCompositionData wspData = scaleMeasuredBean.getBodyComposition();
        if (wspData == null) {
            return;
        }

        updateLatestMeasurement(scaleMeasuredBean.getType(), wspData.getWeight());
    }

    /**
     * 设置用户信息（性别、身高、出生日期、年龄、算法）。
     *
     * @param userInfo 用户信息
     */
    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Six frames are sent back to back, all for the user index returned by l(). The access
        // command goes first, and no send result is checked before the next frame.
        Logger3.i("设置用户信息如下命令");
        // 通过写Characteristic 00002a9f-0000-1000-8000-00805f9b34fb 使访问订户
        accessUser(userInfo.l(), userInfo.h());
        // 通过写Characteristic    00002a8c-0000-1000-8000-00805f9b34fb 设置用户性别
        setUserGender(userInfo.l(), userInfo.g());
        // 通过写Characteristic    00002a8e-0000-1000-8000-00805f9b34fb 设置用户身高
        setUserHeight(userInfo.l(), userInfo.getHeight());
        // 通过写Characteristic    00002a85-0000-1000-8000-00805f9b34fb 设置用户出生日期
        setUserBirthday(userInfo.l(), userInfo.f());
        // 通过写Characteristic    00002a80-0000-1000-8000-00805f9b34fb 设置用户年龄
        setUserAge(userInfo.l(), userInfo.a());
        // 通过写Characteristic    00002aff-0000-1000-8000-00805f9b34fb 设置用户使用什么算法
        setUserAlgorithm(userInfo.l(), userInfo.b(),userInfo.i());
    }

    /**
     * 设置是否隐藏秤端重量。
     *
     * @param hidden true-隐藏，false-显示
     */
    @Override
    public void setHideWeight(boolean hidden) {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");

        // 隐藏体重功能
        List<Byte> data = new ArrayList<>();
        // The frame is 14, flag, 00 and the checksum; hidden=true gives 14 01 00 15.
        data.add((byte)0x14);
        data.add((byte)(hidden ? 1 : 0));
        data.add((byte)0x00);

        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);

        data.add((byte)(checksum & 0xFF));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("isHideWeight:" + ByteConverter.toHexString(ByteConverter.toByteArray(data)));

        transport.send(commandItem);
    }

    /**
     * 设置语音广播配置。
     *
     * @param config 语音广播配置
     */
    @Override
    public void setVoiceBroadcast(VoiceBroadcastConfig config) {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        data.add((byte)0x0F);
        // This flag is inverted: i() true sends 0x00 and false sends 0x01.
        byte bb1 = config.i() ? (byte)0x00 : (byte)0x01;
        data.add(bb1);
        // A zero or negative c() is replaced by 0xFF; positive values are cut to one byte.
        byte bb2 = config.c() > 0 ? (byte)config.c() : (byte)0xFF;
        data.add(bb2);
        byte bb3 = (byte)config.e();
        data.add(bb3);
        // Four flags fill bits 0 to 3, so the high byte written next is always 0x00, and the pair
        // goes high byte first; with every flag true the pair is 00 0F.
        int byteCheck1 = config.n() ? 1 : 0;
        if (config.l()){
            byteCheck1 |= 0x02;
        }
        if (config.p()){
            byteCheck1 |= 0x04;
        }
        if (config.o()){
            byteCheck1 |= 0x08;
        }
        byte d = (byte)((byteCheck1 >> 8) & 0xFF);
        data.add(d);
        byte e = (byte)(byteCheck1 & 0xFF);
        data.add(e);
        byte f = (byte)config.h();
        data.add(f);
        byte g = (byte)config.g();
        data.add(g);
        // b() is scaled by 100, rounded and also sent high byte first, so 1.5 gives 150 = 0x0096,
        // sent as 00 96.
        int w = (int)Math.round(config.b() * 100.0);
        byte h = (byte)((w >> 8) & 0xFF);
        data.add(h);
        byte i = (byte)(w & 0xFF);
        data.add(i);
        byte j = (byte)config.a();
        data.add(j);

        // The checksum covers the eleven bytes before it: the opcode and ten fields.
        int checksum = 0;
        for (int k = 0; k < data.size(); k++) checksum += data.get(k);

        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));

        Logger3.i("设置用户语音功能："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));

        transport.send(commandItem);
    }

    /**
     * 注册用户到秤。
     *
     * @param userId 用户 ID
     */
    @Override
    public void registerUser(int userId) {
        // 通过写Characteristic 00002a9f-0000-1000-8000-00805f9b34fb 注册订户
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("00002a9f-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        // Opcode 0x01 is followed by userId as a 16-bit little-endian value, with no checksum and
        // no user index on the CommandItem; userId 258 is sent as 01 02 01.
        data.add((byte)0x01);
        data.add((byte)(userId&0xFF));
        data.add((byte)((userId >> 8) & 0xFF));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("注册用户命令:"+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 播放固定语音（由 App 控制秤端播放特定音频）。
     *
     * @param voiceType 语音类型编号
     */
    @Override
    public void playFixedVoice(int voiceType) {
        // app控制固定语音播放
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        data.add((byte)0x0E);
        // voiceType is cut to one byte and followed by a fixed 0x00, so voiceType 3 gives 0E 03 00
        // 11.
        data.add((byte)voiceType);
        data.add((byte)0x00);
        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);
        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("APP控制固定语音播放命令："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 读取 Weight Support (2A9E) 特征。
     *
     * <p>通过读 Characteristic 00002a9e 获取秤体重支持能力。
     */
    @Override
    public void readWeightSupport() {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("00002a9e-0000-1000-8000-00805f9b34fb");
        Logger3.i("读取体重支持特征命令");
        transport.send(commandItem);
    }

    /**
     * 从秤删除用户。
     *
     * @param userId 用户 ID
     * @param userIndex 用户索引
     */
    @Override
    public void deleteUser(int userId, int userIndex) {
        // Two frames go out per call. The first is an access command with userId as its user index
        // and userIndex as its 16-bit access number. The second is the one-byte delete opcode
        // 0x03, and that item is tagged with userId, not userIndex.
        accessUser(userId,userIndex);
        // 通过写Characteristic    00002a9f-0000-1000-8000-00805f9b34fb 删除用户
        CommandItem commandItem = new CommandItem();
        commandItem.setUserIndex(userId);
        commandItem.setCharacteristic("00002a9f-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        data.add((byte)0x03);
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("删除用户命令:"+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 批量删除用户（通过用户 ID 列表）。
     *
     * @param indexList 要删除的用户 ID 列表
     */
    @Override
    public void deleteUsersByIds(List<Integer> indexList) {
        // 通过写Characteristic    0000ffe2-0000-1000-8000-00805f9b34fb 自定义协议删除用户
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        // This builds a bitmask in which id n sets bit n-1, so ids 1 and 3 give 0b101, sent as 05
        // 05 00 0A. Ids of zero or less are skipped, an empty list sends a mask of 0, and a null
        // element throws when unboxed.
        int userIndex = 0;
        for (Integer index : indexList) {
            if (index > 0 ) {
                userIndex |= 1 << (index - 1);
            }
        }
        List<Byte> data = new ArrayList<>();
        data.add((byte)0x05);
        byte c = (byte)(userIndex&0xFF);
        data.add(c);
        byte e = (byte)((userIndex >> 8) & 0xFF);
        // Only the low 16 bits of the mask are sent, so bits for ids above 16 do not reach the
        // frame.
        data.add(e);

        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);

        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("自定义协议删除用户命令:"+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 发送 WIFI 配置数据到秤的命令。
     *
     * @param buffer 配置数据
     */
    @Override
    public void sendWifiConfig(byte[] buffer) {
        // 通过写Characteristic   0000fff2-0000-1000-8000-00805f9b34fb 下发wifi密码或服务器配置
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000fff2-0000-1000-8000-00805f9b34fb");
        // The buffer is sent as given, with no opcode or checksum added here, so its layout is set
        // entirely by the caller.
        commandItem.setData(buffer);
        Logger3.i("发送WIFI配置或者服务配置数据命令："+ByteConverter.toHexString(buffer));
        transport.send(commandItem);
    }

    /**
     * 使用自定义协议删除用户（通过 VisitUser 列表）。
     *
     * @param visitUserList 要删除的访客用户列表
     */
    @Override
    public void deleteUsersCustom(ArrayList<VisitUser> visitUserList) {
        // 通过写Characteristic    0000ffe2-0000-1000-8000-00805f9b34fb 自定义协议删除用户
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        int userIndex = 0;
        // This uses the same bitmask and frame as deleteUsersByIds, but each bit number comes from
        // the VisitUser's b(); a null list or element throws.
        for (VisitUser wspUserModel : visitUserList) {
            if (wspUserModel.b() > 0 ) {
                userIndex |= 1 << (wspUserModel.b() - 1);
            }
        }
        List<Byte> data = new ArrayList<>();
        data.add((byte)0x05);
        byte c = (byte)(userIndex&0xFF);
        data.add(c);
        byte e = (byte)((userIndex >> 8) & 0xFF);
        data.add(e);

        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);

        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("自定义协议删除用户命令:"+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 删除 VisitUser 列表中的所有用户。
     *
     * @param visitUserList 要删除的访客用户列表
     */
    @Override
    public void deleteVisitUsers(ArrayList<VisitUser> visitUserList) {
        // Each user costs two frames, an access and then a delete, so a list of three sends six
        // frames in list order. b() and a() fill deleteUser's two parameters in that order.
        for (VisitUser visitUser : visitUserList) {
            deleteUser(visitUser.b(),visitUser.a());
        }
    }

    /**
     * 回复秤端扫描 WIFI。
     *
     * @param flag 回复标志
     */
    @Override
    public void replyWifiScan(byte flag) {

        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000fff2-0000-1000-8000-00805f9b34fb");
        List<Byte> b = new ArrayList<>();
        // The frame is 57 04, flag and the checksum; the second byte is fixed at 0x04, as in
        // startWifiScan and replyWifiScanEnd.
        b.add((byte)0x57);
        byte bb = (byte)0x04;
        b.add(bb);
        b.add(flag);
        int checksum = 0;
        for (int i = 0; i < b.size(); i++) checksum += b.get(i);
        b.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(b));
        Logger3.i("回复秤端扫描WIFI："+ ByteConverter.toHexString(ByteConverter.toByteArray(b)));
        transport.send(commandItem);
    }

    /**
     * 设置秤的重量单位。
     *
     * @param weightUnit 重量单位
     */
    @Override
    public void setWeightUnit(int weightUnit) {
        // 设置秤的重量单位
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");

        List<Byte> data = new ArrayList<>();
        // Opcode 0x03 is shared with readWeightUnit; the second byte is 0x00 here and 0x01 there,
        // the only difference in their leading bytes. Unit 1 gives 03 00 01 04.
        data.add((byte)0x03);
        byte bb = (byte)0x00;
        data.add(bb);
        byte c = (byte)weightUnit; // 需要设置的单位
        data.add(c);
        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);
        data.add((byte)(checksum&0xff));

        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("发送设置体重单位命令："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 回复 WIFI 扫描结果结束（通知秤扫描完成）。
     */
    @Override
    public void replyWifiScanEnd() {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000fff2-0000-1000-8000-00805f9b34fb");
        List<Byte> b = new ArrayList<>();
        // This is a fixed frame, 59 04 01 5E, since 0x59+0x04+0x01 = 0x5E.
        b.add((byte)0x59);
        byte bb = (byte)0x04;
        b.add(bb);
        b.add((byte)1);
        int checksum = 0;
        for (int i = 0; i < b.size(); i++) checksum += b.get(i);
        b.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(b));
        Logger3.i("回复秤端收到wifi结束扫描："+ByteConverter.toHexString(ByteConverter.toByteArray(b)));
        transport.send(commandItem);
    }

    /**
     * 设置覆盖的电阻值。
     *
     * @param packet 分包序号（1 或 2）
     * @param measuredData 测量数据
     */
    @Override
    public void setOverwriteResistance(int packet, MeasuredData measuredData) {
        // The method returns silently on null data, and a packet value other than 1 or 2 also
        // sends nothing.
        if (null == measuredData || null == measuredData.getBodyComposition()) return;

        if (1 == packet) {
            BodyCompositionData data = measuredData.getBodyComposition();
            CommandItem commandItem = new CommandItem();
            commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
            List<Byte> b = new ArrayList<>();
            // Packet 1 is 17 21, the type byte, then five values, each multiplied by ten, rounded
            // and sent low byte first, making 14 bytes with the checksum. A value of 500.3 becomes
            // 5003 = 0x138B, sent as 8B 13.
            b.add((byte)0x17);
            byte bb = (byte)0x21;
            b.add(bb);
            byte c = (byte)measuredData.getType();
            b.add(c);
            int z50Res = (int)Math.round(data.getZ50Res() * 10.0);
            b.add((byte)(z50Res & 0xFF));
            b.add((byte)((z50Res >> 8) & 0xFF));

            int zLRes = (int)Math.round(data.getZLRes() * 10.0);
            b.add((byte)(zLRes & 0xFF));
            b.add((byte)((zLRes >> 8) & 0xFF));

            int zLLArmRes = (int)Math.round(data.getZLLArmRes() * 10.0);
            b.add((byte)(zLLArmRes & 0xFF));
            b.add((byte)((zLLArmRes >> 8) & 0xFF));

            int zRArmRes = (int)Math.round(data.getZRArmRes() * 10.0);
            b.add((byte)(zRArmRes & 0xFF));
            b.add((byte)((zRArmRes >> 8) & 0xFF));

            int zLArmRes = (int)Math.round(data.getZLArmRes() * 10.0);
            b.add((byte)(zLArmRes & 0xFF));
            b.add((byte)((zLArmRes >> 8) & 0xFF));

            int checksum = 0;
            for (int i = 0; i < b.size(); i++) checksum += b.get(i);

            b.add((byte)(checksum&0xff));
            commandItem.setData(ByteConverter.toByteArray(b));
            Logger3.i("overwriteResistance pack1："+ByteConverter.toHexString(ByteConverter.toByteArray(b)));
            transport.send(commandItem);
        } else if (2 == packet) {
            BodyCompositionData data = measuredData.getBodyComposition();
            CommandItem commandItem = new CommandItem();
            commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
            List<Byte> b = new ArrayList<>();
            // Packet 2 keeps the same layout under sub-code 0x22 with the other five values, so
            // both calls are needed to send all ten.
            b.add((byte)0x17);
            byte bb = (byte)0x22;
            b.add(bb);
            byte c = (byte)measuredData.getType();
            b.add(c);

            int zTrTRabRes = (int)Math.round(data.getZTrTRabRes() * 10.0);
            b.add((byte)(zTrTRabRes & 0xFF));
            b.add((byte)((zTrTRabRes >> 8) & 0xFF));

            int zLTrAb = (int)Math.round(data.getZLTrAb() * 10.0);
            b.add((byte)(zLTrAb & 0xFF));
            b.add((byte)((zLTrAb >> 8) & 0xFF));

            int zRTrAb = (int)Math.round(data.getZRTrAb() * 10.0);
            b.add((byte)(zRTrAb & 0xFF));
            b.add((byte)((zRTrAb >> 8) & 0xFF));

            int zLLegAb = (int)Math.round(data.getZLLegAb() * 10.0);
            b.add((byte)(zLLegAb & 0xFF));
            b.add((byte)((zLLegAb >> 8) & 0xFF));

            int zRLegAb = (int)Math.round(data.getZRLegAb() * 10.0);
            b.add((byte)(zRLegAb & 0xFF));
            b.add((byte)((zRLegAb >> 8) & 0xFF));

            int checksum = 0;
            for (int i = 0; i < b.size(); i++) checksum += b.get(i);
            b.add((byte)(checksum&0xff));
            commandItem.setData(ByteConverter.toByteArray(b));
            Logger3.i("overwriteResistance pack2："+ByteConverter.toHexString(ByteConverter.toByteArray(b)));
            transport.send(commandItem);
        }
    }

    /**
     * 同步时间到秤。
     *
     * <p>通过写 Characteristic 00002a2b 同步当前时间。
     *
     * @param time 要同步的时间
     */
    @Override
    public void syncTime(Date time) {
        // 通过写Characteristic    00002a2b-0000-1000-8000-00805f9b34fb 同步时间
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("00002a2b-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        byte msb = (byte)0x00;
        // Switching the zone after setTime keeps the instant but makes the fields below read in
        // UTC, so the frame carries UTC clock time rather than local time.
        c.setTimeZone(new SimpleTimeZone(0, "UTC"));
        int year = c.get(Calendar.YEAR);
        // Calendar counts Sunday as 1 through Saturday as 7; subtracting one and mapping 0 to 7
        // gives Monday 1 through Sunday 7.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        // The frame has ten bytes: year low then high, month 1 to 12, day, hour, minute, second,
        // weekday and two zero bytes, with no opcode or checksum.
        data.add((byte)(year&0xFF));
        data.add((byte)((year>>8)&0xFF));
        data.add((byte)(month+1));
        data.add((byte)day);
        data.add((byte)hourOfDay);
        data.add((byte)minute);
        data.add((byte)second);
        data.add((byte)dayOfWeek);
        data.add(msb);
        data.add(msb);
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("同步时间命令:" + ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        // This logs epoch milliseconds, which the zone change does not alter.
        Logger3.i("同步时间命令:"+c.getTime().getTime());
        transport.send(commandItem);
    }

    /**
     * 启动 BLE OTA 升级。
     *
     * @param packet 包序号
     * @param version 目标版本号
     */
    @Override
    public void startBleOta(int packet, long version) {
        // 通过写Characteristic    0000ffe2-0000-1000-8000-00805f9b34fb OTA数据
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        data.add((byte)0x12);
        data.add((byte)1);
        // packet is cut to one byte. Otherwise the frame matches setOtaCommand, with opcode 0x12
        // in place of 0x04 and the version high byte first.
        data.add((byte)packet);
        data.add((byte)((version >> 24) & 0xFF));
        data.add((byte)((version >> 16) & 0xFF));
        data.add((byte)((version >> 8) & 0xFF));
        data.add((byte)(version & 0xFF));

        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);

        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("startBleOTA："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 设置脂肪测量开关。
     *
     * @param hasVisFat 是否启用内脏脂肪测量
     * @param hasFatInfo 是否保存体脂数据
     */
    @Override
    public void setFatMeasurementSwitch(boolean hasVisFat, boolean hasFatInfo) {
        // bit0 在 hasVisFat 为 false 时置位，bit1 对应 hasFatInfo
        byte measureVisFat = (byte) ((byte)0b0 | (hasVisFat ? (byte)0b0 : (byte)0b1) | (hasFatInfo ? (byte)0b10 : (byte)0b0));
        List<Byte> data = new ArrayList<>();
        data.add((byte)0x19);
        // hasVisFat and hasFatInfo both true give 0x02 and the frame 19 02 1B; both false give
        // 0x01 and 19 01 1A.
        data.add(measureVisFat);

        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);

        data.add((byte)(checksum&0xff));

        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("setFatMeasurementSwitch："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 读取 WSP 设备支持信息。
     */
    @Override
    public void readWspSupport() {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        // This is a fixed frame whose last byte, 0x11, already equals 0x10+0x01+0x00, the usual
        // checksum written out by hand; reset follows the same pattern.
        data.add((byte) 0x10);
        data.add((byte) 0x01);
        data.add((byte) 0x00);
        data.add((byte) 0x11);
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("读取WSP设备支持信息："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 设置用户年龄。
     *
     * @param userIndex 用户索引
     * @param age 年龄（最小为 3）
     */
    @Override
    public void setUserAge(int userIndex, int age) {
        // Ages below 3 are raised to 3 with a warning. There is no upper clamp, so values above
        // 255 wrap when cast to a byte.
        if (age < 3) {
            Logger3.w("设置用户年龄，用户年龄为" + age + ",改为3岁");
            age = 3;
        }
        CommandItem commandItem = new CommandItem();
        commandItem.setUserIndex(userIndex);
        commandItem.setCharacteristic("00002a80-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        data.add((byte)age);
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("设置用户年龄命令:"+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 设置用户名称（在秤上显示）。
     *
     * @param userIndex 用户索引
     * @param nameLen 名称长度
     * @param userName 用户名称（自动转大写，最大 5 字节）
     */
    @Override
    public void setUserName(int userIndex, int nameLen, String userName) {
        //通过写Characteristic    0000ffe2-0000-1000-8000-00805f9b34fb 设置秤端用户名
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");

        List<Byte> data = new ArrayList<>();
        data.add((byte)0x09);
        byte d = (byte)userIndex;
        data.add(d);
        // The length byte is nameLen capped at 5, set independently of how many name bytes are
        // appended below.
        byte e = (byte)(nameLen > 5 ? 5 : nameLen);
        data.add(e);
        // A null userName throws here, and toUpperCase uses the default locale.
        userName = userName.toUpperCase();

        if (userName.length() > 0) {
            // The uppercased string goes through ByteConverter.hexToBytes, and at most its first
            // five bytes are kept. An empty name sends only 09, the index, the length and the
            // checksum.
            byte[] userNameByte = ByteConverter.hexToBytes(userName);
            //数据超过5字节抛弃
            int len = userNameByte.length > 5 ? 5 : userNameByte.length;
            for (int i = 0; i < len; i++) {
                data.add(userNameByte[i]);
            }
        }
        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);
        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("设置秤端用户名："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 启动 WIFI 扫描。
     *
     * @param mode 扫描模式
     */
    @Override
    public void startWifiScan(int mode) {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000fff2-0000-1000-8000-00805f9b34fb");

        List<Byte> b = new ArrayList<>();
        b.add((byte)0x55);
        byte bb = (byte)0x04;
        b.add(bb);
        // Any mode other than SettingFlags.SCAN_MODE_ACTIVE sends 1, and the active mode sends 2,
        // giving 55 04 02 5B.
        byte c = (byte)(mode == SettingFlags.SCAN_MODE_ACTIVE?2:1);
        b.add(c);
        int checksum = 0;
        for (int i = 0; i < b.size(); i++) checksum += b.get(i);
        b.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(b));
        Logger3.i("开启wifi扫描 ModeFlag："+mode);
        Logger3.i("开启wifi扫描命令："+ByteConverter.toHexString(ByteConverter.toByteArray(b)));

        transport.send(commandItem);
    }

    /**
     * 读取秤的重量单位。
     */
    @Override
    public void readWeightUnit() {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        // This is a fixed frame, 03 01 00 04.
        byte a = (byte)0x03;
        data.add(a);
        byte b = (byte)0x01;
        data.add(b);
        byte c = (byte)0x00;
        data.add(c);
        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);
        data.add((byte)(checksum&0xff));

        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("发送读取体重单位命令："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 设置是否关闭心率测量。
     *
     * @param isClose true-关闭心率测量，false-开启
     */
    @Override
    public void setHeartRateClosed(boolean isClose) {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");

        List<Byte> data = new ArrayList<>();
        data.add((byte)0x15);
        // The frame is 15, flag, 00 and the checksum; isClose=true gives 15 01 00 16.
        byte b = (byte)(isClose ? 1 : 0);
        data.add(b);
        byte c = (byte)0x00;
        data.add(c);

        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);
        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));

        Logger3.i("isCloseHeartRate:"+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 重置/复位秤。
     */
    @Override
    public void reset() {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");

        List<Byte> data = new ArrayList<>();
        // This is a fixed frame, 11 01 00 12, whose last byte is already the sum of the first
        // three.
        data.add((byte)0x11);
        byte b = (byte)0x01;
        data.add(b);
        byte c = (byte)0x00;
        data.add(c);
        byte d = (byte)0x12;
        data.add(d);
        commandItem.setData(ByteConverter.toByteArray(data));

        Logger3.i("reset："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 设置用户身高。
     *
     * @param userIndex 用户索引
     * @param height 身高（cm，范围 40-240）
     */
    @Override
    public void setUserHeight(int userIndex, int height) {
        // Heights are clamped to 40..240 with a warning, so the high byte written below is always
        // 0; 300 becomes 240 and is sent as F0 00, with no opcode or checksum.
        if (height < 40) {
            Logger3.w("设置用户身高，用户身高为" + height + ",改为40");
            height = 40;
        } else if (height > 240) {
            Logger3.w("设置用户身高，用户身高为" + height + ",改为240");
            height = 240;
        }
        CommandItem commandItem = new CommandItem();
        commandItem.setUserIndex(userIndex);
        commandItem.setCharacteristic("00002a8e-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        byte d = (byte)(height & 0xFF);
        data.add(d);
        byte e = (byte)((height >> 8) & 0xFF);
        data.add(e);
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("设置用户身高命令:"+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 设置秤的地理位置（经纬度）。
     *
     * @param longitude 经度（十六进制字符串）
     * @param latitude 纬度（十六进制字符串）
     */
    @Override
    public void setScaleLocation(String longitude, String latitude) {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");

        List<Byte> data = new ArrayList<>();
        byte a = (byte)0x08;
        data.add(a);

        // Latitude bytes go before longitude, the reverse of the parameter order, and neither has
        // a length prefix, so nothing in the frame marks where one ends.
        byte[] latitudeBytes = ByteConverter.hexToBytes(latitude);
        for (int i = 0; i < latitudeBytes.length; i++) {
            data.add(latitudeBytes[i]);
        }

        byte[] longitudeBytes = ByteConverter.hexToBytes(longitude);
        for (int i = 0; i < longitudeBytes.length; i++) {
            data.add(longitudeBytes[i]);
        }
        // The checksum covers the opcode and all coordinate bytes.
        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);
        data.add((byte)(checksum&0xff));

        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("设置秤端位置信息："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        Logger3.i("longitude=" + longitude + "，latitude=" + latitude);
        transport.send(commandItem);
    }

    /**
     * 读取秤的序列号（SN）。
     */
    @Override
    public void readSerialNumber() {
        // 通过Characteristic    00002a25-0000-1000-8000-00805f9b34fb 读取SN码
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("00002a25-0000-1000-8000-00805f9b34fb");
        Logger3.i("读取SN命令");
        transport.send(commandItem);
    }

    /**
     * 使能体成分数据通知。
     *
     * <p>通过 Characteristic 00002a9c 使能人体成分数据通知。
     */
    @Override
    public void enableBodyFatData() {
        // 使能通知
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("00002a9c-0000-1000-8000-00805f9b34fb");
        Logger3.i("使能人体成分数据命令");
        transport.send(commandItem);
    }

    /**
     * 设置用户使用的算法（算法 1 和算法 2）。
     *
     * @param userIndex 用户索引
     * @param algorithm1 算法 1
     * @param algorithm2 算法 2
     */
    @Override
    public void setUserAlgorithm(int userIndex, int algorithm1, int algorithm2) {
        CommandItem commandItem = new CommandItem();
        commandItem.setUserIndex(userIndex);
        commandItem.setCharacteristic("00002aff-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        // Both values are cut to one byte and sent in parameter order, with no opcode or checksum.
        byte a1 = (byte)algorithm1;
        data.add(a1);
        byte b1 = (byte)algorithm2;
        data.add(b1);
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("设置用户算法命令:"+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 设置秤端显示的体成分指标。
     *
     * @param userIndex 用户索引
     * @param params 指标参数
     */
    @Override
    public void setDisplayIndicators(int userIndex, IndicateConfig params) {
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("0000ffe2-0000-1000-8000-00805f9b34fb");

        // Ten accessors fill bits 0 to 9 in the order shown, so the mask fits in 16 bits and goes
        // low byte first. With only g() and n() true the mask is 0x0101, sent as 0A, the index, 01
        // 01 and the checksum.
        int measureBit = (params.g() ? 1 : 0);
        if (params.a()) {
            measureBit |= 0x02;
        }
        if (params.b()) {
            measureBit |= 0x04;
        }
        if (params.c()) {
            measureBit |= 0x08;
        }
        if (params.f()) {
            measureBit |= 0x010;
        }
        if (params.h()) {
            measureBit |= 0x020;
        }
        if (params.e()) {
            measureBit |= 0x040;
        }
        if (params.i()) {
            measureBit |= 0x080;
        }
        if (params.n()) {
            measureBit |= 0x0100;
        }
        if (params.l()) {
            measureBit |= 0x0200;
        }

        List<Byte> data = new ArrayList<>();
        data.add((byte)0x0A);
        byte b1 = (byte)userIndex;
        data.add(b1);
        byte c1 = (byte)(measureBit&0xFF);
        data.add(c1);
        byte e1 = (byte)((measureBit >> 8) & 0xFF);
        data.add(e1);

        int checksum = 0;
        for (int i = 0; i < data.size(); i++) checksum += data.get(i);
        data.add((byte)(checksum&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("APP设置/读取秤端控制显示指标："+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 设置用户性别。
     *
     * @param userIndex 用户索引
     * @param gender 性别
     */
    @Override
    public void setUserGender(int userIndex, int gender) {
        //通过写Characteristic    00002a8c-0000-1000-8000-00805f9b34fb 设置用户性别
        CommandItem commandItem = new CommandItem();
        commandItem.setCharacteristic("00002a8c-0000-1000-8000-00805f9b34fb");
        commandItem.setUserIndex(userIndex);
        List<Byte> data = new ArrayList<>();
        // This is a single byte with no opcode or checksum; the user index is carried on the
        // CommandItem.
        byte c = (byte)gender;
        data.add(c);
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("设置用户性别命令:"+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }

    /**
     * 访问用户。
     *
     * @param userIndex 用户索引
     * @param accessNumber 访问码
     */
    @Override
    public void accessUser(int userIndex, int accessNumber) {
        CommandItem commandItem = new CommandItem();
        commandItem.setUserIndex(userIndex);
        commandItem.setCharacteristic("00002a9f-0000-1000-8000-00805f9b34fb");
        List<Byte> data = new ArrayList<>();
        // Opcode 0x02 is followed by userIndex as one byte, then accessNumber as 16 bits low byte
        // first, so index 1 with number 0x1234 gives 02 01 34 12. The index is also set on the
        // CommandItem.
        data.add((byte)0x02);
        data.add((byte)userIndex);
        data.add((byte)(accessNumber&0xff));
        data.add((byte)((accessNumber>>8)&0xff));
        commandItem.setData(ByteConverter.toByteArray(data));
        Logger3.i("访问用户命令:"+ByteConverter.toHexString(ByteConverter.toByteArray(data)));
        transport.send(commandItem);
    }
}
