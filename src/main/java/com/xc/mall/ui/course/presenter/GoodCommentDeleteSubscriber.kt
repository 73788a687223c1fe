package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class GoodCommentDeleteSubscriber(private val presenter: GoodCommentQuotePresenter) : ToastObserver<BaseDTO>() {

    /**
     * Success only tells the view that the reply was sent; the comments are not reloaded here.
     */
    override fun onSuccess(t: BaseDTO) {
        presenter.view.onCommentAdd()
    }

}
