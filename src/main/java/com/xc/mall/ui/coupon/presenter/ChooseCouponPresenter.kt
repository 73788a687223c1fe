/*
 * Presenter that loads the coupons that fit one product from the order's pay preview. Both ids
 * must be set before a refresh starts loadData, or 0 is sent for either.
 */
package com.xc.mall.ui.coupon.presenter

import com.xc.mall.api.OrderApi
import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.base.view.PagedDataView

/**
 * The coupons that fit one product, taken from its buy preview (one list, no further pages).
 */
class ChooseCouponPresenter(val view: PagedDataView<CouponVo>) : RefreshLoadPresenter() {
    private var goodId = 0L
    private var productId = 0L

    fun setGoodId(goodId: Long) {
        this.goodId = goodId
    }

    fun setProductId(productId: Long) {
        this.productId = productId
    }

    /**
     * The pay preview goes through ObjectDtoTransformer and is handled by PayPreviewObserver;
     * autoDispose ties the subscription to this presenter.
     */
    override fun loadData() {
        OrderApi.instance().getPayPreviewVo(goodId, productId).compose(ObjectDtoTransformer())
                .subscribeWith(PayPreviewObserver(this)).autoDispose()
    }

    /**
     * Returns false for any list, even a full one, so no next page is ever asked for.
     */
    override fun hasMore(list: List<*>?) = false
}
