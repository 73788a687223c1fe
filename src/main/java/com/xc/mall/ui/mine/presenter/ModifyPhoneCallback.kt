/*
 * Handles the modify-phone reply. A returned cellphone that is not blank causes the entered phone
 * and area code to be copied onto the session user, and the view is notified in either case.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.bean.entity.BindCellPhoneVo
import user.session.UserSession

class ModifyPhoneCallback(
    private val presenter: ModifyPhoneVerifyPresenter,
    private val phone: String,
    private val areaCode: Int
) : ToastObserver<BindCellPhoneVo>() {

    override fun onSuccess(t: BindCellPhoneVo) {
        @Suppress("SENSELESS_COMPARISON")
        if (t.cellphone != null && t.cellphone.isNotBlank()) {
            UserSession.user?.phone = phone
            UserSession.user?.areaCode = areaCode.toString()
            // Assigning the same user back makes UserSession's setter run, so the changed fields
            // pass through it.
            UserSession.user = UserSession.user
        }
        presenter.view.onBindSuccess(t)
    }
}
