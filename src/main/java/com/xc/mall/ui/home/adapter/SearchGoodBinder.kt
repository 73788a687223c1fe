/*
 * Binds one search result. The brief and name are highlighted with the adapter's current keyword
 * and color, the indicator text comes from the good's type, and the picture is loaded into the
 * logo.
 */
package com.xc.mall.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.HomeFindGoodEnum
import com.xc.mall.bean.entity.ChildGood
import com.xc.mall.util.AppUtils.highlightKeyword
import com.xc.xclib.photo.PhotoLoader

internal class SearchGoodBinder(private val adapter: SearchGoodAdapter) : (BaseViewHolder, ChildGood) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: ChildGood) {
        // productType and courseType resolve to a type code through HomeFindEntity, and that code
        // selects the HomeFindGoodEnum whose indicator is shown.
        helper.setText(R.id.tvBrief,
                       highlightKeyword(item.brief, adapter.keyword, adapter.color))
            .setText(R.id.tvTitle,
                     highlightKeyword(item.name, adapter.keyword, adapter.color))
            .setText(R.id.tvIndicator,
                     HomeFindGoodEnum.getInstance(
                         HomeFindEntity.resolveTypeByCodes(
                             item.productType, item.courseType, false)).indicator)
        PhotoLoader.load(adapter.context,
                         helper.getView(R.id.ivLogo) as ImageView,
                         item.picUrl, 3)
    }
}
