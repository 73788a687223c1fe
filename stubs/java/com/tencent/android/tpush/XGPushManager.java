// Stand-in for Tencent XG/TPNS push (com.tencent.android.tpush), written from this app's calls. Push
// is an outside service: the stand-in records the registration and the bound account, and a shown
// notification reaches the app through XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.app.NotificationManager;
import android.content.Context;

import java.util.UUID;

public final class XGPushManager {
    static String token;
    static String account;

    private XGPushManager() {
    }

    public static synchronized void registerPush(Context context) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static synchronized void registerPush(Context context, String account) {
        registerPush(context);
        XGPushManager.account = account;
    }

    public static synchronized void bindAccount(Context context, String account) {
        registerPush(context, account);
    }

    public static void cancelNotifaction(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
