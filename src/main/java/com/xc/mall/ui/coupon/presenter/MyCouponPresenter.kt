/*
 * Presenter bound to a MyCouponView that adds nothing to the XCPresenter base.
 */
package com.xc.mall.ui.coupon.presenter

import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.coupon.view.MyCouponView

class MyCouponPresenter(val view: MyCouponView):XCPresenter() {



}
