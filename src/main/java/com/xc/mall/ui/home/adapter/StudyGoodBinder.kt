/*
 * Binds one study-plan good: its name, listen count text and picture, with a hot marker for new
 * goods.
 */
package com.xc.mall.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import com.xc.xclib.photo.PhotoLoader

internal class StudyGoodBinder(private val adapter: HomeStudyPlanAdapter) : (BaseViewHolder, GoodVo) ->
        Unit {
    override fun invoke(helper: BaseViewHolder, item: GoodVo) {
        // setGone takes a visible flag, so ivHot is shown only when isNew is true.
        helper.setText(R.id.tvTitle, item.name)
            .setText(R.id.tvCount, item.listenCountDesc)
            .setGone(R.id.ivHot, item.isNew)
        PhotoLoader.load(adapter.context,
                         helper.getView(R.id.ivLogo) as ImageView,
                         item.picUrl, 3)
    }

}
