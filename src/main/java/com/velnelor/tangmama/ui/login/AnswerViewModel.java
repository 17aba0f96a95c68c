/*
 * Gathers a user's questionnaire answers and sends them to the server, either as a new
 * registration or as a profile update, depending on the flow type. General answers live in
 * baseInfo, which is filled with defaults at construction. Answers specific to a state go into one
 * of three detail maps, and submitSave merges baseInfo with only the map that matches the current
 * pregnant state. fetchAnswerInfo loads the saved profile into answerInfo, and isAnswerUnchanged
 * compares the collected answers against it. busyState and finishState, inherited from
 * AppViewModel, report progress and completion, so setPregnantState must be called before
 * submitSave.
 */
package com.velnelor.tangmama.ui.login;

import com.velnelor.common.network.util.BaseObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.AnswerInfoData;
import com.velnelor.tangmama.entity.FetchTmmRegDataEntity;
import com.velnelor.tangmama.entity.SetStateData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.DataRepository;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtils;

/**
 * 答题界面的ViewModel
 * 目前注册流程和info完善流程均可使用
 */
public class AnswerViewModel extends AppViewModel {

    /**
     * 月经状态：1
     */
    public static final int STATE_MENSTRUATION = 1;
    /**
     * 预产期状态：2
     */
    public static final int STATE_DUE_DATE = 0x02;

    /**
     * Null until setPregnantState is first called; 1 selects the menstruation answers, 2 the
     * due-date answers, and any other value the baby answers.
     */
    private final MutableLiveData<Integer> pregnantState = new MutableLiveData<>();
    private final MutableLiveData<AnswerInfoData> answerInfo = new MutableLiveData<>();
    public final MutableLiveData<String> qrCodeImage = new MutableLiveData<>();

    /**
     * Always sent in full; a detail map merged after it overrides any shared key such as height or
     * weight.
     */
    private Map<String, Object> baseInfo = new HashMap<>();
    private Map<String, Object> menstruationInfo = new HashMap<>();
    private Map<String, Object> dueDateInfo = new HashMap<>();
    private Map<String, Object> babyInfo = new HashMap<>();

    /**
     * Only 1 means registration; any other value, including the default 0, means a profile update.
     */
    private int flowType;

    public AnswerViewModel(@NonNull Application application) {
        super(application);
        initDefaults();
    }

    /**
     * Pre-fills every key so the request carries each field even when unanswered. pregnant and
     * insulinPlan hold Integers and the rest hold Strings, which the casts in isAnswerUnchanged
     * and setInsulinPlan depend on.
     */
    private void initDefaults() {
        baseInfo.put("isPatient", "33");
        baseInfo.put("age", "0");
        baseInfo.put("sex", "2");
        baseInfo.put("pregnant", 0);
        baseInfo.put("menstruationLastStartTime", "");
        baseInfo.put("menstruation", "");
        baseInfo.put("menstruationDuringTime", "");
        baseInfo.put("dueDate", "");
        baseInfo.put("babyType", "");
        baseInfo.put("babyBirth", "");
        baseInfo.put("bgDevices", "0");
        baseInfo.put("insulinPlan", 16);
        baseInfo.put("height", "");
        baseInfo.put("weight", "");
        baseInfo.put("multipleBabies", "");
        baseInfo.put("babies", "");
        baseInfo.put("pregnantType", "");
    }

    public void putBaseInfo(String key, Object value) {
        baseInfo.put(key, value);
    }

    public Object getBaseInfo(String key) {
        return baseInfo.get(key);
    }

    public void setPregnantState(int pregnantState) {
        // Sets the value only when it changes, so observers are not notified again for the same
        // choice.
        if (this.pregnantState.getValue() == null || pregnantState != this.pregnantState.getValue()) {
            this.pregnantState.setValue(pregnantState);
        }
    }

