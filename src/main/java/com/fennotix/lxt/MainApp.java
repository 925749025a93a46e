/*
 * Serves as the application object: it starts the app's libraries at launch and keeps the
 * signed-in user's state and the chosen location in two AndroidAnnotations preference stores.
 * login writes every user field at once and logout blanks the same fields, so isLogin, which only
 * looks at the stored account name, flips with them. The getters turn an empty value into a
 * default such as "" or "0", while several setters skip empty input so the stored value is kept.
 * Screens reach this state through the injected MainApp and send getSession's value with their
 * requests.
 */
package com.fennotix.lxt;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.fennotix.lxt.image.ImageLoderUtil;
import com.fennotix.lxt.model.UserInfo;
import com.fennotix.lxt.net.NetHandler;
import com.fennotix.lxt.sp.LocationSp_;
import com.fennotix.lxt.sp.UserSp_;
import com.fennotix.lxt.utils.StringUtil;
import com.fennotix.lxt.utils.TypeMap;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONObject;

@EApplication
public class MainApp extends Application {
    @Bean
    NetHandler netHandler;
    @Pref
    UserSp_ userSp;
    @Pref
    LocationSp_ locationSp;
    @Bean
    ImageLoderUtil imageLoderUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        netHandler.initNet();
        imageLoderUtil.initImageLoader();
        TypeMap.init();
        MobclickAgent.setCatchUncaughtExceptions(true); // 当程序发生Uncaught异常的时候,由友盟提供错误回报功能
        SDKInitializer.initialize(this.getApplicationContext());
    }

    /**
     * @param account
     * @param password
     * @param userInfo
     * @Title: login
     * @Description: 登录
     */
    public void login(String account, String password, UserInfo userInfo) {

        userSp.userName().put(account);
        // Only the MD5 hash of the password is kept; resetPsw hashes the same way, so both paths
        // store comparable values.
        userSp.passWord().put(StringUtil.MD5Encode(password));
        userSp.sessionID().put(userInfo.getSessionID());
        userSp.inviterID().put(userInfo.getInviterID());
        userSp.bankCardNum().put(userInfo.getBankCardNum());
        userSp.leBalance().put(userInfo.getLeBalance());
        userSp.phone().put(userInfo.getPhone());
        userSp.nickName().put(userInfo.getNickName());
        userSp.birthday().put(userInfo.getBirthday());
        userSp.mail().put(userInfo.getMail());
        userSp.sex().put(userInfo.getSex());
    }

    /**
     * @Title: logout
     * @Description: 退出登录
     */
    public void logout() {
        // Fields are overwritten with empty strings rather than removed; the location preferences
        // are left as they are.
        userSp.userName().put("");
        userSp.passWord().put("");
        userSp.sessionID().put("");
        userSp.inviterID().put("");
        userSp.bankCardNum().put("");
        userSp.leBalance().put("");
        userSp.phone().put("");
        userSp.nickName().put("");
        userSp.birthday().put("");
        userSp.mail().put("");
        userSp.sex().put("");
    }

    /**
     * 设置新密码
     *
     * @param newPassword
     */
    public void resetPsw(String newPassword) {
        // A null or empty new password is ignored and the old hash stays.
        if (!TextUtils.isEmpty(newPassword)) {
            userSp.passWord().put(StringUtil.MD5Encode(newPassword));
        }
    }

    /**
     * @Title: getUserName
     * @Description: 账户
     * @return:String
     */
    public String getUserName() {
        // TextUtils.isEmpty is true for null too, so callers get "" and never null.
        return !TextUtils.isEmpty(userSp.userName().get()) ? userSp.userName().get() : "";
    }

    public String getNickName() {
        return !TextUtils.isEmpty(userSp.nickName().get()) ? userSp.nickName().get() : "";

    }

    /**
     *
     * @Title: isLogin
     * @Description: 判断用户是否登录
     * @return:boolean
     */

    public boolean isLogin() {

        // Only the account name decides this; an empty session ID still counts as logged in.
        return !TextUtils.isEmpty(userSp.userName().get());
    }

    /**
     * @Title: getSession
     * @Description: 获取到session
     * @return:String
     */
    public String getSession() {

        return !TextUtils.isEmpty(userSp.sessionID().get()) ? userSp.sessionID().get() : "";
    }

    /**
     * @Title: setSession
     * @Description: 设置session
     */
    public void setSession(String session) {
        // Unlike the bank card and balance setters, this writes the value even when it is empty.
        userSp.sessionID().put(session);
    }

    /**
     * @Title: setArea
     * @Description: 设置区域
     * @return:void
     */
    public void setArea(String area, int id) {
        locationSp.location().put(area);
        locationSp.area_id().put(id);
    }

    /**
     * @Title: getAreaName
     * @Description: 获取区域名
     * @return:String
     */
    public String getAreaName() {
        // No fallback here: the preference store's own default is returned as it is.
        return locationSp.location().get();
    }

    /**
     * @Title: getAreaId
     * @Description: 获取区域ID
     * @return:int
     */
    public int getAreaId() {
        return locationSp.area_id().get();
    }

    /**
     * @Title: getLeBalance
     * @Description: 获取乐币
     * @return:String
     */
    public String getLeBalance() {
        // An empty stored balance reads as "0", unlike the other user getters, which fall back to
        // "".
        return !TextUtils.isEmpty(userSp.leBalance().get()) ? userSp.leBalance().get() : "0";
    }

    public String getBankCardNum() {
        return !TextUtils.isEmpty(userSp.bankCardNum().get()) ? userSp.bankCardNum().get() : "";
    }

    public void setBankCardNum(String bankCardNum) {
        // Empty input is skipped; BdyhkActivity stores "1" here after binding a card and "0" after
        // unbinding, so the field can hold a flag rather than a card number.
        if (!TextUtils.isEmpty(bankCardNum))
            userSp.bankCardNum().put(bankCardNum);
    }

    public String getInviterID() {
        return !TextUtils.isEmpty(userSp.inviterID().get()) ? userSp.inviterID().get() : "";
    }

    /**
     * @param leBalance
     * @return:void
     * @Title: setLeBalance
     * @Description: 设置乐币
     */
    public void setLeBalance(String leBalance) {
        if (!TextUtils.isEmpty(leBalance)) {
            userSp.leBalance().put(leBalance);
        }
    }

    public void setLa(double La) {
        // Stored as text by string concatenation, for example 31.23 becomes "31.23"; getLa parses
        // it back.
        locationSp.Latitude().put(La + "");
    }

    public double getLa() {
        // An unset latitude reads as 0; stored text that is not a number makes Double.valueOf
        // throw NumberFormatException.
        return !TextUtils.isEmpty(locationSp.Latitude().get()) ? Double.valueOf(locationSp.Latitude().get()) : 0;
    }

    public void setLo(double Lo) {
        locationSp.Longitude().put(Lo + "");
    }

    public double getLo() {
        return !TextUtils.isEmpty(locationSp.Longitude().get()) ? Double.valueOf(locationSp.Longitude().get()) : 0;
    }

    /**
     * @param context
     * @return
     * @Title: getDeviceInfo
     * @Description: 设备号
     */

    public static String getDeviceInfo(Context context) {
        // Builds a JSON string with the Wi-Fi MAC and a device ID, taking the telephony device ID
        // first, then the MAC if that is empty, then ANDROID_ID if both are empty.
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);

            return json.toString();
        } catch (Exception e) {
            // Any exception from the system services, for example a SecurityException without the
            // needed permission, lands here, and null is returned below, so callers must handle
            // null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.gc();
    }
}
