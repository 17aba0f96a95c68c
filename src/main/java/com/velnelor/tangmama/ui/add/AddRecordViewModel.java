/*
 * Holds the form state for adding a health record. A single string-keyed map collects every field,
 * and submit sends that map to DataRepository.saveBloodGlucose once validateInput accepts it. The
 * screen reads row items, sport types, check times and A1C options through lazy getters. It also
 * observes LiveData for the selected type, the step, changed row indexes, diet records, pictures,
 * the loaded detail and network results. Drafts round-trip through AppPreferences: saveDrafts
 * writes the map, diet records and pictures, and restoreDrafts merges them back and removes them.
 * busyState marks requests in flight and blocks repeated submits.
 */
package com.velnelor.tangmama.ui.add;

import com.velnelor.common.network.util.BaseObserver;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.A1CData;
import com.velnelor.tangmama.entity.AddRecordItemData;
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.FoodAIData;
import com.velnelor.tangmama.entity.JtyData;
import com.velnelor.tangmama.entity.RecordYsData;
import com.velnelor.tangmama.entity.SportTypeData;
import com.velnelor.tangmama.entity.SugarTimeData;
import com.velnelor.tangmama.entity.WeightCalculationData;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import unnamed.NumberFormatter;
import unnamed.AppPreferences;
import unnamed.ToastUtils;
import okhttp3.RequestBody;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
public class AddRecordViewModel extends AppViewModel {
    /**
     * Preference key under which saveDrafts stores formData and restoreDrafts reads and then
     * removes it; the two keys below do the same for diet records and pictures.
     */
    private static final String mapDataKey = "save_map_data";
    private static final String dietDataKey = "save_diet_data";
    private static final String picDataKey = "save_pic_data";
    private List<AddRecordItemData> items;
    /**
     * Every submitted field lives here by name. validateInput casts sportType and a1cSource to
     * Integer and the numeric text fields to String, so values put under those keys must keep
     * those types.
     */
    private Map<String, Object> formData = new HashMap<>();
    private List<SugarTimeData> sugarTimes;//血糖时间点
    private List<SportTypeData> sportTypes;
    private List<A1CData> a1cList;
    /**
     * Created only by getWeightLiveData, so calculateWeight needs that getter to have run first.
     */
    private MutableLiveData<WeightCalculationData> weightCalculation;
    private final MutableLiveData<Map<String, Object>> mapDataLiveData = new MutableLiveData<>();
    private List<RecordYsData> dietRecords;
    private final MutableLiveData<List<RecordYsData>> dietLiveData = new MutableLiveData<>();
    private List<LocalMedia> pictures;
    private final MutableLiveData<List<LocalMedia>> picLiveData = new MutableLiveData<>();
    private final MutableLiveData<AddRecordItemDetail> detailLiveData = new MutableLiveData<>();
    /**
     * Seeds the bgCheckStatus default in the constructor; setCurrentType later changes only this
     * field, not the form value.
     */
    private int currentType = SugarTimeData.getCurrentType();
    private final MutableLiveData<FoodAIData> foodAiLiveData = new MutableLiveData<>();

    /**
     * Gives each key a starting value so validation finds an entry for every key it reads.
     * sportType and a1cSource start as Integer 0 because validateInput unboxes them, and the text
     * fields start as empty strings.
     */
    public AddRecordViewModel(@NonNull Application application) {
        super(application);
        //初始化默认值
        putFormValue("dateline", 0);
        putFormValue("bloodGlucose", "");
        putFormValue("bgCheckStatus", currentType);
        // The diet list is still empty at this point, so this sets carbohydrate, calories, fat and
        // protein to empty strings.
        updateNutritionSums();
        putFormValue("carbohydrateDesc", "");
        putFormValue("pictures", "");
        putFormValue("sportType", 0);
        putFormValue("sportTime", "");
        putFormValue("sportDesc", 0);
        putFormValue("eatingInsulin", "");
        putFormValue("baseInsulin", "");
        putFormValue("insulinSensitizerID", "");//加入服药
        putFormValue("insulinSensitizerNumber", "");//加入服药数量
        putFormValue("a1c", "");
        putFormValue("a1cSource", 0);
        putFormValue("weight", "");
        putFormValue("diastolicBloodPressure", "");
        putFormValue("systolicBloodPressure", "");
        putFormValue("heartRate", "");
    }

