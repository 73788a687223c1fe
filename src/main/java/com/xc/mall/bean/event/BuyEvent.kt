package com.xc.mall.bean.event

// 购买状态
/**
 * 成功
 */
const val BUY_SUCCESS = 0

/**
 * 取消
 */
const val BUY_CANCELED = 1

/**
 * 失败
 */
const val BUY_FAILED = 2
