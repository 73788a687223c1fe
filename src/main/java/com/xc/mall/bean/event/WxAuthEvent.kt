package com.xc.mall.bean.event

/**
 * Posted when WeChat sign-in returns; code is exchanged for a login.
 */
class WxAuthEvent(val code: String = "")
