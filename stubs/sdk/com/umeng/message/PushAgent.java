// Stand-in for Umeng push's PushAgent (com.umeng.message, old 2.x API), which no registry serves.
// There is no push service to reach: it keeps the aliases, and enable() reports a registration id
// made on the device, posted on the main looper.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final HashMap<String, String> aliases = new HashMap<>();
    private String registrationId;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public synchronized void setAlias(String alias, String type) {
        aliases.put(type, alias);
    }

    public synchronized void deleteAlias(String alias, String type) throws Exception {
        if (alias != null && alias.equals(aliases.get(type))) {
            aliases.remove(type);
        }
    }

    public synchronized String getAlias(String type) {
        return aliases.get(type);
    }

    public synchronized void enable(final IUmengRegisterCallback callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        final String id = registrationId;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(id);
                }
            });
        }
    }

    // Umeng counts app starts for its statistics; there is nothing to count here.
    public void onAppStart() {
    }
}
