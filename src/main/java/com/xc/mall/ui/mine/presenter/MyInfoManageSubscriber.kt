/*
 * Handles the user-info response for MyInfoManagePresenter. After the base success handling, it
 * copies a non-blank, changed phone and area code into the session user, writes the user back to
 * UserSession and passes the response to the view.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.UserVo
import com.xc.mall.data.response.ToastObserver
import user.session.UserSession

class MyInfoManageSubscriber(private val presenter: MyInfoManagePresenter): ToastObserver<UserVo>() {

    override fun onSuccess(userVo: UserVo) {
        super.onSuccess(userVo)
        //保存数据到UserSession
        var needSave = false
        // Blank values never overwrite the session, and when the session user is null the
        // assignments are skipped.
        if (userVo.phone.isNotBlank() && (userVo.phone != UserSession.instance.user?.phone)) {
            UserSession.instance.user?.phone = userVo.phone
            needSave = true
        }
        if (userVo.areaCode.isNotBlank() && (userVo.areaCode != UserSession.instance.user?.areaCode)) {
            UserSession.instance.user?.areaCode = userVo.areaCode
            needSave = true
        }
        if (needSave) {
            val user = UserSession.instance.user

            UserSession.instance.user = user
        }
        val user = UserSession.instance.user
        UserSession.instance.user = user

        presenter.view.showUserInfo(userVo)
    }
}
