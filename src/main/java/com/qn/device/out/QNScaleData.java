/*
 * Turns one BleScaleData reading into a published result. convertData works on a clone of the user
 * and may recompute indicators from the profile height. It then derives the public resistance pair
 * and refills itemList with typed items, gated by the model's ItemFilterSet.Filter. Last, it packs
 * a JSON summary through YLPacker.a into packedData. restoreFromHmac reads an earlier packed
 * string into a ResistanceReporter on the shared SceneReporterHolder, runs a report or
 * recalculation, and reruns convertData on the stored device, reading and user, so convertData
 * must have run first. Both types are Parcelable, with fields written and read in one fixed order.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.yl.pack.YLPacker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ItemFactory;
import unnamed.DeviceConfig;
import unnamed.ItemFilterSet;
import unnamed.Logger4;
import unnamed.RegisterCallback;
import unnamed.ResistanceReporter;
import unnamed.SceneReporter;
import unnamed.SceneReporterHolder;
import unnamed.BleErrorCode;
import unnamed.UserInfoType;

/**
 * One converted reading, changed in place: convertData clears and refills the same itemList, so a
 * list taken from getItemList sees every later rebuild.
 */
public class QNScaleData implements Parcelable {
    private final String TAG = QNScaleData.class.getSimpleName();
    private QNBleDevice device;
    private QNUser user;
    private BleScaleData scaleData;
    /**
     * Public resistance pair, taken from the comma pair of encryptResistance or from
     * calcEncryptPublicResistance when encryption is on; if neither sets them they keep their
     * earlier value, which is 0 on a new object.
     */
    private int resistance50;
    private int resistance500;
    private double weight;
    private double height;
    private int heightMode;
    private Date measureTime;
    /**
     * Created here and never replaced, because the Parcel constructor reads items into this
     * existing list.
     */
    private List<QNScaleItemData> itemList = new ArrayList<>();
    /**
     * Set by convertData from YLPacker.a of the JSON packet. The next convertData passes it
     * through YLPacker.b to reuse origin_resistances, and restoreFromHmac reads category from it.
     */
    private String packedData;

    /**
     * Set only by restoreFromHmac from resistance_50_adjust and resistance_500_adjust of the
     * earlier packet, and written by the next convertData as last_resistance_50_adjust and
     * last_resistance_500_adjust; both are 0 until then.
     */
    private int lastResistance50Adjust;
    private int lastResistance500Adjust;
    /**
     * Once non-empty, an eight-electrode convertData puts this string into the packet instead of
     * building a new one.
     */
    public String originResistances = "";

    /**
     * Not set by convertData; it is parcelled and handed to ScaleMeasuredBean in restoreFromHmac.
     */
    @Deprecated
    private int legacyValue;

