package com.xc.mall.bean.entity

/**
 * A page of comments, how many there are in all and on how many pages.
 */
class GoodCommentPage(
        val total: Long = 0,
        val pageNum: Int = 1,
        val list: MutableList<GoodComment>? = null,
        val pages: Int = 1)
