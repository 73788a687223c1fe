package com.xc.mall.bean

/**
 * The showcase summary of one user in a live room.
 */
class ShowcaseCount(val showcaseUserId: Long = 0)
