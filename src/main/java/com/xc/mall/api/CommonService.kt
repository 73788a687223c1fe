/*
 * Declares shared Retrofit endpoints for merchant settings, default search data, image upload,
 * streamed file download and the Android version file, all returned as RxJava Observables.
 */
package com.xc.mall.api

import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.bean.entity.SearchDefault
import com.xc.mall.bean.entity.VersionVo
import com.xc.xclib.dto.ObjectDTO
import network.api.API as Api
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CommonService {

    /**
     * 全局设置
     */
    @GET("api/pub/config/merchant")
    fun getMerchantVo(): Observable<ObjectDTO<MerchantVo>>


    /**
     * The default t argument is the current time in milliseconds, so each call requests a distinct
     * URL.
     */
    @GET("settings.json")
    fun getSearchDefault(@Query("t") time: Long = System.currentTimeMillis()): Observable<SearchDefault>

    @Multipart
    @POST("api/pub/file/upload")
    fun uploadImg(@Part body: MultipartBody.Part): Observable<ObjectDTO<String>>

    @GET
    @Streaming
    fun downloadPdf(@Url url: String): Observable<Response<ResponseBody>>

    /**
     * Same current-time query parameter, here named time.
     */
    @GET("and_version.json")
    fun getVersion(@Query("time") time: Long = System.currentTimeMillis()): Observable<VersionVo>

    companion object {
        fun create(): CommonService {
            return Api.create(CommonService::class.java)
        }
        // A getter, so each read builds a new service rather than reusing one.
        val instance get() = create()
    }
}
