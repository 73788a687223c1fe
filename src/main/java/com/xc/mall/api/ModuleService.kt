/*
 * Declares the Retrofit calls that fill the head of a themed page; each takes the page's scene as
 * a query parameter and answers an Observable of the server's wrapper.
 */
package com.xc.mall.api

import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.bean.entity.HomeNavListVo
import com.xc.mall.bean.entity.ModuleVo
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import network.api.API
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The head of a themed page (scene): banners, navigation and modules.
 */
interface ModuleService {

    @GET("api/pub/theme/getBanners")
    fun getBanners(@Query("scene") scene: Int): Observable<ObjectDTO<List<BannerVo>>>

    @GET("api/pub/theme/getNavs")
    fun getNavs(@Query("scene") scene: Int): Observable<ObjectDTO<HomeNavListVo>>

    @GET("api/pub/theme/getModules")
    fun getModules(@Query("scene") scene: Int): Observable<ObjectDTO<List<ModuleVo>>>

    companion object {
        // Answers whatever API.create builds for this interface, on every call.
        fun getLiveApi(): ModuleService = API.create(ModuleService::class.java)
    }
}
