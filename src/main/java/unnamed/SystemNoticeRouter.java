/*
 * Turns a notification's navigate URL into a screen launch. A few exact URLs map to fixed screens
 * or to a mini-program launch. Anything else is parsed as a Uri whose host picks a shop or course
 * handler, with a fallback that opens the whole URL in WebActivity. Null or empty URLs are
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velnelor.tangmama.MyApp;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.home.course.CourseDetailActivity;
import com.velnelor.tangmama.ui.home.diet.DietAssistantActivity;
import com.velnelor.tangmama.ui.home.sugar.BloodSugarAddActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class SystemNoticeRouter {
    /**
     * 根据跳转url跳转相关页面
     */
    public static void route(Context context, String navigateUrl) {

        Logger.log("chooseIntent: 系统通知进入: " + navigateUrl);
        if (TextUtils.isEmpty(navigateUrl)) {
            return;
        }
        // Exact string matches, so extra query text or a different case falls through to Uri
        // parsing.
        if ("tmm://chat/index".equals(navigateUrl)) {
            MainActivity.startWithTab(context, 1);
            return;
        }
        if ("tmm://food/index".equals(navigateUrl)) {
            DietAssistantActivity.start(context);
            return;
        }
        if ("tmm://bg/index".equals(navigateUrl)) {
            BloodSugarAddActivity.start(context);
            return;
        }
        if ("tmm://tanghua/index".equals(navigateUrl)) {
            IWXAPI api = MyApp.wxApi;
            // The mini program is launched only when the IWXAPI client exists and reports its app
            // as installed; otherwise a toast is shown.
            if (api != null && api.isWXAppInstalled()) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_USER_NAME";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                MyApp.wxApi.sendReq(req);
            } else {
                ToastUtils.show("您的设备未安装微信客户端");
            }
            return;
        }

        Uri uri = Uri.parse(navigateUrl);
        String scheme = uri.getHost();
        String url = uri.getPath();

        if ("shop".equals(scheme)) {
            routeShop(context, url, uri);
        } else if ("course".equals(scheme)) {
            routeCourse(context, url, uri);
        } else {
            WebActivity.startWeb(context, navigateUrl);
        }
    }

    private static void routeCourse(Context context, String url, Uri uri) throws NumberFormatException {
        switch (url) {
            case "/courseDetail":
                // Integer.parseInt throws NumberFormatException if course_id is missing or not
                // numeric. The exception propagates out of route.
                String courseId = uri.getQueryParameter("course_id");
                // The class id is used only when the raw query text contains "course_class_id".
                // For "...?course_id=5&course_class_id=9", start gets 5 and 9.
                if (uri.getQuery() != null && uri.getQuery().contains("course_class_id")) {
                    String courseClassId = uri.getQueryParameter("course_class_id");
                    CourseDetailActivity.start(context, Integer.parseInt(courseId), Integer.parseInt(courseClassId));
                } else {
                    CourseDetailActivity.start(context, Integer.parseInt(courseId));
                }
                break;
            // Unknown course paths do nothing.
            default:
                break;
        }
    }

    private static void routeShop(Context context, String url, Uri uri) throws NumberFormatException {
        switch (url) {
            case "/getGoodsDetail":
                String goodsId = uri.getQueryParameter("goodsId");
                // The goodsId query value, possibly null, is turned into a goods page URL and
                // opened in the web view. Unknown shop paths do nothing.
                String goodsUrl = UrlConstants.buildGoodsDescUrl(goodsId);
                WebActivity.startWeb(context, goodsUrl);
                break;
            default:
                break;
        }
    }

}
