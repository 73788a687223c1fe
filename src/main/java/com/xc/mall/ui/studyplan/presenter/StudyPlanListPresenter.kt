/*
 * Loads one study plan by id through OnlineCourseApi and passes it to StudyPlanListCallback. Call
 * loadStudyCourse first, because loadData reads the planId it stores.
 */
package com.xc.mall.ui.studyplan.presenter

import com.xc.mall.api.OnlineCourseApi
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.studyplan.view.StudyPlanView

/**
 * Loads one study plan: its lessons come as a single page.
 */
class StudyPlanListPresenter(val view: StudyPlanView) : RefreshLoadPresenter() {
    /**
     * This stays 0 until loadStudyCourse sets it, so a refresh before that asks for plan 0.
     */
    private var planId = 0L

    fun loadStudyCourse(id: Long) {
        planId = id
        onRefresh()
    }

    override fun loadData() {
        OnlineCourseApi.create().getStudyPlanById(planId)
            .compose(ObjectDtoTransformer())
            .subscribeWith(StudyPlanListCallback(this)).let(::addDisposable)
    }

    /**
     * No further page is reported for any list.
     */
    override fun hasMore(list: List<*>?) = false
}
