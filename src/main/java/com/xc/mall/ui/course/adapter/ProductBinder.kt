/*
 * Binds a product card with its title, brief, a count, the formatted retail price and a cover
 * image.
 */
package com.xc.mall.ui.course.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.util.AppUtils
import com.xc.xclib.photo.PhotoLoader

class ProductBinder(val adapter: WgProductAdapter) : (BaseViewHolder, GoodVo) -> Unit {

    override fun invoke(helper: BaseViewHolder, item: GoodVo) {
        bindProduct(helper, item)
    }

    private fun bindProduct(helper: BaseViewHolder, item: GoodVo) {
        // Product type 2 shows the listen count, and any other type shows the sales count.
        helper.setText(R.id.tvTitle, item.name)
            .setText(R.id.tvDesc, item.brief)
            .setText(R.id.tvCount, if (item.productType == 2) item.listenCountDesc else item.salesNumberDesc)
            .setText(R.id.tvPrice, AppUtils.formatPriceSymbol(item.retailPriceDesc))
        val context = adapter.context
        val ivLogo = helper.getView<ImageView>(R.id.ivLogo)
        PhotoLoader.load(context, ivLogo, item.picUrl, 3)
    }


}
