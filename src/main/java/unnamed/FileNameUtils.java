package unnamed;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 网络文件名转成本地文件名（MD5，去掉特殊字符与长度问题）
 */
public class FileNameUtils {
    public static String toLocalName(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(name.hashCode());
        }
    }
}
