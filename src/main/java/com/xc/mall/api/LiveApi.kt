package com.xc.mall.api

import com.xc.xclib.dto.BaseDTO
import io.reactivex.Observable
import network.api.API
import retrofit2.http.GET
import retrofit2.http.Query

interface LiveApi {

    /**
     * Closes the viewing log that enterLive opened; time is that log's id.
     */
    @GET("api/user/live/reportProgress")
    fun reportProgress(@Query("liveId") id: Long, @Query("logId") time: Int): Observable<BaseDTO>

    companion object {
        fun getApi(): LiveApi = API.create(LiveApi::class.java)
    }
}
