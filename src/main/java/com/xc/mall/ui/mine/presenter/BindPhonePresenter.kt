/*
 * Drives the bind-phone screen on top of CountPresenter. bindCellPhone sends the number, code and
 * area code through LoginService, and getMerchantVo fetches merchant data through CommonService.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.CommonService
import unnamed.LoginService
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.login.presenter.CountPresenter
import com.xc.mall.ui.mine.view.BindPhoneView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 绑定手机<br>
 */
class BindPhonePresenter(view: BindPhoneView): CountPresenter<BindPhoneView>(view) {

    /**
     * 绑定手机
     *
     * @param phoneStr    手机号
     * @param code        验证码
     * @param areaCode    地区代码
     */
    fun bindCellPhone(phoneStr: String, code: String, areaCode: Int) {
        view.showWait()
        // Runs on the io scheduler and delivers on the main thread, and the callback also receives
        // the phone and area code.
        LoginService.instance
            .bindCellPhone(phoneStr, code, areaCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(BindPhoneCallback(this, phoneStr, areaCode))
            .addToContainer()
    }

    fun getMerchantVo(needAction: Boolean) {
        // The wait dialog appears only when needAction is true, and the same flag is passed on to
        // the callback.
        if (needAction) {
            view.showWait()
        }

        CommonService.instance
            .getMerchantVo()
            .compose(ObjectDtoTransformer())
            .subscribeWith(BindPhoneMerchantCallback(this, needAction))
            .addToContainer()
    }
}