    /**
     * Copies a loaded record into the form so submit resends it with its bgID. Blood glucose,
     * blood pressure and heart rate go through String.valueOf because validateInput reads those
     * keys as Strings.
     */
    private void fillFromDetail(AddRecordItemDetail detail) {
        putFormValue("bgID", detail.getId());
        putFormValue("dateline", detail.getDateline());
        putFormValue("bloodGlucose", String.valueOf(detail.getBlood_glucose()));
        putFormValue("bgCheckStatus", detail.getCheck_status());
        putFormValue("carbohydrate", detail.getCarbohydrate());
        putFormValue("calories", detail.getCalories());
        putFormValue("fat", detail.getFat());
        putFormValue("protein", detail.getProtein());
        putFormValue("sportTime", detail.getSport_time());
        putFormValue("eatingInsulin", detail.getEating_insulin());
        putFormValue("baseInsulin", detail.getBase_insulin());
        putFormValue("insulinSensitizerID", detail.getInsulin_sensitizer_id());
        putFormValue("insulinSensitizerNumber", detail.getInsulin_sensitizer_number());
        putFormValue("a1c", detail.getA1c());
        // a1c_source must hold integer text, since Integer.parseInt throws otherwise; it is stored
        // as Integer to match the a1cSource default.
        putFormValue("a1cSource", Integer.parseInt(detail.getA1c_source()));
        putFormValue("weight", detail.getWeight());
        putFormValue("diastolicBloodPressure", String.valueOf(detail.getDiastolic_blood_pressure()));
        putFormValue("systolicBloodPressure", String.valueOf(detail.getSystolic_blood_pressure()));
        putFormValue("heartRate", String.valueOf(detail.getHeart_rate()));
    }

    /**
     * Partial copy of only id, dateline and weight; every other field keeps its current form
     * value.
     */
    private void fillBasicFromDetail(AddRecordItemDetail detail) {
        putFormValue("bgID", detail.getId());
        putFormValue("dateline", detail.getDateline());
        putFormValue("weight", detail.getWeight());
    }

    /**
     * Sums the four nutrition values over all diet records with BigDecimal so decimal text adds
     * exactly, e.g. carbon "12.5" and "3" give "15.5". With no records each field becomes an empty
     * string.
     */
    public void updateNutritionSums() {
        String carbon;
        String calorie;
        String fat;
        String protein;
        //计算饮食成分
        if (getDietRecords().size() > 0) {
            // The first record seeds each sum and the loop adds the rest from index 1. Each field
            // must hold numeric text or the BigDecimal constructor throws.
            BigDecimal sCarbon = new BigDecimal(getDietRecords().get(0).getCarbon());
            BigDecimal sCalorie = new BigDecimal(getDietRecords().get(0).getCalorie());
            BigDecimal sFat = new BigDecimal(getDietRecords().get(0).getFat());
            BigDecimal sProtein = new BigDecimal(getDietRecords().get(0).getProtein());

            for (int i = 1; i < getDietRecords().size(); i++) {
                sCarbon = sCarbon.add(new BigDecimal(getDietRecords().get(i).getCarbon()));
                sCalorie = sCalorie.add(new BigDecimal(getDietRecords().get(i).getCalorie()));
                sFat = sFat.add(new BigDecimal(getDietRecords().get(i).getFat()));
                sProtein = sProtein.add(new BigDecimal(getDietRecords().get(i).getProtein()));
            }
            carbon = sCarbon.toString();
            calorie = sCalorie.toString();
            fat = sFat.toString();
            protein = sProtein.toString();
        } else {
            carbon = "";
            calorie = "";
            fat = "";
            protein = "";
        }
        putFormValue("carbohydrate", carbon);
        putFormValue("calories", calorie);
        putFormValue("fat", fat);
        putFormValue("protein", protein);
    }

