/*
 * Reads user, area and location values saved through SaveValueToShared, each with a fixed default
 * when its key is absent. It also provides app version lookups, a great-circle distance, the
 * screen size and helpers that size views from the screen width. An empty-string result means the
 * key was never saved or was removed by SaveValueToShared.logout.
 */
package com.fennotix.lxt.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fennotix.lxt.App;

import java.io.File;

/**
 * 读取本地保存的用户、地区信息和一些通用方法
 */
public class Utils {
    /**
     * Radius in metres used by getDistance.
     */
    private static final double EARTH_RADIUS = 6378137;// 米

    /**
     * Returns an empty string after logout, since sessionId is among the keys that are cleared.
     */
    public static String getSessionId(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "sessionId", "");
    }

    /**
     * userName and phone are not in LOGIN_KEYS, so they outlive logout.
     */
    public static String getUserName(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "userName", "");
    }

    public static String getPassword(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "userPsd", "");
    }

    public static String getPhone(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "phone", "");
    }

    public static String getInviteId(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "inviterId", "");
    }

    public static String getBirthDay(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "birthday", "");
    }

    /**
     * "1"为男
     */
    public static String getSex(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "sex", "");
    }

    public static String getAreaId(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "area_id", "");
    }

    public static String getAreaName(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "area_name", "");
    }

    public static String getCurrentAreaId(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "current_area_id", "");
    }

    public static String getCurrentAreaName(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "current_area_name", "");
    }

    public static String getCountyId(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "county_id", "");
    }

    public static String getCountyName(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "county_name", "");
    }

    public static boolean getIsCounty(Context context) {
        return SaveValueToShared.getBooleanValueFromSharedPreference(context, "is_county", false);
    }

    /**
     * la and lo default to the string 0 rather than an empty string, so parsing them as numbers
     * works before any value is saved.
     */
    public static String getla(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "la", "0");
    }

    public static String getlo(Context context) {
        return SaveValueToShared.getStringValueFromSharedPreference(context, "lo", "0");
    }

    public static boolean getIsPushMessage(Context context) {
        // Push messages are on by default until the flag is saved as false.
        return SaveValueToShared.getBooleanValueFromSharedPreference(context, "isPushMessage", true);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package lookup fails.
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the package info, so null is mapped to an empty string.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 两点间距离（米），参数为经度、纬度
     */
    public static Double getDistance(double lo1, double la1, double lo2, double la2) {
        double radLa1 = Math.toRadians(la1);
        double radLa2 = Math.toRadians(la2);
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // becomes the central angle.
        double a = radLa1 - radLa2;
        double b = Math.toRadians(lo1) - Math.toRadians(lo2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLa1) * Math.cos(radLa2) * Math.pow(Math.sin(b / 2), 2)));
        // Metres rounded to one decimal: 1234.56 becomes 12345.6 after multiplying by 10, rounds
        // to 12346, and divides back to 1234.6.
        return Math.round(s * EARTH_RADIUS * 10) / 10.0;
    }

    /**
     * 屏幕宽、高（像素）
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height, in pixels, from the current display
        // metrics.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isInstallByread(String packageName) {
        try {
            // Uses the application context from App, so no caller context is needed; a missing
            // package throws and yields false.
            App.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkFile(String dirPath, String fileName) {
        return new File(dirPath, fileName).exists();
    }

    /**
     * 图片高度为屏幕宽度的9/16
     */
    public static void setImageHeight(View view) {
        // Multiplying before dividing keeps precision: 1080 * 9 / 16 = 607 with integer division.
        setHeight(view, getScreenSize(view.getContext())[0] * 9 / 16);
    }

    /**
     * 轮播图高度为屏幕宽度的2/5
     */
    public static void setLunBoImageHeight(View view) {
        // Example: a width of 1080 gives 1080 * 2 / 5 = 432.
        setHeight(view, getScreenSize(view.getContext())[0] * 2 / 5);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view without LayoutParams gets new ones with MATCH_PARENT width and the given height.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /**
     * 状态栏透明，图片显示到状态栏下
     */
    public static void setImageTransparent(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from KITKAT on, so older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
