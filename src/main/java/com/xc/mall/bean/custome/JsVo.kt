/*
 * Mutable holder of an integer type and an optional link, both defaulted.
 */
package com.xc.mall.bean.custome

class JsVo(var myType: Int = 0, var hrefUrl: String? = null)
