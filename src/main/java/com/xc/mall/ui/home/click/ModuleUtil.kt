/*
 * Each handler routes through UrlRouter, using the given context when it is non-null and the
 * activity otherwise.
 */
package com.xc.mall.ui.home.click

import android.app.Activity
import android.content.Context
import com.xc.mall.bean.entity.Forecast
import com.xc.mall.bean.entity.HomeNav
import com.xc.mall.ui.home.adapter.HomeFindEntity
import com.xc.mall.ui.home.presenter.HomeFindPresenter
import com.xc.mall.util.UrlRouter

/**
 * Clicks of the home feed: a good opens its detail, a forecast and a navigation button their link.
 */
internal object ModuleUtil {

    /**
     * position must be a valid index into items; the GoodVo of that entity supplies the id of the
     * detail page.
     */
    fun setAreaParkOrderCard(context: Context?, items: MutableList<HomeFindEntity>, position: Int, activity: Activity) {
        UrlRouter.openGoodsDetail(context ?: activity, items[position].goodVo.id)
    }

    /**
     * Only the forecast's hrefUrl is used.
     */
    fun setForecastMediaPlay(forecast: Forecast, context: Context?, activity: Activity) {
        UrlRouter.routeUrl(context ?: activity, forecast.hrefUrl)
    }

    fun setModuleInfoJump(homeNav: HomeNav, context: Context?, activity: Activity, presenter: HomeFindPresenter) {
        // The nav name is passed along with the link.
        UrlRouter.routeUrl(context ?: activity, homeNav.hrefUrl, homeNav.navName)
    }
}
