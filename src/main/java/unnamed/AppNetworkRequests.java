/*
 * Fire-and-forget wrappers around DataRepository calls. Each static method builds a parameter map,
 * starts a request and handles the reply in a callback, writing results to AppPreferences,
 * AppHolder or the LitePal database. No method returns a value. registerDevice reports back
 * through its callback, and the other methods only store state or log. fetchUserInfo does nothing
 * unless the user is logged in, and syncInsulinTypes replaces the whole local insulin-type table
 * each time a fetch succeeds.
 */
package unnamed;


import io.reactivex.rxjava3.functions.Consumer;
import com.velnelor.common.network.util.BaseObserver;
import android.util.Log;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.tangmama.entity.InsulinTypeData;
import com.velnelor.tangmama.entity.UserInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class AppNetworkRequests {
    public static void registerDevice(DeviceRegisterCallback callback) {
        // Device details are sent as one JSON string. If a put fails, the exception is only
        // printed and the request still goes out with the fields added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SystemVersion", DeviceInfoUtils.getSystemVersion());
            jsonObject.put("DeviceName", "Android " + DeviceInfoUtils.getDeviceName());
            jsonObject.put("DeviceModel", DeviceInfoUtils.getDeviceModel());
            jsonObject.put("SystemName", DeviceInfoUtils.getSystemName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("deviceKey", AppPreferences.getInstance().getString("device_id", ""));
        param.put("content", jsonObject.toString());

        DataRepository.registerDevice(param, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity baseResponse) throws Throwable {
                // Only a retCode of 1 counts as success. It sets device_bind and passes an empty
                // message to the callback; any other code passes the failure text instead. A null
                // callback is allowed on both paths.
                if (baseResponse.getRetCode() == 1) {
                    AppPreferences.getInstance().put("device_bind", true);
                    if (callback != null) {
                        callback.onResult("");
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("设备注册失败，请重试");
                    }
                }
            }
        });
    }


    /**
     * 个人信息拉取
     */
    public static void fetchUserInfo() {
        // Returns at once unless the isLogin flag is set, so no request is made for a logged-out
        // user.
        if (!AppPreferences.getInstance().getBoolean("isLogin", false)) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("opItem", 62);

        DataRepository.fetchUserInfo(param, new BaseObserver<List<UserInfoData>>() {
            @Override
            public void onSuccess(List<UserInfoData> data) {
                // Only the first record is kept. An empty list leaves the user info already held
                // in AppHolder unchanged.
                if (data.size() > 0) {
                    AppHolder.getInstance().setUserInfo(data.get(0));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Log.e("AppNetWorkTools", "个人信息获取失败，errorMsg：" + errorMsg);
            }
        });
    }

    public static void submitClientId(String clientId2) {
        Map<String, Object> param = new HashMap<>();
        param.put("clientID", clientId2);

        // The reply is ignored, so the caller gets no sign of success or failure.
        DataRepository.setClientId(param, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity baseResponse) throws Throwable {

            }
        });
    }


    public static void syncInsulinTypes() {
        Map<String, Object> params = new HashMap<>();
        params.put("dataItem", 4);

        DataRepository.fetchInsulinTypes(params, new Consumer<List<List<InsulinTypeData>>>() {
            @Override
            public void accept(List<List<InsulinTypeData>> list) {
                // The server groups the types in nested lists, which are flattened in order into
                // one list before saving.
                List<InsulinTypeData> entityList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    List<InsulinTypeData> integerList = list.get(i);
                    entityList.addAll(integerList);
                }
                for (int i = 0; i < entityList.size(); i++) {
                    String title = entityList.get(i).getTitle();
                    // Each title is cut at its first '(' so that "Abc(xyz)" becomes "Abc". A title
                    // without '(' is kept whole.
                    int brackets = title.indexOf("(");
                    String subString = brackets >= 0 ? title.substring(0, brackets) : title;
                    entityList.get(i).setTitle(subString);
                }
                // The old rows are deleted on the callback thread before the save is queued, so
                // the table stays empty until the background save finishes.
                LitePal.deleteAll(InsulinTypeData.class);
                TaskExecutor.getInstance().execute(() -> {
                    // If saveAll reports failure, the whole fetch runs again, which deletes and
                    // saves the table once more.
                    if (!LitePal.saveAll(entityList)) {
                        syncInsulinTypes();
                    }
                });

            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.d("AppNetWorkTools", "胰岛素类型获取失败，errorMsg：" + errorMsg);
            }
        });
    }


    public static void submitCourseStudyTime(int courseClassId, long duration) {

        Map<String, Object> param = new HashMap<>();
        param.put("class_id", courseClassId);
        param.put("duration", duration);
        DataRepository.addLearningLog(param, new Consumer<BaseEmptyEntity>() {
            @Override
            public void accept(BaseEmptyEntity baseResponse) throws Throwable {
                // Only success is logged. Other return codes and request errors are dropped
                // silently.
                if (baseResponse.getRetCode() == 1) {
                    Log.d("AppNetWorkTools", "accept: 课程学习时间提交成功");
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });

    }


    /**
     * onResult receives an empty string on success and a user-facing failure message otherwise.
     */
    public interface DeviceRegisterCallback {
        void onResult(String errorMsg);
    }
}