    /**
     * 提交数据前的验证
     */
    private boolean validateInput() {
        // 检查所有数值类型的值
        boolean allInvalid = isValueMissing("bloodGlucose")
                && isValueMissing("carbohydrate")
                && isValueMissing("sportTime")
                && isValueMissing("baseInsulin")
                && isValueMissing("insulinSensitizerNumber")
                && isValueMissing("a1c")
                && isValueMissing("weight")
                && isValueMissing("diastolicBloodPressure")
                && isValueMissing("systolicBloodPressure");

        // Fails only when all nine listed measurements are empty or not positive; eatingInsulin
        // and heartRate are not in that list, so either one alone does not count as input. The
        // checks below enforce pairing rules in order and stop at the first failure, showing one
        // toast.
        if (allInvalid) {
            ToastUtils.show("请输入有效值");
            return false;
        }

        // 具体验证逻辑
        if ((Integer) getFormValue("sportType") != 0 && TextUtils.isEmpty((String) getFormValue("sportTime"))) {
            ToastUtils.show("请输入运动时间");
            return false;
        }

        // Insulin doses must come as a pair: a positive eating dose needs a positive base dose and
        // vice versa. For example, eating "4" with base "" fails, while both empty passes.
        String eatingInsulin = (String) getFormValue("eatingInsulin");
        String baseInsulin = (String) getFormValue("baseInsulin");
        if (!TextUtils.isEmpty(eatingInsulin) && Double.parseDouble(eatingInsulin) > 0 &&
                (TextUtils.isEmpty(baseInsulin) || Double.parseDouble(baseInsulin) <= 0)) {
            ToastUtils.show("请输入基础胰岛素");
            return false;
        }

        if (!TextUtils.isEmpty(baseInsulin) && Double.parseDouble(baseInsulin) > 0 &&
                (TextUtils.isEmpty(eatingInsulin) || Double.parseDouble(eatingInsulin) <= 0)) {
            ToastUtils.show("请输入餐前胰岛素");
            return false;
        }

        // A nonzero A1C source requires an A1C value, which is only checked for emptiness here.
        if ((Integer) getFormValue("a1cSource") != 0 && TextUtils.isEmpty((String) getFormValue("a1c"))) {
            ToastUtils.show("请输入A1C");
            return false;
        }

        // The drug ID is parsed as a number. A positive ID without a count fails, a count with no
        // ID fails, and an ID that parses to 0 or less needs no count.
        String insulinSensitizerID = (String) getFormValue("insulinSensitizerID");
        String insulinSensitizerNumber = (String) getFormValue("insulinSensitizerNumber");
        if (!TextUtils.isEmpty(insulinSensitizerID) && Double.parseDouble(insulinSensitizerID) > 0 &&
                TextUtils.isEmpty(insulinSensitizerNumber)) {
            ToastUtils.show("请输入降糖药数量");
            return false;
        }

        if (!TextUtils.isEmpty(insulinSensitizerNumber) &&
                TextUtils.isEmpty(insulinSensitizerID)) {
            ToastUtils.show("请选择降糖药");
            return false;
        }

        // Blood pressure and heart rate form a triple: if any one is filled, the other two must be
        // filled too. The checks start with diastolic, then systolic, then heart rate.
        String diastolicBloodPressure = (String) getFormValue("diastolicBloodPressure");
        String systolicBloodPressure = (String) getFormValue("systolicBloodPressure");
        String heartRate = (String) getFormValue("heartRate");
        if (!TextUtils.isEmpty(diastolicBloodPressure)) {
            if (TextUtils.isEmpty(systolicBloodPressure)) {
                ToastUtils.show("请输入收缩压");
                return false;
            }
            if (TextUtils.isEmpty(heartRate)) {
                ToastUtils.show("请输入心率");
                return false;
            }
        }

        if (!TextUtils.isEmpty(systolicBloodPressure)) {
            if (TextUtils.isEmpty(diastolicBloodPressure)) {
                ToastUtils.show("请输入舒张压");
                return false;
            }
            if (TextUtils.isEmpty(heartRate)) {
                ToastUtils.show("请输入心率");
                return false;
            }
        }

        if (!TextUtils.isEmpty(heartRate)) {
            if (TextUtils.isEmpty(systolicBloodPressure)) {
                ToastUtils.show("请输入收缩压");
                return false;
            }
            if (TextUtils.isEmpty(diastolicBloodPressure)) {
                ToastUtils.show("请输入舒张压");
                return false;
            }
        }

        return true;
    }

    /**
     * Treats null, empty, "0" and negative text as missing; non-numeric text makes parseDouble
     * throw NumberFormatException.
     */
    private boolean isValueMissing(String key) {
        String value = (String) getFormValue(key);
        return TextUtils.isEmpty(value) || !(Double.parseDouble(value) > 0);
    }

    /**
     * Carries the position of a row whose value or unit changed, so the list can refresh only that
     * row.
     */
    private final MutableLiveData<Integer> indexLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getIndexLiveData() {
        return indexLiveData;
    }

