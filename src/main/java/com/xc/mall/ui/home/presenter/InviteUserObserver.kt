/*
 * Looks up a user by invite code for the mine view. Success passes the user and the code; a server
 * error passes null and the error message.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.R
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.BaseApp
import network.api.ApiException

class InviteUserObserver(private val presenter: HomeMinePresenter, private val inviteCode: String) : ToastObserver<UserVo>() {

    override fun onNext(t: UserVo) {
        presenter.view.onSearchRefer(t, inviteCode)
    }

    override fun showServerError(e: ApiException) {
        // Code -102 gets the localized not-exist message before the view sees it.
        if (e.code == -102) {
            e.errorMessage = BaseApp.me().getString(R.string.invite_user_not_exist)
        }
        presenter.view.onSearchRefer(null, e.errorMessage)
    }
}
