/*
 * Receives the inviter looked up from an invite code and hands it to the view along with
 * fromLogin. It keeps the loading indicator up in the login flow and replaces one server error
 * with local text.
 */
package com.xc.mall.ui.login.presenter

import com.xc.mall.R
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.BaseApp
import network.api.ApiException
import app.ui.common.LoadingDialog

internal class InviteSubscriber constructor(private val presenter: NewInvitePresenter
, private val fromLogin: Boolean) : ToastObserver<UserVo>(){
    /**
     * The base onNext is not called here; the view decides what follows.
     */
    override fun onNext(t: UserVo) {
        presenter.view.finishCheckInviteCode(t
        , fromLogin)
    }

    /**
     * When fromLogin is true the base hideLoading is skipped, so the loading state outlives this
     * request.
     */
    override fun hideLoading() {
        if (!fromLogin) {
            super.hideLoading()
        }
    }

    override fun showServerError(error: ApiException) {
        //邀请人不存在(-102)时，替换为本地的提示文案
        if (error.code == -102) {
            error.errorMessage = BaseApp.me()
                    .getString(R.string.invite_user_not_exist)
        }
        // The dialog is dismissed explicitly here, because hideLoading may have been suppressed.
        LoadingDialog.dismissDialog()
        presenter.view.showError(error)
    }
}
