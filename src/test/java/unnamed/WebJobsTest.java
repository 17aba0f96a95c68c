/*
 * Robolectric tests, run against ServerTest's server, that open the app's web screens and find
 * their WebView by walking the view tree. They call the "tmm" JavaScript interface directly and
 * check what follows: toasts, loaded URLs and the intents the application records as started.
 * next() takes those intents in start order, so each assertion sees the intent of the call just
 * before it. login() saves an account's key and id to AppPreferences for the tests that need a
 * signed-in user.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.chat.ChatActivity;
import com.velnelor.tangmama.ui.search.SearchNewActivity;
import com.velnelor.tangmama.ui.shop.ShopSearchActivity;
import com.velnelor.tangmama.ui.web.TestWebActivity;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.velnelor.tangmama.ui.web.WebSearchActivity;
import com.velnelor.tangmama.ui.web.WebTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** Web pages, their JS bridge, search and the shop tab. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each step advances the main looper by 50 ms and also sleeps 50 ms of real time, so work from
     * other threads can arrive. ms is rounded up to whole steps: 100 gives 2 steps and 1100 gives
     * 22, while 0 or less gives none.
     */
    static void idle(int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null when there is none.
     */
    static WebView web(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass replaces any component the intent already names, so an intent taken from next()
        // can be opened here. setup() takes the activity through creation and makes it visible.
        return Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get();
    }

    private Intent next() {
        // Removes and returns the oldest recorded start that has not been taken yet, or null when
        // none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    public static void login() throws InterruptedException {
        // The low 8 digits of nanoTime, zero-padded after "133", give an 11-digit number. For
        // example, 4567 gives "13300004567", so repeated calls almost always use different
        // numbers.
        String mobile = String.format("133%08d", System.nanoTime() % 100000000);
        AtomicReference<com.velnelor.common.network.model.BaseEntity<java.util.List<com.velnelor.tangmama.entity.LoginData>>> login = new AtomicReference<>();
        // The error callback sets nothing, so a failed login leaves the reference empty. await
        // then returns null and getData throws.
        DataRepository.loginWithParams(params("mobile", mobile, "verifyCode", smsCode(mobile)), login::set, (c, m) -> { });
        // These are the same keys that SessionPreferencesTest shows UserSession reading.
        AppPreferences.getInstance().put("app_key", await(login).getData().get(0).getApp_key());
        AppPreferences.getInstance().put("member_id", login.get().getData().get(0).getMember_id());
        AppPreferences.getInstance().put("isLogin", true);
    }

    @Test
    public void webPageLoadsAndItsBridgeReachesItsScreens() throws Exception {
        login();
        String url = UrlConstants.buildGoodsDescUrl("1");
        WebActivity page = open(WebActivity.class, WebActivity.createWebIntent(app, url));
        WebView web = web(page.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page registers its bridge under the name "tmm", and the test calls that object's
        // methods as page script would.
        WebActivity.JsBridge tmm = (WebActivity.JsBridge) shadowOf(web).getJavascriptInterface("tmm");

        tmm.callShowNav("{\"type\":1}");
        // Type 1 hides the title bar. The idle lets the UI work posted to the main thread run
        // before the check.
        idle(100);
        assertEquals(View.GONE, page.findViewById(R.id.title_view).getVisibility());
        // Alipay: the server makes the order, the billing stand-in answers unpaid
        tmm.aliPay("{\"payType\":1,\"orderSn\":\"TMM1\",\"total_fee\":\"89.00\"}");
        // Polls for up to 40 × 100 ms, about 4 s, because the order goes to the server first.
        for (int i = 0; i < 40 && !"支付已取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) idle(100);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());

        tmm.callPhone("4000000000");
        // Each bridge call below starts one activity, so each next() matches the call just above
        // it.
        assertEquals(Intent.ACTION_DIAL, next().getAction());
        tmm.JumpHrefNoNav(url);
        assertFalse(next().getBooleanExtra("key2", true));
        tmm.callWebHrefApp("tmm://chat?id=1");
        assertEquals(ChatActivity.class.getName(), next().getComponent().getClassName());
        tmm.callBackMall();
        assertEquals(MainActivity.TAB_SHOP, next().getIntExtra("key", -1));
        tmm.goodsDetail("2");
        assertEquals(UrlConstants.buildGoodsDescUrl("2"), next().getStringExtra("key"));
        tmm.callReturnBackWebView();
        // With no argument, callReturnBackWebView finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeRefusesWhatItCannotDo() throws Exception {
        WebActivity page = open(WebActivity.class, WebActivity.createWebIntent(app, UrlConstants.getGoodsUrl()));
        WebActivity.JsBridge tmm = (WebActivity.JsBridge) shadowOf(web(page.getWindow().getDecorView())).getJavascriptInterface("tmm");
        // This test does not log in.
        tmm.wechatPay("{\"orderSn\":\"TMM2\"}");
        idle(100);
        assertEquals("设备未安装微信", ShadowToast.getTextOfLatestToast());
        tmm.aliPay("");
        idle(100);
        assertEquals(app.getString(R.string.pay_04), ShadowToast.getTextOfLatestToast());
        tmm.callWebHrefApp("tmm://chat");
        tmm.callReturnBackWebView("{\"type\":3}");
        tmm.callPhone("");
        // None of the five calls above started an activity: the queue is empty and the page stays
        // open.
        assertNull(next());
        assertFalse(page.isFinishing());
    }

    @Test
    public void promotionAndTestPagesOpen() {
        String url = UrlConstants.getGoodsUrl();
        // WebTestActivity takes its URL from the extra "key", while TestWebActivity takes it from
        // "url".
        assertEquals(url, shadowOf(web(open(WebTestActivity.class, new Intent().putExtra("key", url)).getWindow().getDecorView())).getLastLoadedUrl());
        TestWebActivity test = open(TestWebActivity.class, new Intent().putExtra("url", url));
        assertEquals(url, shadowOf((WebView) web(test.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void siteSearchShowsResultsAndShopSearchKeepsHistory() throws Exception {
        SearchNewActivity search = open(SearchNewActivity.class, new Intent().putExtra("key", UrlConstants.getGoodsUrl()));
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("饮食");
        // Pressing the search action starts WebSearchActivity rather than loading in place.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = next();
        assertEquals(WebSearchActivity.class.getName(), results.getComponent().getClassName());
        WebView page = web(open(WebSearchActivity.class, results).getWindow().getDecorView());
        String url = shadowOf(page).getLastLoadedUrl();
        // The keyword is percent-encoded as UTF-8. Each of its two characters is three bytes,
        // which gives six %XX groups after the prefix.
        assertEquals(UrlConstants.getSearchArticlePrefix() + "%E9%A5%AE%E9%A3%9F", url);

        ShopSearchActivity shop = open(ShopSearchActivity.class, new Intent().putExtra("key", UrlConstants.getGoodsUrl() + "search?key="));
        EditText shopKey = shop.findViewById(R.id.et_shop_search);
        // The first keyword is searched again last, so the page ends on its URL.
        for (String k : new String[]{"试纸", "营养餐", "试纸"}) {
            shopKey.setText(k);
            shopKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals(UrlConstants.getGoodsUrl() + "search?key=%E8%AF%95%E7%BA%B8", shadowOf(web(shop.getWindow().getDecorView())).getLastLoadedUrl());
        shopKey.clearFocus();
        shopKey.requestFocus();
        idle(100);
        // Three searches with one repeat leave two history entries, each keyword once.
        assertEquals(java.util.Arrays.asList("试纸", "营养餐"), new androidx.lifecycle.ViewModelProvider(shop)
                .get(com.velnelor.tangmama.ui.shop.ShopSearchViewModel.class).getHistory());
    }

    @Test
    public void shopTabLoadsTheMallAndOpensGoods() throws Exception {
        login();
        MainActivity main = open(MainActivity.class, new Intent());
        idle(1100);
        main.findViewById(R.id.foot_item_shop).performClick();
        idle(300);
        WebView mall = web(main.findViewById(R.id.fl_main));
        assertEquals(UrlConstants.getGoodsUrl(), shadowOf(mall).getLastLoadedUrl());
        // Drops the starts recorded during startup and the tab switch, so next() returns only the
        // goods intent.
        shadowOf(app).clearNextStartedActivities();
        ((WebBridge) shadowOf(mall).getJavascriptInterface("tmm")).goodsDetail("3");
        Intent goods = next();
        assertEquals(WebActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(UrlConstants.buildGoodsDescUrl("3"), goods.getStringExtra("key"));
    }

    @Test
    public void linksToOtherSitesOpenOutsideTheBridgedPages() {
        String foreign = "https://example.com/page.html";
        WebView page = web(open(WebActivity.class, WebActivity.createWebIntent(app, UrlConstants.getGoodsUrl())).getWindow().getDecorView());
        // Returning true means the app handles the link. The WebView keeps its URL, and the link
        // is started as an ACTION_VIEW intent.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, foreign));
        assertEquals(UrlConstants.getGoodsUrl(), shadowOf(page).getLastLoadedUrl());
        Intent outside = next();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(foreign, outside.getDataString());
        // A link to one of the app's goods pages is loaded inside the same WebView.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, UrlConstants.buildGoodsDescUrl("1"));
        assertEquals(UrlConstants.buildGoodsDescUrl("1"), shadowOf(page).getLastLoadedUrl());

        WebView search = web(open(WebSearchActivity.class, new Intent().putExtra("key", UrlConstants.getSearchArticleUrl())).getWindow().getDecorView());
        assertTrue(shadowOf(search).getWebViewClient().shouldOverrideUrlLoading(search, foreign));
        assertEquals(foreign, next().getDataString());
        // The tips URL returns false, so the WebView is left to load it itself and nothing is
        // started.
        assertFalse(shadowOf(search).getWebViewClient().shouldOverrideUrlLoading(search, UrlConstants.getTipsUrl()));

        WebView searchHome = web(open(SearchNewActivity.class, new Intent().putExtra("key", UrlConstants.getGoodsUrl())).getWindow().getDecorView());
        assertTrue(shadowOf(searchHome).getWebViewClient().shouldOverrideUrlLoading(searchHome, foreign));
        assertEquals(foreign, next().getDataString());
    }
}
