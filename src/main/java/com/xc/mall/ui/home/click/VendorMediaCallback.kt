/*
 * Takes a nullable id and media id and hands them to combine, imported as withMediaId, along with
 * a MediaDispatchLambda that forwards to the fragment's playMedia.
 */
package com.xc.mall.ui.home.click

import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.bean.entity.ModuleTitle
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.util.BiCallback
import app.ui.common.combine as withMediaId

class VendorMediaCallback(
    private val title: ModuleTitle,
    private val rcv: RecyclerView,
    private val vo: ModuleVo,
    val fragment: HomeFindFragment
) : BiCallback<Long?, String?> {
    override fun accept(id: Long?, mediaId: String?) {
        withMediaId(id, mediaId, MediaDispatchLambda(this))
    }
}
