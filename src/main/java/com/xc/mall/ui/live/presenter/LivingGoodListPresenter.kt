/*
 * Loads getLivingGoodList page by page, using the base presenter's currentPage and pageSize, and
 * passes results to LivingGoodListObserver.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.live.view.LivingGoodListView

/**
 * 讲解中的商品列表
 */
class LivingGoodListPresenter(val view: LivingGoodListView):RefreshPlayPresenter(){

    /**
     * Hides the view's progress when countProgress runs.
     */
    override fun countProgress() {
        view.hideProgress()
    }

    override fun loadData() {
        val observer = GoodService.LiveApiManager.getInstance().getLivingGoodList(currentPage(),pageSize()).compose(ListResultMapper())
            .subscribeWith(LivingGoodListObserver(this))
        addDisposable(observer)
    }
}
