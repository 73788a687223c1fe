package com.xc.mall.ui.course.view

import android.content.Context
import com.xc.mall.bean.req.FileUploadReq

/**
 * Uploading homework files: one file uploaded, an upload failed, all of them committed.
 */
interface HwUploadView {
    fun getContext(): Context

    fun onFileUploadSuccess(fileUploadReq: FileUploadReq)

    fun onUploadError()

    fun onConfirmSuccess()
}
