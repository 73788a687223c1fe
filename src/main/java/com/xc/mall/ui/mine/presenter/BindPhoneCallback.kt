/*
 * Handles a bind-phone reply. When the server returns a cellphone that is not blank, the number
 * and area code entered locally are written onto the cached session user.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.bean.entity.BindCellPhoneVo
import user.session.UserSession

class BindPhoneCallback(
    private val presenter: BindPhonePresenter,
    private val bindPhone: String,
    private val areaCode: Int
) : ToastObserver<BindCellPhoneVo>() {

    override fun onSuccess(t: BindCellPhoneVo) {
        @Suppress("SENSELESS_COMPARISON")
        if (t.cellphone != null && t.cellphone.isNotBlank()) {
            UserSession.user?.phone = bindPhone
            UserSession.user?.areaCode = areaCode.toString()
            // Assigning the same object back to UserSession.user makes its setter run with the
            // updated fields.
            UserSession.user = UserSession.user
        }
        // This runs whether or not the cellphone was blank, so the view gets every successful
        // reply.
        presenter.view.onBindSuccess(t)
    }
}
