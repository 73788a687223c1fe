/*
 * Wraps a good so that a multi-type list can pick its layout. The item type is an ordinal of the
 * find-good enum, derived from the product and course codes. In retail mode, unmatched codes fold
 * into the real-good type.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xc.mall.bean.custome.HomeFindGoodEnum
import com.xc.mall.bean.entity.GoodVo

/**首页零售商品列表数据*/
class HomeFindEntity(val goodVo: GoodVo) : MultiItemEntity {

    /**
     * Always resolves in retail mode, so an entity never reports the unknown type.
     */
    override fun getItemType(): Int {
        return resolveType(this.goodVo, true)
    }

    companion object {
        fun resolveType(goodVo: GoodVo, isRetail: Boolean): Int = resolveTypeByCodes(goodVo.productType, goodVo.courseType, isRetail)

        fun resolveTypeByCodes(productType: Int, courseType: Int, isRetail: Boolean): Int = when (productType) {
            1 -> HomeFindGoodEnum.FIND_GOOD_TYPE_REAL.ordinal
            // Example: productType 2 with courseType 4 is unmatched, giving the real ordinal in
            // retail mode and the unknown ordinal otherwise.
            2 -> when (courseType) {
                1 -> HomeFindGoodEnum.FIND_GOOD_TYPE_AUDIO.ordinal
                2 -> HomeFindGoodEnum.FIND_GOOD_TYPE_VIDEO.ordinal
                3 -> HomeFindGoodEnum.FIND_GOOD_TYPE_GRAPHIC.ordinal
                5 -> HomeFindGoodEnum.FIND_GOOD_TYPE_EBOOK.ordinal
                6 -> HomeFindGoodEnum.FIND_GOOD_TYPE_AUDIO_BOOK.ordinal
                7 -> HomeFindGoodEnum.FIND_GOOD_TYPE_LIVE.ordinal
                //audiobook eb 如果有新增的类型在这里添加  这里要特殊处理
                else -> if (isRetail) HomeFindGoodEnum.FIND_GOOD_TYPE_REAL.ordinal else HomeFindGoodEnum.FIND_GOOD_UNKNOWN.ordinal
            }
            3 -> HomeFindGoodEnum.FIND_GOOD_TYPE_ATY.ordinal
            else -> if (isRetail) HomeFindGoodEnum.FIND_GOOD_TYPE_REAL.ordinal else HomeFindGoodEnum.FIND_GOOD_UNKNOWN.ordinal//如果有新增的类型在这里添加  这里要特殊处理
        }
    }
}
