/*
 * Drives registration on top of the countdown presenter. Each request is added with addDisposable
 * so the presenter can dispose it. RegisterLoginSubscriber receives the results and stores the
 * session; RegisterMerchantSubscriber handles the merchant lookup.
 */
package com.xc.mall.ui.login.presenter

import com.xc.mall.api.CommonService
import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.bean.entity.SignUpVo
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.login.view.RegisterView
import com.xc.xclib.bean.resp.LoginResp
import unnamed.LoginService as AccountService

class RegisterPresenter constructor(view: RegisterView) : CountPresenter<RegisterView>(view) {
    /**注册*/
    fun registerPhone(phoneStr: String, code: String, areaCode: Int) {
        view.showWait()
        // The phone and area code are handed to the subscriber because it writes them onto the
        // returned user.
        addDisposable(AccountService.instance.registerPhoneCode(phoneStr, code, areaCode)
                .compose(ObjectDtoTransformer<LoginResp>())
                .subscribeWith(RegisterLoginSubscriber(this, areaCode, phoneStr)))
    }


    /**
     * Unpacks a SignUpVo into registerPhone's arguments.
     */
    fun reqeustRegister(signUp: SignUpVo) = registerPhone(signUp.phone, signUp.code, signUp.areaCode)

    /**
     * needAction decides whether the wait indicator is shown. It is also passed to the subscriber
     * as its fromLogin flag.
     */
    fun getMerchantVo(needAction: Boolean) {
        if (needAction) {
            view.showWait()
        }
        addDisposable(CommonService.instance.getMerchantVo()
                .compose(ObjectDtoTransformer<MerchantVo>())
                .subscribeWith(RegisterMerchantSubscriber(this, needAction)))
    }

}
