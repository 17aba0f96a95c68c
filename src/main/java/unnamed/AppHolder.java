package unnamed;

import android.app.Application;
import android.content.Context;

import com.velnelor.common.base.App;
import com.velnelor.tangmama.entity.SugarTargetData;
import com.velnelor.tangmama.entity.UserInfoData;

/**
 * Process-wide holder of the application context, the signed-in user's info (kept in AppPreferences
 * so it outlives a restart) and the user's glucose targets.
 */
public class AppHolder {

    private static final AppHolder instance = new AppHolder();
    private UserInfoData userInfo;
    private SugarTargetData sugarTarget;

    public static AppHolder getInstance() {
        return instance;
    }

    public static AppHolder get() {
        return instance;
    }

    public Context getContext() {
        return App.getAppContext();
    }

    public Context getAppContext() {
        return App.getAppContext();
    }

    public Application getApplication() {
        return (Application) App.getAppContext();
    }

    public UserInfoData getUserInfo() {
        if (userInfo == null) {
            userInfo = AppPreferences.getInstance().getObject("user_info", UserInfoData.class);
        }
        return userInfo;
    }

    public UserInfoData getUser() {
        return getUserInfo();
    }

    public void setUserInfo(UserInfoData info) {
        userInfo = info;
        sugarTarget = null;
        AppPreferences.getInstance().putObject("user_info", info);
    }

    /**
     * The user's targets (from bg_target_range, else the defaults for the user's stage) until
     * setSugarTarget replaces them.
     */
    public SugarTargetData getSugarTarget() {
        if (sugarTarget == null) {
            sugarTarget = BgTargetRangeUtil.of(getUserInfo()).getTarget();
        }
        return sugarTarget;
    }

    public void setSugarTarget(SugarTargetData target) {
        target.clean();
        sugarTarget = target;
    }

    public SugarTargetData getGlucoseRange() {
        return getSugarTarget();
    }

    public SugarTargetData getChartConfig() {
        return getSugarTarget();
    }

    public SugarTargetData getConfig() {
        return getSugarTarget();
    }
}
