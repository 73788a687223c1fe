/*
 * Binds a GoodVo row in a video list: the listen count, name and brief go into text views, a price
 * label is chosen from priceTag, and the picture is loaded into ivLogo.
 */
package com.xc.mall.ui.course.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.util.AppUtils.formatPriceSymbol
import com.xc.xclib.photo.PhotoLoader

internal class HotVideoBinder(private val adapter: HotVideoAdapter): (BaseViewHolder, GoodVo) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: GoodVo) {
        helper.setText(R.id.tvCount, item.listenCountDesc)
                .setText(R.id.tvTitle, item.name)
                .setText(R.id.tvDesc, item.brief)
                .setText(R.id.tvPrice, when(item.priceTag){
                    1-> "免费"
                    2-> "会员免费"
                    else-> if (item.retailPriceDesc.isNullOrBlank()) formatPriceSymbol(item.showPriceDesc) else formatPriceSymbol(item.retailPriceDesc)
                })
        PhotoLoader.load(adapter.context, helper.getView<ImageView>(R.id.ivLogo), item.picUrl, 3)
    }
}
