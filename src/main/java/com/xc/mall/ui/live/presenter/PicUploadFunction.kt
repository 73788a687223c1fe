package com.xc.mall.ui.live.presenter

import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.util.AppUtils.createImagePart
import io.reactivex.functions.Function
import okhttp3.MultipartBody

/** A picked picture's file path becomes the upload's file part. */
class PicUploadFunction(private val presenter: XCPresenter) : Function<String, MultipartBody.Part> {
    override fun apply(path: String): MultipartBody.Part = createImagePart(path)
}

typealias ShowcaseUploadFunction = PicUploadFunction
