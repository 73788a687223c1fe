/*
 * Calls the mine view's onUpdateRefer once the action request returns; the body is not read.
 */
package com.xc.mall.ui.home.presenter

import com.xc.xclib.dto.BaseDTO
import com.xc.mall.data.response.ToastObserver

class MineActionObserver(private val presenter: HomeMinePresenter) : ToastObserver<BaseDTO>() {

    override fun onNext(t: BaseDTO) {
        presenter.view.onUpdateRefer()
    }
}
