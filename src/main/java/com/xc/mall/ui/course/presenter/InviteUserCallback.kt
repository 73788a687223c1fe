/*
 * Reports the result of a user lookup to the presenter's view through onSearchRefer.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.R
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.BaseApp
import network.api.ApiException

class InviteUserCallback(private val presenter: VipRightDetailPresenter,
                         private val wgNo: String?) : ToastObserver<UserVo>() {
    override fun onNext(t: UserVo) {
        presenter.view.onSearchRefer(t, wgNo)
    }

    /**
     * The second onSearchRefer argument is wgNo on success but the error text here; code -102 has
     * its message replaced with the localized string first.
     */
    override fun showServerError(e: ApiException) {
        if (e.code == -102) {
            //-102  就代表该用户编号不存在
            e.errorMessage = BaseApp.me().getString(R.string.invite_user_not_exist)

        }

        presenter.view.onSearchRefer(null, e.errorMessage)
    }
}
