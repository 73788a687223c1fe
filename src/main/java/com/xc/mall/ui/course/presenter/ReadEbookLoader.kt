/*
 * A function object that takes a product id and an order id and reports an ebook read to the
 * server. It discards the response and registers the request with the presenter's disposables.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.data.response.BaseDtoTransformer

class ReadEbookLoader(private val presenter: ReadEbookPresenter) : ((Long, Long) -> Unit) {
    override fun invoke(productId: Long, orderId: Long) {
        loadEbookData(productId, orderId)
    }

    /**
     * 调用电子书阅读接口
     */
    private fun loadEbookData(productId: Long, orderId: Long) {
        presenter.addDisposable(
            GoodService.get().read(productId, orderId)
                    .compose(BaseDtoTransformer())
                    .subscribeWith(EmptyDtoSubscriber())
        )
    }
}
