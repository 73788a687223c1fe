// Stand-in for Tencent XG/TPNS push (com.tencent.android.tpush), written from this app's calls. Push
// is an outside service: the stand-in records the registration and the bound account, and a shown
// notification reaches the app through XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {
    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean debug) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void setInstallChannel(Context context, String channel) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setHuaweiDebug(boolean debug) {
    }
}
