/*
 * After the phone change, takes the user from the fresh login reply and overwrites its phone and
 * area code with the values just entered. It then stores that user as the session user.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.bean.resp.LoginResp
import user.session.UserSession

class ModifyPhoneLoginCallback(
    private val presenter: ModifyPhoneVerifyPresenter,
    private val newPhone: String,
    private val areaCode: Int
) : ToastObserver<LoginResp>() {

    override fun onSuccess(t: LoginResp) {
        super.onSuccess(t)
        val user = t.userInfo
        user.phone = newPhone
        user.areaCode = areaCode.toString()
        // VIP status is copied from the reply's isVip() before the user is stored.
        user.isVIP = t.isVip()
        UserSession.user = user
        presenter.view.onModifyPhoneDone()
    }
}
