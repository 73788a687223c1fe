package com.xc.mall.bean.entity

/**
 * A good under a goods label.
 */
class LiveGoods
