/*
 * Hashes a string's bytes with MD5 and returns lowercase hex, logging the result at info level;
 * null or empty input yields an empty string without hashing.
 */
package app.json;

import com.blankj.utilcode.util.ConvertUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MD5 工具类
 */

public final class Md5Util {
    public static final Logger log = LoggerFactory.getLogger(Md5Util.class);

    public static String md5Hex(String raw) {

        String hex = (raw != null && raw.length() != 0
                ? ConvertUtils.bytes2HexString(com.blankj.utilcode.util.EncryptUtils.encryptMD5(raw.getBytes()))
                : "").toLowerCase();

        log.info(hex);
        return hex;
    }
}
