package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class GoodCommentDeleteSubscriber(private val presenter: GoodCommentQuotePresenter) : ToastObserver<BaseDTO>() {

    /**
     * Success only hides the progress indicator; the comments are not reloaded here.
     */
    override fun onSuccess(t: BaseDTO) {
        presenter.getView().hideProgress()
    }

}
