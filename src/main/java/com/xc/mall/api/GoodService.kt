/*
 * Retrofit interface for the catalogue side of the mall, built through API.create by the
 * companion. Every call is a GET whose arguments go out as query parameters. Answers arrive as an
 * RxJava Observable of an ObjectDTO, except getSxyVipList, which is a Flowable, and the calls that
 * answer a bare BaseDTO. Paged lists come back either as a plain List in data or wrapped in a
 * GoodPageVo, depending on the endpoint. Two getGoodPage overloads share a name, and Kotlin picks
 * between them by argument types: a leading Long categoryId or a trailing Boolean isNew.
 */
package com.xc.mall.api

import com.xc.mall.bean.entity.GoodStoreInfo
import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.bean.entity.ChildGood
import com.xc.mall.bean.entity.ChooseAtyVo
import com.xc.mall.bean.entity.CourseChapter
import com.xc.mall.bean.entity.GoodAllotVo
import com.xc.mall.bean.entity.GoodCollectionVo
import com.xc.mall.bean.entity.GoodCommentPage
import com.xc.mall.bean.entity.GoodCommentQuote
import com.xc.mall.bean.entity.GoodPageVo
import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.bean.entity.GoodShareVipVo
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.bean.entity.LiveAudienceVo
import com.xc.mall.bean.entity.LiveGoodLabel
import com.xc.mall.bean.entity.LiveGoods
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.RateBrief
import com.xc.mall.bean.entity.StudyPlanVo
import com.xc.mall.bean.entity.SxyVipVo
import com.xc.mall.bean.entity.UserDrawMoneyVo
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.VipGood
import com.xc.xclib.dto.BaseDTO
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Flowable
import io.reactivex.Observable
import network.api.API
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Goods, courses, VIP goods and the goods of a live room. Lists come whole in data, pages are
 * asked for with pageNum and pageSize.
 */
interface GoodService {

    /**
     * The answer is a plain list in data with no total; pageNum and pageSize go out unchanged.
     */
    @GET("api/pub/goods/getFindList")
    fun getFindList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Observable<ObjectDTO<List<GoodVo>>>

