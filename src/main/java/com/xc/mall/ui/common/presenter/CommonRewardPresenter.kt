/*
 * Sends rewards and loads reward lists for a CommonRewardView. Each request builds a chain on
 * ApiService and registers the resulting handle with addCancelable. Results and errors are routed
 * to helper objects that receive this presenter.
 */
package com.xc.mall.ui.common.presenter

import com.xc.mall.api.ApiService
import com.xc.mall.bean.req.CommonRewardReq
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.common.view.CommonRewardView
import com.xc.mall.util.rx.ErrorMapper
import com.xc.mall.util.rx.ResultMapper

class CommonRewardPresenter(val view: CommonRewardView) : XCPresenter() {

    companion object {
        private var maxRetries: Int = 3
    }

    /**
     * 是否正在打赏中
     */
    private var rewarding: Boolean = false


    /**
     * Returns at once while rewarding is true. The flag is set before the request goes out, so
     * repeated calls send only one request.
     */
    fun reward(req: CommonRewardReq, money: Long) {
        if (rewarding) {
            return
        }

        // A supplierUid of 0 is sent as null, while null and nonzero values pass unchanged.
        if (req.supplierUid != null && req.supplierUid == 0L) {
            req.supplierUid = null
        }
        rewarding = true
        view.showLoading()

        val addObs = ApiService.get().reward(
            money, req.targetId, req.targetType, req.supplierUid, req.vendorId)
        val d = addObs.a(ResultMapper())
                .a(RewardSuccessAction(this))
                .a(h.a.i.b_2.b())
                .b(RewardFunctions.INSTANCE)
                .c(ErrorMapper())
                .a(h.a.a.b.b_2.a())
                .c(RewardErrorAction(this))
        addCancelable(d)
    }


    fun getRewardList(req: CommonRewardReq?, retry: Boolean = false) {
        // A null request, or a zero targetId or targetType, hands null to showRewardList and sends
        // no request.
        if (req == null || req.targetId == 0L || req.targetType == 0) {
            view.showRewardList(null)
            return
        }
        // Loading is shown only when retry is true, not on the first load.
        if (retry) {
            view.showLoading()
        }
        val disposable = ApiService.get().getRewardList(req.targetId,
                req.targetType, 1, maxRetries)
                .a(ResultMapper())
                .a(3L)
                .c(RetrySubscriber(this))
        addCancelable(disposable)
    }
}
