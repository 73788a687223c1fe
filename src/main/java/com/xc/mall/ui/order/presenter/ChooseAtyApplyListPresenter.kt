/*
 * Loads the choosable activity list for the id the view supplies and hands it to
 * ChooseAtyApplyListObserver, which gets the view through viewOf.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.order.view.ChooseAtyApplyListView as ChooseAtyView

/**
 * AtyID选择器
 */
class ChooseAtyApplyListPresenter(var view: ChooseAtyView) : RefreshLoadPresenter() {

    override fun loadData() {
        GoodService.instance().getChooseAtyList(view.getChooseAtyId()).compose(ObjectDtoTransformer())
                .subscribeWith(ChooseAtyApplyListObserver(this))
                .run(::addDisposable)
    }

    @JvmName("viewOf")
    fun getView() = view

    /**
     * Returning false for any list marks it as having no further page.
     */
    override fun hasMore(list: List<*>?): Boolean {
        return false
    }

}
