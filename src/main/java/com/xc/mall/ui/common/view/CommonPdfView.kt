package com.xc.mall.ui.common.view

import com.xc.mall.webview.FileDownloadView
import java.io.File

/**
 * A screen that shows a downloaded PDF: the file arrives in onGetFile.
 */
interface CommonPdfView : FileDownloadView {

    fun onGetFile(file: File)

    override fun saveFile(file: File) = onGetFile(file)
}
