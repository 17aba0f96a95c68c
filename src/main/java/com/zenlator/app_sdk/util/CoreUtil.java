/*
 * Builds the API service URL for a version string and hashes passwords with MD5Utils.md5d into
 * lowercase hex.
 */
package com.zenlator.app_sdk.util;

/**
 * 获取工具类，所有方法都是静态
 */
public final class CoreUtil {
    private CoreUtil() {
    }

    /**
     * 获取HOST（正式）
     */
    public static String getApiServiceHost(String version) {
        // When StringUtils.isEmpty reports the version empty, it falls back to "v1"; "V2" becomes
        // the path segment "v2".
        if (StringUtils.isEmpty(version))
            version = "v1";
        return "http://api.cgms-service.example/cgms/" + version.toLowerCase() + "/http/APIService.json";
    }

    /**
     * 处理密码，MD5，并且把内容小写输出
     */
    public static String dealPwd(String password) {
        return MD5Utils.md5d(password).toLowerCase();
    }
}