    /**
     * Loads the rows once and then sets typeLiveData to the first row's type. Until this runs,
     * typeLiveData is null and selectType ignores every call.
     */
    public List<AddRecordItemData> getShowItems() {
        if (items == null) {
            items = AddRecordItemData.getShowRecordItems();
            typeLiveData.setValue(items.get(0).getType());
        }
        return items;
    }

    /**
     * Starts at 1; selectType moves it to 2 or 3 for types 2 and 7.
     */
    private final MutableLiveData<Integer> stepLiveData = new MutableLiveData<>(1);
    //当前选择填写类型
    private final MutableLiveData<Integer> typeLiveData = new MutableLiveData<>();

    public LiveData<Integer> getStepLiveData() {
        return stepLiveData;
    }

    public LiveData<Integer> getTypeLiveData() {
        return typeLiveData;
    }

    /**
     * Calls getShowItems first so items exists before indexing. An unknown type returns 0, so
     * callers then act on the first row.
     */
    public int findItemIndex(int type) {
        for (int i = 0; i < getShowItems().size(); i++) {
            if (type == items.get(i).getType()) {
                return i;
            }
        }
        return 0;
    }

    public int getCurrentType() {
        return currentType;
    }

    public LiveData<List<RecordYsData>> getDietLiveData() {
        return dietLiveData;
    }

    public LiveData<Map<String, Object>> getMapDataLiveData() {
        return mapDataLiveData;
    }

    public LiveData<List<LocalMedia>> getPicLiveData() {
        return picLiveData;
    }

    public List<SportTypeData> getSportTypes() {
        if (sportTypes == null) {
            sportTypes = SportTypeData.getData();
        }
        return sportTypes;
    }

    public LiveData<WeightCalculationData> getWeightLiveData() {
        if (weightCalculation == null) {
            weightCalculation = new MutableLiveData<>();
        }
        return weightCalculation;

    }

    public List<SugarTimeData> getSugarTimes() {
        if (sugarTimes == null) {
            sugarTimes = SugarTimeData.getData();
        }
        return sugarTimes;
    }

    /**
     * Created empty on first use; addDietRecord and restoreDrafts append to this same list, and
     * updateNutritionSums must run afterwards to refresh the totals.
     */
    public List<RecordYsData> getDietRecords() {
        if (dietRecords == null) {
            dietRecords = new ArrayList<>();
        }
        return dietRecords;
    }

    public List<LocalMedia> getPictures() {
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        return pictures;
    }

    //保存数据
    public void saveDrafts() {
        AppPreferences.getInstance().putMap(mapDataKey, formData);
        AppPreferences.getInstance().putList(dietDataKey, dietRecords);
        AppPreferences.getInstance().putList(picDataKey, pictures);
    }

    /**
     * Fills the form before posting, so observers of detailLiveData already read the loaded values
     * through getFormValue.
     */
    public void setDetail(AddRecordItemDetail detail) {
        fillFromDetail(detail);
        detailLiveData.setValue(detail);
    }

    public void putFormValue(String tag, Object value) {
        formData.put(tag, value);
    }

    /**
     * Compares the new text with the row's current value numerically, with empty text counting as
     * 0. Nothing happens when both are 0 or less, or when they are equal, so "5" over "5.0" does
     * not notify. Otherwise the row takes the raw text and indexLiveData posts its position; for
     * example, "" over "5" clears the row.
     */
    public void setItemValue(int type, String value) {
        double itemValue = getNumericValue(type);
        double valueInt;
        if (!TextUtils.isEmpty(value)) {
            valueInt = Double.parseDouble(value);
        } else {
            valueInt = 0;
        }
        if (!(valueInt > 0 || itemValue > 0)) {
            return;
        }
        if (valueInt != itemValue) {
            int index = findItemIndex(type);
            items.get(index).setValue(value);
            indexLiveData.setValue(index);
        }
    }

    /**
     * Empty row text reads as 0.0, and any other text must parse as a double. This method uses
     * items directly, so getShowItems must have run before it.
     */
    public double getNumericValue(int type) {
        Double itemValu;
        String Value = items.get(findItemIndex(type)).getValue();
        if (TextUtils.isEmpty(Value)) {
            itemValu = 0.0;
        } else {
            itemValu = Double.parseDouble(Value);
        }
        return itemValu;
    }

