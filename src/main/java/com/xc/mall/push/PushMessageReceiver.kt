package com.xc.mall.push

import android.content.Context
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushShowedResult

/**
 * Called by the push SDK: a shown notification becomes the app's notice dialog, whose button routes
 * its link.
 */
class PushMessageReceiver : XGPushBaseReceiver() {
    override fun onNotifactionShowedResult(context: Context, result: XGPushShowedResult) {
        ShowNotifyFunction(context, result)
    }
}
