/*
 * Binds VipRightItem entries into item_home_vip_title rows, passing each bind to ViewUtil.bind
 * with a TitleClickListener built from this adapter, and keeps a current index that
 * updateCurrentIndex changes.
 */
package com.xc.mall.ui.vip.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.VipRightItem
import lib.common.core.util.ViewUtil

class HomeVipTitleAdapter(list: List<VipRightItem>) : BaseQuickAdapter<VipRightItem, BaseViewHolder>(R.layout.item_home_vip_title, list) {

    private var bgUnselected: Int = -1
    private var bgSelected: Int = 0
    private var titleSelected: Int = Color.parseColor("#ECC184")
    private var titleUnselected: Int = Color.parseColor("#656565")
    private var currentIndex: Int = 0

    override fun convert(helper: BaseViewHolder?, item: VipRightItem?) {
        ViewUtil.bind(helper, item, TitleClickListener(this))
    }

    fun updateCurrentIndex(index:Int){
        currentIndex = index
        // Redraws every row, not only the old and new ones; the index is not range-checked.
        notifyDataSetChanged()
    }

}
