/*
 * Calls the feedback view's onFeedback when the submit request returns a result; the result itself
 * is not read.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class FeedbackSubmitObserver(private val presenter: FeedBackPresenter) : ToastObserver<BaseDTO>() {

    override fun onNext(t: BaseDTO) {
        presenter.view.onFeedback()
    }
}
