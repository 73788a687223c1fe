/*
 * Completes a phone login. It adds the entered phone and area code, the code converted to a
 * string, plus the VIP flag to the returned user, saves the user and token in UserSession, then
 * finishes the login view.
 */
package com.xc.mall.ui.login.presenter

import com.xc.xclib.bean.resp.LoginResp
import com.xc.mall.data.response.ToastObserver
import user.session.UserSession

/**
 * 登录成功时的回调
 * @property presenter LoginPresenter
 * @property phone String
 * @constructor
 */
internal class PhoneLoginSubscriber constructor(private val presenter: LoginPresenter
, private val phone: String
, private val areaCode: Int) : ToastObserver<LoginResp>() {
    override fun onNext(t: LoginResp) {
        super.onNext(t)
        val info = t.userInfo
        info.phone = phone
        info.areaCode = areaCode.toString()
        info.isVIP = t.isVip
        // The user is stored before the token, and both are stored before finishLogin, so the view
        // already sees a populated session.
        UserSession.instance.user = info
        UserSession.instance.token = t.userAccessToken
        presenter.view.finishLogin()
    }
}
