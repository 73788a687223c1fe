/*
 * Shows loaded study plans after the base onNext runs; any failure shows the empty-plans state.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.StudyPlanVo
import com.xc.mall.data.response.ToastObserver

class StudyPlanListObserver(private val presenter: HomeStudyPlanPresenter) : ToastObserver<List<StudyPlanVo>>() {

    override fun onNext(t: List<StudyPlanVo>) {
        super.onNext(t)
        presenter.view.showStudyPlans(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showEmptyPlans()
    }
}
