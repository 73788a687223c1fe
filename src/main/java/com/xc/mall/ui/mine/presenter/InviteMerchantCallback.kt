/*
 * Stores a received merchant in AppPrefs and shows it on the invite view. The empty hideLoading
 * override leaves the loading state alone when the request ends.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.data.response.ToastObserver
import com.xc.mall.util.AppPrefs

class InviteMerchantCallback(
    private val presenter: InviteFriendPresenter
) : ToastObserver<MerchantVo>() {

    // Intentionally skips the default loading handling.
    override fun hideLoading() {}

    override fun onSuccess(t: MerchantVo) {
        super.onSuccess(t)
        AppPrefs.saveMerchant(t)
        presenter.view.showMerchant(t)
    }
}
