package com.xc.mall.api

import com.xc.mall.bean.entity.ApplyAtyManageVo
import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import network.api.API
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Orders as OrderApi serves them, on the same paths, under the names these callers use.
 */
interface OrderService {

    @GET("api/user/order/getOrderList")
    fun getOrders(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Observable<ObjectDTO<List<OrderVo>>>

    @GET("api/user/order/confirmReceiving")
    fun confirmReceiving(@Query("orderSn") orderSn: String): Observable<ObjectDTO<Boolean>>

    /**
     * The sign-up forms of an order, to choose the activity from.
     */
    @GET("api/user/getFormManager")
    fun checkApply(@Query("orderSn") orderSn: String): Observable<ObjectDTO<ApplyAtyManageVo>>

    /**
     * The scanned goods, whose type tells which form it opens.
     */
    @GET("api/pub/goods/getNewGood")
    fun getScanType(@Query("id") goodId: Long): Observable<ObjectDTO<NewGood>>

    @GET("api/user/order/buy")
    fun createOrder(
        @Query("productId") productId: Long,
        @Query("productType") productType: Int? = null,
        @Query("productQuantity") productQuantity: Int = 1,
        @Query("tradeType") tradeType: String = "Android",
        @Query("serialType") serialType: Int = 4,
        @Query("btId") btId: Long? = null
    ): Observable<ObjectDTO<AtyPlaceOrderVo>>

    @GET("api/user/order/pay")
    fun wxPay(@Query("orderSn") orderSn: String, @Query("tradeType") tradeType: String = "Android"): Observable<ObjectDTO<WxOrderVo>>

    companion object {
        fun get(): OrderService = API.create(OrderService::class.java)
        fun getService() = get()
    }
}
