package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * A good's full detail: a course (courseType 1 audio, 2 video, 3 graphic live, 5 ebook,
 * 6 audio book, 7 live) with its audios, chapters or live room, or a VIP package. isListen 1
 * means the user may study all of it; errorType 1 means it is off sale. priceTag and
 * retailPriceDesc as in GoodVo; activityProductList are its SKUs; btGoodsId the VIP right that
 * unlocks it; onSaleType 2 when not yet on sale.
 */
class NewGood(
        val id: Long = 0,
        val productId: Long = 0,
        val name: String? = null,
        val brief: String? = null,
        val picUrl: String = "",
        val posterImg: String? = null,
        val detail: String? = null,
        val courseType: Int = 0,
        val isListen: Int = 0,
        val errorType: Int = 0,
        val audioCount: Int = 0,
        val listenCount: Int = 0,
        val initSaleNum: Int = 0,
        val courseAudioVoList: MutableList<CourseAudioVo>? = null,
        val courseChapterList: List<CourseChapter>? = null,
        val courseLive: CourseLive? = null,
        val questionVVo: OnlineHwVo? = null,
        val isPayAfter: Boolean = false,
        val payAfterPic: String = "",
        val payAfterUrl: String = "",
        val isNaturalPerson: Boolean = false,
        val isPaymentAgreement: Boolean = false,
        val paymentAgreement: String? = null,
        val productType: Int = 0,
        val priceTag: Int = 0,
        val retailPriceDesc: String? = null,
        val activityProductList: List<ActivityProduct>? = null,
        val btGoodsId: Long = 0,
        val onSaleType: Int = 0,
        val childGoodsList: List<ChildGood>? = null,
        val vendorId: Long = 0) : Serializable
