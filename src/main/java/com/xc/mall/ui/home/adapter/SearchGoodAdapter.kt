/*
 * Lists ChildGood results in item_search_good rows; SearchGoodBinder fills each row and is given
 * this adapter, which holds the keyword and the colour.
 */
package com.xc.mall.ui.home.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.ChildGood

/** Search results, with the searched keyword highlighted. */
class SearchGoodAdapter(list: MutableList<ChildGood>) : BaseQuickAdapter<ChildGood, BaseViewHolder>(R.layout.item_search_good, list) {
    var keyword: String = ""
    /**
     * Parsed once when the adapter is built, not on each bind.
     */
    val color: Int = Color.parseColor("#ecc184")

    override fun convert(helper: BaseViewHolder, item: ChildGood) {
        SearchGoodBinder(this).invoke(helper, item)
    }
}