    /**
     * Same rule as setItemValue, applied to the row's unit text parsed as a number. There is no
     * change when both are 0 or less or when they are equal.
     */
    public void setItemUnit(int type, String value) {
        int index = findItemIndex(type);
        String itemUnit = items.get(index).getUnit();
        double itemValue = TextUtils.isEmpty(itemUnit) ? 0 : Double.parseDouble(itemUnit);

        double valueInt;
        if (!TextUtils.isEmpty(value)) {
            valueInt = Double.parseDouble(value);
        } else {
            valueInt = 0;
        }
        if (!(valueInt > 0 || itemValue > 0)) {
            return;
        }
        if (valueInt != itemValue) {
            items.get(index).setUnit(value);
            indexLiveData.setValue(index);
        }
    }

    public void setBloodPressureValue(int type) {
        int index = findItemIndex(type);
        String diastolicStr = (String) getFormValue("diastolicBloodPressure");
        String systolicStr = (String) getFormValue("systolicBloodPressure");
        // && binds tighter than ||, so the row shows "systolic | diastolic" when either pressure
        // is positive; for example, systolic "120" with diastolic "" gives "120 | ". Otherwise the
        // row is cleared, and the index is posted in both cases.
        if (!TextUtils.isEmpty(diastolicStr) && Double.parseDouble(diastolicStr) > 0 || !TextUtils.isEmpty(systolicStr) && Double.parseDouble(systolicStr) > 0)
            items.get(index).setValue(systolicStr + " | " + diastolicStr);
        else items.get(index).setValue("");
        indexLiveData.setValue(index);
    }

