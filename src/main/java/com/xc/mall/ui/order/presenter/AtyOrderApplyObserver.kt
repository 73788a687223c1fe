/*
 * Hands the BaseDTO from an activity order apply request to the presenter's view through
 * onApplyResult, without calling the base onSuccess.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class AtyOrderApplyObserver(val presenter: AtyOrderApplyPresenter) : ToastObserver<BaseDTO>() {
    override fun onSuccess(t: BaseDTO) {
        presenter.view.onApplyResult(t)
    }

}
