/*
 * Decodes Base64 strings into text and memoizes each result in a shared static map keyed by the
 * encoded input, so each distinct input is decoded once. Nothing in this class ever removes
 * entries.
 */
package app.core;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * Base64 缓存工具类
 * 用于缓存并管理 Base64 解码后的字符串，提升重复解码的效率
 */
public class Base64Cache {
    // 用于缓存已解码的字符串，key为原始Base64字符串，value为解码后的字符串
    public static final Map<String, String> decodedCache = new HashMap<>();

    /**
     * 对 Base64 编码的字符串进行解码，并缓存结果
     *
     * @param base64Str 需要解码的Base64字符串
     * @return 解码后的字符串
     */
    public static String decode(String base64Str) {
        // Holding the map's own lock makes the check, decode and put one step, so two threads
        // cannot decode the same key at once. Other code that uses the public map should hold the
        // same lock.
        synchronized (decodedCache) {
            // 如果缓存中没有当前Base64字符串的解码结果，则进行解码并存入缓存
            if (!decodedCache.containsKey(base64Str)) {
                // The bytes become a String using the platform default charset. Bad Base64 input
                // makes Base64.decode throw IllegalArgumentException, and nothing is cached in
                // that case.
                String decodedStr = new String(Base64.decode(base64Str, Base64.DEFAULT));
                decodedCache.put(base64Str, decodedStr);
                return decodedStr;
            }
            // 如果已缓存则直接返回
            return decodedCache.get(base64Str);
        }
    }
}
