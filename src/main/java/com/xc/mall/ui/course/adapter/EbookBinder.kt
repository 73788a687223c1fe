/*
 * Binds an ebook card with its title, a price label and a cover image loaded into the logo view.
 */
package com.xc.mall.ui.course.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.util.AppUtils
import com.xc.xclib.photo.PhotoLoader

class EbookBinder(val adapter: EbookAdapter) : (BaseViewHolder, GoodVo) -> Unit {

    override fun invoke(helper: BaseViewHolder, item: GoodVo) {
        bindEbook(helper, item)
    }

    private fun bindEbook(helper: BaseViewHolder, item: GoodVo) {
        helper.setText(R.id.tvTitle, item.name)
            .setText(R.id.tvPrice, when (item.priceTag) {
                // Price tags 1 and 2 show free labels, and any other tag shows a formatted price.
                1 -> "免费"
                2 -> "会员免费"
                else -> if (item.retailPriceDesc.isNullOrBlank()) {
                    // The show price is used only when the retail price is null or blank.
                    AppUtils.formatPriceSymbol(item.showPriceDesc)
                } else {
                    AppUtils.formatPriceSymbol(item.retailPriceDesc)
                }
            })

        val context = adapter.context
        val ivLogo = helper.getView<ImageView>(R.id.ivLogo)
        PhotoLoader.load(context, ivLogo, item.picUrl, 3)
    }
}
