package com.xc.xclib.dto

/**
 * The envelope `{errno, errmsg, data}` of an answer that carries one object.
 */
class ObjectDTO<T>(
        errno: Int = SUCCESS_CODE,
        errmsg: String? = null,
        val data: T? = null) : BaseDTO(errno, errmsg)
