/*
 * Retrofit interface for giving a reward of an amount to a target and paging the rewards that
 * target has received. Both calls name the target by an id together with a type code.
 */
package com.xc.mall.api

import com.xc.mall.bean.entity.CommonRewardVo
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import network.api.API
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Rewards (tips) that users give to a target, such as a comment or a live room.
 */
interface ApiService {

    @GET("api/user/reward/add")
    fun reward(
        @Query("money") money: Long,
        @Query("targetId") targetId: Long,
        @Query("targetType") targetType: Int,
        @Query("supplierUid") supplierUid: Long?,
        @Query("vendorId") vendorId: Long?
    ): Observable<ObjectDTO<Boolean>>

    @GET("api/pub/reward/list")
    fun getRewardList(
        @Query("targetId") targetId: Long,
        @Query("targetType") targetType: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<CommonRewardVo>>

    companion object {
        fun get(): ApiService = API.create(ApiService::class.java)
    }
}
