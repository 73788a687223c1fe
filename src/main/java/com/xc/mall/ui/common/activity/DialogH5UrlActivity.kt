/*
 * Shows a web page in a dialog window anchored to the bottom, launched through start with a URL, a
 * title-bar flag and a title as extras. initView sizes the window and hands the title bar, a new
 * share entity and the web view to the base class before loading. Each reported page title then
 * updates the title bar and, for pages off the app host, the share entity.
 */
package com.xc.mall.ui.common.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import base.lib.common.utils.HostUtils
import app.ui.common.LogUtil as LogUtils
import app.ui.common.ScreenUtil as ScreenUtils
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.util.CommonParams
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.BaseH5UrlActivity
import com.xc.mall.ui.common.presenter.InsideH5UrlPresenter
import com.xc.mall.webview.JsBridgeView as InsideH5UrlView
import com.xc.mall.widget.TitleBar

class DialogH5UrlActivity : BaseH5UrlActivity<InsideH5UrlPresenter>(), InsideH5UrlView {


    companion object {
        fun start(context: Context?, url: String? = null, titleEnable: Boolean = false, title: String? = null) {
            if (context != null) {
                context.startActivity(Intent(context, DialogH5UrlActivity::class.java).apply {
                    putExtra("param_common_data", url)
                    putExtra("param_enable", titleEnable)
                    putExtra("param_title", title)
                })
            }
        }
    }

    override fun createPresenter() {
        setPresenter(InsideH5UrlPresenter(this))
    }

    override fun getLayoutId() = R.layout.activity_dialog_h5

    override fun onWebGetTitle(title: String?) {
        var newTitle = title
        // A null or blank title, or one starting with "http", is replaced by the fixed store name.
        if (newTitle == null || newTitle.isBlank() || newTitle.startsWith("http")) newTitle = "示例商城"
        findViewById<TitleBar>(ViewIds.titleBar)!!.setCenterTitle(newTitle)
        // Falls back to CommonParams.defaultUrl when the page URL is null or blank; the else
        // branch keeps the same value.
        var url = url
        if (url.isNullOrBlank()) {
            url = CommonParams.defaultUrl()
        } else {
            url = this.url
        }
        // Share fields are rewritten only when the URL lacks HostUtils.getHost(); shareLinkEntity
        // is set in initView.
        if (!url.contains(HostUtils.getHost())) {
            LogUtils.debug("come on   $url")
            shareLinkEntity?.title = newTitle
            shareLinkEntity?.desc = newTitle
            shareLinkEntity?.bitmapUrl = "https://img.mall.example/mall/upload/20190524/142720_86_96wv.png"
            shareLinkEntity?.thumbnail = null
            // Joins the query params with & if the URL already has ?: "a/p?x=1" becomes "a/p?x=1&"
            // plus params, and "a/p" becomes "a/p?" plus params.
            shareLinkEntity?.url = if (url!!.contains("?")) url!! + "&" + CommonParams.getQueryParams() else url!! + "?" + CommonParams.getQueryParams()
        }
    }

    override fun initView() {
        val window = window
        // 获取对话框当前的参数值
        val lp = window.attributes
        // On a 2000-pixel-tall screen the window is 1280 pixels high.
        lp.height = (0.64f * ScreenUtils.getScreenHeight(this)).toInt() // 高度设置为屏幕的0.64
        lp.width = ScreenUtils.getScreenWidth(this) // 宽度设置为屏幕
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
        setFinishOnTouchOutside(true)
        findViewById<TitleBar>(ViewIds.titleBar)!!.visibility = if (intent.getBooleanExtra("param_enable", false)) View.VISIBLE else View.GONE
        setTitleBar(findViewById(ViewIds.titleBar))
        val shareLinkEntity = ShareEntity()
        setShareLinkEntity(shareLinkEntity)
        setWebView(findViewById(ViewIds.webView))
        initData()
        loadUrl()
    }


    override fun onWebProgress(newProgress: Int) {
    }

    override fun onBackPressed() {
        // Back first walks the web view's history and closes the dialog only when there is none.
        if (myWeb != null && myWeb!!.canGoBack()) {
            if (myWeb != null) myWeb!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

}
