package com.xc.mall.rx.mapper

import com.xc.mall.data.response.ObjectFunction
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.functions.Function

/**
 * Unwraps a list answer: the list itself, or the ApiException of a failed one (ObjectFunction's
 * rules).
 */
class ListResultMapper<T> : Function<ObjectDTO<List<T>>, List<T>> {
    override fun apply(t: ObjectDTO<List<T>>): List<T> = ObjectFunction<List<T>>().apply(t)
}
