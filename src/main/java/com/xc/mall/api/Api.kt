package com.xc.mall.api

import com.xc.mall.bean.entity.Coupon
import com.xc.mall.bean.entity.ReceiveCouponVo
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import network.api.API
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Getting a coupon from its QR code, or redeeming one by its code.
 */
interface Api {

    @GET("api/pub/coupon/getById")
    fun getCouponById(@Query("id") id: Long): Observable<ObjectDTO<Coupon>>

    @GET("api/user/coupon/receive")
    fun receiveCoupon(@Query("id") id: Long): Observable<ObjectDTO<ReceiveCouponVo>>

    /**
     * With an id, the code must belong to that coupon.
     */
    @GET("api/user/coupon/redeem")
    fun redeemCoupon(@Query("code") code: String, @Query("id") id: Long? = null): Observable<ObjectDTO<ReceiveCouponVo>>

    companion object {
        val instance: Api get() = API.create(Api::class.java)
    }
}
