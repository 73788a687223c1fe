/*
 * Stores the plain login result, the user with its VIP flag and the token, in UserSession, then
 * tells the view the login is finished.
 */
package com.xc.mall.ui.login.presenter

import com.xc.xclib.bean.resp.LoginResp
import com.xc.mall.data.response.ToastObserver
import user.session.UserSession

internal class  LoginSubscriber constructor(private val presenter: LoginPresenter) : ToastObserver<LoginResp>() {
    /**
     * Unlike the other login observers, this does not call the base onNext.
     */
    override fun onNext(t: LoginResp) {
        val info  =t.userInfo
        info.isVIP = t.isVip
        UserSession.instance.user = info
        UserSession.instance.token = t.userAccessToken
        presenter.view.finishLogin()
    }
}