    /**
     * Rebuilds every derived field from one reading and returns this. user must be non-null
     * because it is cloned first; deviceInfo may be null, which picks the default filter and
     * leaves model_id, category and user_scale_flag out of the packet. data itself may be changed
     * by the height recompute.
     */
    public QNScaleData convertData(QNBleDevice deviceInfo, BleScaleData data, QNUser user) {
        this.user = user.clone();
        this.user.setMeasureMethod(data.getMethod());
        // A positive measured height marks a height-scale reading; only these can be recomputed
        // here and only these write bmi into the packet.
        boolean isHeightAndBia = data.getHeight() > 0;
        if (isHeightAndBia) {
            Logger4.d("身高秤数据 convertData user: " + user);
            Logger4.d("身高秤数据 convertData heightDecision: " + user.getHeightDecision()); 
            Logger4.d("身高秤数据 测量数据 height: " + data.getHeight()); 
            Logger4.d("身高秤数据 测量数据 bodyFat: " + data.getBodyfat());
            // Recompute only when the user's height decision is UserInfoHeight and body fat is
            // already above 0. For example, measured 172 and profile 170: indicators come from
            // 170, while height and BMI are put back to the values read before initHeightScale
            // ran.
            if (UserInfoType.UserInfoHeight.equals(user.getHeightDecision()) && data.getBodyfat() > 0) {
                Logger4.d("身高秤数据 需要重算指标");
                double originHeight = data.getHeight();
                double originBmi = data.getBmi();
                //按用户资料的身高重算指标，再恢复测量得到的身高和BMI
                data.initHeightScale(data.getMethod(), user.buildBleUser(user, false), user.getHeight());
                data.setHeight(originHeight);
                data.setBmi(originBmi);
            } else {
                Logger4.d("身高秤数据 不需要重算指标");
            }
        }
        // Copied after the recompute, so height is still the measured value, not the profile
        // height.
        this.measureTime = data.getMeasureTime();
        this.scaleData = data;
        this.device = deviceInfo;
        this.height = data.getHeight();
        this.heightMode = data.getHeightMode();
        this.weight = data.getWeight();
        // encryptResistance returns a comma string. Only a result with exactly two parts is used,
        // and a part that is not an integer makes Integer.valueOf throw NumberFormatException out
        // of this method.
        String resistance = data.encryptResistance(data.getWeight(), data.getResistance50(), data.getResistance500());
        String[] r = resistance.split(",");
        if (r.length == 2) {
            this.resistance50 = Integer.valueOf(r[0]);
            this.resistance500 = Integer.valueOf(r[1]);
        }
        // With encryption on, the pair just parsed is overwritten by calcEncryptPublicResistance
        // of the weight and each raw adjusted resistance, computed on a fresh BleScaleData.
        if (DeviceConfig.isEncryptEnabled()) {
            BleScaleData scaleData = new BleScaleData();
            this.resistance50 = scaleData.calcEncryptPublicResistance(this.weight, data.getResistance50());
            this.resistance500 = scaleData.calcEncryptPublicResistance(this.weight, data.getResistance500());
        }
        // Cleared so that repeated calls, including the rerun inside restoreFromHmac, do not add
        // the same items twice.
        itemList.clear();
        //体重，所有类型都有
        QNScaleItemData item1 = new QNScaleItemData();
        item1.setName("weight");
        item1.setType(1);
        item1.setValue(data.getWeight());
        item1.setDisplayFlag(0);
        itemList.add(item1);
        //BMI，所有类型都有
        QNScaleItemData item2 = new QNScaleItemData();
        item2.setName("BMI");
        item2.setType(2);
        item2.setValue(data.getBmi());
        item2.setDisplayFlag(0);
        itemList.add(item2);

        // Types 3 to 17 below are each gated by isEnabled with the item's own type number. Among
        // the items built directly in this method, only types 5, 9, 10, 14 and 16 get display flag
        // 1.
        ItemFilterSet.Filter filter;
        if (deviceInfo == null) {
            filter = DeviceConfig.defaultItemFilter();
            Logger4.w("QNScaleData", "构建测量数据时，当前设备为null");
        } else {
            filter = DeviceConfig.itemFilterFor(deviceInfo.getModelId());
        }
     //体脂率
        if (filter.isEnabled(3)) {
            QNScaleItemData item3 = new QNScaleItemData();
            item3.setName("body fat rate");
            item3.setType(3);
            item3.setValue(data.getBodyfat());
            item3.setDisplayFlag(0);
            itemList.add(item3);
        }
        //皮下脂肪率
        if (filter.isEnabled(4)) {
            QNScaleItemData itemScaleData = new QNScaleItemData();
            itemScaleData.setName("subcutaneous fat");
            itemScaleData.setType(4);
            itemScaleData.setValue(data.getSubfat());
            itemScaleData.setDisplayFlag(0);
            itemList.add(itemScaleData);
        }

        //内脏脂肪等级
        if (filter.isEnabled(5)) {
            QNScaleItemData itemScaleData = new QNScaleItemData();
            itemScaleData.setName("visceral fat");
            itemScaleData.setType(5);
            itemScaleData.setValue(data.getVisfat());
            itemScaleData.setDisplayFlag(1);
            itemList.add(itemScaleData);
        }
        //加入含水率
        if (filter.isEnabled(6)) {
            QNScaleItemData item4 = new QNScaleItemData();
            item4.setName("body water rate");
            item4.setType(6);
            item4.setValue(data.getWater());
            item4.setDisplayFlag(0);
            itemList.add(item4);
        }
        //肌肉率
        if (filter.isEnabled(7)) {
            QNScaleItemData item5 = new QNScaleItemData();
            item5.setName("muscle rate");
            item5.setType(7);
            item5.setValue(data.getMuscle());
            item5.setDisplayFlag(0);
            itemList.add(item5);
        }
        //骨量
        if (filter.isEnabled(8)) {
            QNScaleItemData item6 = new QNScaleItemData();
            item6.setName("bone mass");
            item6.setType(8);
            item6.setValue(data.getBone());
            item6.setDisplayFlag(0);
            itemList.add(item6);
        }
        //基础代谢
        if (filter.isEnabled(9)) {
            QNScaleItemData item7 = new QNScaleItemData();
            item7.setName("BMR");
            item7.setType(9);
            item7.setValue(data.getBmr());
            item7.setDisplayFlag(1);
            itemList.add(item7);
        }
        //体形
        if (filter.isEnabled(10)) {
            QNScaleItemData item8 = new QNScaleItemData();
            item8.setName("body type");
            item8.setType(10);
            item8.setValue(data.getBodyShape());
            item8.setDisplayFlag(1);
            itemList.add(item8);
        }
        //蛋白量
        if (filter.isEnabled(11)) {
            QNScaleItemData item9 = new QNScaleItemData();
            item9.setName("protein");
            item9.setType(11);
            item9.setValue(data.getProtein());
            item9.setDisplayFlag(0);
            itemList.add(item9);
        }
        //瘦体重
        if (filter.isEnabled(12)) {
            QNScaleItemData item10 = new QNScaleItemData();
            item10.setName("lean body weight");
            item10.setType(12);
            item10.setValue(data.getLbm());
            item10.setDisplayFlag(0);
            itemList.add(item10);
        }
        //肌肉量
        if (filter.isEnabled(13)) {
            QNScaleItemData item11 = new QNScaleItemData();
            item11.setName("muscle mass");
            item11.setType(13);
            item11.setValue(data.getMuscleMass());
            item11.setDisplayFlag(0);
            itemList.add(item11);
        }
        //身体年龄
        if (filter.isEnabled(14)) {
            QNScaleItemData item12 = new QNScaleItemData();
            item12.setName("metabolic age");
            item12.setType(14);
            item12.setValue(data.getBodyAge());
            item12.setDisplayFlag(1);
            itemList.add(item12);
        }
        //健康评分
        if (filter.isEnabled(15)) {
            QNScaleItemData item13 = new QNScaleItemData();
            item13.setName("health score");
            item13.setType(15);
            item13.setValue(data.getScore());
            item13.setDisplayFlag(0);
            itemList.add(item13);
        }
        //心率
        if (data.getHeartRate() >= 0 || filter.isEnabled(16)) {
            QNScaleItemData item13 = new QNScaleItemData();
            item13.setName("heart rate");
            item13.setType(16);
            item13.setValue(data.getHeartRate() >= 0 ? data.getHeartRate() : 0);
            item13.setDisplayFlag(1);
            itemList.add(item13);
        }
        //心脏指数
        if (filter.isEnabled(17)) {
            QNScaleItemData item14 = new QNScaleItemData();
            item14.setName("heart index");
            item14.setType(17);
            item14.setValue(data.getHeartIndex());
            item14.setDisplayFlag(0);
            itemList.add(item14);
        }
        // Type 19 gates two outcomes: with encryption on, it recomputes the resistance pair and
        // adds no item; otherwise it adds ItemFactory items 33 and 34.
        if (filter.isEnabled(19)) {
            if (DeviceConfig.isEncryptEnabled()) {
                BleScaleData scaleData = new BleScaleData();
                this.resistance50 = scaleData.calcEncryptPublicResistance(this.weight, data.getResistance50());
                this.resistance500 = scaleData.calcEncryptPublicResistance(this.weight, data.getResistance500());
            } else {
                itemList.add(ItemFactory.createItem(this.user, data, 33));
                itemList.add(ItemFactory.createItem(this.user, data, 34));
            }
        }
        //八电极特殊
        if (data.isEightData() || filter.isEnabled(18)) {
            itemList.add(ItemFactory.createItem(this.user, data, 32));
        }
        // Only eight-electrode readings get the ten segment items 101 to 110, built directly,
        // followed by ItemFactory items 111 to 117.
        if (data.isEightData()) {
            QNScaleItemData item33 = new QNScaleItemData();
            item33.setName("right upper limb muscle weight");
            item33.setType(101);
            item33.setValue(data.getMuscleRH());
            item33.setDisplayFlag(0);
            itemList.add(item33);

            QNScaleItemData item34 = new QNScaleItemData();
            item34.setName("left upper limb muscle weight");
            item34.setType(102);
            item34.setValue(data.getMuscleLH());
            item34.setDisplayFlag(0);
            itemList.add(item34);

            QNScaleItemData item35 = new QNScaleItemData();
            item35.setName("trunk muscle weight");
            item35.setType(103);
            item35.setValue(data.getMuscleT());
            item35.setDisplayFlag(0);
            itemList.add(item35);

            QNScaleItemData item36 = new QNScaleItemData();
            item36.setName("lower right muscle weight");
            item36.setType(104);
            item36.setValue(data.getMuscleRF());
            item36.setDisplayFlag(0);
            itemList.add(item36);

            QNScaleItemData item37 = new QNScaleItemData();
            item37.setName("lower left muscle weight");
            item37.setType(105);
            item37.setValue(data.getMuscleLF());
            item37.setDisplayFlag(0);
            itemList.add(item37);

            QNScaleItemData item38 = new QNScaleItemData();
            item38.setName("right upper limb fat");
            item38.setType(106);
            item38.setValue(data.getFatRH());
            item38.setDisplayFlag(0);
            itemList.add(item38);

            QNScaleItemData item39 = new QNScaleItemData();
            item39.setName("left upper limb fat");
            item39.setType(107);
            item39.setValue(data.getFatLH());
            item39.setDisplayFlag(0);
            itemList.add(item39);

            QNScaleItemData item40 = new QNScaleItemData();
            item40.setName("trunk fat");
            item40.setType(108);
            item40.setValue(data.getFatT());
            item40.setDisplayFlag(0);
            itemList.add(item40);

            QNScaleItemData item41 = new QNScaleItemData();
            item41.setName("right leg fat");
            item41.setType(109);
            item41.setValue(data.getFatRF());
            item41.setDisplayFlag(0);
            itemList.add(item41);

            QNScaleItemData item42 = new QNScaleItemData();
            item42.setName("left leg fat");
            item42.setType(110);
            item42.setValue(data.getFatLF());
            item42.setDisplayFlag(0);
            itemList.add(item42);

            itemList.add(ItemFactory.createItem(this.user, data, 111));
            itemList.add(ItemFactory.createItem(this.user, data, 112));
            itemList.add(ItemFactory.createItem(this.user, data, 113));
            itemList.add(ItemFactory.createItem(this.user, data, 114));
            itemList.add(ItemFactory.createItem(this.user, data, 115));
            itemList.add(ItemFactory.createItem(this.user, data, 116));
            itemList.add(ItemFactory.createItem(this.user, data, 117));
        }
        // Eleven ItemFactory items, added for eight-electrode readings or an extended filter.
        // Types 22, 27, 28, 29 and 30 also pass isEightData, so with an extended filter on a
        // non-eight reading they are built with false. List order follows the order of these
        // calls.
        if (data.isEightData() || filter.isExtended()) {
            itemList.add(ItemFactory.createItemFlagged(this.user, data, 22, data.isEightData()));
            itemList.add(ItemFactory.createItem(this.user, data, 26));
            itemList.add(ItemFactory.createItemFlagged(this.user, data, 27, data.isEightData()));
            itemList.add(ItemFactory.createItem(this.user, data, 31));
            itemList.add(ItemFactory.createItem(this.user, data, 21));
            itemList.add(ItemFactory.createItem(this.user, data, 25));
            itemList.add(ItemFactory.createItem(this.user, data, 24));
            itemList.add(ItemFactory.createItem(this.user, data, 23));
            itemList.add(ItemFactory.createItemFlagged(this.user, data, 28, data.isEightData()));
            itemList.add(ItemFactory.createItemFlagged(this.user, data, 29, data.isEightData()));
            itemList.add(ItemFactory.createItemFlagged(this.user, data, 30, data.isEightData()));
        }
        // Built after the items, so a JSONException here leaves the new item list in place but
        // keeps the earlier packedData.
        JSONObject packedObject = new JSONObject();

        // restoreFromHmac parses measure_time with the same pattern, so the two must stay the
        // same.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int isEightFlag = data.isEightData() ? 1 : 0;
        try {
            // Both the adjusted and the true pairs are stored; restoreFromHmac later reads only
            // the adjusted ones.
            packedObject.put("resistance_50_adjust", data.getResistance50());
            packedObject.put("resistance_500_adjust", data.getResistance500());
            packedObject.put("resistance_50", data.getTrueResistance50());
            packedObject.put("resistance_500", data.getTrueResistance500());
            // Hold the adjusted pair from the packet last given to restoreFromHmac, or 0 if none
            // has been given.
            packedObject.put("last_resistance_50_adjust", lastResistance50Adjust);
            packedObject.put("last_resistance_500_adjust", lastResistance500Adjust);

            packedObject.put("weight", this.weight);
            // Left out when there is no time; restoreFromHmac then cannot parse it and leaves the
            // reporter's time unset.
            if (measureTime != null) {
                packedObject.put("measure_time", formatter.format(measureTime));
            }
            packedObject.put("mac", data.getMac());
            packedObject.put("heart_rate", data.getHeartRate());
            if (deviceInfo != null) {
                packedObject.put("model_id", deviceInfo.getModelId());
            }
            packedObject.put("eight_flag", isEightFlag);
            packedObject.put("platform", 2);
            packedObject.put("sdk_version", "2.21.3");
            // this.device was set to deviceInfo above. category is 0 for a weight scale and 1
            // otherwise, and restoreFromHmac reads it back to choose the report flag.
            if (this.device != null) {
                packedObject.put("category", this.device.isWeightScale() ? 0 : 1);
                packedObject.put("user_scale_flag", this.device.isCode140() ? 1 : 0);
            }
            packedObject.put("method", data.getMethod());
            packedObject.put("stature", this.height);
            if (isHeightAndBia) {
                packedObject.put("bmi", data.getBmi());
            }
            // The ten segment resistances use the key names that restoreFromHmac reads for
            // eight-electrode packets.
            if (isEightFlag == 1) {
                packedObject.put("res20_left_arm", data.getResistanceLH20());
                packedObject.put("res20_left_leg", data.getResistanceLF20());
                packedObject.put("res20_right_arm", data.getResistanceRH20());
                packedObject.put("res20_right_leg", data.getResistanceRF20());
                packedObject.put("res20_trunk", data.getResistanceT20());
                packedObject.put("res100_left_arm", data.getResistanceLH100());
                packedObject.put("res100_left_leg", data.getResistanceLF100());
                packedObject.put("res100_right_arm", data.getResistanceRH100());
                packedObject.put("res100_right_leg", data.getResistanceRF100());
                packedObject.put("res100_trunk", data.getResistanceT100());


                // packedData is still the packet from the previous convertData on this object,
                // because it is only reassigned after this block. A stored origin_resistances
                // overwrites the field, so the first call fixes the string and later calls, such
                // as the rerun in restoreFromHmac, keep it. If YLPacker.b returns non-JSON text,
                // the JSONException ends the method early.
                if (!TextUtils
                        .isEmpty(YLPacker.b(this.packedData))) {
                    JSONObject packedDataObj = new JSONObject(
                            YLPacker.b(this.packedData));
                    if (packedDataObj.has("origin_resistances")) {
                        originResistances = packedDataObj
                                .getString("origin_resistances");
                    }
                }
                // New string: the device's own origin resistances plus weight, or 11
                // comma-separated fields. The fallback order is LH20, RH20, LF20, RF20, T20, the
                // same five at 100, then weight, which is not the key order used above.
                if (TextUtils.isEmpty(originResistances)) {
                    StringBuilder origin_resistances = new StringBuilder();
                    if (!TextUtils.isEmpty(data.getOriginResistances())) {
                        origin_resistances.append(data.getOriginResistances() + "," + data.getWeight());
                    } else {
                        origin_resistances.append(data.getResistanceLH20() + ",");
                        origin_resistances.append(data.getResistanceRH20() + ",");
                        origin_resistances.append(data.getResistanceLF20() + ",");
                        origin_resistances.append(data.getResistanceRF20() + ",");
                        origin_resistances.append(data.getResistanceT20() + ",");
                        origin_resistances.append(data.getResistanceLH100() + ",");
                        origin_resistances.append(data.getResistanceRH100() + ",");
                        origin_resistances.append(data.getResistanceLF100() + ",");
                        origin_resistances.append(data.getResistanceRF100() + ",");
                        origin_resistances.append(data.getResistanceT100() + ",");
                        origin_resistances.append(data.getWeight());
                    }

                    packedObject.put("origin_resistances", origin_resistances);

                    Logger4.i("Eight", "生成全新的origin_resistances");
                } else {
                    packedObject.put("origin_resistances", originResistances);

                    Logger4.i("Eight", "延用旧有的origin_resistances");

                }

            }
            // Replaced only after every put has succeeded.
            packedData = YLPacker
                    .a(packedObject.toString());
        } catch (JSONException e) {
            // Returns with the items rebuilt but packedData left at its earlier value, and without
            // logging the resistances.
            e.printStackTrace();
            return this;
        }

        Logger4.d(TAG, "resistance50=" + resistance50 + ",resistance500=" + resistance500);

        return this;
    }