    /**
     * Results are ChildGood, not the GoodVo of the other lists, so they cannot be passed to code
     * typed for GoodVo.
     */
    @GET("api/pub/goods/search")
    fun searchGoods(
        @Query("keyword") keyword: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<List<ChildGood>>>

    /**
     * This has the same paging and List of GoodVo shape as getFindList, on another path.
     */
    @GET("api/pub/goods/todayGoodPage")
    fun todayGoodPage(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Observable<ObjectDTO<List<GoodVo>>>

    /**
     * Retrofit writes isHot into the query as the text true or false.
     */
    @GET("api/pub/goods/subscribeGoods")
    fun subscribeGoods(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("isHot") isHot: Boolean
    ): Observable<ObjectDTO<List<GoodVo>>>

    /**
     * Unlike the List endpoints, this page comes wrapped in a GoodPageVo; isNew goes out as true
     * or false.
     */
    @GET("api/pub/goods/ebookPage")
    fun ebookPage(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("isNew") isNew: Boolean
    ): Observable<ObjectDTO<GoodPageVo>>

    /**
     * This takes the same parameters and gives the same GoodPageVo answer as ebookPage, on a
     * different path.
     */
    @GET("api/pub/goods/getPageEntity")
    fun getPageEntity(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("isNew") isNew: Boolean
    ): Observable<ObjectDTO<GoodPageVo>>

    /**
     * Goods of a themed page (scene).
     */
    @GET("api/pub/theme/getGoods")
    fun getGoods(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("scene") scene: Int
    ): Observable<ObjectDTO<List<GoodVo>>>

    /**
     * A null tabTagId lists the vendor's goods of every tag.
     */
    @GET("api/pub/vendor/getVendorGoods")
    fun getVendorGoods(
        @Query("vid") vendorId: Long,
        @Query("tabTagId") tabTagId: Long?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<GoodPageVo>>

    /**
     * getGoodInfo, getGoodDetail and getNewGood each take one goods id and answer a NewGood; they
     * differ only in path.
     */
    @GET("api/pub/goods/getGoodInfo")
    fun getGoodInfo(@Query("id") id: Long): Observable<ObjectDTO<NewGood>>

    @GET("api/pub/goods/getGoodDetail")
    fun getGoodDetail(@Query("id") id: Long): Observable<ObjectDTO<NewGood>>

    @GET("api/pub/goods/getNewGood")
    fun getNewGood(@Query("id") id: Long): Observable<ObjectDTO<NewGood>>

    /**
     * The Kotlin parameter is chapterId, but it goes out under the query name id.
     */
    @GET("api/user/course/getChapter")
    fun getChapter(@Query("id") chapterId: Long): Observable<ObjectDTO<CourseChapter>>

    /**
     * Marks the ebook of an order as read.
     */
    @GET("api/user/course/read")
    fun read(@Query("productId") productId: Long, @Query("orderId") orderId: Long): Observable<BaseDTO>

    /**
     * This pages the replies under comment quoteId, the kind of id addComment sends when it
     * replies.
     */
    @GET("api/pub/comment/getQuoteList")
    fun commentQuote(
        @Query("quoteId") quoteId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<GoodCommentQuote>>

    /**
     * A null quoteId comments on the goods, otherwise replies to that comment.
     */
    @GET("api/user/comment/add")
    fun addComment(
        @Query("goodsId") goodsId: Long,
        @Query("content") content: String,
        @Query("quoteId") quoteId: Long?
    ): Observable<BaseDTO>

    /**
     * This only reads the collected state of goods id and changes nothing.
     */
    @GET("api/user/goods/getCollectStatus")
    fun getCollectStatus(@Query("id") id: Long): Observable<ObjectDTO<Boolean>>

    /**
     * Collects the goods, or takes them out of the collection; answers the new state.
     */
    @GET("api/user/goods/collect")
    fun collect(@Query("id") id: Long): Observable<ObjectDTO<Boolean>>

    /**
     * The user's collected goods, one page of them.
     */
    @GET("api/user/goods/getCollectList")
    fun getCollectList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Observable<ObjectDTO<List<GoodCollectionVo>>>

    /**
     * collectId goes out under the query name id, the same name that getCollectStatus and collect
     * use for their id.
     */
    @GET("api/user/goods/deleteCollect")
    fun deleteCollect(@Query("id") collectId: Long): Observable<BaseDTO>

    /**
     * This gives a goods item's comments one page at a time; replies to one comment come from
     * commentQuote.
     */
    @GET("api/pub/comment/getCommentPage")
    fun getCommentPage(
        @Query("goodsId") goodsId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<GoodCommentPage>>

    /**
     * This gives the rating summary, while getRateList pages the single ratings for the same id.
     */
    @GET("api/pub/goods/getRateBrief")
    fun getRateBrief(@Query("id") id: Long): Observable<ObjectDTO<RateBrief>>

    @GET("api/pub/goods/getRateList")
    fun getRateList(
        @Query("id") id: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<List<GoodRate>>>

    /**
     * This sends star and type for goods id and answers a GoodRate.
     */
    @GET("api/user/goods/rate")
    fun rate(@Query("id") id: Long, @Query("star") star: Int, @Query("type") type: Int): Observable<ObjectDTO<GoodRate>>

    /**
     * The schedule comes back as a paged list of AtyFormVo rows.
     */
    @GET("api/user/activityForm/classSchedule")
    fun classSchedule(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Observable<ObjectDTO<List<AtyFormVo>>>

    /**
     * The activities (classes) that an order of goods pid may sign up for.
     */
    /** The stores where a good can be picked up. */
    @GET("api/pub/goods/getStoreList")
    fun getStoreList(
        @Query("goodsId") goodsId: Long,
        @Query("productId") productId: Long,
        @Query("vendorId") vendorId: Long
    ): Observable<ObjectDTO<List<GoodStoreInfo>>>

    /**
     * pid goes out under its own name and answers a whole list, with no paging.
     */
    @GET("api/user/activity/getChooseList")
    fun getChooseAtyList(@Query("pid") pid: Long): Observable<ObjectDTO<List<ChooseAtyVo>>>

    @GET("api/pub/wg/getEcologyGoods")
    fun getEcologyGoods(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Observable<ObjectDTO<List<GoodVo>>>

    /**
     * This adds a type code to the same paging pair that getEcologyGoods uses.
     */
    @GET("api/pub/wg/getProductGoods")
    fun getProductGoods(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int
    ): Observable<ObjectDTO<List<GoodVo>>>

    /**
     * Study plans come back as GoodVo, while getMainCourses answers StudyPlanVo.
     */
    @GET("api/user/studyPlan/getList")
    fun getStudyPlans(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Observable<ObjectDTO<List<GoodVo>>>

    @GET("api/user/studyPlan/getMainCourses")
    fun getMainCourses(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int
    ): Observable<ObjectDTO<List<StudyPlanVo>>>

    @GET("api/user/vip/getBenefits")
    fun getVipBenefits(@Query("type") type: Int): Observable<ObjectDTO<List<NewGood>>>

    /**
     * This reads api/user/my/info and answers a UserVo, not a VIP-specific type.
     */
    @GET("api/user/my/info")
    fun getVipInfo(): Observable<ObjectDTO<UserVo>>

    /**
     * getVipGoods and vipBanners send the same request; the answer is typed as a MutableList.
     */
    @GET("api/user/vip/getGoods")
    fun getVipGoods(): Observable<ObjectDTO<MutableList<NewGood>>>

    @GET("api/user/vip/getGoods")
    fun vipBanners(): Observable<ObjectDTO<MutableList<NewGood>>>

    /**
     * This takes no arguments, while getGoodsByGoodsSn answers the same VipGood type picked by a
     * type code.
     */
    @GET("api/pub/vip/getGoodDetail")
    fun vipGoodDetail(): Observable<ObjectDTO<VipGood>>

    @GET("api/pub/vip/getGoodsByGoodsSn")
    fun getGoodsByGoodsSn(@Query("type") type: Int): Observable<ObjectDTO<VipGood>>

    /**
     * One page of a VIP category's goods.
     */
    @GET("api/user/vip/getGoodPage")
    fun getGoodPage(
        @Query("categoryId") categoryId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<GoodPageVo>>

    /**
     * The VIP courses, as one list per page.
     */
    @GET("api/pub/vip/getCoursePage")
    fun getGoodPage(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("isNew") isNew: Boolean
    ): Observable<ObjectDTO<List<GoodVo>>>

    /**
     * type comes first here, then the paging pair, as in getVipPlatGoods.
     */
    @GET("api/pub/vip/getPackages")
    fun getVipPackages(
        @Query("type") type: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<List<GoodVo>>>

    @GET("api/pub/vip/getPlatGoods")
    fun getVipPlatGoods(
        @Query("type") type: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<List<GoodVo>>>

    /**
     * This is the only Flowable in this interface; every other call answers an Observable.
     */
    @GET("api/pub/vip/getSxyVipList")
    fun getSxyVipList(): Flowable<ObjectDTO<List<SxyVipVo>>>

    @GET("api/user/refer/drawMoneyInfo")
    fun drawMoneyInfo(): Observable<ObjectDTO<UserDrawMoneyVo>>

    @GET("api/user/live/getGoodAllot")
    fun getGoodAllot(@Query("id") id: Long): Observable<ObjectDTO<GoodAllotVo>>

    /**
     * Paged by pageNum and pageSize, with no live id; the server decides which room's goods these
     * are.
     */
    @GET("api/user/live/getGoodList")
    fun getLivingGoodList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): Observable<ObjectDTO<List<GoodVo>>>

    @GET("api/pub/live/getShareList")
    fun getShareList(@Query("gid") gid: Long): Observable<ObjectDTO<List<GoodShareVipVo>>>

    @GET("api/user/live/getAudience")
    fun getLiveAudience(@Query("liveId") liveId: Long): Observable<ObjectDTO<List<LiveAudienceVo>>>

    /**
     * Whether the goods gid of the live room has a ranking.
     */
    @GET("api/user/live/queryIsRank")
    fun queryIsRank(@Query("liveId") liveId: Long, @Query("gid") gid: Long): Observable<ObjectDTO<Boolean>>

    /**
     * This gives the titles of a label, and getLabelGoods then pages that label's goods as
     * LiveGoods.
     */
    @GET("api/pub/label/getTitles")
    fun getLabelTitles(@Query("labelId") labelId: Long): Observable<ObjectDTO<List<LiveGoodLabel>>>

    @GET("api/pub/label/getGoods")
    fun getLabelGoods(
        @Query("labelId") labelId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ObjectDTO<List<LiveGoods>>>

    /**
     * The callers reach the one service under several names.
     */
    object LiveApiManager {
        // Here get() resolves to the companion's get(), so each name still builds the service
        // through API.create.
        fun instance() = get()
        fun getInstance() = get()
    }

    /**
     * Every accessor below ends in get(), so each use calls API.create again.
     */
    companion object {
        fun get(): GoodService = API.create(GoodService::class.java)
        fun instance() = get()
        /**
         * The property's getter would compile to getInstance() and clash with the function below,
         * so this renames it to instanceValue on the JVM; Kotlin callers still write instance.
         */
        @get:JvmName("instanceValue")
        val instance get() = get()
        fun getInstance() = get()
        fun api() = get()
        fun getService() = get()
        fun getLiveApi() = get()
        fun create() = get()
        val apiManager2 get() = get()
    }
}
