/*
 * Carries one blood-sugar log entry as a Parcelable so it can move between Android components. The
 * entry holds a reading and its device, food nutrients, exercise, insulin doses, A1c, photos and a
 * memo. writeToParcel and the Parcel constructor handle the fields in one fixed order, and CREATOR
 * relies on that order to rebuild the object. Several string getters report "0" in place of a null
 * or empty value, while isValidData reads the raw fields so it can still tell an unset value
 * apart. getPics turns the stored src_photo string into a list of full image addresses.
 */
package com.velnelor.tangmama.entity.sugar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextUtils2;

public class BloodSugarRecordData implements Parcelable {
    private long id;
    private long dateline;
    private long bgm_devices_id;
    private int bgm_devices_type;
    private float blood_glucose;// 血糖值
    private int check_status;// 血糖标定
    private int bg_status;// 用药情况
    /**
     * Only stored and returned as is; unlike src_photo, it is never expanded into a list.
     */
    private String thumb_photo;
    /**
     * Raw photo string; getPics splits it with TextUtils2.toList into individual entries.
     */
    private String src_photo;
    private String carbohydrate;// 碳水化合物
    private String calories;// 热量
    private String fat;// 脂肪
    private String protein;// 蛋白质
    private String carbohydrate_desc;// 碳水化合物
    private int sport_time;// 运动时间
    private int sport_type;// 运动类型代码
    private String sport_desc;// 运动类型中文
    private String eating_insulin;// 胰岛素剂量(餐时)
    private String base_insulin;// 胰岛素剂量(基础)
    private int insulin_plan;// 胰岛素使用方案
    private String insulin_sensitizer_id;// 胰岛素增敏剂种类
    private String insulin_sensitizer_number;// 胰岛素剂量
    private String a1c;// 糖化血红蛋白
    private String a1c_source;// 糖化血红蛋白来源
    private String memo;

    /**
     * Leaves numbers at zero and strings null, so the defaulting string getters report "0" and
     * isValidData returns true for a freshly built record.
     */
    public BloodSugarRecordData() {
    }

    /**
     * Null and empty both map to "0", so through this getter a caller cannot tell a missing A1c
     * from a recorded zero; the field keeps its null, and that null is what gets parceled.
     */
    public String getA1c() {
        if (TextUtils.isEmpty(a1c)) {
            return "0";
        } else {
            return a1c;
        }
    }

    /**
     * No default here, unlike getA1c: returns null when unset.
     */
    public String getA1c_source() {
        return a1c_source;
    }

    /**
     * Same "0" default as getA1c; isValidData checks the raw base_insulin, not this value.
     */
    public String getBase_insulin() {
        if (TextUtils.isEmpty(base_insulin)) {
            return "0";
        } else {
            return base_insulin;
        }
    }

    public int getBg_status() {
        return bg_status;
    }

    public long getBgm_devices_id() {
        return bgm_devices_id;
    }

    public int getBgm_devices_type() {
        return bgm_devices_type;
    }

    public float getBlood_glucose() {
        return blood_glucose;
    }

    public String getCalories() {
        if (TextUtils.isEmpty(calories)) {
            return "0";
        } else {
            return calories;
        }
    }

    public String getCarbohydrate() {
        if (TextUtils.isEmpty(carbohydrate)) {
            return "0";
        } else {
            return carbohydrate;
        }
    }

    /**
     * Returned raw and possibly null, unlike getCarbohydrate.
     */
    public String getCarbohydrate_desc() {
        return carbohydrate_desc;
    }

    public int getCheck_status() {
        return check_status;
    }

    public long getDateline() {
        return dateline;
    }

    public String getEating_insulin() {
        if (TextUtils.isEmpty(eating_insulin)) {
            return "0";
        } else {
            return eating_insulin;
        }
    }

    public String getFat() {
        if (TextUtils.isEmpty(fat)) {
            return "0";
        } else {
            return fat;
        }
    }

    public long getId() {
        return id;
    }

    public int getInsulin_plan() {
        return insulin_plan;
    }

    public String getInsulin_sensitizer_id() {
        return insulin_sensitizer_id;
    }

    public String getInsulin_sensitizer_number() {
        if (TextUtils.isEmpty(insulin_sensitizer_number)) {
            return "0";
        } else {
            return insulin_sensitizer_number;
        }
    }

    public String getMemo() {
        return memo;
    }

    /**
     * Builds a new list on every call, so changing the result never touches src_photo; null or
     * empty src_photo gives an empty list rather than null. Example: an entry "img/a.jpg" comes
     * back with the host prefix, while an entry already starting with "http", including "https",
     * is copied unchanged.
     */
    public List<String> getPics() {
        if (TextUtils.isEmpty(src_photo)) {
            return new ArrayList<>();
        } else {
            List<String> pics = new ArrayList<>();
            for (String value : TextUtils2.toList(src_photo)) {
                // relative paths are resolved against the API host
                if (!value.startsWith("http")) {
                    value = "https://api.example/" + value;
                }
                pics.add(value);
            }
            return pics;
        }
    }

    public String getProtein() {
        if (TextUtils.isEmpty(protein)) {
            return "0";
        } else {
            return protein;
        }
    }

    public String getSport_desc() {
        return sport_desc;
    }

    public int getSport_time() {
        return sport_time;
    }

    public int getSport_type() {
        return sport_type;
    }

    public String getSrc_photo() {
        return src_photo;
    }

