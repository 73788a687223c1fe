/*
 * Presenter for managing activity applications: loadData fetches the list filtered by the view's
 * keyword, confirmItem and delItem send accept or delete requests for one row, and queryChoose
 * shows a wait state and loads the choosable activity list for a pid. Each call passes its stream
 * through a DTO transformer, subscribes an observer that receives this presenter (plus the row
 * position for row actions), and registers the disposable with addDisposable.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.api.OrderApi
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.order.view.ApplyAtyManageView as ApplyAtyView

class ApplyAtyManagePresenter(val view: ApplyAtyView) : RefreshLoadPresenter() {
    fun confirmItem(id: Long, pos: Int) {
        OrderApi.instance().confirmAtyApplyManage(id).compose(BaseDtoTransformer())
                .subscribeWith(ApplyAtyAcceptObserver(this, pos))
                .run(::addDisposable)
    }

    fun delItem(id: Long, pos: Int) {
        OrderApi.instance().delAtyApplyManage(id).compose(BaseDtoTransformer())
                .subscribeWith(ApplyAtyRejectObserver(this, pos))
                .run(::addDisposable)
    }

    override fun loadData() {
        OrderApi.instance().getAtyApplyManageList(view.getAtyKeyword()).compose(ObjectDtoTransformer())
                .subscribeWith(ApplyAtyManageObserver(this))
                .run(::addDisposable)
    }

    /**
     * A getView() function would clash on the JVM with the getter generated for the view property,
     * so it is renamed viewOf there.
     */
    @JvmName("viewOf")
    fun getView() = view

    fun submitApply(pid: Long) = queryChoose(pid)

    /**
     * Returning false for any list marks it as having no further page.
     */
    override fun hasMore(list: List<*>?): Boolean {
        return false
    }

    fun queryChoose(pid: Long) {
        view.showWait()
        GoodService.instance().getChooseAtyList(pid)
                .compose(ObjectDtoTransformer())
                .subscribeWith(ChooseAtyListObserver(this, pid))
                .run(::addDisposable)
    }

}
