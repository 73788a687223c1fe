/*
 * Loads what the "mine" tab shows (the user, the merchant and the app version), and searches for
 * and binds a referrer. Each request feeds its own observer, and that observer reports to the
 * view. Every subscription is registered through addDisposable. Most requests pass through
 * ObjectDtoTransformer. bindRefer uses BaseDtoTransformer instead, and the version check sets its
 * own schedulers.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.CommonService
import com.xc.mall.api.UserApiProvider
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.home.view.HomeMineView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import user.session.UserSession

class HomeMinePresenter(val view: HomeMineView) : XCPresenter() {

    /**
     * The user and the merchant; refresh asks the view to act on the merchant (call the service).
     */
    fun fetchData(refresh: Boolean = false) {
        // The two requests start independently, so their results can reach the view in either
        // order.
        fetchUserInfo()
        loadMerchant(refresh)
    }

    /** Needs a signed-in user. */
    fun fetchUserInfo() {
        // With no token, or a blank one, no request is made. A null session token also counts as
        // blank.
        if (UserSession.instance.token?.token.isNullOrBlank()) return
        UserApiProvider.get().getUserInfo().compose(ObjectDtoTransformer())
            .subscribeWith(UserInfoObserver(this)).let(::addDisposable)
    }

    fun loadMerchant(refresh: Boolean) {
        // refresh is not used here. It goes on to MerchantObserver, which receives it together
        // with the merchant.
        CommonService.create().getMerchantVo().compose(ObjectDtoTransformer())
            .subscribeWith(MerchantObserver(this, refresh)).let(::addDisposable)
    }

    /** The version check of the "about" row. */
    fun loadData() {
        // No transformer is applied: the request is subscribed on the io scheduler and observed on
        // the main thread.
        CommonService.create().getVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(MineVersionObserver(this)).let(::addDisposable)
    }

    fun searchReferById(id: String) {
        // The searched id goes to InviteUserObserver together with the result.
        UserApiProvider.get().searchUserById(id).compose(ObjectDtoTransformer())
            .subscribeWith(InviteUserObserver(this, id)).let(::addDisposable)
    }

    fun searchUser(phone: String) {
        // The same observer as the id search, given the phone number in place of the id.
        UserApiProvider.get().searchUserByPhone(phone).compose(ObjectDtoTransformer())
            .subscribeWith(InviteUserObserver(this, phone)).let(::addDisposable)
    }

    fun bindRefer(referId: Long) {
        UserApiProvider.get().bindRefer(referId).compose(BaseDtoTransformer())
            .subscribeWith(MineActionObserver(this)).let(::addDisposable)
    }
}
