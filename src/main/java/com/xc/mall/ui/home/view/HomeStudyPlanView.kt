package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.bean.entity.StudyPlanVo
import com.xc.mall.ui.base.view.PagedDataView

/**
 * Paged GoodVo view with extra callbacks for a list of study plans or for having none.
 */
interface HomeStudyPlanView : PagedDataView<GoodVo> {

    fun showEmptyPlans()

    fun showStudyPlans(pager: List<StudyPlanVo>)

}
