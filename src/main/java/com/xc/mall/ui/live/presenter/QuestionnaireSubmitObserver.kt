package com.xc.mall.ui.live.presenter

import com.xc.mall.data.response.ToastObserver

/** The answers were taken: the server's id for them goes to the screen. */
class QuestionnaireSubmitObserver(private val presenter: DoQuestionnairePresenter) : ToastObserver<Long>() {
    override fun onNext(t: Long) {
        presenter.view.onSubmitQuestionnaireSuccess(t)
    }
}
