package com.xc.mall.api

import com.xc.mall.bean.entity.LivingComment
import com.xc.xclib.dto.BaseDTO
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import network.api.API
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The viewer's side of a live room: entering it and the chat history of its target.
 */
interface LiveApiService {

    /**
     * Records the entry and answers the id of that viewing log, which reportProgress sends back.
     */
    @GET("api/user/live/enter")
    fun enterLive(@Query("liveId") liveId: Long): Observable<ObjectDTO<Int>>

    @GET("api/user/live/comment/list")
    fun getLivingHistory(
        @Query("courseId") courseId: Long,
        @Query("targetId") targetId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<MutableList<LivingComment>>>

    @GET("api/user/live/comment/add")
    fun addLivingHistory(
        @Query("courseId") courseId: Long,
        @Query("targetId") targetId: Long,
        @Query("content") content: String
    ): Observable<BaseDTO>

    @GET("api/user/live/comment/delete")
    fun delLivingHistory(
        @Query("courseId") courseId: Long,
        @Query("targetId") targetId: Long,
        @Query("commentId") commentId: Long
    ): Observable<BaseDTO>

    companion object {
        val instance: LiveApiService get() = API.create(LiveApiService::class.java)
    }
}
