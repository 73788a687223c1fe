/*
 * Retrofit interface for the live room, built through API.create each time the companion's
 * getInstance runs. Most calls are GETs with query parameters. saveShowcase, saveLive and
 * submitQuestionnaire POST a body instead, and submitQuestionnaire still puts testId in the query.
 * Some lists page by a nullable startId cursor, others by pageNum and pageSize.
 */
package com.xc.mall.api

import com.xc.mall.bean.LiveComment
import com.xc.mall.bean.Phrase
import com.xc.mall.bean.ShowcaseCount
import com.xc.mall.bean.ShowcaseLinkData
import com.xc.mall.bean.entity.ChatUserVO
import com.xc.mall.bean.entity.CommendQuestionVO
import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.bean.entity.CourseLive
import com.xc.mall.bean.entity.CourseLivePeopleNum
import com.xc.mall.bean.entity.CreateLiveVo
import com.xc.mall.bean.entity.DoQuestionItemReq
import com.xc.mall.bean.entity.HistoryQuestionnaireVo
import com.xc.mall.bean.entity.HostVO
import com.xc.mall.bean.entity.LiveAudUserVo
import com.xc.mall.bean.entity.LiveBanUserVo
import com.xc.mall.bean.entity.LiveDetailVO
import com.xc.mall.bean.entity.LiveRankVO
import com.xc.mall.bean.entity.LiveShowCase
import com.xc.mall.bean.entity.LiveTotalUser
import com.xc.mall.bean.entity.LiveVo
import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.bean.entity.QuestionnaireAnswerVo
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import network.api.API
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The live room: entering, messages, the host's tools, questionnaires and the showcase. Actions
 * answer data true.
 */
interface LiveService {

    /**
     * A room with a password refuses a wrong or missing one.
     */
    @GET("api/user/live/enterLive")
    fun enterLive(@Query("liveId") liveId: Long, @Query("password") password: String? = null): Observable<ObjectDTO<LiveVo>>

    /**
     * This answers the room as a CourseLive, the same type updateLiveStatus returns.
     */
    @GET("api/user/live/getInfo")
    fun getLiveInfo(@Query("liveId") liveId: Long): Observable<ObjectDTO<CourseLive>>

    /**
     * Messages older than startId, newest first; a null startId starts from the newest.
     */
    @GET("api/user/live/msg/list")
    fun getMsgList(@Query("liveId") liveId: Long, @Query("startId") startId: Long?): Observable<ObjectDTO<List<LivingComment>>>

    /**
     * This sends the same request as getMsgList under another name.
     */
    @GET("api/user/live/msg/list")
    fun getLiveMsgList(@Query("liveId") liveId: Long, @Query("startId") startId: Long?): Observable<ObjectDTO<List<LivingComment>>>

    /**
     * Retrofit drops each nullable argument left null from the query, so a plain comment needs
     * only courseId, targetId and content; the answered data is typed as possibly null.
     */
    @GET("api/user/live/comment/add")
    fun sendComment(
        @Query("courseId") courseId: Long,
        @Query("targetId") targetId: Long,
        @Query("content") content: String,
        @Query("commentType") commentType: Int?,
        @Query("quoteId") quoteId: Long?,
        @Query("inSpeaker") inSpeaker: Boolean?,
        @Query("isAsk") isAsk: Boolean?
    ): Observable<ObjectDTO<LiveComment?>>

    /**
     * delLivingComment and delLivingAsk take the same three ids but go to different paths.
     */
    @GET("api/user/live/comment/delete")
    fun delLivingComment(
        @Query("courseId") courseId: Long,
        @Query("targetId") targetId: Long,
        @Query("commentId") commentId: Long
    ): Observable<ObjectDTO<Boolean>>

    @GET("api/user/live/ask/delete")
    fun delLivingAsk(
        @Query("courseId") courseId: Long,
        @Query("targetId") targetId: Long,
        @Query("commentId") commentId: Long
    ): Observable<ObjectDTO<Boolean>>

    /**
     * Entries in the answered list are typed as nullable, so each one needs a check before use.
     */
    @GET("api/user/live/phrases")
    fun phrases(): Observable<ObjectDTO<List<Phrase?>>>

    /**
     * startId is the paging cursor here; a null one is left out of the query.
     */
    @GET("api/user/live/getTeacherList")
    fun getTeacherListByLiveId(@Query("liveId") liveId: Long, @Query("startId") startId: Long?): Observable<ObjectDTO<List<HostVO>>>

