/*
 * Stores and reads app settings and user data as string, boolean and int values in one private
 * SharedPreferences file, and removes the login-bound subset on logout.
 */
package com.fennotix.lxt.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置和用户信息
 */
public class SaveValueToShared {
    /**
     * Every method opens this same file name, so all keys share one namespace.
     */
    private static final String NAME = "lxt";
    /**
     * 退出登录时清除的用户信息；userName和phone保留，用于删除推送别名和登录页的手机号
     */
    private static final String[] LOGIN_KEYS = {"userPsd", "sessionId", "inviterId", "bankCardNum",
            "balance", "nickName", "birthday", "sex", "imgUrl", "email", "address_name",
            "address_phone", "address", "postcode", "now_exp"};

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveDataToSharedpreference(Context context, String key, String value) {
        // apply writes to disk asynchronously, but a read right after it already sees the new
        // value in memory.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveDataToSharedpreference(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void saveDataToSharedpreference(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getStringValueFromSharedPreference(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean getBooleanValueFromSharedPreference(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int getIntValueFromSharedPreference(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    /**
     * All removals go through one editor and one apply, so they land together; keys not in
     * LOGIN_KEYS, such as the area and push settings, survive logout.
     */
    public static void logout(Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
