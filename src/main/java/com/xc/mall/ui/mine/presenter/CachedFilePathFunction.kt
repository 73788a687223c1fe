/*
 * RxJava mapping step that compresses the image at the given path using the view's context. It
 * returns the path of the compressed file.
 */
package com.xc.mall.ui.mine.presenter

import io.reactivex.functions.Function
import app.ui.common.FileUtil
import java.io.File

private class CachedFilePathFunction(
    private val presenter: MyInfoManagePresenter
) : Function<String, String> {

    override fun apply(it: String): String {
        FileUtil.compressAndSaveImage(presenter.view.context, it)
        val compressed: File = FileUtil.getCompressedFile(presenter.view.context, it, false)
        // Falls back to the input path when the compressed file is missing or empty. For example,
        // a 0-byte result gives back the original path.
        return if (compressed.exists() && compressed.length() > 0) compressed.absolutePath else it
    }
}
