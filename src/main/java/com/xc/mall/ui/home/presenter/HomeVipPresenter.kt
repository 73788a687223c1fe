/*
 * Pages goods by VIP category, keyed by view.categoryId, with a page counter per category in pages
 * and a flag per category in mores, guarded like the order tabs. It also builds the benefit list
 * by zipping VIP goods with an order list through VipRightCombiner and delivers it on the main
 * thread to VipRightObserver.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.api.OrderApi
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.data.response.ObjectFunction
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.home.view.HomeVipView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import user.session.UserSession

class HomeVipPresenter(val view: HomeVipView) : RefreshLoadPresenter() {

    var benefits :MutableList<NewGood>?= null

    /**
     * A category with no entry counts as page 1.
     */
    private var pages = mutableMapOf<Long, Int>()

    //每个类型是否有更多数据
    val mores = mutableMapOf<Long, Boolean>()

    /**
     * Stays at -1 until the first load, so the guards never match before then.
     */
    private var curLoadId = -1L

    override fun hasMore(list: MutableList<*>?): Boolean {
        return mores[view.categoryId] ?: false
    }

    override fun isStartPage(): Boolean {
        return (pages[view.categoryId] ?: 1) == 1
    }

    override fun loadData() {
        // With no logged-in user the refresh is finished as failed and nothing is requested.
        if (UserSession.instance.user == null) {
            finishRefresh(false)
            return
        }
        // A null categoryId returns without calling finishRefresh.
        val id = view.categoryId ?: return
        curLoadId = id
        GoodService.get().getGoodPage(id, pages[curLoadId] ?: 1, pageSize()).compose(ObjectDtoTransformer())
            .subscribeWith(GoodPageObserver(id, this)).let(::addDisposable)
    }

    override fun loadMore() {
        val id = view.categoryId ?: return
        if (isRefreshing && id == curLoadId) return
        // A category with no entry becomes 1 rather than 2, so its first loadMore asks for page 1.
        pages.merge(id, 1) { t: Int, u: Int -> t + u }
        finishRefresh(true)
        loadData()
    }

    override fun onRefresh() {
        val id = view.categoryId ?: return
        if (isRefreshing && id == curLoadId) return
        pages[id] = 1
        finishRefresh(true)
        loadData()
    }

    fun getBenefitObservable(): Observable<MutableList<NewGood>> {
        // A non-empty benefits list is reused, so no new VIP-goods request is made.
        return if (benefits.isNullOrEmpty()) {
            GoodService.get().getVipGoods().subscribeOn(Schedulers.io()).map(ObjectFunction())
        } else {
            Observable.just(benefits)
        }
    }

    fun loadBenefitList() {
        if (UserSession.instance.user == null) return
        // zip emits only once both sources have produced a value, and an error from either one
        // ends the stream. The second source is page 1 with 20 entries of order type 9.
        Observable.zip(getBenefitObservable(),
            OrderApi.get().getOrderList(9, 1, 20)
                .subscribeOn(Schedulers.io())
                .map(ObjectFunction()),
            VipRightCombiner(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(VipRightObserver(this)).let(::addDisposable)
    }

}
