/*
 * Wraps an optional WxOrderVo payment order, which is null when none is given.
 */
package com.xc.mall.bean.entity

class CourseProductOrderVo(val wxPayOrder: WxOrderVo? = null)
