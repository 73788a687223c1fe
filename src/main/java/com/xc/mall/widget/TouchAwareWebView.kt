/*
 * A WebView that remembers whether the user has pressed on it since the last load. A finger-down
 * sets the flag, and each load, post or reload clears it unless the URL contains "javascript".
 * Every client set on it is wrapped in LoadingWebViewClient, which reads the flag to keep
 * touch-started navigations in this view.
 */
package com.xc.mall.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * 纪录是否用户交互
 */
open class TouchAwareWebView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int,
    extras: Map<String, Any>?,
    privateMode: Boolean
) : WebView(context, attrs, defStyleAttr, extras, privateMode) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int)
            : this(context, attrs, defStyleAttr, false)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int, privateMode: Boolean)
            : this(context, attrs, defStyleAttr, null, privateMode)

    /**
     * 明确用户交互状态
     */
    var isUserTouched = false
        /**
         * Only this class writes it; subclasses can clear it through resetTouched.
         */
        private set

    override fun onTouchEvent(event: MotionEvent): Boolean {
        //监听用户对当前webview的触摸事件
        if (event.action == MotionEvent.ACTION_DOWN)
            isUserTouched = true
        return super.onTouchEvent(event)
    }

    private fun resetUnlessJavascript(url: String?) {
        // A URL containing javascript, as when running script through loadUrl, keeps the flag, so
        // script calls do not clear a pending tap.
        if (url != null && url.contains("javascript")) return
        resetTouched()
    }

    protected fun resetTouched() {
        isUserTouched = false
    }

    /**
     * 重写加载触发的行为
     */
    override fun loadUrl(url: String?) {
        super.loadUrl(url)
        resetUnlessJavascript(url)
    }

    override fun loadData(
        data: String,
        mimeType: String,
        encoding: String
    ) {
        super.loadData(data, mimeType, encoding)
        // Reads this.url after the load call, because loadData takes no URL of its own.
        resetUnlessJavascript(this.url)
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String,
        encoding: String,
        historyUrl: String?
    ) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        resetUnlessJavascript(this.url)
    }

    override fun loadUrl(
        url: String?,
        additionalHttpHeaders: MutableMap<String, String>
    ) {
        super.loadUrl(url, additionalHttpHeaders)
        resetUnlessJavascript(url)
    }

    override fun postUrl(
        url: String,
        postData: ByteArray
    ) {
        super.postUrl(url, postData)
        resetUnlessJavascript(url)
    }

    override fun reload() {
        super.reload()
        resetUnlessJavascript(this.url)
    }

    /**
     * 加载 client
     * @param client 代理的WebViewClient类
     */
    override fun setWebViewClient(client: WebViewClient?) {
        //实例化一个拦截重定向的Client，并代理原来的Client
        super.setWebViewClient(LoadingWebViewClient(this, client))
    }
}
