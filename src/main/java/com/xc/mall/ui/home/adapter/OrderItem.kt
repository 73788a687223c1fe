/*
 * Pairs an OrderVo with a view type, which getItemType reports to the multi-type order adapter.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xc.mall.bean.entity.OrderVo

class OrderItem(val order: OrderVo,
                val type: Int) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }
}
