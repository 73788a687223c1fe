/*
 * A paged lesson-list view that also receives the whole study plan object for display.
 */
package com.xc.mall.ui.studyplan.view

import com.xc.mall.bean.entity.PlanCourseVo
import com.xc.mall.bean.entity.StudyCourseVo
import com.xc.mall.ui.base.view.PagedDataView

interface StudyPlanView : PagedDataView<PlanCourseVo> {
    fun showStudyCourse(list: StudyCourseVo)
}
