/*
 * Logs, at warning level, when the X5 core finishes initializing and whether its view setup
 * succeeded.
 */
package com.xc.mall

import com.tencent.smtt.sdk.QbSdk
import app.ui.common.LogUtil

class X5PreInitCallback : QbSdk.PreInitCallback {
    override fun onCoreInitFinished() {
        LogUtil.warn("onCoreInitFinished:  ")
    }

    override fun onViewInitFinished(isSuccess: Boolean) {
        LogUtil.warn("onViewInitFinished:  $isSuccess")
    }
}
