/*
 * Pages subscribed course goods from subscribeGoods into a refresh-and-load list, sending isHot
 * with each page request.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.data.response.ObjectDtoTransformer as ObjectTransform
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.base.view.RefreshLoadView

class AllHotVideoPresenter(val view: RefreshLoadView<GoodVo>) : RefreshLoadPresenter() {
    /**
     * This is read on each loadData call, so set it before a refresh.
     */
    var isHot = false
    override fun loadData() {
        //获取热门课程分页数据
        addDisposable(GoodService.get().subscribeGoods(page, pageSize, isHot)
            .compose(ObjectTransform())
            .subscribeWith(AllHotVideoSubscriber(this)))
    }
}
