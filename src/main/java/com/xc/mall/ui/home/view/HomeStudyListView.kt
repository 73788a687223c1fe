package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.StudyPlanVo
import com.xc.mall.ui.base.view.PagedDataView

/**
 * The user's study list: one page of courses with their progress.
 */
interface HomeStudyListView : PagedDataView<StudyPlanVo>
