package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.req.FileUploadReq
import com.xc.mall.data.response.ToastObserver
import java.io.File

/**
 * The address of an uploaded file, handed on with its type (the file's extension), size and time.
 */
class HwFileUploadObserver(private val presenter: HwUploadPresenter, private val file: File) : ToastObserver<String>() {

    override fun onNext(t: String) {
        presenter.view.onFileUploadSuccess(FileUploadReq(url = t, type = file.extension, size = file.length(), uploadTime = System.currentTimeMillis()))
    }

    override fun onError(e: Throwable) {
        presenter.view.onUploadError()
    }
}
