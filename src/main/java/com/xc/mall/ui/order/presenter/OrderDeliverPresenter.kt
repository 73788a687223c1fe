/*
 * Fetches the order detail and the logistics traces for the delivery screen. The order number for
 * traces is stored by setOrderSn and read by loadData, while getDetailByOrderSn takes its number
 * as an argument and shows loading first. Each request's observer is added as a disposable.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.api.OrderApi as ApiManager
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.order.view.OrderDeliverView
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper

class OrderDeliverPresenter(
    val view : OrderDeliverView
) : RefreshPlayPresenter() {

    private var orderSn = ""

    fun getDetailByOrderSn(orderSn : String) {
        view.showLoading()
        val observer = OrderDeliverOrderObserver(this)
        ApiManager.getApi()
            .getDetailByOrderSn(orderSn)
            .compose(ListResultMapper())
            .subscribe(observer)
        addDisposable(observer)
    }

    fun setOrderSn(orderSn : String){
        this.orderSn = orderSn
    }

    /**
     * Reads the stored number, so setOrderSn must be called first, or the blank check ends the
     * load with no request.
     */
    override fun loadData() {
        // nothing to load without an order number
        if (orderSn.isBlank()){
            return
        }

        val observer = DeliverTraceObserver(this)
        ApiManager.getApi()
            .getOrderLogisticsInfo(orderSn)
            .compose(ListResultMapper())
            .subscribe(observer)
        addDisposable(observer)
    }

    override fun countProgress() {
        view.countProgress()
    }

    /**
     * Returns false for any list, so the traces are treated as one page.
     */
    override fun hasMore(list: List<*>?): Boolean {
        return false
    }


}
