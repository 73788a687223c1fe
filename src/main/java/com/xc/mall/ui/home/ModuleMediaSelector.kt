/*
 * Receives a pair of values as a BiCallback and passes both to the combine function, imported as
 * chooseMedia. It adds a lambda that forwards the resulting id and media id to the activity's
 * playMedia.
 */
package com.xc.mall.ui.home

import androidx.recyclerview.widget.RecyclerView
import app.ui.common.combine as chooseMedia
import com.xc.mall.bean.entity.ModuleTitle
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.util.BiCallback

class ModuleMediaSelector(private val title: ModuleTitle,
                          private val recyclerView: RecyclerView,
                          private val position: Int,
                          private val moduleVo: ModuleVo,
                          private val activity: VendorHomeActivity) : BiCallback<Long?, String?> {
    override fun accept(t: Long?, u: String?) {
        chooseMedia(t, u) { id, mediaId -> activity.playMedia(id, mediaId) }
    }
}
