package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velnelor.common.base.App;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.ui.login.LoginActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's server. Calls run on the io scheduler. The base URL
 * is a setting: the system property "tangmama.server" when set (tests and the start command point
 * it at the server stand-in), else the string resource server_url.
 */
public class HttpManager {

    private static HttpManager instance;

    private final String baseUrl;

    private final Retrofit retrofit;

    /**
     * Built again when the base URL setting has changed since the last call.
     */
    public static synchronized HttpManager getInstance() {
        String url = baseUrl();
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new HttpManager(url);
        }
        return instance;
    }

    public static String baseUrl() {
        String url = System.getProperty("tangmama.server");
        return TextUtils.isEmpty(url) ? App.getAppContext().getString(R.string.server_url) : url;
    }

    private HttpManager(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(HttpManager::checkExpiredLogin)
                .addInterceptor(new LogInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * A reply with retCode CODE_EXPIRED while logged in logs out and opens the login screen, as
     * the logout button does; callers then skip their toast through CommonUtils.isHandled*.
     */
    private static Response checkExpiredLogin(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        try {
            JsonElement json = JsonParser.parseString(response.peekBody(1 << 20).string());
            if (json.isJsonObject() && json.getAsJsonObject().has("retCode")
                    && json.getAsJsonObject().get("retCode").getAsInt() == ErrorCodes.CODE_EXPIRED) {
                new Handler(Looper.getMainLooper()).post(HttpManager::toLogin);
            }
        } catch (RuntimeException notJson) {
            // Raw bodies (files, IM lists in other shapes) are not envelopes.
        }
        return response;
    }

    private static void toLogin() {
        if (AppPreferences.getInstance().getBoolean("isLogin", false) && CommonUtils.logout()) {
            Activity current = ActivityStack.getInstance().currentActivity();
            Context context = current != null ? current : App.getAppContext();
            LoginActivity.start(context);
        }
    }
}
