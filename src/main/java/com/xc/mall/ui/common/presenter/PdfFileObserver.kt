/*
 * Hands each emitted file to the view of the given presenter by calling saveFile.
 */
package com.xc.mall.ui.common.presenter

import com.xc.mall.data.response.BaseObserver as RequiredDataObserver
import java.io.File

class PdfFileObserver(private val presenter: CommonPdfPresenter<*>) : RequiredDataObserver<File>() {
    override fun onNext(t: File) {
        presenter.view.saveFile(t)
    }
}
