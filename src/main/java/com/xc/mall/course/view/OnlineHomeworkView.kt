/*
 * View contract for a paged QuestionVo list that also shows one OnlineHwVo, offers a second empty
 * state and hides its own homework loading.
 */
package com.xc.mall.course.view

import com.xc.mall.bean.entity.OnlineHwVo
import com.xc.mall.bean.entity.QuestionVo
import com.xc.mall.ui.base.view.RefreshLoadView

interface OnlineHomeworkView : RefreshLoadView<QuestionVo> {
    fun showHomework(homework: OnlineHwVo)

    fun showEmpty2()

    fun hideHomeworkLoading()
}
