/*
 * Binds one VIP good: its name, brief and picture, plus a third line that depends on the product
 * type.
 */
package com.xc.mall.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import com.xc.xclib.photo.PhotoLoader

internal class VipGoodBinder(private val adapter: HomeVipGoodAdapter) :
    (BaseViewHolder, GoodVo) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: GoodVo) {
        // productType 2 shows the listen count text; every other type shows the sales count text.
        helper.setText(R.id.tvTitle, item.name)
            .setText(R.id.tvTitleDesc, item.brief)
            .setText(R.id.tvDesc1,
                     if (item.productType == 2) item.listenCountDesc else item.salesNumberDesc)
        PhotoLoader.load(adapter.context,
                         helper.getView(R.id.ivLogo) as ImageView,
                         item.picUrl, 3)
    }
}