    public String getThumb_photo() {
        return thumb_photo;
    }

    /**
     * Returns true only when blood_glucose is at most zero, sport_time is at most zero and
     * carbohydrate, calories and the three insulin strings are all null or empty; fat, protein,
     * A1c, photos and memo are not consulted. It reads fields directly because the getters would
     * turn empties into "0". Example: a default-built record returns true; setting blood_glucose
     * to 5.6 makes it false.
     */
    public boolean isValidData() {
        return blood_glucose <= 0 && TextUtils.isEmpty(carbohydrate) && TextUtils.isEmpty(calories) && sport_time <= 0 && TextUtils.isEmpty(eating_insulin) && TextUtils.isEmpty(base_insulin) && TextUtils.isEmpty(insulin_sensitizer_number);
    }

    public void setA1c(String a1c) {
        this.a1c = a1c;
    }

    public void setA1c_source(String a1c_source) {
        this.a1c_source = a1c_source;
    }

    public void setBase_insulin(String base_insulin) {
        this.base_insulin = base_insulin;
    }

    public void setBg_status(int bg_status) {
        this.bg_status = bg_status;
    }

    public void setBgm_devices_id(long bgm_devices_id) {
        this.bgm_devices_id = bgm_devices_id;
    }

    public void setBgm_devices_type(int bgm_devices_type) {
        this.bgm_devices_type = bgm_devices_type;
    }

    public void setBlood_glucose(float blood_glucose) {
        this.blood_glucose = blood_glucose;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public void setCarbohydrate(String carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setCarbohydrate_desc(String carbohydrate_desc) {
        this.carbohydrate_desc = carbohydrate_desc;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setEating_insulin(String eating_insulin) {
        this.eating_insulin = eating_insulin;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInsulin_plan(int insulin_plan) {
        this.insulin_plan = insulin_plan;
    }

    public void setInsulin_sensitizer_id(String insulin_sensitizer_id) {
        this.insulin_sensitizer_id = insulin_sensitizer_id;
    }

    public void setInsulin_sensitizer_number(String insulin_sensitizer_number) {
        this.insulin_sensitizer_number = insulin_sensitizer_number;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public void setSport_desc(String sport_desc) {
        this.sport_desc = sport_desc;
    }

    public void setSport_time(int sport_time) {
        this.sport_time = sport_time;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public void setSrc_photo(String src_photo) {
        this.src_photo = src_photo;
    }

    public void setThumb_photo(String thumb_photo) {
        this.thumb_photo = thumb_photo;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only primitives and strings, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor exactly, because each field is read
        // back by position; inserting, removing or reordering a write without the same change in
        // the reader shifts every later field. writeString accepts null, and readString gives the
        // null back.
        parcel.writeLong(id);
        parcel.writeLong(dateline);
        parcel.writeLong(bgm_devices_id);
        parcel.writeInt(bgm_devices_type);
        parcel.writeFloat(blood_glucose);
        parcel.writeInt(check_status);
        parcel.writeInt(bg_status);
        parcel.writeString(thumb_photo);
        parcel.writeString(src_photo);
        parcel.writeString(carbohydrate);
        parcel.writeString(calories);
        parcel.writeString(fat);
        parcel.writeString(protein);
        parcel.writeString(carbohydrate_desc);
        parcel.writeInt(sport_time);
        parcel.writeInt(sport_type);
        parcel.writeString(sport_desc);
        parcel.writeString(eating_insulin);
        parcel.writeString(base_insulin);
        parcel.writeInt(insulin_plan);
        parcel.writeString(insulin_sensitizer_id);
        parcel.writeString(insulin_sensitizer_number);
        parcel.writeString(a1c);
        parcel.writeString(a1c_source);
        parcel.writeString(memo);
    }

    /**
     * Required by the Parcelable contract: createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of nulls of the given size.
     */
    public static final Creator<BloodSugarRecordData> CREATOR = new Creator<BloodSugarRecordData>() {
        @Override
        public BloodSugarRecordData createFromParcel(Parcel source) {
            return new BloodSugarRecordData(source);
        }

        @Override
        public BloodSugarRecordData[] newArray(int size) {
            return new BloodSugarRecordData[size];
        }
    };

    /**
     * Reads in the same sequence writeToParcel writes: three longs, an int, a float, two ints,
     * seven strings, two ints, three strings, an int, then five strings.
     */
    public BloodSugarRecordData(Parcel in) {
        this.id = in.readLong();
        this.dateline = in.readLong();
        this.bgm_devices_id = in.readLong();
        this.bgm_devices_type = in.readInt();
        this.blood_glucose = in.readFloat();
        this.check_status = in.readInt();
        this.bg_status = in.readInt();
        this.thumb_photo = in.readString();
        this.src_photo = in.readString();
        this.carbohydrate = in.readString();
        this.calories = in.readString();
        this.fat = in.readString();
        this.protein = in.readString();
        this.carbohydrate_desc = in.readString();
        this.sport_time = in.readInt();
        this.sport_type = in.readInt();
        this.sport_desc = in.readString();
        this.eating_insulin = in.readString();
        this.base_insulin = in.readString();
        this.insulin_plan = in.readInt();
        this.insulin_sensitizer_id = in.readString();
        this.insulin_sensitizer_number = in.readString();
        this.a1c = in.readString();
        this.a1c_source = in.readString();
        this.memo = in.readString();
    }
}
