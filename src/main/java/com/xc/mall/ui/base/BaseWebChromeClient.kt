/*
 * Chrome client that passes page load progress and received titles to the owning activity's hooks,
 * which do nothing unless a subclass overrides them. JavaScript alert and prompt keep the default
 * handling.
 */
package com.xc.mall.ui.base

import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class BaseWebChromeClient(private val activity: BaseH5UrlActivity<*>) : WebChromeClient() {


    override fun onJsAlert(webView: WebView?, s: String?, s1: String?, jsResult: JsResult?): Boolean {
        return super.onJsAlert(webView, s, s1, jsResult)
    }

    override fun onJsPrompt(webView: WebView?, s: String?, s1: String?, s2: String?, jsPromptResult: JsPromptResult?): Boolean {
        return super.onJsPrompt(webView, s, s1, s2, jsPromptResult)
    }

    override fun onProgressChanged(webView: WebView?, progress: Int) {
        activity.onWebProgress(progress)

    }

    override fun onReceivedTitle(webView: WebView?, title: String?) {
        // Default title handling runs first, then the activity hook gets the same title.
        super.onReceivedTitle(webView, title)
        activity.onWebGetTitle(title)
    }
}
