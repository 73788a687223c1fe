/*
 * Binds a GoodVo row: the name goes into tvTitle and picUrl is loaded into ivLogo.
 */
package com.xc.mall.ui.course.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import com.xc.xclib.photo.PhotoLoader

internal class EcologyBinder(private val adapter: WgEcologyAdapter): (BaseViewHolder, GoodVo) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: GoodVo) {
        helper.setText(R.id.tvTitle, item.name)
        // PhotoLoader is given the context of the adapter that was passed in at construction.
        PhotoLoader.load(adapter.context, helper.getView<ImageView>(R.id.ivLogo), item.picUrl)
    }
}
