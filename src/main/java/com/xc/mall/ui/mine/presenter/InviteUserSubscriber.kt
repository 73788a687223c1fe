/*
 * Turns a user search reply into one showVipUser call on the VIP view, with either the found user
 * or an error message.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.R
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import com.xc.xclib.BaseApp

class InviteUserSubscriber(val presenter: MyVipPresenter, val idStr: String?) :
    ToastObserver<UserVo>() {

    override fun onSuccess(t: UserVo) {
        // The search text given at construction goes along with the user, so the view knows which
        // query this answer belongs to.
        presenter.view.showVipUser(t, idStr)
    }

    override fun showServerError(e: ApiException) {
        // -102: the invited user does not exist
        if (e.code == -102) {
            e.errorMessage =
                    BaseApp.me().getString(R.string.invite_user_not_exist)
        }
        // A failed search still reaches the view, as a null user plus the error text.
        presenter.view.showVipUser(null, e.errorMessage)
    }
}
