/*
 * Loads pages of ecology goods from GoodService for the inherited page and page size, and passes
 * each transformed response to WgEcologyCallback.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.course.view.WgEcologyView

class WgEcologyPresenter(val view: WgEcologyView) : RefreshLoadPresenter() {

    override fun loadData() {
        GoodService.create().getEcologyGoods(getPage(), getPageSize())
                .compose(ObjectDtoTransformer())
                .subscribeWith(WgEcologyCallback(this)).add()
    }
}
