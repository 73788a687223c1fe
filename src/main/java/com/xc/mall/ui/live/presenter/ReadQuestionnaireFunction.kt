package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.QuestionnaireAnswerVo
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.functions.Consumer

/** The questionnaire's name and whether this user has answered it (status 3) go to the screen. */
class ReadQuestionnaireFunction(private val presenter: DoQuestionnairePresenter) : Consumer<ObjectDTO<QuestionnaireAnswerVo>> {
    override fun accept(t: ObjectDTO<QuestionnaireAnswerVo>) {
        val vo = t.data ?: return
        presenter.view.onQuestionnaireTitle(vo.testInfoName ?: "")
        presenter.view.onQuestionnaireAttend(vo.questionVVo?.status == 3)
    }
}
