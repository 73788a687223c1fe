/*
 * Unwraps an ObjectDTO inside an Rx map, throwing ApiException with the server's errno on failure,
 * or with code -102 when errno is 0 but data is null.
 */
package com.xc.mall.data.response

import network.api.ApiException
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.functions.Function

class ObjectFunction<T> : Function<ObjectDTO<T>, T> {
    override fun apply(tObjectDTO: ObjectDTO<T>): T {
        if (tObjectDTO.errno != 0) {
            //处理错误
            throw ApiException(tObjectDTO.errno, if (tObjectDTO.errmsg.isNullOrBlank()) "未知错误" else tObjectDTO.errmsg)
        } else if (tObjectDTO.data == null) {
            throw ApiException(-102, "暂无数据")
        } else {
            //获取最终数据
            return tObjectDTO.data
        }
    }

}
