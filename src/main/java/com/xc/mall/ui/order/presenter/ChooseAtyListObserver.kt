/*
 * Tells the ApplyAtyManagePresenter view whether the activity list for activityId is empty, and
 * treats any failure as an empty list.
 */
package com.xc.mall.ui.order.presenter

import app.ui.common.LoadingDialog
import com.xc.mall.bean.entity.ChooseAtyVo
import com.xc.mall.data.response.ToastObserver

class ChooseAtyListObserver(private val presenter: ApplyAtyManagePresenter, private val activityId: Long) :
    ToastObserver<List<ChooseAtyVo>>() {
    override fun onSuccess(t: List<ChooseAtyVo>) {
        // For example, an empty list passes true and a two-item list passes false.
        presenter.view.setListState(t.isEmpty(), activityId)
    }

    override fun onError(e: Throwable) {
        // This override skips the base onError, so the loading dialog has to be dismissed here.
        LoadingDialog.dismissDialog()
        presenter.view.setListState(true, activityId)
    }
}
