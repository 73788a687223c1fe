/*
 * Handles the user response for MyVipPresenter without touching the loading indicator. On success
 * it copies a changed VIP flag, expiry, nickname, phone and area code into the session user before
 * the view shows the response.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.UserVo
import com.xc.mall.data.response.ToastObserver
import user.session.UserSession

class MyVipSubscriber(private val presenter: MyVipPresenter): ToastObserver<UserVo>() {
    /**
     * Left empty, so this request never hides the loading indicator.
     */
    override fun hideLoading() {
    }

    /**
     * The body is empty, so the base error handling does not run and a failure leaves both the
     * session and the view unchanged.
     */
    override fun onError(e: Throwable) {

    }

    override fun onSuccess(userVo: UserVo) {
        super.onSuccess(userVo)

        //保存数据到UserSession
        var needRefresh = false
        if (UserSession.instance.user?.isVIP != userVo.isVIP) {
            UserSession.instance.user?.isVIP = userVo.isVIP
            needRefresh = true
        }
        // A blank expiry, nickname, phone or area code never replaces the stored value, while
        // isVIP is copied whenever it differs.
        if (!userVo.expiresTime.isNullOrBlank() && userVo.expiresTime != UserSession.instance.user?.expiresTime) {
            UserSession.instance.user?.expiresTime = userVo.expiresTime ?: ""
            needRefresh = true
        }
        if (userVo.nickname.isNotBlank() && userVo.nickname != UserSession.instance.user?.nickname) {
            UserSession.instance.user?.nickname = userVo.nickname
            needRefresh = true
        }
        if (userVo.phone.isNotBlank() && userVo.phone != UserSession.instance.user?.phone ) {
            UserSession.instance.user?.phone = userVo.phone
            needRefresh = true
        }
        if (userVo.areaCode.isNotBlank() && userVo.areaCode != UserSession.instance.user?.areaCode ) {
            UserSession.instance.user?.areaCode = userVo.areaCode
            needRefresh = true
        }

        if (needRefresh) {
            val user = UserSession.instance.user
            UserSession.instance.user = user
        }

        presenter.view.showUserInfo(userVo)
    }
}
