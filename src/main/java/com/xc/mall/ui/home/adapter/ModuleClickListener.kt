/*
 * Decides what a click on a home module does: with no hrefUrl it plays the module, otherwise it
 * routes to the link.
 */
package com.xc.mall.ui.home.adapter

import android.view.View
import com.xc.mall.bean.entity.ModuleInfo
import com.xc.mall.util.UrlRouter.routeUrl

internal class ModuleClickListener(private val adapter: HomeModuleAdapter,
                                   private val info: ModuleInfo) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (info.hrefUrl.isNullOrBlank()) {
            // An absent or empty audio list passes a null mediaId.
            adapter.playAction?.accept(info.goodsId, info.courseAudioVoList?.firstOrNull()?.mediaId)
        } else {
            routeUrl(adapter.mContext, info.hrefUrl)
        }
    }
}
