package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.QuestionnaireAnswerVo
import com.xc.mall.bean.entity.QuestionnaireItemVo
import com.xc.mall.bean.entity.QuestionnaireQuestionVo
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Turns the questionnaire's sheet into the list of questions to answer, keeping the answers given
 * before (options whose value is in the answer are chosen).
 */
class QuestionnaireCountFunction(private val presenter: DoQuestionnairePresenter) :
    Function<ObjectDTO<QuestionnaireAnswerVo>, ObservableSource<ObjectDTO<List<QuestionnaireQuestionVo>>>> {

    override fun apply(t: ObjectDTO<QuestionnaireAnswerVo>): ObservableSource<ObjectDTO<List<QuestionnaireQuestionVo>>> {
        val questions = t.data?.questionVVo?.questionVoList?.map { q ->
            QuestionnaireQuestionVo(q.qid, q.subject, q.questionType,
                q.questionItemVoList?.map { QuestionnaireItemVo(it.value, it.description, it.checked) }, q.answer)
        }
        return Observable.just(ObjectDTO(t.errno, t.errmsg, questions))
    }
}
