/*
 * Delivers a loaded activity form to the AtyOrderApplyPresenter view, after the base observer's
 * own onSuccess handling has run.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.data.response.ToastObserver

class AtyFormObserver(val presenter: AtyOrderApplyPresenter) : ToastObserver<AtyFormVo>() {
    override fun onSuccess(t: AtyFormVo) {
        super.onSuccess(t)
        presenter.view.onFormLoaded(t)
    }

}
