/*
 * Loads the activity form for the id the view supplies, as a single page. A non-positive id ends
 * loading at once with no request. Otherwise the mapped response goes to an observer that is added
 * as a disposable.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.api.OrderApi as ApiManager
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.order.view.MyAtyForm4IdView
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper

class MyAtyForm4IdPresenter(
    val view : MyAtyForm4IdView
) : RefreshPlayPresenter() {

    override fun loadData() {
        val activityId = view.getActivityId()
        if (activityId <= 0){
            view.finishLoad()
            return
        }
        val observer = MyAtyFormObserver(this)
        ApiManager.getApi()
            .getMyAtyForm4Id(view.getActivityId())
            .compose(ListResultMapper())
            .subscribe(observer)
        addDisposable(observer)
    }

    override fun countProgress() {
        view.countProgress()
    }

    /**
     * Returns false for every list, so no further page is reported.
     */
    override fun hasMore(list: List<*>?): Boolean {
        return false
    }


}