    /**
     * Replaces the items with a fixed six, types 1, 2, 3, 12, 13 and 6 in that order, with no
     * filter. It touches no other field, so packedData, resistances and user keep what convertData
     * last set.
     */
    public QNScaleData fillSimpleItems(BleScaleData data) {
        itemList.clear();
        //体重，所有类型都有
        QNScaleItemData item1 = new QNScaleItemData();
        item1.setName("weight");
        item1.setType(1);
        item1.setValue(data.getWeight());
        item1.setDisplayFlag(0);
        itemList.add(item1);
        //BMI，所有类型都有
        QNScaleItemData item2 = new QNScaleItemData();
        item2.setName("BMI");
        item2.setType(2);
        item2.setValue(data.getBmi());
        item2.setDisplayFlag(0);
        itemList.add(item2);

        QNScaleItemData item3 = new QNScaleItemData();
        item3.setName("body fat rate");
        item3.setType(3);
        item3.setValue(data.getBodyfat());
        item3.setDisplayFlag(0);
        itemList.add(item3);

        QNScaleItemData item4 = new QNScaleItemData();
        item4.setName("lean body weight");
        item4.setType(12);
        item4.setValue(data.getLbm());
        item4.setDisplayFlag(0);
        itemList.add(item4);

        QNScaleItemData item5 = new QNScaleItemData();
        item5.setName("muscle mass");
        item5.setType(13);
        item5.setValue(data.getMuscleMass());
        item5.setDisplayFlag(0);
        itemList.add(item5);

        QNScaleItemData item6 = new QNScaleItemData();
        item6.setName("body water rate");
        item6.setType(6);
        item6.setValue(data.getWater());
        item6.setDisplayFlag(0);
        itemList.add(item6);
        return this;
    }

