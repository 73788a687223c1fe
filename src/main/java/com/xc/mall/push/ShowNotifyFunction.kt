/*
 * Intercepts a shown push notification: it cancels the system notification, then after a delay
 * shows it again as an in-app dialog through NotifyShowCallback, which it returns.
 */
package com.xc.mall.push

import android.content.Context
import app.ui.common.ActivityStack
import app.ui.common.LogUtil
import com.tencent.android.tpush.XGPushManager
import com.tencent.android.tpush.XGPushShowedResult
import com.xc.mall.ui.home.SplashActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

internal object ShowNotifyFunction : Function2<Context, XGPushShowedResult, NotifyShowCallback> {
    override fun invoke(ctx: Context, result: XGPushShowedResult): NotifyShowCallback {

        XGPushManager.cancelNotifaction(ctx, result.notifactionId)
        //启动页在最上层时延迟5秒显示，否则延迟1秒

        val delayTime: Int = if (ActivityStack.getTopActivity() is SplashActivity) 5 else 1

        LogUtil.error("time   $delayTime")

        val notifyShowCallback = NotifyShowCallback(result)
        // The timer emits once on a background scheduler, and observeOn moves onNext to the main
        // thread so the dialog is built on the UI thread.
        Observable.timer(delayTime.toLong(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(notifyShowCallback)
        return notifyShowCallback
    }
}
