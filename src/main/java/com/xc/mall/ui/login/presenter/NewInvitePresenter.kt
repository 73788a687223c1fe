/*
 * Presenter for the invite page that looks up a referrer by phone or by ID, or registers a phone
 * under a referrer id. Both searches use an InviteSubscriber from getDealObserver and pass next
 * through. Registration goes to InviteLoginSubscriber with the area code and phone. Every request
 * shows the wait indicator first and is registered with addDisposable.
 */
package com.xc.mall.ui.login.presenter

import com.xc.mall.api.UserApiProvider
import unnamed.LoginService
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.login.view.NewInviteView
import com.xc.mall.data.response.ObjectDtoTransformer

class NewInvitePresenter(val view: NewInviteView) : XCPresenter()
{
    // 手机号搜索邀请人
    fun searchByPhone(phone: String, next: Boolean)
    {
        view.showWait()
        val getPhone =  UserApiProvider.instance.searchPhone(phone)
                .compose(ObjectDtoTransformer())
                .subscribeWith(getDealObserver(next))
        addDisposable(getPhone)
    }

    // 手机号注册
    fun registerPhone(phoneStr: String, code: String, areaCode: Int, referId: Long)
    {
        view.showWait()
        val login = LoginService.instance.registerPhoneCode(phoneStr, code, areaCode, referId)
                .compose(ObjectDtoTransformer())
                .subscribeWith(InviteLoginSubscriber(this, areaCode, phoneStr))

        addDisposable(login)
    }

    // ID搜索邀请人
    fun searchById(idStr: String, next: Boolean)
    {
        view.showWait()
        val search = UserApiProvider.instance.searchId(idStr)
                .compose(ObjectDtoTransformer())
                .subscribeWith(getDealObserver(next))
        addDisposable(search)
    }

    /**
     * Each call returns a new InviteSubscriber, so two searches never share one.
     */
    private fun getDealObserver(next: Boolean): InviteSubscriber
    {
        return InviteSubscriber(this, next)
    }

}
