/*
 * Loads one good's share list through the base refresh-and-load presenter, using gid as the only
 * request parameter. hasMore reports false for any list, including null, so no further page is
 * announced after any load.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.live.contract.CourseLivingShareView

class CourseLivingSharePresenter(val view: CourseLivingShareView, private val gid: Long) : RefreshLoadPresenter() {

    override fun loadData() {
        val observer = GoodService.LiveApiManager
                .instance()
                .getShareList(gid)
                .compose(ListResultMapper())
                .subscribeWith(object : SharePageObserver(this) {})
        addDisposable(observer)
    }

    override fun hasMore(list: MutableList<*>?): Boolean = false

}
