package unnamed;

/**
 * 项目中使用的H5页面URL
 */
public class UrlConstants {
    /**
     * Every URL is built on the server address (HttpManager.baseUrl, a setting pointing at the
     * app's server), like the join-group page.
     */
    private static String baseDomain() {
        String base = HttpManager.baseUrl();
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }
    private static final String APP_HTML_ROOT = "/html/app";
    /**
     * Page names follow the "#/" route marker, for example htmlViewPrefix() + "Tips".
     */
    private static String htmlViewPrefix() {
        return baseDomain() + APP_HTML_ROOT + "/html/#/";
    }
    
    // 动态URL构建方法
    public static String buildSearchArticleUrl(String query) {
        // The query is concatenated exactly as given, so the caller supplies any encoding.
        return htmlViewPrefix() + "SearchArticle?search=" + query;
    }
    
    public static String buildGoodsDescUrl(String goodsId) {
        return baseDomain() + APP_HTML_ROOT + "/shopping/#/goodsDesc?id=" + goodsId;
    }
    
    // 静态URL获取方法
    public static String getTipsUrl() {
        return htmlViewPrefix() + "Tips";
    }
    
    public static String getJoinGroupUrl() {
        return baseDomain() + APP_HTML_ROOT + "/joinAppGroup_.html";
    }
    
    public static String getMedicalRecordUrl() {
        return baseDomain() + "/html/medicalRecords/newCaseFileApp.html";
    }
    
    public static String getSearchArticleUrl() {
        return htmlViewPrefix() + "SearchArticle";
    }
    
    /**
     * Equals buildSearchArticleUrl with an empty query.
     */
    public static String getSearchArticlePrefix() {
        return htmlViewPrefix() + "SearchArticle?search=";
    }
    
    public static String getGoodsUrl() {
        return baseDomain() + APP_HTML_ROOT + "/shopping/#/";
    }
    
    public static String getGoalDescUrl() {
        return baseDomain() + "/mall/ControlGoalBG/goalDesc.html";
    }
    
    public static String getWeiceUrl() {
        return htmlViewPrefix() + "weice";
    }
    
    public static String getWeightManagementUrl() {
        return htmlViewPrefix() + "weightManagement";
    }

    /**
     * Whether a page is one of the app's own, on the server address; only these are loaded in
     * a web view that carries the app's JS bridges.
     */
    public static boolean isAppPage(String url) {
        return url.startsWith(baseDomain() + "/");
    }
}
