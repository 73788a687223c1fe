package com.xc.mall.bean.entity

/**
 * One page of goods.
 */
class GoodPageVo(val list: List<GoodVo>? = null)
