/*
 * Declares the Retrofit endpoints for listing, deleting, adding and updating shipping addresses,
 * each returned as an RxJava Observable; create builds an implementation through the shared API
 * factory.
 */
package com.xc.mall.api

import com.xc.mall.bean.entity.AddressVo
import com.xc.xclib.dto.BaseDTO
import com.xc.xclib.dto.ObjectDTO
import network.api.API as Api
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AddressService {

    /**
     * 获取地址列表
     */
    @GET("api/user/user/address/list")
    fun getAddressList(): Observable<ObjectDTO<List<AddressVo>>>

    /**
     * 删除收货地址
     */
    @GET("api/user/user/address/delete")
    fun deleteAddress(@Query("id") id: Long): Observable<ObjectDTO<BaseDTO>>

    /**
     * 添加收货地址
     */
    @POST("api/user/user/address/add")
    fun addAddress(@QueryMap map: Map<String, String>): Observable<ObjectDTO<Long>>

    /**
     * 更新收货地址
     */
    @POST("api/user/user/address/update")
    fun updateAddress(@QueryMap map: Map<String, String>): Observable<BaseDTO>

    companion object {
        fun create(): AddressService {
            return Api.create(AddressService::class.java)
        }
    }
}
