package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.NewGood
import com.xc.mall.ui.base.view.PagedDataView
import com.xc.mall.ui.home.adapter.OrderItem

/**
 * Paged OrderItem view that exposes its page index. It can show a single good, a total together
 * with its items, or a status change keyed by order item id.
 */
interface HomeGoodsView : PagedDataView<OrderItem> {

    val pageIndex: Int

    fun showGood(newGood: NewGood, orderItemId: Long)

    fun showItems(total: Int, items: List<OrderItem>)

    fun showStatus(type: Int, orderItemId: Long, buyStatus: String)

}