    /**
     * Returns the field itself, so callers see and can change the live list.
     */
    public List<QNScaleItemData> getItemList() {
        return itemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor exactly. device, scaleData, originResistances
     * and both last adjust fields are not written, so they come back null, empty or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
        // -1 means no time; the constructor maps it back to null.
        dest.writeLong(measureTime != null ? measureTime.getTime() : -1);
        dest.writeString(this.packedData);
        dest.writeDouble(this.height);
        dest.writeInt(this.heightMode);
        dest.writeDouble(this.weight);
        dest.writeInt(this.resistance50);
        dest.writeInt(this.resistance500);
        dest.writeInt(this.legacyValue);
        dest.writeList(this.itemList);
    }

    public QNScaleData() {
    }

    public QNScaleData(Parcel in) {
        this.user = in.readParcelable(QNUser.class.getClassLoader());
        long tmpMeasureTime = in.readLong();
        this.measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);
        this.packedData = in.readString();
        this.height = in.readDouble();
        this.heightMode = in.readInt();
        this.weight = in.readDouble();
        this.resistance50 = in.readInt();
        this.resistance500 = in.readInt();
        this.legacyValue = in.readInt();
        // Appends into the list created at the field, which is empty on a new object.
        in.readList(this.itemList, QNScaleItemData.class.getClassLoader());
    }

    public static final Creator<QNScaleData> CREATOR = new Creator<QNScaleData>() {
        @Override
        public QNScaleData createFromParcel(Parcel source) {
            return new QNScaleData(source);
        }

        @Override
        public QNScaleData[] newArray(int size) {
            return new QNScaleData[size];
        }
    };


    public BleScaleData getScaleData() {
        return scaleData;
    }

    public double getHeight() {
        return height;
    }

    public int getHeightMode() {
        return heightMode;
    }

    public String getPackedData() {
        return packedData;
    }

    /**
     * Returns the first item of that type, or null if none.
     */
    public QNScaleItemData findItem(int type) {
        for (QNScaleItemData item : itemList) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the first matching value, or 0.0 when the type is missing, so a missing item cannot
     * be told apart from a zero value; the result is boxed but never null.
     */
    public Double getItemValue(int type) {
        double value = 0;
        for (QNScaleItemData item : itemList) {
            if (item.getType() == type) {
                value = item.getValue();
                break;
            }
        }
        return value;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public QNUser getUser() {
        return user;
    }

    public int getResistance50() {
        return resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public double getWeight() {
        return weight;
    }

    @Deprecated
    public int getLegacyValue() {
        return legacyValue;
    }

    @Deprecated
    public void setLegacyValue(int value) {
        legacyValue = value;
    }

    /**
     * Used by the next eight-electrode convertData unless the stored packedData carries
     * origin_resistances, which then overwrites it.
     */
    public void setOriginResistances(String originResistances) {
        this.originResistances = originResistances;
    }

    /**
     * Every path ends in one callback. ERROR_ILLEGAL_ARGUMENT is returned for an empty hmac, for a
     * zero resistance_50_adjust on a non-eight packet, and for any exception; OK is returned
     * otherwise. The YLPacker.b result of hmac is parsed as JSON with the same keys convertData
     * writes. It needs an earlier convertData, because scaleData, device and user are used without
     * checks.
     */
    public void restoreFromHmac(@NonNull String hmac, @NonNull Double threshold, RegisterCallback callback) {
        if (TextUtils.isEmpty(hmac)) {
            Logger4.w(TAG, "setFatThreshold,hmac 传入为空");
            BleErrorCode errorCode = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(errorCode.getCode(), errorCode.getMessage());
            return;
        }

        try {
            JSONObject lastDataPackedJsonObject = new JSONObject(
                    YLPacker.b(hmac));
            // Eight-electrode only when the key is present and equals 1; a missing key counts as a
            // standard packet.
            boolean isEightHmac = lastDataPackedJsonObject.has("eight_flag")
                    && lastDataPackedJsonObject.getInt("eight_flag") == 1;
            Logger4.w(TAG, "setFatThreshold isEightHmac " + isEightHmac);
            lastResistance50Adjust = lastDataPackedJsonObject
                    .getInt("resistance_50_adjust");
            lastResistance500Adjust = lastDataPackedJsonObject
                    .getInt("resistance_500_adjust");
            // A zero earlier adjusted 50 value is rejected only for standard packets;
            // eight-electrode packets pass with it.
            if (lastResistance50Adjust == 0 && !isEightHmac) {
                Logger4.w(TAG, "hmac 上一次传入值为0");
                BleErrorCode errorCode = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(errorCode.getCode(), errorCode.getMessage());
                return;
            }

            // Built from the earlier adjusted pair and the threshold. Segment resistances, weight
            // and time are added only for eight-electrode packets.
            ResistanceReporter lastReporter = new ResistanceReporter(lastResistance50Adjust, lastResistance500Adjust, threshold);

            if (lastDataPackedJsonObject.has("eight_flag")) {
                // A missing weight or segment key throws JSONException, which the outer catch
                // turns into ERROR_ILLEGAL_ARGUMENT.
                double lastWeight = lastDataPackedJsonObject.getDouble("weight");
                if (isEightHmac) {
                    double lastRes20RightArm = lastDataPackedJsonObject
                            .getDouble("res20_right_arm");
                    double lastRes20LeftArm = lastDataPackedJsonObject
                            .getDouble("res20_left_arm");
                    double lastRes20Trunk = lastDataPackedJsonObject
                            .getDouble("res20_trunk");
                    double lastRes20RightLeg = lastDataPackedJsonObject
                            .getDouble("res20_right_leg");
                    double lastRes20LeftLeg = lastDataPackedJsonObject
                            .getDouble("res20_left_leg");

                    double lastRes100RightArm = lastDataPackedJsonObject
                            .getDouble("res100_right_arm");
                    double lastRes100LeftArm = lastDataPackedJsonObject
                            .getDouble("res100_left_arm");
                    double lastRes100Trunk = lastDataPackedJsonObject
                            .getDouble("res100_trunk");
                    double lastRes100RightLeg = lastDataPackedJsonObject
                            .getDouble("res100_right_leg");
                    double lastRes100LeftLeg = lastDataPackedJsonObject
                            .getDouble("res100_left_leg");

                    lastReporter.setRes20RightArm(lastRes20RightArm);
                    lastReporter.setRes20LeftArm(lastRes20LeftArm);
                    lastReporter.setRes20Trunk(lastRes20Trunk);
                    lastReporter.setRes20RightLeg(lastRes20RightLeg);
                    lastReporter.setRes20LeftLeg(lastRes20LeftLeg);

                    lastReporter.setRes100RightArm(lastRes100RightArm);
                    lastReporter.setRes100LeftArm(lastRes100LeftArm);
                    lastReporter.setRes100Trunk(lastRes100Trunk);
                    lastReporter.setRes100RightLeg(lastRes100RightLeg);
                    lastReporter.setRes100LeftLeg(lastRes100LeftLeg);

                    lastReporter.setWeight(lastWeight);

                    // A missing or unparsable time is ignored and leaves the reporter without one;
                    // a parsed time is stored in whole seconds, milliseconds divided by 1000.
                    try {
                        String date = lastDataPackedJsonObject.getString("measure_time");
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date1 = format.parse(date);
                        lastReporter.setMeasureTimeSeconds(date1.getTime() / 1000);
                    } catch (Exception e) {

                    }
                }
            }

            // Registered on the shared holder, read back below, and cleared only after convertData
            // has been rerun.
            SceneReporterHolder.getInstance().setReporter(lastReporter);

            // The bean carries legacyValue, the stored reading, and a BleUser built from this.user
            // with the device's code140 flag.
            ScaleMeasuredBean scaleMeasuredBean = new ScaleMeasuredBean();
            scaleMeasuredBean.setLegacyValue(getLegacyValue());
            scaleMeasuredBean.setScaleData(scaleData);
            BleUser user = this.user.buildBleUser(this.user, this.device.isCode140());

            scaleMeasuredBean.setUser(user);
            SceneReporter reporter = SceneReporterHolder.getInstance().getReporter();
            int category = 0;
            // category comes from this object's own packedData, not from hmac; if it is missing or
            // unreadable it stays 0. Eight-electrode readings report with true only for category
            // 1, and other readings call recalculate on the bean.
            if (reporter != null && reporter instanceof ResistanceReporter) {
                try {
                    JSONObject origin_packedDataObj = new JSONObject(YLPacker
                            .b(getPackedData()));
                    category = origin_packedDataObj.getInt("category");
                } catch (Exception e) {
                }
                if (scaleData.isEightData()) {
                    if (category == 1) {
                        reporter.report(scaleMeasuredBean, true, user);
                    } else {
                        reporter.report(scaleMeasuredBean, false, user);
                    }
                } else {
                    scaleMeasuredBean.recalculate();
                }
                // Rebuilds the items and packedData from scaleData after the report or
                // recalculation. The new packet also carries the last adjust pair just read from
                // hmac.
                convertData(device, scaleData, this.user);
                SceneReporterHolder.getInstance().setReporter(null);
            }
            // OK is also returned when the holder's reporter is not a ResistanceReporter and no
            // recomputation ran.
            BleErrorCode errorCode = BleErrorCode.OK;
            callback.onResult(errorCode.getCode(), errorCode.getMessage());
        } catch (Exception e) {
            Logger4.w(TAG, "hmac 传入的加密字符串有错误");
            BleErrorCode errorCode = BleErrorCode.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(errorCode.getCode(), errorCode.getMessage());
        }
    }
}
