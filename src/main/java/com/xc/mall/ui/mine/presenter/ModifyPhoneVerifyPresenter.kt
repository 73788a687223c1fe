package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.CommonService
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.login.presenter.CountPresenter
import com.xc.mall.ui.mine.view.BindPhoneCodeView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.LoginService

/**
 * 更换手机号: step 1 proves the old phone by its code, step 2 binds the new phone.
 */
class ModifyPhoneVerifyPresenter(view: BindPhoneCodeView) : CountPresenter<BindPhoneCodeView>(view) {

    /**
     * Step 1: the old phone and its code log in again, which shows the user owns it.
     */
    fun bindPhone(phone: String, code: String, areaCode: Int) {
        view.showWait()
        addDisposable(LoginService.instance.loginByPhone(phone, code, areaCode)
            .compose(ObjectDtoTransformer())
            .subscribeWith(ModifyPhoneLoginCallback(this, phone, areaCode)))
    }

    /**
     * Step 2: the new phone is bound in place of the old one.
     */
    fun changePhone(phone: String, code: String, areaCode: Int) {
        view.showWait()
        addDisposable(LoginService.instance.bindCellPhone(phone, code, areaCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(ModifyPhoneCallback(this, phone, areaCode)))
    }

    /**
     * With needAction false the merchant is fetched quietly, with no wait dialog.
     */
    fun loadMerchant(needAction: Boolean) {
        if (needAction) {
            view.showWait()
        }
        addDisposable(CommonService.instance.getMerchantVo()
            .compose(ObjectDtoTransformer())
            .subscribeWith(ModifyPhoneMerchantCallback(this, needAction)))
    }
}
