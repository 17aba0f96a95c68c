package unnamed;

/**
 * 项目中使用的H5页面URL
 */
public class UrlConstants {
    /**
     * Every URL is built on BASE_DOMAIN, except the join-group page, which uses FALLBACK_BASE.
     */
    private static final String BASE_DOMAIN = "https://api.service.example";
    private static final String FALLBACK_BASE = "https://https.service.example";
    private static final String APP_HTML_ROOT = "/html/app";
    /**
     * Page names follow the "#/" route marker, for example HTML_VIEW_PREFIX + "Tips".
     */
    private static final String HTML_VIEW_PREFIX = BASE_DOMAIN + APP_HTML_ROOT + "/html/#/";
    
    // 动态URL构建方法
    public static String buildSearchArticleUrl(String query) {
        // The query is concatenated exactly as given, so the caller supplies any encoding.
        return HTML_VIEW_PREFIX + "SearchArticle?search=" + query;
    }
    
    public static String buildGoodsDescUrl(String goodsId) {
        return BASE_DOMAIN + APP_HTML_ROOT + "/shopping/#/goodsDesc?id=" + goodsId;
    }
    
    // 静态URL获取方法
    public static String getTipsUrl() {
        return HTML_VIEW_PREFIX + "Tips";
    }
    
    public static String getJoinGroupUrl() {
        return FALLBACK_BASE + APP_HTML_ROOT + "/joinAppGroup_.html";
    }
    
    public static String getMedicalRecordUrl() {
        return BASE_DOMAIN + "/html/medicalRecords/newCaseFileApp.html";
    }
    
    public static String getSearchArticleUrl() {
        return HTML_VIEW_PREFIX + "SearchArticle";
    }
    
    /**
     * Equals buildSearchArticleUrl with an empty query.
     */
    public static String getSearchArticlePrefix() {
        return HTML_VIEW_PREFIX + "SearchArticle?search=";
    }
    
    public static String getGoodsUrl() {
        return BASE_DOMAIN + APP_HTML_ROOT + "/shopping/#/";
    }
    
    public static String getGoalDescUrl() {
        return BASE_DOMAIN + "/mall/ControlGoalBG/goalDesc.html";
    }
    
    public static String getWeiceUrl() {
        return HTML_VIEW_PREFIX + "weice";
    }
    
    public static String getWeightManagementUrl() {
        return HTML_VIEW_PREFIX + "weightManagement";
    }
}
