package com.xc.mall.api

import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import network.api.API
import retrofit2.http.GET
import retrofit2.http.Query

interface ThemeService {

    /**
     * The search words of a themed page, the default one first.
     */
    @GET("api/pub/theme/getHotWords")
    fun getHotWords(@Query("scene") scene: Int): Observable<ObjectDTO<List<String>>>

    companion object {
        fun getLiveApi(): ThemeService = API.create(ThemeService::class.java)
    }
}
