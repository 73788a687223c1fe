package com.xc.mall.api

import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.bean.entity.ReceiveCouponVo
import com.xc.mall.bean.entity.RedEnvelope
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import network.api.API
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Coupons and red envelopes handed out in a live room.
 */
interface CouponService {

    @GET("api/user/live/coupon/info")
    fun getCouponInfo(@Query("id") id: Long, @Query("liveId") liveId: Long): Observable<ObjectDTO<CouponVo>>

    @GET("api/user/coupon/receive")
    fun receiveCoupon(@Query("id") id: Long): Observable<ObjectDTO<ReceiveCouponVo>>

    /**
     * Receives a share of the envelope on the first call; later calls only show it.
     */
    @GET("api/user/live/envelope/receive")
    fun receiveOrLookEnvelope(
        @Query("id") envelopeId: Long,
        @Query("liveId") liveId: Long,
        @Query("level") level: Int
    ): Observable<ObjectDTO<RedEnvelope>>

    object CouponApiManager {
        fun instance(): CouponService = API.create(CouponService::class.java)
    }
}
