package com.xc.mall.bean.custome

/**
 * The custom content of a push notification: the link it opens.
 */
class NotifyVo(val hrefUrl: String? = null)
