/*
 * Presenter for the login screen, adding phone-code login, merchant lookup and WeChat-code login
 * to the countdown base. Each call builds a request, unwraps it with ObjectDtoTransformer, hands
 * the result to its own subscriber and registers the subscription through addDisposable.
 */
package com.xc.mall.ui.login.presenter

import com.xc.mall.api.CommonService
import unnamed.LoginService
import com.xc.mall.ui.login.view.LoginView
import com.xc.mall.data.response.ObjectDtoTransformer

class LoginPresenter(view: LoginView) : CountPresenter<LoginView>(view)
{
    /**
     * 验证码登录
     */
    fun loginPhoneAndCode(phoneStr: String, code: String, areaCode: Int)
    {
        view.showWait()
        val phoneLogin = LoginService.instance.loginByPhone(phoneStr, code, areaCode)
                .compose(ObjectDtoTransformer())
                .subscribeWith(PhoneLoginSubscriber(this, phoneStr, areaCode))

        addDisposable(phoneLogin)
    }

    /**
     * 获取商家信息
     */
    fun getMerchantVo(needAction: Boolean)
    {
        // The wait indicator appears only when needAction is true, and the same flag goes to
        // LoginMerchantSubscriber.
        if(needAction)
            view.showWait()

        val merchant = CommonService.instance.getMerchantVo()
                .compose(ObjectDtoTransformer())
                .subscribeWith(LoginMerchantSubscriber(this, needAction))

        addDisposable(merchant)
    }

    /**
     * 微信登录
     */
    fun loginByWxCode(code: String)
    {
        view.showWait()
        val wxLogin = LoginService.instance.wxCodeLogin(code)
                .compose(ObjectDtoTransformer())
                .subscribeWith(LoginSubscriber(this))

        addDisposable(wxLogin)
    }
}
