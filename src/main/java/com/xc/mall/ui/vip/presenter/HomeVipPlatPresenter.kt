/*
 * Pages VIP platform goods separately for plat types 5 and 6, keeping a page number for each type
 * in pages and a has-more flag for each type in mores. loadMore and onRefresh set the page for the
 * current type, mark loading and call loadData, which sends a request only for types 5 and 6 and
 * passes the results to PlatObserver. isStartPage and hasMore answer for whichever type the view
 * shows at the time of the call. getPlatStatusVo is a separate status request.
 */
package com.xc.mall.ui.vip.presenter

import com.xc.mall.api.ApiClient
import com.xc.mall.api.GoodService
import com.xc.mall.http.function.ListResultMapper
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.vip.view.HomeVipPlatView
import io.reactivex.Observable
import okhttp3.ResponseBody

class HomeVipPlatPresenter(val view: HomeVipPlatView) : RefreshLoadPresenter() {


    /**
     * Both types start at page 1, so pages[type]!! in loadData has a value even before any
     * refresh.
     */
    var pages: MutableMap<Int, Int> = mutableMapOf(5 to 1, 6 to 1)
    var mores: MutableMap<Int, Boolean> = LinkedHashMap()

    override fun loadMore() {
        val type: Int = view.getPlatType()
        if (isLoading()) return
        //        当前页+1
        pages[type] = (pages[type] ?: 0) + 1
        setLoading(true)
        loadData()
    }

    override fun onRefresh() {
        val type: Int = view.getPlatType()
        if (isLoading()) return
        //        请求第一页
        pages[type] = 1
        setLoading(true)
        loadData()
    }

    override fun loadData() {
        val type = view.getPlatType()
        var ob: Observable<ResponseBody>? = null
        if (type == 6 || type == 5) {
            ob = GoodService.get().getVipPlatGoods(type, pages[type]!!, getPageSize())
        }
        if (ob != null) {
            addDisposable(ob.compose(ListResultMapper())
                    .subscribeWith(PlatObserver(this)))
        }
    }

    override fun isStartPage(): Boolean {
        val type: Int = view.getPlatType()
        return pages[type] == 1
    }

    override fun hasMore(list: List<*>?): Boolean {
        val type: Int = view.getPlatType()
        // A type with no entry counts as having no more pages, and the list argument is ignored.
        return mores[type] ?: false
    }

    fun getPlatStatusVo() {
        addDisposable(ApiClient.get().getPlatStatusVo()
                .compose(ListResultMapper())
                .subscribeWith(PlatStatusObserver(this)))
    }

}
