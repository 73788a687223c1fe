/*
 * Pages today's goods through todayGoodPage and decides whether more pages exist from realSize
 * rather than from the list the base class passes in.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ObjectDtoTransformer as ObjectTransform
import com.xc.mall.api.GoodService
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.base.view.RefreshLoadView
import com.xc.mall.ui.home.adapter.HomeFindEntity

/**
 * 所有课程分页加载逻辑
 */
class AllGoodsPresenter(val view: RefreshLoadView<HomeFindEntity>) : RefreshLoadPresenter() {
    /**
     * 记录服务器返回的数据量
     */
    internal var realSize = 0

    override fun loadData() {
        //获取分页数据
        addDisposable(GoodService.get().todayGoodPage(page, pageSize)
            .compose(ObjectTransform())
            .subscribeWith(AllGoodsSubscriber(this)))
    }

    /**
     * For example, a realSize of 9 gives false and 10 or more gives true, whatever pageSize is.
     */
    override fun hasMore(list: List<*>?): Boolean {
        //真实的数据量
        return realSize >= 10

    }
}
