/*
 * Asks the coupon list API for the current page and page size, with 1 as the third argument.
 * CouponInvalidListObserver handles the result, and autoDispose ties the subscription to the
 * presenter.
 */
package com.xc.mall.ui.coupon.presenter

import com.xc.mall.api.OrderApi
import com.xc.mall.ui.coupon.view.CouponInvalidListView
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter

class CouponInvalidListPresenter(val view: CouponInvalidListView) : RefreshLoadPresenter() {

    override fun loadData() {
        // The 1 passed here is the only difference from CouponListPresenter's request, which
        // passes 0.
        OrderApi.instance().getCouponList(page, pageSize, 1).compose(ObjectDtoTransformer())
                .subscribeWith(CouponInvalidListObserver(this)).autoDispose()
    }

}
