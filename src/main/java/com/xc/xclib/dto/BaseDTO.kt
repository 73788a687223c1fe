package com.xc.xclib.dto

/**
 * The server's answer envelope without data: errno 0 is success, errmsg tells why not.
 */
open class BaseDTO(
        val errno: Int = SUCCESS_CODE,
        val errmsg: String? = null) {
    companion object {
        const val SUCCESS_CODE = 0
    }
}
