// Stand-in for Tencent XG/TPNS push (com.tencent.android.tpush), written from this app's calls. Push
// is an outside service: the stand-in records the registration and the bound account, and a shown
// notification reaches the app through XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app's push receiver extends this. A broadcast with ACTION_NOTIFACTION_SHOWED and the extras
 * title, content, custom_content and notifaction_id arrives as onNotifactionShowedResult.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFACTION_SHOWED = "com.tencent.android.xg.vip.action.NOTIFACTION_SHOWED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFACTION_SHOWED.equals(intent.getAction())) {
            onNotifactionShowedResult(context, new XGPushShowedResult(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content"),
                    intent.getIntExtra("notifaction_id", 0)));
        }
    }

    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
    }
}
