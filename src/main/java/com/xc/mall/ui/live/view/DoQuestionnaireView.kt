package com.xc.mall.ui.live.view

import com.xc.mall.bean.entity.QuestionnaireQuestionVo
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * Answering a questionnaire: its title, whether this user has answered it already, its questions.
 */
interface DoQuestionnaireView : RefreshLoadView<QuestionnaireQuestionVo> {
    fun onQuestionnaireTitle(title: String)

    /** attend: answered before, so the answers are shown and not sent again. */
    fun onQuestionnaireAttend(attend: Boolean)

    fun onSubmitQuestionnaireSuccess(resultId: Long)

    fun showLoading() = showWait()

    /** The screen shows no playing bar. */
    fun hideProgress() {
    }
}
