/*
 * Routes a tapped banner to its link, labelled with its bannerName; taps whose index falls outside
 * the fragment's bannerList, or whose hrefUrl is blank, do nothing.
 */
package com.xc.mall.ui.home.click

import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.util.UrlRouter
import com.youth.banner.listener.OnBannerListener

class BannerClickListener(private val fragment: HomeFindFragment): OnBannerListener {
    override fun OnBannerClick(i: Int) {
        if (i < 0 || i >= fragment.bannerList.size) {
            return
        }
        val banner = fragment.bannerList[i]
        if (banner.hrefUrl.isBlank()) {
            return
        }
        UrlRouter.routeUrl(fragment.context, banner.hrefUrl, banner.bannerName)
    }
}
