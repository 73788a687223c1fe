/*
 * When the request succeeds, calls setReadStatus with false for this room on the view. Errors are
 * ignored.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class ReadStatusObserver(val presenter: CourseLivingChatPresenter, val roomId: Long) : ToastObserver<BaseDTO>() {

    override fun onNext(t: BaseDTO) {
        presenter.view.setReadStatus(roomId, false)
    }

    override fun onError(e: Throwable) {
    }
}
