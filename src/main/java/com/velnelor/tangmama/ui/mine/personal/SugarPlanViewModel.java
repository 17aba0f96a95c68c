/*
 * Edits a user's diabetes settings (insulin types, monitoring device, injection dosages and blood
 * sugar treatment plan) through DataRepository.saveSettings, and reloads the insulin plan from the
 * server. Results go to the screen through three LiveData fields, and busyState marks each request
 * in flight. A successful saveInsulinType chains into loadInsulinPlan, so insulinPlanLive, and
 * with it getInsulinTypeIds, reflect the server's latest choice. getInsulinTitles turns those ids
 * into display text from the local LitePal table. The lists of plan and monitor options are built
 * lazily and kept for the ViewModel's lifetime.
 */
package com.velnelor.tangmama.ui.mine.personal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.base.AppViewModel;
import com.velnelor.tangmama.entity.InsulinPlanData;
import com.velnelor.tangmama.entity.InsulinTypeBack;
import com.velnelor.tangmama.entity.InsulinTypeData;
import com.velnelor.tangmama.entity.SugarMonitorData;
import com.velnelor.tangmama.entity.SugarPlanData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import unnamed.CommonUtils;
import unnamed.DataRepository;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import unnamed.ErrorCallback;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.AppPreferences;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 血糖计划
 */
public class SugarPlanViewModel extends AppViewModel {

    /**
     * Holds the first plan returned by loadInsulinPlan; getInsulinTypeIds reads its ids, and it
     * stays null until a load succeeds with a non-empty list.
     */
    private final MutableLiveData<InsulinPlanData> insulinPlanLive = new MutableLiveData<>();

    /**
     * 胰岛素治疗方案
     */
    private final MutableLiveData<SugarPlanData> sugarPlanLive = new MutableLiveData<>();

    /**
     * 血糖监测方式
     */
    private final MutableLiveData<SugarMonitorData> sugarMonitorLive = new MutableLiveData<>();

    public SugarPlanViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * 保存胰岛素类型
     */
    public Disposable saveInsulinType(InsulinTypeBack back) {
        // Busy is set before the request; on success it stays true because the follow-up
        // loadInsulinPlan clears it.
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("opItem", 1);
        // Code 1 sends the same ids as both premeal and base insulin, and code 2 sends only
        // premeal. Any other code sends only base, e.g. code 3 with ids [4] puts baseInsulin=[4].
        if (back.getCode() == 1) {
            params.put("premealInsulin", back.getIds());
            params.put("baseInsulin", back.getIds());
        } else if (back.getCode() == 2) {
            params.put("premealInsulin", back.getIds());
        } else {
            params.put("baseInsulin", back.getIds());
        }
        return DataRepository.saveSettings(params, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity entity) throws Throwable {
                if (entity.getRetCode() == 1) {
                    // Reloading lets insulinPlanLive pick up the saved types; the Disposable
                    // returned by loadInsulinPlan is not kept here.
                    loadInsulinPlan();
                } else {
                    busyState.setValue(false);
                    ToastUtils.show(entity.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                busyState.setValue(false);
                // Silent error codes clear the busy state without a toast.
                if (!CommonUtils.isSilentError(errorCode)) {
                    ToastUtils.show(errorMsg);
                }
            }
        });
    }

    /**
     * 保存监测设备信息
     */
    public Disposable saveMonitorDevice(SugarMonitorData sugarMonitor) {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("opItem", 1);
        // The device type is sent as bgDevices, and sugarMonitorLive changes only after the server
        // answers with retCode 1.
        params.put("bgDevices", sugarMonitor.getType());
        return DataRepository.saveSettings(params, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity entity) throws Throwable {
                busyState.setValue(false);
                if (entity.getRetCode() == 1) {
                    sugarMonitorLive.setValue(sugarMonitor);
                } else {
                    ToastUtils.show(entity.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                busyState.setValue(false);
                if (!CommonUtils.isSilentError(errorCode)) {
                    ToastUtils.show(errorMsg);
                }
            }
        });
    }

    public LiveData<InsulinPlanData> getInsulinPlanLiveData() {
        return insulinPlanLive;
    }

