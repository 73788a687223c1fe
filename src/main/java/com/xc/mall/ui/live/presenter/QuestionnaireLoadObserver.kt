package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.QuestionnaireQuestionVo

/** The questionnaire's questions, all on one page. */
class QuestionnaireLoadObserver(presenter: DoQuestionnairePresenter) :
    LiveListObserver<QuestionnaireQuestionVo>(presenter, presenter.view)
