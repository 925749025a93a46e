// Stand-in for ShareSDK's ShareSDK entry class (cn.sharesdk.framework), which no registry serves.
// It hands out one Platform object per name (Wechat, WechatMoments, QQ); other names give null.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();

    /**
     * The context is ignored here, unlike ShareSDK.
     */
    public static synchronized void initSDK(Context context) {
        if (platforms.isEmpty()) {
            platforms.put(Wechat.NAME, new Wechat());
            platforms.put(WechatMoments.NAME, new WechatMoments());
            platforms.put(QQ.NAME, new QQ());
        }
    }

    public static synchronized Platform getPlatform(String name) {
        return platforms.get(name);
    }
}
