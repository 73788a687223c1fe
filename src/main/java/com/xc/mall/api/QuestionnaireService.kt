package com.xc.mall.api

import com.xc.mall.bean.entity.QuestionnaireInfoVo
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import network.api.API
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The host's questionnaires: those a vendor may send, and sending one to the room.
 */
interface QuestionnaireService {

    @GET("api/user/questionnaire/getSendList")
    fun getSendQuestionnaireList(@Query("vendorId") vendorId: Long): Observable<ObjectDTO<List<QuestionnaireInfoVo>>>

    /**
     * Answers the questionnaire sent, in a list of one.
     */
    @GET("api/user/questionnaire/send")
    fun sendQuestionnaire(@Query("testId") testId: Long): Observable<ObjectDTO<List<QuestionnaireInfoVo>>>

    companion object {
        val apiManager2: QuestionnaireService get() = API.create(QuestionnaireService::class.java)
    }
}