    public void selectType(int type) {
        // Ignores calls made before getShowItems has set a type, and calls that repeat the current
        // type, so the step and type observers fire only on a real change.
        if (typeLiveData.getValue() == null || typeLiveData.getValue() == type) {
            return;
        }
        // The step is set before the type, so an observer of the type already sees the matching
        // step.
        if (type == 2) {
            stepLiveData.setValue(2);
        } else if (type == 7) {
            stepLiveData.setValue(3);
        } else {
            stepLiveData.setValue(1);
        }

        typeLiveData.setValue(type);
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public void setBasicDetail(AddRecordItemDetail detail) {
        fillBasicFromDetail(detail);
        detailLiveData.setValue(detail);
    }

    /**
     * Validation runs before the busy check, so an invalid form shows its toast even while a
     * request is running.
     */
    public void submit() {
        if (!validateInput()) {
            return;
        }
        // Rejects a second submit while one is in flight; busyState stays true until onFinish
        // clears it.
        if (null == busyState.getValue() || !busyState.getValue()) {
            busyState.setValue(true);
        } else {
            return;
        }

        // Logs every form entry at error level under viewModelName before sending.
        for (String key : formData.keySet()) {
            Log.e(viewModelName, "submit: key = " + key + "  value = " + formData.get(key));
        }
        DataRepository.saveBloodGlucose(formData, new BaseObserver<BaseEmptyEntity>() {
            @Override
            public void onFinish() {
                busyState.setValue(false);
            }

            @Override
            public void onSuccess(BaseEmptyEntity data) {
                // Only retCode 1 counts as success and sets finishState. Other codes show the
                // server message unless CommonUtils already handles them.
                if (data.getRetCode() == 1) {
                    finishState.setValue(true);
                } else if (!CommonUtils.isHandledRetCode(data.getRetCode())) {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onFailure(int retCode, String msg) {
                if (!CommonUtils.isHandledErrorCode(retCode)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Saved values overwrite the defaults through putAll. The constructor has already filled
     * formData, so it is never empty here: the map key is removed and the map posted on every
     * call. The diet and picture keys are removed and posted only when they held entries.
     */
    public void restoreDrafts() {
        formData.putAll(AppPreferences.getInstance().getMap(mapDataKey));
        if (!formData.isEmpty()) {
            AppPreferences.getInstance().remove(mapDataKey);
            mapDataLiveData.setValue(formData);
        }
        dietRecords.addAll(AppPreferences.getInstance().getList(dietDataKey));
        if (!dietRecords.isEmpty()) {
            AppPreferences.getInstance().remove(dietDataKey);
            dietLiveData.setValue(dietRecords);
        }
        getPictures().addAll(AppPreferences.getInstance().getList(picDataKey));
        if (!pictures.isEmpty()) {
            AppPreferences.getInstance().remove(picDataKey);
            picLiveData.setValue(pictures);
        }
    }

    public void addDietRecord(RecordYsData data) {
        getDietRecords().add(data);
    }

    /**
     * Sends the weight text as given and posts the result to weightCalculation. Errors only show a
     * toast and leave busyState untouched.
     */
    public void calculateWeight(String weight) {
        Map<String, Object> param = new HashMap<>();
        param.put("weight", weight);
        DataRepository.compareWeight(param,
                new Consumer<WeightCalculationData>() {
                    @Override
                    public void accept(WeightCalculationData weightCalculationData) throws Throwable {
                        weightCalculation.setValue(weightCalculationData);
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int retCode, String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Normalizes first, so NumberFormatter.format receives text like "0.5" rather than ".5"; 1 is
     * passed as its second argument.
     */
    public String formatDecimal(String decimal) {
        return NumberFormatter.format(normalizeNumber(decimal), 1);
    }

    /**
     * Pads a bare decimal point so the text parses: ".5" becomes "0.5", "3." becomes "3.0", and
     * "." or empty text becomes "0". Any other text is returned unchanged.
     */
    public String normalizeNumber(String string) {
        if (TextUtils.isEmpty(string)) {
            return "0";
        }
        if (string.startsWith(".")) { // 数字以小数点( . )开头
            if (string.length() == 1) {
                return "0";
            }
            return "0" + string;
        } else if (string.endsWith(".")) { // 数字以小数点( . )结尾
            if (string.length() == 1) {
                return "0";
            }
            return string + "0";
        }
        return string;
    }

    //选择图片上传识别
    public Disposable uploadFoodImage(String path) {
        // Sets busyState before building the request, and both callbacks clear it. The file goes
        // up as a multipart form part named "image" with type image/jpeg, whatever its real
        // format.
        busyState.setValue(true);
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(file, MediaType.get("image/jpeg"));

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("image", file.getName(), requestBody);
        // The returned Disposable lets the caller cancel the upload.
        return DataRepository.detectFood(
                requestBodyBuilder,
                new Consumer<List<FoodAIData>>() {
                    @Override
                    public void accept(List<FoodAIData> foodAIDatum) throws Throwable {
                        busyState.setValue(false);
                        // Only the first detection is posted; an empty result leaves
                        // foodAiLiveData unchanged.
                        if (foodAIDatum.size() > 0) {
                            foodAiLiveData.setValue(foodAIDatum.get(0));
                        }
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        busyState.setValue(false);
                        if (!CommonUtils.isHandledErrorCode(code)) {
                            ToastUtils.show(msg);
                        }
                    }
                }
        );
    }

    public List<A1CData> getA1cList() {
        if (a1cList == null) {
            a1cList = A1CData.getData();
        }
        return a1cList;
    }

    public LiveData<AddRecordItemDetail> getDetailLiveData() {
        return detailLiveData;
    }

    public LiveData<FoodAIData> getFoodAiResult() {
        return foodAiLiveData;
    }

    /**
     * Requests with dataItem 6 and posts the whole list to jtyLiveData. busyState is set here and
     * cleared in both callbacks.
     */
    public Disposable fetchJtyData() {
        busyState.setValue(true);
        Map<String, Object> param = new HashMap<>();
        param.put("dataItem", 6);
        return DataRepository.fetchJtyData(param,
                new Consumer<List<JtyData>>() {
                    @Override
                    public void accept(List<JtyData> jtyData) throws Throwable {
                        busyState.setValue(false);
                        jtyLiveData.setValue(jtyData);
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(int retCode, String msg) {
                        busyState.setValue(false);
                        if (!CommonUtils.isHandledErrorCode(retCode)) {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    private final MutableLiveData<List<JtyData>> jtyLiveData = new MutableLiveData<>();

    public LiveData<List<JtyData>> getJtyLiveData() {
        return jtyLiveData;
    }

    public Object getFormValue(String tag) {
        return formData.get(tag);
    }

    /**
     * Cycles through the rows in order, wrapping from the last row to the first. An unknown
     * current type maps to index 0, so the second row's type is returned.
     */
    public int getNextType() {
        int indexOf = findItemIndex(typeLiveData.getValue());

        if (indexOf == items.size() - 1) {
            return items.get(0).getType();
        } else {
            return items.get(indexOf + 1).getType();
        }
    }
}
