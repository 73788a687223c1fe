/*
 * Saves the loaded merchant in AppPrefs and gives it to the mine view with the refresh flag; on
 * failure the view gets null with the same flag.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.data.response.ToastObserver
import com.xc.mall.util.AppPrefs

class MerchantObserver(private val presenter: HomeMinePresenter, private val refresh: Boolean) : ToastObserver<MerchantVo>() {
    override fun onNext(t: MerchantVo) {
        super.onNext(t)
        AppPrefs.saveMerchant(t)
        presenter.view.onGetMerchantVo(refresh, t)
    }

    override fun onError(e: Throwable) {
        presenter.view.onGetMerchantVo(refresh, null)
    }
}