    public LiveData<Integer> getPregnantState() {
        return pregnantState;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public boolean isRegistrationFlow() {
        return this.flowType == 1;
    }

    public void putBabyInfo(String key, Object value) {
        babyInfo.put(key, value);
    }

    public void putMenstruationInfo(String key, Object value) {
        menstruationInfo.put(key, value);
    }

    public void putDueDateInfo(String key, Object value) {
        dueDateInfo.put(key, value);
    }

    /**
     * False after resetDetailInfo, and true as soon as any detail answer has been stored.
     */
    public boolean hasDetailInfo() {
        return !menstruationInfo.isEmpty() || !dueDateInfo.isEmpty() || !babyInfo.isEmpty();
    }

    public Disposable submitSave() {
        // Cleared in both the success and the error callback, so the busy indicator ends whatever
        // the outcome.
        busyState.setValue(true);
        Map<String, Object> param = DataRepository.createBaseParams(isRegistrationFlow() ? "saveRegInfo" : "setTmmProfile");
        param.putAll(baseInfo);
        // Replaces the pregnant default from baseInfo with the live state, so baseInfo's own
        // pregnant entry is never sent.
        param.put("pregnant", pregnantState.getValue());
        // Unboxes the state, so a null value here throws; setPregnantState must have run first.
        if (pregnantState.getValue() == STATE_MENSTRUATION) {
            // Because this runs after putAll(baseInfo), a stored detail overrides a default; for
            // example, state 1 with a stored height replaces the empty height.
            param.putAll(menstruationInfo);
        } else if (pregnantState.getValue() == STATE_DUE_DATE) {
            param.putAll(dueDateInfo);
        } else {
            param.putAll(babyInfo);
        }
        if (isRegistrationFlow()) {
            // The response body is ignored; success alone marks the user as logged in and signals
            // completion.
            return DataRepository.requestRaw(param, new Consumer<BaseEmptyEntity>() {
                @Override
                public void accept(BaseEmptyEntity item) throws Throwable {
                    busyState.setValue(false);
                    AppPreferences.getInstance().put("isLogin", Boolean.TRUE);
                    finishState.setValue(true);
                }
            }, new ErrorCallback() {
                @Override
                public void onError(int code, String message) {
                    busyState.setValue(false);
                    ToastUtils.show(message);
                }
            });
        } else {
            // The returned list is not read; success is handled the same way as in the
            // registration branch.
            return DataRepository.fetchSetStates(param, new Consumer<List<SetStateData>>() {
                @Override
                public void accept(List<SetStateData> item) throws Throwable {
                    busyState.setValue(false);
                    AppPreferences.getInstance().put("isLogin", Boolean.TRUE);
                    finishState.setValue(true);
                }
            }, new ErrorCallback() {
                @Override
                public void onError(int code, String message) {
                    busyState.setValue(false);
                    ToastUtils.show(message);
                }
            });
        }
    }

    /**
     * Mutates the loaded profile in place without setValue, so observers are not notified, but
     * isAnswerUnchanged will then return true.
     */
    public void clearPregnant() {
        if (answerInfo.getValue() == null) {
            return;
        }
        answerInfo.getValue().setPregnant(0);
    }

    /**
     * Failures are ignored, so qrCodeImage keeps its previous value, and the request cannot be
     * cancelled because no Disposable is returned.
     */
    public void fetchQrCode() {
        DataRepository.fetchTmmRegData(new BaseObserver<FetchTmmRegDataEntity>() {
            @Override
            public void onSuccess(FetchTmmRegDataEntity fetchTmmRegDataEntity) {
                qrCodeImage.setValue(fetchTmmRegDataEntity.getQrCodeImage());
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    public Disposable fetchAnswerInfo() {
        busyState.setValue(true);
        // Sends an empty parameter map to load the current profile.
        return DataRepository.fetchTmmProfile(new HashMap<>(), new Consumer<AnswerInfoData>() {
            @Override
            public void accept(AnswerInfoData item) throws Throwable {
                busyState.setValue(false);
                answerInfo.setValue(item);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                busyState.setValue(false);
                // Codes that CommonUtils marks as ignored fail silently, with no toast.
                if (!CommonUtils.isIgnoredError(code)) {
                    ToastUtils.show(message);
                }
            }
        });
    }

    public void resetDetailInfo() {
        menstruationInfo.clear();
        dueDateInfo.clear();
        babyInfo.clear();
        // Restoring 16 also lifts the lock that setInsulinPlan keeps once the plan is 8.
        baseInfo.put("insulinPlan", 16);
    }

    public LiveData<AnswerInfoData> getAnswerInfo() {
        return answerInfo;
    }

    /**
     * Reports true when no profile is loaded or its pregnant value is 0. Values are compared as
     * strings, and a key never put into a map reads as null, which never equals a String.valueOf
     * result, so an unfilled detail map counts as changed.
     */
    public boolean isAnswerUnchanged() {
        if (answerInfo.getValue() == null || answerInfo.getValue().getPregnant() == 0) return true;
        AnswerInfoData infoData = answerInfo.getValue();
        // Both casts require String values, which initDefaults supplies for age and pregnantType.
        if (!TextUtils.equals((String) getBaseInfo("age"), infoData.getAge())
                || !TextUtils.equals((String) getBaseInfo("pregnantType"), String.valueOf(infoData.getPregnant_type())))
            return false;
        // Branches on the server's pregnant value, not on pregnantState, so a changed state is
        // caught only through the fields compared here.
        if (infoData.getPregnant() == 1) {
            if (!TextUtils.equals((String) menstruationInfo.get("menstruationLastStartTime"), String.valueOf(infoData.getMenstruation_last_start_time()))
                    || !TextUtils.equals((String) menstruationInfo.get("menstruation"), String.valueOf(infoData.getMenstruation()))
                    || !TextUtils.equals((String) menstruationInfo.get("menstruationDuringTime"), String.valueOf(infoData.getMenstruation_during_time()))
                    || !TextUtils.equals((String) menstruationInfo.get("height"), String.valueOf(infoData.getHeight())))
                return false;
        } else if (infoData.getPregnant() == 2) {
            if (!TextUtils.equals((String) dueDateInfo.get("dueDate"), String.valueOf(infoData.getDue_date()))
                    || !TextUtils.equals((String) dueDateInfo.get("babies"), String.valueOf(infoData.getBabies()))
                    || !TextUtils.equals((String) dueDateInfo.get("multipleBabies"), String.valueOf(infoData.getMultiple_babies()))
                    || !TextUtils.equals((String) dueDateInfo.get("height"), String.valueOf(infoData.getHeight()))
                    || !TextUtils.equals((String) dueDateInfo.get("weight"), String.valueOf(infoData.getWeight())))
                return false;
        } else {
            if (!TextUtils.equals((String) babyInfo.get("babyType"), String.valueOf(infoData.getBaby_type()))
                    || !TextUtils.equals((String) babyInfo.get("babyBirth"), String.valueOf(infoData.getBaby_birth()))
                    || !TextUtils.equals((String) babyInfo.get("height"), String.valueOf(infoData.getHeight())))
                return false;
        }
        // insulinPlan must be an Integer for this cast; it is compared as a number, not as a
        // string.
        if (!TextUtils.equals((String) getBaseInfo("bgDevices"), String.valueOf(infoData.getBg_devices()))
                || (int) getBaseInfo("insulinPlan") != infoData.getInsulin_plan())
            return false;
        return true;
    }

    public void setInsulinPlan(int plan) {
        // A missing value is treated as the default 16.
        int insulinPlan = baseInfo.get("insulinPlan") == null ? 16 : (int) baseInfo.get("insulinPlan");
        // Once the plan is 8 it is locked; for example, setInsulinPlan(8) followed by
        // setInsulinPlan(4) leaves 8 until resetDetailInfo runs.
        if (insulinPlan == 8) return;
        baseInfo.put("insulinPlan", plan);
    }
}
