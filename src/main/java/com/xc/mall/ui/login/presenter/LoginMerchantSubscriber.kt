/*
 * Fetches the merchant for the login presenter. On success it saves the merchant to AppPrefs, then
 * shows it; on any error it shows null instead.
 */
package com.xc.mall.ui.login.presenter

import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.util.AppPrefs
import com.xc.mall.data.response.ToastObserver

class LoginMerchantSubscriber constructor(private val presenter: LoginPresenter, private val fromLogin: Boolean) : ToastObserver<MerchantVo>() {
    override fun onNext(t: MerchantVo) {
        super.onNext(t)
        AppPrefs.saveMerchant(t)
        presenter.view.showMerchant(fromLogin, t)
    }
    /**
     * The base onError is not called, so the view gets a null merchant rather than the base error
     * handling.
     */
    override fun onError(e: Throwable) {
        presenter.view.showMerchant(fromLogin, null)
    }
}
