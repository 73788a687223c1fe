package com.xc.mall.bean.event

/**
 * Posted when a payment ends; status is BUY_SUCCESS, BUY_CANCELED or BUY_FAILED.
 */
class BuyEvent(val status: Int = BUY_SUCCESS)
