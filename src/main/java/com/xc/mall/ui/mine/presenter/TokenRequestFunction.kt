/*
 * RxJava flat-map step that wraps a local image path in a multipart part and uploads it. It emits
 * the server's ObjectDTO<String> reply.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.CommonService
import com.xc.mall.util.AppUtils
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object TokenRequestFunction : Function<String, Observable<ObjectDTO<String>>> {

    override fun apply(it: String): Observable<ObjectDTO<String>> =
        CommonService.instance.uploadImg(AppUtils.createImagePart(it))
}
