package com.xc.mall.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The app's WebView: the links a page opens go to UrlRouter first (XcWebViewClient). The flags say
 * whether web links (jumpHttp), mall links (jumpMall) and empty links (jumpNull) may be opened.
 */
class XcWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TouchAwareWebView(context, attrs) {
    var jumpHttp = false
    var jumpMall = false
    var jumpNull = false

    init {
        webViewClient = XcWebViewClient(this)
    }
}
