/*
 * Loads the pickup stores for the good, product and vendor ids fixed at construction and gives
 * them to OrderChooseStoreObserver. The subscription is tied to autoDispose().
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.order.view.OrderChooseStoreView

/**
 * The pickup stores of one good, product and vendor, all in one answer.
 */
class OrderChooseStorePresenter(val view: OrderChooseStoreView, private val goodId: Long, private val productId: Long, private val vendorId: Long) : RefreshLoadPresenter() {

    override fun loadData() {
        GoodService.instance().getStoreList(goodId, productId, vendorId).compose(ObjectDtoTransformer())
                .subscribeWith(OrderChooseStoreObserver(this)).autoDispose()
    }

    /**
     * Whatever the list holds, no further page is ever reported, so the list is always a single
     * page.
     */
    override fun hasMore(list: List<*>?) = false
}
