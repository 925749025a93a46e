// Part of the stand-in for the app's own server, which can't be had here (see README).
package com.fennotix.lxt.server;

import static com.fennotix.lxt.server.StandInServer.fail;
import static com.fennotix.lxt.server.StandInServer.list;
import static com.fennotix.lxt.server.StandInServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Start-up endpoints: getUpdate, getCategoryList, getAreaList. */
class StartApi {

    /** The only client type served: "2" = Android (WelcomeActivity.CLIENT_TYPE). */
    private static final String ANDROID = "2";

    static void register(StandInServer s) {
        State state = s.state;

        // UpdateModel: isUpdate "0" none, "1" a newer version exists; isCompel "1" when it is forced.
        s.register("getUpdate", p -> {
            String clientType = p.get("clientType");
            if (clientType != null && !ANDROID.equals(clientType)) {
                return fail("不支持的客户端类型");
            }
            int sent = p.num("versionCode", -1);
            if (sent < 0) {
                return fail("缺少参数versionCode");
            }
            State.Version newest = state.newestVersion;
            Map<String, Object> update = new LinkedHashMap<String, Object>();
            boolean newer = sent < newest.versionCode;
            update.put("isUpdate", newer ? "1" : "0");
            update.put("isCompel", newer && newest.forced ? "1" : "0");
            update.put("updateInfo", newer ? newest.info : "");
            return ok(update);
        });

        s.register("getCategoryList", p -> ok(list(state.categories)));

        // AreaModel{ver, dataList}: the whole list when the client's ver differs from the server's,
        // an empty list when the client already has this version.
        s.register("getAreaList", p -> {
            int ver = p.num("ver", 0);
            Map<String, Object> area = new LinkedHashMap<String, Object>();
            area.put("ver", state.areaVer);
            area.put("dataList", ver == state.areaVer ? new ArrayList<Object>() : state.areas);
            return ok(area);
        });
    }
}
