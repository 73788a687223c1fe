package com.xc.mall.api

import com.xc.mall.bean.entity.AvatarToken
import com.xc.mall.bean.entity.FeedbackVo
import com.xc.mall.bean.entity.MyReferInfo
import com.xc.mall.bean.entity.ReferVipVo
import com.xc.mall.bean.entity.UserNoticeVo
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.req.ChangeUserReq
import com.xc.xclib.dto.BaseDTO
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import network.api.API
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The signed-in user: profile, points, sign-in, notices, feedback and the search for a referrer.
 */
interface UserApiProvider {

    @GET("api/user/my/info")
    fun getUserInfo(): Observable<ObjectDTO<UserVo>>

    /**
     * The user with the points, VIP state and points tasks.
     */
    @GET("api/user/my/info")
    fun integral(): Observable<ObjectDTO<UserVo>>

    /**
     * Only the non-null fields of the request change.
     */
    @POST("api/user/my/update")
    fun updateUserInfo(@Body req: ChangeUserReq): Observable<BaseDTO>

    @POST("api/user/my/update")
    fun updateUser(@Body req: ChangeUserReq): Observable<BaseDTO>

    /**
     * The folder that an uploaded avatar goes in.
     */
    @GET("api/user/my/avatarToken")
    fun avatarToken(): Observable<ObjectDTO<AvatarToken>>

    /**
     * Answers the text to show: the points won, or that the user has signed in today already.
     */
    @GET("api/user/signIn")
    fun signIn(): Observable<ObjectDTO<String>>

    @GET("api/user/notice/count")
    fun getNoticeCount(): Observable<ObjectDTO<Int>>

    @GET("api/user/notice/list")
    fun noticeList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Observable<ObjectDTO<List<UserNoticeVo>>>

    @POST("api/user/feedback/add")
    fun submitFeedback(@Body feedback: FeedbackVo): Observable<BaseDTO>

    @GET("api/user/refer/info")
    fun inviteInfo(): Observable<ObjectDTO<MyReferInfo>>

    @GET("api/pub/user/searchByPhone")
    fun searchUserByPhone(@Query("phone") phone: String?): Observable<ObjectDTO<UserVo>>

    @GET("api/pub/user/searchByPhone")
    fun searchPhone(@Query("phone") phone: String): Observable<ObjectDTO<UserVo>>

    /**
     * id is the user's number as typed.
     */
    @GET("api/pub/user/searchById")
    fun searchUserById(@Query("id") id: String): Observable<ObjectDTO<UserVo>>

    @GET("api/pub/user/searchById")
    fun searchId(@Query("id") id: String): Observable<ObjectDTO<UserVo>>

    /**
     * A page of the users the current user invited; null filters are left out, type 1 gives only
     * the VIP users.
     */
    @GET("api/user/refer/userList")
    fun referUsers(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userPhone") phone: String?,
        @Query("nickname") nickname: String?,
        @Query("startTime") startTime: String?,
        @Query("endTime") endTime: String?,
        @Query("type") type: Int
    ): Observable<ObjectDTO<List<ReferVipVo>>>

    /**
     * Makes the user with this id the signed-in user's referrer.
     */
    @GET("api/user/refer/bind")
    fun bindRefer(@Query("referUid") referUid: Long): Observable<BaseDTO>

    companion object {
        fun get(): UserApiProvider = API.create(UserApiProvider::class.java)
        fun api() = get()
        @get:JvmName("apiValue")
        val api get() = get()
        fun getApi() = get()
        fun getService() = get()
        fun create() = get()
        val instance get() = get()
    }
}
