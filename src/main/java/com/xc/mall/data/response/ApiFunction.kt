/*
 * Validates a BaseDTO response inside an Rx map: a nonzero errno becomes an ApiException carrying
 * the server message, otherwise the same object passes through unchanged.
 */
package com.xc.mall.data.response

import network.api.ApiException
import com.xc.xclib.dto.BaseDTO
import io.reactivex.functions.Function

class ApiFunction<T : BaseDTO> : Function<T, T> {
    override fun apply(t: T): T = checkResponse(t)

    fun checkResponse(t: T): T {
        if (t.errno !=0) {
            //处理错误
            throw ApiException(t.errno, if (t.errmsg.isNullOrBlank()) "未知错误" else t.errmsg)
        }
        return t
    }
}