    /**
     * This combines cursor paging with a pageSize, and onlyAsk goes out as true or false.
     */
    @GET("api/user/live/getQuestionList")
    fun getCommendQuestionList(
        @Query("liveId") liveId: Long,
        @Query("startId") startId: Long?,
        @Query("onlyAsk") onlyAsk: Boolean,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<List<CommendQuestionVO>>>

    @GET("api/user/live/getCourseLivePeople")
    fun getCourseLivePeople(@Query("liveId") liveId: Long): Observable<ObjectDTO<CourseLivePeopleNum>>

    /**
     * The host's own status change (start, pause, end) of the push.
     */
    @GET("api/user/live/updateStatus")
    fun updateLiveStatus(@Query("liveId") liveId: Long, @Query("status") status: Int): Observable<ObjectDTO<CourseLive>>

    /**
     * Unlike updateLiveStatus, this answers only a Boolean, not the updated room.
     */
    @GET("api/user/live/setStatus")
    fun setLiveStatus(@Query("liveId") liveId: Long, @Query("status") status: Int): Observable<ObjectDTO<Boolean>>

    /**
     * gid comes first and liveId last in this call.
     */
    @GET("api/user/live/getRankList")
    fun getRankList(
        @Query("gid") gid: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("liveId") liveId: Long
    ): Observable<ObjectDTO<List<LiveRankVO>>>

    /**
     * The one user, in a list of one.
     */
    @GET("api/user/live/getUser")
    fun getLiveUserVo(@Query("liveId") liveId: Long, @Query("uid") uid: Long): Observable<ObjectDTO<List<ChatUserVO>>>

    @GET("api/user/live/checkQuestionnaire")
    fun checkQuestionNaire(@Query("testId") testId: Long, @Query("liveId") liveId: Long): Observable<ObjectDTO<Boolean>>

    /**
     * status 1 bans the user, 0 lifts the ban.
     */
    @GET("api/user/live/banUser")
    fun changeUserBanStatus(
        @Query("liveId") liveId: Long,
        @Query("uid") uid: Long,
        @Query("status") status: Int
    ): Observable<ObjectDTO<Boolean>>

    /**
     * getOutUsersInfo and getBanUserList answer the same LiveBanUserVo rows from different paths.
     */
    @GET("api/user/live/getOutUsers")
    fun getOutUsersInfo(@Query("liveId") liveId: Long): Observable<ObjectDTO<List<LiveBanUserVo>>>

    @GET("api/user/live/getBanUsers")
    fun getBanUserList(@Query("liveId") liveId: Long): Observable<ObjectDTO<List<LiveBanUserVo>>>

    /**
     * These are paged by pageNum and pageSize, where the message lists use a startId cursor.
     */
    @GET("api/user/live/getOnlineUsers")
    fun getOnLineUsersInfo(
        @Query("liveId") liveId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<List<LiveAudUserVo>>>

    /**
     * This uses the same paging as getOnLineUsersInfo but gives LiveTotalUser rows.
     */
    @GET("api/user/live/getTotalUsers")
    fun getTotalUser(
        @Query("liveId") liveId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<List<LiveTotalUser>>>

    @GET("api/user/live/getHistoryQuestionnaires")
    fun getHistoryQuestionnaireList(@Query("liveId") liveId: Long): Observable<ObjectDTO<List<HistoryQuestionnaireVo>>>

    @GET("api/user/live/getCouponList")
    fun getLivingCouponList(@Query("liveId") liveId: Long): Observable<ObjectDTO<List<CouponVo>>>

    /**
     * The live detail, in a list of one.
     */
    @GET("api/user/live/getDetail")
    fun getLivingDetail(@Query("id") id: Long): Observable<ObjectDTO<List<LiveDetailVO>>>

    /**
     * This gives the questionnaire for testId, and submitQuestionnaire posts the answers for that
     * same testId.
     */
    @GET("api/user/questionnaire/get")
    fun getQuestionnaire(@Query("testId") testId: Long): Observable<ObjectDTO<QuestionnaireAnswerVo>>

    /**
     * Answers the id of the stored answer sheet.
     */
    @POST("api/user/questionnaire/submit")
    fun submitQuestionnaire(@Query("testId") testId: Long, @Body list: List<DoQuestionItemReq>): Observable<ObjectDTO<Long>>

    @GET("api/user/live/showcase/count")
    fun showcaseCount(@Query("liveId") liveId: Long): Observable<ObjectDTO<List<ShowcaseCount>>>

    /**
     * Pages by pageNum alone with no size, and the entries are typed as nullable.
     */
    @GET("api/user/live/showcase/list")
    fun showcaseList(@Query("liveId") liveId: Long, @Query("pageNum") pageNum: Int): Observable<ObjectDTO<List<ShowcaseLinkData?>>>

    /**
     * This list carries LiveShowCase rows, the type saveShowcase sends and answers.
     */
    @GET("api/user/live/showcase/adminList")
    fun getLiveShowcaseList(@Query("liveId") liveId: Long, @Query("pageNum") pageNum: Int): Observable<ObjectDTO<List<LiveShowCase>>>

    /**
     * upShowcase and offShowcase take the same liveId and item id pair.
     */
    @GET("api/user/live/showcase/up")
    fun upShowcase(@Query("liveId") liveId: Long, @Query("id") id: Long): Observable<ObjectDTO<Boolean>>

    @GET("api/user/live/showcase/off")
    fun offShowcase(@Query("liveId") liveId: Long, @Query("id") id: Long): Observable<ObjectDTO<Boolean>>

    /** Takes the host's live good off sale. */
    @GET("api/user/live/offSale")
    fun offSaleLive(@Query("gid") gid: Long): Observable<ObjectDTO<Boolean>>

    /** Adds (id 0) or updates a showcase item; answers the saved item. */
    @POST("api/user/live/showcase/save")
    fun saveShowcase(@Body showcase: LiveShowCase): Observable<ObjectDTO<LiveShowCase>>

    /** Creates (no liveId) or updates the host's live; answers it with its liveId and gid. */
    @POST("api/user/live/save")
    fun saveLive(@Body createLiveVo: CreateLiveVo): Observable<ObjectDTO<CreateLiveVo>>

    /**
     * The callers reach the one service under several names.
     */
    object ApiManager {
        // Inside this object, get() means this get, which goes to the companion's getInstance, so
        // all three names reach API.create.
        fun get() = LiveService.getInstance()
        fun instance() = get()
        fun getInstance() = get()
    }

    /**
     * Each getInstance call or apiManager2 read goes to API.create again.
     */
    companion object {
        fun getInstance(): LiveService = API.create(LiveService::class.java)
        val apiManager2 get() = getInstance()
    }
}
