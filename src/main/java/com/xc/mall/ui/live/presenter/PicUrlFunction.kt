package com.xc.mall.ui.live.presenter

import com.xc.mall.api.CommonService
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import okhttp3.MultipartBody

/** Uploads the picture; the answer carries its URL. */
object PicUrlFunction : Function<MultipartBody.Part, ObservableSource<ObjectDTO<String>>> {
    override fun apply(part: MultipartBody.Part): ObservableSource<ObjectDTO<String>> = CommonService.create().uploadImg(part)
}

/** The showcase's picture goes up the same way. */
object ShowcasePicUrlFunction : Function<MultipartBody.Part, ObservableSource<ObjectDTO<String>>> by PicUrlFunction
