/*
 * Wraps another WebViewClient so that a navigation the user started by touch stays in the same
 * TouchAwareWebView. The delegate gets the first chance, and the touch flag decides only when the
 * delegate declines.
 */
package com.xc.mall.widget

import app.ui.common.LogUtil
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * 代理webViewClient，用户触摸后发生的URL跳转在当前WebView内加载
 */
class LoadingWebViewClient(
    private val webView: TouchAwareWebView,
    private val delegate: WebViewClient?
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        s: String?
    ): Boolean {

        LogUtil.debug("shouldOverrideUrlLoading      $s")
        if (delegate != null && delegate.shouldOverrideUrlLoading(view, s)) return true

        // webView.loadUrl clears the flag, so only the first navigation after a tap is forced
        // here. If that page then redirects, the redirect sees no touch and falls to the default
        // handling.
        if (webView.isUserTouched) {
            webView.loadUrl(s)
            return true
        }
        return super.shouldOverrideUrlLoading(view, s)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        webResourceRequest: WebResourceRequest
    ): Boolean {

        LogUtil.debug("shouldOverrideUrlLoading      ${webResourceRequest.url}")
        if (delegate != null && delegate.shouldOverrideUrlLoading(view, webResourceRequest))
            return true

        if (webView.isUserTouched) {
            webView.loadUrl(webResourceRequest.url.toString())
            return true
        }
        return super.shouldOverrideUrlLoading(view, webResourceRequest)
    }

}
