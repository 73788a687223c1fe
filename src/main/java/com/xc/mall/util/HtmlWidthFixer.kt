/*
 * Loads rich-text HTML into a Tencent X5 WebView as UTF-8 with no base URL. Every img and video
 * tag is forced to full width first. One shared instance is exposed through the companion object.
 */
package com.xc.mall.util

import com.tencent.smtt.sdk.WebView

internal class HtmlWidthFixer private constructor() : (WebView, String) -> Unit {

    override fun invoke(view: WebView, detail: String)  {
        loadHtml(view, detail)
    }

    /**
     * 给图片和视频设置宽度，并以 UTF-8 编码加载富文本
     * @param webView
     * @param detail 富文本
     */
    private fun loadHtml(webView: WebView, detail: String) {
        webView.loadDataWithBaseURL(
            null,
            detail.replace("<img", "<img width=\"100%\", ")
                .replace("<video", "<video width=\"100%\", "),
            "text/html; charset=UTF-8",
            "utf-8",
            null
        )
    }

    companion object {
        val instance = HtmlWidthFixer()
    }
}
