/*
 * Reads and writes typed values in one private preferences file, which is fetched again on each
 * call. A pair of string methods stores values DES-encrypted with AppConfig.SEED. Every setter
 * uses commit(), so each write finishes before the setter returns. The encrypted pair belongs
 * together: a value written by setString2encrypt reads back as plain text only through
 * getString2decrypt.
 */
package com.altetro.wheel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.altetro.wheel.application.AppConfig;

/**
 * SharedPreferences读写，*2encrypt/*2decrypt的值用DES加密保存
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "wheel_config";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    /**
     * Same lookup as the overload above, but in the named file instead of the shared one.
     */
    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // commit() blocks until the value is written, and its boolean result is dropped.
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static long getlong(Context context, String key) {
        return getPrefs(context).getLong(key, 0);
    }

    public static void setlong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    /**
     * If encryption throws, the stack trace is printed and nothing is written, so any old value
     * under key stays.
     */
    public static void setString2encrypt(Context context, String key, String value) {
        try {
            setString(context, key, EncryptorUtil.encryptDESStr(value, AppConfig.SEED));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取并解密，没有保存或解密失败时返回defValue
     */
    public static String getString2decrypt(Context context, String key, String defValue) {
        // Reading with a null default tells an absent key apart from a stored value before any
        // decryption is tried.
        String value = getString(context, key, null);
        if (value == null) {
            return defValue;
        }
        try {
            return EncryptorUtil.decryptDESStr(value, AppConfig.SEED);
        } catch (Exception e) {
            e.printStackTrace();
            // Any decryption failure falls back to defValue, the same as a missing key.
            return defValue;
        }
    }
}
