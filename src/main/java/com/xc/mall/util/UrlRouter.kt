/*
 * Turns in-app link strings into activity launches. openUrl handles links that begin with "XcMall"
 * (matched without regard to case) and acts only on the path "/home", opening HomeActivity with
 * clear-top and passing the whole link as an extra. Every other link goes to routeUrl, which
 * checks substrings in a fixed order, starts the matching screen and reports false when it cannot.
 * openHome builds a scheme link, so home navigation comes back through openUrl.
 */
package com.xc.mall.util

import com.xc.mall.util.AppPrefs.getSpVipIds
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.ui.common.LogUtil
import com.xc.mall.ui.common.activity.InsideH5UrlActivity
import com.xc.mall.ui.common.activity.PdfPreviewActivity
import com.xc.mall.ui.course.activity.AllEbookActivity
import com.xc.mall.ui.course.activity.AllGoodsActivity
import com.xc.mall.ui.course.activity.AllHotVideoActivity
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.course.activity.VipRightDetailActivity
import com.xc.mall.ui.course.activity.WgEcologyActivity
import com.xc.mall.ui.course.activity.WgProductActivity
import com.xc.mall.ui.course.adapter.WgCourseActivity
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.home.NothingActivity
import com.xc.mall.ui.home.VendorHomeActivity
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.mine.activity.MainNoticeActivity
import com.xc.mall.ui.mine.activity.MyVipActivity

object UrlRouter {
fun openUrl(context: Context?, url: String? = null, source: String? = null, showNothing: Boolean = true):Unit {
    LogUtil.debug("schema   $url")

    // A scheme link whose path is not "/home" does nothing. A scheme link with a null context
    // falls through to routeUrl, which returns false.
    if (context != null && !url.isNullOrBlank() && url.startsWith("XcMall", true)) {
        val uri = Uri.parse(url)

        val path = uri.path
        when (path) {
            "/home" -> {
                // 打开首页
                val intent = Intent(context, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("param_common_data", url)
                context.startActivity(intent)
            }
        }
    }else{
        routeUrl(context, url, source, showNothing = showNothing)
    }
}

fun openHome( context: Context? = null, tab: Int = 2, data: String? = "", refresh: Boolean? = false, cur: Boolean = true):Unit {
    openUrl(context, "XcMall://inside/home?tab=$tab&refresh=$refresh&data=$data&cur=$cur")
}

fun openH5( context: Context?, url: String?, source: String?):Unit {
    InsideH5UrlActivity.start(context, url, source)
}

fun openPdf( context: Context?, url: String, title: String?) {
    PdfPreviewActivity.start(context, url, title)
}

fun openGoodsDetail(context: Context?, goodsId: Long) {
    // Ids in the stored VIP list, or in the default list when nothing is stored, open the VIP
    // rights screen instead of goods detail.
    if (getSpVipIds().contains(goodsId)) {
        VipRightDetailActivity.start(context, goodsId)
    } else {
        GoodDetailActivity.start(context, goodsId)
    }
}

/**
 * Returns false for a null context. Otherwise it returns true unless a branch sets success to
 * false. Matching uses contains and the first match wins, so order matters: a link holding both
 * "/goodsDetail" and "/home" opens goods detail.
 */
fun routeUrl(context: Context?, url: String? = null, source: String? = null, showNothing: Boolean = true, enabled: Boolean = true, openWeb: Boolean = true): Boolean = if (context == null) {
    false
} else {
    var success = true

    if (url.isNullOrBlank()) {
        // A blank link opens the empty-page screen only if showNothing is set. Otherwise the call
        // reports failure.
        if (showNothing) {
            NothingActivity.start(context)
        } else {
            success = false
        }
    } else if (url.contains("/wgGoodsList")) {
        WgCourseActivity.start(context, null, source)
    } else if (url.contains("/studyPlanList")) {
        openHome( context, 1)
    } else if (url.contains("/Already-bought")) {
        openHome( context)
    } else if (url.contains("/mine")) {
        openHome( context, 3)
    } else if (url.contains("/wgEcology")) {
        WgEcologyActivity.start(context)
    } else if (url.contains("/wgConventionList")) {
        WgProductActivity.start(context, 2)
    } else if (url.contains("/goodsDetail") || url.contains("/online-detail") || url.contains("/offline-detail") || url.contains("/onlineShow")) {
        val uri = Uri.parse(url)
        val sgoodsId = uri.getQueryParameter("goodsId")
        // The id must be present and made of digits only. For example, "12a" gives false and opens
        // nothing.
        if (!sgoodsId.isNullOrBlank()) {
            if (TextUtils.isDigitsOnly(sgoodsId)) {
                openGoodsDetail( context, sgoodsId.toLong())
            } else {
                success = false
            }
        } else {
            success = false
        }
    } else if (url.contains("/dredge")) {
        MyVipActivity.start(context)
    } else if (url.contains("/equityDetail")) {
        val uri = Uri.parse(url)
        val id = uri.getQueryParameter("id")
        if (!id.isNullOrBlank()) {
            if (TextUtils.isDigitsOnly(id)) {
                VipRightDetailActivity.start( context, id.toLong())
            } else {
                success = false
            }
        } else {
            success = false
        }
    } else if (url.contains("/VendorInfoList")) {
        val uri = Uri.parse(url)
        val vid = uri.getQueryParameter("vid")
        if (!vid.isNullOrBlank()) {
            if (TextUtils.isDigitsOnly(vid)) {
                VendorHomeActivity.start(context, vid.toLong())
            } else {
                success = false
            }
        } else {
            success = false
        }
    } else if (url.contains("/allGoods")) {
        AllGoodsActivity.start(context)
    } else if (url.contains("/allEbookList")) {
        AllEbookActivity.start(context)
    } else if (url.contains("/allListenBookList")) {
        AllEbookActivity.start(context, 6)
    } else if (url.contains("/home")) {
        openHome( context, 0)
    } else if (url.contains("/login")) {
        LoginActivity.start(context)
    } else if (url.contains("/videoMore")) {
        AllHotVideoActivity.start(context, false)
    } else if (url.contains("/noticeList")) {
        MainNoticeActivity.start(context)
    } else if (url.contains("/start")) {
        // success is changed inside the callback, so it only affects the returned value if
        // runStartAction calls the callback before returning.
        runStartAction({ startUrl: String? ->
            if (enabled) {
                openH5( context, startUrl, source)
            } else {
                success = false
            }
        }, context)
    } else if (url.contains("https://shop.example/")) {
        if (enabled) {
            openH5( context, url, source)
        } else {
            success = false
        }
    } else if (url.startsWith("http://") || url.startsWith("https://")) {
        if (openWeb) {
            openH5( context, url, source)
        } else {
            success = false
        }
    } else {
        // An unrecognised non-web link opens the empty-page screen whatever showNothing says, and
        // still returns true.
        NothingActivity.start(context)
    }

    success

}
}
