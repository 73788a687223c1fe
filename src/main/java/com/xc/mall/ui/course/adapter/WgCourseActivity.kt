/*
 * Hosts a web page inside a titled screen that has sharing and three tab buttons. start puts the
 * address and title into the intent. initView then sets up the title bar, share data and web view,
 * and loads the page. An address ending in .png is shown as an HTML image instead of being loaded
 * as a page. clickLoad routes to a vendor list address built from an id.
 */
package com.xc.mall.ui.course.adapter

import android.content.Context
import android.content.Intent
import com.xc.mall.R
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.BaseH5UrlActivity
import com.xc.mall.ui.base.view.EmptyView
import com.xc.mall.ui.course.presenter.WgCoursePresenter
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.WebUtils
import com.xc.mall.util.vendorListUrl
import com.xc.mall.util.wgUrl
import kotlinx.android.synthetic.main.activity_wg_course.*

class WgCourseActivity : BaseH5UrlActivity<WgCoursePresenter>(), EmptyView {

    companion object {
        /**
         * Passes the call on to the instance method, so code outside the activity can start the
         * route.
         */
        fun clickLoad(activity: WgCourseActivity, l: Long) {
            activity.clickLoad(l)
        }

        fun start(context: Context?, url: String? = null, title: String? = null) {
            // A null context makes start do nothing.
            context ?: return
            val intent = Intent(context, WgCourseActivity::class.java)
            // With no url a fixed default image address is passed, and with no title the title
            // extra is the fixed text.
            intent.putExtra("param_common_data", url
                    ?: "https://img.shop.example/mall/upload/20190430/101401_26_1k0o.png")
            intent.putExtra("param_title", title ?: "青松学堂")
            context.startActivity(intent)
        }
    }

    internal fun clickLoad(vid: Long) {
        // The id is turned into a vendor list address and handed to the URL router.
        UrlRouter.routeUrl(this, vendorListUrl(vid))
    }

    override fun createPresenter() {
        setPresenter(WgCoursePresenter())
    }

    override fun initView() {
        commonTitle(titleBar)
        setShareEntity()
        // The web view is assigned to myWeb before setWebView and the page loading run.
        myWeb = webView
        setWebView()
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(webView, false)
        if (curUrl.endsWith(".png")) {
            WebUtils.loadUrl(webView, "<p><img src=\"$curUrl\"></p>")
        } else {
            loadCurUrl()
        }
        // Each tab button gets its own listener, and each listener holds this activity.
        llMain.setOnClickListener(CourseTabClickListener8(this))
        llProfession.setOnClickListener(CourseTabClickListener12(this))
        llConsult.setOnClickListener(CourseTabClickListener13(this))
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_wg_course
    }

    fun setShareEntity() {
        setShareEntity(ShareEntity("青松学堂·星河知识付费商城",
                "2019年想要弯道超车？星河知识商城给你答案",
                wgUrl(1)))
    }
}
