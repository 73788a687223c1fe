/*
 * Handles the user response for MyIntegralPresenter. After the base success handling, it copies
 * each differing field into the session user, assigns the user back to UserSession if anything
 * changed, and then passes the response to the view.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.UserVo
import com.xc.mall.data.response.ToastObserver
import user.session.UserSession

class MyIntegralSubscriber(private val presenter: MyIntegralPresenter): ToastObserver<UserVo>() {
    override fun onSuccess(userVo: UserVo) {
        super.onSuccess(userVo)

        //保存数据到UserSession
        var needRefresh = false
        // isVIP and isAdmin are compared directly and copied whenever they differ. The string
        // fields below are copied only when non-blank, so a blank server value leaves the stored
        // one in place.
        if (UserSession.instance.user?.isVIP != userVo.isVIP) {
            UserSession.instance.user?.isVIP = userVo.isVIP
            needRefresh = true
        }
        if (!userVo.expiresTime.isNullOrBlank() && userVo.expiresTime != UserSession.instance.user?.expiresTime) {
            // The fallback after ?: is never taken, because isNullOrBlank above has already
            // excluded null.
            UserSession.instance.user?.expiresTime = userVo.expiresTime ?: ""
            needRefresh = true
        }
        if (userVo.nickname.isNotBlank() && userVo.nickname != UserSession.instance.user?.nickname) {
            UserSession.instance.user?.nickname = userVo.nickname
            needRefresh = true
        }
        if (userVo.username.isNotBlank() && userVo.username != UserSession.instance.user?.username) {
            UserSession.instance.user?.username = userVo.username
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
        if (UserSession.instance.user?.isAdmin != userVo.isAdmin) {
            UserSession.instance.user?.isAdmin = userVo.isAdmin
            needRefresh = true
        }

        if (needRefresh) {
            val user = UserSession.instance.user
            UserSession.instance.user = user
        }
        presenter.view.showUserInfo(userVo)
    }
}
