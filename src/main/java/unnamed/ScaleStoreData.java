/*
 * Holds one scale measurement and can turn it into a packed string, rebuild it from one, and
 * compute body data from it. fromScaleData copies a live BleScaleData and device into the fields
 * and packs them as JSON through encryptPacket. parsePacket unpacks such a string, checks weight,
 * time, mac and model against the caller's values, and fills the same fields. generateScaleData
 * then needs a user from setUser and a device, picks an algorithm id, and runs either the
 * eight-electrode or the ScaleMeasuredBean calculation. The cached flag must be set before
 * fromScaleData and setUser, since both read it.
 */
package unnamed;

import android.text.TextUtils;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNUser;
import com.yl.pack.YLPacker;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ScaleStoreData {
  /**
   * Last string returned by YLPacker.a in encryptPacket, or one given through setEncryptedData; it
   * stays unchanged when building the JSON fails.
   */
  private String encryptedData;
  private int resistance50;
  private int resistance500;
  /**
   * Filled only by fromScaleData while EncryptConfig is enabled; otherwise they keep their earlier
   * value, which is 0 on a new object.
   */
  private int encryptedResistance50;
  private int encryptedResistance500;

  private String mac;
  private Date measureTime;
  private double weight;
  /**
   * When true, fromScaleData keeps the passed BleScaleData, setUser refuses a user, and
   * generateScaleData converts the kept data directly.
   */
  private boolean cached;
  private BleScaleData scaleData;
  /**
   * Set to 0 for a weight scale and 1 otherwise by fromScaleData; generateScaleData treats 1 as
   * the baby model in the eight-electrode calculation.
   */
  private int category;
  private QNBleDevice device;
  private int heartRate;
  /**
   * Changed only through setScaleType and passed both to QNScaleData.setLegacyValue and to
   * ScaleMeasuredBean.
   */
  private int scaleType;
  private int userScaleFlag;
  private double height;
  /**
   * Stays null until encryptPacket sees a scale height above 0 or parsePacket finds a bmi key.
   * When set, it replaces the computed BMI in the four-electrode path, unless the device default
   * algorithm is 1.
   */
  private Double bmi = null;

  private double resistanceLeftArm20;
  private double resistanceRightArm20;
  private double resistanceTrunk20;
  private double resistanceLeftLeg20;
  private double resistanceRightLeg20;

  /**
   * Eight-electrode data is inferred from a positive left-arm 20 resistance alone; 0 or any
   * negative value selects the four-electrode path.
   */
  private boolean isEightElectrode() {
    return resistanceLeftArm20 > 0;
  }

  private double resistanceLeftArm100;
  private double resistanceRightArm100;
  private double resistanceTrunk100;
  private double resistanceLeftLeg100;
  private double resistanceRightLeg100;
  private QNUser user;

  /**
   * Builds the JSON from the arguments plus the category field, then passes its text to
   * YLPacker.a. scaleData must not be null, since its height decides whether bmi is written.
   * Returns "" on JSONException.
   */
  private String encryptPacket(double weight, Date measureTime, String mac, int resistance50, int resistance500, int heartRate, String model_id, boolean isEightElectrode, BleScaleData scaleData
      , int userScaleFlag, double height) {
    // measure_time is written as local-time text; parsePacket formats the time with the same
    // pattern when the packed value comes back as a string.
    String measureTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(measureTime);
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("weight", weight);
      jsonObject.put("measure_time", measureTimeStr);
      jsonObject.put("mac", mac);
      jsonObject.put("resistance_50", resistance50);
      jsonObject.put("resistance_500", resistance500);
      jsonObject.put("heart_rate", heartRate);
      jsonObject.put("model_id", model_id);
      jsonObject.put("eight_flag", isEightElectrode ? 1 : 0);
      jsonObject.put("platform", 2);

      String sdkVersion = "2.21.3";
      jsonObject.put("sdk_version", sdkVersion);
      jsonObject.put("category", category);
      jsonObject.put("user_scale_flag", userScaleFlag);
      jsonObject.put("stature", height);
      // BMI is only sent and remembered when the measurement carries a height; a height of 0
      // leaves bmi null.
      boolean isCalciBmi = (scaleData.getHeight() > 0);
      if (isCalciBmi){
        jsonObject.put("bmi", scaleData.getBmi());
        this.bmi = scaleData.getBmi();
      }

      // The ten segment resistances are read from scaleData, not from the fields, and are written
      // only for eight-electrode data, so parsePacket reads them under the same eight_flag.
      if (isEightElectrode) {
        jsonObject.put("res20_left_arm", scaleData.getResistanceLH20());
        jsonObject.put("res20_left_leg", scaleData.getResistanceLF20());
        jsonObject.put("res20_right_arm", scaleData.getResistanceRH20());
        jsonObject.put("res20_right_leg", scaleData.getResistanceRF20());
        jsonObject.put("res20_trunk", scaleData.getResistanceT20());

        jsonObject.put("res100_left_arm", scaleData.getResistanceLH100());
        jsonObject.put("res100_left_leg", scaleData.getResistanceLF100());
        jsonObject.put("res100_right_arm", scaleData.getResistanceRH100());
        jsonObject.put("res100_right_leg", scaleData.getResistanceRF100());
        jsonObject.put("res100_trunk", scaleData.getResistanceT100());
      }

      encryptedData = YLPacker.a(jsonObject.toString());
      return encryptedData;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return "";
  }


  /**
   * Unpacks with YLPacker.b and checks the result against the caller's values. Each return below
   * comes after one callback.onResult: OK with this on success, ERROR_ILLEGAL_ARGUMENT with null
   * otherwise. On success the caller's weight, time and mac are stored, not the packed ones.
   */
  public ScaleStoreData parsePacket(double weight, Date measureTime, String mac, String encryptedData, RegisterCallback callback) {

    String data = YLPacker.b(encryptedData);

    try {
      JSONObject json = new JSONObject(data);
      Double hWeight = json.getDouble("weight");
      Object hMeaureTime = json.get("measure_time");
      String hMac = json.getString("mac");
      int hResistance50 = json.getInt("resistance_50");
      int hResistance500 = json.getInt("resistance_500");
      // heart_rate is optional and becomes 0 when missing, while a missing key read with get,
      // getInt, getDouble or getString here throws JSONException and ends in the catch below.
      int heartRate = json.optInt("heart_rate");
      String hModel_id = json.getString("model_id");
      // A difference of up to 0.5 is accepted: weight 60.0 against 60.4 passes, against 60.6
      // fails.
      if (Math.abs(hWeight - weight) > 0.5) {
        Logger.log("QNScaleStoreData", "体重不一致,weight=" + weight + ",hWeight=" + hWeight);
        callback.onResult(BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getCode(),
            BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getMessage());
        return null;
      }

      // the server may return the measure time either formatted or as seconds
      String measureTimeStr = hMeaureTime instanceof String
          ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(measureTime)
          : String.valueOf(measureTime.getTime() / 1000);

      // Compared as text with case ignored; a numeric packed time 123 matches a Date whose
      // getTime() is 123456, since 123456 / 1000 gives "123".
      if (!String.valueOf(hMeaureTime).equalsIgnoreCase(measureTimeStr)) {
        Logger.log("QNScaleStoreData", "上传时间不一致,measureTime=" + measureTimeStr + ",hMeaureTime=" + hMeaureTime);
        callback.onResult(BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getCode(),
            BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getMessage());
        return null;
      }

      if (!mac.equalsIgnoreCase(hMac)) {
        Logger.log("QNScaleStoreData", "mac地址不一致,mac=" + mac + ",hMac=" + hMac);
        callback.onResult(BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getCode(),
            BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getMessage());
        return null;
      }

      if (TextUtils.isEmpty(hModel_id)) {
        Logger.log("QNScaleStoreData", "服务器返回设备型号为空,hModel_id=" + hModel_id);
        callback.onResult(BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getCode(),
            BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getMessage());
        return null;
      }

      // Without eight_flag, or with any value other than 1, the segment resistance fields keep
      // whatever they held before.
      boolean isEightElectrode = false;
      if (json.has("eight_flag")) {
        isEightElectrode = (json.getInt("eight_flag") == 1);
      }

      if (isEightElectrode) {
        resistanceRightArm20 = json.getDouble("res20_right_arm");
        resistanceLeftArm20 = json.getDouble("res20_left_arm");
        resistanceTrunk20 = json.getDouble("res20_trunk");
        resistanceRightLeg20 = json.getDouble("res20_right_leg");
        resistanceLeftLeg20 = json.getDouble("res20_left_leg");

        resistanceRightArm100 = json.getDouble("res100_right_arm");
        resistanceLeftArm100 = json.getDouble("res100_left_arm");
        resistanceTrunk100 = json.getDouble("res100_trunk");
        resistanceRightLeg100 = json.getDouble("res100_right_leg");
        resistanceLeftLeg100 = json.getDouble("res100_left_leg");
      }

      this.weight = weight;
      this.measureTime = measureTime;
      this.mac = mac;
      this.resistance50 = hResistance50;
      this.resistance500 = hResistance500;
      this.heartRate = heartRate;
      this.category = json.has("category") ? json.getInt("category") : 0;
      this.userScaleFlag = json.has("user_scale_flag") ? JsonUtils.readInt(json, "user_scale_flag") : 0;
      // optDouble yields NaN for a missing key, which fails the test, so height is replaced only
      // by a stature above 0.5.
      double stature = json.optDouble("stature");
      if(stature>0.5) {
        this.height = stature;
      }

      if (json.has("bmi")) {
        this.bmi = json.optDouble("bmi");
        Logger.log("QNScaleStoreData","hmacBmi:"+this.bmi);
      }

      // The device is rebuilt from the packed model id and the caller's mac, which gives
      // generateScaleData the device it needs.
      device = new QNBleDevice().fromModelAndMac(hModel_id, mac);
      callback.onResult(BleErrorCode.OK.getCode(), BleErrorCode.OK.getMessage());

      return this;
    } catch (JSONException e) {
      e.printStackTrace();
      Logger.log("QNScaleStoreData", "加密字符串解析错误:" + e.getMessage());
      callback.onResult(BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getCode(),
          BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getMessage());
    }

    return null;
  }

  public void setScaleType(int scaleType) {
    this.scaleType = scaleType;
  }

  public void setUserScaleFlag(int useScaleFlag) {
    this.userScaleFlag = useScaleFlag;
  }

  /**
   * Refused with false once cached is true, so for cached data the user must be set before
   * setCached(true) if generateScaleData is to return a result.
   */
  public boolean setUser(QNUser user) {
    if (isCached()) {
      Logger.log("QNScaleStoreData", "完整的数据无需调用setUser");
      return false;
    }
    this.user = user;

    return true;
  }

  public void setWeight(double weight) {
    this.weight = weight;
  }

  /**
   * Returns null when no user is set, when the shape and goal match no algorithm (-1), or when
   * toBleUser returns null. The device must already be set through fromScaleData, parsePacket or
   * setDevice.
   */
  public QNScaleData generateScaleData() {
    if (user == null) {
      Logger.log("QNScaleData", "generateScaleData--请先设置用户资料");
      return null;
    }

    int methodId = AlgorithmMatcher.match(user.getUserShape(), user.getUserGoal());
    if (methodId == -1) {
      Logger.log("QNScaleData", "generateScaleData--用户资料中匹配算法失败");
      return null;
    }

    // The order matters. A method of 0 or 10 is first replaced from the device, then device types
    // 8 and 12 force a method. Last, when user.hasCustomAlgorithm() is true, user.i() overrides all of these.
    if (methodId == 0 || methodId == 10) {
      methodId = device.getDefaultAlgorithm();
    }

    int deviceType = device.getDefaultAlgorithm();
    if (deviceType == 8) {
      methodId = 8;
    } else if (deviceType == 12) {
      methodId = 1;
    }

    if (user.hasCustomAlgorithm()) {
      methodId = user.getCustomAlgorithm();
    }

    BleUser bleUser = user.toBleUser(user, (this.userScaleFlag == 1));
    if (bleUser == null) {
      Logger.log("QNScaleData", "generateScaleData--设置的用户资料异常");
      return null;
    }

    // Every collected field goes into a fresh BleScaleData, with both the plain and the true
    // resistances taken from the same 50 and 500 values.
    BleScaleData scaleBleData = new BleScaleData();
    scaleBleData.setWeight(this.weight);
    scaleBleData.setResistance50(resistance50);
    scaleBleData.setResistance500(resistance500);
    scaleBleData.setTrueResistance50(resistance50);
    scaleBleData.setTrueResistance500(resistance500);
    scaleBleData.setHeartRate(this.heartRate);
    scaleBleData.setMethod(methodId);
    scaleBleData.setHeight(this.height);
    scaleBleData.setMac(this.mac);
    scaleBleData.setMeasureTime(this.measureTime);

    scaleBleData.setResistanceRH20(this.resistanceRightArm20);
    scaleBleData.setResistanceLH20(this.resistanceLeftArm20);
    scaleBleData.setResistanceT20(this.resistanceTrunk20);
    scaleBleData.setResistanceRF20(this.resistanceRightLeg20);
    scaleBleData.setResistanceLF20(this.resistanceLeftLeg20);

    scaleBleData.setResistanceRH100(this.resistanceRightArm100);
    scaleBleData.setResistanceLH100(this.resistanceLeftArm100);
    scaleBleData.setResistanceT100(this.resistanceTrunk100);
    scaleBleData.setResistanceRF100(this.resistanceRightLeg100);
    scaleBleData.setResistanceLF100(this.resistanceLeftLeg100);

    QNScaleData scaleData = new QNScaleData();
    scaleData.setLegacyValue(getScaleType());

    // For cached data the kept BleScaleData is converted as is, and the calculation below is
    // skipped.
    if (isCached() && this.scaleData != null) {
      return scaleData.convertData(device, this.scaleData, user);
    }

    BleScaleData measuredScaleData;
    boolean isEightElectrolysisCalc = isEightElectrode();
    // Eight-electrode data is calculated in place on scaleBleData, with category 1 selecting the
    // baby model.
    if (isEightElectrolysisCalc) {
      boolean isBabyModel = (category == 1);
      scaleBleData.calcEightData(bleUser, isBabyModel);
      measuredScaleData = scaleBleData;
    } else {
      ScaleMeasuredBean scaleMeasuredBean = new ScaleMeasuredBean();
      scaleMeasuredBean.setScaleType(getScaleType());
      scaleMeasuredBean.setData(scaleBleData);
      scaleMeasuredBean.setUser(bleUser);
      scaleMeasuredBean.calculate();
      // A device whose default algorithm is 1 gets a copy holding only weight, time, mac, method
      // and BMI, so the other values stay at the defaults of a new BleScaleData.
      if (device.getDefaultAlgorithm() == 1) {
        measuredScaleData = new BleScaleData();
        measuredScaleData.setWeight(scaleMeasuredBean.getData().getWeight());
        measuredScaleData.setMeasureTime(scaleMeasuredBean.getData().getMeasureTime());
        measuredScaleData.setMac(scaleMeasuredBean.getData().getMac());
        measuredScaleData.setMethod(scaleMeasuredBean.getData().getMethod());
        measuredScaleData.setBmi(scaleMeasuredBean.getData().getBmi());
        Logger.debug("QNScaleStorageData","体重秤，其他指标均为0");

      } else {

        // A BMI kept from packing or parsing wins over the computed one; a parsed bmi of 22.5
        // replaces whatever calculate produced.
        if(null != bmi ){
          Logger.debug("QNScaleStorageData","身高秤，原始bmi为 "+ bmi +" 覆盖算法库计算的值");
          scaleMeasuredBean.getData().setBmi(bmi);
        }
        measuredScaleData = scaleMeasuredBean.getData();
      }
    }

    return scaleData.convertData(device, measuredScaleData, user);
  }


  public double getHeight() {
    return this.height;
  }

  public String getEncryptedData() {
    return encryptedData;
  }

  public String getMac() {
    return mac;
  }

  public Date getMeasureTime() {
    return measureTime;
  }

  public int getEncryptedResistance50() {
    return encryptedResistance50;
  }

  public int getEncryptedResistance500() {
    return encryptedResistance500;
  }

  public double getWeight() {
    return weight;
  }

  public boolean isCached() {
    return cached;
  }

  public int getScaleType() {
    return scaleType;
  }

  /**
   * Copies a live measurement and its device into the fields, then packs them; call setCached
   * first if the BleScaleData itself should be kept.
   */
  public ScaleStoreData fromScaleData(BleScaleData scaleData, QNBleDevice device) {
    this.resistance50 = scaleData.getResistance50();
    this.resistance500 = scaleData.getResistance500();
    // A zero plain resistance falls back to the true one; resistance50 of 0 with a true value of
    // 500 gives 500.
    if(this.resistance50 == 0 )
     this.resistance50 = scaleData.getTrueResistance50();
    if (this.resistance500 == 0)
     this.resistance500 = scaleData.getTrueResistance500();
    this.measureTime = scaleData.getMeasureTime();
    this.weight = scaleData.getWeight();
    this.device = device;
    this.mac = device.getMac();
    this.heartRate = scaleData.getHeartRate();
    this.height = scaleData.getHeight();
    // category and userScaleFlag are derived from the device here, replacing any values given
    // earlier through setCategory or setUserScaleFlag.
    this.category = device.isWeightScale() ? 0 : 1;
    this.userScaleFlag = device.isCode140() ? 1 : 0;

    this.resistanceRightArm20 = scaleData.getResistanceRH20();
    this.resistanceLeftArm20 = scaleData.getResistanceLH20();
    this.resistanceTrunk20 = scaleData.getResistanceT20();
    this.resistanceRightLeg20 = scaleData.getResistanceRF20();
    this.resistanceLeftLeg20 = scaleData.getResistanceLF20();

    this.resistanceRightArm100 = scaleData.getResistanceRH100();
    this.resistanceLeftArm100 = scaleData.getResistanceLH100();
    this.resistanceTrunk100 = scaleData.getResistanceT100();
    this.resistanceRightLeg100 = scaleData.getResistanceRF100();
    this.resistanceLeftLeg100 = scaleData.getResistanceLF100();

    if (cached) {
      this.scaleData = scaleData;
    }
    if (EncryptConfig.isEnabled()) {
      BleScaleData scaleBleData = new BleScaleData();
      this.encryptedResistance50 = scaleBleData.calcEncryptPublicResistance(weight, resistance50);
      this.encryptedResistance500 = scaleBleData.calcEncryptPublicResistance(weight, resistance500);
    }
    // Packing comes last, so the eight_flag taken from the just-copied left-arm resistance matches
    // this measurement.
    this.encryptedData = encryptPacket(this.weight, measureTime, mac, resistance50, resistance500, heartRate, device.getModelId(), isEightElectrode(), scaleData,userScaleFlag,height);

    return this;
  }

  public void setCategory(int category) {
    this.category = category;
  }

  public void setDevice(QNBleDevice device) {
    this.device = device;
  }

  public void setCached(boolean cached) {
    this.cached = cached;
  }

  public void setHeartRate(int heartRate) {
    this.heartRate = heartRate;
  }

  public void setHeight(double height) {
    this.height = height;
  }

  public void setEncryptedData(String encryptedData) {
    this.encryptedData = encryptedData;
  }

  public void setResistance50(int resistance50) {
    this.resistance50 = resistance50;
  }

  public void setResistance500(int resistance500) {
    this.resistance500 = resistance500;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public void setMeasureTime(Date measureTime) {
    this.measureTime = measureTime;
  }


}
