/*
 * Asks the server which scan type applies to a goods id and passes the answer to ScanGoodObserver,
 * which keeps the id.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.OrderService
import com.xc.mall.net.rx.ListResultMapper
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.home.view.QrCodeScanView

class QrCodeScanPresenter(val view: QrCodeScanView) : XCPresenter() {

    fun getType4ScanAtyForm(goodId: Long) {
        // Shows the loading state before the request starts; the observer receives the result.
        view.showLoading()
        val observable = OrderService.getService().getScanType(goodId).a(ListResultMapper())
        val observer = ScanGoodObserver(this, goodId)
        observable.c(observer)
        composite(observer)
    }

}
