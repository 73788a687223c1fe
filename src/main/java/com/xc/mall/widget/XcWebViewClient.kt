/*
 * Hands each navigation to UrlRouter.routeUrl before the WebView loads it. Both overloads read the
 * context and the jumpNull, jumpMall and jumpHttp flags from the XcWebView on every call, so a
 * flag change applies to the next link. A true result consumes the link, and false leaves the
 * default handling.
 */
package com.xc.mall.widget

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.xc.mall.util.UrlRouter

/**
 * Webview内部链接点击，先交给UrlRouter处理
 */
class XcWebViewClient(private val webView: XcWebView) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?
    ): Boolean {
        val context = webView.context
        val jumpHttp = webView.jumpHttp
        val jumpMall = webView.jumpMall
        return if (UrlRouter.routeUrl(context, url, showNothing = webView.jumpNull, enabled = jumpMall, openWeb = jumpHttp))
            true
        else
            super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {

        val context = webView.context
        // A null request gives a null URL, which is still passed to the router.
        val url = request?.url?.toString()

        val jumpHttp = webView.jumpHttp
        val jumpMall = webView.jumpMall
        return if (UrlRouter.routeUrl(context, url, showNothing = webView.jumpNull, enabled = jumpMall, openWeb = jumpHttp))
            true
        else
            super.shouldOverrideUrlLoading(view, request)
    }
}
