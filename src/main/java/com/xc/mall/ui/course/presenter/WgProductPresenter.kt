/*
 * Loads pages of product goods from GoodService, filtered by the view's type, which is read again
 * on every load. Each transformed response goes to WgProductCallback.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.course.view.WgProductView

class WgProductPresenter(val view: WgProductView) : RefreshLoadPresenter() {

    override fun loadData() {
        GoodService.create().getProductGoods(getPage(), getPageSize(), view.type)
                .compose(ObjectDtoTransformer())
                .subscribeWith(WgProductCallback(this)).add()
    }
}
