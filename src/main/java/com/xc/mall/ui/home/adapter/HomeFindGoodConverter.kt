/*
 * Binds one good cell by delegating text, tag or price, hot flag, count and centre type to adapter
 * helpers, keyed by the entity's item type.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.HomeFindGoodEnum
import com.xc.mall.bean.entity.GoodVo
import com.xc.xclib.photo.PhotoLoader
import app.ui.common.setEmptyText

internal class HomeFindGoodConverter(private val adapter: HomeFindAdapter
                                    , private val entity: HomeFindEntity?)
    : (BaseViewHolder, GoodVo) -> Unit {
    override fun invoke(helper: BaseViewHolder, good: GoodVo) {
        bindGood(helper, good)
    }

    /*商品数据绑定*/
    private fun bindGood(helper: BaseViewHolder, goodVo: GoodVo) {
        adapter.setTitleBrief(helper, goodVo)//商品的文字
        adapter.setTagOrPrice(helper, goodVo)//商品标签或价格
        PhotoLoader.load(adapter.mContext, helper.getView(R.id.ivLogo), goodVo.picUrl, 3)//商品图片
        // The entity is nullable but asserted here, so a null entity throws after the text, price
        // and image are bound but before the indicator, count and type are set.
        adapter.setHot(helper, goodVo.isHot, entity!!.itemType)//热度
        helper.setEmptyText(R.id.tvIndicator, HomeFindGoodEnum.getInstance(entity.itemType).indicator)//默认显示的类型
        adapter.setCount(helper, goodVo, entity.itemType)
        adapter.setCenterType(helper, entity.itemType)//商品类型
    }
}
