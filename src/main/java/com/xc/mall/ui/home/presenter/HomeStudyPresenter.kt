/*
 * Loads the study list for HomeStudyListView through StudyService, one request for each loadData
 * call.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.StudyService
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.home.view.HomeStudyListView

class HomeStudyPresenter(val view: HomeStudyListView) : RefreshLoadPresenter() {

    override fun loadData() {
        val observable = StudyService.getService().getStudyList(page, pageSize).compose(ListResultMapper())
        val observer = StudyLoadObserver(this)
        observable.subscribe(observer)
        addDisposable(observer)
    }

    /**
     * Reports no further page for any list, whatever its size.
     */
    override fun hasMore(list: List<*>?): Boolean {
        return false
    }
}
