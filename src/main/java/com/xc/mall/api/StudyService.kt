/*
 * Declares one paged Retrofit call for the user's study plan, with pageNum and pageSize sent as
 * query parameters.
 */
package com.xc.mall.api

import com.xc.mall.bean.entity.StudyPlanVo
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import network.api.API
import retrofit2.http.GET
import retrofit2.http.Query

interface StudyService {

    /**
     * The signed-in user's courses with their study progress.
     */
    @GET("api/user/studyPlan/getMainCourses")
    fun getStudyList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Observable<ObjectDTO<List<StudyPlanVo>>>

    companion object {
        // Goes through API.create on each call.
        fun getService(): StudyService = API.create(StudyService::class.java)
    }
}
