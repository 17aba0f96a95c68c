/*
 * Sends the SDK's HTTP requests on one shared OkHttp client and hands each reply body to the
 * caller's Handler. Each request helper builds an OkHttp Request and passes it to send, which
 * enqueues it; the body then comes back through deliver as a Message carrying the caller's what
 * code. Every URL first goes through local, which can move it to another server named by a system
 * property. Callers receive "" for any failure and the raw body otherwise, whatever the HTTP
 * status.
 */
package com.obnovio.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.obnovio.sdk.utils.WTXUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP calls. Each reply body reaches the caller's handler as a Message (what = the
 * caller's code, obj = the body text, "" when the request failed).
 */
public class NetsUtils {
    /**
     * One client shared by all calls, so connections and threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void requestGet(Context context, Map<String, String> params, String url, Handler handler, int what) {
        HttpUrl base = HttpUrl.parse(local(url));
        if (base == null) {
            // An unparsable URL is reported at once as "", on the caller's thread, and no request
            // is sent.
            deliver(handler, what, "");
            return;
        }
        HttpUrl.Builder builder = base.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(builder.build()).get().build(), handler, what);
    }

    /** The GET whose reply the real server encrypts; here it is plain. */
    public static void requestGetAES(Context context, Map<String, String> params, String url, Handler handler, int what) {
        requestGet(context, params, url, handler, what);
    }

    public static void requestPost(Context context, Map<String, String> params, String url, Handler handler, int what) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field rather than dropped.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        send(new Request.Builder().url(local(url)).post(form.build()).build(), handler, what);
    }

    /** A staff notice; its params carry their "sign" (WTXUtils.getSignUpPhp) already, else one is added. */
    public static void requestPostPhp(Context context, Map<String, String> params, String url, Handler handler, int what) {
        if (!params.containsKey("sign")) {
            // This writes into the caller's map, so the sign stays there after the call.
            params.put("sign", WTXUtils.getSignUpPhp(params));
        }
        requestPost(context, params, url, handler, what);
    }

    /** Multipart: the params as fields and each file path under its key. */
    public static void upload2(Context context, Map<String, String> params, Map<String, String> files, String url,
                               Handler handler, int what) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        for (Map.Entry<String, String> entry : files.entrySet()) {
            File file = entry.getValue() == null ? null : new File(entry.getValue());
            // A null path or a file that does not exist is skipped without notice, and the upload
            // still goes out with the remaining parts.
            if (file != null && file.exists()) {
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(file, MediaType.get("application/octet-stream")));
            }
        }
        send(new Request.Builder().url(local(url)).post(body.build()).build(), handler, what);
    }

    /** Fixed hosts in the SDK (server-time pages) go to the configured SDK server when one is set. */
    private static String local(String url) {
        String base = System.getProperty("tangmama.sdkserver");
        HttpUrl parsed = HttpUrl.parse(url);
        // Left as is when no property is set, the URL cannot be parsed, or it already starts with
        // that server.
        if (base == null || parsed == null || url.startsWith(base)) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(base);
        // Only scheme, host and port change: a URL with path /time and query t=1 keeps both and
        // takes the scheme, host and port of the configured server.
        return target == null ? url : parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    private static void send(Request request, Handler handler, int what) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellation all arrive as "".
                deliver(handler, what, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it; non-2xx replies are delivered
                // exactly like successes.
                String body = response.body() == null ? "" : response.body().string();
                deliver(handler, what, body);
            }
        });
    }

    private static void deliver(Handler handler, int what, String body) {
        if (handler != null) {
            // send runs this on an OkHttp thread; the Handler moves the body to its own looper, so
            // handleMessage runs there.
            handler.sendMessage(Message.obtain(handler, what, body));
        }
    }
}
