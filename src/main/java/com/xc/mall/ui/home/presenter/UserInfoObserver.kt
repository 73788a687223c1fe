/*
 * Merges loaded user info into the session user field by field and then gives the loaded user to
 * the mine view. A field is copied only when it differs. Text fields are copied only when the new
 * value is non-blank, so blank server values keep the stored ones. A modified flag decides whether
 * the session user is reassigned at the end.
 */
package com.xc.mall.ui.home.presenter

import app.ui.common.LogUtil
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.data.response.ToastObserver
import user.session.UserSession

class UserInfoObserver(private val presenter: HomeMinePresenter) : ToastObserver<UserVo>() {
    override fun onNext(t: UserVo) {
        super.onNext(t)
        var modified = false
        // isVIP and isAdmin have no blank check and are copied whenever they differ; a null
        // session user also counts as different.
        if (UserSession.user?.isVIP != t.isVIP) {
            UserSession.user?.isVIP = t.isVIP
            modified = true
        }
        // expiresTime can be null, and a null or blank value keeps the stored expiry.
        if (t.expiresTime != null && t.expiresTime?.isNotBlank() == true && t.expiresTime != UserSession.user?.expiresTime) {
            UserSession.user?.expiresTime = t.expiresTime ?: ""
            modified = true
        }
        if (t.nickname.isNotBlank() && t.nickname != UserSession.user?.nickname) {
            UserSession.user?.nickname = t.nickname
            modified = true
        }
        if (t.username.isNotBlank() && t.username != UserSession.user?.username) {
            UserSession.user?.username = t.username
            modified = true
        }
        if (t.phone.isNotBlank() && t.phone?.isNotBlank() == true && t.phone != UserSession.user?.phone) {
            UserSession.user?.phone = t.phone
            modified = true
        }
        if (t.areaCode.isNotBlank() && t.areaCode?.isNotBlank() == true && t.areaCode != UserSession.user?.areaCode) {
            UserSession.user?.areaCode = t.areaCode
            modified = true
        }
        if (UserSession.user?.isAdmin != t.isAdmin) {
            LogUtil.debug("isAdmin   " + t.isAdmin)
            UserSession.user?.isAdmin = t.isAdmin
            modified = true
        }
        if (modified) {
            // The self-assignment only runs the user property's setter after the in-place field
            // changes.
            UserSession.user = UserSession.user
        }

        // The view gets the loaded object t, not the merged session user, whether or not anything
        // changed.
        presenter.view.onGetMyInfo(t)
    }
}
