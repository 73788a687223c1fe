package com.xc.mall.ui.live.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import app.ui.common.combine

/**
 * Each GoodVo in the given list becomes one row inflated from item_living_push_list.
 */
class LivingGoodListAdapter(list: MutableList<GoodVo>) : BaseQuickAdapter<GoodVo, BaseViewHolder>(R.layout.item_living_push_list, list) {

    internal val colorGray = Color.parseColor("#989898")
    internal val colorYellow = Color.parseColor("#FFAB00")

    // Binds the item only when both the holder and the item are present
    override fun convert(helper: BaseViewHolder?, item: GoodVo?) {
        combine(helper, item, GoodItemHandler(this))
    }

}
