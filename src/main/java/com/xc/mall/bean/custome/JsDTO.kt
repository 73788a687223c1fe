package com.xc.mall.bean.custome

/**
 * A message the H5 page sends to the app: its payload, and success, the page's function that
 * takes the answer.
 */
class JsDTO<T>(val success: String = "", val data: T? = null)
