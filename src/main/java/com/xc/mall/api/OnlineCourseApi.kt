/*
 * Retrofit endpoint declarations for homework and course study progress. Each method only
 * describes an HTTP request and returns a cold Observable, so nothing is sent until a subscriber
 * attaches. Instances come from the companion, which hands this interface's class to API.create.
 */
package com.xc.mall.api

import com.xc.mall.bean.entity.OnlineHwVo
import com.xc.mall.bean.entity.StudyCourseVo
import com.xc.mall.bean.req.FileUploadReq
import com.xc.xclib.dto.BaseDTO
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import network.api.API as Api

interface OnlineCourseApi {

    /**
     * The pid sent here is the same query key that redoHw, commitHw and checkStudyStatus send.
     */
    @retrofit2.http.GET("api/user/homework/getQuestionList")
    fun getHwList(@retrofit2.http.Query("pid") pid: Long): Observable<ObjectDTO<OnlineHwVo>>

    /**
     * Called from updateCourseProcess after its token check; all three values travel as query
     * parameters of a GET.
     */
    @retrofit2.http.GET("api/user/courseProcess/update")
    fun updateCourseProcess(
        @retrofit2.http.Query("audioId") audioId: Long,
        @retrofit2.http.Query("courseId") courseId: Long,
        @retrofit2.http.Query("time") time: Long
    ): Observable<BaseDTO>

    @retrofit2.http.GET("api/user/homework/redo")
    fun redoHw(@retrofit2.http.Query("pid") pid: Long): Observable<BaseDTO>

    @retrofit2.http.GET("api/user/homework/doHomework")
    fun doHw(
        @retrofit2.http.Query("qid") qid: Long,
        @retrofit2.http.Query("value") value: String,
    ): Observable<BaseDTO>

    @retrofit2.http.GET("api/user/homework/commitHomework")
    fun commitHw(
        @retrofit2.http.Query("pid") pid: Long,
    ): Observable<BaseDTO>

    /**
     * Hands in the files uploaded as homework.
     */
    @retrofit2.http.POST("api/user/homework/commitFiles")
    fun commitHwFiles(@retrofit2.http.Body files: List<FileUploadReq>): Observable<BaseDTO>

    @retrofit2.http.GET("api/user/homework/checkStudyStatus")
    fun checkStudyStatus(
        @retrofit2.http.Query("pid") pid: Long,
    ): Observable<ObjectDTO<Boolean>>

    @retrofit2.http.GET("api/user/courseProcess/getStudyPlanById")
    fun getStudyPlanById(
        @retrofit2.http.Query("id") id: Long,
    ): Observable<ObjectDTO<StudyCourseVo>>

    companion object {
        fun getApi() = Api.create(OnlineCourseApi::class.java)
        // Alias of getApi(), so either name gives the same construction.
        fun create() = getApi()
    }
}
