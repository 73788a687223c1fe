package com.xc.mall.bean

/**
 * One goods link in a live room's showcase list.
 */
class ShowcaseLinkData(val id: Long = 0, val goodId: Long = 0, val itemName: String? = null, val linkUrl: String? = null, val sellPrice: Long = 0)
