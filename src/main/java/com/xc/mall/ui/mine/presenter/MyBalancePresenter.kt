/*
 * Loads the paged balance list through loadData using the page and pageSize inherited from
 * RefreshPlayPresenter. A refresh also reloads the balance summary through a separate request, and
 * both subscriptions go to addDisposable.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.ApiClient
import com.xc.mall.ui.mine.view.MyBalanceView
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter

class MyBalancePresenter(val view: MyBalanceView) : RefreshPlayPresenter() {

    override fun countProgress() {
        view.dismissWait()
    }

    override fun loadData() {
        val observer = BalanceObserver(this)
        ApiClient.instance.balance(page, pageSize)
            .compose(ListResultMapper())
            .subscribe(observer)
        addDisposable(observer)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Runs after super.onRefresh, so the summary is refetched on every refresh alongside the
        // list.
        loadBalance()
    }

    fun loadBalance() {
        val observer = BalanceDataObserver(this)
        ApiClient.instance.balanceData()
            .compose(ListResultMapper())
            .subscribe(observer)
        addDisposable(observer)
    }
}
