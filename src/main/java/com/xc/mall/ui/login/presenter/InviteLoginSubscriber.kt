/*
 * Completes an invite-flow login. It copies the entered area code, as a string, and the phone onto
 * the returned user info, stores the user and token in UserSession, then dismisses the loading
 * dialog.
 */
package com.xc.mall.ui.login.presenter

import com.xc.xclib.bean.resp.LoginResp
import com.xc.mall.data.response.ToastObserver
import user.session.UserSession

internal class InviteLoginSubscriber constructor(private val presenter: NewInvitePresenter
, private val areaCode: Int
, private val phone: String) : ToastObserver<LoginResp>() {
    override fun onNext(t: LoginResp) {
        super.onNext(t)
        // The fields are filled in before the object is stored, so UserSession never holds a user
        // without phone, area code or VIP flag.
        val info = t.userInfo
        info.areaCode = areaCode.toString()
        info.phone = phone
        info.isVIP = t.isVip
        UserSession.instance.user = info
        UserSession.instance.token = t.userAccessToken
        presenter.view.disMissLoadDialog()
    }
}
