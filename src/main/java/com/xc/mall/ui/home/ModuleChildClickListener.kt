/*
 * Passes a module item's goods id and media id through combine to the host HomeVendorActivity's
 * presenter, whose getGoodInfoAndPlay loads the good and plays the media.
 */
package com.xc.mall.ui.home

import androidx.recyclerview.widget.RecyclerView
import app.ui.common.combine
import com.xc.mall.bean.entity.ModuleTitle
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.util.BiCallback

/**
 * The play button of a module item: the good is loaded, then its media plays.
 */
class ModuleChildClickListener(private val title: ModuleTitle,
                               private val recyclerView: RecyclerView,
                               private val position: Int,
                               private val moduleVo: ModuleVo,
                               private val activity: HomeVendorActivity) : BiCallback<Long?, String?> {
    override fun accept(goodsId: Long?, mediaId: String?) {
        combine(goodsId, mediaId) { id, media -> activity.mPresenter.getGoodInfoAndPlay(id, media) }
    }
}
