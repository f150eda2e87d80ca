/*
 * Gives typed access to several SharedPreferences files through PrefsUtils, with each nested class
 * tied to its own file name so callers pass only keys. The user store passes strings through
 * CipherUtils with a fixed key. The flash and search caches turn objects into strings with
 * SerializationUtils and read them back through an ObjectInputStream. Every read casts
 * PrefsUtils.getValue's Object result to the type of the default it passes.
 */
package com.jalnovia.hun.lib.utils;

import android.content.Context;

import com.jalnovia.hun.lib.base.model.CommonBannerBean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

/**
 * 缓存工具类
 */

public class CacheUtils {
    /**
     *用户敏感信息常用soharedPreferences工具类
     */
    public static class EncryptedUserStore {
        /**
         * The value is "" when the key is absent. If decryption throws, the error is logged and
         * the string as stored is returned.
         */
        public static String getEncryptedValue(Context context, String key) {
            String s = (String) PrefsUtils.getValue("USER_VERY", context, key, "");
            try {
                s = CipherUtils.decrypt(s, "YOUR_CIPHER_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return s;
        }
        public static void putEncryptedValue(String key, String value, Context context) {
            try {
                value = CipherUtils.encrypt(value, "YOUR_CIPHER_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
            PrefsUtils.putValue("USER_VERY", context, key, value);
        }

        /**
         * Flags live in the same "USER_VERY" file as the strings but are stored as booleans,
         * without CipherUtils.
         */
        public static boolean getBooleanFlag(Context context, String key) {
            return (Boolean) PrefsUtils.getValue("USER_VERY", context, key, false);
        }

        public static void putBooleanFlag(String key, boolean value, Context context) {
            PrefsUtils.putValue("USER_VERY", context, key, value);
        }

        public static void removeValue(Context context, String key) {
            PrefsUtils.removeValue("USER_VERY", context, key);
        }
    }

    /**
     *post请求Cache缓存工具类
     */
    public static class PostCache {
        public static String getPostCache(Context context, String key) {
            // Returns "" when nothing is cached for the key.
            return (String) PrefsUtils.getValue("Cache_POST_KEY", context, key, "");
        }

        public static void putPostCache(String key, String value, Context context) {
            PrefsUtils.putValue("Cache_POST_KEY", context, key, value);
        }
    }

    /**
     * 闪屏信息缓存工具类
     */
    public static class FlashInfoCache {
        public static CommonBannerBean getFlashInfo(Context context) throws IOException, ClassNotFoundException {
            // An empty string marks that no banner was saved, and the method then returns null.
            Object value = PrefsUtils.getValue("Cache_FLASH_INFO", context, "flash_key", "");
            if (null != value && !"".equals(value)) {
                ObjectInputStream is = SerializationUtils.openObjectStream((String) value);
                // Stream and class errors from readObject are passed to the caller, as the throws
                // clause declares.
                return (CommonBannerBean) is.readObject();
            }
            return null;
        }

        public static void saveFlashInfo(CommonBannerBean model, Context context) {
            String str = SerializationUtils.serialize(model);
            PrefsUtils.putValue("Cache_FLASH_INFO", context, "flash_key", str);
        }

        /**
         * Removes any key in the file, although saves always use "flash_key".
         */
        public static void removeFlashInfo(Context context, String key) {
            PrefsUtils.removeValue("Cache_FLASH_INFO", context, key);
        }
    }

    /**
     * 网关密钥缓存工具类
     */
    public static class GatewaySecretCache {
        public static String getGatewaySecret(Context context) {
            // Returns "" until a key has been saved.
            return (String) PrefsUtils.getValue("GETWAY_SECRET_KEY", context, "gateway_secretkey", "");
        }

        public static void saveGatewaySecret(String secret, Context context) {
            PrefsUtils.putValue("GETWAY_SECRET_KEY", context, "gateway_secretkey", secret);
        }
    }

    /**
     * 搜索词缓存工具类
     */
    public static class SearchKeyCache {

        public static List<String> getSearchKeys(Context context) throws IOException, ClassNotFoundException {
            // Returns null when no list was stored; the preference is read again for the check and
            // for the decode.
            if (null == PrefsUtils.getValue("PUSH_KEY", context, "search_key", "") || "".equals(PrefsUtils.getValue("PUSH_KEY", context, "search_key", ""))) {
                return null;
            }
            ObjectInputStream is = SerializationUtils.openObjectStream((String) PrefsUtils.getValue("PUSH_KEY", context, "search_key", ""));
            // The cast is unchecked, so a stored object of another list element type is only
            // caught when an element is used.
            return (List<String>) is.readObject();
        }

        public static void saveSearchKeys(List<String> keys, Context context) {
            String str = SerializationUtils.serialize(keys);
            // Each save replaces the whole stored list.
            PrefsUtils.putValue("PUSH_KEY", context, "search_key", str);
        }
    }
}
