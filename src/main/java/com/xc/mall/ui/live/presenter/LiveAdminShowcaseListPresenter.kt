/*
 * Lists the showcases of room liveId by currentPage and switches one showcase on or off sale.
 * Results go to AdminShowcaseListObserver and ShowcaseOnSaleObserver, and each subscription is
 * passed to addDisposable.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.api.LiveService
import com.xc.mall.bean.entity.LiveShowCase
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.data.response.ObjectDtoTransformer as PostParams
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.live.view.LiveAdminShowcaseListView

/**
 * 老师获取直播里的商品列表
 */
class LiveAdminShowcaseListPresenter(val view:LiveAdminShowcaseListView,val liveId:Long):RefreshPlayPresenter(){

    fun upOrOffShow(liveShowCase:LiveShowCase){
        view.showLoading()
        // The call follows the current flag. onSale true sends offShowcase and false sends
        // upShowcase, asking for the opposite state.
        val feed = (if (liveShowCase.onSale) LiveService.ApiManager.getInstance().offShowcase(liveId,liveShowCase.id)
        else LiveService.ApiManager.getInstance().upShowcase(liveId,liveShowCase.id))
            .compose(PostParams())
            .retry(5)
        addDisposable(feed.subscribeWith(ShowcaseOnSaleObserver(this,liveShowCase)))
    }

    override fun loadData() {
        val observer = LiveService.ApiManager.getInstance().getLiveShowcaseList(liveId,currentPage())
            .compose(ListResultMapper())
            .subscribeWith(AdminShowcaseListObserver(this))
        addDisposable(observer)
    }

    override fun countProgress() {
        view.hideProgress()
    }

    /**
     * Only defers to the base rule, exactly as if not overridden.
     */
    override fun hasMore(list: List<*>?): Boolean = super.hasMore(list)

    /** The room's live status as the showcase rows show it. */
    var liveStatus: Long = 0
}
