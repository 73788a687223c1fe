/*
 * Passes the loaded PayPreviewVo basic information to the pay-preview view for display.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.PayPreviewVo
import com.xc.mall.data.response.ToastObserver

/**
 * 基本信息
 */
class PayPreviewInfoObserver(private val presenter: PayPreviewPresenter) : ToastObserver<PayPreviewVo>() {

    override fun onNext(t: PayPreviewVo) {
        presenter.getView().showPayPreview(t)
    }
}
