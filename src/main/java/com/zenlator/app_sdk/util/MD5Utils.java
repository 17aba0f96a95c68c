/*
 * MD5 hex-digest helpers over Apache Commons Codec: one hash of a string, a double hash, and a
 * hash of a file's bytes.
 */
package com.zenlator.app_sdk.util;

import java.io.FileInputStream;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5工具
 */
public final class MD5Utils {

    private MD5Utils() {
    }

    /**
     * 采用MD5单次加密，Hex转码，一般用于加密密码等
     */
    public static String md5(String str) {
        return new String(Hex.encodeHex(DigestUtils.md5(str)));
    }

    /**
     * 获取MD5多次加密后的内容，Hex转码，一般用于加密密码等
     */
    public static String md5d(String str) {
        // The second round hashes the 32-character lowercase hex text of the first digest, not its
        // raw bytes.
        return md5(md5(str).toLowerCase());
    }

    /**
     * 文件md5
     */
    public static String md5File(String filePath) throws Exception {
        FileInputStream fileInputStream = new FileInputStream(filePath);
        try {
            return new String(Hex.encodeHex(DigestUtils.md5(fileInputStream))).toLowerCase();
        } catch (Exception e) {
            // Any read failure is rethrown as a plain Exception carrying only the message, and the
            // finally block closes the stream either way.
            throw new Exception(e.getMessage());
        } finally {
            WebUtils.closeInputStream(fileInputStream);
        }
    }
}
