package com.xc.mall.ui.home

import android.app.Activity
import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.util.UrlRouter
import com.youth.banner.listener.OnBannerListener

/**
 * A banner opens its link; positions outside the host's banner list and blank links do nothing.
 */
class BannerClickListener(private val activity: Activity, private val bannerList: List<BannerVo>) : OnBannerListener {

    constructor(activity: HomeThemeActivity) : this(activity, activity.bannerList)

    constructor(activity: HomeVendorActivity) : this(activity, activity.bannerList)

    override fun OnBannerClick(position: Int) {
        val vo = bannerList.getOrNull(position) ?: return
        if (vo.hrefUrl.isNotBlank()) {
            UrlRouter.routeUrl(activity, vo.hrefUrl, vo.bannerName)
        }
    }
}
