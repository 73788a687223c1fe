/*
 * Drives a paged order list split across tabs keyed by the view's page index, with a page number
 * per tab in pages and a more-data flag per tab in mores. onRefresh resets the current tab's page
 * to 1 and loadMore advances it by one; both then call loadData, which requests that page only
 * when the session holds a token and passes the result to OrderListObserver. Two further actions
 * fetch activity-application data for an order or good detail for a chapter, showing a wait
 * indicator first.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.api.OrderApi
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.home.view.HomeGoodsView as HomeOrderView
import user.session.UserSession

class HomeOrderPresenter(val view: HomeOrderView) : RefreshLoadPresenter() {
    /**
     * Page index of the latest request; the refresh and load-more guards compare the view's
     * current index against it.
     */
    private var currentType = 0

    /**
     * A page index with no entry makes isStartPage false, and loadData then requests page 1.
     */
    private val pages = mutableMapOf(2 to 1, 1 to 1, 5 to 1, 6 to 1, 7 to 1, 8 to 1)

    val mores = mutableMapOf<Int, Boolean>()

    override fun isStartPage(): Boolean {
        return pages[view.pageIndex] == 1
    }

    override fun loadData() {
        val type = view.pageIndex
        currentType = type
        // Without a token no request is made and finishRefresh(false) runs instead.
        UserSession.instance.token?.token?.run {
            OrderApi.get().getOrderList(type, pages[currentType] ?: 1, pageSize())
                .compose(ObjectDtoTransformer())
                .subscribeWith(OrderListObserver(this@HomeOrderPresenter, type)).let(::addDisposable)
        } ?: finishRefresh(false)
    }

    override fun loadMore() {
        val type = view.pageIndex
        // A refresh in flight for the same tab blocks this call, but switching to another tab lets
        // a load start.
        if (isRefreshing && currentType == type) return
        // merge stores 1 for an index with no entry; otherwise it adds one, so page 1 becomes 2.
        pages.merge(type, 1, Int::plus)
        finishRefresh(true)
        loadData()
    }

    override fun onRefresh() {
        val type = view.pageIndex
        if (isRefreshing && currentType == type) return
        pages[type] = 1
        finishRefresh(true)
        loadData()
    }

    override fun hasMore(list: MutableList<*>?): Boolean {
        // Indexes with no entry in mores report no more data.
        return mores[view.pageIndex] ?: false
    }

    fun jumpAtyApplyChoose(orderVo: OrderVo) {
        view.showWait()
        OrderApi.get().getAtyApplyManageList(orderVo.orderSn)
            .compose(ObjectDtoTransformer())
            .subscribeWith(ApplyManageObserver(this, orderVo)).let(::addDisposable)
    }

    fun courseAndRead(id: Long, chapterId: Long) {
        view.showWait()
        GoodService.get().getGoodDetail(id)
            .compose(ObjectDtoTransformer())
            .subscribeWith(
                MineNewGoodObserver(this, chapterId)
            ).let(::addDisposable)
    }
}
