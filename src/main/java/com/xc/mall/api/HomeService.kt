/*
 * Declares the Retrofit endpoints behind the home screen: vendor details and tab tags, the
 * navigation list, a scrolling toast message, reservation forecasts, the module list and banners.
 * Each response is wrapped in ObjectDTO and returned as an RxJava Observable.
 */
package com.xc.mall.api

import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.bean.entity.DaToast
import com.xc.mall.bean.entity.Forecast
import com.xc.mall.bean.entity.HomeNavListVo
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.bean.entity.VendorTagVo
import com.xc.mall.bean.entity.VendorVo
import com.xc.xclib.dto.ObjectDTO
import network.api.API as Api
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Vendor ids are nullable, and Retrofit leaves out a query parameter whose value is null, so
 * getMainModule or getBannerList called with no id sends no vid or vendorId at all. getBannerList
 * is the only endpoint here under the auth path rather than pub.
 */
interface HomeService {

    /**
     * 获取商家详情
     */
    @GET("api/pub/vendor/getVendorDetailByVid")
    fun getVendorDetail(@Query("vid") id: Long?): Observable<ObjectDTO<VendorVo>>

    /**
     * 获取导航栏
     */
    @GET("api/pub/homepage/nav/list")
    fun getNavList(): Observable<ObjectDTO<HomeNavListVo>>

    /**
     * 获取分类
     */
    @GET("api/pub/tabTag/getTabTagListByVendorId")
    fun getVendorTabTagList(@Query("vendorId") id: Long?): Observable<ObjectDTO<List<VendorTagVo>>>

    /**
     * 获取滚动信息
     */
    @GET("api/pub/ad/toast/getOne")
    fun getDaToast(): Observable<ObjectDTO<DaToast>>

    /**
     * 首页预约预告
     */
    @GET("api/pub/forecast/getForecastList")
    fun getForecastList(): Observable<ObjectDTO<List<Forecast>>>

    /**
     * 首页模块列表
     */
    @GET("api/pub/moduleView/getModuleViewVoList")
    fun getMainModule(@Query("vid") id: Long? = null): Observable<ObjectDTO<List<ModuleVo>>>

    /**
     * 轮播
     */
    @GET("api/auth/banner/getBannerList")
    fun getBannerList(@Query("vendorId") id: Long? = null): Observable<ObjectDTO<List<BannerVo>>>

    companion object {
        fun create(): HomeService {
            return Api.create(HomeService::class.java)
        }
        // A getter, so each access creates a fresh service through create.
        val instance get() = create()
    }
}
