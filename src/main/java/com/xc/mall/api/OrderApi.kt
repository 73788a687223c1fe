/*
 * Retrofit endpoint declarations for orders, coupons, activity sign-up forms, invoices, logistics
 * and e-signing. Each method maps Kotlin parameters onto query strings or a request body and
 * returns an Observable that runs when subscribed. Several Kotlin parameter names differ from the
 * names sent to the server, and default arguments fill in trade and payment fields, so callers
 * must read the annotation to know what goes out.
 */
package com.xc.mall.api

import com.xc.mall.bean.entity.ApplyAtyManageVo
import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.CouponListVo
import com.xc.mall.bean.entity.OrderDeliverVo
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.bean.entity.PayPreviewVo
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.bean.req.UserInvoice
import com.xc.xclib.dto.BaseDTO
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderApi {

    @retrofit2.http.GET("api/user/userCoupon/getUserCouponList")
    fun getCouponList(
        @retrofit2.http.Query("pageNum") pageNum: Int,
        @retrofit2.http.Query("pageSize") pageSize: Int,
        @retrofit2.http.Query("deleted") deleted: Int
    ): Observable<ObjectDTO<CouponListVo>>


    @retrofit2.http.GET("api/user/order/getOrderList")
    fun getOrderList(
        @retrofit2.http.Query("productType") productType: Int,
        @retrofit2.http.Query("pageNum") pageNum: Int,
        @retrofit2.http.Query("pageSize") pageSize: Int,
        @retrofit2.http.Query("productCategory") productCategory: Int? = null
    ): Observable<ObjectDTO<List<OrderVo>>>

    /**
     * Each optional filter is dropped from the URL when null; the phone parameter goes out as
     * userPhone, and startTime and endTime are sent as given.
     */
    @retrofit2.http.GET("api/user/order/getOrderListByReferUid")
    fun getReferOrderList(
        @retrofit2.http.Query("pageNum") pageNum: Int,
        @retrofit2.http.Query("pageSize") pageSize: Int,
        @retrofit2.http.Query("userPhone") phone: String? = null,
        @retrofit2.http.Query("nickname") nickname: String? = null,
        @retrofit2.http.Query("startTime") startTime: String? = null,
        @retrofit2.http.Query("endTime") endTime: String? = null
    ): Observable<ObjectDTO<List<OrderVo>>>

    @retrofit2.http.GET("api/user/initApplicationFormById")
    fun initApplicationFormById(@retrofit2.http.Query("id") id: Long): Observable<ObjectDTO<AtyFormVo>>

    @retrofit2.http.GET("api/pub/goods/getBuyDetailVoByPid")
    fun getPayPreviewVo(
        @retrofit2.http.Query("id") id: Long,
        @retrofit2.http.Query("pid") pid: Long
    ): Observable<ObjectDTO<PayPreviewVo>>

    /**
     * Called from Kotlin with only productId, this sends productQuantity 1, tradeType Android and
     * serialType 4; payWay and couponId reach the server as serialType and userCouponId, and null
     * productType, addressId, referUid, couponId or btId are left out.
     */
    @retrofit2.http.GET("api/user/order/buy")
    fun createOrder(
        @retrofit2.http.Query("productId") productId: Long,
        @retrofit2.http.Query("productType") productType: Int? = null,
        @retrofit2.http.Query("productQuantity") productQuantity: Int = 1,
        @retrofit2.http.Query("tradeType") tradeType: String = "Android",
        @retrofit2.http.Query("serialType") payWay: Int = 4,
        @retrofit2.http.Query("addressId") addressId: Long? = null,
        @retrofit2.http.Query("referUid") referUid: Long? = null,
        @retrofit2.http.Query("userCouponId") couponId: Long? = null,
        @retrofit2.http.Query("btId") btId: Long? = null
    ): Observable<ObjectDTO<AtyPlaceOrderVo>>


    /**
     * The whole AtyFormVo becomes the request body through the converter configured on the
     * Retrofit instance.
     */
    @retrofit2.http.POST("api/user/activityForm/add")
    fun addAtyForm(@retrofit2.http.Body req: AtyFormVo): Observable<BaseDTO>

    @retrofit2.http.POST("api/user/userInvoice/addUserInvoice")
    fun applyInvoice(@retrofit2.http.Body req: UserInvoice): Observable<BaseDTO>

    /**
     * A leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL; the same holds for the other /api/esign endpoints.
     */
    @retrofit2.http.GET("/api/esign/sign")
    fun signOrderPdfSign(@retrofit2.http.Query("orderSn") orderSn: String): Observable<ObjectDTO<String>>

    /**
     * tradeType defaults to Android, the same default createOrder sends.
     */
    @retrofit2.http.GET("api/user/order/pay")
    fun wxPayOrder(
        @retrofit2.http.Query("orderSn") orderSn: String,
        @Query("tradeType") tradeType: String = "Android"
    ): Observable<ObjectDTO<WxOrderVo>>

    @retrofit2.http.GET("api/user/activityForm/confirm")
    fun confirmAtyApplyManage(@retrofit2.http.Query("id") id: Long): Observable<BaseDTO>

    @retrofit2.http.POST("api/user/activityForm/update")
    fun updateAtyForm(@retrofit2.http.Body req: AtyFormVo): Observable<BaseDTO>

    @retrofit2.http.GET("api/user/getFormManager")
    fun getAtyApplyManageList(@retrofit2.http.Query("orderSn") orderSn: String): Observable<ObjectDTO<ApplyAtyManageVo>>

    @retrofit2.http.POST("api/user/order/uploadSerialImage")
    fun uploadSerialImage(
        @retrofit2.http.Query("serialImage") serialImage: String,
        @retrofit2.http.Query("orderSn") orderSn: String
    ): Observable<BaseDTO>

    @retrofit2.http.GET("api/user/activityForm/delete")
    fun delAtyApplyManage(@retrofit2.http.Query("id") id: Long): Observable<BaseDTO>

    /**
     * Whether the user has passed the real-name certification that e-signing needs (data true).
     */
    @retrofit2.http.GET("/api/esign/auth")
    fun getESignAuth(): Observable<ObjectDTO<Boolean>>

    /**
     * name and idCard are query parameters of a GET, so they appear in the request URL.
     */
    @retrofit2.http.GET("/api/esign/certify")
    fun certifyESign(@Query("name") name: String, @Query("idCard") idCard: String): Observable<BaseDTO>

    @retrofit2.http.GET("/api/esign/create")
    fun createOrderPdfSign(@retrofit2.http.Query("orderSn") orderSn: String): Observable<ObjectDTO<String>>

    @retrofit2.http.GET("api/user/initApplicationFormByOrderSn")
    fun initApplicationFormByOrderSn(@Query("orderSn") orderSn: String): Observable<ObjectDTO<AtyFormVo>>

    @retrofit2.http.GET("api/user/order/getDetailByOrderSn")
    fun getDetailByOrderSn(@Query("orderSn") orderSn: String): Observable<ObjectDTO<OrderVo>>

    /**
     * Declared as POST but takes only a query value, so orderSn is in the URL and no body
     * parameter is passed.
     */
    @POST("api/user/userInvoice/getUserInvoiceByOrderSn")
    fun getUserInvoice(@Query("orderSn") orderSn: String): Observable<ObjectDTO<UserInvoice>>

    @retrofit2.http.GET("api/user/activityForm/getListByActivityId")
    fun getMyAtyForm4Id(@Query("activityId") activityId: Long): Observable<ObjectDTO<List<AtyFormVo>>>

    @retrofit2.http.GET("api/user/order/getLogistics")
    fun getOrderLogisticsInfo(@Query("orderSn") orderSn: String): Observable<ObjectDTO<OrderDeliverVo>>

    @retrofit2.http.GET("api/user/order/confirmReceiving")
    fun confirmReceivingOrder(@Query("orderSn") orderSn: String): Observable<ObjectDTO<Boolean>>

    companion object {
        // Every accessor below delegates here, so changing how the proxy is obtained means
        // changing just this method.
        fun getApi(): OrderApi {
            return network.api.API.create(OrderApi::class.java)
        }
        // instance, getInstance, api, create and get are interchangeable aliases of getApi.
        fun instance() = getApi()
        fun getInstance() = getApi()
        fun api() = getApi()
        fun create() = getApi()
        fun get() = getApi()
    }
}
