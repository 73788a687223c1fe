/*
 * Copies the login response into the shared UserSession: the token first, then the user, then the
 * VIP flag on that user. Errors are swallowed.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.data.response.BaseObserver
import com.xc.xclib.bean.resp.LoginResp
import user.session.UserSession

class LoginObserver : BaseObserver<LoginResp>() {
    override fun onError(e: Throwable) {
    }

    override fun onNext(t: LoginResp) {
        super.onNext(t)
        UserSession.instance.token = t.userAccessToken
        UserSession.instance.user = t.userInfo
        UserSession.instance.user?.isVIP = t.isVip()
    }
}
