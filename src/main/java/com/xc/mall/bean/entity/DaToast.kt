package com.xc.mall.bean.entity

/**
 * The splash advert: its picture and the link it opens.
 */
class DaToast(val flashImgUrl: String? = null, val flashHrefUrl: String? = null)
