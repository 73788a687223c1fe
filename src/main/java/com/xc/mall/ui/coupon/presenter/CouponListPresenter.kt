/*
 * Fetches one page of coupons, passing the current page, the page size and 0. CouponListObserver
 * handles the result, and autoDispose ties the subscription to the presenter.
 */
package com.xc.mall.ui.coupon.presenter

import com.xc.mall.api.OrderApi
import com.xc.mall.coupon.CouponListView
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter

class CouponListPresenter(val view: CouponListView) : RefreshLoadPresenter(){

    override fun loadData() {
        OrderApi.instance().getCouponList(page, pageSize,0).compose(ObjectDtoTransformer())
                .subscribeWith(CouponListObserver(this)).autoDispose()
    }

}
