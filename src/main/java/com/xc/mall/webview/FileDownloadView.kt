/*
 * Loading view that is handed a downloaded file to save.
 */
package com.xc.mall.webview

import android.content.Context
import com.xc.mall.ui.base.view.LoadingView
import java.io.File

/**
 * 文件下载的相关接口
 *
 */

interface FileDownloadView : LoadingView {

    fun saveFile(file: File)

    /**
     * The Context may be null.
     */
    fun getContext(): Context?
}
