/*
 * Shows an inviting user with the invite code on success. A server error calls the same view
 * method with null and the error message in the code's place.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.R
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.BaseApp
import network.api.ApiException

class InviteUserSubscriber(private val presenter: GoodDetailPresenter, private val inviteCode: String) : ToastObserver<UserVo>() {

    override fun onSuccess(t: UserVo) {
        presenter.getView().showInviteUser(t, inviteCode)
    }

    override fun showServerError(e: ApiException) {
        // For code -102, the server's message is replaced by the invite_user_not_exist string
        // before it is shown.
        if (e.code == -102) {
            e.errorMessage = BaseApp.me().getString(R.string.invite_user_not_exist)
        }
        presenter.getView().showInviteUser(null, e.errorMessage)
    }

}
