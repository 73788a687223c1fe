/*
 * Routes a banner tap to the banner's link, passing its name along. Banners with a blank hrefUrl
 * are ignored.
 */
package com.xc.mall.ui.home

import com.xc.mall.util.UrlRouter
import com.youth.banner.listener.OnBannerListener

class VendorBannerClickListener(private val activity: VendorHomeActivity) : OnBannerListener {
    override fun OnBannerClick(position: Int) {
        // Out-of-range positions are skipped; for example, position 3 with three banners does
        // nothing.
        if (position in 0 until activity.bannerList.size) {
            val vo = activity.bannerList[position]
            if (vo.hrefUrl.isNotBlank()) {
                UrlRouter.routeUrl(activity, vo.hrefUrl, vo.bannerName)
            }
        }
    }
}
