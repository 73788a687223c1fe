package com.xc.mall.bean.entity

/**
 * A banner picture and the link it opens.
 */
class BannerVo(val bannerName: String? = null, val imageUrl: String = "", val hrefUrl: String = "")
