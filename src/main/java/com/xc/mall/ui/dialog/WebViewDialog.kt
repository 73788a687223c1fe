package com.xc.mall.ui.dialog

import android.content.Context
import app.ui.common.CommonDialog
import com.tencent.smtt.sdk.WebView
import com.xc.mall.R
import com.xc.mall.util.WebUtils
import com.xc.mall.widget.TitleBar

/**
 * Shows an HTML text (a course document) in a web view; the title bar's back closes it.
 */
class WebViewDialog(context: Context, widthRatio: Float, heightRatio: Float) {
    private val dialog = CommonDialog(R.layout.activity_dialog_h5, widthRatio = widthRatio, heightRatio = heightRatio,
        gravityBottom = true).createDialog(context)
    private val webView: WebView = dialog.findViewById(R.id.webView)!!

    init {
        WebUtils.configureWebView(webView)
        dialog.findViewById<TitleBar>(R.id.titleBar)?.setCallAdapter(DialogTitleBarAdapter(dialog))
    }

    fun show(html: String?) {
        webView.loadDataWithBaseURL(null, html ?: "", "text/html", "utf-8", null)
        dialog.show()
    }
}
