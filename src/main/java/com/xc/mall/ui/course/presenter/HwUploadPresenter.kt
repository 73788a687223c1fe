/*
 * Sends homework files to the server one request per file, then commits the collected file
 * records. Every upload method reduces to a path and goes through upload. Its HwFileUploadObserver
 * builds a FileUploadReq from the same file, and commitData sends the list of those records that
 * the view hands in.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.api.CommonService
import com.xc.mall.api.OnlineCourseApi
import com.xc.mall.bean.req.FileUploadReq
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.course.view.HwUploadView
import com.xc.mall.util.AppUtils
import java.io.File

/**
 * Uploads one homework file at a time through the file upload, then commits the uploaded files.
 */
class HwUploadPresenter(val view: HwUploadView) : XCPresenter() {

    fun uploadVideo(file: File) = upload(file.path)

    fun uploadMp3(file: File) = upload(file.path)

    fun uploadPdf(path: String) = upload(path)

    fun uploadImage(path: String) = upload(path)

    /**
     * One image-upload endpoint carries every file kind. The File is made from the path again so
     * the observer can read its extension and length once the address is back.
     */
    private fun upload(path: String) {
        addDisposable(CommonService.create().uploadImg(AppUtils.createImagePart(path))
                .compose(ObjectDtoTransformer())
                .subscribeWith(HwFileUploadObserver(this, File(path))))
    }

    fun commitData(list: List<FileUploadReq>) {
        addDisposable(OnlineCourseApi.create().commitHwFiles(list)
                .compose(BaseDtoTransformer())
                .subscribeWith(HwCommitObserver(this)))
    }
}
