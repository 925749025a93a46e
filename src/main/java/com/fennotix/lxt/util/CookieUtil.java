/*
 * Writes the saved session id into the WebView cookie store as JSESSIONID for a given domain, then
 * persists it.
 */
package com.fennotix.lxt.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtil {

    /**
     * 把登录的sessionId写入网页的Cookie
     */
    public static void injectCookie(Context context, String domain) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // With no saved session, the cookie is set with an empty JSESSIONID value.
        cookieManager.setCookie(domain, "JSESSIONID=" + Utils.getSessionId(context));
        // flush persists cookies from LOLLIPOP on; older versions need CookieSyncManager, which
        // must be created before getInstance is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }
}