    /**
     * 获取胰岛素计划
     */
    public Disposable loadInsulinPlan() {
        busyState.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("opItem", 2);
        // Only the first plan in the list is used. An empty list or a null first item clears busy
        // but leaves insulinPlanLive unchanged.
        return DataRepository.fetchInsulinPlans(params, new Consumer<List<InsulinPlanData>>() {
            @Override
            public void accept(List<InsulinPlanData> list) throws Throwable {
                busyState.setValue(false);
                // The base rate segment is stored under a key that includes the current user id,
                // so each account keeps its own value.
                if (list.size() > 0 && list.get(0) != null) {
                    insulinPlanLive.setValue(list.get(0));

                    // 保存基础率模式
                    AppPreferences.getInstance().put("base_rate_mode_" + UserSession.getUserId(), list.get(0).getBase_rate_segment());

                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                busyState.setValue(false);
                // Unlike the save methods, this always shows the error message, without the
                // isSilentError check.
                ToastUtils.show(errorMsg);
            }
        });

    }

    /**
     * 1 胰岛素泵
     * 2： 餐前注射胰岛素
     * 3：基础注射胰岛素
     */
    public ArrayList<Integer> getInsulinTypeIds(int code) {
        // Returns a new list that is safe for the caller to modify, left empty when no plan is
        // loaded yet or the code is not 1, 2 or 3.
        ArrayList<Integer> ids = new ArrayList<>();
        if (insulinPlanLive == null || null == insulinPlanLive.getValue()) {
            return ids;
        }
        if (code == 1) {
            ids.addAll(insulinPlanLive.getValue().getInsulin().getPump().getPump_insulin_type());
        } else if (code == 2) {
            ids.addAll(insulinPlanLive.getValue().getInsulin().getInjection().getInjection_premeal_insulin_type());
        } else if (code == 3) {
            ids.addAll(insulinPlanLive.getValue().getInsulin().getInjection().getInjection_insulin_type());
        }
        return ids;
    }

    /**
     * 通过IDS获取Title
     */
    public String getInsulinTitles(List<Integer> ids) {
        // Runs one synchronous LitePal query per id and appends every matching title followed by
        // "、". Ids with no row add nothing, and an empty id list gives "".
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            List<InsulinTypeData> result = LitePal.where("insulin_id == ?", String.valueOf(ids.get(i))).find(InsulinTypeData.class);
            for (int j = 0; j < result.size(); j++) {
                titles.append(result.get(j).getTitle()).append("、");
            }
        }
        if (!TextUtils.isEmpty(titles)) {
            // Drops the single trailing "、", so titles A and B for ids [3, 5] become "A、B".
            titles.deleteCharAt(titles.length() - 1);
        }
        return titles.toString();
    }

    //血糖计划
    private List<SugarPlanData> sugarPlans;
    //血糖监测方式
    private List<SugarMonitorData> sugarMonitors;


    public LiveData<SugarPlanData> getSugarPlanLiveData() {
        return sugarPlanLive;
    }

    public LiveData<SugarMonitorData> getSugarMonitorLiveData() {
        return sugarMonitorLive;
    }

    /**
     * 获取监测方式
     */
    public List<SugarMonitorData> getSugarMonitorList() {
        // Built on the first call and then reused, so every caller gets the same list instance.
        if (sugarMonitors == null) {
            sugarMonitors = SugarMonitorData.getSugarMonitorData();
        }
        return sugarMonitors;
    }

    /**
     * 获取血糖计划list
     */
    public List<SugarPlanData> getSugarPlanList() {
        if (sugarPlans == null) {
            sugarPlans = SugarPlanData.getSugarPlanData();
        }
        return sugarPlans;
    }

    /**
     * 保存注射剂量
     */
    public Disposable saveInjectionDosage(String breakfast, String lunch, String dinner, String baseInjectionDosage, String baseInjectionCount, String baseInjectionTime) {
        // The six values are sent as the given strings, under operation 1024 rather than the 1
        // used by the other saves.
        busyState.setValue(true);
        //post user settings
        Map<String, Object> params = new HashMap<>();
        params.put("opItem", 1024);

        params.put("breakfastInjectionDosage", breakfast);
        params.put("lunchInjectionDosage", lunch);
        params.put("dinnerInjectionDosage", dinner);

        params.put("baseInjectionDosage", baseInjectionDosage);
        params.put("baseInjectionCount", baseInjectionCount);
        params.put("baseInjectionTime", baseInjectionTime);
        return DataRepository.saveSettings(params, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity entity) throws Throwable {
                //保存结束
                busyState.setValue(false);
                // No LiveData is updated; success only ends the busy state, and a refusal shows
                // the server message.
                if (entity.getRetCode() != 1) {
                    ToastUtils.show(entity.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                busyState.setValue(false);
                if (!CommonUtils.isSilentError(errorCode)) {
                    ToastUtils.show(errorMsg);
                }
            }
        });
    }

    /**
     * 保存血糖治疗方案
     */
    public Disposable saveSugarPlan(SugarPlanData sugarPlan) {
        // Sends the chosen plan type as insulinPlan.
        busyState.setValue(true);
        //post user settings
        Map<String, Object> params = new HashMap<>();
        params.put("opItem", 1);
        params.put("insulinPlan", sugarPlan.getType());

        return DataRepository.saveSettings(params, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity entity) throws Throwable {
                // Busy is cleared here only for SUGAR_PLAN_01 and SUGAR_PLAN_02. For other types a
                // successful save leaves busyState true after this callback.
                if (sugarPlan.getType() == SugarPlanData.SUGAR_PLAN_01 || sugarPlan.getType() == SugarPlanData.SUGAR_PLAN_02) {
                    busyState.setValue(false);
                }
                if (entity.getRetCode() == 1) {
                    sugarPlanLive.setValue(sugarPlan);
                    // Posts EventMessage(1) on the default EventBus after a confirmed save, for
                    // subscribers outside this class.
                    EventBus.getDefault().post(new EventMessage<>(1));

                } else {
                    busyState.setValue(false);
                    ToastUtils.show(entity.getMsg());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Shows the error even for codes isSilentError would mark silent.
                busyState.setValue(false);
                ToastUtils.show(errorMsg);
            }
        });
    }
}
