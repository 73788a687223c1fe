/*
 * Retrofit interface for the user's balance, business cards, VIP invitations and referral data.
 * Each call returns an RxJava stream of an ObjectDTO whose data carries the result, and paged
 * calls take pageNum and pageSize. The companion builds the service through API.create each time
 * any of its accessors is used.
 */
package com.xc.mall.api

import com.xc.mall.bean.entity.BalanceVo
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.bean.entity.MyReferInfo
import com.xc.mall.bean.entity.PlatVipStatusVo
import com.xc.mall.bean.entity.UserCard
import com.xc.mall.bean.entity.VipInvitePage
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Flowable
import io.reactivex.Observable
import network.api.API
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Balance, business cards, invitations and the VIP platform status.
 */
interface ApiClient {

    @GET("api/user/balance/list")
    fun balance(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Observable<ObjectDTO<List<BalanceVo>>>

    @GET("api/user/balance/get")
    fun balanceData(): Observable<ObjectDTO<Long>>

    /**
     * This sends the same path and uid query as getHeadReferInfo and gets the same UserCard
     * answer; only the name differs.
     */
    @GET("api/user/userCard/get")
    fun userCard(@Query("uid") uid: Long): Observable<ObjectDTO<UserCard>>

    /**
     * The card of the referrer, shown to the one invited.
     */
    @GET("api/user/userCard/get")
    fun getHeadReferInfo(@Query("uid") uid: Long): Observable<ObjectDTO<UserCard>>

    @POST("api/user/userCard/save")
    fun saveUserCard(@Body userCard: UserCard): Observable<ObjectDTO<Boolean>>

    /**
     * This is the only call here that answers a Flowable rather than an Observable.
     */
    @GET("api/user/vip/getInviteList")
    fun getInviteList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Flowable<ObjectDTO<VipInvitePage>>

    @GET("api/user/vip/getPlatStatus")
    fun getPlatStatusVo(): Observable<ObjectDTO<PlatVipStatusVo>>

    /**
     * The goods that pay a bounty for an invitation.
     */
    @GET("api/pub/refer/rankGoods")
    fun invitationRanks(): Observable<ObjectDTO<List<GoodVo>>>

    /**
     * Whether the ranking of the inviters is shown.
     */
    @GET("api/pub/refer/showRank")
    fun rankInfo(): Observable<ObjectDTO<Boolean>>

    @GET("api/user/refer/info")
    fun myRefer(): Observable<ObjectDTO<MyReferInfo>>

    /**
     * get(), instance() and the instance property all end in API.create, called anew on each use.
     */
    companion object {
        fun get(): ApiClient = API.create(ApiClient::class.java)
        fun instance() = get()
        val instance get() = get()
    }
}
