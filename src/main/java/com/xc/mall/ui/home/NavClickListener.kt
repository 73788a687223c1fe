/*
 * Routes a tapped navigation item's link, with its name, through UrlRouter. Taps on items that are
 * not HomeNav, or with no adapter, do nothing. NavItemClickListener is another name for the same
 * class.
 */
package com.xc.mall.ui.home

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.bean.entity.HomeNav
import com.xc.mall.util.UrlRouter

/**
 * A navigation button opens its link.
 */
class NavClickListener(private val activity: Activity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val nav = adapter?.getItem(position) as? HomeNav ?: return
        UrlRouter.routeUrl(activity, nav.hrefUrl, nav.navName)
    }
}

typealias NavItemClickListener = NavClickListener
