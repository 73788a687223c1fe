/*
 * Tells the upload view that the homework files were committed once the commit request returns a
 * BaseDTO.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class HwCommitObserver(private val presenter: HwUploadPresenter) : ToastObserver<BaseDTO>() {

    override fun onNext(t: BaseDTO) {
        presenter.view.onConfirmSuccess()
    }
}
