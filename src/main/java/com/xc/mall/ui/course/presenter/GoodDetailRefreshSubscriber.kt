/*
 * On success, it only hides the loading state of GoodDetailPresenter's view. Errors keep the
 * inherited handling.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class GoodDetailRefreshSubscriber(private val presenter: GoodDetailPresenter) : ToastObserver<BaseDTO>() {

    override fun onSuccess(t: BaseDTO) {
        presenter.getView().hideLoading()
    }

}
