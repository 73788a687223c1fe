package com.xc.mall.bean.entity

/**
 * A good in a list. productType 2 is a course (then courseType as in NewGood); priceTag 1 free,
 * 2 free for VIPs, else the price texts apply.
 */
class GoodVo(
        val id: Long = 0,
        val name: String? = null,
        val brief: String? = null,
        val picUrl: String? = null,
        val posterImg: String? = null,
        val productType: Int = 0,
        val courseType: Int = 0,
        val courseLiveStartTime: String? = null,
        val audioCount: Int = 0,
        val listenCount: Int = 0,
        val listenCountDesc: String? = null,
        val salesNumber: Int = 0,
        val salesNumberDesc: String? = null,
        val priceTag: Int = 0,
        val retailPriceDesc: String? = null,
        val showPriceDesc: String? = null,
        val isHot: Boolean = false,
        val isNew: Boolean = false)
