package com.xc.mall.bean.entity

/**
 * A picture of a good's banner.
 */
class GoodBanner(val img: String? = null)
