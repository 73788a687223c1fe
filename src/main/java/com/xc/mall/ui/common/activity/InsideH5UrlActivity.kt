/*
 * Shows a web page in an in-app web view with pull-to-refresh and fills a share entity from the
 * page title. start does nothing for a null context and otherwise passes the URL and title as
 * extras. initView wires the views and turns the refresh spinner on; onWebProgress turns it off
 * once progress passes 80. Back goes through the web history before it closes the screen.
 */
package com.xc.mall.ui.common.activity

import android.content.Context
import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.BaseH5UrlActivity
import com.xc.mall.ui.common.presenter.InsideH5UrlPresenter
import com.xc.mall.webview.JsBridgeView as InsideH5UrlView
import com.xc.mall.util.AppUtils
import com.xc.mall.util.refQuery
import com.xc.mall.widget.TitleBar

class InsideH5UrlActivity : BaseH5UrlActivity<InsideH5UrlPresenter>(), InsideH5UrlView {
    companion object {
        fun start(context: Context?, url: String?, title: String?) {
            if (context != null) {
                val intent = Intent(context, InsideH5UrlActivity::class.java)
                intent.putExtra("param_common_data", url)
                intent.putExtra("param_title", title)
                context.startActivity(intent)
            }
        }
    }

    override fun createPresenter() {
        presenter = InsideH5UrlPresenter(this)
    }

    override fun initView() {
        commonTitle(findViewById(ViewIds.titleBar))
        bindWebView(findViewById(ViewIds.webView))
        setupWebView()
        changeCurUrl()
        shareEntity = ShareEntity()
        AppUtils.setRefreshColors(findViewById(ViewIds.refreshLayout)!!)
        findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)!!.isRefreshing = true
        // Reloads url, or curUrl when url is null or blank.
        findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)!!.setOnRefreshListener {
            myWeb?.loadUrl(if (url.isNullOrBlank()) curUrl else url)
        }
    }

    override fun onWebProgress(progress: Int) {
        if (progress > 80) {
            findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)!!.isRefreshing = false
        }
    }

    override fun onWebGetTitle(title: String?) {
        var tmpTitle = title
        // A blank title, or one that is just a link starting with http, is replaced by the default
        // mall name.
        if (tmpTitle.isNullOrBlank() || tmpTitle.startsWith("http")) {
            tmpTitle = "示例商城"
        }
        findViewById<TitleBar>(ViewIds.titleBar)!!.setCenterTitle(tmpTitle)
        var desc: String?
        var imageUrl: String
        // Pages whose URL contains /vip-day share a fixed title, description and image. Other
        // pages use their title as the description, with a default image.
        if (url.contains("/vip-day")) {
            val title = "会员专属福利，全场5折"
            desc = "示例商城超级会员日，臻选好礼只为你。加入示例商城，收获创业干货"
            imageUrl = "https://img.shop.example/mall/upload/20190629/140945_46_jitr.png"
            tmpTitle = title
        } else {
            imageUrl = "https://img.shop.example/mall/upload/20190524/142720_86_96wv.png"
            desc = tmpTitle
        }
        shareEntity?.title = tmpTitle
        shareEntity?.desc = desc
        shareEntity?.bitmapUrl = imageUrl
        shareEntity?.thumbnail = null
        // Joins refQuery() with & when the URL already has a query and with ? otherwise, so
        // a/b?x=1 becomes a/b?x=1&<ref> and a/b becomes a/b?<ref>.
        shareEntity?.url = if (url.contains("?")) url + "&" + refQuery() else "$url?${refQuery()}"
    }

    override fun onBackPressed() {
        if (myWeb?.canGoBack() == true) {
            myWeb?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_inside_h5

}
