/*
 * Presenter that fetches the list from GoodService's live API manager on an IO thread, maps the
 * response with ObjectFunction, and delivers it to SxyLoadSubscriber on the main thread.
 */
package com.xc.mall.ui.vip.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.vip.view.SxyVipView
import com.xc.mall.data.response.ObjectFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SxyVipPresenter(val view: SxyVipView) : RefreshPlayPresenter() {

    override fun countProgress() {
        view.countProgress()
    }

    override fun loadData() {
        val flowable = GoodService.LiveApiManager.instance().getSxyVipList()
                .subscribeOn(Schedulers.io()).map(ObjectFunction()).observeOn(AndroidSchedulers.mainThread())
        val subscriber = SxyLoadSubscriber(this)
        flowable.subscribe(subscriber)
        addDisposable(subscriber)
    }

    /**
     * Returns false for every list, null included, so the first load is the whole result and
     * paging never continues.
     */
    override fun hasMore(list: List<*>?): Boolean {
        return false
    }
}
