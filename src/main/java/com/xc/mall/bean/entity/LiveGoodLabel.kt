package com.xc.mall.bean.entity

/**
 * A title of a goods label.
 */
class LiveGoodLabel
