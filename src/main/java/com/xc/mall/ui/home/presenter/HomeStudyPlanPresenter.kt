/*
 * Pages study plans by the base page number and size, and each refresh also reloads main-course
 * progress. hasMore assumes a full page may have a successor: with pageSize 20, 20 items means
 * more and 19 means the end.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.home.view.HomeStudyPlanView as HomeStudyView

class HomeStudyPlanPresenter(val view: HomeStudyView) : RefreshLoadPresenter() {
    override fun loadData() {
        GoodService.get().getStudyPlans(pageNum(), pageSize())
            .compose(ObjectDtoTransformer())
            .subscribeWith(StudyPlanObserver(this)).let(::addDisposable)
    }

    override fun hasMore(list: MutableList<*>?): Boolean {
        // A null list counts as 0 items, so it reports no more data.
        return (list?.size ?: 0) >= pageSize()
    }

    override fun onRefresh() {
        // The base refresh runs before the progress request is sent.
        super.onRefresh()
        getMainCourseProgress()
    }

    fun getMainCourseProgress() {
        // Fetches one page of up to 100 courses, starting from page 1.
        GoodService.get().getMainCourses(1, 100, type = 1)
            .compose(ObjectDtoTransformer())
            .subscribeWith(StudyPlanListObserver(this)).let(::addDisposable)
    }
}
