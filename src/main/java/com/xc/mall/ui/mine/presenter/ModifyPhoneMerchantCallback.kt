/*
 * For the modify-phone screen, saves a received merchant to AppPrefs. The merchant is then passed
 * to the view along with the needRefresh flag.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.data.response.ToastObserver
import com.xc.mall.util.AppPrefs

class ModifyPhoneMerchantCallback(
    private val presenter: ModifyPhoneVerifyPresenter,
    private val needRefresh: Boolean
) : ToastObserver<MerchantVo>() {

    override fun onSuccess(t: MerchantVo) {
        super.onSuccess(t)
        AppPrefs.saveMerchant(t)
        presenter.view.onMerchantResult(needRefresh, t)
    }

    /**
     * On any error the view still gets a result, with null as the merchant, and the inherited
     * error handling is skipped.
     */
    override fun onError(e: Throwable) {
        presenter.view.onMerchantResult(needRefresh, null)
    }
}
