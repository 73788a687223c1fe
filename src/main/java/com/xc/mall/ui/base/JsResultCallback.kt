/*
 * Callback for evaluateJavascript that only logs its stored label; the value the script returns is
 * ignored.
 */
package com.xc.mall.ui.base

import app.ui.common.LogUtil
import com.tencent.smtt.sdk.ValueCallback

internal class JsResultCallback<out T>(val jsType: String):ValueCallback<String>{
     override fun onReceiveValue(value: String?) {
        LogUtil.debug("js success$jsType")
    }
}
